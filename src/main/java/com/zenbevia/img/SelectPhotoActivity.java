/*
 * Shows every image the MediaStore lists, newest first, in a grid and returns the paths the user
 * picks. onCreate works out how many picks are still allowed. It wires the title bar's right
 * button to return selectList under "photos" with RESULT_OK, then loads the paths. Each grid tap
 * adds or removes a path in selectList, refusing a new pick once the limit is reached. It then
 * redraws the grid and the counter. The adapter reads photoList and selectList directly, so every
 * change to either list must be followed by notifyDataSetChanged.
 */
package com.zenbevia.img;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片：最多 PhotoNumsBean 张（减去 extra "size" 已选张数），
 * 完成后以 "photos"（图片路径列表）返回
 */
public class SelectPhotoActivity extends BaseActivity {

    private CommonTopView topView;
    private GridView gridView;
    /**
     * Every image path in query order; a grid position indexes straight into this list.
     */
    private final List<String> photoList = new ArrayList<>();
    /**
     * Picked paths in tap order; this same list is what the done button returns.
     */
    private final ArrayList<String> selectList = new ArrayList<>();
    private PhotoAdapter adapter;
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo_activity);
        // Remaining room is the global limit minus the count parsed from the "size" extra, e.g.
        // limit 9 and "3" gives 6; at or above the limit it is zero or less, so the size check
        // refuses every new pick.
        maxNum = PhotoNumsBean.getInstant().getNumber() - AbStrUtil.getNotNullInt(getIntent().getStringExtra("size"));
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("选择图片");
        topView.onRightClick(this, v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra("photos", selectList);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        gridView = findView(R.id.gridview);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            String path = photoList.get(position);
            // A tap on an already picked path removes it even when the limit is reached, so the
            // user can always free a slot.
            if (selectList.contains(path)) {
                selectList.remove(path);
            } else if (selectList.size() >= maxNum) {
                ToastUtil.showMessage("最多只能选择" + maxNum + "张图片");
                return;
            } else {
                selectList.add(path);
            }
            adapter.notifyDataSetChanged();
            setRightText();
        });
        // loadPhotos calls adapter.notifyDataSetChanged, so it has to run after the adapter is
        // created above.
        loadPhotos();
        setRightText();
    }

    private void setRightText() {
        topView.setRigtext("完成(" + selectList.size() + "/" + maxNum + ")");
    }

    /**
     * 查询相册中的图片，按时间倒序
     */
    private void loadPhotos() {
        photoList.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(index);
                    // Rows with an empty path are skipped, so every grid cell has a path to load.
                    if (!AbStrUtil.isEmpty(path)) photoList.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query keeps whatever paths were read before the error, and the grid shows
            // that list.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_photo_item, parent, false);
            }
            // Both images are rebound on every call, because convertView may be a recycled cell
            // that showed another path.
            ImageView img = BaseViewHolder.get(convertView, R.id.img);
            ImageView checkImg = BaseViewHolder.get(convertView, R.id.check_img);
            String path = photoList.get(position);
            Glide.with(SelectPhotoActivity.this).load(path).into(img);
            checkImg.setImageResource(selectList.contains(path) ? R.drawable.check_true : R.drawable.check_false);
            return convertView;
        }
    }
}
