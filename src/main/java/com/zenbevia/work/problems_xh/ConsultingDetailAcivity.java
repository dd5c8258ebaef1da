/*
 * Shows one PDCA flow for consultation: on start it asks the server for the flow detail and for
 * the users of the ward passed in the intent. It lists those users, three at first with an expand
 * icon, and tapping a row calls onTell with that user's name. The next button submits the loaded
 * detail through addPdcaFlow. When that request succeeds, the screen opens
 * ProblemProgressXHAcivity with the new id and finishes. problemDataXhVo is empty until the detail
 * reply arrives, and selList stays the full user list while the adapter may show only part of it.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ReformVo;
import com.zenbevia.work.problems_xh.adapter.WaitingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 咨询详情
 */
public class ConsultingDetailAcivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
    CommonTopView topView;
    ListView lvPersonnel;
    Button btnNext;
    ImageView ivOpen;
    ProblemDataXhVo problemDataXhVo;
    WaitingAdapter adapter;
    /**
     * Request code for the ward user list; onRequestSucesss matches replies against it.
     */
    public static final int GET_INFEC_USERS = 0x2000;
    /**
     * Full user list from the server; the adapter may hold only its first three entries.
     */
    List<ReformVo> selList;
    /**
     * Request code for submitting the flow; a reply with this code starts the progress screen.
     */
    private final int ADD_PDCA_FLOW = 0x0101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.consulting_detail_activity);
        initView();
    }

    private void initView() {
        // Both extras fall back to 0 when the caller leaves them out.
        long id = getIntent().getLongExtra("id", 0);
        int wardId = getIntent().getIntExtra("wardId", 0);
        // One dialog covers both requests, and every reply, error or failure dismisses it, so
        // whichever returns first closes it.
        showprocessdialog();
        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(id, this);
        ProblemSeverXhUtils.getInstace().getInfecUsers(wardId, this, GET_INFEC_USERS);
        ivOpen = findView(R.id.iv_open);
        topView = findView(R.id.topView);
        btnNext = findView(R.id.btn_next);
        lvPersonnel = findView(R.id.lv_personnel);
        ivOpen.setOnClickListener(this);
        topView.init(this);
        btnNext.setOnClickListener(this);
        // Positions index into selList; while collapsed, the three rows shown are selList's first
        // three, so the index still matches.
        lvPersonnel.setOnItemClickListener((parent, v, position, id1) -> onTell(selList.get(position).getUserName()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_open:
                // Expanding swaps the three-item subset for the full list, and the icon is hidden
                // because it is no longer needed.
                adapter.setList(selList);
                ivOpen.setVisibility(View.GONE);
                break;
            //下一步
            case R.id.btn_next:
                // A tap before the detail reply has arrived does nothing, since there is nothing
                // to submit yet.
                if (problemDataXhVo == null) {
                    break;
                }
                ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, ADD_PDCA_FLOW);
                break;
        }
    }

    @Override
    public void onRequestSucesss(int what, JSONObject jsStr) {
        dismissdialog();
        switch (what) {
            case 131073:
                problemDataXhVo = GsonUtils.JsonToObject(jsStr.optJSONObject("data").toString(), ProblemDataXhVo.class);
                // The temporary-save flag is cleared on the parsed detail before the next button
                // can submit it.
                problemDataXhVo.setIsTemporarySave(0);
                break;
            case GET_INFEC_USERS:
                selList = GsonUtils.getList(jsStr.optJSONArray("data").toString(), ReformVo.class);
                setAdapter(selList);
                break;
            case ADD_PDCA_FLOW:

                Intent intent = new Intent(mcontext, ProblemProgressXHAcivity.class);
                // The reply's data field holds the new id as a string; it is converted with
                // getNotNullInt and stamped on the detail passed on.
                problemDataXhVo.setId(AbStrUtil.getNotNullInt(jsStr.optString("data")));
                intent.putExtra("data", problemDataXhVo);
                startActivity(intent);
                // Finishing keeps back navigation from returning to this screen once the flow has
                // been submitted.
                finish();
                break;

        }
    }

    /**
     * With more than three users only the first three are shown and the expand icon appears. For
     * example, 5 users give 3 rows plus the icon, while 3 users give 3 rows and no icon.
     */
    public void setAdapter(List<ReformVo> list) {
        if (list.size() > 3) {
            List<ReformVo> infecPersonManList = new ArrayList<>();
            infecPersonManList.add(list.get(0));
            infecPersonManList.add(list.get(1));
            infecPersonManList.add(list.get(2));
            adapter = new WaitingAdapter(this, infecPersonManList);
            lvPersonnel.setAdapter(adapter);
            ivOpen.setVisibility(View.VISIBLE);
        } else {
            adapter = new WaitingAdapter(this, list);
            lvPersonnel.setAdapter(adapter);
            ivOpen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestErro(String error, int what) {
        // Errors and network failures both close the dialog and show a toast, and nothing is
        // retried.
        dismissdialog();
        ToastUtils.showToast(this, error);

    }

    @Override
    public void onRequestFail(int what) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
