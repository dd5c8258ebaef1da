/*
 * Lists six device permissions, each with a description and a granted flag, and rebuilds them from
 * fresh permission checks in onResume. onCreate only binds the list view and the row click
 * handler, so the rows appear after the first resume. Tapping any row calls AbStrUtil.goToSet.
 */
package com.zenbevia.acaide.main.shop;

import android.Manifest;
import android.os.Bundle;
import android.widget.ListView;

import com.zenbevia.acaide.sensory.bean.PermissBean;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.olive_mall.PermissAdapter;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class PermissActivity extends BaseActivity {

    public ListView listView;
    private PermissAdapter adapter;

    /**
     * Shared with the adapter: the same instance is passed to PermissAdapter and later to setList,
     * so onResume empties and refills it instead of replacing it.
     */
    public List<PermissBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_permiss);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);

        initView();

        initDate();

    }

    /**
     * Rebuilt on every resume, not once in onCreate, because a permission can be granted or
     * revoked while this screen is paused; type is 1 when the check returns true, otherwise 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PermissBean permissBean = new PermissBean();
        permissBean.setName("地理位置");
        permissBean.setContent("通过获取用户地址位置，减少用户选择企业时筛选操作");
        permissBean.setType(PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : 0);

        PermissBean bean1 = new PermissBean();
        bean1.setName("相机");
        bean1.setContent("使用APP工作时拍摄照片或视频、音视频通话、拍摄图片发布为用户头像");
        bean1.setType(PermissionUtils.checkPermission(this, Manifest.permission.CAMERA) ? 1 : 0);

        PermissBean bean2 = new PermissBean();
        bean2.setName("存储");
        bean2.setContent("访问相册及其他本地文件、缓存或下载文件或者数据等操作");
        // Storage covers the read and write pair: type is 1 only when checkMorePermissions returns
        // an empty list, and 0 when it returns any entry.
        bean2.setType(ListUtils.isEmpty(PermissionUtils.checkMorePermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) ? 1 : 0);


        PermissBean bean3 = new PermissBean();
        bean3.setName("通讯录");
        bean3.setContent("通过通讯录邀请同事加入");
        bean3.setType(PermissionUtils.checkPermission(this, Manifest.permission.READ_CONTACTS) ? 1 : 0);

        PermissBean bean4 = new PermissBean();
        bean4.setName("麦克风");
        bean4.setContent("聊天时发送语音、音视频通话");
        bean4.setType(PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO) ? 1 : 0);

        PermissBean bean5 = new PermissBean();
        bean5.setName("电话");
        bean5.setContent("以便您能快速拨打电话联系同事");
        bean5.setType(PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE) ? 1 : 0);


        // Clearing first keeps the row count at six; without it each resume would append six more
        // rows.
        if (!ListUtils.isEmpty(list)) {
            list.clear();
        }
        list.add(permissBean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        // Created on the first resume, after initView has bound listView in onCreate; later
        // resumes only push the refilled list.
        if (adapter == null) {
            adapter = new PermissAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
    }

    private void initDate() {

        // Every row, whatever its position, leads to the same goToSet call, and only when
        // isFastClick(500) returns true.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (ClickUtils.isFastClick(500)) {
                AbStrUtil.goToSet(this);
            }

        });
    }


    public void initView() {
        listView = (ListView) findView(R.id.colophon_elv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
