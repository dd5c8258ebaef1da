package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.acaide.main.business.HospitalSteeringFragment;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseWorkActivty;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.TypeDataCunntVo;
import com.zenbevia.work.task.statistics.DataStatisticsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SupervisorHomeActivity extends BaseWorkActivty implements RequestInterface {



    public static final int TYPE_DATA_COUNT = 0x111;
    private String comId;

    int[] imags = {R.drawable.data, R.drawable.record, R.drawable.shouldmeet, R.drawable.kaishidudao};
    String[] titles = {"数据统计", "历史记录", "应知应会", "添加督导"};
    ComonFilterVo filterVo = new ComonFilterVo();
    boolean mUpdata = false;

    @Override
    public void getTabsList() {
        for (int i = 0; i < imags.length; i++) {
            Intent intent = new Intent();
            switch (i) {
                case 0:
                    intent.setClass(mcontext, DataStatisticsActivity.class);
                    intent.putExtra("type", getTaskType());
                    break;
                case 1:
                    intent.setClass(mcontext, ProblemHistoryActivity.class);
                    intent.putExtra("type", getTaskType());
                    break;
                case 2:
                    Map<String, String> map = new HashMap();
                    map.put("toolsCode", toolsId + "");
                    map.put("userId", tools.getValue("user_id"));
                    map.put("source", "0");
                    intent.setClass(mcontext, WebMainActivity.class);
                    intent.putExtra("origin", getOrigin());
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true));
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                case 3:
                    intent.setClass(mcontext, ProblemPrepairActivity.class);
                    intent.putExtra("isOpen", false);
                    break;
            }
            tablelay.addTab(getTablView(titles[i], imags[i], intent));
        }
    }

    @Override
    public void initChild() {
        super.initChild();
        comId = tools.getValue("hospital");
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        filterVo.setStudus(false);
        filterVo.setStatus2(status2);
        //显示右边的筛选
        topview.getRightTextView().setOnClickListener(v -> {
            Intent intent = new Intent(SupervisorHomeActivity.this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
    }
    //督导本
    @Override
    public String getWorkTitle() {
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_PdcaVersion", "老督导本");
        MobclickAgent.onEvent(this, "Um_Event_Pdca", mapSign);
        return "督导本";
    }

//------------------------------------督导本筛选数据源
    public ComonFilterVo getFilterVo() {
        return filterVo;
    }
    @Override
    public void getFragmentList() {
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        int isDepart = getIntent().getIntExtra("isDepart", 0);
        tools.putValue("isDepart", isDepart);
        for (int i = 0; i < status2.length; i++) {
            listfragment.add(HospitalSteeringFragment.newInstance(getTaskType(), i));
        }

    }

//未读数字
    @Override
    public void getTypeDataCount() {

        SensoryServer.getTypeDataCount(filterVo, comId, TYPE_DATA_COUNT, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if(data.getSerializableExtra("data")!=null&&data.getSerializableExtra("data") instanceof ComonFilterVo){
                filterVo = (ComonFilterVo) data.getSerializableExtra("data");
            }
            int position = mViewPager.getCurrentItem();

            if(listfragment.get(position) instanceof HospitalSteeringFragment){
                 mUpdata=true;
                ((HospitalSteeringFragment) listfragment.get(position)).onFilterConfirm(position);
            }
            getTypeDataCount();
        } else if (requestCode == 4 && resultCode == 1) {
            int position = mViewPager.getCurrentItem();
            if(listfragment.get(position) instanceof HospitalSteeringFragment){
                mUpdata=true;
                ((HospitalSteeringFragment) listfragment.get(position)).onFilterConfirm(position);
            }
            getTypeDataCount();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean ismUpdata() {
        return mUpdata;
    }

    @Override
    public int getOrigin() {
        return 7;
    }

    @Override
    public int getTaskType() {
        return 7;
    }

    @Override
    public String getToolsShort() {
        return "WS";
    }

    @Override
    public int getTopColor() {
        return R.color.toplay_color;
    }



    /*
     * 退出PDCA
     * */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            back();
        }
    }

    public void back() {
        finish();
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        Log.d("typedata", response.toString());
        TypeDataCunntVo vo = (TypeDataCunntVo) GsonUtils.JsonToObject(response.optJSONObject("data").toString(), TypeDataCunntVo.class);
        for (int i = 0; i < mTab.getTabCount(); i++) {
            View tabView = ((ViewGroup) mTab.getChildAt(0)).getChildAt(i);
            switch (i) {
                case 0:
                    break;
                case 1:
                    if (badge == null) {
                        badge = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge.setBadgeNumber(vo.getInfecDataCount());
                    break;
                case 2:
                    if (badge1 == null) {
                        badge1 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge1.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge1.setBadgeNumber(vo.getDeptDataCount());
                    break;
                case 3:
                    if (badge2 == null) {
                        badge2 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge2.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge2.setBadgeNumber(vo.getSupstate1Count());
                    break;
                case 4:
                    if (badge3 == null) {
                        badge3 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge3.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge3.setBadgeNumber(vo.getSupstate2Count());
                    break;
                case 5:
                    if (badge4 == null) {
                        badge4 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge4.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge4.setBadgeNumber(vo.getSupstate3Count());
                    break;
                case 6:
                    if (badge5 == null) {
                        badge5 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge5.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge5.setBadgeNumber(vo.getSupstate4Count());
                    break;
                case 7:
                    if (badge6 == null) {
                        badge6 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge6.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge6.setBadgeNumber(vo.getSupstate5Count());
                    break;
                case 8:
                    if (badge7 == null) {
                        badge7 = new QBadgeView(SupervisorHomeActivity.this).bindTarget(tabView);
                        badge7.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge7.setBadgeNumber(vo.getSupstate6Count());
                    break;
            }
        }
    }

    Badge badge;
    Badge badge1;
    Badge badge2;
    Badge badge3;
    Badge badge4;
    Badge badge5;
    Badge badge6;
    Badge badge7;

    @Override
    public void onRequestErro(String info, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, info);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
