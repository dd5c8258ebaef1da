/*
 * Final step screen of a supervision record, with two buttons. One opens the record's detail page
 * in a web view; the other goes to a supervisor home screen. initView reads the ProblemDataVo
 * argument and wires both buttons to onClick, while the file-picking callbacks from
 * BaseAddFileFragment are left empty.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class EndingSupervisionFragment extends BaseAddFileFragment implements View.OnClickListener {
    String FRAG_TAG = EndingSupervisionFragment.class.getSimpleName();

    ProblemDataVo problemDataVo;
    private Button btnEnd;
    private Button btnDetails;

    public static EndingSupervisionFragment newInstance(ProblemDataVo problemDataVo) {
        EndingSupervisionFragment newInstance = new EndingSupervisionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", problemDataVo);
        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ending_supervision_fragment;
    }

    @Override
    public void initView() {

        // Replaced by an empty record when absent, so getId below always has an object to read.
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
        }
        btnEnd = findView(R.id.btn_end);
        btnDetails = findView(R.id.btn_details);
        btnEnd.setOnClickListener(this);
        btnDetails.setOnClickListener(this);


    }


    @Override
    public void AddImgFiles(List<LocalMedia> photo_list, String s) {

    }

    @Override
    public void onSelect(int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_details:
                // Passes the detail URL and the record id, converted to a string, as extras for
                // the web view.
                Intent intent = new Intent(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
                intent.putExtra("id", problemDataVo.getId() + "");
                startActivity(intent);

                break;
            case R.id.btn_end://结束
                // The isPdcaVersion setting picks the home screen: 1 opens
                // SupervisorHomeXHActivity, and any other value opens SupervisorHomeActivity.
                if (tools.getValue_int("isPdcaVersion") == 1){
                    StartActivity(SupervisorHomeXHActivity.class);
                }else{
                    StartActivity(SupervisorHomeActivity.class);
                }

                break;


        }
    }

    /**
     * Short code for this screen's tool, returned as the fixed value "WS".
     */
    @Override
    public String getToolsShort() {
        return "WS";
    }

    @Override
    protected void onChooseSuc(String img_date, String announceType) {

    }

}
