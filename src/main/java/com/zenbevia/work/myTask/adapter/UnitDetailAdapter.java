/*
 * Binds each inspection sub-item of an ExecuteBean to a RecyclerView row, in one of two layouts
 * chosen by index type. Tool items (types 1 and 2) show requirement and progress text; all other
 * items show a checkbox, a remark editor and a photo grid. Check state and remark edits are
 * written straight back into the bound beans. Photo actions go to the PivLierster given at
 * construction, and look/action taps go to the OnItemClick from setOnItemClick, which must be set
 * before those taps happen. The list can be replaced through the setters, but only setDataSource2
 * and setDataSource refresh rows.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * @文件描述：绑定巡查项，子项
 */
public class UnitDetailAdapter extends RecyclerView.Adapter<UnitDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * When true, rows are read-only: tool rows hide the action link, and check rows gray out and
     * disable the checkbox, remark editor and photo grid.
     */
    private boolean isVisi;
    private List<ExecuteBean.ExecuteChindBean> mList;
    private UnitDetailAdapter.OnItemClick onItemClick;
    /**
     * Replaced on every bind of a check row, so it refers only to the grid adapter of the most
     * recently bound row.
     */
    ImagWithAddAdapter adapter;
    /**
     * Receives photo delete, add and preview requests from every row's grid.
     */
    PivLierster lierster;


    /**
     * Keeps mList by reference, so the check and remark edits rows make to its beans are visible
     * to any other holder of the same list.
     */
    public UnitDetailAdapter(Context context, List<ExecuteBean.ExecuteChindBean> mList,
                             boolean isVisi, PivLierster lierster) {
        this.mList = mList;
        this.context = context;
        this.lierster = lierster;
        this.isVisi = isVisi;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_item, viewGroup, false);
        return new ViewHolder(view, onItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        final ExecuteBean.ExecuteChindBean vo = mList.get(i);
        final int position = i;
        // Numbers rows from 1, so position 0 shows 事项1.
        holder.tvName.setText("事项" + (i + 1) + ": ");

        // Tool row: requirement and progress text are shown; the checkbox, remark editor and photo
        // grid are hidden.
        if (vo.getIndexType() == 1 || vo.getIndexType() == 2) {
            holder.ivState.setImageResource(R.drawable.iv_tools);
            holder.cbCell.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.llTools.setVisibility(View.VISIBLE);
            holder.llRecord.setVisibility(View.VISIBLE);
            holder.tvAction.setVisibility(isVisi ? View.GONE : View.VISIBLE);
            holder.etCarry.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);

            holder.tvTitle.setText(vo.getToolName());
            // Concatenates rule type, check type and required count, then the unit: 个时机 for type 1
            // and 次 for type 2, so a type-2 item requiring 3 ends in 3次.
            holder.tvTime.setText("任务要求：" +
                    vo.getTaskRuleTypeTxt() + vo.getCheckTypeTxt() +
                    vo.getRequirCnt() + (vo.getIndexType() == 1 ? "个时机" : "次")
            );
            // Finished over total plus the same unit: finishCnt 2 and totalCnt 5 on a type-1 item
            // give 进度：2/5时机.
            holder.tvGrade.setText("进度：" + vo.getFinishCnt() + "/" + vo.getTotalCnt()
                    + (vo.getIndexType() == 1 ? "时机" : "次")
            );

        } else {
            // Check row: checkbox, remark editor and photo grid are shown; the tool sections are
            // hidden.
            holder.ivState.setImageResource(R.drawable.give_check);
            holder.cbCell.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.llTools.setVisibility(View.GONE);
            holder.llRecord.setVisibility(View.GONE);
            holder.etCarry.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.VISIBLE);

            holder.cbCell.setText(vo.getToolName());
            // detach the recycled item's listeners so they don't write into the previous bean
            holder.cbCell.setOnCheckedChangeListener(null);
            holder.cbCell.setChecked(vo.getIfCheck() == 1 ? true : false);
            // The watcher from the previous bind is kept in the tag. Removing it before setText
            // stops the old bean from receiving this bean's remark.
            if (holder.etCarry.getTag() instanceof TextWatcher) {
                holder.etCarry.removeTextChangedListener((TextWatcher) holder.etCarry.getTag());
            }
            holder.etCarry.setText(AbStrUtil.getNotNullStr(vo.getRemark()));
            if (isVisi) {
                // Read-only look: a gray checkbox drawable, a gray editor background and both
                // controls disabled.
                holder.cbCell.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.checkbox_unit_gray_selector), null, null, null);
                holder.etCarry.setBackgroundResource(R.drawable.roundconer_gray);
                holder.etCarry.setEnabled(false);
                holder.cbCell.setEnabled(false);
            }


            // Attached only after setChecked, so restoring the saved state writes nothing back.
            // From then on, each toggle stores 1 or 0 in ifCheck.
            holder.cbCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    vo.setIfCheck(isChecked ? 1 : 0);
                }
            });

            // A fresh grid adapter over the bean's file list on every bind. Each callback reads
            // holder.getAdapterPosition() at tap time, not the bind-time index, so the row
            // position passed to lierster reflects inserts and removals made since binding.
            adapter = new ImagWithAddAdapter(context, vo.getFilelist(), new ImagWithAddAdapter.AdapterInter() {
                @Override
                public void onDelet(int editPos) {//图片删除
                    int position1 = holder.getAdapterPosition();
                    lierster.onAdapterDelet(position1, vo, editPos);
                }

                @Override
                public void onAddPhoto(int editPos) {
                    int position1 = holder.getAdapterPosition();
                    lierster.onAdapterAddPhoto(position1, vo, editPos);
                }

                @Override
                public void onPerView(List<LocalMedia> datas, int pos) {
                    int position1 = holder.getAdapterPosition();
                    lierster.onAdapterPerView(position1, vo, datas, pos);
                }
            });
            // The grid holds at most six images, and adding and deleting are switched off in
            // read-only mode.
            adapter.setEnable(!isVisi);
            adapter.setMaxSize(6);
            holder.gridView.setAdapter(adapter);

        }

        // Applies to both row kinds: a finished count above zero styles the badge as active, while
        // zero gives the inactive background and text color.
        holder.tvWarn.setBackgroundResource(vo.getFinishCnt() > 0 ?
                R.drawable.existing_look_bg : R.drawable.maximum_points_cricle_bg);
        holder.tvWarn.setTextColor(ContextCompat.getColor(context, vo.getFinishCnt() > 0 ?
                R.color.top_color : R.color.list_content));


        // Taps do nothing until at least one completion exists. The position passed on is the
        // index from bind time.
        holder.tvWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo.getFinishCnt() > 0)
                    onItemClick.look(vo, position);
            }
        });

        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time index along with the bean.
                onItemClick.action(vo, position);
            }
        });

        // Runs for both row kinds, so every row's editor ends up with a watcher tied to its
        // current bean, even when the editor is hidden.
        setTextWatcher(holder.etCarry, vo);
    }


    /**
     * Replaces the editor's watcher with one that copies the full text into vo's remark after
     * every change. The watcher is stored in the view's tag so the next bind can find and remove
     * it before attaching its own.
     */
    public void setTextWatcher(EditText editText, ExecuteBean.ExecuteChindBean vo) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                vo.setRemark(s.toString());
            }
        };
        editText.setTag(watcher);
        editText.clearFocus();
        editText.addTextChangedListener(watcher);
    }


    public void setDatas(int position) {
        // Rebinds only the row at position; the list reference stays the same.
        this.notifyItemChanged(position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public List<ExecuteBean.ExecuteChindBean> getmList() {
        return mList;
    }

    /**
     * Replaces the list without notifying, so rows change only after the caller triggers a
     * refresh.
     */
    public void setmList(List<ExecuteBean.ExecuteChindBean> mList) {
        this.mList = mList;
    }

    public void setDataSource2(List<ExecuteBean.ExecuteChindBean> mList) {
        // Replaces the list and rebinds every row.
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public void setDataSource(List<ExecuteBean.ExecuteChindBean> mList, int position) {
        // Replaces the list but rebinds only the row at position; other rows keep their earlier
        // binding until they are rebound.
        this.mList = mList;
        this.notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        // mList must be non-null here, or the count call throws.
        return mList.size();
    }

    /**
     * look is called only for items with a finished count above zero, and action is called from
     * taps on tvAction; both receive the bind-time index.
     */
    public interface OnItemClick {
        void look(ExecuteBean.ExecuteChindBean vo, int position);

        void action(ExecuteBean.ExecuteChindBean vo, int position);
    }


    /**
     * Finds every row view once; both layouts share these views, and binding decides which of them
     * are shown.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cbCell;
        ImageView ivState;
        TextView tvName, tvGrade, tvWarn;
        TextView tvAction;
        TextView tvTime;
        TextView tvTitle;
        LinearLayout llTools, llRecord;
        GridView gridView;
        EditText etCarry;


        private OnItemClick mListener;

        public ViewHolder(View itemView, OnItemClick mListener) {
            super(itemView);
            this.mListener = mListener;

            cbCell = itemView.findViewById(R.id.cb_cell);
            ivState = itemView.findViewById(R.id.iv_state);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGrade = itemView.findViewById(R.id.tv_grade);
            llTools = itemView.findViewById(R.id.ll_tools);
            llRecord = itemView.findViewById(R.id.ll_record);
            tvWarn = itemView.findViewById(R.id.tv_warn);
            tvAction = itemView.findViewById(R.id.tv_action);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            gridView = itemView.findViewById(R.id.mygridview_upload_attachments);
            etCarry = itemView.findViewById(R.id.et_carry);

        }
    }


    /**
     * edit is the row's adapter position at tap time, editPos is the slot within that row's photo
     * grid, and vo is the row's bean.
     */
    public interface PivLierster {
       void onAdapterDelet(int edit, ExecuteBean.ExecuteChindBean vo, int editPos);

        void onAdapterAddPhoto(int edit, ExecuteBean.ExecuteChindBean vo, int editPos);

        void onAdapterPerView(int edit, ExecuteBean.ExecuteChindBean vo, List<LocalMedia> datas, int pos);
    }
}
