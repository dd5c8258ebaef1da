/*
 * Response shape holding an int total and a rows list of TaskVo.
 */
package com.zenbevia.vo;

import java.util.List;

public class TaskDataVo {

    private int total;
    private List<TaskVo> rows;

    public int getTotal() {
        return total;
    }

    public List<TaskVo> getRows() {
        return rows;
    }
}
