/*
 * Shows a task the user issued. A header holds the task title, the header entries and overall unit
 * progress, above a paged list of per-checklist progress with a remind action. GiveOutModel makes
 * the requests and calls back through DataListener: loadTale fills the header, loadData fills or
 * appends list pages, and nofiell redraws the rows. Pull down resets to page 1 and reloads
 * everything, and pull up fetches more. An EventManager listener, registered in onCreate and
 * removed in onDestroy, reloads on UPDATE_CONTENT. List rows and the header link open
 * UnitCompleteActivity.
 */
package com.zenbevia.work.myTask.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.GiveOutActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.myTask.adapter.FrontEdgeAdapter;
import com.zenbevia.work.myTask.model.AttachmentsBean;
import com.zenbevia.work.myTask.model.ExecuteQYBean;
import com.zenbevia.work.myTask.model.GiveContentBean;
import com.zenbevia.work.myTask.viewmodel.GiveOutModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我下发的任务：任务信息、各检查表的完成进度，可提醒未完成的单元
 */
public class GiveOutActivity extends BaseFragmentActivity implements GiveOutModel.DataListener, FrontEdgeAdapter.LookClick, View.OnClickListener {
    GiveOutActivityBinding binding;
    GiveOutModel viewModel;
    FrontEdgeAdapter adapter;
    GiveContentAdapter contentAdapter;
    ListView listView;
    TextView tvDetail, tvName;
    View view;
    private View headView;
    /**
     * Task id from the intent, 0 when missing. It goes to the view model and to every page opened
     * from here.
     */
    long taskId;
    /**
     * Defaults to 2 when the intent has none, and is passed unchanged to the model and to
     * UnitCompleteActivity.
     */
    int searchTag;
    /**
     * 任务是否已开始，未开始时不能提醒
     */
    int isStartInt = -1;
    EventManager.OnNotifyListener notifyLis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.give_out_activity);

        // Inflated with no parent. It is added as a list header once, in the first loadTale.
        headView = LayoutInflater.from(this).inflate(R.layout.headview_give_out, null);
        taskId = getIntent().getLongExtra("taskId", 0);
        searchTag = getIntent().getIntExtra("searchTag", 2);
        listView = (ListView) headView.findViewById(R.id.listView);
        tvDetail = (TextView) headView.findViewById(R.id.tv_detail);
        view = headView.findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvDetail.setText("查看单元完成情况");
        tvDetail.setOnClickListener(this);
        binding.commontopview.init(this);
        binding.commontopview.setTitle("我发布的任务");

        viewModel = new GiveOutModel(this, taskId, searchTag);
        binding.setViewModel(viewModel);

        binding.lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before reloading, so the next loadData sees page 1 and clears
                // the old rows.
                viewModel.setPAGE(1);
                viewModel.getDataQY();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull up asks the model for more rows; the model keeps the page counter.
                viewModel.getData();
            }
        });
        binding.lvContent.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // ListView positions include header views, so the header count is subtracted. A
                // tap on a header gives a negative index and is ignored.
                int index = position - binding.lvContent.getRefreshableView().getHeaderViewsCount();
                if (index >= 0 && index < viewModel.getDataList().size()) {
                    startDetail(viewModel.getDataList().get(index).getTaskToolId());
                }
            }
        });
        // Only ManagementTaskActivity.UPDATE_CONTENT triggers a reload; other actions are ignored.
        notifyLis = (obj, action) -> {
            switch (action) {
                case ManagementTaskActivity.UPDATE_CONTENT:
                    viewModel.setPAGE(1);
                    viewModel.getDataQY();
                    break;
            }
        };
        // Paired with the unregister in onDestroy, so events are not delivered after the activity
        // is gone.
        EventManager.getInstance().registerListener(notifyLis);
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_SourcePage", "我发布的");
        // Logs an analytics event recording that the task detail was opened from the issued-task
        // page.
        MobclickAgent.onEvent(this, "Um_Event_TaskDetail", map);
    }

    @Override
    public void loadData(String data) {
        int page = viewModel.getPAGE();
        List<GiveContentBean> list = viewModel.getDataList();
        // Page 1 replaces the rows; later pages are appended to the same list.
        if (page == 1) {
            list.clear();
        }
        // An empty response string gives an empty page without parsing.
        List<GiveContentBean> beans = AbStrUtil.isEmpty(data) ? new ArrayList<GiveContentBean>() : GsonUtils.getList(data, GiveContentBean.class);
        if (!ListUtils.isEmpty(beans)) {
            list.addAll(beans);
        }
        // Pull-up is enabled only when this page had at least 10 rows; a shorter page means there
        // is no more data. Example: 10 rows gives BOTH, 7 rows gives pull-down only.
        binding.lvContent.setMode(beans.size() >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        viewModel.setDataList(list);
        // The adapter is created and attached once; later pages pass the same list back to it.
        if (contentAdapter == null) {
            contentAdapter = new GiveContentAdapter(this, list);
            binding.lvContent.setAdapter(contentAdapter);
        } else {
            contentAdapter.setList(list);
        }
    }

    @Override
    public void loadTale(JSONObject json) {
        // Without a data object, the header stays as it was.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(data.optString("taskName"));
        // isTaskStart defaults to 1 when missing, so a missing flag allows reminders.
        isStartInt = data.optInt("isTaskStart", 1);
        // Example: 3 of 8 departments finished with finishRate "37.5%" reads "任务进度：3/8个，完成率37.5%".
        tvName.setText("任务进度：" + data.optInt("finishDeptCnt") + "/" + data.optInt("totalDeptCnt") + "个，完成率"
                + AbStrUtil.getNotNullStr(data.optString("finishRate")));
        // Header entries are built from the whole response by AbStrUtil.setExecuteList.
        List<ExecuteQYBean> bean = AbStrUtil.setExecuteList(json);
        if (adapter == null) {
            adapter = new FrontEdgeAdapter(this, bean);
            adapter.setClick(this);
            listView.setAdapter(adapter);
            // The header is added only on the first load, so later refreshes never add a second
            // copy.
            binding.lvContent.getRefreshableView().addHeaderView(headView);
        } else {
            // Later header loads replace the entries in the existing adapter.
            adapter.setList(bean);
        }
    }

    @Override
    public void nofiell(int postion) {
        // Redraws every row from the model's current list.
        if (contentAdapter != null) {
            contentAdapter.setList(viewModel.getDataList());
        }
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh indicator when the model reports the load is done.
        binding.lvContent.onRefreshComplete();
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so later events no longer reach this activity.
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_detail) {
            // 0 means all checklists, as startDetail expects.
            startDetail(0);
        }
    }

    /**
     * 单元完成情况
     *
     * @param taskToolId 检查表，0 为全部
     */
    private void startDetail(long taskToolId) {
        Intent intent = new Intent(this, UnitCompleteActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("toolsId", taskToolId);
        intent.putExtra("searchTag", searchTag);
        // isStartInt is passed on as loaded, which is -1 if the header never arrived.
        intent.putExtra("isStartInt", isStartInt);
        startActivity(intent);
    }

    /**
     * 提醒未完成该检查表的单元
     */
    private void remind(GiveContentBean bean) {
        // Both -1 (header not loaded) and 0 (task not started) block the reminder.
        if (isStartInt <= 0) {
            ToastUtils.showToast(this, "任务还未开始，不能提醒!");
            return;
        }
        // Example: with 8 units in total and 5 finished, the prompt mentions 3 unfinished units.
        showFirstDialog(this, "有" + (bean.getTotalCnt() - bean.getFinishCnt()) + "个单元未完成【" + bean.getToolName()
                + "】，确认发送消息给单元的任务执行人？", "取消", "确认", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                showPro();
                // The dialog closes before the progress indicator appears. The message includes
                // the task title currently shown and the checklist name.
                viewModel.sendNotifyMsgByTool(taskId, bean.getTaskToolId(),
                        "请尽快完成任务“" + binding.tvTitle.getText() + "”中的" + bean.getToolName(), bean.getIsFinished());
            }
        });
    }

    @Override
    public void lookDetail(AttachmentsBean info, int position, List<AttachmentsBean> beans) {
        // An image opens a gallery of only the image attachments, starting at the tapped one.
        // Other types open only after the storage permissions are granted.
        if (info.getMediaType() == 1) {
            List<LocalMedia> selectList = new ArrayList<>();
            int index = 0;
            for (AttachmentsBean bean : beans) {
                if (bean.getMediaType() == 1) {
                    // index is the tapped image's position among images only, not among all
                    // attachments. Example: for [document, image A, image B], tapping B gives
                    // index 1. If no id matches, the preview starts at 0.
                    if (info.getMediaId().equals(bean.getMediaId())) {
                        index = selectList.size();
                    }
                    LocalMedia localMedia = new LocalMedia();
                    // Only the media id is set on each LocalMedia for the preview.
                    localMedia.setMediaId(bean.getMediaId());
                    selectList.add(localMedia);
                }
            }
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .openExternalPreview(index, selectList);
        } else {
            // FileDisplayActivity gets a URL made of the download base plus the media id, but only
            // when the permission request reports granted. Otherwise the permission notice is
            // shown.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {
                        FileDisplayActivity.actionStart(GiveOutActivity.this, WebUrl.AUDIO_DOWNLOAD_URL + info.getMediaId(), info.getMediaName());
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

    /**
     * 各检查表的完成进度
     */
    class GiveContentAdapter extends DYSimpleAdapter<GiveContentBean> {

        GiveContentAdapter(Context context, List<GiveContentBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled rows are reused, and the click listener is reset on each bind so it follows
            // the current bean.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            }
            final GiveContentBean bean = list.get(i);
            TextView tvName = BaseViewHolder.get(convertView, R.id.tv_name);
            TextView tvCount = BaseViewHolder.get(convertView, R.id.tv_count);
            TextView tvRemind = BaseViewHolder.get(convertView, R.id.tv_remind);
            tvName.setText(bean.getToolName());
            // indexType 1 counts occasions, 2 counts times, and any other value counts units.
            String unit = bean.getIndexType() == 1 ? "个时机" : bean.getIndexType() == 2 ? "次" : "个单元";
            tvCount.setText("已完成 " + bean.getFinishCnt() + "/" + bean.getTotalCnt() + unit);
            // A row counts as finished when flagged 1, or when a positive total has been reached.
            // Example: 5/5 is finished, while 0/0 with flag 0 still shows "提醒".
            boolean finished = bean.getIsFinished() == 1 || (bean.getTotalCnt() > 0 && bean.getFinishCnt() >= bean.getTotalCnt());
            tvRemind.setText(finished ? "已完成" : "提醒");
            tvRemind.setTextColor(getColor(finished ? R.color.list_content : R.color.top_color));
            // Finished rows get a null listener, which clears any listener left on a recycled row.
            tvRemind.setOnClickListener(finished ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remind(bean);
                }
            });
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.give_content_item;
        }
    }
}
