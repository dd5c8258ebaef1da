/*
 * Orders list entries by their group letter alone, so the "#" group comes before every letter and
 * the "@" group comes after all others.
 */
package com.zenbevia.work.checklist.azlist;

import com.zenbevia.work.checklist.model.UserPhoneBean;

import java.util.Comparator;

public class LettersComparator implements Comparator<AZItemEntity<UserPhoneBean>> {

    @Override
    public int compare(AZItemEntity<UserPhoneBean>  o1, AZItemEntity<UserPhoneBean> o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")  || o2.getSortLetters().equals("#") ) {
            return 1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@") ) {
            return -1;
        } else {
            // Ordinary letters keep their alphabetical String order.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
