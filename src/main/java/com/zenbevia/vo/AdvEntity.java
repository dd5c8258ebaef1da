/*
 * Holds a list of advertisement entries, each with a name, a drawable int, a type and a link. Only
 * the drawable, type and link have setters. The list field has no setter and is null on a new
 * instance.
 */
package com.zenbevia.vo;

import java.util.List;

public class AdvEntity {

    private List<ListBean> list;

    public static class ListBean {

        private String name;
        private int drawable;
        private int type;
        private String href_url;

        public String getName() {
            return name;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHref_url() {
            return href_url;
        }

        public void setHref_url(String href_url) {
            this.href_url = href_url;
        }
    }

    public List<ListBean> getList() {
        return list;
    }
}
