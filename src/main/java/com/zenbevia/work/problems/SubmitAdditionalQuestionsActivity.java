package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.adapter.TaskImageGridUploadedAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyGridView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SubmitAdditionalQuestionsActivity extends BaseAddFileActivity implements View.OnClickListener, TaskImageGridUploadedAdapter.ChangePhotos, TaskImageGridUploadedAdapter.DeleteImage {
    private MyGridView task_img_grid_uploads;
    private Button btn_comit;
    private CommonTopView commonTopView;
    private EditText et_problem_description;
    private EditText et_treatment_suggestion;
    private TextView tv_photo_number;
    private TaskImageGridUploadedAdapter adapter;
    private List<String> list = new ArrayList<>();
    private SwitchButton btn_feedback;
    private SwitchButton btn_steering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_additional_questions_activity);
        task_img_grid_uploads = findView(R.id.recyclerview_upload_attachments);
        list.add("R.drawable.img_add");
        adapter = new TaskImageGridUploadedAdapter(this, list, this, this, 8);
        btn_comit = findView(R.id.btn_comit);
        et_problem_description = findView(R.id.et_problem_description);
        et_treatment_suggestion = findView(R.id.et_treatment_suggestion);
        tv_photo_number = findView(R.id.tv_photo_number);
        btn_feedback = findView(R.id.btn_feedback);
        btn_steering = findView(R.id.btn_steering);
        task_img_grid_uploads.setAdapter(adapter);
        commonTopView = findView(R.id.commontopview);
        commonTopView.init(this);
        commonTopView.setTitle("追加问题");
        commonTopView.setLefttext("");
        commonTopView.setLeftImagvisibility(View.VISIBLE);
        btn_comit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                boolean feedback = btn_feedback.isChecked();
                boolean steering = btn_steering.isChecked();
                if (check()) {
                    comit();
                }

                break;
        }
    }

    public boolean check() {
        String string = this.et_problem_description.getText().toString().trim();
        String string2 = this.et_treatment_suggestion.getText().toString().trim();
        if (AbStrUtil.isEmpty(string)) {
            ToastUtil.showMessage("请填写您需追加问题的描述.");
            return false;
        } else if (AbStrUtil.isEmpty(string2)) {
            ToastUtil.showMessage("请填写您的处理建议.");
            return false;
        } else if (this.list == null || this.list.size() <= 1) {
            ToastUtil.showMessage("请上传问题图片.");
            return false;
        } else {
            return true;
        }
    }

    public void comit() {
    }

    @Override
    public void changePhotos(int position) {
        bootomSelectDialog.show();
    }

    @Override
    public void deleteImage(int position) {
        this.list.remove(position);
        if (this.list.size() == 0) {
            this.list.add("R.drawable.img_add");
        }
    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddRecordFile(String fileStr, double recordTime) {

    }

}
