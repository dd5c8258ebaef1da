/*
 * Shows the saved account entries in a list, with an optional extra "add" cell after them.
 * getCount adds one position past the data when enable is true, and the count is capped by
 * maxSize. setView draws the position equal to the list size as that add cell and draws every
 * other position from the list. setEnable switches between a normal mode and a mode that shows
 * delete buttons on entries whose type is not 1, then refreshes the list. Delete taps go out
 * through AccountMessInter, and the adapter does not remove the entry itself.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CircleImageView;
import com.zenbevia.vo.AccountUserBean;

import java.util.List;

public class AccountMessAdapter extends DYSimpleAdapter<AccountUserBean> {
    AccountMessInter inter;
    boolean enable = true;
    /**
     * Caps how many cells getCount reports, and a value of 0 turns the cap off.
     */
    int maxSize = 6;

    public AccountMessAdapter(Context context, List<AccountUserBean> data, AccountMessInter inters) {
        super(context, data);
        this.inter = inters;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            vh = new ViewHolder();
            vh.head_img = findView(convertView, R.id.head_img);
            vh.ivGou = findView(convertView, R.id.iv_gou);
            vh.tvName = findView(convertView, R.id.tv_name);
            vh.tvPhone = findView(convertView, R.id.tv_phone);
            vh.tvPostName = findView(convertView, R.id.tv_post_name);
            vh.tvDelete = findView(convertView, R.id.tv_delete);
            vh.tvAdd = findView(convertView, R.id.tv_add);
            vh.layout = findView(convertView, R.id.layout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The add cell sits at the position just past the data, so an empty list puts it at
        // position 0. Rows are recycled, so each branch below sets the visibility of every view it
        // uses.
        int count = ListUtils.isEmpty(list) ? 0 : list.size();
        if (position == count) {//设置添加
            vh.tvPostName.setVisibility(View.GONE);
            vh.tvName.setVisibility(View.GONE);
            vh.tvPhone.setVisibility(View.GONE);
            vh.ivGou.setVisibility(View.GONE);
            vh.tvAdd.setVisibility(View.VISIBLE);
            vh.tvDelete.setVisibility(View.GONE);
            Glide.with(context).load(WebUrl.PIC_DOWNLOAD_URL).apply(AbViewUtil.getOptions(R.drawable.image_add_account)).into(vh.head_img);
        } else {
            final AccountUserBean bean = list.get(position);
            Glide.with(context).load(WebUrl.PIC_DOWNLOAD_URL + bean.getFileId()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(vh.head_img);
            vh.tvName.setVisibility(View.VISIBLE);
            vh.tvPhone.setVisibility(View.VISIBLE);
            // Type 1 entries show the check mark. With enable false they also get the grey
            // background and never get a delete button.
            vh.ivGou.setVisibility(bean.getType() == 1 ? View.VISIBLE : View.GONE);
            vh.tvAdd.setVisibility(View.GONE);
            vh.tvDelete.setVisibility((!enable && bean.getType() != 1) ? View.VISIBLE : View.GONE);
            vh.layout.setBackgroundResource((!enable && bean.getType() == 1) ? R.drawable.ll_bg_gary : R.drawable.ll_bg);
            vh.tvName.setText(bean.getName());
            vh.tvPhone.setText(AbStrUtil.conterPhone(bean.getPhone()));
            vh.tvPostName.setText(bean.getPostName());
            vh.tvPostName.setVisibility(AbStrUtil.isEmpty(bean.getPostName()) ? View.GONE : View.VISIBLE);
            // A new listener is set on every bind, so a recycled row reports the position and bean
            // it was last bound to.
            vh.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inter.onDelet(position, bean);
                }
            });

        }
        return convertView;
    }

    /**
     * Both the row count and how each row looks depend on enable, so the whole list is redrawn.
     */
    public void setEnable(boolean b) {
        enable = b;
        notifyDataSetChanged();

    }

    public boolean isEnable(){
        return enable;
    }

    @Override
    public int getCount() {
        // For example, with maxSize 6: 3 entries with enable true give 4 cells (3 entries plus
        // add), 3 entries with enable false give 3, and 6 or more entries give exactly 6 with no
        // add cell. An empty list gives 1 (the add cell only) or 0.
        return ListUtils.isEmpty(list) ? (enable ? 1 : 0) : (
                maxSize == 0 ? (enable ? list.size() + 1 : list.size())
                        : (list.size() >= maxSize ? maxSize : (enable ? list.size() + 1 : list.size())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_mess_item;
    }


    class ViewHolder {
        CircleImageView head_img;
        ImageView ivGou;
        TextView tvName, tvPhone, tvPostName, tvDelete, tvAdd;
        ConstraintLayout layout;

    }

    /**
     * Receives the tapped position and bean, and the caller must update the list and refresh the
     * adapter.
     */
    public interface AccountMessInter {
        void onDelet(int postion, AccountUserBean bean);
    }

}
