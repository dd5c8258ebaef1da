/*
 * Fetches one report's generation details by the "arId" extra and shows its title, creator and
 * state. Opening it also sends UPDATE_CONTENT through EventManager, so a listening
 * ManagementReportActivity reloads. The response arrives in onRequestSucesss, which fills the
 * views and shows the view button only for a generated report with a URL. The three buttons open
 * the report page, open ReportConditionActivity with the same id, or go back to the report list.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.model.DetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告已提交：显示报告名称、创建人和生成状态，可查看报告或报告条件，返回报告列表
 */
public class ReportDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the detail request. Responses carrying any other code are ignored.
     */
    public static final int SUCESS = 272;

    CommonTopView commontopview;
    TextView tvTitle, tvState, tvUser;
    Button btnLook, btnCondition, btnList;
    int arId;
    DetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_details_activity);
        arId = getIntent().getIntExtra("arId", 0);
        commontopview = findView(R.id.commontopview);
        tvTitle = findView(R.id.tv_title);
        tvState = findView(R.id.tv_state);
        tvUser = findView(R.id.tv_user);
        btnLook = findView(R.id.btn_look);
        btnCondition = findView(R.id.btn_condition);
        btnList = findView(R.id.btn_list);
        commontopview.init(this);
        commontopview.setTitle("报告详情");
        btnLook.setOnClickListener(this);
        btnCondition.setOnClickListener(this);
        btnList.setOnClickListener(this);
        getReportDetail();
        //报告列表需要刷新
        EventManager.getInstance().notify("", ManagementReportActivity.UPDATE_CONTENT);
    }

    /**
     * 报告的生成情况
     */
    private void getReportDetail() {
        showprocessdialog();
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", arId);
            obj.put("arId", arId);
            // Results come back through onRequestSucesss, onRequestErro or onRequestFail, and each
            // of these dismisses the dialog shown above.
            MainBizImpl.getInstance().onComomReq(this, SUCESS, obj, "report/getManagementReportDetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        dismissdialog();
        // A response without a data object only closes the dialog and leaves the views as laid
        // out.
        if (requestCode != SUCESS || result.optJSONObject("data") == null) {
            return;
        }
        bean = GsonUtils.JsonToObject(result.optJSONObject("data").toString(), DetailBean.class);
        tvTitle.setText(AbStrUtil.isEmpty(bean.getRptTitleAlias()) ? AbStrUtil.getNotNullStr(bean.getRptTitle()) : bean.getRptTitleAlias());
        // With no creator name the line stays empty instead of showing the label alone.
        tvUser.setText(AbStrUtil.isEmpty(bean.getAddUserCn()) ? "" : "创建人 " + bean.getAddUserCn());
        //生成状态3已生成、4生成失败，5更新中，6无数据，其余为生成中
        switch (bean.getState()) {
            case 3:
                tvState.setText("报告已生成");
                break;
            case 4:
                tvState.setText("报告生成失败，可在报告列表中重新生成");
                break;
            case 5:
                tvState.setText("报告更新中");
                break;
            case 6:
                tvState.setText("统计范围内无数据");
                break;
            default:
                tvState.setText("报告已提交，正在努力生成中....\n（大约需要2-3分钟时间）");
                break;
        }
        // The view button needs both state 3 and a non-empty openUrl. For example, state 3 with an
        // empty URL still hides it.
        btnLook.setVisibility(bean.getState() == 3 && !AbStrUtil.isEmpty(bean.getOpenUrl()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look:
                Intent web = new Intent(this, WebMainActivity.class);
                web.putExtra("url", bean.getOpenUrl());
                startActivity(web);
                break;
            case R.id.btn_condition:
                Intent condition = new Intent(this, ReportConditionActivity.class);
                condition.putExtra("reportId", arId);
                startActivity(condition);
                break;
            case R.id.btn_list:
                Intent list = new Intent(this, ManagementReportActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing report list in the task and
                // closes the screens above it, instead of stacking a new one. finish closes this
                // screen in any case.
                list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(list);
                finish();
                break;
        }
    }
}
