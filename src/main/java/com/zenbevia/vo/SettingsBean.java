/*
 * Serializable set of a default rectification time and five integer permission switches, each read
 * and written through plain accessors with no range check.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class SettingsBean implements Serializable {
    /**
     * All six fields start at 0, which for each switch is the value its comment gives as no
     * permission or not allowed, so a freshly built instance grants nothing until its setters run.
     */
    private int defaultReformDay;    //默认整改时间
    private int superState2;        //护理文书调整权限，0为无调整无查看所有人文书权限，1为有查看所有人文书权限
    private int superState3;        //表格调整权限，0为无调整权限，1为有调整权限
    private int superState4;        //护理文书比较打印，0为无打印权限，1为有打印权限
    private int superState5;        //护理文书全院汇总权限，0为无权限，1为有权限
    private int superState6;        //体征信息（护理记录单）(1~6条)仅允许当前在科室状态的护士录入开关权限。，0为不允许，1为允许

    public int getDefaultReformDay() {
        return defaultReformDay;
    }

    public void setDefaultReformDay(int defaultReformDay) {
        this.defaultReformDay = defaultReformDay;
    }

    public int getSuperState2() {
        return superState2;
    }

    public void setSuperState2(int superState2) {
        this.superState2 = superState2;
    }

    public int getSuperState3() {
        return superState3;
    }

    public void setSuperState3(int superState3) {
        this.superState3 = superState3;
    }

    public int getSuperState4() {
        return superState4;
    }

    public void setSuperState4(int superState4) {
        this.superState4 = superState4;
    }

    public int getSuperState5() {
        return superState5;
    }

    public void setSuperState5(int superState5) {
        this.superState5 = superState5;
    }

    public int getSuperState6() {
        return superState6;
    }

    /**
     * Setters accept any int; values other than 0 and 1 are stored unchanged.
     */
    public void setSuperState6(int superState6) {
        this.superState6 = superState6;
    }
}
