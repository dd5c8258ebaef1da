/*
 * Holds one month's home statistics, keeping every figure, including the rates, as a String.
 * HomeModel builds lists of these from the home_cicle.json asset and from the monthly-statistics
 * reply, then passes one element, chosen by its 1-based statisticsMonType, to loadCicle. Each
 * field name starts with a letter from a to h, and the accessors keep that lowercase prefix.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

public class MonthStatisticsBean implements Serializable {
    String monType;//月份

    String aStuTimes;//学习总人数

    public String getMonType() {
        return monType;
    }

    public void setMonType(String monType) {
        this.monType = monType;
    }

    /**
     * Accessor names keep the lowercase prefix letter, as in getaStuTimes, rather than
     * capitalising it.
     */
    public String getaStuTimes() {
        return aStuTimes;
    }

    public void setaStuTimes(String aStuTimes) {
        this.aStuTimes = aStuTimes;
    }

    public String getbChbTasks() {
        return bChbTasks;
    }

    public void setbChbTasks(String bChbTasks) {
        this.bChbTasks = bChbTasks;
    }

    public String getcSwsTimes() {
        return cSwsTimes;
    }

    public void setcSwsTimes(String cSwsTimes) {
        this.cSwsTimes = cSwsTimes;
    }

    public String getdSwsYcl() {
        return dSwsYcl;
    }

    public void setdSwsYcl(String dSwsYcl) {
        this.dSwsYcl = dSwsYcl;
    }

    public String geteExamTimes() {
        return eExamTimes;
    }

    public void seteExamTimes(String eExamTimes) {
        this.eExamTimes = eExamTimes;
    }

    public String getfChbNotimes() {
        return fChbNotimes;
    }

    public void setfChbNotimes(String fChbNotimes) {
        this.fChbNotimes = fChbNotimes;
    }

    public String getgDdbTasks() {
        return gDdbTasks;
    }

    public void setgDdbTasks(String gDdbTasks) {
        this.gDdbTasks = gDdbTasks;
    }

    public String gethSwsZql() {
        return hSwsZql;
    }

    public void sethSwsZql(String hSwsZql) {
        this.hSwsZql = hSwsZql;
    }

    /**
     * The remaining fields are declared after the accessors. They stay Strings, so no number
     * parsing or formatting happens in this class.
     */
    String bChbTasks;//督查任务
    String cSwsTimes;//手卫生时机
    String  dSwsYcl;//手卫生依从率
    String eExamTimes;//测评人次
    String fChbNotimes;//未达标项
    String gDdbTasks;//改进任务
    String hSwsZql;//手卫生正确率
}
