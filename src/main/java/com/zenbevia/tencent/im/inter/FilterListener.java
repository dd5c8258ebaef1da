/*
 * Receives the contacts that remain after a search filter runs.
 */
package com.zenbevia.tencent.im.inter;

import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

/**
 * 联系人搜索过滤结果回调
 */
public interface FilterListener {
    void getFilterData(List<ContactItemBean> list);
}
