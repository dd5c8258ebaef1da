/*
 * Read-only profile of a user: identity, avatar, authentication status, and current post,
 * department, ward and branch, alongside a parallel set of "new" values. Every field has a getter
 * and none has a setter, so instances are filled from outside the class's own methods.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class UserInfoVo implements Serializable {

    /**
     * The int ids (user, company, post, department, ward) and isAuth are 0 when never assigned, so
     * a 0 cannot be told apart from a missing value.
     */
    private int userId;
    private int comId;
    private String cnName;
    private String nickName;
    private String sex;
    private String avatar;
    private String authPhoto;
    private int isAuth;
    private String reason;
    private int postId;
    private String postName;
    private String positionName;
    private String postNatureName;
    private int deptId;
    private String deptName;
    private int wardId;
    private String wardName;
    /**
     * Plural name fields are separate Strings next to the singular ones; nothing here derives one
     * from the other.
     */
    private String wardNames;
    private String locationBranchName;
    /**
     * The new* ids are Strings, unlike the int postId, deptId and wardId above, so comparing a
     * current id with its new counterpart needs a conversion and a null check.
     */
    private String newPostId;
    private String newPostName;
    private String newDeptId;
    private String newDeptName;
    private String newDeptNames;
    private String newWardId;
    private String newWardName;
    private String newWardNames;
    private String newBranchName;

    public int getUserId() {
        return userId;
    }

    public int getComId() {
        return comId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthPhoto() {
        return authPhoto;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getReason() {
        return reason;
    }

    public int getPostId() {
        return postId;
    }

    public String getPostName() {
        return postName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPostNatureName() {
        return postNatureName;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getWardId() {
        return wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public String getWardNames() {
        return wardNames;
    }

    public String getLocationBranchName() {
        return locationBranchName;
    }

    public String getNewPostId() {
        return newPostId;
    }

    public String getNewPostName() {
        return newPostName;
    }

    public String getNewDeptId() {
        return newDeptId;
    }

    public String getNewDeptName() {
        return newDeptName;
    }

    public String getNewDeptNames() {
        return newDeptNames;
    }

    public String getNewWardId() {
        return newWardId;
    }

    public String getNewWardName() {
        return newWardName;
    }

    public String getNewWardNames() {
        return newWardNames;
    }

    public String getNewBranchName() {
        return newBranchName;
    }
}
