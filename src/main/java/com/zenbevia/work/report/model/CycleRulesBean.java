/*
 * Plain holder for one cycle rule: an id, an int cycle type with its display name, and start and
 * end cycle values. It has no logic beyond getters and setters.
 */
package com.zenbevia.work.report.model;

public class CycleRulesBean {
    private int id;
    private int cycleType;
    private String cycleTypeName;
    /**
     * Start and end are kept as unparsed strings. No format, and no ordering between the two, is
     * checked.
     */
    private String startCycle;
    private String endCycle;

    public int getId() {
        return id;
    }

    public int getCycleType() {
        return cycleType;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public String getStartCycle() {
        return startCycle;
    }

    public String getEndCycle() {
        return endCycle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setCycleTypeName(String cycleTypeName) {
        this.cycleTypeName = cycleTypeName;
    }

    public void setStartCycle(String startCycle) {
        this.startCycle = startCycle;
    }

    public void setEndCycle(String endCycle) {
        this.endCycle = endCycle;
    }
}
