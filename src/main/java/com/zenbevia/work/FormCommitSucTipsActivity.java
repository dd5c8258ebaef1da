/*
 * Shows the outcome of submitting a task record passed in as a TaskVo and, in the non-WiFi and
 * failed cases, lets the user upload it from this screen. onCreate reads the status from the
 * intent, and setStatus redraws the icon, texts and buttons. upload checks connectivity and runs
 * the task's uploader on the shared thread pool. It then returns to the UI thread to redraw with
 * the result and broadcast that tasks changed.
 */
package com.zenbevia.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.uploader.BaseUploader;

/**
 * 手卫生记录提交结果提示
 * commit_status：1 提交成功 0 上传失败 2 无网络（已存本地） 3 非WiFi（可用流量上传）
 */
public class FormCommitSucTipsActivity extends BaseActivity {

    /**
     * These are the values of the commit_status extra; any value other than 1, 2 or 3 is drawn
     * like COMMIT_FAIL by the default branch.
     */
    public static final int COMMIT_FAIL = 0, COMMIT_SUC = 1, COMMIT_NO_NET = 2, COMMIT_NO_WIFI = 3;

    TaskVo tv;
    ImageView tipsImg;
    TextView titleTv, contentTv;
    Button uploadBtn, finishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_commit_suc_tips_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("提交");
        tv = (TaskVo) getIntent().getSerializableExtra("data");
        tipsImg = (ImageView) findView(R.id.iv_tips);
        titleTv = (TextView) findView(R.id.tv_tips_title);
        contentTv = (TextView) findView(R.id.tv_tips_content);
        uploadBtn = (Button) findView(R.id.btn_upload);
        finishBtn = (Button) findView(R.id.btn_finish);
        finishBtn.setText("完成");
        finishBtn.setOnClickListener(v -> finish());
        uploadBtn.setOnClickListener(v -> upload());
        // A missing commit_status extra is treated as success.
        setStatus(getIntent().getIntExtra("commit_status", COMMIT_SUC));
    }

    private void setStatus(int status) {
        // Each call starts with the upload button hidden, so only NO_WIFI, and the failure case
        // with a status-1 task, show it again.
        uploadBtn.setVisibility(View.GONE);
        switch (status) {
            case COMMIT_SUC:
                tipsImg.setImageResource(R.drawable.commit_suc);
                titleTv.setText("提交成功");
                contentTv.setText("记录已上传，可在历史记录中查看报告");
                break;
            case COMMIT_NO_NET:
                tipsImg.setImageResource(R.drawable.commit_wait);
                titleTv.setText("已保存到本地");
                contentTv.setText("当前没有网络，记录已保存为待提交，联网后可在历史记录中提交");
                break;
            case COMMIT_NO_WIFI:
                tipsImg.setImageResource(R.drawable.commit_wait);
                titleTv.setText("当前不是WiFi网络");
                contentTv.setText("记录已保存为待提交，上传附件会使用手机流量，是否现在上传？");
                uploadBtn.setText("使用流量上传");
                uploadBtn.setVisibility(View.VISIBLE);
                // Only this state renames the finish button; upload sets it back to its original
                // text before redrawing.
                finishBtn.setText("稍后上传");
                break;
            default:
                tipsImg.setImageResource(R.drawable.commit_fail);
                titleTv.setText("上传失败");
                contentTv.setText("记录已保存为待提交，可稍后在历史记录中重新提交");
                if (tv != null && tv.getStatus() == 1) {
                    uploadBtn.setText("重新上传");
                    uploadBtn.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void upload() {
        if (tv == null) return;
        // Without a connection nothing is sent, and the screen switches to the saved-locally
        // state.
        if (!NetWorkUtils.isConnect(mcontext)) {
            setStatus(COMMIT_NO_NET);
            return;
        }
        showUncacleBleProcessdialog();
        ThreadPoolUtil.getInstant().execute(() -> {
            BaseUploader uploader = BaseUploader.getUploader(tv);
            // A task with no matching uploader counts as a failed upload.
            boolean suc = uploader != null && uploader.Upload(tv);
            if (!suc) {
                // Each failed attempt raises the fail count; the fifth, for example going from 4
                // to 5, also sets status 4, and the task is written back through TaskUtils.
                tv.setFailNum(tv.getFailNum() + 1);
                if (tv.getFailNum() >= 5) tv.setStatus(4);
                TaskUtils.onUpdateTaskById(tv);
            }
            runOnUiThread(() -> {
                dismissdialog();
                // The broadcast follows every attempt, successful or not, so receivers of
                // UPDATA_ACTION can refresh.
                sendBroadcast(new Intent(TaskUtils.UPDATA_ACTION));
                finishBtn.setText("完成");
                setStatus(suc ? COMMIT_SUC : COMMIT_FAIL);
            });
        });
    }
}
