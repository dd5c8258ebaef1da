/*
 * Stores a picked date string as the given CtxSom's input value, then refreshes the activity's
 * adapter so the list shows it.
 */
package com.zenbevia.work.checklist;

import com.zenbevia.utils.DyUtils;
import com.zenbevia.work.checklist.model.CtxSom;

class SheetPrepairDateChoose implements DyUtils.DateChooseInter {
	final SheetPrepairActivity activity;
	final CtxSom ctxSom;
	
	SheetPrepairDateChoose(SheetPrepairActivity act,CtxSom csom){
		activity = act;
		ctxSom = csom;
	}
	
	@Override
	public void onchoose(String time) {
		ctxSom.setInputValue(time);
		activity.mAdapter.notifyDataSetChanged();
	}

}
