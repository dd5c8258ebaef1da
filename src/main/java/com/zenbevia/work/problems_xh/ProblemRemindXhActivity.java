/*
 * Shows improvement-reminder problem flows in a paged pull-to-refresh list, and lets the user
 * filter, open or delete them. The filterVo field is the shared query: initChildView fills its
 * defaults, the filter screen (request 4) replaces it, and the closed/not-closed radio buttons
 * change its search tag. Each of these changes resets to page 1, clears the rows and refetches
 * through getTaskList. Page replies land in onGetDataSuc. A delete reply (request 131168) goes
 * through onRequestSucesss to setDeletRes, which drops the row whose id matches deletTaskId.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.HospitalSteeringXhAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemRemindXhActivity extends BasepulltorefreshFilterActivity<ProblemDataXhVo> implements RequestInterface,OnItemClick,CommonTopView.RadioLinenter {
    HospitalSteeringXhAdapter adapter;
    long problemId;
    int toolsId	;
    DeletDialog2 deletDialog;
    /**
     * Id of the latest delete request, kept so setDeletRes can find the row to drop; a second
     * delete sent before the first reply overwrites it.
     */
    private long deletTaskId;
    /**
     * Status labels handed to the filter screen through filterVo.
     */
    String[] status2 = { "全部", "发现问题", "问题分析", "院感确认", "建议/管理要求","单元确认","改进评价","结束","强制结束" };
    ComonFilterVo filterVo=new ComonFilterVo();
    /**
     * Reads the filterVo field rather than the parameter; onActivityResult assigns the field just
     * before calling, so both hold the same object here.
     */
    protected void onFilterConfirm(ComonFilterVo filterVo2) {
        adapter.notifyDataSetChanged();
        page = 1;
        dataBeanList.clear();
        getListData();
        adapter.notifyDataSetChanged();
    }
    /**
     * Starts the list over from page 1; rows are cleared before the request so old rows do not
     * stay mixed with the new query.
     */
    void refreshData(){
        page = 1;
        dataBeanList.clear();
        getListData();

    }
    @Override
    protected void initChildView() {
        // Without the extra, toolsId stays 0.
        if (getIntent().hasExtra("toolsId")){
            toolsId= getIntent().getIntExtra("toolsId",0);
        }
        CommonTopView topView= (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("改进提醒");
        topView.setRigtext("筛选");


        topView.setRadioCenterVisibity(true,this);
        // Defaults to open flows, the same tag that rb_no sets.
        filterVo.setSearchTag("TAG_NOT_CLOSE");
        filterVo.setStatus2(status2);
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        filterVo.setXH(true);
        listView = (PullToRefreshListView) findView(R.id.listView);
        // The dialog hands back the row position stored by OnremoveUserByQccenter, and that row's
        // id is sent for deletion.
        deletDialog=new DeletDialog2(mcontext, "确认删除此任务？", postion -> {
            deletProblem(dataBeanList.get(postion).getId());
            deletDialog.dismiss();
        });
        // Request code 4 must match the check in onActivityResult, which takes the edited filter
        // back.
        topView.onRightClick(this,v -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
        adapter = new HospitalSteeringXhAdapter(mcontext, dataBeanList,false, this);// 加入ListView
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        refreshData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    @Override
    protected void onGetDataSuc(JSONObject json) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            dataBeanList.clear();
        }
        List<ProblemDataXhVo> temp = GsonUtils.getList(json.optJSONObject("data").optJSONArray("rows").toString(), ProblemDataXhVo.class);
        // A page of 10 or more rows turns on pull-up loading of the next page; fewer rows, say 7,
        // are taken as the last page and leave only pull-down refresh.
        if (temp.size() >= 10)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(temp);

        adapter.notifyDataSetChanged();
    }
    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }
    /**
     * Remembers the id for setDeletRes and sends it as a string under request id 131168, which
     * onRequestSucesss routes back.
     */
    public void deletProblem(long deletTaskId) {
        this.deletTaskId=deletTaskId;
        JSONObject json=new JSONObject();
        try {
            json.put("id",deletTaskId+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, json, "pdcaFlow/deletePdcaFlowResult");
    }
    @Override
    public void onGetDataErr() {
        adapter.notifyDataSetChanged();
    }
    public void getTaskList() {
        showUncacleBleProcessdialog();
        JSONObject json=null;
        try {
            // Starts from every filterVo field serialized by gson, then adds or overrides the
            // user's post, hospital and paging fields.
            json = new JSONObject(TaskUtils.gson.toJson(filterVo));
            json.put("postId",tools.getValue("postid"));
            json.put("comId", tools.getValue("hospital"));
            // Empty department or ward ids are put as null, which JSONObject.put treats as
            // removing the key, so that filter is left out.
            json.put("deptIds",AbStrUtil.isEmpty(filterVo.getDepartIds())?null:filterVo.getDepartIds());
            json.put("wardIds",AbStrUtil.isEmpty(filterVo.getAreaIds())?null:filterVo.getAreaIds());
            if (getIntent().hasExtra("toolsShort"))
                json.put("toolsShort",getIntent().getStringExtra("toolsShort"));
            // The toolsId carried over from filterVo is dropped from the request.
            json.remove("toolsId");
            if (!AbStrUtil.isEmpty(filterVo.getStartTime())){
                json.put("startTime",filterVo.getStartTime());
            }
            // checkType maps to toolsTypes as 10 to 2, 20 to 1 and 30 to 3; any other value sends
            // no toolsTypes.
            if (filterVo.getCheckType()==10){
                json.put("toolsTypes",2);
            }else if (filterVo.getCheckType()==20){
                json.put("toolsTypes",1);
            }else if (filterVo.getCheckType()==30){
                json.put("toolsTypes",3);
            }
            json.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 273,json, "pdcaFlow/searchPage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed filter-screen result is handled, and the returned filter replaces
        // filterVo entirely.
        if (requestCode==4&&resultCode==RESULT_OK){
            filterVo=(ComonFilterVo)data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public String getToolsShort(){
        return "WS";
    };

    @Override
    protected int getListViewId(){return R.id.listView;}

    @Override
    public void resetData() {
    }

    @Override
    public void onRequestSucesss(int requestId, JSONObject json) {
        // super runs first, so the base class also gets every reply; only the delete reply is
        // handled here.
        super.onRequestSucesss(requestId, json);
        switch (requestId){
            case 131168:
                setDeletRes(json);
                break;
        }
    }
    /**
     * Picks one of three screens, and the first match wins. A flow with super state 1 or lower and
     * sub-state 102, opened under a post for which isPostId is false, goes to the consulting
     * detail. Sub-state 611 or 621 opens a web detail page keyed by entryTaskId. Anything else
     * opens the progress screen with request code 2.
     */
    private void onTaskClick(ProblemDataXhVo taskVo) {
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        if (AbStrUtil.getNotNullInt(taskVo.getSuperState())<=1&&AbStrUtil.getNotNullInt(taskVo.getSuperSubState())==102&&!AbStrUtil.isPostId(postId)){
            Intent intent=new Intent(this,ConsultingDetailAcivity.class);
            intent.putExtra("id",taskVo.getId());
            intent.putExtra("wardId",taskVo.getWardId());
            startActivity(intent);
            return;
        }
        if (AbStrUtil.getNotNullInt(taskVo.getSuperSubState())==611||AbStrUtil.getNotNullInt(taskVo.getSuperSubState())==621){
            Map<String, String> map = new HashMap<>();
            map.put("entryTaskId", taskVo.getId()+"");
            String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL,map,false);
            final Intent intent1 = new Intent(this, WebMainActivity.class);
            intent1.putExtra("url", url);
            intent1.putExtra("id", taskVo.getId()+"");
            startActivity(intent1);
            return;
        }
        Intent intent=new Intent(this,ProblemProgressXHAcivity.class);
        intent.putExtra("data", taskVo);
        startActivityForResult(intent,2);

    }
    /**
     * Removes only the first row whose id equals deletTaskId, and the reply body is not read.
     * Returning right after the removal ends the for-each before it reads the changed list again.
     */
    protected void setDeletRes(JSONObject json) {
        for (ProblemDataXhVo taskVo : dataBeanList) {
            if (taskVo.getId()==deletTaskId){
                dataBeanList.remove(taskVo);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
    @Override
    public void OnItemClick(int postion, View view) {
        ProblemDataXhVo taskVo = dataBeanList.get(postion);
        // problemId records the last opened item.
        problemId = taskVo.getId();
        onTaskClick(taskVo);
    }
    @Override
    public void OnremoveUserByQccenter(int postion) {
        // The position stored here is what the dialog's confirm callback reads later.
        deletDialog.show();
        deletDialog.setDeletPosition(postion);
    }
    @Override
    public void radioLinenter(int res) {
        // rb_yes lists closed flows and rb_no lists open ones; other ids do nothing.
        switch (res) {
            case R.id.rb_yes:
                filterVo.setSearchTag("TAG_CLOSE");
                refreshData();
                break;
            case R.id.rb_no:
                filterVo.setSearchTag("TAG_NOT_CLOSE");
                refreshData();
                break;
        }
    }
}
