/*
 * Shows the app's version notes. It requests "common/getAppVersionList" with a progress dialog
 * when created and fills the adapter on success. Errors and failures close the dialog and show a
 * toast. The adapter gets this activity as its OnCheckUpdate, and checkUpdate opens the app's
 * store page.
 */
package com.zenbevia.acaide.main.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.ColophonBean;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.olive_mall.ColophonAdapter;
import com.zenbevia.work.olive_mall.OnCheckUpdate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 版本说明：历次版本的更新内容
 */
public class ColophonActivity extends BaseActivity implements OnCheckUpdate {

    /**
     * Request code passed with the request and checked again in onRequestSucesss.
     */
    private static final int GET_VERSION_LIST = 0x301;
    private ListView listView;
    private ColophonAdapter adapter;
    private List<ColophonBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colophon_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        listView = findView(R.id.colophon_elv);
        TextView tv = findView(R.id.tv);
        ImageView iv = findView(R.id.iv);
        tv.setText("暂无版本说明");
        iv.setImageResource(R.drawable.no_data_smple);
        // The empty view, with its text and image set above, shows whenever the list is empty,
        // including before loading ends and after a failure.
        listView.setEmptyView(findView(R.id.layout_empty));
        // The adapter gets the same list instance that onRequestSucesss later clears and refills.
        adapter = new ColophonAdapter(this, list, this);
        listView.setAdapter(adapter);
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, GET_VERSION_LIST, new JSONObject(), "common/getAppVersionList");
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        // Every callback closes the progress dialog first.
        dismissdialog();
        // A result for another code, or one with no data array, leaves the list unchanged.
        if (action == GET_VERSION_LIST && jo.optJSONArray("data") != null) {
            list.clear();
            list.addAll(GsonUtils.getList(jo.optJSONArray("data").toString(), ColophonBean.class));
            adapter.setList(list);
        }
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        dismissdialog();
        ToastUtils.showToast(this, erroStr);
    }

    @Override
    public void onRequestFail(int action) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * 去应用市场更新
     */
    @Override
    public void checkUpdate() {
        try {
            // Opens this app's page through a market URI built from the package name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, "未找到应用市场");
        }
    }
}
