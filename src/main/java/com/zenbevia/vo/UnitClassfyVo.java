/*
 * Carries a list of classification entries; each adds a code, order number, parent id and template
 * type to the fields inherited from BaseDataVo. Only getters exist, so nothing here assigns the
 * fields.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

public class UnitClassfyVo {

    private List<DataBean> data;

    public static class DataBean extends BaseDataVo implements Serializable {

        private String code;
        private String orderNo;
        private int parentId;
        private int templateType;

        public String getCode() {
            return code;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getParentId() {
            return parentId;
        }

        public int getTemplateType() {
            return templateType;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
