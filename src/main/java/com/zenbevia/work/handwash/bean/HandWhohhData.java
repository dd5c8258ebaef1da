/*
 * Holds the data of one index in the hand hygiene calculation table. It carries an id, name and
 * remark, three lists (indications, nonstandard reasons, supplies) and four int flags. Every field
 * is set and read only through plain accessors, with no checks. Each list is kept as the reference
 * the caller passed in, so changes made through a getter's result also change this object's data.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手卫生计算表数据源
 */

public class HandWhohhData implements Serializable {

  /**
   * Until a setter is called, the ints stay 0 and the name, remark and lists stay null. So a new
   * instance reports every flag as 0 and every list as null.
   */
  private int indexId;
  private String indexName;
  private String remark;
  private int isComAdded; //是否是用户自定义的
  private List<IndicationBean> indicationList;
  private List<UnstandardResonBean> unstandardResonList;
  private List<SuppliesBean> suppliesList;
  private int isMomentRequired;//是否支持选择多个时刻 0是单选,1是多选
  private int isMultiMeasure;//0-YC是单选,对号是多选
  private int isForbidden;//是否禁用 0禁用 1启用


  public void setIndexId(int indexId) {
    this.indexId = indexId;
  }

  public void setIndexName(String indexName) {
    this.indexName = indexName;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setIsComAdded(int isComAdded) {
    this.isComAdded = isComAdded;
  }

  /**
   * Keeps the caller's list itself, not a copy, and getIndicationList returns that same object.
   */
  public void setIndicationList(List<IndicationBean> indicationList) {
    this.indicationList = indicationList;
  }

  public void setUnstandardResonList(List<UnstandardResonBean> unstandardResonList) {
    this.unstandardResonList = unstandardResonList;
  }

  public void setSuppliesList(List<SuppliesBean> suppliesList) {
    this.suppliesList = suppliesList;
  }

  public int getIndexId() {
    return indexId;
  }

  public String getIndexName() {
    return indexName;
  }

  public String getRemark() {
    return remark;
  }

  public int getIsComAdded() {
    return isComAdded;
  }

  public List<IndicationBean> getIndicationList() {
    return indicationList;
  }

  public List<UnstandardResonBean> getUnstandardResonList() {
    return unstandardResonList;
  }

  public List<SuppliesBean> getSuppliesList() {
    return suppliesList;
  }

  public int getIsMomentRequired() {
    return isMomentRequired;
  }

  public void setIsMomentRequired(int isMomentRequired) {
    this.isMomentRequired = isMomentRequired;
  }

  public int getIsMultiMeasure() {
    return isMultiMeasure;
  }

  public void setIsMultiMeasure(int isMultiMeasure) {
    this.isMultiMeasure = isMultiMeasure;
  }


  public int getIsForbidden() {
    return isForbidden;
  }

  public void setIsForbidden(int isForbidden) {
    this.isForbidden = isForbidden;
  }
}
