/*
 * Shows a checklist as a three-level tree in one RecyclerView: group rows (EntryData), label rows
 * (Indexlabel) and entry rows (IndexEntryInfo). refreshShowList flattens the tree in datas into
 * showList according to each node's expand flag, and the count, view-type and bind methods all
 * read showList, so it must be rebuilt whenever the data or the expand state changes. Header taps
 * toggle expansion and rebuild the list. Entry rows show a score text, a remark label and a photo
 * strip; two-result scores toggle in place, and other edits go to the ExpandableAdapterListener
 * together with the entry's row number and its adapter position.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.Indexlabel;
import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 督查表条目列表：二级分类 / 三级分类 可展开收起，条目可打分、备注、拍照
 */
public class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Groups and labels share the header layout and HeaderHolder; only TYPE_ENTRY rows use the
     * entry layout.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_ENTRY = 2;

    private Context context;
    private List<EntryData> datas = new ArrayList<>();
    /**
     * 按展开状态展平后的显示列表
     */
    private List<TreeItem> showList = new ArrayList<>();
    private ExpandableAdapterListener listener;
    /**
     * 满分模式：1 未选择的条目为满分/达标，0 为0分/不达标
     */
    private Integer isFull;

    public ExpandableAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ExpandableAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Null, the initial value, counts as full mode in getScoreText, and only 0 selects the
     * zero-score defaults. The call does not notify, so rows that are already bound keep their old
     * text until they are rebound.
     */
    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    /**
     * 设置分组数据
     */
    public void setDatas(List<EntryData> list) {
        // The outer list is copied, so later changes to the caller's list do not alter the rows;
        // the group objects themselves are shared, so their expand flags and children stay live.
        datas = list == null ? new ArrayList<EntryData>() : new ArrayList<>(list);
        refreshShowList();
        notifyDataSetChanged();
    }

    /**
     * 刷新某一行（备注、照片修改后）
     */
    public void setDatas(int position) {
        // Refreshes one row when the position is valid; any other value, such as -1 from a
        // detached holder, falls back to a full redraw.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    private void refreshShowList() {
        // Depth-first flattening: every group is listed, its children only when it is expanded and
        // has a non-null child list, and a label's entries only when that label is also expanded.
        // For example, an expanded group with one collapsed label and one expanded label holding 3
        // entries gives 1 + 1 + 1 + 3 = 6 rows. Each group child must be a TreeItem, or the cast
        // throws.
        showList.clear();
        for (EntryData group : datas) {
            showList.add(group);
            if (!group.isExpand() || group.getChilds() == null) continue;
            for (Object child : group.getChilds()) {
                showList.add((TreeItem) child);
                if (child instanceof Indexlabel && ((Indexlabel) child).isExpand()
                        && ((Indexlabel) child).getChildren() != null) {
                    showList.addAll(((Indexlabel) child).getChildren());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        TreeItem item = showList.get(position);
        if (item instanceof EntryData) return TYPE_GROUP;
        if (item instanceof Indexlabel) return TYPE_LABEL;
        // Anything that is neither a group nor a label is treated as an entry, so every other item
        // in showList must be an IndexEntryInfo, or onBindViewHolder's cast fails.
        return TYPE_ENTRY;
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ENTRY) {
            return new EntryHolder(inflater.inflate(R.layout.expandable_entry_item, parent, false));
        }
        return new HeaderHolder(inflater.inflate(R.layout.expandable_header_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the item type; the two agree because
        // onCreateViewHolder picks the holder from getItemViewType.
        TreeItem item = showList.get(position);
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder, item);
        } else {
            bindEntry((EntryHolder) holder, (IndexEntryInfo) item);
        }
    }

    private void bindHeader(HeaderHolder holder, TreeItem item) {
        boolean isGroup = item instanceof EntryData;
        String header = isGroup ? ((EntryData) item).getHeader() : ((Indexlabel) item).getHeader();
        holder.tvHeader.setText(header);
        // Indents groups by 15dp and labels by 30dp, and turns the arrow 90 degrees when expanded.
        holder.tvHeader.setPadding(AbViewUtil.dip2px(context, isGroup ? 15 : 30), 0, 0, 0);
        holder.ivState.setRotation(item.isExpand() ? 90f : 0f);
        holder.itemView.setOnClickListener(v -> {
            // Expanding or collapsing changes the row count, so the flattened list is rebuilt and
            // everything is redrawn instead of notifying a single row.
            item.setOpen(!item.isExpand());
            refreshShowList();
            notifyDataSetChanged();
        });
    }

    private void bindEntry(EntryHolder holder, IndexEntryInfo info) {
        // Shows the entry as "rowNum.name"; for example, row 3 with name "X" shows "3.X".
        holder.tvName.setText(info.getRowNum() + "." + AbStrUtil.getNotNullStr(info.getEntryName()));
        holder.tvScore.setText(getScoreText(info));
        holder.tvScore.setTextColor(ContextCompat.getColor(context, info.getState() == 2 ? R.color.top_color : R.color.list_content));
        holder.tvScore.setOnClickListener(v -> {
            if (listener == null) return;
            // The listener receives the entry's rowNum, not its adapter position; the adapter
            // position is passed separately where a row must be refreshed later.
            listener.setCurPosition(info.getRowNum());
            int evaMethod = info.getEvaMethod();
            if (evaMethod == 7 || evaMethod == 11 || evaMethod == 15 || evaMethod == 16) {
                //两种结果的条目，点击直接切换
                float score = info.getScore() != null && info.getScore() == 1f ? 0f : 1f;
                // Toggle rule: a score of exactly 1 becomes 0, and null or any other value becomes
                // 1. Either way the entry is marked state 2, which switches getScoreText from its
                // default text to the chosen result.
                info.setScore(score);
                info.setState(2);
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                listener.showScoreChoosePop(info);
            }
        });
        // Shows the "remarked" label once the remark is non-empty; otherwise it shows the plain
        // "remark" prompt.
        holder.tvRemark.setText(AbStrUtil.isEmpty(info.getRemark()) ? "备注" : "已备注");
        holder.tvRemark.setOnClickListener(v -> {
            if (listener == null) return;
            listener.setCurPosition(info.getRowNum());
            listener.showRemark(info, info.getEntryEvaluteList(), holder.getAdapterPosition());
        });
        holder.tvPhoto.setOnClickListener(v -> {
            if (listener == null) return;
            listener.setCurPosition(info.getRowNum());
            listener.showPhohto(info, holder.getAdapterPosition());
        });
        bindPhotos(holder, info);
    }

    private void bindPhotos(EntryHolder holder, IndexEntryInfo info) {
        // Old thumbnails are removed first because holders are recycled between entries. The strip
        // is hidden when the photo list is null or empty.
        holder.llPhotos.removeAllViews();
        List<LocalMedia> medias = info.getFileObjList();
        holder.llPhotos.setVisibility(medias == null || medias.isEmpty() ? View.GONE : View.VISIBLE);
        if (medias == null) return;
        int size = AbViewUtil.dip2px(context, 60);
        // Loops over a snapshot, so removals from the entry's list do not touch this iteration.
        // Thumbnails are 60dp squares with a 6dp gap on the right.
        for (LocalMedia media : new ArrayList<>(medias)) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = AbViewUtil.dip2px(context, 6);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A media state of "2" loads from PIC_DOWNLOAD_URL followed by the media id. Any other
            // state, including null, uses the media id itself as the path.
            String path = "2".equals(media.getState()) ? WebUrl.PIC_DOWNLOAD_URL + media.getMediaId() : media.getMediaId();
            Glide.with(context).load(path).into(imageView);
            //长按删除照片
            imageView.setOnLongClickListener(v -> {
                // Removes from the entry's live list, not the snapshot, then tells the listener
                // and rebinds the row so the strip is rebuilt.
                info.getFileObjList().remove(media);
                if (listener != null) listener.showDeletePhohto(info);
                notifyItemChanged(holder.getAdapterPosition());
                return true;
            });
            holder.llPhotos.addView(imageView);
        }
    }

    private String getScoreText(IndexEntryInfo info) {
        // Until an entry is chosen (state 2), the text reflects isFull, with a met or not-met
        // wording for methods 15 and 16 and a full-or-zero-score wording for the rest. Once
        // chosen, methods 15 and 16 show not-met only for a score of exactly 1, methods 7 and 11
        // show conforming only for exactly 1, and other methods print the score. For example, a
        // score of 3.5 gives "3.5分", and a null score gives "0.0分" because the ternary is typed
        // float.
        int evaMethod = info.getEvaMethod();
        boolean chosen = info.getState() == 2;
        if (!chosen) {
            boolean full = isFull == null || isFull != 0;
            if (evaMethod == 15 || evaMethod == 16) {
                return full ? "默认达标" : "默认不达标";
            }
            return full ? "默认满分" : "默认0分";
        }
        Float score = info.getScore();
        if (evaMethod == 15 || evaMethod == 16) {
            return score != null && score == 1f ? "不达标" : "达标";
        }
        if (evaMethod == 7 || evaMethod == 11) {
            return score != null && score == 1f ? "符合" : "不符合";
        }
        return (score == null ? 0 : score) + "分";
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;
        ImageView ivState;

        HeaderHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_expandable_header);
            ivState = itemView.findViewById(R.id.iv_state);
        }
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvScore, tvRemark, tvPhoto;
        LinearLayout llPhotos;

        EntryHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_entry_name);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvPhoto = itemView.findViewById(R.id.tv_photo);
            llPhotos = itemView.findViewById(R.id.ll_photos);
        }
    }

    public interface ExpandableAdapterListener {
        /**
         * 选择分数
         */
        void showScoreChoosePop(IndexEntryInfo indexEntryInfo);

        /**
         * 备注
         */
        void showRemark(IndexEntryInfo info, List<EntryEvalute> lists, int adapterPosition);

        /**
         * 拍照
         */
        void showPhohto(IndexEntryInfo info, int adapterPosition);

        /**
         * 删除了照片
         */
        void showDeletePhohto(IndexEntryInfo indexEntryInfo);

        /**
         * 当前操作的条目序号
         */
        void setCurPosition(int position);
    }
}
