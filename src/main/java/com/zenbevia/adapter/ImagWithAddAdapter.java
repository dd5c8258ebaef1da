/*
 * Renders a grid of picked media followed by an optional add cell, capped at maxSize cells.
 * getCount decides how many cells exist. setView tells the add cell (position equal to the list
 * size) from media cells, and for each item picks a path to show, a duration label and a delete
 * icon. Clicks go back to the caller through AdapterInter: the add cell calls onAddPhoto, a
 * thumbnail calls onPerView with the whole list, and the delete icon calls onDelet with the
 * position. The enable flag switches the add cell and the delete icons together, and setEnable
 * redraws the grid at once.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.PlayVo;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.List;

public class ImagWithAddAdapter extends DYSimpleAdapter<LocalMedia> {
    /**
     * Cell cap used by getCount; a value of 0 turns the cap off.
     */
    int maxSize = 8;

    /**
     * Only stores the cap and does not refresh the grid, so the new value takes effect at the next
     * getCount call.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    AdapterInter adapterInter;
    /**
     * When true the add cell is counted and delete icons get click handlers; when false the add
     * cell is dropped and the delete icons on media cells are hidden.
     */
    boolean enable = true;
    boolean isImage = false;

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    public ImagWithAddAdapter(Context context, List<LocalMedia> list, AdapterInter adapterInter) {
        super(context, list);
        this.adapterInter = adapterInter;
    }

    public ImagWithAddAdapter(Context context, List<LocalMedia> list, AdapterInter adapterInter, boolean isImage) {
        super(context, list);
        this.context = context;
        this.adapterInter = adapterInter;
        this.isImage = isImage;
    }


    @Override
    public int getCount() {
        // With no items the grid holds only the add cell, or nothing at all when disabled.
        if (ListUtils.isEmpty(list)) {
            if (enable) return 1;
            return 0;
        }
        // Once the list reaches the cap the add cell is dropped: with maxSize 8, eight items give
        // 8 cells, while five items give 6 cells when enabled. A list longer than the cap is cut
        // to maxSize cells.
        if (maxSize != 0 && list.size() >= maxSize) return maxSize;
        if (enable) return list.size() + 1;
        return list.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_image_grid_uploaded_item;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no listener or
        // visibility from an earlier position carries over.
        convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (ImageView) com.zenbevia.base.BaseViewHolder.get(convertView, R.id.imageView);
        viewHolder.delete_iv = (ImageView) com.zenbevia.base.BaseViewHolder.get(convertView, R.id.delete_iv);
        viewHolder.tv_duration = (TextView) com.zenbevia.base.BaseViewHolder.get(convertView, R.id.tv_duration);
        convertView.setTag(viewHolder);
        // The add cell sits right after the last item, so a position equal to the item count marks
        // it; an empty list makes position 0 the add cell.
        final int num = ListUtils.isEmpty(list) ? 0 : list.size();
        viewHolder.delete_iv.setVisibility(position == num ? View.GONE : View.VISIBLE);
        if (position == num) {
            viewHolder.tv_duration.setVisibility(View.GONE);
            viewHolder.imageView.setOnClickListener(v -> adapterInter.onAddPhoto(position));
            viewHolder.imageView.setImageResource(R.drawable.img_add1);
            viewHolder.delete_iv.setOnClickListener(null);
        } else if (position < num) {
            // Path priority: the edited file first, then a crop that was not compressed, then the
            // compressed file, and only after these does the media type decide.
            final LocalMedia bean = list.get(position);
            viewHolder.imageView.setOnClickListener(v -> adapterInter.onPerView(list, position));
            Object loadModel;
            String path;
            int notNullInt = AbStrUtil.getNotNullInt(bean.getMediaType());
            if (bean.isEditor()) {
                path = bean.getEditorPath();
                loadModel = path;
            } else if (bean.isCut() && !bean.isCompressed()) {
                // 裁剪过
                path = bean.getCutPath();
                loadModel = path;

            } else if (bean.isCompressed() || (bean.isCut() && bean.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = bean.getCompressPath();
                loadModel = path;
            } else {
                // Type 3 without local edits uses the first PlayVo URL when a play list exists,
                // and the bean's own path otherwise.
                if (notNullInt == 3) {
                    if (!ListUtils.isEmpty(bean.getPlayList())) {
                        path = ((PlayVo) bean.getPlayList().get(0)).getPlayURL();
                        loadModel = path;
                    } else {
                        path = bean.getPath();
                        loadModel = path;
                    }


                } else {
                    // Other types build the address from the media id, prefixed with
                    // WebUrl.PIC_DOWNLOAD_URL unless state is 1; a state of 1 leaves the bare
                    // media id as the path.
                    StringBuffer buffer = new StringBuffer();
                    if (AbStrUtil.getNotNullInt(bean.getState()) != 1) {
                        buffer.append(WebUrl.PIC_DOWNLOAD_URL);
                    }
                    buffer.append(bean.getMediaId());
                    path = buffer.toString();
                    loadModel = path;
                }
            }
            viewHolder.tv_duration.setVisibility(notNullInt == 4 || notNullInt == 3 ? View.VISIBLE : View.GONE); // 3视频4音频
            long duration;
            if (!ListUtils.isEmpty(bean.getPlayList())) {
                // Play list durations are rounded and then scaled by 1000 before timeParse, so
                // 12.6 becomes 13 and then 13000; without a play list the bean's duration is
                // passed as is.
                duration = Math.round(((PlayVo) bean.getPlayList().get(0)).getDuration()) * 1000L;
            } else {
                duration = bean.getDuration();
            }
            viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
            // Type 4 always shows the fixed audio icon and skips image loading, even when a path
            // exists.
            if (notNullInt == 4) {
                viewHolder.imageView.setImageResource(R.drawable.icon_audio);
            } else if (!AbStrUtil.isEmpty(path)) {
                RequestOptions options = AbViewUtil.getOptions(R.drawable.image_loading);
                // A type 3 path containing "http" is handed to Glide as a Uri, and every other
                // path goes as the plain string, with the options built from the image_loading
                // drawable.
                Glide.with(context).load(AbStrUtil.getNotNullInt(bean.getMediaType()) == 3 && path.contains("http") ? Uri.parse(path) : loadModel).apply(options).into(viewHolder.imageView);
            } else {
                // An empty path falls back to the img_add drawable.
                viewHolder.imageView.setImageResource(R.drawable.img_add);
            }
            // Sets the drawable beside the duration text: the audio icon for type 4 and the video
            // icon for every other type, including types whose label is hidden.
            if (notNullInt == 4) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            }
            // A disabled grid hides the icon here; the listener set after these branches is still
            // attached.
            if (enable) {
                viewHolder.delete_iv.setOnClickListener(v -> adapterInter.onDelet(position));
            } else {
                viewHolder.delete_iv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_duration.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.drawable.img_add);
        }

        // Runs for every position after the branches, so this delete listener replaces both the
        // null set for the add cell and the one set in the media branch.
        viewHolder.delete_iv.setOnClickListener(v -> adapterInter.onDelet(position));
        return convertView;
    }

    class ViewHolder {
        ImageView imageView, delete_iv;
        TextView tv_duration;
    }


    /**
     * Callbacks the host implements. Every int argument is a grid position, so onAddPhoto receives
     * the current item count.
     */
    public interface AdapterInter {
        /**
         * 点击添加
         */
        void onAddPhoto(int uid);

        /**
         * 删除图片
         */
        void onDelet(int uid);

        /**
         * 查看图片
         */
        void onPerView(List<LocalMedia> photos, int uid);
    }
}
