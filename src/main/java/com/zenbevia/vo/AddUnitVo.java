/*
 * Request data for adding units: company, selected post, operating user and branch, plus a list of
 * department entries. Scalar fields are set through setters, while entries are added to the list
 * returned by getUnitList, which starts empty and is never replaced here.
 */
package com.zenbevia.vo;

import java.util.ArrayList;
import java.util.List;

public class AddUnitVo {

    private String comId;
    private int selectPostId;
    private String operUser;
    private String branchId;
    private List<UnitListBean> unitList = new ArrayList<>();

    public static class UnitListBean {

        /**
         * Boxed, so an id left unset stays null rather than 0.
         */
        private Integer deptId;
        private Integer id;
        private int deptLevel;

        public void setDeptId(Integer deptId) {
            this.deptId = deptId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setDeptLevel(int deptLevel) {
            this.deptLevel = deptLevel;
        }
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setSelectPostId(int selectPostId) {
        this.selectPostId = selectPostId;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }
}
