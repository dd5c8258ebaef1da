/*
 * Holds a page number, a row count and a list of sale goods ids, with plain accessors and no
 * checks.
 */
package com.zenbevia.vo;

import java.util.List;

public class SaleContentInfo {
    private int page;
    private int rows;
    private List<Integer> saleGoodIds;

    public int getPage() { return page; }
    public int getRows() { return rows; }
    public List<Integer> getSaleGoodIds() { return saleGoodIds; }

    /**
     * Keeps the caller's list itself, so later changes to it show through getSaleGoodIds.
     */
    public void setSaleGoodIds(List<Integer> saleGoodIds) {
        this.saleGoodIds = saleGoodIds;
    }

    public void setPage(int page) { this.page = page; }
    public void setRows(int rows) { this.rows = rows; }
}
