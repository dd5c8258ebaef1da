/*
 * Screen listing the units of one task, chosen by the taskId and searchTag intent extras. A header
 * view with the progress line, a detail link and a nested list fed by FrontEdgeAdapter is inflated
 * by hand and put above the pull-to-refresh list on the first loadTale, while loadData fills the
 * paged unit list. ExecuteModel receives this activity as its listener, and pull-down, pull-up and
 * the "update_task" event ask it for data again. Tapping a unit opens UnitDetailActivity, the
 * detail link opens UnitCompleteActivity, and attachments open as an image preview or as a file
 * view.
 */
package com.zenbevia.work.myTask.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ExecuteActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.myTask.adapter.ExecuteItemAdapter;
import com.zenbevia.work.myTask.adapter.FrontEdgeAdapter;
import com.zenbevia.work.myTask.model.AttachmentsBean;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.myTask.model.ExecuteQYBean;
import com.zenbevia.work.myTask.viewmodel.ExecuteModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExecuteActivity extends BaseFragmentActivity implements ExecuteModel.DataListener, FrontEdgeAdapter.LookClick, View.OnClickListener {
    ExecuteActivityBinding binding;
    ExecuteModel viewModel;
    FrontEdgeAdapter adapter;
    ExecuteItemAdapter contentAdapter;
    ListView listView;
    TextView tvDetail, tvName;
    long taskId;
    int searchTag;
    View view;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.execute_activity);

        // headView must exist before getHeadViewById below, which searches inside it; it gets no
        // parent until the first loadTale.
        headView = LayoutInflater.from(this).inflate(R.layout.headview_give_out, null);
        // A missing taskId defaults to 0 and a missing searchTag to 1; both are passed on to every
        // screen opened from here.
        taskId = getIntent().getLongExtra("taskId", 0);
        searchTag = getIntent().getIntExtra("searchTag", 1);
        viewModel = new ExecuteModel(this, taskId, searchTag);
        binding.setViewModel(viewModel);
        listView = (ListView) getHeadViewById(R.id.listView);
        tvDetail = (TextView) getHeadViewById(R.id.tv_detail);
        view = getHeadViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        tvName = getHeadViewById(R.id.tv_name);
        tvDetail.setOnClickListener(this);
        binding.commontopview.init(this);

        binding.lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting PAGE to 1 makes loadData clear the old rows before adding the new batch.
                viewModel.setPAGE(1);
                viewModel.getDataQY();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does not reset PAGE, so loadData keeps the existing rows and appends the
                // new batch.
                viewModel.getData();
            }
        });
        binding.lvContent.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // ListView positions include header views, so the header count is subtracted; e.g.
                // with one header, position 3 is data row 2, and a tap on the header gives -1 and
                // is ignored.
                int index = position - ((ListView) adapterView).getHeaderViewsCount();
                if (index < 0 || index >= viewModel.getDataList().size()) {
                    return;
                }
                startDetail(((ExecuteBean) viewModel.getDataList().get(index)).getWardId());

            }
        });
        // An "update_task" broadcast triggers the same page-1 reload as pull-down; other actions
        // are ignored.
        notifyLis = (obj, action) -> {
            switch (action) {
                case "update_task":
                    viewModel.setPAGE(1);
                    viewModel.getDataQY();
                    break;
            }
        };

        // Registered here and removed in onDestroy, so the listener is dropped along with the
        // activity.
        EventManager.getInstance().registerListener(notifyLis);
        onEvent("待执行");

    }

    /**
     * Sends an analytics event naming this screen as the source page, added to the common map from
     * AbViewUtil.getMapSign.
     */
    private void onEvent(String msg) {
        Map map = AbViewUtil.getMapSign();
        map.put("Um_Key_SourcePage", msg);
        MobclickAgent.onEvent(this, "Um_Event_TaskDetail", map);

    }

    @Override
    public void loadData(String data) {
        int PAGE = viewModel.getPAGE();

        List<ExecuteBean> bean = viewModel.getDataList();

        // The first page replaces the rows: the model's list is cleared in place before the new
        // batch is added.
        if (PAGE == 1 && !ListUtils.isEmpty(bean)) {
            bean.clear();
        }
        List<ExecuteBean> beans = GsonUtils.getList(data, ExecuteBean.class);

        int size = beans.size();
        if (!ListUtils.isEmpty(beans)) {
            bean.addAll(beans);
        }

        // A batch of 10 or more rows enables pull-up for another page, while a shorter batch
        // leaves only pull-down so no further page can be requested; e.g. 10 rows give BOTH and 7
        // give PULL_DOWN_TO_REFRESH.
        if (size >= 10) {

            binding.lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        } else {

            binding.lvContent.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        viewModel.setDataList(bean);

        // The adapter is created once; later batches hand it the same list object again.
        if (contentAdapter == null) {
            contentAdapter = new ExecuteItemAdapter(this, bean);
            binding.lvContent.setAdapter(contentAdapter);
        } else {
            contentAdapter.setList(bean);
        }
    }

    @Override
    public void onRefreshComplete() {
        binding.lvContent.onRefreshComplete();
    }


    private void startDetail(int wardId) {
        Intent intent = new Intent(this, UnitDetailActivity.class);
        intent.putExtra("wardId", wardId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("searchTag", searchTag);
        startActivity(intent);
    }

    EventManager.OnNotifyListener notifyLis;

    @Override
    public void loadTale(JSONObject json) {

        binding.tvTitle.setVisibility(View.VISIBLE);
        // Task name and counts are read from the "data" object with opt getters, so a missing
        // count reads as 0.
        binding.tvTitle.setText(json.optJSONObject("data").optString("taskName"));


        JSONObject jsonObject = json.optJSONObject("data");
        int finish = jsonObject.optInt("finishDeptCnt");
        int total = jsonObject.optInt("totalDeptCnt");
        // finishRate is shown as received and not computed here; e.g. finish 3, total 8 and rate
        // "37.5%" show progress 3/8 with rate 37.5%.
        String percent = jsonObject.optString("finishRate");

        tvName.setText("任务进度：" + finish + "/" + total + "个，" + "完成率" + percent);

        List<ExecuteQYBean> bean = AbStrUtil.setExecuteList(json);

        // On the first summary the header is also attached to the refresh list, so it is added
        // only once; later summaries only swap the nested list's data.
        if (adapter == null) {
            adapter = new FrontEdgeAdapter(this, bean);
            adapter.setClick(this);
            listView.setAdapter(adapter);
            binding.lvContent.getRefreshableView().addHeaderView(headView);
        } else {
            adapter.setList(bean);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void showPro() {
        super.showprocessdialog();
    }

    @Override
    public void dissmisPro() {

        dismissdialog();
    }

    @Override
    public void nofiell(int tag) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    private View headView;

    /**
     * Looks views up inside headView, not the content view, and casts to whatever view type the
     * caller assigns the result to.
     */
    protected <VT extends View> VT getHeadViewById(int id) {
        return (VT) headView.findViewById(id);
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            //这里点击的是查看详情
            case R.id.tv_detail:

                startDetail();

                break;

        }

    }

    /**
     * Opens the completion view for the whole task; unlike startDetail(int) it passes no wardId.
     */
    private void startDetail() {
        Intent intent = new Intent(this, UnitCompleteActivity.class);
        intent.putExtra("searchTag", searchTag);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    @Override
    public void lookDetail(AttachmentsBean info, int position, List<AttachmentsBean> beans) {
        // Media type 1 is previewed as images; every other type is opened as a file after the
        // storage-permission steps.
        if (info.getMediaType() == 1) {

            List<LocalMedia> selectList = new ArrayList<>();
            int index = 0;
            int dex = 0;
            // Only type-1 attachments go into the preview list, so dex is the clicked image's
            // index among images only; e.g. types [2, 1, 1] with the last one clicked give dex 1.
            for (AttachmentsBean bean : beans) {
                if (bean.getMediaType() == 1) {
                    if (info.getMediaId().equals(bean.getMediaId())) {
                        dex = index;

                    }
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMediaId(bean.getMediaId());
                    selectList.add(localMedia);

                    index++;
                }

            }

            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .openExternalPreview(dex, selectList);


        } else {
            boolean haveExternalStorage = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            // showStatus stays true until a "read_external_storage" value has been stored in
            // tools, and the explanation dialog shows only when the permission is also missing.
            boolean showStatus = AbStrUtil.isEmpty(tools.getValue("read_external_storage"));

            if ((showStatus) && !haveExternalStorage) {

                PermissingDialog dialog = new PermissingDialog(this, "权限申请说明", "感控工作间需申请您的本地存储权限，以便您可上传/下载文件", new PermissingDialog.PrivacyLiserter() {
                    @Override
                    public void enter() {
                        // Accepting stores the flag so the explanation is not shown again, then
                        // goes on to look; closing the dialog does nothing.
                        tools.putValue("read_external_storage", "true");
                        look(info);
                    }

                    @Override
                    public void exit() {

                    }
                });

                dialog.show();
            } else {
                look(info);
            }

        }


    }

    protected void look(AttachmentsBean info) {
        // If a rationale should be shown for either storage permission, showPermissionRead is used
        // instead of asking again.
        boolean is = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean is2 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if ((is || is2)) {

            showPermissionRead();
        } else {

            // On grant the file opens in FileDisplayActivity from the download URL plus the media
            // id, titled with the media name; a refusal falls back to showPermissionRead.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {

                    if (granted) {

                        FileDisplayActivity.actionStart(ExecuteActivity.this, WebUrl.AUDIO_DOWNLOAD_URL + info.getMediaId(), info.getMediaName());

                    } else {

                        showPermissionRead();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
