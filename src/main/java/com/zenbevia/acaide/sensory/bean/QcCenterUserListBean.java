/*
 * Wraps a getter-only list of user rows; each row carries a user id, several display strings and
 * its own list of CenterRoleInfoVo entries.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

public class QcCenterUserListBean {

    private List<UserRows> rows;

    /**
     * Static nested, so rows can be built without an outer list object; rows are Serializable
     * although the wrapper is not, so a single row can be passed on by itself.
     */
    public static class UserRows implements Serializable {

        private int userId;
        private String cnName;
        private String avatar;
        private String comName;
        private String postName;
        private List<CenterRoleInfoVo> centerRoleInfoList;

        public int getUserId() {
            return userId;
        }

        public String getCnName() {
            return cnName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComName() {
            return comName;
        }

        public String getPostName() {
            return postName;
        }

        public List<CenterRoleInfoVo> getCenterRoleInfoList() {
            return centerRoleInfoList;
        }
    }

    public List<UserRows> getRows() {
        return rows;
    }
}
