/*
 * Screen for adding a follow-up problem with a written reason and uploaded images. onCreate finds
 * the views, enables over-scroll on the scroll view and seeds the upload grid with a single
 * placeholder entry. It also attaches a second image grid with editing turned off. The submit
 * button runs check() and calls comit() only if it passes. The grid adapters' callbacks open the
 * base class's bottom selection dialog, remove entries, or preview media with PictureSelector.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.adapter.TaskImageGridUploadedAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 功能：追加问题
 */
public class AdditionalQuestionsActivity extends BaseAddFileActivity implements View.OnClickListener, TaskImageGridUploadedAdapter.ChangePhotos, TaskImageGridUploadedAdapter.DeleteImage, ImagWithAddAdapter.AdapterInter {
    private CommonTopView commonTopView;
    private Button btn_comit;
    private TaskImageGridUploadedAdapter adapter;
    private MyGridView recyclerview_photo_attachment, mygridview_upload_attachments;
    /**
     * Entries for the upload grid, shared with its adapter; the placeholder string counts as one
     * entry, so a size above 1 means at least one real image.
     */
    private List<String> list = new ArrayList<>();
    private List<LocalMedia> mDatas;
    private ImagWithAddAdapter mAdapter;
    private MyEditText et_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additional_questions_activity);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView)findView(R.id.quesition_scroll));
        commonTopView = findView(R.id.commontopview);
        btn_comit = findView(R.id.btn_comit);
        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        // The placeholder is a plain string, not a resource id; it fills the add cell.
        list.add("R.drawable.img_add");
        adapter = new TaskImageGridUploadedAdapter(this, list, this, this, 8);
        mygridview_upload_attachments.setAdapter(adapter);
        et_reason = findView(R.id.et_reason);
        commonTopView.init(this);
        commonTopView.setTitle("追加问题");
        commonTopView.setLefttext("");
        commonTopView.setLeftImagvisibility(View.VISIBLE);
        mAdapter = new ImagWithAddAdapter(this, mDatas, this, true);
        recyclerview_photo_attachment.setAdapter(mAdapter);
        mAdapter.setEnable(false);
        btn_comit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                if (check()) {
                    comit();
                }
                break;
        }
    }

    public void comit() {

    }

    @Override
    public void AddRecordFile(String FilePath, double time) {

    }

    @Override
    public void onAddPhoto(int MyPostion) {

    }

    @Override
    public void onDelet(int MyPostion) {

    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    /**
     * Checks the reason first, then the images, and shows one toast before returning false. For
     * example, a reason of only spaces trims to empty and gives the reason message even when
     * images exist. A filled reason with a list holding only the placeholder (size 1) gives the
     * image message.
     */
    public boolean check() {
        if (AbStrUtil.isEmpty(et_reason.getText().toString().trim())) {
            ToastUtil.showMessage("请填写原因分析与改进措施.");
            return false;
        } else {
            if (list != null && list.size() > 1) {
                return true;
            } else {
                ToastUtil.showMessage("请上传问题图片.");
                return false;
            }
        }
    }


    @Override
    public void changePhotos(int maxNum) {
        // The maxNum argument is not used; it only shows the base class's selection dialog.
        bootomSelectDialog.show();
    }

    @Override
    public void deleteImage(int position) {
        // Removes the entry by position; if the list becomes empty, the placeholder is added back
        // so the grid keeps its add cell.
        list.remove(position);
        if (list.size() == 0) {
            list.add("R.drawable.img_add");
        }
    }

    @Override
    public void onPerView(List<LocalMedia> selectList, int MyPostion) {
        // Opens PictureSelector's preview at the tapped position over the given list, styled with
        // picture_default_style.
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(MyPostion, selectList);
    }
}
