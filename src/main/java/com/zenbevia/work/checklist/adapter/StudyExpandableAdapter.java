/*
 * Lists detail sections in a RecyclerView, one row per EntryDetailsVo, with its title and the HTML
 * detail of its first content item. Nothing is shown until setDataSource supplies a list. A
 * section with no content shows a placeholder instead, and tapping its second line calls back
 * through MakeUpLentiser. Rows whose title contains "推荐学习" hide their title bar.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.util.HtmlImageGetter;
import com.zenbevia.work.checklist.util.MyTagHandler;

import java.util.List;

/**
 * 针对 含义、内容详解 进行分类展示，图片等展示
 */
public class StudyExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Callback fired when the placeholder's clickable line is tapped.
     */
    private MakeUpLentiser lentiser;

    /**
     * Called when the user taps the placeholder's clickable second line.
     */
    public interface MakeUpLentiser {
        void MakeUp();
    }

    /**
     * Holds the caller's list by reference and is null until setDataSource gives it a list.
     */
    private List<EntryDetailsVo> list;

    public StudyExpandableAdapter(Context context, MakeUpLentiser lentiser) {
        mContext = context;
        this.lentiser = lentiser;
    }

    @Override
    public ExpandableHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.expandable_item, parent, false);
        ExpandableHolder holder = new ExpandableHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        final ExpandableHolder contentHolder = (ExpandableHolder) holder;
        if (contentHolder != null) {
            final EntryDetailsVo detailsVo = list.get(pos);
            if (ListUtils.isEmpty(detailsVo.getContent())) {
                contentHolder.tvNodata.setVisibility(View.VISIBLE); // 展示暂无内容 提示
                contentHolder.tvContent.setVisibility(View.GONE);
                String noData = "(暂无内容，可至工作间后台进行补充)\n点击查看如何补充";
                // "点" occurs only in the second line and the last "充" ends it. The span therefore
                // runs from the start of "点击查看如何补充" to its end, and only that line is coloured,
                // enlarged and clickable.
                int start = noData.lastIndexOf("点");
                int end = noData.lastIndexOf("充") + 1;
                SpannableStringBuilder style = new SpannableStringBuilder(noData);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.top_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // dip2px yields pixels, so the 16dp size is applied as an absolute pixel size.
                style.setSpan(new AbsoluteSizeSpan(AbViewUtil.dip2px(mContext, 16)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(new TextClick(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // ClickableSpan taps reach TextClick only when the TextView has
                // LinkMovementMethod.
                contentHolder.tvNodata.setMovementMethod(LinkMovementMethod.getInstance());
                contentHolder.tvNodata.setText(style);
            } else {
                // Only the first content entry is rendered; any further entries in the list are
                // not shown.
                EntryDetailsVo entryDetailsVo = detailsVo.getContent().get(0);
                contentHolder.tvNodata.setVisibility(View.GONE);
                contentHolder.tvContent.setVisibility(View.VISIBLE);
                MyTagHandler imgBitmap2 = new MyTagHandler(mContext);
                // Newlines become <br /> because Html.fromHtml treats plain newlines as
                // whitespace. HtmlImageGetter loads img tags into this TextView, and MyTagHandler
                // handles the tags that fromHtml does not handle itself.
                contentHolder.tvContent.setText(Html.fromHtml((AbStrUtil.getNotNullStr(entryDetailsVo.getDetailes()).replaceAll("\n", "<br />")), new HtmlImageGetter(contentHolder.tvContent), imgBitmap2));
                contentHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (detailsVo.getTitle().contains("推荐学习")) {
                contentHolder.llTitle.setVisibility(View.GONE);
            } else {
                contentHolder.llTitle.setVisibility(View.VISIBLE);
                contentHolder.tvName.setText(detailsVo.getTitle());
            }
        }
    }

    class ExpandableHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvContent;
        public TextView tvNodata;
        LinearLayout llTitle;

        public ExpandableHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvNodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            llTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
        }
    }

    /**
     * A null argument clears the list stored earlier in place, and that list is the caller's own
     * object. If no list was stored yet, the field stays null and the count relies on
     * ListUtils.isEmpty.
     */
    public void setDataSource(List<EntryDetailsVo> mList) {
        if (mList == null) {
            if (list != null) {
                list.clear();
            }
        } else {
            this.list = mList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    /**
     * Span for the placeholder's clickable line; it forwards taps to the MakeUpLentiser.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            lentiser.MakeUp();
        }

        /**
         * Overriding without calling super skips ClickableSpan's default underline and link
         * colour, so the span only takes top_color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.top_color));
        }
    }
}
