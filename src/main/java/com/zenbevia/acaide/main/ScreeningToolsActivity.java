/*
 * Builds a filter screen where the user picks supervision tools, and hands the choice back to its
 * caller as a SearchManageBean. On create it does one of two things: it restores a bean passed in
 * under "data" and shows how many tools it holds, or, when nothing is passed, it asks the server
 * for defaults and replaces the bean with the parsed response. The tool button opens
 * HomeToolActivity with the current picks, and that activity's result rewrites both the id list
 * and the ToolBean list. Reset empties both lists, and confirm returns the bean through setResult
 * and closes the screen.
 */
package com.zenbevia.acaide.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.view.HomeToolActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 指标 督导类型选择
 */
public class ScreeningToolsActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    /**
     * Read from the launching intent, with 0 when absent, and forwarded unchanged to
     * HomeToolActivity.
     */
    int showHand;

    public static final int IS_RADIO_NUMBER_SEL = 0x110;
    TextView comfirmBtn;//完成
    String comID;

    TextView resetBtn;//重置
    Button tooltypeTxt;

    /**
     * Tags the defaults request, so onRequestSucesss only parses a response carrying this id.
     */
    private final static int SUCESS = 512;

    /**
     * Request code for HomeToolActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int SUPERVISORY_TOOLS = 3;
    /**
     * Created up front so reset, confirm and the tool button always have a bean, even before the
     * server reply arrives.
     */
    SearchManageBean searchManageBean = new SearchManageBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening_tools_layout);
        setViews();
    }

    private void setViews() {

        comID = tools.getValue("hospital");

        tooltypeTxt = (Button) findView(R.id.tooltype_txt);
        tooltypeTxt.setOnClickListener(this);

        CommonTopView commontopview = (CommonTopView) findView(R.id.commontopview);
        commontopview.init(this);

        resetBtn = (TextView) findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);

        comfirmBtn = (TextView) findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        showHand = getIntent().getIntExtra("showHand", 0);

        // With a passed-in bean no server request is made, and the label shows the id count; three
        // ids give "已选择3个督导工具".
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("data") != null) {
            // 由筛选管理返回传过来的数据
            searchManageBean = (SearchManageBean) getIntent().getExtras().getSerializable("data");
            if (!ListUtils.isEmpty(searchManageBean.getIndexLibIdList())) {
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibIdList())) {
                    tooltypeTxt.setText("已选择" + searchManageBean.getIndexLibIdList().size() + "个督导工具");
                } else tooltypeTxt.setText("");

            } else tooltypeTxt.setText("");

        } else {

            queryLabelTypeAndSupervisionType();
        }

    }

    public void queryLabelTypeAndSupervisionType() {
        showprocessdialog();
        JSONObject reqJson = new JSONObject();
        // Sends an empty JSON body; the reply comes back through onRequestSucesss, onRequestErro
        // or onRequestFail, and each of them closes the dialog opened just above.
        MainBizImpl.getInstance().onComomReq(this, SUCESS, reqJson, "reportApply/queryLabelTypeAndSupervisionType");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.resetBtn://重置
                tooltypeTxt.setText("");
                // Both lists are cleared in place so that confirm returns an empty selection and
                // the next tool screen opens with nothing preselected.
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibIdList())) searchManageBean.getIndexLibIdList().clear();
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibId())) searchManageBean.getIndexLibId().clear();
                break;
            case R.id.comfirmBtn://完成
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", searchManageBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tooltype_txt:// 督导类型
                Intent intent3 = new Intent(ScreeningToolsActivity.this, HomeToolActivity.class);
                intent3.putExtra("showHand", showHand);
                Bundle bundle1 = new Bundle();
                // The "selList" extra is added only when there are picks, so HomeToolActivity can
                // preselect them.
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibId())) bundle1.putSerializable("selList", (Serializable) searchManageBean.getIndexLibId());
                intent3.putExtras(bundle1);
                startActivityForResult(intent3, SUPERVISORY_TOOLS);


                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == SUPERVISORY_TOOLS && resultCode == RESULT_OK) {
            // Each tool's id is turned into an int through AbStrUtil.getNotNullInt, so picking
            // tools with ids 5 and 9 yields [5, 9].
            List<ToolBean> selList = (List<ToolBean>) data.getExtras().getSerializable("selList");
            List<Integer> indexLibIdList = new ArrayList<>();
            for (ToolBean s : selList) {
                indexLibIdList.add(AbStrUtil.getNotNullInt(s.getId()));
            }
            if (!ListUtils.isEmpty(selList)) {
                tooltypeTxt.setText("已选择" + selList.size() + "个督导工具");
            } else {
                tooltypeTxt.setText("");
            }

            // Both lists are set together so that the count label, the returned id list and the
            // next preselection agree.
            searchManageBean.setIndexLibIdList(indexLibIdList);
            searchManageBean.setIndexLibId(selList);

        }

    }

    @Override
    public void onRequestSucesss(int reqId, JSONObject json) {
        dismissdialog();
        if (reqId == SUCESS) {
            // Swaps in a whole new bean built from the "data" object, so any pick made before the
            // reply arrives is replaced.
            searchManageBean = GsonUtils.JsonToObject(json.optJSONObject("data").toString(), SearchManageBean.class);
        }

    }

    @Override
    public void onRequestErro(String who, int reqId) {
        dismissdialog();
        ToastUtils.showToast(this, who);

    }

    @Override
    public void onRequestFail(int reqId) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }


    /**
     * An item is kept when it is marked selected (1) and has a department id. When isDepart is
     * true, every item is kept, because && binds tighter than ||.
     */
    public List<NewDepartVos.DataBean.ChildrenBean> toJson(List<NewDepartVos.DataBean.ChildrenBean> list, boolean isDepart) {
        List<NewDepartVos.DataBean.ChildrenBean> ids = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean item : list) {
            if (item.isSelected() == 1 && item.getWordDepartId() != null || isDepart) {
                ids.add(item);
            }
        }
        return ids;
    }


}
