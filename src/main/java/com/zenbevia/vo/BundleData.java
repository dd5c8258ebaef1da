/*
 * Serializable wrapper around one map from string keys to lists of
 * NewDepartVos.DataBean.ChildrenBean, read and replaced only through its getter and setter.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BundleData  implements Serializable {
   Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps;
    public Map<String, List<NewDepartVos.DataBean.ChildrenBean>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps) {
        this.maps = maps;
    }
}
