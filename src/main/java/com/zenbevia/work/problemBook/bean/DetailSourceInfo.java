/*
 * Records where a problem came from as three id-and-name pairs: an index, a data-dimension entry,
 * and a problem-dimension or single-choice item. Per the comments below, which pair applies
 * depends on the kind of source record. It implements Serializable, so it can be serialized along
 * with DetailBean.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;

public class DetailSourceInfo implements Serializable {
    /**
     * Index id and name. Each int id stays 0 unless it is set, so 0 cannot be told apart from a
     * real id of 0.
     */
    int indexId;
    String indexName;
    //清查、小结记录->【数据维度】ID和名称
    int entryId;
    String entryName;
    //清查、小结记录->【问题维度】/检查和PDCA->【单选项】ID，指标名称，
    int indexOneId;
    String indexOneName;

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getIndexOneName() {
        return indexOneName;
    }

    public void setIndexOneName(String indexOneName) {
        this.indexOneName = indexOneName;
    }

    public int getIndexOneId() {
        return indexOneId;
    }

    public void setIndexOneId(int indexOneId) {
        this.indexOneId = indexOneId;
    }
}
