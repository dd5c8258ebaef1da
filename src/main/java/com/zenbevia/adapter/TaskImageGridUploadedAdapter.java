/*
 * Shows a grid of images named by strings, loading each from the picture download URL with Glide,
 * where an entry equal to "R.drawable.img_add" (case ignored) is an add-photo slot showing a local
 * drawable. Tapping that slot calls ChangePhotos with its position; tapping a delete icon calls
 * DeleteImage and then refreshes. Every refresh, whether from setData, a delete tap or an outside
 * call, goes through the overridden notifyDataSetChanged, which also calls the AdapterNotify
 * listener when one is set. maxSize caps how many entries show, and e_enble turns deleting on or
 * off.
 */
package com.zenbevia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * 图片适配器
 */
@SuppressLint("ResourceAsColor")
public class TaskImageGridUploadedAdapter extends BaseAdapter {
    AdapterNotify adapterNotify;
    /**
     * Zero, the default and what the four-argument Context constructor leaves, means no cap.
     */
    int maxSize ;
    public static final int P_RESULT = 3;
    private LayoutInflater inflater;
    private Context context;
    private List<String> data;
    private ChangePhotos changePhotos;
    private DeleteImage deleteImage;
    /**
     * When false, delete icons get no listener and are hidden.
     */
    boolean e_enble = true;
    private RequestOptions options;

    public TaskImageGridUploadedAdapter(Activity context, List<String> data,
                                        ChangePhotos changePhotos, DeleteImage deleteImage, int maxSize) {
        this.context = context;
        this.data = data;


        inflater = LayoutInflater.from(this.context);
        this.changePhotos = changePhotos;
        this.deleteImage = deleteImage;

        options = AbViewUtil.getOptions(R.drawable.icon_launcher);
        this.maxSize = maxSize;
    }

    public TaskImageGridUploadedAdapter(Activity context, List<String> data,
                                        ChangePhotos changePhotos, DeleteImage deleteImage, int maxSize,boolean e_enble) {
        this.context = context;
        this.e_enble = e_enble;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
        this.changePhotos = changePhotos;
        this.deleteImage = deleteImage;

        options = AbViewUtil.getOptions(R.drawable.icon_launcher);
        this.maxSize = maxSize;
    }
    public TaskImageGridUploadedAdapter(Context context, List<String> data,
                                        ChangePhotos changePhotos, DeleteImage deleteImage) {
        this.context = context;
        this.data = data;


        inflater = LayoutInflater.from(this.context);
        this.changePhotos = changePhotos;
        this.deleteImage = deleteImage;

        options = AbViewUtil.getOptions(R.drawable.icon_launcher);
    }

    public AdapterNotify getAdapterNotify() {
        return adapterNotify;
    }

    public void setAdapterNotify(AdapterNotify adapterNotify) {
        this.adapterNotify = adapterNotify;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            // A nonzero maxSize caps the count: with 12 entries and maxSize 9 only the first 9
            // cells show; a null list shows none.
            if (maxSize != 0) {
                if (data.size() > maxSize) {
                    return maxSize;
                }
            }
            return data.size();
        }
    }

    public void setData(List<String> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so the holder is
        // only a local grouping of the two views.
        convertView = inflater.inflate(R.layout.task_image_grid_uploaded_item, null);

        ViewHolder holder = new ViewHolder();

        holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
        holder.delete_iv = (ImageView) convertView.findViewById(R.id.delete_iv);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the add slot reacts to image taps; taps on loaded images do nothing here.
                if (data.get(position).equalsIgnoreCase("R.drawable.img_add")) {
                    changePhotos.changePhotos(position);
                }
            }
        });
        if (deleteImage != null) {
            if (e_enble) {
                holder.delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteImage gets the position and the grid is refreshed right after,
                        // which also fires adapterNotify.
                        deleteImage.deleteImage(position);
                        notifyDataSetChanged();
                    }
                });
            }

        }
        String item = data.get(position);
        // The delete icon is hidden for the add slot, when there is no delete callback, or when
        // deleting is disabled; otherwise it keeps the layout's own visibility.
        if (item.equalsIgnoreCase("R.drawable.img_add") || deleteImage == null) {
            holder.delete_iv.setVisibility(View.GONE);
        } else {
            if (!e_enble) {
                holder.delete_iv.setVisibility(View.GONE);
            }
        }
        if (item.equalsIgnoreCase("R.drawable.img_add")) {
            holder.imageView.setImageResource(R.drawable.img_add);

        } else {
            // Other entries are treated as paths appended to PIC_DOWNLOAD_URL, with the request
            // options built from icon_launcher.
            Glide.with(context).load(WebUrl.PIC_DOWNLOAD_URL+item).apply(options).into(holder.imageView);
        }

        return convertView;
    }

    static class ViewHolder {
        public ImageView imageView;
        public ImageView delete_iv;
    }

    public interface ChangePhotos {
        public void changePhotos(int position);
    }

    public void setChangePhotos(ChangePhotos changePhotos) {
        this.changePhotos = changePhotos;
    }

    public interface DeleteImage {
        public void deleteImage(int position);
    }

    public void setDeleteImage(DeleteImage deleteImage) {
        this.deleteImage = deleteImage;
    }


    @Override
    public void notifyDataSetChanged() {
        // super runs first, so by the time notifyCheck runs the grid has already been told its
        // data changed.
        super.notifyDataSetChanged();
        if (adapterNotify!=null){
            adapterNotify.notifyCheck();
        }
    }

    public interface AdapterNotify{
        void notifyCheck();
    }
}
