package com.zenbevia.acaide.main.setting.school_of_information;

/**
 * 学习档案顶部分类项
 */
public class InformationModel {

    private String title;
    /**
     * checked is the only mutable field; the title is fixed once constructed.
     */
    private boolean checked;

    public InformationModel(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
