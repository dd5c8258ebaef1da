/*
 * Renders a list of TableChildren as the rows of a bordered table inside a RecyclerView, with row
 * 0 styled as the header. setDataSource hands the adapter its list. onBindViewHolder passes each
 * row to onViewHolder, which picks border drawables by row position and parity, builds HTML text
 * for the middle column and coloured state text for the third column. The checkbox and delete
 * controls are switched by setCheckdBox and setDelete, which do not refresh the view themselves,
 * so they take effect on the next bind. Taps, checks and deletions are reported through the
 * OnItemClcik callbacks.
 */
package com.zenbevia.work.problemBook.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.problemBook.bean.TableChildren;

import java.util.List;

/**
 * 部门问题详情 表格
 */
public class ProblemDepartRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declared as Object, but every bound element is cast to TableChildren. A null or empty list
     * gives an item count of 0.
     */
    private List<Object> mList;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClcik onItemClcik;
    public static final int ONE = '0';
    public static final int TWO = '1';
    public static final int THREE = '3';
    /**
     * A value of 1 selects the vertical row layout, and any other value selects the horizontal
     * one.
     */
    int orientation;

    //是否显示勾选框
    boolean isCheckdBox;
    //是否显示删除
    boolean isDelete;
    //1纵向状态。 2 横向
    public ProblemDepartRecyAdapter(Context context, OnItemClcik onItemClcik, int orientation) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.onItemClcik = onItemClcik;
        this.orientation = orientation;
    }

    /**
     * Stores the caller's list reference itself, so the delete handler's removals change that same
     * list. Every row is redrawn.
     */
    public void setDataSource(List mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(orientation==1?R.layout.problem_depart_item:R.layout.problem_depart_hor_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Binds one row. The click, checkbox and delete listeners capture the position and item that
     * were current at bind time.
     */
    private void onViewHolder(ViewHolder holder, int position) {
        TableChildren item = (TableChildren) mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows whose id is 0 or negative ignore taps.
                if (item.getId() > 0) {
                    onItemClcik.onSubItemClick(item,position);
                }
            }
        });

        // Row 0 gets the header drawable. The last row gets a gray or a white closing drawable
        // depending on parity. Middle rows alternate gray (even) and white (odd). With 5 rows this
        // gives: header, white, gray, white, last gray. Header and last rows hide all three border
        // views.
        if (position == 0) {
            holder.llContent.setBackgroundResource(R.drawable.table_one);
            gone(holder, View.GONE);
        } else if (position == (mList.size() - 1) && position % 2 == 0) {
            holder.llContent.setBackgroundResource(R.drawable.table_last_gray);
            gone(holder, View.GONE);
        } else if (position == (mList.size() - 1) && position % 2 != 0) {
            holder.llContent.setBackgroundResource(R.drawable.table_last);
            gone(holder, View.GONE);
        } else {
            holder.llContent.setBackgroundResource(position % 2 == 0 ? R.drawable.table_center_gray : R.drawable.table_center_white);
            // The second-to-last row keeps its side borders but hides its bottom border.
            if (position == mList.size() - 2) {
                holder.viewLeft.setVisibility(View.VISIBLE);
                holder.viewRight.setVisibility(View.VISIBLE);
                holder.viewBottom.setVisibility(View.GONE);
            } else
                gone(holder, View.VISIBLE);
        }

        // The centre dividers are shown only on the header row.
        holder.viewCenter.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.viewCenters.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.one.setText(item.getWardName());
        holder.one.setGravity(position == 0 ? Gravity.CENTER : Gravity.LEFT);
        holder.two.setGravity(position == 0 ? Gravity.CENTER : Gravity.LEFT);
        holder.three.setGravity(position == 0 ? Gravity.CENTER : Gravity.LEFT);
        if (position == 0) {
            holder.two.setText(AbStrUtil.getNotNullStr(item.getProblem()));
        }
        else {
            // sb collects the HTML shown on screen, while texts collects a plain copy without
            // markup that is used only for the length check. Each section is added only when
            // non-empty, and only the entry and problem sections end in a line break.
            StringBuilder sb = new StringBuilder();
            String texts = "";
            if(!AbStrUtil.isEmpty(item.getEntryName())) {
                sb.append("【条目】");
                // The not-met marker inside the entry name is replaced by red-coloured font
                // markup.
                sb.append(item.getEntryName().replaceAll("##\\[未达标\\]##","<font color='#FF0909'>【未达标】</font>"));
                sb.append("<br/>");
                texts = texts+("【条目】"+item.getEntryName().replaceAll("##\\[未达标\\]##",""));
            }
            if(!AbStrUtil.isEmpty(item.getProblem())) {
                sb.append("【问题】");
                sb.append(item.getProblem());
                sb.append("<br/>");
                texts = texts+("【问题】"+item.getProblem());
            }

            if(!AbStrUtil.isEmpty(item.getSuggest())) {
                sb.append("【建议】");
                sb.append(item.getSuggest());
                texts = texts+("【建议】"+item.getSuggest());
            }
            String showString = sb.toString();
            // When the plain text is over 100 characters, the shown text is cut from the plain
            // copy, which drops the red markup, and a blue view-all suffix is appended. For
            // example, a 150-character text with no early break tag shows its first 100 characters
            // plus the suffix.
            if(!AbStrUtil.isEmpty(texts) && texts.length()>100){
                if((texts.indexOf("<br/>")>0 && texts.indexOf("<br/>")<100))
                    showString = texts.substring(0,showString.indexOf("<br/>"))+ "<font color='#26b4ff'>...查看全部</font>";
                else
                    showString = texts.substring(0,100)+ "<font color='#26b4ff'>...查看全部</font>";
            }

            holder.two.setText(Html.fromHtml(AbStrUtil.getNotNullStr(showString)));
        }
        // The header row keeps the checkbox space as INVISIBLE rather than GONE, so the columns
        // stay aligned.
        if (isCheckdBox) {
            holder.cbCell.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);

            holder.cbCell.setChecked(item.isCheck());
            holder.cbCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's own check flag, reports the new value, and rebinds the row
                    // so the box matches the item.
                    holder.cbCell.setChecked(!item.isCheck());
                    item.setCheck(!item.isCheck());
                    onItemClcik.onCheckSelct(item,position, item.isCheck());
                    notifyItemChanged(position);
                }
            });
        } else {
            holder.cbCell.setVisibility(View.GONE);

        }
        // The icon is hidden on the header row. A tap removes the entry only while the list holds
        // more than two entries. The callback fires either way, and the whole list is redrawn.
        if (isDelete) {
            holder.ivDelete.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mList.size() > 2) {
                        mList.remove(position);
                    }
                    onItemClcik.onDeleteData(item, position);
                    notifyDataSetChanged();
                }
            });

        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // Unless the add-time text equals this fixed label, the column shows three lines: state
        // label, add time and tool type name.
        if(!item.getAddTimeStr().equals("添加时间等")){
            // A state of 1 or 2 picks its own label and colour, and any other state uses the third
            // pair.
            String stateSrt =  ((item.getPdcaState()==1?"待改进":(item.getPdcaState()==2?"已加入督导本":"已生成督导本"))+ "\n" +item.getAddTimeStr() + "\n" +item.getToolsTypeName());
            SpannableStringBuilder builder = new SpannableStringBuilder(  stateSrt);

            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context , item.getPdcaState()==1? R.color.color_F05757:(item.getPdcaState()==2?R.color.green_deep:R.color.color_0AB6A4)));
            // The colour span ends just after the first occurrence of the state label's last
            // character. For state 1 the label is 3 characters, so the span is 0 to 3. For state 2
            // the label is 6 characters, so the span is 0 to 6.
            builder.setSpan(redSpan, 0, stateSrt.indexOf((item.getPdcaState()==1?"进":"本"))+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.three.setText(builder);
        }
        else
            holder.three.setText(  item.getAddTimeStr() );
    }

    /**
     * These flags are read only during binding, so a change needs a refresh to show.
     */
    public boolean isCheckdBox() {
        return isCheckdBox;
    }

    public void setCheckdBox(boolean checkdBox) {
        isCheckdBox = checkdBox;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Sets all three border views to the given visibility. Despite the name, callers also pass
     * VISIBLE.
     */
    private void gone(ViewHolder holder, int visible) {
        holder.viewLeft.setVisibility(visible);
        holder.viewRight.setVisibility(visible);
        holder.viewBottom.setVisibility(visible);
    }

    /**
     * Caches the row's child views so that each bind does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView one;
        private TextView two;
        private TextView three;
        private LinearLayout llContent;
        private View viewBottom;
        private View viewRight;
        private View viewLeft;
        private View viewCenter;
        private ImageView ivDelete;
        private View viewCenters;
        private CheckBox cbCell;

        public ViewHolder(View view) {
            super(view);
            one = view.findViewById(R.id.text_one);
            two = view.findViewById(R.id.text_two);
            three = view.findViewById(R.id.text_three);
            llContent = view.findViewById(R.id.ll_content);
            viewBottom = view.findViewById(R.id.view_bottom);
            viewRight = view.findViewById(R.id.view_right);
            viewLeft = view.findViewById(R.id.view_left);
            viewCenter = view.findViewById(R.id.view_center);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            viewCenters = view.findViewById(R.id.view_centers);
            cbCell = (CheckBox) view.findViewById(R.id.cb_cell);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the row view with its adapter position before binding.
        holder.itemView.setTag(position);
        onViewHolder((ViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {

        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    /**
     * Receives row taps, checkbox toggles and delete taps. Each callback gets the bound item
     * together with its position at bind time.
     */
    public interface OnItemClcik {
        void onDeleteData(TableChildren data, int position);
        void onSubItemClick(TableChildren data, int position);
        void onCheckSelct(TableChildren data, int position, boolean isCheck);
    }

}
