/*
 * Shows a preview of the selected problem rows before they are sent as a document, lets the user
 * delete rows, and returns the remaining rows to the caller. The list from the intent gets a
 * header row at index 0, so the count subtracts one and back() strips that row before the list
 * goes out as the result. Sending puts the positive ids into tableData and asks the server for a
 * file. On success the file is downloaded once storage permissions are granted, and its local path
 * goes to ShareFileToWeiXin. A "wx_share_file" event clears the list and closes the screen with an
 * empty result.
 */
package com.zenbevia.work.problemBook;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ProblemPreviewActivityBinding;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.problemBook.adapter.ProblemDepartRecyAdapter;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.problemBook.viewmodel.PorblemPreviewModel;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * @Description: 问题清单预览
 */
public class ProblemPreViewActivity extends BaseFragmentActivity implements RequestInterface, UMShareListener, PorblemPreviewModel.DataListener, View.OnClickListener, ProblemDepartRecyAdapter.OnItemClcik {
    /**
     * Rows shown in the list: index 0 is the header row from tableFrist, and the rest are the
     * problems passed in by the caller.
     */
    List<TableChildren> dataList;

    ProblemPreviewActivityBinding binding;
    ProblemDepartRecyAdapter recyclerAdapter;
    EventManager.OnNotifyListener onNotifyListener;
    private ToolSeverUtils mUtils;

    PorblemPreviewModel model;
    /**
     * Request parameters from the caller; its id list is overwritten on each send before being
     * passed to downloadProblemTableData.
     */
    TableDataBean tableData;

    /**
     * Analytics location supplied by the caller and attached to the confirm-send event.
     */
    String umKeyOperateLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.problem_preview_activity);
        mUtils = ToolSeverUtils.getInstace();
        model = new PorblemPreviewModel(this, this);
        binding.setViewModel(model);
        Bundle bundle = getIntent().getExtras();
        // The caller must put a list under "data" that supports add, because a header row is
        // inserted at index 0 right after.
        dataList = (List<TableChildren>) bundle.getSerializable("data");
        tableData = bundle.getParcelable("tableData");
        umKeyOperateLocation = bundle.getString("Um_Key_OperateLocation");
        dataList.add(0, tableFrist());
        binding.commontopview.setLeftClick(this);
        binding.tvSend.setOnClickListener(this);
        binding.commontopview.setLeftImageResouce(R.drawable.iv_commontopview_close);
        recyclerAdapter = new ProblemDepartRecyAdapter(this, this, 1);
        recyclerAdapter.setDelete(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setDataSource(dataList);
        setSelectText();
        // Kept in a field so onDestroy can unregister this same instance. On "wx_share_file" the
        // list is cleared before it is returned, so the caller receives no remaining rows.
        onNotifyListener = (sender, type) -> {
            switch ((String) type) {
                case "wx_share_file":
                    dataList.clear();
                    Intent intent = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("data", (Serializable) dataList);
                    intent.putExtras(bundle1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    private void setSelectText() {
        SpannableStringBuilder builderdd = new SpannableStringBuilder("确定发送清单\n(生成文档发给微信好友)");
        // Offsets 7 to 19 cover the parenthesized second line, since the newline sits at index 6,
        // so only that part is drawn at 14dp.
        builderdd.setSpan(new AbsoluteSizeSpan(AbViewUtil.dp2Px(MyAppliaction.getContext(), 14)), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvSend.setText(builderdd);
        StringBuilder stringBuilder = new StringBuilder();
        // Subtracts one for the header row; for example, the header plus three problems gives "已选
        // 3 个问题".
        stringBuilder.append("已选 ").append(dataList.size() - 1).append(" 个问题");
        SpannableStringBuilder builder = new SpannableStringBuilder(stringBuilder.toString());
        // The span runs from the first space to the last, so for "已选 3 个问题" it covers indices 2 to
        // 4 and colours the count red; a count with more digits still falls between the two
        // spaces.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F05757")), stringBuilder.indexOf(" "), stringBuilder.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAnswer.setText(builder);
    }

    /**
     * Header row kept at index 0 of dataList; it carries column captions rather than a problem.
     */
    private TableChildren tableFrist() {
        return new TableChildren("单元", "问题", "添加时间等");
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
    public void onCheckSelct(TableChildren object, int position, boolean isType) {

    }

    @Override
    public void onSubItemClick(TableChildren object, int position) {
        // Opens the detail screen for the tapped row, passing the row's id.
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("id", object.getId());
        startActivity(intent);
    }

    @Override
    public void onDeleteData(TableChildren object, int position) {
        // The row is removed by object, not by position. A size of 1 afterwards means only the
        // header row is left, so the empty placeholder is shown.
        dataList.remove(object);
        setSelectText();
        if (dataList.size() == 1) binding.layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.tv_send:
                // The progress dialog stays up until one of the request callbacks dismisses it.
                showprocessdialog();
                List<Integer> idsLists = new ArrayList<>();
                for (TableChildren item : dataList) {
                    // Only positive ids are sent, so rows without one are left out of the request.
                    if (item.getId() <= 0) continue;
                    if (item.getId() > 0) idsLists.add(item.getId());
                }
                tableData.setIdList(idsLists);
                // SEARCH_MORE_DATA_SUCCE comes back as the command in onRequestSucesss, which uses
                // it to recognise this response.
                mUtils.downloadProblemTableData(tableData, SEARCH_MORE_DATA_SUCCE, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The header row is removed first, so the caller receives only problem rows, including any
        // deletions made here.
        dataList.remove(0);
        Intent intent = new Intent();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", (Serializable) dataList);
        intent.putExtras(bundle1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Downloads the generated file named by enc and fileName and shares it to WeChat. If a
     * rationale should be shown for either storage permission, only showPermission runs and
     * nothing is downloaded. Otherwise both permissions are requested. Once they are granted, the
     * download runs on the thread pool and its callback hands the saved path to ShareFileToWeiXin.
     * A refusal calls showPermissionRead instead.
     */
    public void send(String enc, String fileName) {
        //动态权限检查
        boolean isPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isPermission) {
            showPermission();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        ThreadPoolUtil.getInstant().execute(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtils.downLoad(ProblemPreViewActivity.this, enc, fileName, new HttpUtils.OnCallbackLinster() {
                                    @Override
                                    public void onCallBack(String filePath) {
                                        ShareFileToWeiXin(filePath, fileName);
                                    }
                                });
                            }
                        });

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

    @Override
    public void onRequestSucesss(int command, JSONObject result) {
        dismissdialog();
        if (command == SEARCH_MORE_DATA_SUCCE) {
            Map<String, String> map = AbViewUtil.getMapSign();
            map.put("Um_Key_OperateLocation", umKeyOperateLocation);
            MobclickAgent.onEvent(this, "Um_Event_PDeskLegerConfirmSendList", map);

            send(result.optJSONObject("data").optString("enc"), result.optJSONObject("data").optString("fileName"));
        }
    }

    @Override
    public void onRequestErro(String msg, int command) {
        // Both failure paths close the progress dialog so the screen can be used again;
        // onRequestFail shows a fixed network message instead of a server message.
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int command) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Share outcomes are only reported in a toast; the screen stays open.
        ToastUtil.showMessage("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable t) {
        ToastUtil.showMessage("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.showMessage("分享取消");
    }

    /**
     * Command code that links the request sent in onClick to its response.
     */
    public static final int SEARCH_MORE_DATA_SUCCE = 110;


}
