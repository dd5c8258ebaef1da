package com.zenbevia.acaide.account.view;

import com.zenbevia.work.checklist.view.BaseView;

/**
 * 密码登录的view
 */

public interface PassLoginView extends BaseView<String> {
}
