/*
 * Holds a download callback reporting failure, completion and integer progress.
 */
package com.zenbevia.dialog.interfaces;

public class ComomDialogInter {
    public interface DownLoad {
        void onfail();

        void onfinish();
        void setProgress(int progress);


    }
}
