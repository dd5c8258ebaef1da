/*
 * Lists LocalMedia attachments for the HandWashTasksOldActivity that creates it, showing a file
 * size and date for each row where they are known. getView parses mediaType as a number. Type 1
 * draws an image thumbnail, from the download URL or a local file, that opens a full-screen viewer
 * on tap. Type 2 draws a recording row that starts an animation and plays the file through one
 * MediaPlayer shared by all rows. A long press on any row passes the item's media id and position
 * to the activity's showDeletFile. The constructor casts the context to that activity, so it must
 * be given one.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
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
import com.zenbevia.work.handwash.HandWashTasksOldActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class FileLisOldAdapter extends BaseAdapter {

    private List<LocalMedia> list;
    private LayoutInflater inflater;
    Context mContext;
    HandWashTasksOldActivity activity;
    private View viewanim;
    /**
     * One player serves every row, so starting a recording stops whichever one is already playing.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private RequestOptions optionsSquare;

    public FileLisOldAdapter(Context context, List<LocalMedia> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        activity = (HandWashTasksOldActivity) context;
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

    /**
     * Returns the position instead of the item, and getItemId returns 0 for every row.
     */
    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.filelist_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.size = (TextView) convertView
                    .findViewById(R.id.size);
            holder.recorderlayout = (LinearLayout) convertView
                    .findViewById(R.id.recorderlayout);
            holder.recordimg = (ImageView) convertView
                    .findViewById(R.id.recordimg);
            holder.delet = (ImageView) convertView.findViewById(R.id.delet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // The delete icon is hidden on every row; deleting goes through the long press instead.
        holder.delet.setVisibility(View.GONE);

        // Items with an empty media type skip the switch and have their title cleared; any other
        // value must parse as an integer, or parseInt throws.
        int type = 0;
        final LocalMedia att = list.get(position);
        if (!AbStrUtil.isEmpty(list.get(position).getMediaType())) {
            type = Integer.parseInt(list.get(position).getMediaType());
            // mediaId is treated as a local path here, and the size line is set only when a file
            // exists at that path.
            File file = new File(list.get(position).getMediaId());

            if (file.exists()) {
                long size = file.length();//得到文件大小
                String fileSize = FormetFileSize(size);
                holder.size.setText(fileSize);
            }

            switch (type) {
                /**
                 * 图片
                 */
                case 1:
                    // A one-element final array lets the click listener below capture the chosen
                    // URL.
                    final String urls[] = new String[1];
                    if (att.getState().equals("2")) {
                        urls[0] = WebUrl.PIC_DOWNLOAD_URL + att.getMediaId();
                    } else {
                        urls[0] = "file://" + list.get(position).getMediaId();
                    }
                    Glide.with(mContext).load(urls[0]).apply(optionsSquare).into(holder.img);
                    holder.recorderlayout.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);

                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ShowNetWorkImageActivity.class);
                            intent.putExtra("urls", urls);
                            // The viewer gets a single URL and opens at index 0.
                            intent.putExtra("nowImage", 0);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                /**
                 * 录音
                 */
                case 2:
                    holder.recorderlayout.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.GONE);
                    // The duration is shown only for state "1", using the first three characters
                    // of getTime. For example, 5 is padded to "5000" and shown as 500''; 12345 is
                    // shown as 123''.
                    if (att.getState().equals("1")) {
                        String time = "" + list.get(position).getTime();
                        //不足3位时补零，保证截取前3位不越界
                        if (time.length() < 3) {
                            time = time + "000";
                        }
                        time = time.substring(0, 3);
                        holder.title.setText(time + "''");
                    }
                    // A final copy of the holder, for the click listener to use.
                    final ViewHolder2 mviewHolder = holder;
                    holder.recorderlayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mviewHolder.recordimg.setBackgroundResource(R.drawable.play);
                            AnimationDrawable ansD = (AnimationDrawable) mviewHolder.recordimg
                                    .getBackground();
                            ansD.start();
                            // The animation starts for any state, but playback happens only for
                            // state "1", whose mediaId is passed to the player as a path.
                            if (att.getState().equals("1")) {
                                playMusic(list.get(position).getMediaId(), mviewHolder.recordimg);
                            }
                        }
                    });
                    // Removes any image click listener left on a recycled view.
                    convertView.setOnClickListener(null);
                    break;
            }
        } else {
            holder.title.setText("");
        }

        //设置日期文件
        String title = list.get(position).getDate();
        if (!AbStrUtil.isEmpty(title)) {
            holder.title.setText(title);
        }
        // The long-press listener is set again on every bind, so a recycled row reports its
        // current position.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activity.showDeletFile(list.get(position).getMediaId(), position);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Converts dp to pixels using the display density, truncating the result; for example, 10 dp
     * at density 2.75 gives 27.
     */
    public int dp2Px(Context context, int a) {
        return (int) (a * context.getResources().getDisplayMetrics().density
                + 0.0f);
    }

    class ViewHolder2 {
        public TextView title, size;
        public ImageView img, recordimg, delet;
        public LinearLayout recorderlayout;
        View line;
    }

    /**
     * 转换文件大小
     */
    private static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero returns early as "0B", without the decimal places.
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

    /**
     * Stops any current playback, resets the shared player, and prepares the new source
     * synchronously before starting it. On completion, the row icon is set back to a still
     * drawable. An exception, such as an unreadable path, is only printed.
     */
    public void playMusic(String url, final ImageView imageView) {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // MediaPlayer accepts setDataSource only in its idle state, so it must be reset first,
            // including after a stop.
            mMediaPlayer.reset();
            // 设置需要播放的音频
            mMediaPlayer.setDataSource(url);
            // 播放器开始准备播放
            mMediaPlayer.prepare();
            // 开始播放
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    imageView.setBackgroundResource(R.drawable.adj);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback only when something is playing; the player is kept, so the next playMusic can
     * reuse it.
     */
    public void stoPplayMedia() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }
}
