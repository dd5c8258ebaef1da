/*
 * Binds AdressCompanyListBean items to the layout passed in, setting each item's name and choosing
 * the name's color from its count.
 */
package com.zenbevia.acaide.sensory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbevia.acaide.sensory.AdressCompanyListBean;
import com.zenbevia.gk.R;

import java.util.List;

public class AddressCompanyTopAdapter extends BaseQuickAdapter<AdressCompanyListBean, BaseViewHolder> {

    public AddressCompanyTopAdapter(int layoutResId,List<AdressCompanyListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder h, AdressCompanyListBean item) {
        h.setText(R.id.tv_name, item.getName());
        // The setGone flag is true for every position except 0, so the first row's iv_right is set
        // differently from all later rows.
        h.setGone(R.id.iv_right, h.getAdapterPosition() != 0);


        // Only counts 0 and 1 set a color; any other count keeps whatever color the recycled view
        // last had.
        if (item.getCount()==0){
            h.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.black_66666));
        }else if (item.getCount()==1){
            h.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.top_color));
        }





    }


}
