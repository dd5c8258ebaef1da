/*
 * Builds the supervision-book home for task type 7, with three list pages for to-do, improving and
 * finished items, four shortcut tabs and a filter button. getFragmentList reads toolsId, toolsCode
 * and isDepart from the launching intent and creates one HospitalSteeringXhFragment per status;
 * getTabsList uses those ids in its intents. The shared filterVo goes to FeedbackFilterActivity
 * and comes back through onActivityResult, which sets mUpdata and asks the visible page to reload.
 * Every onResume requests tab counts, and onRequestSucesss shows them as badges on the first two
 * pages.
 */
package com.zenbevia.work.problems_xh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseWorkActivty;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.task.statistics.xh.DataStatisticsXhActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SupervisorHomeXHActivity extends BaseWorkActivty implements RequestInterface {
    /**
     * imags and titles are parallel arrays of four entries each; getTabsList loops over
     * imags.length and indexes both arrays.
     */
    int[] imags = {R.drawable.data, R.drawable.record, R.drawable.shouldmeet, R.drawable.kaishidudao};
    String[] titles = {"数据统计", "历史记录", "应知应会", "添加督导"};
    /**
     * This filter is exposed through getFilterVo and replaced with a new instance when the filter
     * screen returns, so any reference taken earlier still points at the old filter.
     */
    ComonFilterVo filterVo = new ComonFilterVo();
    /**
     * Set to true by every filter-driven reload and never reset in this class; other code reads it
     * through ismUpdata.
     */
    boolean mUpdata = false;

    /**
     * The type tag is passed to the count request. onRequestSucesss does not check it.
     */
    public static final int TYPE_DATA_COUNT = 0x111;

    @Override
    public void getTabsList() {
        for (int i = 0; i < imags.length; i++) {
            Intent intent = new Intent();
            switch (i) {
                // Index 0 and any index outside 1 to 3 both open data statistics.
                case 0:
                default:
                    intent.setClass(mcontext, DataStatisticsXhActivity.class);
                    intent.putExtra("type", getTaskType());
                    break;
                case 1:
                    intent.setClass(mcontext, ProblemHistoryXhActivity.class);
                    intent.putExtra("type", getTaskType());
                    break;
                case 2:
                    // The knowledge page URL is built from NEED_KNOW_URL with toolsCode set to
                    // toolsId as a string (toolsId 5 becomes "5"), the stored user_id, and source
                    // "0".
                    Map<String, String> maps = new HashMap<>();
                    maps.put("toolsCode", toolsId + "");
                    maps.put("userId", tools.getValue("user_id"));
                    maps.put("source", "0");
                    intent.setClass(mcontext, WebMainActivity.class);
                    intent.putExtra("origin", getOrigin());
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, maps, true));
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                case 3:
                    intent.setClass(mcontext, ProblemPrepairActivity.class);
                    intent.putExtra("isOpen", false);
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
            }
            tablelay.addTab(getTablView(titles[i], imags[i], intent));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initChild() {
        super.initChild();
        // fixed tab mode
        mTab.setTabMode(1);
        mTab.setTabGravity(Gravity.CENTER);
        // The initial filter uses XH mode with the tools picker hidden, the ws flag set, and
        // toolsCode "WS" from getToolsShort.
        filterVo.setXH(true);
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        filterVo.setToolsCode(getToolsShort());
        // On page index 2 (finished improvements) the filter switches to XH record mode; on the
        // other pages it uses plain XH mode. Request code 4 matches the 0x04 checks in
        // onActivityResult.
        topview.getRightTextView().setOnClickListener(view -> {
            filterVo.setXH(mViewPager.getCurrentItem() != 2);
            filterVo.setXhrecord(mViewPager.getCurrentItem() == 2);
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });

     mViewPager.setCurrentItem(0);
    }

    @Override
    public String getWorkTitle() {
        // A Umeng event is sent every time the title is requested.
        Map<String, String> ubmap = AbViewUtil.getMapSign();
        ubmap.put("Um_Key_PdcaVersion", "新督导本");
        MobclickAgent.onEvent(this, "Um_Event_Pdca", ubmap);
        return "督导本";
    }

    public ComonFilterVo getFilterVo() {
        return filterVo;
    }

    @Override
    public void getFragmentList() {
        // Each status index i becomes the page index handed to newInstance, which is also the
        // index onFilterConfirm later receives.
        status2 = new String[]{"待办事项", "改进中", "结束改进"};
        // toolsId is -1 when the extra is absent. These ids are also what getTabsList puts into
        // its intents.
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        int isDepart = getIntent().getIntExtra("isDepart", 0);
        tools.putValue("isDepart", isDepart);
        for (int i = 0; i < status2.length; i++) {
            listfragment.add(HospitalSteeringXhFragment.newInstance(getTaskType(), toolsId, i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts refresh on every resume, including the return from the filter screen or any tab
        // screen.
        getTypeDataCount();
    }

    @Override
    public void getTypeDataCount() {
        SensoryServer.getPdcaTabCountMap(filterVo, TYPE_DATA_COUNT, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the filter replaces filterVo before reloading. RESULT_FIRST_USER reloads
        // with the current filter, and an OK result for request 2 does the same. Each branch acts
        // only if the visible page is a HospitalSteeringXhFragment.
        if (requestCode == 0x04 && resultCode == RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().getSerializable("data") != null) {
                this.filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
                int item = mViewPager.getCurrentItem();
                if (listfragment.get(item) instanceof HospitalSteeringXhFragment) {
                    this.mUpdata = true;
                    ((HospitalSteeringXhFragment) listfragment.get(item)).onFilterConfirm(item);
                }
            }
        } else if (requestCode == 0x04 && resultCode == RESULT_FIRST_USER) {
            int item = mViewPager.getCurrentItem();
            if (listfragment.get(item) instanceof HospitalSteeringXhFragment) {
                this.mUpdata = true;
                ((HospitalSteeringXhFragment) listfragment.get(item)).onFilterConfirm(item);
            }
        } else if (requestCode == 0x02 && resultCode == RESULT_OK) {
            int item = mViewPager.getCurrentItem();
            if (listfragment.get(item) instanceof HospitalSteeringXhFragment) {
                this.mUpdata = true;
                ((HospitalSteeringXhFragment) listfragment.get(item)).onFilterConfirm(item);
            }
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
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            back();
        }
    }

    public void back() {
        this.finish();
    }

    Badge badge = null;
    // 改进中
    Badge badge1 = null;

    @Override
    public void onRequestSucesss(int type, JSONObject rootJson) {
        Log.d("typedata", rootJson.toString());
        // optInt yields 0 for a missing key; for example, a response of {"data":{"TAG_BACKLOG":3}}
        // puts 3 on tab 0 and 0 on tab 1.
        int typeData2 = rootJson.optJSONObject("data").optInt("TAG_BACKLOG");
        int typeData3 = rootJson.optJSONObject("data").optInt("TAG_IMROVING");
        for (int i = 0; i < mTab.getTabCount(); i++) {

            // Tab views are reached as children of the first child of mTab.
            View tabView = ((ViewGroup) mTab.getChildAt(0)).getChildAt(i);
            switch (i) {
                case 0:// 待办事项
                    // Each badge is created and bound only once, then reused, so repeated count
                    // requests update one badge instead of stacking new ones.
                    if (badge == null) {
                        badge = new QBadgeView(this).bindTarget(tabView);
                        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge.setBadgeNumber(typeData2);
                    break;
                case 1://改进中
                    if (badge1 == null) {
                        badge1 = new QBadgeView(this).bindTarget(tabView);
                        badge1.setBadgeGravity(Gravity.END | Gravity.TOP);
                    }
                    badge1.setBadgeNumber(typeData3);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onRequestErro(String erro, int type) {
        // Both failure paths dismiss the progress dialog and show a toast; the badges keep their
        // last values.
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int type) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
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
}
