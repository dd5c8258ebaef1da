/*
 * A serializable data holder that groups a list of BasicInformationBean entries with the ids,
 * names and flags of one result record, its index library, its tool and its executor. Each field
 * has a plain getter and setter with no checks, and the setter stores the given reference, so
 * getCtxList returns the same list instance that was last set.
 */
package com.zenbevia.work.problems_xh.adapter.bean;

import com.zenbevia.vo.BasicInformationBean;

import java.io.Serializable;
import java.util.List;

public class SourceInfoBean implements Serializable {

    /**
     * This field has package access rather than private, so code in the same package can read or
     * replace the list without going through the setter. Serializing an instance also serializes
     * this list and its elements.
     */
    List<BasicInformationBean> ctxList;
    private Long resultId;                 //记录id
    private String indexLibName;              //  行业名
    private Long indexLibId;              //  行业id
    private String toolsCode;
    /**
     * Primitive int, so a new instance reads 0 here until set. isGenerateFeedback below is a boxed
     * Integer, so it stays null until set, and unboxing that null into an int would throw.
     */
    private int isDeleted;
    private Long executor;
    private String toolsName;
    private Integer isGenerateFeedback;
    private String toolsType;
    private Long toolsId;
    private String superState;

    public List<BasicInformationBean> getCtxList() {
        return ctxList;
    }

    public void setCtxList(List<BasicInformationBean> ctxList) {
        this.ctxList = ctxList;
    }

    public Long getResultId() {
        return resultId;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    public Long getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(Long indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getToolsCode() {
        return toolsCode;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getExecutor() {
        return executor;
    }

    public void setExecutor(Long executor) {
        this.executor = executor;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public Integer getIsGenerateFeedback() {
        return isGenerateFeedback;
    }

    public void setIsGenerateFeedback(Integer isGenerateFeedback) {
        this.isGenerateFeedback = isGenerateFeedback;
    }

    public String getToolsType() {
        return toolsType;
    }

    public void setToolsType(String toolsType) {
        this.toolsType = toolsType;
    }

    public Long getToolsId() {
        return toolsId;
    }

    public void setToolsId(Long toolsId) {
        this.toolsId = toolsId;
    }

    public String getSuperState() {
        return superState;
    }

    public void setSuperState(String superState) {
        this.superState = superState;
    }

}
