package com.zenbevia.work.checklist.view;

import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.util.List;

/**
 * 查核表预览的view
 */
public interface PreviewBaseView extends BaseView<IndexEntryInfo> {

    /**
     * 按二级、三级指标分组后的树形数据
     */
    void getDataTree(List<DataTree<IndexEntryInfo, IndexEntryInfo>> dataTree);
}
