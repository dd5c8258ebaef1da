/*
 * Serializable wrapper around one map from string keys to lists of ChrangeTwoChildren, read and
 * replaced only through its getter and setter.
 */
package com.zenbevia.vo;

import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BundleParData implements Serializable {
    Map<String, List<ChrangeTwoChildren>> maps;

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }
}
