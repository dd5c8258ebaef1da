/*
 * Wraps one data object holding two lists of classification entries, reusing
 * UnitClassfyVo.DataBean as the element type. Nothing here initializes the lists, so either getter
 * can return null.
 */
package com.zenbevia.vo;

import java.util.List;

public class UnitClassifyVo {

    private DataBean data;

    public static class DataBean {

        private List<UnitClassfyVo.DataBean> notRelatedList;//自定义分类
        private List<UnitClassfyVo.DataBean> templateList;//模板分类

        public List<UnitClassfyVo.DataBean> getNotRelatedList() {
            return notRelatedList;
        }

        public List<UnitClassfyVo.DataBean> getTemplateList() {
            return templateList;
        }
    }

    public DataBean getData() {
        return data;
    }
}
