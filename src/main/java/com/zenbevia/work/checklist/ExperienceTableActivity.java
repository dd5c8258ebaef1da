/*
 * Lists the assessment tables that can be tried without saving data, and lets each row start a
 * trial check or preview its entries. getListData sends request 273, and onGetDataSuc parses the
 * reply into dataBeanList, which the row callbacks index by position. A preview first asks
 * ChecklistSeverUtils for the entries, and a success with code 1312 opens PreviewActivity with
 * them.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.adapter.ChecklistSupervisionAdapter;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ExperienceTableActivity extends BasepulltorefreshActivity<TableBean>
        implements ChecklistSupervisionAdapter.AddToHosption {
    private CommonTopView commonTopView;
    private TextView tvDevices;
    private ChecklistSupervisionAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.experience_table_activity;
    }

    @Override
    protected void initChildView() {
        commonTopView = (CommonTopView) findView(R.id.commontopview);
        tvDevices = (TextView) findView(R.id.tv_devices);
        commonTopView.init(this);
    }

    @Override
    protected int getListViewId() {
        return R.id.listview;
    }

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    @Override
    protected void getListData() {
        JSONObject param = new JSONObject();
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, 273, param,
                "index/getTastIndexList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        super.onRequestSucesss(requestCode, jsonObject);
        if (requestCode == 1312) {
            // The entries go to PreviewActivity as a Serializable under "list", the key it reads
            // back; no tableBean is added, so PreviewActivity skips its tableBean branch.
            List<IndexEntryInfo> list = GsonUtils.getList(jsonObject.optJSONObject("data").optJSONArray("indexEntryInfoList").toString(),
                    IndexEntryInfo.class);
            Intent intent = new Intent();
            intent.setClass(this, PreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        // Replaces dataBeanList, so positions given to ToHosption and PreviewEntry index this
        // latest list; e.g. 5 rows give the text "可分别体验5种评价方式，注意体验数据将不保存".
        dataBeanList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), TableBean.class);
        int size = dataBeanList.size();
        tvDevices.setText("可分别体验"+ size +"种评价方式，注意体验数据将不保存");
        // The adapter is built on the first load only, and later lists reach it through setList.
        if (mAdapter == null) {
            mAdapter = new ChecklistSupervisionAdapter(this, dataBeanList, ExperienceTableActivity.this);
            listView.setAdapter(mAdapter);
        } else{
            mAdapter.setList(dataBeanList);
        }
    }

    /**
     * 开始检查
     */
    @Override
    public void ToHosption(int position) {
        // Passes the row's library id, tool id, short code, name and content type as extras, and
        // uses anim_no for both transitions.
        TableBean tableBean = dataBeanList.get(position);
        Intent intent = new Intent();
        intent.putExtra("indexLibId", tableBean.getIndexLibId());
        intent.putExtra("toolsId", tableBean.getToolsId());
        intent.putExtra("toolsCode", tableBean.getToolsShort());
        intent.putExtra("title", tableBean.getIndexName());
        intent.putExtra("ctx_type", tableBean.getCtxType());
        intent.setClass(this, CheckListSimpleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }


    /**
     * 预览
     */
    @Override
    public void PreviewEntry(int position) {
        TableBean tableBean = dataBeanList.get(position);
        // The progress dialog stays up until the reply reaches this activity, whose
        // onRequestSucesss then opens the preview.
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(tableBean.getToolsId(), tableBean.getIndexLibId(), this);
    }
}
