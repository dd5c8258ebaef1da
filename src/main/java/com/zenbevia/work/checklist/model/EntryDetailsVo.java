/*
 * Forms a tree of titled detail texts. Each node holds a title, a text, an int type code and a
 * list of child nodes of the same type, so details can nest to any depth.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.List;

public class EntryDetailsVo  implements Serializable{
    private String title ;
    private String detailes;
    /**
     * Stays null for a node whose children were never set.
     */
    private List<EntryDetailsVo> content;

    private int type ; // 3 时才有 二级别 列表label
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailes(String detailes) {
        this.detailes = detailes;
    }

    public void setContent(List<EntryDetailsVo> content) {
        this.content = content;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDetailes()
    {
        return detailes;
    }

    public List<EntryDetailsVo> getContent()
    {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
