/*
 * Collects the unit, check type and task time for a new problem record, then hands them to the
 * next progress screen. initView fills the shared problemDataVo from stored values. It uses a
 * saved unit when isDepart is 1, or a default ward for part-time users. Tapping departTv opens
 * SelectedCellActivity, and its result flows through onActivityResult, onChooseSuc and
 * setDepartAndWard, which overwrite the unit and recompute the check type. The next button checks
 * the role and the unit, then starts one of two progress activities depending on isPdcaVersion and
 * finishes this one.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;

import java.util.List;

public class ProblemPrepairActivity extends BaseFragmentActivity implements View.OnClickListener {
    Button nextBtn;
    LinearLayout parent;
    /**
     * Shared state of this screen: initView and setDepartAndWard write the unit and toolsType into
     * it, and onClick reads it. A deptId of 0 or less blocks the next button.
     */
    ProblemDataVo problemDataVo = new ProblemDataVo();
    TextView departTv, nameTv, typeTv, timeTv;
    String toolsCode;
    /**
     * Read with a default of 0 and passed on only in the upgraded flow's ProblemDataXhVo.
     */
    int toolsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public void initView() {
        toolsCode = getIntent().getStringExtra("toolsCode");
        toolsId = getIntent().getIntExtra("toolsId", 0);
        EventManager.getInstance().notify("", "refresh_unit");
        CommonTopView topview = (CommonTopView) findView(R.id.topView);
        topview.init(this);
        nextBtn = (Button) findView(R.id.btn_next);
        parent = (LinearLayout) findView(R.id.parent);
        departTv = (TextView) findView(R.id.departTv);
        nextBtn.setOnClickListener(this);
        departTv.setOnClickListener(this);
        nameTv = (TextView) findView(R.id.name);
        typeTv = (TextView) findView(R.id.type);
        timeTv = (TextView) findView(R.id.time);
        nameTv.setText(tools.getValue("name"));
        int isDepart = tools.getValue_int("isDepart", 0);//全科不需要选科室:0是 1否
        // The saved unit is used only when isDepart is exactly 1 and both saved ward and depart
        // names are non-empty. Any other case falls to the part-time default or to a plain 抽查
        // type.
        if (isDepart == 1 && !AbStrUtil.isEmpty(tools.getValue("ward_save_name")) && !AbStrUtil.isEmpty(tools.getValue("depart_save_name"))) {
            problemDataVo.setDeptId(tools.getValue_int("depart_save_id"));
            problemDataVo.setWardId(tools.getValue_int("ward_save_id"));
            problemDataVo.setDeptName(tools.getValue("depart_save_name"));
            problemDataVo.setWardName(tools.getValue("ward_save_name"));
            departTv.setText(AbStrUtil.strContactStr(problemDataVo.getWardName(), "-", problemDataVo.getDeptName()));
            if (TaskUtils.isPartTimeJob(mcontext)) {
                // The ward id is turned into a string and checked by strCompareStr against the
                // comma-split wardIds value. For example, wardIds "3,7" becomes ["3","7"] and ward
                // id 7 becomes "7". A true result gives toolsType 1, otherwise 2.
                if (AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), problemDataVo.getWardId() + "")) {
                    problemDataVo.setToolsType(1);
                    // The label set here is rewritten at the end of initView from toolsType, so
                    // toolsType decides the final text.
                    typeTv.setText("自查");
                } else {
                    problemDataVo.setToolsType(2);
                    typeTv.setText("抽查");
                }
            } else {
                problemDataVo.setToolsType(2);
                typeTv.setText("抽查");
            }
        } else if (TaskUtils.isPartTimeJob(mcontext)) {//协管需要自动分配单元信息
            // When isWardState is true no default unit is filled in, so the unit stays as the vo
            // was built until one is picked through departTv.
            if (!TaskUtils.isWardState(this)) {
                String departId = tools.getValue("defult_depart_id");
                // An empty defult_depart_id is mapped to "0" so Integer.valueOf does not throw on
                // it. A resulting 0 makes the next button ask for a unit.
                problemDataVo.setDeptId(Integer.valueOf(departId.equals("") ? "0" : departId));
                problemDataVo.setWardId(tools.getValue_int("wardId"));
                problemDataVo.setDeptName(tools.getValue("defultDepartName"));
                problemDataVo.setWardName(tools.getValue("wardName"));
                // An empty ward name shows just the department name, with no leading "-".
                departTv.setText((AbStrUtil.isEmpty(problemDataVo.getWardName()) ? "" : problemDataVo.getWardName() + "-") + problemDataVo.getDeptName());//科室默认
            }
            problemDataVo.setToolsType(1);//协管默认自查
        } else {//pdca:抽查控评
            problemDataVo.setToolsType(2);
        }
        timeTv.setText(TaskUtils.getLoaclTime());
        problemDataVo.setTaskTime(TaskUtils.getLoaclTime());
        // The final label comes from toolsType: 2 shows "抽查", and any other value shows "自查".
        typeTv.setText(problemDataVo.getToolsType() == 2 ? "抽查" : "自查");
    }

    @Override
    public String getToolsShort() {
        return "WS";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The checks run in order. A postid of "5" is stopped first with a tips dialog,
                // before the unit check, and nothing is launched.
                if (tools.getValue("postid").equals("5")) {
                    DyUtils.showTips(this, "您的角色属于“暗访人员”，无权限发起院内协同的PDCA督导本。\n（需至“ 我的>编辑个人资料  ”重新选择角色并提交审核通过后才能操作）", "知道了", null);
                    return;
                }
                if (problemDataVo.getDeptId() <= 0) {
                    ToastUtils.showToast(this, "请先选择单元");
                    return;
                }
                // With isPdcaVersion 1, the unit, name, post, toolsType and toolsId are copied
                // into a new ProblemDataXhVo for ProblemProgressXHAcivity. Otherwise problemDataVo
                // itself goes to ProblemProgressAcivity. Both paths call finish(), so Back does
                // not return to this screen.
                if (tools.getValue_int("isPdcaVersion") == 1) { //升级版！！！
                    ProblemDataXhVo vo = new ProblemDataXhVo();
                    vo.setDeptId(problemDataVo.getDeptId());
                    vo.setWardId(problemDataVo.getWardId());
                    vo.setDeptName(problemDataVo.getDeptName());
                    vo.setWardName(problemDataVo.getWardName());
                    vo.setCnName(tools.getValue("name"));
                    vo.setToolsShort(getToolsShort());
                    vo.setPostId(tools.getValue("postid"));
                    vo.setPostName(tools.getValue("postName"));
                    vo.setToolsType(problemDataVo.getToolsType());
                    vo.setToolsId(toolsId);
                    Intent intent = new Intent(mcontext, ProblemProgressXHAcivity.class);
                    intent.putExtra("data", vo);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    intent.putExtra("data", problemDataVo);
                    startActivity(intent);
                    finish();
                }


                break;
            case R.id.departTv:
                // is_radio is sent as true, and the selection comes back under request code 272 in
                // radio_unit_list.
                Intent intent = new Intent(this, SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, 272);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == RESULT_OK) {
            List<NewDepartVos.DataBean.ChildrenBean> listBean = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            // A null or empty list leaves the current unit unchanged. With several entries, only
            // the first is applied.
            if (listBean == null || listBean.size() == 0) {
                return;
            }
            onChooseSuc(listBean.get(0));
        }

    }

    /**
     * A part-time user who picks a unit whose ward id fails the wardIds check must confirm a
     * dialog first. Cancelling keeps the previous unit, and confirming applies the new one. Other
     * users, and units that pass the check, are applied directly.
     */
    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean itembean) {
        if (TaskUtils.isPartTimeJob(mcontext) && !AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), itembean.getWordDepartId() + "")) {
            showFirstDialog(this, "您已选择其他单元,将进入抽查模式,请谨慎操作！", "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();
                    setDepartAndWard(itembean);
                }
            });
        } else {
            setDepartAndWard(itembean);
        }
    }


    /**
     * Overwrites all four unit fields and recomputes toolsType with the same wardIds rule that
     * initView uses, so the check type follows the last chosen unit.
     */
    private void setDepartAndWard(NewDepartVos.DataBean.ChildrenBean itembean) {
        problemDataVo.setDeptName(itembean.getName());
        problemDataVo.setWardName(itembean.getWordName());
        problemDataVo.setDeptId(itembean.getId());
        problemDataVo.setWardId(itembean.getWordDepartId());
        departTv.setText(AbStrUtil.strContactStr(itembean.getWordName(), "-", itembean.getName()));
        if (TaskUtils.isPartTimeJob(mcontext)) {
            if (AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), itembean.getWordDepartId() + "")) {
                problemDataVo.setToolsType(1);//自查
                typeTv.setText("自查");
            } else {
                problemDataVo.setToolsType(2);//抽查
                typeTv.setText("抽查");
            }
        } else {
            problemDataVo.setToolsType(2);//非协管抽查
            typeTv.setText("抽查");
        }
    }

    public int getLayoutId() {
        return R.layout.problem_prepair_layout;
    }


}
