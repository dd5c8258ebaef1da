/*
 * Holds one checked flag that PeriodBean inherits to track selection.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

public class CheckedBean implements Serializable {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
