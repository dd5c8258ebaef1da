/*
 * Carries one staff member's account and profile data, plus a set of requested changes, and lets
 * it cross Android component boundaries as a Parcelable. The requested changes are the new branch,
 * department, post, ward and unit fields, the change text and an audit status. Values go in
 * through the setters or the Parcel-reading constructor and come out through the getters or
 * writeToParcel, which writes every field in one fixed order. CREATOR.createFromParcel hands the
 * Parcel to the protected constructor, which reads the fields back in exactly that order. So
 * writeToParcel and that constructor form a single contract: adding, removing, reordering or
 * retyping a field in one without the same change in the other shifts every later read onto the
 * wrong value. The order in which the fields are declared plays no part in this layout.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevia.vo.PerfectunitVo;
import com.zenbevia.vo.UserAuthInfo;

import java.util.List;

/**
 * Setters store what they are given and getters return it unchanged. Nothing here parses or checks
 * the string-typed ids, flags and timestamps.
 */
public class PersonnelInformationBean implements Parcelable {

    /**
     * 申请类型
     */
    private int applyType;
    /**
     * 部门ID
     */
    private String deptIds;
    /**
     * 部门名称列表
     */
    private String deptNames;
    /**
     * 电话
     */
    private String phone;
    /**
     * 申请原因
     */
    private String reason;
    /**
     * 用户密码
     */
    private String userPwd;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 添加人
     */
    private String addUser;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 添加人
     */
    private String addUserStr;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 所属组织
     */
    private String comName;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 所属病区Ids
     */
    private String wardIds;
    /**
     * 归属病区名称
     */
    private String wardNames;
    /**
     * 修改时间
     */
    private String modTimeStr;
    /**
     * 年龄
     */
    private int age;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 修改人
     */
    private String modUser;
    /**
     * 质控中心
     */
    private String qcCenterName;
    /**
     * 职称名称
     */
    private String titleName;
    /**
     * 所属病区
     */
    private String wardId;
    /**
     * 工作性质
     */
    private String postNatureName;
    /**
     * 所属分院
     */
    private String workBranchId;
    /**
     * 登陆次数
     */
    private int loginCount;
    /**
     * 所属院区名称
     */
    private String locationBranchName;
    /**
     * 用户权限编码
     */
    private int roleCode;
    /**
     * 质控级别
     */
    private int qcCenterGrade;
    /**
     * 聘用时间
     */
    private String engageTime;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 添加时间
     */
    private String addTimeStr;
    /**
     * 工作性质
     */
    private String postNatureId;
    /**
     * 修改密码时间
     */
    private String modPwdTimeStr;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 是否授权
     */
    private int isAuth;
    /**
     * 所在院区
     */
    private String locationBranchId;
    /**
     * 是否为管理员
     */
    private String isAdmin;
    /**
     * 用户所在科室\部门
     */
    private String deptId;
    /**
     * 聘用年龄
     */
    private int engageAge;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 添加时间
     */
    private String addTime;
    /**
     * 删除标志
     */
    private String delFlag;
    /**
     * 用户身份证号码
     */
    private String idCardNo;
    /**
     * 最后登陆时间
     */
    private String loginTimeStr;
    /**
     * 出生日期
     */
    private String birthday;
    /**
     * 用户性别
     */
    private String sex;
    /**
     * 职称编码
     */
    private int titleCode;
    /**
     * 归属病区Name
     */
    private String wardName;
    /**
     * 是否可切换院区
     */
    private String switchBranchEnable;
    /**
     * 是否有科室
     */
    private String haveDept;
    /**
     * 用户状态
     */
    private String state;
    /**
     * 主键
     */
    private int id;
    /**
     * 修改时间
     */
    private Double modTime;
    /**
     * 用户组id
     */
    private String groupUserId;
    /**
     * 用户岗位
     */
    private String postName;
    /**
     * 有效期
     */
    private String validDateStr;
    /**
     * 执业类别
     */
    private int majorCode;
    /**
     * 执业范围
     */
    private String domainCode;
    /**
     * 职称名称
     */
    private String positionName;
    /**
     * Held as an opaque string that nothing here reads or transforms. It travels in the parcel
     * right after positionName.
     */
    private String authPhoto;
    /**
     * 用户岗位编码
     */
    private int postCode;
    /**
     * 用户岗位ID
     */
    private int postId;
    /**
     * 已授权机构
     */
    private String companyAuth;
    /**
     * 用户组编码
     */
    private String groupId;
    /**
     * 当前院区名称
     */
    private String currentBranchName;
    /**
     * 是否签章
     */
    private String isSign;
    /**
     * 用户姓名
     */
    private String cnName;
    /**
     * 职称ID
     */
    private String positionId;
    /**
     * 最后修改密码时间
     */
    private Double modPwdTime;
    /**
     * 机构编码
     */
    private int comId;
    /**
     * 管理质控中心
     */
    private int qcCenterId;
    /**
     * 执业类别名称
     */
    private String majorName;
    /**
     * 当前院区
     */
    private String currentBrachId;

