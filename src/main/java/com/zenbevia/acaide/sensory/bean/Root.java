/*
 * Holds a flat record of seventy-seven values as private fields, each reached only through a
 * public setter and getter pair. Nothing is computed, converted or checked. Every setter stores
 * its argument unchanged and every getter returns the field as last set, so whatever code fills
 * the object decides every value. That code may call the setters by hand or use a JavaBean-style
 * mapper that matches property names. Until set, int and long fields read 0 and String fields read
 * null.
 */
package com.zenbevia.acaide.sensory.bean;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one; code creates an
 * empty instance and then fills it through setters. The class does not implement Serializable and
 * does not override equals, hashCode or toString. Two instances holding identical values are
 * therefore unequal under equals, and printing one shows only the default class-and-hash text.
 */
public class Root {
    private String deptName;
    private String phone;
    /**
     * Location values come in code and name pairs for province, city and district. Each half is an
     * independent field, so setting a code leaves its matching name untouched and the two can
     * disagree.
     */
    private String comProvinceCode;
    private String reason;
    private String userPwd;
    /**
     * The plural ids are held as one String and never split or parsed here. The single deptId
     * further down is a separate int field, and nothing keeps it consistent with this list.
     */
    private String deptIds;
    /**
     * Flag-like values such as this one, isAuth, isAdmin, isSign, delFlag, haveDept and
     * switchBranchEnable are Strings, not booleans. An unset flag reads null rather than false, so
     * callers must null-check before comparing its text.
     */
    private String appFlag;
    private String addUser;
    private String roleName;
    private String hospitalComeFrom;
    private String userType;
    /**
     * Both addUser and addUserStr are plain Strings with no link between them; updating one does
     * not change the other.
     */
    private String addUserStr;
    private String nickName;
    private String comName;
    /**
     * The new-prefixed ids are Strings, while postId, wardId and deptId are ints. Any text,
     * including a non-numeric one, can be stored here without error.
     */
    private String newPostId;
    /**
     * Because this is a primitive int, a record whose user id was never set reads 0, which cannot
     * be told apart from a genuine id of 0.
     */
    private int userId;
    /**
     * This String sits beside the long modTime, but nothing derives one from the other. Calling
     * setModTime(1000L) leaves modTimeStr as it was, null if never set.
     */
    private String modTimeStr;
    private String userName;
    private String hospitalIsVerify;
    /**
     * modUser is an int while addUser is a String, so the two audit fields cannot be compared
     * directly without conversion.
     */
    private int modUser;
    private String roleCodeStr;
    private int wardId;
    private String postNatureName;
    private String workBranchId;
    private String newPostName;
    /**
     * This counter is only stored; no method here increments it, so it changes only when
     * setLoginCount is called.
     */
    private int loginCount;
    private String locationBranchName;
    private String newWardName;
    private String avatar;
    private String addTimeStr;
    private String comProvinceName;
    private int postNatureId;
    private String modPwdTimeStr;
    private String email;
    private String isAuth;
    private int locationBranchId;
    private String isAdmin;
    private int deptId;
    private String deptNames;
    private String mobile;
    /**
     * addTime is a String, unlike modTime, enterHospitalTime and modPwdTime, which are longs. Code
     * that compares times must treat it differently.
     */
    private String addTime;
    private String delFlag;
    private String loginTimeStr;
    private String sex;
    private String wardName;
    private String switchBranchEnable;
    private String haveDept;
    private String state;
    private String comCityName;
    private String newWardId;
    /**
     * This id is a field of its own, distinct from userId, groupUserId and groupId; setting one
     * never fills another.
     */
    private int id;
    private String groupUserId;
    private String postName;
    private String validDateStr;
    private String newDeptName;
    private String domainCode;
    private String positionName;
    private String comDistrictCode;
    private String authPhoto;
    private int postId;
    private String companyAuth;
    private String newDeptId;
    private String groupId;
    private String wardIds;
    private String currentBranchName;
    private String isSign;
    private String comeFrom;
    private String cnName;
    private int positionId;
    private String comDistrictName;
    /**
     * The three time fields are longs, so they can hold values past int's limit of 2,147,483,647.
     * For example, 1,000,000,000,000 fits here but would overflow an int.
     */
    private long modTime;
    private long enterHospitalTime;
    private long modPwdTime;
    private String appCode;
    private int comId;
    /**
     * The field name and both of its accessors share this exact spelling. A name-based mapper
     * therefore binds the property under the key currentBrachId, and a differently spelled key
     * would leave it at 0.
     */
    private int currentBrachId;
    private String comCityCode;
    /**
     * Setters store the reference they are given with no null check, trimming or copying. Passing
     * null clears a String field, and any later value simply replaces the earlier one.
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getDeptName() {
        return deptName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setComProvinceCode(String comProvinceCode) {
        this.comProvinceCode = comProvinceCode;
    }
    public String getComProvinceCode() {
        return comProvinceCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getReason() {
        return reason;
    }

    /**
     * The value is kept exactly as passed and is returned unchanged by getUserPwd; this class
     * applies no transformation to it.
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
    public String getUserPwd() {
        return userPwd;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }
    public String getDeptIds() {
        return deptIds;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }
    public String getAppFlag() {
        return appFlag;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }
    public String getAddUser() {
        return addUser;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public String getRoleName() {
        return roleName;
    }

    public void setHospitalComeFrom(String hospitalComeFrom) {
        this.hospitalComeFrom = hospitalComeFrom;
    }
    public String getHospitalComeFrom() {
        return hospitalComeFrom;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getUserType() {
        return userType;
    }

    public void setAddUserStr(String addUserStr) {
        this.addUserStr = addUserStr;
    }
    public String getAddUserStr() {
        return addUserStr;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getNickName() {
        return nickName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }
    public String getComName() {
        return comName;
    }

    public void setNewPostId(String newPostId) {
        this.newPostId = newPostId;
    }
    public String getNewPostId() {
        return newPostId;
    }

    /**
     * Int setters accept any int, including negatives and 0, since no range is checked.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public void setModTimeStr(String modTimeStr) {
        this.modTimeStr = modTimeStr;
    }
    public String getModTimeStr() {
        return modTimeStr;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setHospitalIsVerify(String hospitalIsVerify) {
        this.hospitalIsVerify = hospitalIsVerify;
    }
    public String getHospitalIsVerify() {
        return hospitalIsVerify;
    }

    public void setModUser(int modUser) {
        this.modUser = modUser;
    }
    public int getModUser() {
        return modUser;
    }

    public void setRoleCodeStr(String roleCodeStr) {
        this.roleCodeStr = roleCodeStr;
    }
    public String getRoleCodeStr() {
        return roleCodeStr;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }
    public int getWardId() {
        return wardId;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }
    public String getPostNatureName() {
        return postNatureName;
    }

    public void setWorkBranchId(String workBranchId) {
        this.workBranchId = workBranchId;
    }
    public String getWorkBranchId() {
        return workBranchId;
    }

    public void setNewPostName(String newPostName) {
        this.newPostName = newPostName;
    }
    public String getNewPostName() {
        return newPostName;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }
    public int getLoginCount() {
        return loginCount;
    }

    public void setLocationBranchName(String locationBranchName) {
        this.locationBranchName = locationBranchName;
    }
    public String getLocationBranchName() {
        return locationBranchName;
    }

    public void setNewWardName(String newWardName) {
        this.newWardName = newWardName;
    }
    public String getNewWardName() {
        return newWardName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }
    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setComProvinceName(String comProvinceName) {
        this.comProvinceName = comProvinceName;
    }
    public String getComProvinceName() {
        return comProvinceName;
    }

    public void setPostNatureId(int postNatureId) {
        this.postNatureId = postNatureId;
    }
    public int getPostNatureId() {
        return postNatureId;
    }

    public void setModPwdTimeStr(String modPwdTimeStr) {
        this.modPwdTimeStr = modPwdTimeStr;
    }
    public String getModPwdTimeStr() {
        return modPwdTimeStr;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }

    /**
     * Because the field is a String rather than a boolean, bean introspection sees getIsAuth and
     * setIsAuth as the property isAuth, keeping the is prefix in the name. The same holds for
     * isAdmin and isSign.
     */
    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }
    public String getIsAuth() {
        return isAuth;
    }

    public void setLocationBranchId(int locationBranchId) {
        this.locationBranchId = locationBranchId;
    }
    public int getLocationBranchId() {
        return locationBranchId;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }
    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }
    public int getDeptId() {
        return deptId;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }
    public String getDeptNames() {
        return deptNames;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public String getAddTime() {
        return addTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    public String getDelFlag() {
        return delFlag;
    }

    public void setLoginTimeStr(String loginTimeStr) {
        this.loginTimeStr = loginTimeStr;
    }
    public String getLoginTimeStr() {
        return loginTimeStr;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getSex() {
        return sex;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }
    public String getWardName() {
        return wardName;
    }

    public void setSwitchBranchEnable(String switchBranchEnable) {
        this.switchBranchEnable = switchBranchEnable;
    }
    public String getSwitchBranchEnable() {
        return switchBranchEnable;
    }

    public void setHaveDept(String haveDept) {
        this.haveDept = haveDept;
    }
    public String getHaveDept() {
        return haveDept;
    }

    public void setState(String state) {
        this.state = state;
    }
    public String getState() {
        return state;
    }

    public void setComCityName(String comCityName) {
        this.comCityName = comCityName;
    }
    public String getComCityName() {
        return comCityName;
    }

    public void setNewWardId(String newWardId) {
        this.newWardId = newWardId;
    }
    public String getNewWardId() {
        return newWardId;
    }

    /**
     * setId and getId touch only the id field; userId keeps its own value.
     */
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }
    public String getGroupUserId() {
        return groupUserId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }
    public String getPostName() {
        return postName;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }
    public String getValidDateStr() {
        return validDateStr;
    }

    public void setNewDeptName(String newDeptName) {
        this.newDeptName = newDeptName;
    }
    public String getNewDeptName() {
        return newDeptName;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }
    public String getDomainCode() {
        return domainCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
    public String getPositionName() {
        return positionName;
    }

    public void setComDistrictCode(String comDistrictCode) {
        this.comDistrictCode = comDistrictCode;
    }
    public String getComDistrictCode() {
        return comDistrictCode;
    }

    public void setAuthPhoto(String authPhoto) {
        this.authPhoto = authPhoto;
    }
    public String getAuthPhoto() {
        return authPhoto;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }
    public int getPostId() {
        return postId;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }
    public String getCompanyAuth() {
        return companyAuth;
    }

    public void setNewDeptId(String newDeptId) {
        this.newDeptId = newDeptId;
    }
    public String getNewDeptId() {
        return newDeptId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getGroupId() {
        return groupId;
    }

    public void setWardIds(String wardIds) {
        this.wardIds = wardIds;
    }
    public String getWardIds() {
        return wardIds;
    }

    public void setCurrentBranchName(String currentBranchName) {
        this.currentBranchName = currentBranchName;
    }
    public String getCurrentBranchName() {
        return currentBranchName;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
    public String getIsSign() {
        return isSign;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }
    public String getComeFrom() {
        return comeFrom;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
    public String getCnName() {
        return cnName;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }
    public int getPositionId() {
        return positionId;
    }

    public void setComDistrictName(String comDistrictName) {
        this.comDistrictName = comDistrictName;
    }
    public String getComDistrictName() {
        return comDistrictName;
    }

    /**
     * Here the getter comes before the setter, unlike most pairs above. Declaration order has no
     * effect on behaviour or on how the property is found.
     */
    public long getModTime() {
        return modTime;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    /**
     * A time that was never set reads 0L, which callers cannot distinguish from a stored 0.
     */
    public void setEnterHospitalTime(long enterHospitalTime) {
        this.enterHospitalTime = enterHospitalTime;
    }

    public void setModPwdTime(long modPwdTime) {
        this.modPwdTime = modPwdTime;
    }

    public long getEnterHospitalTime() {
        return enterHospitalTime;
    }

    public long getModPwdTime() {
        return modPwdTime;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
    public String getAppCode() {
        return appCode;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }
    public int getComId() {
        return comId;
    }

    /**
     * This property keeps the same spelling as its field, so renaming either the field or the
     * accessors alone would change the property name that mappers see.
     */
    public void setCurrentBrachId(int currentBrachId) {
        this.currentBrachId = currentBrachId;
    }
    public int getCurrentBrachId() {
        return currentBrachId;
    }

    /**
     * The last accessor pair follows the same plain store-and-return pattern as all the others.
     */
    public void setComCityCode(String comCityCode) {
        this.comCityCode = comCityCode;
    }
    public String getComCityCode() {
        return comCityCode;
    }

}
