package com.zenbevia.acaide.account.view;

import com.zenbevia.work.checklist.view.BaseView;

/**
 * 验证码的view
 */

public interface CodeFragView extends BaseView<String> {
}
