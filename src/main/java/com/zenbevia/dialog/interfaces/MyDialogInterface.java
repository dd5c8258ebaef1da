/*
 * Gathers dialog callbacks. The outer interface asks implementers for onEnter, onCancle and
 * onItemSelect, while nested interfaces cover downloads, item and photo choices, text edits, and
 * department or area selection.
 */
package com.zenbevia.dialog.interfaces;

import com.zenbevia.vo.NewDepartVos;

import java.io.File;
import java.util.List;

/**
 * 通用Dialog
 */
public interface MyDialogInterface {
    public void onEnter();

    public void onCancle();




    public   interface DownLoad {
        void onfail();
        /**
         * Receives the total size and the amount done so far alongside a progress value.
         */
        void setProgress(int progress, long total, long current);

        /**
         * Completion hands back the downloaded File.
         */
        void onfinish(File file);

    }

    public interface OnitemChoose {
        public void onitemChoose(int type);
    }

    public interface OnEditorConfirm{
        public void onEditorConfirm(int type, String txt);
    }

    public interface PhotoListener {
        public void takePhoto(int type);

        public void selectloacl(int type);
    }

    public interface DepartChoos {
        public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean data);
        public void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> departVos);
    }
    public interface DepartWhithAreaChoos {
        public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean data);
        /**
         * Unlike DepartChoos, the multi-choice callback here takes one entry rather than a list.
         */
        public void onMutiChoose(NewDepartVos.DataBean.ChildrenBean departVos);
    }


    public interface PhotoUtilsListener {
        public void crmea();

        public void recording();

        public void microphone();

    }
    /**
     * Members of an interface are implicitly public and static, so this is as visible as its
     * siblings.
     */
    interface AreaChoose {

        public void areaChoose(NewDepartVos.DataBean.ChildrenBean type);
        public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> departVos);
    }

    public interface Supervise {
        public void commit(String str);

    }
    /**
     * Abstract like onEnter and onCancle, so every implementer must supply it too, including one
     * passed to UpdateTipsDialog.
     */
    void onItemSelect(int pos);
}
