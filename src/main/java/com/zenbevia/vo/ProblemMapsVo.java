/*
 * Serializable record of one reported problem: a title, existProblem and suggest texts, a custom
 * problem text, a list of JobListVo answer types and a list of attached LocalMedia items.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class ProblemMapsVo implements Serializable {

    private String title;
    private String existProblem;//存在问题
    private String suggest;//整改建议
    private String customProblemContent;//自定义问题
    /**
     * answerTypeList has no setter here, so its getter returns null unless the list is filled some
     * other way.
     */
    private List<JobListVo> answerTypeList;
    /**
     * Java serialization of this object needs every LocalMedia and JobListVo held in these lists
     * to be serializable too.
     */
    private List<LocalMedia> answerAttachmentList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExistProblem() {
        return existProblem;
    }

    public void setExistProblem(String existProblem) {
        this.existProblem = existProblem;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getCustomProblemContent() {
        return customProblemContent;
    }

    public void setCustomProblemContent(String customProblemContent) {
        this.customProblemContent = customProblemContent;
    }

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public List<LocalMedia> getAnswerAttachmentList() {
        return answerAttachmentList;
    }

    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }
}
