package com.zenbevia.work.checklist.view;

import com.zenbevia.work.checklist.model.CtxParamsModel;

/**
 * 查核表前言（督导准备）的view
 */
public interface SheetPrepairView extends BaseView<CtxParamsModel> {
}
