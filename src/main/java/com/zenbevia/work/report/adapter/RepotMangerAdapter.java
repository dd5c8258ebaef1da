/*
 * Builds the report management list rows: title, an optional refresh time, the creator, and a
 * generation-state label with its own colour and icon. The delete menu is shown only when deletion
 * was enabled at construction and the row's creator id equals the stored "user_id". The "look
 * report", row and menu clicks are forwarded to the RepotMangerLisnter passed in. A fresh row is
 * inflated on every call, so the recycled view is never used.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ManagementReportBean;

import java.util.List;

/**
 * 报表管理列表适配器
 */
public class RepotMangerAdapter extends DYSimpleAdapter<ManagementReportBean> {
    /**
     * Receives all three row actions; the click handlers call it without a null check, so it must
     * be non-null before any row is clicked.
     */
    RepotMangerLisnter mLisnter;//接口
    /**
     * Only makes deletion possible; the menu is still shown just on rows created by the current
     * user.
     */
    private boolean isDelete = false;

    public RepotMangerAdapter(Context context, List<ManagementReportBean> list, RepotMangerLisnter mLisnter, boolean isDelete) {
        super(context, list);
        this.mLisnter = mLisnter;
        this.isDelete = isDelete;
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
      final ManagementReportBean reportBean=list.get(i);

        // Inflating on every call ignores the recycled view, so the tag set below is never read
        // back here and every row is built from scratch.
        view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        viewHolder = new ViewHolder();
        viewHolder.tvDoctor=(TextView) BaseViewHolder.get(view, R.id.tv_doctor);
        viewHolder.tvGenerat=(TextView) BaseViewHolder.get(view, R.id.tv_generat);
        viewHolder.tvLookReport=(TextView) BaseViewHolder.get(view, R.id.tv_look_report);
        viewHolder.tvTitle=(TextView) BaseViewHolder.get(view, R.id.tv_title);
        viewHolder.tvTime=(TextView) BaseViewHolder.get(view, R.id.tv_time);
        viewHolder.llMain=(LinearLayout) BaseViewHolder.get(view, R.id.ll_main);
        viewHolder.llMenu=(LinearLayout) BaseViewHolder.get(view, R.id.ll_menu);
        view.setTag(viewHolder);

        viewHolder.tvTitle.setText(reportBean.getRptTitleAlias());
        // An empty refresh time hides the view rather than leaving a blank line in the row.
        if(AbStrUtil.isEmpty(reportBean.getDataFlashTimeStr())){
            viewHolder.tvTime.setVisibility(View.GONE);
        }else{
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(reportBean.getDataFlashTimeStr());
        }
        viewHolder.tvDoctor.setText("创建人 "+reportBean.getAddUserCn());
        // The stored id is turned into an int by getNotNullInt and compared with ==; for example,
        // isDelete true, getAddUser() 12 and a stored "12" show the menu, while any other id hides
        // it.
        if(this.isDelete&&reportBean.getAddUser()==AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("user_id"))){
            //允许删除且为自己创建的显示删除按钮
            viewHolder.llMenu.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llMenu.setVisibility(View.GONE);
        }

        //生成状态3已生成、4生成失败，5更新中，6无数据，其余为生成中
        Drawable stateDrawable = null;
        // Each switch branch, the default included, replaces this 0, so the colour applied below
        // is always one of the five state colours.
        int stateColor = 0;
        switch (reportBean.getState()) {
            case 3:
                viewHolder.tvGenerat.setText("已生成");
                stateColor = ContextCompat.getColor(context, R.color.dark_green);
                stateDrawable = ContextCompat.getDrawable(context, R.drawable.iv_generated);
                break;
            case 4:
                viewHolder.tvGenerat.setText("生成失败");
                stateColor = ContextCompat.getColor(context, R.color.red);
                stateDrawable = ContextCompat.getDrawable(context, R.drawable.iv_loss);
                break;
            case 5:
                viewHolder.tvGenerat.setText("更新中");
                stateColor = ContextCompat.getColor(context, R.color.color_FF9C0F);
                stateDrawable = ContextCompat.getDrawable(context, R.drawable.iv_updating);
                break;
            case 6:
                viewHolder.tvGenerat.setText("无数据");
                stateColor = ContextCompat.getColor(context, R.color.red);
                stateDrawable = ContextCompat.getDrawable(context, R.drawable.iv_nodata);
                break;
            // Any state other than 3 to 6, for example 0 or 1, falls through to the "in progress"
            // look.
            default:
                viewHolder.tvGenerat.setText("生成中");
                stateColor = ContextCompat.getColor(context, R.color.color_FF9C0F);
                stateDrawable = ContextCompat.getDrawable(context, R.drawable.iv_generating);
                break;
        }

        viewHolder.tvLookReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the report id is passed, not the bean or position.
                mLisnter.lookReport(reportBean.getId());
            }
        });

        viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean together with its list position, so the listener can update or
                // remove that exact entry.
                mLisnter.LookDetails(reportBean,i);
            }
        });

        viewHolder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDelete(reportBean,i);
            }
        });

        // Colour and icon are applied once, after the switch; the icon sits to the left of the
        // text at its intrinsic size.
        viewHolder.tvGenerat.setTextColor(stateColor);
        viewHolder.tvGenerat.setCompoundDrawablesWithIntrinsicBounds(stateDrawable, null, null, null);

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_manger_item;
    }

    class ViewHolder {
        TextView tvDoctor;
        TextView tvGenerat;
        TextView tvLookReport;
        TextView tvTitle;
        TextView tvTime;
        LinearLayout llMain;
        LinearLayout llMenu;

    }

    /**
     * Callbacks for the three clickable parts of a row: the view-report link, the row body, and
     * the delete menu.
     */
    public interface RepotMangerLisnter {
        void lookReport(int id);
        void LookDetails(ManagementReportBean reportBean,int position);
        void LookDelete(ManagementReportBean reportBean,int position);
    }
}
