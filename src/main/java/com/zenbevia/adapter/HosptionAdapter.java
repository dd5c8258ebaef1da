/*
 * Fills a grid of home-screen entries, one label string per cell, with an icon drawn above the
 * text chosen by matching the label. Only the "我的医院" entry can show an extra badge image. The
 * badge appears when the stored sign flag is not positive and isTast is not 1, and then the stored
 * expiry date picks which image it uses. All other labels hide the badge.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;

import java.util.List;

/**
 * 首页系统任务等选项框
 */
public class HosptionAdapter extends DYSimpleAdapter<String> {
    // 为1时不显示试用标识
    private int isTast;

    /**
     * isTast is kept for every bind; a value of 1 suppresses the badge regardless of the sign
     * flag.
     */
    public HosptionAdapter(Context context,List<String> lists,int isTast) {
        super(context, lists);
        this.isTast=isTast;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_hosption_item;
    }
    /**
     * Reuses the recycled view's holder when present; otherwise inflates and caches the two child
     * views in the tag.
     */
    @Override
    protected View setView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.radioButton=BaseViewHolder.get(view,R.id.rb_hosption);
            holder.ivIcon = BaseViewHolder.get(view,R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.radioButton.setText(list.get(position));
        Drawable drawable;
        // The sign flag is read from stored settings on every bind, so a change shows on the next
        // redraw without rebuilding the adapter.
        int isSign = MyAppliaction.getTools().getValue_int("isSign");//0 未签约 1已经签约
        // Cells are told apart only by exact label text; a label matching none of the three cases
        // falls to the last branch.
        if (list.get(position).equals("我的医院")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.hosption);
            holder.ivIcon.setVisibility(isSign > 0 || isTast == 1 ? View.GONE : View.VISIBLE);
            if (isSign <= 0 && isTast != 1) {
                // dTime stays 0 when no expiry date is stored, which selects the second badge
                // image.
                long dTime = 0;
                if (!AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("expDate"))) {
                    String lineStart = MyAppliaction.getTools().getValue("expDate");
                    String currentDay = DateUtil.getCurrentDayTimeStr();//当前时间
                    // The difference is taken from now to the stored expiry date in the
                    // "yyyy-MM-dd HH:mm" pattern; a positive result selects the first image, zero
                    // or negative the second.
                    dTime = DateUtil.dateDiff(currentDay, lineStart, "yyyy-MM-dd HH:mm");
                }
                holder.ivIcon.setImageResource(dTime > 0 ? R.drawable.iv_whether_the_trial : R.drawable.iv_whether_the_trial_nol);
            }
        } else if (list.get(position).equals("医院组织")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.organization);
            // Each of the other branches hides the badge explicitly, because a recycled cell may
            // have shown it for the first label.
            holder.ivIcon.setVisibility(View.GONE);
        } else if (list.get(position).equals("所在院区")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.iv_hospitar_so);
            holder.ivIcon.setVisibility(View.GONE);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.come);
            holder.ivIcon.setVisibility(View.GONE);
        }

        // The drawable is set as the top compound drawable, at its intrinsic size.
        holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);//drawableTop
       return view;
    }
     class ViewHolder{
        TextView radioButton;
        ImageView ivIcon;

    }
}
