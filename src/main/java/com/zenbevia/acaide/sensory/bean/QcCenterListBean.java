/*
 * Wraps a getter-only list of Node rows that this class never assigns.
 */
package com.zenbevia.acaide.sensory.bean;

import java.util.List;

public class QcCenterListBean {

    private List<Node> rows;

    public List<Node> getRows() {
        return rows;
    }
}
