/*
 * Shows a landscape preview list of selected problem entries, lets the user open or remove them,
 * and on confirmation asks the server to build a document from the remaining ids and shares it.
 * The list from the intent gets a header row inserted at index 0, so counts subtract one and the
 * header is removed again before the list goes back to the caller with RESULT_OK. Sending runs
 * onClick, then downloadProblemTableData, then onRequestSucesss, then send, which checks storage
 * permissions and hands off to PermissionObserver. A "wx_share_file" event closes the screen with
 * RESULT_CANCELED.
 */
package com.zenbevia.work.problemBook;

import android.Manifest;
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
import com.zenbevia.gk.databinding.ProblemPreviewLandscapeActivityBinding;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.problemBook.adapter.ProblemDepartRecyAdapter;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.problemBook.viewmodel.PorblemPreviewLandscapeModel;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProblemPreViewLandscapeActivity extends BaseFragmentActivity implements RequestInterface, UMShareListener, PorblemPreviewLandscapeModel.DataListener, View.OnClickListener, ProblemDepartRecyAdapter.OnItemClcik {
    /**
     * Request code passed to downloadProblemTableData and matched again in onRequestSucesss.
     */
    public static final int SEARCH_MORE_DATA_SUCCE = 110;
    /**
     * Entries being previewed; index 0 holds the header row from tableFrist while the screen is
     * open.
     */
    List<TableChildren> dataList;
    ProblemPreviewLandscapeActivityBinding binding;
    PorblemPreviewLandscapeModel model;
    ProblemDepartRecyAdapter recyclerAdapter;
    private ToolSeverUtils mUtils;
    /**
     * Request parameters from the caller; their id list is replaced with the current selection
     * before sending.
     */
    TableDataBean tableData;
    /**
     * Analytics label from the caller, attached to the send-confirmed event.
     */
    String Um_Key_OperateLocation;
    EventManager.OnNotifyListener onNotifyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.problem_preview_landscape_activity);
        mUtils = ToolSeverUtils.getInstace();
        model = new PorblemPreviewLandscapeModel(this, this);
        binding.setViewModel(model);
        Bundle bundle = getIntent().getExtras();
        dataList = (List<TableChildren>) bundle.getSerializable("data");
        tableData = bundle.getParcelable("tableData");
        Um_Key_OperateLocation = bundle.getString("Um_Key_OperateLocation");
        // The header row goes first, so everything that counts or returns entries has to allow for
        // this extra element.
        dataList.add(0, tableFrist());
        binding.tvSend.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
        recyclerAdapter = new ProblemDepartRecyAdapter(this, this, 2);
        recyclerAdapter.setDelete(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setDataSource(dataList);
        setSelectText();
        // Any notification other than "wx_share_file" is ignored; that one ends the screen with
        // RESULT_CANCELED, so the caller gets no updated list.
        onNotifyListener = (what, arg) -> {
            switch (arg) {
                case "wx_share_file":
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to match the registration in onCreate, so the manager stops holding
        // and calling this destroyed activity.
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    private void setSelectText() {
        String answerStr = "确定发送清单\n(生成文档发给微信好友)";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(answerStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AbViewUtil.dp2Px(MyAppliaction.getContext(), 14));
        // Indices 7 to 19 cover the second line: six characters plus the newline at 6 come first,
        // and "(" through ")" are the twelve characters at 7 to 18, so only the parenthetical is
        // set to 14dp.
        spannableStringBuilder.setSpan(sizeSpan, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvSend.setText(spannableStringBuilder);
        // Subtract the header row; with three real entries dataList has four elements and the
        // label reads 已选 3 个问题.
        int size = dataList.size() - 1;
        answerStr = "已选 " + size + " 个问题";
        spannableStringBuilder = new SpannableStringBuilder(answerStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F05757"));
        // The span runs from the first space to the last one, exclusive, so for "已选 3 个问题" it is
        // [2,4) and colours the leading space and the digit; a two-digit count widens it because
        // lastIndexOf moves right.
        spannableStringBuilder.setSpan(span, answerStr.indexOf(" "), answerStr.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAnswer.setText(spannableStringBuilder);
    }

    private TableChildren tableFrist() {
        TableChildren childrenBean = new TableChildren("单元", "问题", "添加时间等");

        return childrenBean;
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
    public void onSubItemClick(TableChildren childrenBean, int position) {
        // Opens the detail screen for the tapped entry by its id.
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("id", childrenBean.getId());
        startActivity(intent);
    }

    @Override
    public void onDeleteData(TableChildren childrenBean, int position) {
        // Removes by object rather than position, so the header offset does not matter; the label
        // is then recounted.
        dataList.remove(childrenBean);
        setSelectText();
        // A size of one means only the header remains, so the send controls are hidden and the
        // empty view shown; nothing here shows them again.
        if (dataList.size() == 1) {
            binding.tvAnswer.setVisibility(View.GONE);
            binding.tvSend.setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                back();

                break;
            case R.id.tv_send:
                // The dialog stays up until one of the request callbacks dismisses it.
                showprocessdialog();
                List<Integer> idList = new ArrayList<>();
                for (TableChildren childrenBean : dataList) {
                    // Entries with a non-positive id are left out of the request.
                    if (childrenBean.getId() <= 0)
                        continue;
                    idList.add(childrenBean.getId());
                }
                tableData.setIdList(idList);
                // The result arrives in onRequestSucesss, onRequestErro or onRequestFail, and each
                // of them dismisses the dialog.
                mUtils.downloadProblemTableData(tableData, SEARCH_MORE_DATA_SUCCE, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Drop the header before returning the list, so the caller gets only real entries,
        // including any removals made here.
        dataList.remove(0);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) dataList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        dismissdialog();
        switch (requestCode) {
            case SEARCH_MORE_DATA_SUCCE:
                {
                    Map map = AbViewUtil.getMapSign();
                    map.put("Um_Key_OperateLocation", Um_Key_OperateLocation);
                    // The analytics event carries the common sign map plus the caller's operate
                    // location.
                    MobclickAgent.onEvent(this, "Um_Event_PDeskLegerConfirmSendList", map);
                    // The response's data object supplies enc, passed on as the download url, and
                    // fileName, used as the share title.
                    String enc = result.optJSONObject("data").optString("enc");
                    String title = result.optJSONObject("data").optString("fileName");
                    send(enc, title);
                }
                break;
        }
    }

    private void send(final String u, final String title) {
        boolean isShowRead = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isShowWrite = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are requested only when no rationale is due for either of them; if one is,
        // showPermission is called instead and nothing is downloaded.
        if (!isShowRead && !isShowWrite) {
            rxPermissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                    subscribe(new PermissionObserver(this, u, title));
        } else {
            showPermission();
        }
    }

    @Override
    public void onRequestErro(String error, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        // A network failure shows a fixed message saying the connection is poor.
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Model and adapter callbacks that this screen does not use.
     */
    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onCheckSelct(TableChildren b, int position, boolean isFirst) {

    }



    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * The share listener callbacks only report the outcome with toasts for success, failure and
     * cancel.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtil.showMessage("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.showMessage("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.showMessage("分享取消");
    }
}
