package com.zenbevia.acaide.account.view;

import com.zenbevia.work.checklist.view.BaseView;

/**
 * 选择角色的view
 */

public interface PerfaceView extends BaseView<String> {
}
