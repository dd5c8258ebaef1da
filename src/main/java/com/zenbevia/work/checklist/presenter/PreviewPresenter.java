/*
 * Declares a presenter for a PreviewBaseView that regroups a flat list of index entries into a
 * tree structure.
 */
package com.zenbevia.work.checklist.presenter;

import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.view.PreviewBaseView;

import java.util.List;

public interface PreviewPresenter extends BasePresenter<PreviewBaseView> {

    /**
     * 重组数据 -----树形结构
     */
    void getDataTree(List<IndexEntryInfo> datas);
}
