/*
 * Handles the buttons of a dialog shown when a problem cannot be operated on. The left button does
 * nothing. The right button broadcasts the fragment's problemDataVo under "update_one_listdata"
 * through EventManager, then finishes the hosting activity.
 */
package com.zenbevia.work.problems;

import com.zenbevia.dialog.FristDialog;
import com.zenbevia.utils.EventManager;

class BaseDiscoverProblemsCannotOperate
        implements FristDialog.ButtomClick {
    final BaseDiscoverProblemsFragment fragment;

    BaseDiscoverProblemsCannotOperate(BaseDiscoverProblemsFragment basediscoverproblemsfragment) {
        super();
        fragment = basediscoverproblemsfragment;
    }

    public void onLeftLienster() {
    }

    public void onRightLienster() {
        EventManager.getInstance().notify(fragment.problemDataVo, "update_one_listdata");
        fragment.getActivity().finish();
    }
}
