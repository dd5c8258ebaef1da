/*
 * Previews a table's entries as a tree and, when a table is passed, offers a bottom button that
 * either adds it to the hospital or starts an inspection. The entries arrive as the Serializable
 * "list" extra; PreviewImpl turns them into DataTree nodes and returns them through getDataTree,
 * which fills the RecyclerView. The button's text is also its state: onClick compares it with
 * "开始督查" to choose the action, and a successful add switches the text. Leaving after a successful
 * add broadcasts "updata" and returns RESULT_OK.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.adapter.tree.RecyclerAdapter;
import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.impl.PreviewImpl;
import com.zenbevia.work.checklist.view.PreviewBaseView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends BaseActivity implements PreviewBaseView, RecyclerAdapter.OnItemClcik,
        View.OnClickListener, RequestInterface {
    RecyclerView mRecyclerView;
    CommonTopView mCommonTopView;
    List<IndexEntryInfo> mIndexEntryInfos;
    PreviewImpl mPreview;
    TableBean tableBean;
    /**
     * isExpro makes sub-item taps return a result; isUpdata records that the table was added
     * during this visit.
     */
    boolean isExpro, isUpdata;
    Button button;
    /**
     * Request code of the add-to-hospital call, matched in onRequestSucesss.
     */
    public final int TO_HOSPOTION_SUC = 2;
    int indexState;
    String sourcePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);
        isUpdata = false;
        Map<String, String> signMap = AbViewUtil.getMapSign();
        signMap.put("Um_Key_IndexTab", "预览条目");
        // The source page is recorded, and sent with the analytics event, only when the extra is
        // non-empty.
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("sourcePage"))) {
            sourcePage = getIntent().getStringExtra("sourcePage");
            signMap.put("Um_Key_SourcePage", getIntent().getStringExtra("sourcePage"));
        }
        MobclickAgent.onEvent(this, "Um_Event_ToolsIndexTab", signMap);
        mCommonTopView = (CommonTopView) findView(R.id.commontopview);
        mRecyclerView = (RecyclerView) findView(R.id.rlv_content);
        mCommonTopView.setLeftClick(this);
        button = (Button) findView(R.id.btn_buttom);
        button.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        Bundle bundle = getIntent().getExtras();
        mIndexEntryInfos = (List<IndexEntryInfo>) bundle.getSerializable("list");
        // The button is shown only when a tableBean is passed; indexState defaults to 1, and any
        // other value disables it as offline. For an active table, getIsCan() of 0 labels it for
        // starting an inspection, and any other value for adding to the hospital.
        if (bundle.getSerializable("tableBean") != null) {
            tableBean = (TableBean) bundle.getSerializable("tableBean");
            indexState = bundle.getInt("indexState", 1);
            button.setVisibility(View.VISIBLE);
            if (indexState != 1) {
                button.setText("已从本院下线");
                button.setEnabled(false);
                button.setBackgroundResource(R.color.gray);
            } else {
                button.setText(tableBean.getIsCan() == 0 ? "开始督查" : "添加进本院");
            }
        }
        isExpro = bundle.getBoolean("is_expro", false);
        mPreview = new PreviewImpl();
        // The view is attached before getDataTree so the presenter can call back into this
        // activity with the built tree.
        mPreview.attachView(this);
        mPreview.getDataTree(mIndexEntryInfos);
    }

    private List<DataTree<IndexEntryInfo, IndexEntryInfo>> mDatas = new ArrayList<>();

    @Override
    public void getDataTree(List<DataTree<IndexEntryInfo, IndexEntryInfo>> dataTree) {
        // Appends rather than replaces, so a second call would show both trees; each call builds a
        // new adapter with the current isExpro.
        mDatas.addAll(dataTree);
        RecyclerAdapter mAdapter = new RecyclerAdapter(this, this, isExpro);
        mAdapter.setData(mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissDialog();
        if (requestCode == TO_HOSPOTION_SUC) {
            isUpdata = true;
            // A non-empty indexLibId in the reply's data object replaces the bean's id, so a
            // following "开始督查" tap uses the id the server returned.
            if (!AbStrUtil.isEmpty(jsonObject.optJSONObject("data").optString("indexLibId")))
                tableBean.setIndexLibId(AbStrUtil.getNotNullInt(jsonObject.optJSONObject("data").optString("indexLibId")));
            button.setText("开始督查");
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissDialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissDialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onSubItemClick(IndexEntryInfo mIndexEntryInfo) {
        // Outside isExpro mode sub-item taps do nothing; otherwise the entry's order number is
        // returned as "sub_num" and the screen closes.
        if (!isExpro) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("sub_num", mIndexEntryInfo.getOrderNo());
        setResult(RESULT_OK, data);
        finish();
    }

    public void back() {
        if (isUpdata) {
            // The "updata" notification and RESULT_OK are sent only after a successful add, so
            // callers hear of a change only when the table was really added.
            EventManager.getInstance().notify(new ArrayList(), "updata");
            setResult(RESULT_OK);
            finish();
        } else
            finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的是BACK
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_buttom) {
            // The action depends on the current label, so the strings set in onCreate and
            // onRequestSucesss must match this one exactly.
            if (button.getText().toString().equals("开始督查")) {
                Intent intent = new Intent();
                // The HJWB tool opens its inspection as a web page; if the stored isDepart flag is
                // 1, the saved department and ward ids and names are added to its query.
                if (AbStrUtil.getNotNullStr(tableBean.getToolsShort()).equals("HJWB")) {//有环境清洁卫生自评表
                    Map<String, String> map = new HashMap<>();
                    map.put("title", tableBean.getIndexName());
                    map.put("indexLibId", tableBean.getIndexLibId() + "");
                    map.put("toolsId", tableBean.getToolsId() + "");
                    map.put("unitType", tableBean.getUnitType() + "");
                    map.put("pathBack", "1");
                    if (tools.getValue_int("isDepart", 0) == 1) {
                        map.put("departId", tools.getValue("depart_save_id"));
                        map.put("deptName", tools.getValue("depart_save_name"));
                        map.put("wardId", tools.getValue("ward_save_id"));
                        map.put("wardName", tools.getValue("ward_save_name"));
                    }
                    String url = AbStrUtil.getUrl(WebUrl.HJWB_URL, map, false);
                    Intent intent1 = new Intent(mcontext, WebMainActivity.class);
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                } else {
                    // All other tools open CheckListSimpleActivity with the same extras
                    // ExperienceTableActivity sends.
                    intent.putExtra("indexLibId", tableBean.getIndexLibId());
                    intent.putExtra("toolsId", tableBean.getToolsId());
                    intent.putExtra("toolsCode", tableBean.getToolsShort());
                    intent.putExtra("title", tableBean.getIndexName());
                    intent.putExtra("ctx_type", tableBean.getCtxType());
                    intent.setClass(this, CheckListSimpleActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                }

            } else//点击了 添加进本院
                AddToHosption();
        } else if (id == R.id.rl_back) {
            back();
        }
    }

    /**
     * 添加进 本院
     */
    private void AddToHosption() {
        showprocessdialog();
        try {
            JSONObject param = new JSONObject();
            // Sends the table's library and tool ids; the reply comes back to onRequestSucesss or
            // to the failure callbacks with code TO_HOSPOTION_SUC.
            param.put("indexLibId", tableBean.getIndexLibId());
            param.put("toolsId", tableBean.getToolsId());
            MainBizImpl.getInstance().onComomReq(this, TO_HOSPOTION_SUC, param, "index/addIndexToHospital");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
