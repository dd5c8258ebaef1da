package com.zenbevia.acaide.account.view;

import com.zenbevia.work.checklist.view.BaseView;

/**
 * 获取邀请码的view
 */

public interface CodeView extends BaseView<String> {
}
