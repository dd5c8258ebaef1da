/*
 * Shows a grid of picked media (LocalMedia) as thumbnails, each with a delete icon and a duration
 * label. getCount caps how many cells appear at maxSize. Each bind inflates a new cell and picks
 * one path per item from its edited, cut, remote or compressed forms, then loads it with Glide.
 * Audio items get a fixed icon instead of a loaded image. Taps on a thumbnail or on the delete
 * icon go back through AdapterInter with the cell's position.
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
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.List;

public class ImagWithAdapter extends DYSimpleAdapter<LocalMedia> {
    /**
     * Upper bound on the number of cells; 0 turns the cap off.
     */
    int  maxSize=8;
    AdapterInter adapterInter;
    boolean isImage = false;

    public ImagWithAdapter(Context context, List<LocalMedia> list,AdapterInter adapterInter) {
        super(context, list);
        this.adapterInter=adapterInter;
    }

    public ImagWithAdapter(Context context, List<LocalMedia> list,AdapterInter adapterInter, boolean isImage) {
        super(context, list);
        this.context = context;
        this.adapterInter=adapterInter;
        this.isImage = isImage;
    }

    /**
     * Takes effect the next time getCount is asked.
     */
    public   void  setMaxSize(int  maxSize){
        this.maxSize=maxSize;
    }


    /**
     * A null or empty list yields 0; otherwise the size is capped, e.g. 10 items with maxSize 8
     * give 8 cells, and with maxSize 0 give 10.
     */
    @Override
    public int getCount() {
        if (ListUtils.isEmpty(list)) {
            return 0;
        } else if (maxSize != 0 && list.size() >= maxSize) {
            return maxSize;
        } else {
            return list.size();
        }
    }
    @Override
    protected View setView(final int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled one is never reused, so no state
        // from a previous item can carry over.
        view= layoutInflater.inflate(getLayoutId(),viewGroup,false);
        ViewHolder holder=new ViewHolder();
        holder.imageView=BaseViewHolder.get(view,R.id.imageView);
        holder.delete_iv=BaseViewHolder.get(view,R.id.delete_iv);
        holder.tv_duration=BaseViewHolder.get(view,R.id.tv_duration);

        view.setTag(holder);
        int  size=!ListUtils.isEmpty(list)?list.size():0;
        holder.delete_iv.setVisibility(position==size?View.GONE:View.VISIBLE);
        //取值顺序依次是 编辑过的 剪切过的 未压缩的 压缩过的
        LocalMedia media = list.get(position);

        holder.imageView.setOnClickListener(v ->  adapterInter.onPerView(list,position));
        // Media type 3 and 4 both get a duration label; only 4 gets the fixed audio icon.
        int  type = AbStrUtil.getNotNullInt(media.getMediaType());

        String urlPath;
        final String path;
        // Sources are tried in order: an edited path wins; next a cut path if not compressed; any
        // other uncompressed item is resolved by type; only a compressed item uses the compressed
        // path.
        if (media.isEditor()) {
            path = urlPath = media.getEditorPath();
        } else if (media.isCut()&&!media.isCompressed()) {
            path = urlPath = media.getCutPath();
        } else if(!media.isCompressed()&&(!media.isCut()||!media.isCompressed())){
            // For type 3, the first play-list URL is used when a play list exists; otherwise the
            // local path is used.
            if(type==3){
                if(!ListUtils.isEmpty(media.getPlayList())){
                    path = urlPath =  media.getPlayList().get(0).getPlayURL();
                }else {
                    path = urlPath = media.getPath();
                }
            }else {
                // Other uncompressed items are addressed by media id, prefixed with
                // PIC_DOWNLOAD_URL unless state is 1, e.g. state 0 and id "abc" give
                // PIC_DOWNLOAD_URL followed by "abc".
                StringBuffer sm=new StringBuffer();
                if(AbStrUtil.getNotNullInt(media.getState())!=1){
                    sm.append(WebUrl.PIC_DOWNLOAD_URL);
                }
                sm.append(media.getMediaId());
                path=urlPath=sm.toString();
            }
        }else {
            path = urlPath = media.getCompressPath();
        }
        boolean isAudio = type==4||type==3;
        holder.tv_duration.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        // A play-list duration is rounded to a whole number and multiplied by 1000, e.g. 12.6
        // becomes 13000; without a play list the media's own duration is used as is.
        long duration = !ListUtils.isEmpty(media.getPlayList()) ?
                Math.round(media.getPlayList().get(0).getDuration()) * 1000L  : media.getDuration();
        holder.tv_duration.setText(DateUtils.timeParse(duration));
        if (type==4) {
            holder.imageView.setImageResource(R.drawable.icon_audio);
        } else {
            // An empty path shows the add image instead of loading anything.
            if(!AbStrUtil.isEmpty(urlPath)){
                RequestOptions options = AbViewUtil.getOptions(R.drawable.image_loading);

                // Type 3 items with an http path are passed to Glide as a Uri; everything else is
                // loaded from the path string.
                Glide.with(context)
                        .load(AbStrUtil.getNotNullInt(media.getMediaType())==3&&urlPath.contains("http")?Uri.parse(path):urlPath)
                        .apply(options)
                        .into(holder.imageView);
            }else {
                holder.imageView.setImageResource(R.drawable.img_add);
            }
        }

        // The duration label's drawable is set for every type, including types whose label is
        // hidden above.
        if (type==4) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
            StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
            StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
        }
        // The position captured here is reported to onDelet; the caller removes the item and
        // refreshes the grid.
        holder.delete_iv.setOnClickListener(v ->
                adapterInter.onDelet(position)
        );
        holder.delete_iv.setOnClickListener(v ->
            adapterInter.onDelet(position)
        );
        return view;
    }
    @Override
    public int getLayoutId() {
        return R.layout.task_image_grid_uploaded_item;
    }
    class ViewHolder{
        ImageView imageView,delete_iv;
        TextView  tv_duration;
    }
    /**
     * Callbacks to the owner: onPerView receives the whole list plus the tapped index, and onDelet
     * receives only the index.
     */
    public interface AdapterInter{
        void onPerView(List<LocalMedia> list,int position);
        void onDelet(int position);
    }
}
