/*
 * Caches every child view of a third-level discount checklist row so an adapter can bind scoring,
 * photo and remark data without repeated lookups. The constructor calls initView once, which
 * resolves each public field from the row layout by id. Callers then read the fields directly
 * after construction.
 */
package com.zenbevia.work.checklist.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.util.MyJIaJianView;
import com.zenbevia.work.checklist.view.AswerView;

public class DiscountThirdVH extends RecyclerView.ViewHolder {
    public TextView serialTv;
    public LinearLayout linearLayout;
    public TextView tvName;
    public RelativeLayout rlEntry;
    public TextView tvNum;
    public TextView scoreScaleTv;
    public TextView scoreScaleTv1;
    public RadioGroup radiogroup1;
    public RadioGroup radiogroup2;
    public RadioGroup radiogroup4;
    public TextView tvPoints;
    public TextView tvPoints1;
    public RadioButton radiobutton3;
    public MyJIaJianView myJiajianView;
    public TextView tvPhoto;
    public TextView tvRemark;
    public LinearLayout llPoints;
    public LinearLayout llPoints1;
    public AswerView aswerView;
    public CheckBox rbPointsNot;

    /**
     * Runs initView before returning, so every field is set by the time the holder reaches an
     * adapter; a field is null if the layout lacks that id.
     */
    public DiscountThirdVH(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Each lookup searches itemView, the root passed to the constructor, and each id feeds the
     * field on its line. For example, R.id.tv_maximum_points feeds scoreScaleTv and
     * R.id.tv_maximum_points1 feeds scoreScaleTv1.
     */
    private void initView() {
        serialTv = itemView.findViewById(R.id.tv_serial);
        linearLayout = itemView.findViewById(R.id.linnarlayout);
        tvName = itemView.findViewById(R.id.tv_name);
        rlEntry = itemView.findViewById(R.id.rl_entry);
        tvNum = itemView.findViewById(R.id.tv_num);
        scoreScaleTv = itemView.findViewById(R.id.tv_maximum_points);
        scoreScaleTv1 = itemView.findViewById(R.id.tv_maximum_points1);
        radiogroup1 = itemView.findViewById(R.id.radiogroup1);
        radiogroup2 = itemView.findViewById(R.id.radiogroup2);
        radiogroup4 = itemView.findViewById(R.id.radiogroup4);
        tvPoints = itemView.findViewById(R.id.tv_points);
        tvPoints1 = itemView.findViewById(R.id.tv_points1);
        // radiobutton3 is a single RadioButton while the three groups are RadioGroup containers,
        // so code toggling it works on the button, not on a group.
        radiobutton3 = itemView.findViewById(R.id.radiobutton3);
        myJiajianView = itemView.findViewById(R.id.my_jiajian_view);
        tvPhoto = itemView.findViewById(R.id.tv_photo);
        tvRemark = itemView.findViewById(R.id.tv_remark);
        llPoints = itemView.findViewById(R.id.ll_points);
        llPoints1 = itemView.findViewById(R.id.ll_points1);
        aswerView = itemView.findViewById(R.id.aswerview);
        rbPointsNot = itemView.findViewById(R.id.rb_points_not);
    }

}