    /**
     * 新院区名称
     */
    private String newBranchName;
    /**
     * 新部门名称
     */
    private String newDeptName;
    /**
     * 新岗位名称
     */
    private String newPostName;
    /**
     * 新病区名称
     */
    private String newWardName;
    /**
     * 新岗位ID
     */
    private String newPostId;
    /**
     * 新部门ID
     */
    private String newDeptId;
    /**
     * 新病区ID
     */
    private String newWardId;
    /**
     * 新院区ID
     */
    private String newBranchId;
    /**
     * 新负责部门ID、名称
     */
    private String newDeptIds;
    /**
     * Paired with newDeptIds only by the comment above. They are two separate strings, and nothing
     * in this class keeps them in step.
     */
    private String newDeptNames;
    /**
     * 新负责病区ID、名称
     */
    private String newWardIds;
    /**
     * Like newDeptNames, this is independent of newWardIds; each is set, read and parcelled on its
     * own.
     */
    private String newWardNames;
    /**
     * 新负责单元
     */
    private List<PerfectunitVo> newUnitList;
    /**
     * 修改内容
     */
    private String changes;
    /**
     * 审核状态
     */
    private String authStatus;

    /**
     * Parcelled with writeList, which writes each element through writeValue. Every PerfectunitVo
     * element must therefore be a type writeValue accepts, or writing throws. A null list
     * round-trips as null.
     */
    private List<PerfectunitVo> unitList;
    /**
     * Crosses the parcel by Java serialization rather than as a Parcelable. The whole object graph
     * it references is serialized, and reading produces a fresh copy, not the same instance.
     */
    private UserAuthInfo userAuthInfo;

    /**
     * Returns the stored list itself, not a copy. A caller that modifies it changes this bean's
     * state and what writeToParcel will later write.
     */
    public List<PerfectunitVo> getUnitList() {
        return unitList;
    }

