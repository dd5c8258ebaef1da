/*
 * Lists LocalMedia attachments for the HandSanitizerActivity that creates it, showing each file's
 * size and date. For media type 1 it also shows an image thumbnail that opens a full-screen viewer
 * on tap. Each row has a menu area; tapping it passes the item's media id, bucket id, id and
 * position to the activity's showDeletFile. The constructor casts the context to that activity, so
 * it must be given one.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.gk.R;
import com.zenbevia.img.ShowNetWorkImageActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.handwash.HandSanitizerActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class FileListAdapter extends BaseAdapter {

    private List<LocalMedia> list;
    private LayoutInflater inflater;
    Context mContext;
    HandSanitizerActivity activity;
    private RequestOptions optionsSquare;

    public FileListAdapter(Context context, List<LocalMedia> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        activity = (HandSanitizerActivity) context;
        optionsSquare = AbViewUtil.getOptions(R.drawable.defult_img);

    }

    /**
     * Keeps the caller's list by reference and redraws the rows.
     */
    public void setData(List<LocalMedia> arrayList) {
        this.list = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the item, and every item id is 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.filelist_item2, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.fileimg = (ImageView) convertView.findViewById(R.id.fileimg);
            holder.size = (TextView) convertView
                    .findViewById(R.id.size);
            holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
            holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        int type = 0;
        final LocalMedia att = list.get(position);
        // Only type 1 is drawn specially; any other numeric type gets just its size and date, and
        // a non-numeric type makes parseInt throw.
        if (!AbStrUtil.isEmpty(list.get(position).getMediaType())) {
            type = Integer.parseInt(list.get(position).getMediaType());
            // mediaId is treated as a local path, and the size is filled only when that file
            // exists.
            File file = new File(list.get(position).getMediaId());

            if (file.exists()) {
                long size = file.length();//得到文件大小
                String fileSize = FormetFileSize(size);
                holder.size.setText(fileSize);
            }

            switch (type) {

                case 1:
                    final String urls[] = new String[1];
                    if (att.getState().equals("2")) {
                        urls[0] = WebUrl.PIC_DOWNLOAD_URL + att.getMediaId();
                    } else {
                        urls[0] = "file://" + list.get(position).getMediaId();
                    }
                    Glide.with(mContext).load(urls[0]).apply(optionsSquare).into(holder.fileimg);
                    holder.fileimg.setVisibility(View.VISIBLE);

                    // The viewer listener covers the whole row and opens the single URL at index
                    // 0.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ShowNetWorkImageActivity.class);
                            intent.putExtra("urls", urls);
                            intent.putExtra("nowImage", 0);
                            mContext.startActivity(intent);
                        }
                    });
                    break;

            }
        } else {
            // Items with no media type get their title cleared before the date check below.
            holder.title.setText("");
        }

        //设置日期文件
        String title = list.get(position).getDate();
        // A non-empty date becomes the row's title.
        if (!AbStrUtil.isEmpty(title)) {
            holder.title.setText(title);
        }

        // The menu listener is set again on every bind, so a recycled row reports its current
        // position and ids.
        holder.ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDeletFile(list.get(position).getMediaId(), list.get(position).getBucketId(), list.get(position).getId(), position);
            }
        });
        return convertView;
    }

    /**
     * Converts dp to pixels by density, truncating the result; for example, 16 dp at density 1.5
     * gives 24.
     */
    public int dp2Px(Context context, int a) {
        return (int) (a * context.getResources().getDisplayMetrics().density
                + 0.0f);
    }

    class ViewHolder2 {
        public TextView title, size;
        public ImageView fileimg;
        public LinearLayout ll_main, ll_menu;

    }

    /**
     * 转换文件大小
     */
    private static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

}
