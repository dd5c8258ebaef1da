/*
 * Serializable holder for a single description string; its package-private field is also reachable
 * directly within this package.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;

public class IndexBaseInfo implements Serializable{
    String indexDesc;

    public String getIndexDesc() {
        return indexDesc;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }
}
