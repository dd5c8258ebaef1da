/*
 * One period option carrying an id, name, title and content, plus the checked flag inherited from
 * CheckedBean. equals and hashCode use only the String id, so objects built with the title and
 * content constructor all have a null id and compare equal to each other.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 监管周期 / 统计周期的一项
 */
public class PeriodBean extends CheckedBean implements Serializable {

    private String id;
    private String name;
    private String title;
    private String content;

    public PeriodBean() {
    }

    /**
     * Because equality is id-based, a bean built from a bare id matches a fully loaded period in
     * contains or indexOf.
     */
    public PeriodBean(String id) {
        this.id = id;
    }

    public PeriodBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PeriodBean) {
            String other = ((PeriodBean) obj).id;
            return id == null ? other == null : id.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
