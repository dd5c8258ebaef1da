/*
 * Renders task header entries, each a title followed by either text or a list of attachment links.
 * Each attachment becomes a clickable TextView added to the row. A click is passed to the
 * LookClick listener set with setClick, together with its index and the entry's whole attachment
 * list, so the listener can build a gallery. With no listener, clicks do nothing.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.myTask.model.AttachmentsBean;
import com.zenbevia.work.myTask.model.ExecuteQYBean;

import java.util.List;

/**
 * 任务表头：任务时间、等级、说明、附件
 */
public class FrontEdgeAdapter extends DYSimpleAdapter<ExecuteQYBean> {
    /**
     * Optional; when null, attachment clicks do nothing.
     */
    LookClick click;

    public FrontEdgeAdapter(Context context, List<ExecuteQYBean> list) {
        super(context, list);
    }

    public void setClick(LookClick click) {
        this.click = click;
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, without using the recycled view, so the attachment
        // views built below never carry over from another entry.
        view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        TextView tvTitle = findView(view, R.id.tv_title);
        TextView tvContent = findView(view, R.id.tv_content);
        LinearLayout llFile = findView(view, R.id.ll_file);
        ExecuteQYBean bean = list.get(i);
        tvTitle.setText(bean.getTitle());
        llFile.removeAllViews();
        final List<AttachmentsBean> attachments = bean.getAttachments();
        // An entry with a null or empty attachment list shows its text. An entry with attachments
        // shows only the links and hides the text.
        if (ListUtils.isEmpty(attachments)) {
            tvContent.setVisibility(View.VISIBLE);
            llFile.setVisibility(View.GONE);
            tvContent.setText(bean.getContent());
        } else {
            tvContent.setVisibility(View.GONE);
            llFile.setVisibility(View.VISIBLE);
            for (int index = 0; index < attachments.size(); index++) {
                final AttachmentsBean info = attachments.get(index);
                // Copied into final locals so each click handler keeps its own attachment and
                // index.
                final int position = index;
                TextView tvFile = new TextView(context);
                // mediaType 1 marks an image and gets a "[图片] " prefix; other types show the bare
                // name.
                tvFile.setText(info.getMediaType() == 1 ? "[图片] " + info.getMediaName() : info.getMediaName());
                tvFile.setTextColor(getColor(R.color.top_color));
                tvFile.setTextSize(14);
                // setTextSize with one argument uses sp, while setPadding takes raw pixels.
                tvFile.setPadding(0, 6, 0, 6);
                tvFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (click != null) {
                            click.lookDetail(info, position, attachments);
                        }
                    }
                });
                llFile.addView(tvFile);
            }
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.front_edge_item;
    }

    /**
     * Callback for attachment clicks. info is the tapped item, position is its index in beans, and
     * beans is the entry's full attachment list.
     */
    public interface LookClick {
        /**
         * 查看附件
         */
        void lookDetail(AttachmentsBean info, int position, List<AttachmentsBean> beans);
    }
}
