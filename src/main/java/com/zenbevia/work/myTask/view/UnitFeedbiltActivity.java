/*
 * Lets the user edit a unit-completion filter and return it to the caller. The UnitCompleteBean
 * arrives in the "data" extra and is changed in place. Unit picks come back from
 * SelectedMvvmActivity under request 272 and are flattened into a comma-joined ward id string. The
 * tool list is fetched through UserHttps under JOB_SUCESS and shown in an ItemDialog, whose picks
 * set the tool id and name. Confirm returns the same bean with RESULT_OK, and reset clears its
 * unit and tool choices. The activity is also the RequestInterface callback for its own request,
 * so every reply first dismisses the progress dialog.
 */
package com.zenbevia.work.myTask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.myTask.model.ItemBean;
import com.zenbevia.work.myTask.model.UnitCompleteBean;
import com.zenbevia.work.myTask.utils.ItemDialog;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnitFeedbiltActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    TextView comfirmBtn;
    Button deapartTxt;
    Button tooltype_txt;
    /**
     * Filter shared with the caller; every handler mutates this one instance and confirm hands it
     * back.
     */
    UnitCompleteBean filterVo;
    /**
     * Cached tool list; it starts empty, so the first tap on the tool button sends a request and
     * later taps reuse the dialog built from the loaded list.
     */
    List<ItemBean> joblist = new ArrayList<>();
    /**
     * Built only after the tool list loads, and null until then.
     */
    ItemDialog dialog;
    /**
     * Task whose tools are listed; it is 0 when the intent has no "taskId" extra.
     */
    long taskId;
    /**
     * Request code that ties the tool-list request to its reply in onRequestSucesss.
     */
    public static final int JOB_SUCESS = 2;
    TextView resetBtn;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_feedbit_activity);
        setViews();

    }

    /**
     * Extras are read before the views are wired because the labels are seeded from filterVo: the
     * unit button shows how many units are in its map, and the tool button shows the stored tool
     * name or an empty string.
     */
    private void setViews() {
        // Expects extras holding a UnitCompleteBean under "data"; getExtras() is dereferenced
        // directly.
        filterVo = (UnitCompleteBean) getIntent().getExtras().getSerializable("data");
        taskId=this.getIntent().getLongExtra("taskId",0);
        deapartTxt = (Button) findView(R.id.deapartTxt);
        tooltype_txt=(Button) findView(R.id.tooltype_txt);
        resetBtn = (TextView) findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        comfirmBtn = (TextView) findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        ((CommonTopView) findView(R.id.commontopview)).init(this);
        deapartTxt.setOnClickListener(this);
        tooltype_txt.setOnClickListener(this);
        setDepartText(AbStrUtil.getMapSize(filterVo.getMaps()));
        tooltype_txt.setText(AbStrUtil.getNotNullStr(filterVo.getToolsName()));
    }

    /**
     * Stores the comma-separated unit ids as the bean's ward ids; an empty string is stored as it
     * is.
     */
    public void setAreas(String areas) {
        filterVo.setWardIds(areas);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deapartTxt:
                // Opens the unit picker with three int extras; the current selection map is passed
                // in a BundleParData under "data" only when the bean has one.
                Intent intent = new Intent(this, SelectedMvvmActivity.class);
                intent.putExtra("zcType", 1);
                intent.putExtra("selectType", 0);
                intent.putExtra("screen", 1);
                Bundle bundle = new Bundle();
                if (filterVo.getMaps() != null) {

                    BundleParData bundleParData = new BundleParData();
                    bundleParData.setMaps(filterVo.getMaps());
                    bundle.putSerializable("data", bundleParData);
                }

                intent.putExtras(bundle);
                // 272 is the request code that onActivityResult matches.
                startActivityForResult(intent, 272);
                break;
            case R.id.comfirmBtn:
                // Returns the edited bean itself as the result, under the "data" extra.
                Intent data = new Intent();
                Bundle dataBundle = new Bundle();
                dataBundle.putSerializable("data", filterVo);
                data.putExtras(dataBundle);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.resetBtn:
                // Blanks both labels and clears the bean's tool id and ward ids; the map is
                // emptied in place, or created if absent, so later getMaps() calls and the unit
                // picker get an empty non-null map.
                deapartTxt.setText("");
                tooltype_txt.setText("");
                filterVo.setTaskToolId(null);
                filterVo.setWardIds("");
                if (filterVo.getMaps() != null)
                    filterVo.getMaps().clear();
                else
                    filterVo.setMaps(new HashMap<String, List<ChrangeTwoChildren>>());

                break;
            case R.id.tooltype_txt:
                // A non-empty cache means the dialog already exists and is reopened without a
                // request; otherwise the progress dialog shows, and the dialog is built once the
                // reply reaches onRequestSucesss.
                if (joblist != null && joblist.size() > 0) {
                    dialog.show();
                } else {

                    showprocessdialog();
                    UserHttps.getInstace().getTaskToolsList(taskId, JOB_SUCESS, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A positive count fills the label pattern, so 3 gives "已选择3个单元"; zero or less blanks it.
     */
    private void setDepartText(int count) {
        if (count <= 0) {
            deapartTxt.setText("");
        } else {
            deapartTxt.setText("已选择" + count + "个单元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 272:
                // Only result code 0 with non-null data is applied: the returned map replaces the
                // bean's map and is then flattened into ward ids and the label count.
                if (resultCode == 0 && data != null) {
                    BundleParData parData = (BundleParData) data
                            .getSerializableExtra("data");
                    filterVo.setMaps(parData.getMaps());
                    onMutiChooseUnit(filterVo.getMaps());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Joins the unit ids from every list in the map's values, in the map's iteration order, and
     * cuts the trailing comma, so lists [3,5] and [7] give "3,5,7," and then "3,5,7". With no ids
     * the empty string is stored, and both branches refresh the unit label.
     */
    public void onMutiChooseUnit(Map<String, List<ChrangeTwoChildren>> map) {
        Collection<List<ChrangeTwoChildren>> set = map.values();
        Iterator<List<ChrangeTwoChildren>> it = set.iterator();
        String areas = "";
        while (it.hasNext()) {
            List<ChrangeTwoChildren> list = it.next();
            for (int i = 0; i < list.size(); i++) {
                areas = areas + list.get(i).getUnitId() + ",";
            }
        }
        if (areas.length() <= 0) {
            setAreas(areas);
            setDeparts();
        } else {
            setAreas(areas.substring(0, areas.length() - 1));
            setDeparts();
        }
    }

    public void setDeparts() {
        setDepartText(AbStrUtil.getMapSize(filterVo.getMaps()));
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataObject) {
        dismissdialog();
        if (requestCode == JOB_SUCESS) {
            try {
                // If the "data" array is missing, the exception is caught and only printed, and no
                // dialog is built.
                joblist = GsonUtils.getList(dataObject.optJSONArray("data").toString(), ItemBean.class);
                // Prefixes each tool name with its 1-based position, so tools "A" and "B" become
                // "事项1：A" and "事项2：B"; these prefixed names are what the dialog lists and what a
                // pick stores in the bean.
                int i = 1;
                for (ItemBean bean : joblist) {
                    bean.setToolName("事项" + i + "：" + bean.getToolName());
                    i++;
                }

                dialog = new ItemDialog(mcontext, "选择事项", joblist, new BaseLeftListDialog.ListDialogInter() {

                    @Override
                    public void onReleset() {

                    }

                    @Override
                    public void onItemClick(int position) {
                        // The position indexes joblist, the same list the dialog was built from,
                        // so the stored id and name match the chosen row.
                        filterVo.setTaskToolId(joblist.get(position).getId());
                        filterVo.setToolsName(joblist.get(position).getToolName());
                        tooltype_txt.setText(joblist.get(position).getToolName());
                        dialog.dismiss();

                    }

                    @Override
                    public void onComfirm() {

                    }

                    @Override
                    public void onAllBoolean(boolean flag) {

                    }

                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Shows the popup first, then fills in the list, the current value and the title.
     */
    public void showPop(QuestionTypePop pop, String title, List<JobListVo> list, String curData) {
        pop.show();
        pop.setList(list);
        pop.setTvText(curData);
        pop.setTvTitle(title);


    }

    @Override
    public void onRequestErro(String errorMsg, int requestType) {
        // Both failure paths hide the progress dialog and show a toast; joblist stays empty, so
        // the next tap on the tool button sends the request again.
        dismissdialog();
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onRequestFail(int requestType) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
