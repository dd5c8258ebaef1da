/*
 * Vertical block with a title above a four-column grid of attachments, whose cells come from
 * ImagWithAddAdapter. The enable flag may be set before or after setAdapter: it is stored, applied
 * to the current adapter, and applied again to any adapter created later. The package-private
 * constructor lets a subclass choose the title and the image-only mode.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.adapter.ImagWithAddAdapter;

import java.util.List;

/**
 * 上传附件：图片/视频/音频九宫格，末尾为添加按钮
 */
public class UploadingAttachmentsView extends LinearLayout {

    private final TextView tvTitle;
    private final MyGridView gridView;
    private ImagWithAddAdapter adapter;
    /**
     * Defaults to true; kept so that an adapter created later starts with the last value set.
     */
    private boolean enable = true;
    /** 只传图片（UpImaAttachmentsView） */
    private final boolean isImage;

    public UploadingAttachmentsView(Context context) {
        this(context, null);
    }

    public UploadingAttachmentsView(Context context, AttributeSet attrs) {
        this(context, attrs, "上传附件", false);
    }

    /**
     * The title text and isImage are fixed here for the view's lifetime.
     */
    UploadingAttachmentsView(Context context, AttributeSet attrs, String title, boolean isImage) {
        super(context, attrs);
        this.isImage = isImage;
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setPadding(0, AbViewUtil.dip2px(context, 8), 0, AbViewUtil.dip2px(context, 8));
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new MyGridView(context);
        gridView.setNumColumns(4);
        gridView.setGravity(Gravity.CENTER);
        // Columns stretch to share the width left over after the 6dp gaps.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        int space = AbViewUtil.dip2px(context, 6);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置附件列表
     */
    public void setAdapter(List<LocalMedia> list, ImagWithAddAdapter.AdapterInter inter) {
        // Each call builds a new adapter over the given list and replaces the previous one; the
        // image flag selects the four-argument constructor.
        adapter = isImage ? new ImagWithAddAdapter(getContext(), list, inter, true)
                : new ImagWithAddAdapter(getContext(), list, inter);
        adapter.setEnable(enable);
        gridView.setAdapter(adapter);
    }

    /**
     * 是否可添加/删除
     */
    public void setAdapterEnach(boolean enable) {
        this.enable = enable;
        // Before setAdapter there is no adapter, and the value waits in the field.
        if (adapter != null) {
            adapter.setEnable(enable);
        }
    }
}
