/*
 * Holds one indication of the calculation table: its id, name, description text, a check flag, and
 * the MomentBean list that MoumentDialog shows and marks. MoumentDialog changes the moments inside
 * this list in place, so the selection is read back through getMomentList.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手卫生计算表 - 五个指征
 */
public class IndicationBean implements Serializable {

    /**
     * logo and indexId have package access, so other classes in this bean package can read and
     * write them without the accessors.
     */
    String logo;
    int indexId;
    /**
     * Boxed, so it stays null until set, while the int indexId defaults to 0.
     */
    private Integer indicationId;//指征id
    private boolean isCheck;//是否选择了某个指征
    private String indicationName;//指征名称
    private String indicationExclutions;//指征描述
    private List<MomentBean> momentList;

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public String getIndicationName() {
        return indicationName;
    }

    public void setIndicationName(String indicationName) {
        this.indicationName = indicationName;
    }

    public String getIndicationExclutions() {
        return indicationExclutions;
    }

    public void setIndicationExclutions(String indicationExclutions) {
        this.indicationExclutions = indicationExclutions;
    }

    public List<MomentBean> getMomentList() {
        return momentList;
    }

    /**
     * Stores the list by reference; MoumentDialog toggles flags on these same MomentBean objects.
     */
    public void setMomentList(List<MomentBean> momentList) {
        this.momentList = momentList;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Integer getIndicationId() {
        return indicationId;
    }

    public void setIndicationId(Integer indicationId) {
        this.indicationId = indicationId;
    }
}
