/*
 * Holds one nonstandard-reason row (a measure): its id, name and link id, three boxed result
 * values, the current choice and layout position, display flags, and child RulesVo rules. Equality
 * and hashing use only measureId and measureName. Two beans describing the same measure therefore
 * match in lists and sets whatever their choice state.
 */
package com.zenbevia.work.handwash.bean;

import com.zenbevia.vo.RulesVo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 手卫生计算表 - 不标准原因
 */
public class UnstandardResonBean implements Serializable {

  private Integer measureId;//不标准原因id
  private String measureName;//不标注原因名称
  private Integer measureLinkId;//标识字段，保存时需要传回 

  //0为OK，1为undo，5为gou
  private Integer rightVal;//正确
  /**
   * Like rightVal and undoVal, this is boxed and stays null until set, so reading it into an int
   * before a setter is called throws.
   */
  private Integer wrongVal;//错误
  private Integer undoVal;//未做
  private int chooseType;//当前选择是的哪个
  /**
   * Starts at -1 rather than the int default 0, so a bean whose position was never set can be told
   * apart from one set to position 0.
   */
  private int layoutPosition = -1;//当前位置
  private int defaultShowState;//是否默认时刻操作版显示该时刻


  private int isYc;//是否可以 (0表示用YC表示, 1表示勾表示)与前面三个字段一致

  private List<RulesVo> children;
  private int canClose;//操作版是否显示叉号(1为显示, 0为不显示)

  public UnstandardResonBean() {
  }

  /**
   * Sets exactly the two fields that equals and hashCode use. Two beans built with (3, "X") are
   * therefore equal even if their other fields later differ.
   */
  public UnstandardResonBean(Integer measureId, String measureName) {
    this.measureId = measureId;
    this.measureName = measureName;
  }

  public List<RulesVo> getChildren() {
    return children;
  }

  public void setChildren(List<RulesVo> children) {
    this.children = children;
  }

  public Integer getMeasureId() {
    return measureId;
  }

  public void setMeasureId(Integer measureId) {
    this.measureId = measureId;
  }

  public Integer getMeasureLinkId() {
    return measureLinkId;
  }

  public void setMeasureLinkId(Integer measureLinkId) {
    this.measureLinkId = measureLinkId;
  }

  public Integer getRightVal() {
    return rightVal;
  }

  public void setRightVal(Integer rightVal) {
    this.rightVal = rightVal;
  }

  public int getIsYc() {
    return isYc;
  }

  public void setIsYc(int isYc) {
    this.isYc = isYc;
  }


  public Integer getWrongVal() {
    return wrongVal;
  }

  public void setWrongVal(Integer wrongVal) {
    this.wrongVal = wrongVal;
  }

  public Integer getUndoVal() {
    return undoVal;
  }

  public void setUndoVal(Integer undoVal) {
    this.undoVal = undoVal;
  }

  public int getChooseType() {
    return chooseType;
  }

  public void setChooseType(int chooseType) {
    this.chooseType = chooseType;
  }

  public String getMeasureName() {
    return measureName;
  }

  public void setMeasureName(String measureName) {
    this.measureName = measureName;
  }

  public int getLayoutPosition() {
    return layoutPosition;
  }

  public void setLayoutPosition(int layoutPosition) {
    this.layoutPosition = layoutPosition;
  }

  public int getDefaultShowState() {
    return defaultShowState;
  }

  public void setDefaultShowState(int defaultShowState) {
    this.defaultShowState = defaultShowState;
  }

  public int getCanClose() {
    return canClose;
  }

  public void setCanClose(int canClose) {
    this.canClose = canClose;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass test means an instance of a subclass never equals a plain UnstandardResonBean,
    // even with the same id and name.
    if (o == null || getClass() != o.getClass()) return false;
    UnstandardResonBean that = (UnstandardResonBean) o;
    // Objects.equals accepts nulls. Beans with null ids and the same name are equal, and beans
    // with null ids and null names are equal as well.
    return Objects.equals(measureId, that.measureId) &&
        Objects.equals(measureName, that.measureName);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields as equals, keeping the two consistent. Changing measureId or
    // measureName after the bean is put into a HashSet or HashMap makes it unfindable there.
    return Objects.hash(measureId, measureName);
  }
}
