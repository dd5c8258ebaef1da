/*
 * Derives one-letter section headers from each item's index string and tells a list whether a row
 * starts a new section. Only neighbouring rows are compared.
 */
package com.zenbevia.widget;

import java.util.List;

/**
 * 按首字母分组：判断某位置是否是一组的第一个，取分组标题
 */
public class ContactsSectionIndexer {

	private static final String OTHER = "#";

	private final List<? extends ContactItemInterface> items;

	public ContactsSectionIndexer(List<? extends ContactItemInterface> items) {
		this.items = items;
	}

	/**
	 * 分组标题：首字母大写，非字母归为 #
	 */
	public String getSectionTitle(String indexableItem) {
		if (indexableItem == null || indexableItem.trim().length() == 0) {
			return OTHER;
		}
		// Example: "  bob" gives "B"; a string that starts with a Chinese character or a digit
		// falls outside A–Z and gives #.
		char c = Character.toUpperCase(indexableItem.trim().charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return String.valueOf(c);
		}
		return OTHER;
	}

	/**
	 * 该位置是否是所在分组的第一个
	 */
	public boolean isFirstItemInSection(int position) {
		if (position < 0 || position >= items.size()) {
			return false;
		}
		if (position == 0) {
			return true;
		}
		// For Amy, alan, Bob, positions 0 and 2 start sections; a title that reappears later,
		// after other titles, starts another section.
		String current = getSectionTitle(items.get(position).getItemForIndex());
		String previous = getSectionTitle(items.get(position - 1).getItemForIndex());
		return !current.equals(previous);
	}
}
