/*
 * Shows the two buttons of a closed-loop PDCA task, re-supervise and view details, for the
 * ProblemDataXhVo passed through the arguments. Re-supervise opens the already-made copy when
 * copyResultId is positive. Otherwise it sends reAddPdcaFlow with the name, post id and ward id
 * from tools, and the reply's new id is opened. Both ways go through setIntent, which starts
 * ProblemProgressXHAcivity and finishes the host activity. View details opens the task's web
 * detail page keyed by entryTaskId.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ProblemDataXhVo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 闭环状态 重新督导、查看详情按钮设置
 */
public class EndingSupervisionXHFragment extends BaseAddFileFragment implements View.OnClickListener {
    String FRAG_TAG = "EndingSupervisionXHFragment";
    private Button btnEnd;
    private Button btnDetails;
    ProblemDataXhVo problemDataVo;

    /**
     * The task is stored under "data", the key initView reads it back from.
     */
    public static EndingSupervisionXHFragment newInstance(ProblemDataXhVo data) {
        EndingSupervisionXHFragment fragment = new EndingSupervisionXHFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_end:
                // A positive copyResultId means a copy already exists, so it is opened directly
                // without a request.
                if (problemDataVo.getCopyResultId() > 0) {
                    setIntent(problemDataVo.getCopyResultId());
                } else {
                    showprocessdialog();
                    // The reply arrives in onRequestSucesss, which opens the task id the server
                    // returns.
                    ProblemSeverXhUtils.getInstace().reAddPdcaFlow(tools.getValue("name"), tools.getValue("postid"), tools.getValue_int("wardId"), problemDataVo.getId(), this);
                }
                break;
            case R.id.btn_details:
                Map<String, String> map = new HashMap<>();
                map.put("entryTaskId", "" + problemDataVo.getId());
                // The detail URL gets the task id as its entryTaskId parameter; the id is also
                // passed as a string extra.
                String mUrl = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                Intent intent2 = new Intent(getActivity(), WebMainActivity.class);
                intent2.putExtra("url", mUrl);
                intent2.putExtra("id", "" + problemDataVo.getId());
                startActivity(intent2);
                break;
        }

    }

    @Override
    public void onRequestSucesss(int what, JSONObject jsStr) {
        super.onRequestSucesss(what, jsStr);
        dismissdialog();
        // Re-adding is the only request this fragment sends, so any success reply is taken as the
        // new task's id.
        setIntent(AbStrUtil.getNotNullInt(jsStr.optString("data")));
    }

    /**
     * The next screen gets a fresh object carrying only the id and the toolsId of the current
     * task.
     */
    private void setIntent(int taskId) {
        ProblemDataXhVo vo = new ProblemDataXhVo();
        vo.setId(taskId);
        vo.setToolsId(problemDataVo.getToolsId());
        Intent intent = new Intent(getActivity(), ProblemProgressXHAcivity.class);
        intent.putExtra("data", vo);
        startActivity(intent);
        // The host activity is closed so that back leads past this finished task.
        getActivity().finish();
    }

    @Override
    protected void onChooseSuc(String filePath, String fileName) {

    }

    @Override
    public void initView() {
        problemDataVo = (ProblemDataXhVo) getArguments().getSerializable("data");
        // Missing arguments fall back to an empty object so the getters below work without null
        // checks.
        if (problemDataVo == null) problemDataVo = new ProblemDataXhVo();
        btnEnd = findView(R.id.btn_end);
        btnDetails = findView(R.id.btn_details);
        btnEnd.setOnClickListener(this);
        int state = AbStrUtil.getNotNullInt(problemDataVo.getSuperSubState());
        // For sub-states 611 and 621 the re-supervise button is hidden, and only details remain.
        if (state == 611 || state == 621) btnEnd.setVisibility(View.GONE);
        btnDetails.setOnClickListener(this);
        if (problemDataVo.getCopyResultId() > 0) {
            // The label changes when a copy exists, matching the direct-open branch in onClick.
            btnEnd.setText("已重新督导，去查看");
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> listImgPath, String title) {


    }

    @Override
    public int getLayoutId() {
        return R.layout.ending_supervision_xh_fragment;
    }

    @Override
    public void onSelect(int mPosition) {

    }

    @Override
    public String getToolsShort() {
        return "WS";
    }
}
