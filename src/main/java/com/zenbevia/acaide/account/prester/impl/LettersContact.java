/*
 * Orders contact list items by sort letter. "#" entries sort before all others and "@" entries
 * after them; any other letters compare as plain strings.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.azlist.AZItemEntity;

import java.util.Comparator;

public   class LettersContact implements Comparator<AZItemEntity<MyContactsVo>> {

	@Override
	public int compare(AZItemEntity<MyContactsVo> o1,
			AZItemEntity<MyContactsVo> o2) {
		// Equal letters give 0, so a stable sort keeps their original relative order.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return 1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
