/*
 * Holds one hand hygiene or disinfection moment under an indication, with ids, a name, a state and
 * a selection flag. MoumentDialog sets the flag: after a tap there, only the tapped moment of the
 * list stays chosen.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;

/**
 * 手卫生计算 -手卫生时刻或手消毒时刻
 */

public class MomentBean implements Serializable {
    /**
     * Public as well as reachable through isChoosed/setChoosed, so code can write it directly
     * without the setter.
     */
    public boolean isChoosed;//是否选择了某个时刻
    int indexId;
    int comId;
    /**
     * momentLinkId and momentId are boxed and start as null; comId, id and state start at 0.
     */
    Integer momentLinkId;
    Integer momentId;
    int id;
    int state; //1为启用 0为禁用
    String momentName;

    /**
     * Leaves every field at its default, so a new moment is unchosen and its state is 0.
     */
    public MomentBean() {

    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getMomentName() {
        return momentName;
    }

    public void setMomentName(String momentName) {
        this.momentName = momentName;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public Integer getMomentLinkId() {
        return momentLinkId;
    }

    public void setMomentLinkId(Integer momentLinkId) {
        this.momentLinkId = momentLinkId;
    }

    public Integer getMomentId() {
        return momentId;
    }

    public void setMomentId(Integer momentId) {
        this.momentId = momentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
