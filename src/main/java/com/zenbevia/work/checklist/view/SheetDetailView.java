package com.zenbevia.work.checklist.view;

import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.ScoreModel;

import java.util.List;

/**
 * 逐条打分页面的view
 */
public interface SheetDetailView extends BaseView<IndexEntryInfo> {

    /**
     * 扣分刻度
     *
     * @param isOne5eight10seventeen7 是否为非列表方式选择
     */
    void retrunmHobbyNameList(List<String> mHobbyNameList, boolean isOne5eight10seventeen7);

    /**
     * 评分方式1、4、15：是 / 否
     */
    void showEvaMethod1(List<ScoreModel> list, int size, Float score, int evaMethod);

    /**
     * 评分方式2：A B C D 四档
     */
    void showEvaMethod2(List<ScoreModel> list, int size, Float score, int evaMethod);

    /**
     * 评分方式3：扣分
     */
    void showEvaMethod3(Float score, float entryScore);

    /**
     * 评分方式5、17：累加
     */
    void showEvaMethod5();

    /**
     * 是 / 否 / 不适用，或一票否决的 合格 / 不合格
     */
    void showEvaMethod7and11and17(List<ScoreModel> list, int size, Float score, int evaMethod);

    /**
     * 评分方式10：加分
     */
    void showEvaMethod10(Float score, float entryScore);

    /**
     * 评分方式14：无实施
     */
    void showEvaMethod14();

    /**
     * 有历史检查记录
     */
    void showEntryinfoHisList();

    /**
     * 评价说明
     */
    void showStudyList(List<EntryEvalute> list);
}
