/*
 * Presenter that turns a flat list of IndexEntryInfo into DataTree groups for the preview view.
 * getDataTree walks the list once, numbering the entries and cutting them into runs of consecutive
 * entries that share ids. It then hands the groups to the attached view.
 */
package com.zenbevia.work.checklist.presenter.impl;

import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.PreviewPresenter;
import com.zenbevia.work.checklist.view.PreviewBaseView;

import java.util.ArrayList;
import java.util.List;

public class PreviewImpl implements PreviewPresenter {
    PreviewBaseView previewBaseView;
    /**
     * Replaced on each getDataTree call; it holds the groups last sent to the view.
     */
    private List<DataTree<IndexEntryInfo, IndexEntryInfo>> datas = new ArrayList<>();

    @Override
    public void attachView(PreviewBaseView previewBaseView) {
        this.previewBaseView = previewBaseView;
    }

    @Override
    public void detachView() {
        this.previewBaseView = null;
    }

    @Override
    public void getDataTree(List<IndexEntryInfo> datass) {
        //数据根据levelid 2规则内二级相同的父级被分到一组，树结构,3,根据3划分
        try {
            datas = new ArrayList<>();

            List<IndexEntryInfo> datasYuan = new ArrayList<>();

            // The first entry seeds the current group's ids and level. An empty list throws here,
            // the catch prints the exception and the view is never called.
            int index2Idyuan = datass.get(0).getIndex2Id();
            int index3Idyuan = datass.get(0).getIndex3Id();
            int levelId = datass.get(0).getLevelType();


            int ix = 0;
            for (IndexEntryInfo dataBeanIn : datass) {
                ix += 1;
                // Writes 1-based order numbers into the caller's own entries, in list order.
                dataBeanIn.setOrderNo(ix);
                // The group's level decides the key: level 2 compares index2Id, and level 3
                // compares both index2Id and index3Id. With any other level no entry matches, so
                // each entry forms its own group. For example, with all entries at level 2 and
                // index2Ids 5, 5, 7, the first two join, then 7 closes [5,5] and opens [7], which
                // is emitted last.
                if (((levelId == 2 && dataBeanIn.getIndex2Id() == index2Idyuan)||(levelId == 3 && dataBeanIn.getIndex2Id() == index2Idyuan&& dataBeanIn.getIndex3Id() == index3Idyuan))) {
                    //添加到同一组数据
                    datasYuan.add(dataBeanIn);
                    if (ix == datass.size()) {
                        //最后一个
                        List<IndexEntryInfo> lastList = new ArrayList<>();
                        lastList.addAll(datasYuan);
                        // Each tree is headed by its group's first entry and gets a copy of the
                        // list, because datasYuan is cleared and reused for the next group.
                        datas.add(new DataTree<IndexEntryInfo, IndexEntryInfo>(datasYuan.get(0), lastList));
                        break;
                    }
                } else {
                    if (datasYuan.size() > 0) {
                        List<IndexEntryInfo> lastList = new ArrayList<>();
                        lastList.addAll(datasYuan);
                        datas.add(new DataTree<IndexEntryInfo, IndexEntryInfo>(datasYuan.get(0), lastList));
                    }
                    //下一组
                    datasYuan.clear();
                    datasYuan.add(dataBeanIn);
                    index2Idyuan = dataBeanIn.getIndex2Id();
                    index3Idyuan = dataBeanIn.getIndex3Id();
                    levelId = dataBeanIn.getLevelType();

                    if (ix == datass.size()) {
                        //最后一个
                        List<IndexEntryInfo> lastList = new ArrayList<>();
                        lastList.addAll(datasYuan);
                        datas.add(new DataTree<IndexEntryInfo, IndexEntryInfo>(datasYuan.get(0), lastList));
                        break;
                    }
                }

            }


            previewBaseView.getDataTree(datas);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
