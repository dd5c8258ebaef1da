/*
 * Orders contact items by their index string in String natural order; when either index string is
 * null, the first item is reported as smaller.
 */
package com.zenbevia.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

	public ContactItemComparator() {
	}

	@Override
	public int compare(ContactItemInterface firstItem,
			ContactItemInterface secondItem) {

		if ((firstItem.getItemForIndex() == null)
				|| (secondItem.getItemForIndex() == null)) {
			return -1;
		}

		return firstItem.getItemForIndex().compareTo(
				secondItem.getItemForIndex());

	}

}
