/*
 * Response shape wrapping a list of RowsVo entries under rows, read-only.
 */
package com.zenbevia.vo;

import java.util.List;

public class HospitalQueryVo {

    private List<RowsVo> rows;

    public List<RowsVo> getRows() {
        return rows;
    }
}
