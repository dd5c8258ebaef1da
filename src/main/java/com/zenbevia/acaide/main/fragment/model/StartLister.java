/*
 * Two start callbacks, each taking a StartIntentBean.
 */
package com.zenbevia.acaide.main.fragment.model;

public interface StartLister {
    void startCH(StartIntentBean bean) ;
    void startWs(StartIntentBean bean);
}
