package com.zenbevia.work.checklist.view;

import com.zenbevia.work.checklist.model.UserPhoneBean;

/**
 * 选择汇报对象（督导对象）的view
 */
public interface CenterHintView extends BaseView<UserPhoneBean> {
}
