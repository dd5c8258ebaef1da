/*
 * Selectable label with an Integer id and a name. equals and hashCode use only the id, so two
 * labels with the same id match in collections whatever their name or checked state, and two
 * labels with null ids are equal.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

public class LabelSuperBean implements Serializable {

    private Integer id;
    private String name;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LabelSuperBean) {
            Integer other = ((LabelSuperBean) obj).id;
            return id == null ? other == null : id.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, which treats any two null ids as equal.
        return id == null ? 0 : id.hashCode();
    }
}
