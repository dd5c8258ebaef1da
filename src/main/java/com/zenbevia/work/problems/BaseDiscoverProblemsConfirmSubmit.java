/*
 * Handles the two buttons of the fragment's confirmation dialog. Both dismiss it and record the
 * choice on problemDataVo, "0" for left and "1" for right. Left then hides the progress dialog
 * without submitting, and right goes on to doSubmits.
 */
package com.zenbevia.work.problems;

import com.zenbevia.dialog.FristDialog;

class BaseDiscoverProblemsConfirmSubmit
        implements FristDialog.ButtomClick {
    final BaseDiscoverProblemsFragment fragment;

    BaseDiscoverProblemsConfirmSubmit(BaseDiscoverProblemsFragment basediscoverproblemsfragment) {
        super();
        fragment = basediscoverproblemsfragment;
    }

    public void onLeftLienster() {
        fragment.fristDialog.dismiss();
        fragment.problemDataVo.setIsConfirmSubmit("0");
        fragment.dismissdialog();
    }

    public void onRightLienster() {
        fragment.fristDialog.dismiss();
        // The flag is set before doSubmits so the submission carries the confirmed choice.
        fragment.problemDataVo.setIsConfirmSubmit("1");
        fragment.doSubmits();
    }
}
