/*
 * Shows the seven hand hygiene methods as a single-choice list in which selection is blocked until
 * an occasion has been chosen. Selection is held as a row position and turned into a results value
 * through METHOD_TYPES. Choosing a row also switches on the host activity's continue button.
 * Choosing one of the non-compliant methods opens the matching non-compliance reason dialog when
 * HandWashTasksOldActivity is the host.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.handwash.HandWashTasksOldActivity;
import com.zenbevia.work.handwash.HandWashUtils;

/**
 * 手卫生方式（单选）：选了时机后才能选；选不规范的方式时弹出不规范原因
 */
public class MethodsListOldAdapter extends BaseAdapter {

    /**
     * 界面顺序对应的 results 值，见 HandWashUtils.METHOD_NAMES
     */
    private static final int[] METHOD_TYPES = {1, 2, 4, 5, 3, 6, 0};
    /**
     * Both image arrays follow display positions, not results values, and must stay the same
     * length as METHOD_TYPES.
     */
    private int[] imgNormal = {R.drawable.method_xs_normal, R.drawable.method_sxd_normal, R.drawable.method_xs_wrong_normal,
            R.drawable.method_sxd_wrong_normal, R.drawable.method_st_normal, R.drawable.method_st_wrong_normal, R.drawable.method_none_normal};
    private int[] imgSelect = {R.drawable.method_xs_select, R.drawable.method_sxd_select, R.drawable.method_xs_wrong_select,
            R.drawable.method_sxd_wrong_select, R.drawable.method_st_select, R.drawable.method_st_wrong_select, R.drawable.method_none_select};

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * A row position, not a results value; -1 means nothing is chosen.
     */
    private int isCheck = -1;
    private boolean cancheck = false;

    public MethodsListOldAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return METHOD_TYPES.length;
    }

    @Override
    public Object getItem(int position) {
        return METHOD_TYPES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 选中的手卫生方式（results），未选时 -1
     */
    public int getMethodType() {
        // Maps position to results value; for example, position 2 returns 4.
        return isCheck < 0 ? -1 : METHOD_TYPES[isCheck];
    }

    /**
     * Takes a row position; passing a results value would highlight the wrong row.
     */
    public void setIsCheck(int position) {
        this.isCheck = position;
        notifyDataSetChanged();
    }

    /**
     * 是否已选时机（可选择方式）
     */
    public void canCheck(boolean cancheck) {
        // Turning choice off also clears the current method, so a method cannot remain chosen
        // without an occasion.
        this.cancheck = cancheck;
        if (!cancheck) {
            isCheck = -1;
        }
        notifyDataSetChanged();
    }

    public void ResetAdapter() {
        isCheck = -1;
        cancheck = false;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.methods_list_item, null);
            holder.listtext = (TextView) convertView.findViewById(R.id.method_text);
            holder.img = (ImageView) convertView.findViewById(R.id.method_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        boolean selected = position == isCheck;
        holder.listtext.setText(HandWashUtils.METHOD_NAMES[METHOD_TYPES[position]]);
        holder.img.setImageResource(selected ? imgSelect[position] : imgNormal[position]);
        convertView.setBackgroundResource(selected ? R.color.colorAccent : R.color.white);
        holder.listtext.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.list_title));
        // The listener is reattached on every bind so that a recycled row reports its current
        // position.
        convertView.setOnClickListener(v -> onChoose(position));
        return convertView;
    }

    private void onChoose(int position) {
        // Without an occasion chosen, a tap only shows a toast and the selection stays unchanged.
        if (!cancheck) {
            ToastUtils.showToast(context, "请先选择时机");
            return;
        }
        isCheck = position;
        notifyDataSetChanged();
        // Outside HandWashTasksOldActivity, a tap only changes the highlight.
        if (!(context instanceof HandWashTasksOldActivity)) return;
        HandWashTasksOldActivity activity = (HandWashTasksOldActivity) context;
        activity.setContinueBtn(true);
        // 不规范的方式：4 洗手、5 卫生手消毒、6 戴手套 对应不规范原因的第0、1、2组
        int type = METHOD_TYPES[position];
        // For example, position 5 holds type 6, giving group 2. The dialog opens only when
        // getWrongRules returns more than two groups.
        if (type >= 4) {
            int group = type - 4;
            if (HandWashUtils.getWrongRules(context).size() > group) {
                activity.showChooseDialog(group);
            }
        }
    }

    class ViewHolder {
        TextView listtext;
        ImageView img;
    }
}
