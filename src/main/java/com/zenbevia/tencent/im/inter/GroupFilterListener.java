/*
 * Receives the group members that remain after a search filter runs.
 */
package com.zenbevia.tencent.im.inter;

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

/**
 * 群成员搜索过滤结果回调
 */
public interface GroupFilterListener {
    void getFilterData(List<GroupMemberInfo> list);
}