    public UserAuthInfo getUserAuthInfo() {
        return userAuthInfo;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show up here
     * too.
     */
    public void setUnitList(List<PerfectunitVo> unitList) {
        this.unitList = unitList;
    }

    public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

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

    /**
     * Takes a primitive long and boxes it, so this setter can never make userId null. The field is
     * null only before any set, or after reading a parcel in which it was null.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the boxed value, which can be null in the cases described at setUserId. Callers
     * assigning it to a primitive long must check for null first.
     */
    public Long getUserId() {
        return userId;
    }

    public void setModTimeStr(String modTimeStr) {
        this.modTimeStr = modTimeStr;
    }

    public String getModTimeStr() {
        return modTimeStr;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    public String getModUser() {
        return modUser;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getWardId() {
        return wardId;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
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

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLocationBranchName(String locationBranchName) {
        this.locationBranchName = locationBranchName;
    }

    public String getWardIds() {
        return wardIds;
    }

    public void setWardIds(String wardIds) {
        this.wardIds = wardIds;
    }

    public String getLocationBranchName() {
        return locationBranchName;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setQcCenterGrade(int qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public int getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setEngageTime(String engageTime) {
        this.engageTime = engageTime;
    }

    public String getEngageTime() {
        return engageTime;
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

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    public String getPostNatureId() {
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

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setLocationBranchId(String locationBranchId) {
        this.locationBranchId = locationBranchId;
    }

    public String getLocationBranchId() {
        return locationBranchId;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setEngageAge(int engageAge) {
        this.engageAge = engageAge;
    }

    public int getEngageAge() {
        return engageAge;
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

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setLoginTimeStr(String loginTimeStr) {
        this.loginTimeStr = loginTimeStr;
    }

    public String getLoginTimeStr() {
        return loginTimeStr;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }

    public int getTitleCode() {
        return titleCode;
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

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Boxes the primitive into the Double field.
     */
    public void setModTime(double modTime) {
        this.modTime = modTime;
    }

    /**
     * Unboxes the Double field. It must already hold a value, set here or read from a parcel that
     * carried one, before this is called.
     */
    public double getModTime() {
        return modTime;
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

    public void setMajorCode(int majorCode) {
        this.majorCode = majorCode;
    }

    public int getMajorCode() {
        return majorCode;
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

    public void setAuthPhoto(String authPhoto) {
        this.authPhoto = authPhoto;
    }

    public String getAuthPhoto() {
        return authPhoto;
    }

    public void setPostCode(int postCode) {
        this.postCode = postCode;
    }

    public String getWardNames() {
        return wardNames;
    }

    public void setWardNames(String wardNames) {
        this.wardNames = wardNames;
    }

    public int getPostCode() {
        return postCode;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setCurrentBranchName(String currentBranchName) {
        this.currentBranchName = currentBranchName;
    }

    public String getNewDeptName() {
        return newDeptName;
    }

    public String getNewBranchName() {
        return newBranchName;
    }

    public String getNewWardName() {
        return newWardName;
    }

    public void setNewDeptName(String newDeptName) {
        this.newDeptName = newDeptName;
    }

    public void setNewBranchName(String newBranchName) {
        this.newBranchName = newBranchName;
    }

    public void setNewWardName(String newWardName) {
        this.newWardName = newWardName;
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

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Boxes into the Double field. getModPwdTime unboxes it, so the same precondition as
     * getModTime applies.
     */
    public void setModPwdTime(double modPwdTime) {
        this.modPwdTime = modPwdTime;
    }

    public double getModPwdTime() {
        return modPwdTime;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setQcCenterId(int qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public int getQcCenterId() {
        return qcCenterId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setCurrentBrachId(String currentBrachId) {
        this.currentBrachId = currentBrachId;
    }

    public String getCurrentBrachId() {
        return currentBrachId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getNewPostId() {
        return newPostId;
    }

    public void setNewPostId(String newPostId) {
        this.newPostId = newPostId;
    }

    public String getNewPostName() {
        return newPostName;
    }

    public void setNewPostName(String newPostName) {
        this.newPostName = newPostName;
    }

    public String getNewDeptId() {
        return newDeptId;
    }

    public void setNewDeptId(String newDeptId) {
        this.newDeptId = newDeptId;
    }

    public String getNewWardId() {
        return newWardId;
    }

    public void setNewWardId(String newWardId) {
        this.newWardId = newWardId;
    }

    public void setNewBranchId(String newBranchId) {
        this.newBranchId = newBranchId;
    }

    public void setNewDeptIds(String newDeptIds) {
        this.newDeptIds = newDeptIds;
    }

    public String getNewDeptNames() {
        return newDeptNames;
    }

    public void setNewDeptNames(String newDeptNames) {
        this.newDeptNames = newDeptNames;
    }

    public void setNewWardIds(String newWardIds) {
        this.newWardIds = newWardIds;
    }

    public String getNewWardNames() {
        return newWardNames;
    }

    public void setNewWardNames(String newWardNames) {
        this.newWardNames = newWardNames;
    }

    public void setNewUnitList(List<PerfectunitVo> newUnitList) {
        this.newUnitList = newUnitList;
    }

    public String getChanges() {
        return changes;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // applyType leads the layout. Each write pairs with the read at the same position in the
        // Parcel constructor; for example, the fourth write, reason, is also the fourth read.
        dest.writeInt(this.applyType);
        // deptName is written before deptIds even though deptIds is declared first. The order
        // here, not declaration order, defines the layout.
        dest.writeString(this.deptName);
        dest.writeString(this.phone);
        dest.writeString(this.reason);
        dest.writeString(this.userPwd);
        dest.writeString(this.deptIds);
        dest.writeString(this.addUser);
        dest.writeString(this.roleName);
        dest.writeString(this.userType);
        dest.writeString(this.addUserStr);
        dest.writeString(this.nickName);
        dest.writeString(this.comName);
        // writeValue is used instead of writeLong because userId is a boxed Long that can be null.
        // writeValue prefixes a type tag, so null comes back as null and 42 comes back as Long 42.
        dest.writeValue(this.userId);
        dest.writeString(this.modTimeStr);
        dest.writeInt(this.age);
        dest.writeString(this.userName);
        dest.writeString(this.modUser);
        dest.writeString(this.qcCenterName);
        dest.writeString(this.titleName);
        dest.writeString(this.wardId);
        dest.writeString(this.postNatureName);
        // wardNames sits here, between postNatureName and workBranchId, while wardIds is written
        // much later beside deptNames. The reader must follow the same split.
        dest.writeString(this.wardNames);
        dest.writeString(this.workBranchId);
        dest.writeInt(this.loginCount);
        dest.writeString(this.locationBranchName);
        // roleCode is a primitive int but goes through writeValue, so it is auto-boxed and written
        // with a type tag rather than as a bare int. The constructor must read it with readValue
        // as well. Because an int field is never null, the value read back always unboxes.
        dest.writeValue(this.roleCode);
        dest.writeInt(this.qcCenterGrade);
        dest.writeString(this.engageTime);
        dest.writeString(this.avatar);
        dest.writeString(this.addTimeStr);
        dest.writeString(this.postNatureId);
        dest.writeString(this.modPwdTimeStr);
        dest.writeString(this.email);
        dest.writeInt(this.isAuth);
        dest.writeString(this.locationBranchId);
        dest.writeString(this.isAdmin);
        dest.writeString(this.deptId);
        dest.writeInt(this.engageAge);
        dest.writeString(this.mobile);
        dest.writeString(this.addTime);
        dest.writeString(this.delFlag);
        dest.writeString(this.idCardNo);
        dest.writeString(this.loginTimeStr);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
        dest.writeInt(this.titleCode);
        dest.writeString(this.wardName);
        dest.writeString(this.switchBranchEnable);
        dest.writeString(this.haveDept);
        dest.writeString(this.state);
        dest.writeInt(this.id);
        // modTime is a boxed Double, so writeValue carries a null as a null tag instead of forcing
        // a number into the stream.
        dest.writeValue(this.modTime);
        dest.writeString(this.groupUserId);
        dest.writeString(this.postName);
        dest.writeString(this.validDateStr);
        dest.writeInt(this.majorCode);
        dest.writeString(this.domainCode);
        dest.writeString(this.positionName);
        dest.writeString(this.authPhoto);
        dest.writeInt(this.postCode);
        dest.writeInt(this.postId);
        dest.writeString(this.companyAuth);
        dest.writeString(this.groupId);
        dest.writeString(this.currentBranchName);
        dest.writeString(this.isSign);
        dest.writeString(this.cnName);
        dest.writeString(this.positionId);
        // Same tagged encoding as modTime, so a null modPwdTime is preserved.
        dest.writeValue(this.modPwdTime);
        dest.writeInt(this.comId);
        dest.writeInt(this.qcCenterId);
        dest.writeString(this.majorName);
        dest.writeString(this.currentBrachId);
        // deptNames and wardIds are declared near the top of the class but written here, after the
        // core profile fields. Readers must take them at this position.
        dest.writeString(this.deptNames);
        dest.writeString(this.wardIds);
        // The requested-change strings follow as one block, from newBranchName through authStatus,
        // in the same sequence the constructor reads them.
        dest.writeString(this.newBranchName);
        dest.writeString(this.newDeptName);
        dest.writeString(this.newPostName);
        dest.writeString(this.newWardName);
        dest.writeString(this.newPostId);
        dest.writeString(this.newDeptId);
        dest.writeString(this.newWardId);
        dest.writeString(this.newBranchId);
        // newDeptIds and newDeptNames are written as two independent strings; nothing here joins
        // or splits them.
        dest.writeString(this.newDeptIds);
        dest.writeString(this.newDeptNames);
        dest.writeString(this.newWardIds);
        dest.writeString(this.newWardNames);
        // changes and authStatus are copied through as plain strings, with null allowed.
        dest.writeString(this.changes);
        dest.writeString(this.authStatus);
        // writeList stores a length (-1 for a null list) and then each element through writeValue.
        // Elements must be Parcelable, Serializable or another type writeValue supports.
        dest.writeList(this.newUnitList);
        // unitList follows newUnitList in the same format. The reader tells them apart only by
        // position.
        dest.writeList(this.unitList);
        // Written last by Java serialization. writeSerializable records null as a null marker, so
        // a missing value reads back as null.
        dest.writeSerializable(this.userAuthInfo);
    }

    /**
     * Leaves every field at its Java default: object fields are null and int fields are 0. For
     * example, getAge returns 0 until setAge is called, while getUserId returns null.
     */
    public PersonnelInformationBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and CREATOR is the public route
     * here. Each read consumes the next value in the stream, so one mismatched read corrupts every
     * field after it.
     */
    protected PersonnelInformationBean(Parcel in) {
        this.applyType = in.readInt();
        this.deptName = in.readString();
        this.phone = in.readString();
        this.reason = in.readString();
        this.userPwd = in.readString();
        this.deptIds = in.readString();
        this.addUser = in.readString();
        this.roleName = in.readString();
        this.userType = in.readString();
        this.addUserStr = in.readString();
        this.nickName = in.readString();
        this.comName = in.readString();
        // readValue returns Object, hence the cast. A null that writeToParcel wrote for userId
        // comes back as null, not 0.
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.modTimeStr = in.readString();
        this.age = in.readInt();
        this.userName = in.readString();
        this.modUser = in.readString();
        this.qcCenterName = in.readString();
        this.titleName = in.readString();
        this.wardId = in.readString();
        this.postNatureName = in.readString();
        this.wardNames = in.readString();
        this.workBranchId = in.readString();
        this.loginCount = in.readInt();
        this.locationBranchName = in.readString();
        // int.class.getClassLoader() is null because primitive classes have no class loader, and
        // reading a tagged Integer needs none. The cast and unbox succeed because writeToParcel
        // always wrote a boxed, non-null int here.
        this.roleCode = (Integer) in.readValue(int.class.getClassLoader());
        this.qcCenterGrade = in.readInt();
        this.engageTime = in.readString();
        this.avatar = in.readString();
        this.addTimeStr = in.readString();
        this.postNatureId = in.readString();
        this.modPwdTimeStr = in.readString();
        this.email = in.readString();
        this.isAuth = in.readInt();
        this.locationBranchId = in.readString();
        this.isAdmin = in.readString();
        this.deptId = in.readString();
        this.engageAge = in.readInt();
        this.mobile = in.readString();
        this.addTime = in.readString();
        this.delFlag = in.readString();
        this.idCardNo = in.readString();
        this.loginTimeStr = in.readString();
        this.birthday = in.readString();
        this.sex = in.readString();
        this.titleCode = in.readInt();
        this.wardName = in.readString();
        this.switchBranchEnable = in.readString();
        this.haveDept = in.readString();
        this.state = in.readString();
        this.id = in.readInt();
        // Comes back as a Double or null, matching the tagged value written for modTime.
        this.modTime = (Double) in.readValue(Double.class.getClassLoader());
        this.groupUserId = in.readString();
        this.postName = in.readString();
        this.validDateStr = in.readString();
        this.majorCode = in.readInt();
        this.domainCode = in.readString();
        this.positionName = in.readString();
        this.authPhoto = in.readString();
        this.postCode = in.readInt();
        this.postId = in.readInt();
        this.companyAuth = in.readString();
        this.groupId = in.readString();
        this.currentBranchName = in.readString();
        this.isSign = in.readString();
        this.cnName = in.readString();
        this.positionId = in.readString();
        // Same tagged read as modTime, preserving a null modPwdTime.
        this.modPwdTime = (Double) in.readValue(Double.class.getClassLoader());
        this.comId = in.readInt();
        this.qcCenterId = in.readInt();
        this.majorName = in.readString();
        this.currentBrachId = in.readString();
        // deptNames and wardIds are read at the same late position where writeToParcel placed
        // them.
        this.deptNames = in.readString();
        this.wardIds = in.readString();
        this.newBranchName = in.readString();
        this.newDeptName = in.readString();
        this.newPostName = in.readString();
        this.newWardName = in.readString();
        this.newPostId = in.readString();
        this.newDeptId = in.readString();
        this.newWardId = in.readString();
        this.newBranchId = in.readString();
        this.newDeptIds = in.readString();
        this.newDeptNames = in.readString();
        this.newWardIds = in.readString();
        this.newWardNames = in.readString();
        this.changes = in.readString();
        this.authStatus = in.readString();
        // readArrayList returns a new ArrayList, or null if a null list was written. The
        // PerfectunitVo class loader lets element classes defined in the app be resolved instead
        // of only framework classes.
        this.newUnitList = in.readArrayList(PerfectunitVo.class.getClassLoader());
        // Read second to match its write after newUnitList. Both lists use the same format, so
        // swapping these two reads would silently exchange their contents.
        this.unitList = in.readArrayList(PerfectunitVo.class.getClassLoader());
        // readSerializable rebuilds a fresh UserAuthInfo by deserialization, or returns null if
        // null was written. The cast fails only if an object of another class was serialized at
        // this position.
        this.userAuthInfo = (UserAuthInfo) in.readSerializable();
    }

    /**
     * Android locates this public static field by the exact name CREATOR to rebuild instances, for
     * example when the bean is passed inside an Intent or Bundle.
     */
    public static final Parcelable.Creator<PersonnelInformationBean> CREATOR = new Parcelable.Creator<PersonnelInformationBean>() {
        @Override
        public PersonnelInformationBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which starts reading at the parcel's current
            // position.
            return new PersonnelInformationBean(source);
        }

        @Override
        public PersonnelInformationBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null; for size 3 that is
            // three null entries for the framework to fill.
            return new PersonnelInformationBean[size];
        }
    };
}
