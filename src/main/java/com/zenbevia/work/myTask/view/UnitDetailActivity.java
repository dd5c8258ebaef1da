/*
 * Shows one ward/department unit of a summary quality-control task: its header, its list of check
 * items, a submit button and a reminder button. UnitDetailModel reports back through loadData,
 * addSuccss and the progress/toast callbacks, and loadData fills the header and builds or merges
 * the adapter list. Adapter callbacks route item actions. action runs local checks and then asks
 * the model for permission, while look and startAction open child screens with request code 4.
 * When a child screen returns, onActivityResult reloads and sets isUpData so that back()
 * broadcasts "update_task". The field bean and the photo row index curPosition are shared across
 * these callbacks.
 */
package com.zenbevia.work.myTask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.UnitDetailActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.TaskActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.myTask.adapter.UnitDetailAdapter;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.zenbevia.work.myTask.viewmodel.UnitDetailModel;
import com.zenbevia.work.task.HistoryTaskActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe 单元质控任务执行列表
 */


public class UnitDetailActivity extends BaseAddFileActivity implements UnitDetailModel.DataListener, UnitDetailAdapter.OnItemClick
        , View.OnClickListener, UnitDetailAdapter.PivLierster {
    UnitDetailActivityBinding binding;
    UnitDetailModel viewModel;
    UnitDetailAdapter adapter;
    /**
     * Last unit loaded by loadData; look and setOriginTaskBean read it, so they depend on a load
     * having completed.
     */
    ExecuteBean bean;
    /**
     * Adapter row that photo adds and deletes target; set by onAdapterAddPhoto/onAdapterDelet
     * before addAttachments reads it.
     */
    int curPosition;
    /**
     * 1 means pending, 3 means copied to me, anything else means published by me; values above 1
     * hide submit, allow reminders and switch the adapter's boolean flag.
     */
    int searchTag;
    long taskId;
    /**
     * Set once a child screen returns, so leaving this screen tells listeners to refresh.
     */
    boolean isUpData;
    /**
     * Stays -1 unless the first item carries a non-null isTaskStart; any value <= 0 blocks submit
     * and reminders.
     */
    int isStartInt = -1; //是否开始默认一个初始值判断开始状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.unit_detail_activity);
        // Defaults to 0 when the extra is absent; the wardId below also defaults to 0.
        taskId = getIntent().getLongExtra("taskId", 0L);
        int wardId = getIntent().getIntExtra("wardId", 0);
        // Defaults to 1, the pending view, when the extra is absent.
        searchTag = getIntent().getIntExtra("searchTag", 1);
        viewModel = new UnitDetailModel(this, taskId, wardId, searchTag);
        binding.setViewModel(viewModel);
        binding.commontopview.setLeftClick(this);
        binding.fabNotification.setOnClickListener(this);
        if (searchTag > 1) binding.tvComit.setVisibility(View.GONE);
        setMaxSize(6);// 上传图片时最多6张
        // Picks the analytics source label; for example searchTag 2 falls to the else branch and
        // sends "我发布".
        String source = "待执行";
        if (searchTag == 3) source = "抄送我";
        else if (searchTag == 1) source = "待执行";
        else source = "我发布";
        onEvent(source, "Um_Event_TaskWardDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadData(JSONObject datas) {
        JSONObject obj = datas.optJSONObject("data");
        ExecuteBean bean = (ExecuteBean) GsonUtils.JsonToObject(obj.toString(), ExecuteBean.class);
        // Kept in the field because later callbacks such as look and startAction read the unit's
        // dept/ward ids and names.
        this.bean = bean;


        // Hidden when there are no check indexes; otherwise only the listener is attached, so a
        // button hidden in onCreate for searchTag > 1 stays hidden.
        int isComit = bean.getHasCheckIndex();
        if (isComit <= 0) binding.tvComit.setVisibility(View.GONE);
        else binding.tvComit.setOnClickListener(this);
        // Reminder shows only in non-pending views with unfinished items; for example 3 of 5
        // finished with searchTag 2 shows it, and 5 of 5 hides it.
        binding.fabNotification.setVisibility(searchTag > 1 && bean.getFinishIndexCnt() < bean.getTotalIndexCnt() ? View.VISIBLE : View.GONE);
        binding.tvName.setText(bean.getWardName() + "-" + bean.getDeptName());
        binding.tvNumber.setText(bean.getFinishIndexCnt() + "/" + bean.getTotalIndexCnt() + " 项");
        // finishState 1 is done (list colour), 3 is overdue (red), and any other value is
        // unfinished (black); the label below uses the same mapping.
        int txtColor = bean.getFinishState() == 1 ? R.color.list_content : bean.getFinishState() == 3 ? R.color.color_F84747 : R.color.black;
        binding.tvState.setTextColor(ContextCompat.getColor(this, txtColor));
        String txt = bean.getFinishState() == 1 ? "已完成" : bean.getFinishState() == 3 ? "已逾期" : "未完成";
        binding.tvState.setText(txt);


        if (!ListUtils.isEmpty(bean.getDeptIndexList())) {
            ExecuteBean.ExecuteChindBean childBean = bean.getDeptIndexList().get(0);
            // The start state for the whole screen comes from the first item only.
            if (childBean.getIsTaskStart() != null) isStartInt = childBean.getIsTaskStart();

            // The first load creates the adapter; later reloads merge into the adapter's existing
            // list so that row objects of index type 3 are kept.
            if (adapter == null) {
                adapter = new UnitDetailAdapter(this, bean.getDeptIndexList(), searchTag > 1 ? true : false, this);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.recyclerView.setAdapter(adapter);//设置Adapter
                adapter.setOnItemClick(this);
            } else {
                // Merge by position: each incoming item replaces the entry at the same index
                // unless its indexType is 3, in which case the old entry stays. For incoming types
                // [1,3,2], rows 0 and 2 are replaced and row 1 is kept. The reloaded list must not
                // be longer than the current one, or set() goes past the end.
                List<ExecuteBean.ExecuteChindBean> execute = adapter.getmList();
                int i = 0;
                for (ExecuteBean.ExecuteChindBean chindBean : bean.getDeptIndexList()) {
                    if (chindBean.getIndexType() == 3) {

                    } else
                        execute.set(i, chindBean);
                    i++;
                }
                adapter.setDataSource2(execute);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both look and startAction use request code 4, so any return from them reloads the unit
        // whatever the resultCode.
        if (requestCode == 4) {
            isUpData = true;
            viewModel.getData();
        }

    }


    @Override
    public void addSuccss(String backMsg) {
        onEvent("", "Um_Event_TaskSubmit");//友盟
        ToastUtil.showMessage(backMsg);
        // Broadcasts the task update before closing so that list screens can refresh.
        EventManager.getInstance().notify("", "update_task");
        finish();
    }

    @Override
    public void startAction(ExecuteBean.ExecuteChindBean checkBean) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Every launch carries an origin bean holding this task and this unit's ids and names.
        OriginTaskBean originTaskBean = setOriginTaskBean(checkBean.getTaskToolId(), checkBean.getCheckType(), checkBean.getCheckTypeTxt());

        // Items of index type 1 that have tool ids go to hand-hygiene screens; everything else
        // opens the generic checklist.
        if (checkBean.getIndexType() == 1 && !AbStrUtil.isEmpty(checkBean.getToolIds())) {
            // Comma-separated ids mean several tools, so the full id string travels in the origin
            // bean to HandHygieneActivity.
            if (checkBean.getToolIds().contains(",")) {
                intent.setClass(mcontext, HandHygieneActivity.class);
                intent.putExtra("toolsId", checkBean.getToolsId());
                intent.putExtra("toolCode", checkBean.getToolsShort());
                originTaskBean.setToolsIds(checkBean.getToolIds());
            } else {
                Map<String, String> ddd = AbViewUtil.getMapSign();
                ddd.put("Um_Key_SourcePage", "本院督查工具");
                intent.putExtra("title", checkBean.getToolName());
                intent.putExtra("taskType", AbStrUtil.getNotNullInt(checkBean.getToolIds()));
                MobclickAgent.onEvent(this, "Um_Event_HandCheck", ddd);
                // A single id is parsed as an int and chooses the screen: 1 opens the WHO general
                // wash screen, 2 the lab screen, 3 the supply-room screen.
                int index = AbStrUtil.getNotNullInt(checkBean.getToolIds());
                switch (index) {
                    case 1:
                        ddd.put("Um_Key_HandTools", "WHO通用");
                        intent.setClass(this, HandWashTasksActivity.class);
                        break;
                    case 2:
                        ddd.put("Um_Key_HandTools", "实验室");
                        intent.setClass(this, HandApplyRoomActivity.class);
                        break;
                    case 3:
                        ddd.put("Um_Key_HandTools", "供应室");
                        intent.setClass(this, HandWashTasksAllHosActivity.class);
                        break;
                    default:
                        break;
                }
            }
            bundle.putSerializable("originTaskBean", originTaskBean);
            intent.putExtras(bundle);

        } else {
            // In the checklist path the tool id string is passed as an int index library id.
            intent.putExtra("indexLibId", AbStrUtil.getNotNullInt(checkBean.getToolIds()));
            intent.putExtra("toolsId", checkBean.getToolsId());
            intent.putExtra("toolsCode", checkBean.getToolsShort());
            intent.putExtra("title", checkBean.getToolName());
            bundle.putSerializable("originTaskBean", originTaskBean);
            intent.putExtras(bundle);
            intent.setClass(this, CheckListSimpleActivity.class);

        }
        // Request code 4 ties this launch to the reload in onActivityResult.
        startActivityForResult(intent, 4);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }


    @Override
    public void AddImgFiles(List<LocalMedia> selectList) {
        if (ListUtils.isEmpty(selectList)) return;
        for (LocalMedia medias : selectList) {
            addAttachments(medias);
        }
        // Only the row that requested photos is redrawn.
        adapter.setDatas(curPosition);

    }


    private void addAttachments(LocalMedia media) {

        // Path priority is edited, then cropped but not compressed, then compressed, then the real
        // path falling back to the plain path. For example, a cropped and compressed image uses
        // its compress path.
        String path = "";
        if (media.isEditor()) path = media.getEditorPath();//是否编辑过
        else if (media.isCut() && !media.isCompressed()) path = media.getCutPath(); //是否裁剪
        else if (media.isCompressed() || (media.isCut() && media.isCompressed())) //只有压缩
            path = media.getCompressPath();
        else path = AbStrUtil.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
        // Marks the media as a local image and uses its local path as its id.
        media.setState("1");
        media.setMediaType("1");
        media.setMediaId(path);
        // The row's file list is created on first use, so rows that never had photos start with
        // null.
        if (adapter.getmList().get(curPosition).getFilelist() == null) {
            adapter.getmList().get(curPosition).setFilelist(new ArrayList<>());
        }
        adapter.getmList().get(curPosition).getFilelist().add(media);
    }

    @Override
    public void AddRecordFile(String filePath, double time) {

    }

    @Override
    public void nofiell(int curPosition) {

    }


    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRefreshComplete() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.tv_comit:
                // Blocks submit while the task has not started, including the initial -1 when no
                // first item carried start info.
                if (isStartInt <= 0) {
                    ToastUtils.showToast(this, "任务还未开始，不能执行!");
                    return;
                }
                List<ExecuteBean.ExecuteChindBean> datas = adapter.getmList();
                // Submits the adapter's live list, which includes photos attached on this screen.
                viewModel.submitDeptCheckIndex(datas);
                break;

            case R.id.fab_notification:
                if (isStartInt <= 0) {
                    ToastUtils.showToast(this, "任务还未开始，不能执行!");
                    return;
                }
                onEvent("单元统计按单元提醒", "Um_Event_TaskRemind");
                // The reminder is sent only after the user confirms with the right button.
                showFirstDialog(this, "确认发送消息给单元的任务执行人？", "取消", "确认", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        fristDialog.dismiss();
                        viewModel.sendNotifyMsgByParam();
                    }
                });

                break;
        }
    }

    /**
     * A non-empty source goes under Um_Key_SourcePage for the ward-detail event and under
     * Um_Key_Choice for any other event; an empty source sends only the base map.
     */
    private void onEvent(String source, String Um_event) {
        Map<String, String> ddd = AbViewUtil.getMapSign();
        if (!AbStrUtil.isEmpty(source)) {
            if (Um_event.equals("Um_Event_TaskWardDetail")) ddd.put("Um_Key_SourcePage", source);
            else ddd.put("Um_Key_Choice", source);
        }
        MobclickAgent.onEvent(this, Um_event, ddd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed through back() so the update broadcast is not skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void back() {
        // Broadcasts only when a child screen has returned since the screen opened.
        if (isUpData) {
            EventManager.getInstance().notify("", "update_task");
        }
        finish();
    }

    @Override
    public void look(ExecuteBean.ExecuteChindBean checkBean, int position) {
        Intent intent = new Intent();
        // Index type 1 opens the result history by result ids; other types open TaskActivity,
        // which also receives searchTag.
        if (checkBean.getIndexType() == 1) {
            intent.setClass(mcontext, HistoryTaskActivity.class);
            intent.putExtra("type", checkBean.getIndexType());
            intent.putExtra("taskIds", checkBean.getResultIds());
            intent.putExtra("originTaskToolId", checkBean.getTaskToolId()); //质控项Id
            intent.putExtra("originTaskId", taskId); //汇总任务Id
            intent.putExtra("deptId", bean.getDeptId()); //科室id
            intent.putExtra("wardId", bean.getWardId());
        } else {

            intent.setClass(mcontext, TaskActivity.class);
            intent.putExtra("toolsId", checkBean.getToolsId());
            intent.putExtra("toolCode", checkBean.getToolsShort());
            intent.putExtra("originTaskToolId", checkBean.getTaskToolId()); //质控项Id
            intent.putExtra("originTaskId", taskId); //汇总任务Id
            intent.putExtra("deptId", bean.getDeptId()); //科室id
            intent.putExtra("wardId", bean.getWardId());
            intent.putExtra("searchTag", searchTag);
            intent.putExtra("title", checkBean.getToolName());
            intent.putExtra("ids", checkBean.getResultIds());
        }
        startActivityForResult(intent, 4);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void action(ExecuteBean.ExecuteChindBean checkBean, int position) {
        // Guards run in order (deleted or offline, not started, past end date), and the first one
        // that fails shows a toast and stops.
        if (checkBean.getIsDelet() > 0) { //判断表格是否已经被删除 或者下线
            ToastUtils.showToast(this, "该表格已被删除或者下线，无法继续执行!");
            return;
        }
        // A null item start state passes this check, unlike the screen-level isStartInt.
        if (checkBean.getIsTaskStart() != null && checkBean.getIsTaskStart() <= 0) {
            ToastUtils.showToast(this, "任务还未开始，不能执行!");
            return;
        }
        if (TimeUtil.dateDiffSs(checkBean.getEndDate()) > 0) { //判断任务是否已结束
            ToastUtils.showToast(this, "任务已结束,如果您需要继续执行,请联系 “感控科主任”或“任务发布人将任务进行延期！");
            return;
        }

        // When all guards pass, the decision moves to the model's permission check.
        viewModel.checkDoTaskPermission(checkBean);//检查执行权限
    }

    private OriginTaskBean setOriginTaskBean(long taskToolId, int checkType, String checkTypeTxt) {
        // The local bean is the new origin object; this.bean is the loaded unit that supplies the
        // ids and names.
        OriginTaskBean bean = new OriginTaskBean();
        bean.setOriginTaskId(taskId);
        bean.setOriginTaskToolId(taskToolId);
        bean.setDeptId(this.bean.getDeptId());
        bean.setWardId(this.bean.getWardId());
        bean.setWardName(this.bean.getWardName());
        bean.setDeptName(this.bean.getDeptName());
        bean.setCheckType(checkType);
        bean.setCheckTypeTxt(checkTypeTxt);
        return bean;
    }

    @Override
    public void onAdapterDelet(int curPosition, ExecuteBean.ExecuteChindBean bean, int position) {
        // Removes the photo at position from that row; an out-of-range index is caught and
        // printed, and the row is not redrawn.
        this.curPosition = curPosition;
        try {
            if (!ListUtils.isEmpty(bean.getFilelist())) {
                bean.getFilelist().remove(position);
                adapter.setDatas(curPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onAdapterAddPhoto(int curPosition, ExecuteBean.ExecuteChindBean bean, int position) {
        this.curPosition = curPosition;
        // Passes the row's current photo count (0 when its list is null) before the picker dialog
        // opens, alongside the limit of 6 set in onCreate.
        setImageSize(bean.getFilelist() == null ? 0 : bean.getFilelist().size());
        bootomSelectDialog.show();
    }

    @Override
    public void onAdapterPerView(int position, ExecuteBean.ExecuteChindBean bean, List<LocalMedia> dataList, int curSelect) {
        // Opens a full-screen preview of the given media list starting at curSelect.
        PictureSelector.create(UnitDetailActivity.this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(curSelect, dataList);

    }

}
