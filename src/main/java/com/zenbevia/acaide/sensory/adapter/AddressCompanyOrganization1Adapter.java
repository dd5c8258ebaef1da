/*
 * Binds TreatBean rows to one of two row layouts, chosen once by the type given to the constructor
 * rather than per item. Every position reports that same view type, so onCreateDefViewHolder
 * builds the matching holder and convert dispatches on the holder's class to fill it. Type 1 shows
 * the company name with a user count; any other type shows only the district name.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbevia.acaide.sensory.bean.TreatBean;
import com.zenbevia.gk.R;

import java.util.List;

public class AddressCompanyOrganization1Adapter extends BaseQuickAdapter<TreatBean, BaseViewHolder> {
    /**
     * View type for every row: 1 selects the company layout, and any other value selects the
     * district layout.
     */
    private int type;

    public AddressCompanyOrganization1Adapter(List<TreatBean> newsList,int type) {
        super(newsList);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatBean item) {
        // The cast in the else branch holds because onCreateDefViewHolder creates only these two
        // classes, and the other one comes only from viewType 1.
        if(holder instanceof   BumenViewHolder){
            ((BumenViewHolder) holder).setData(holder, item);
        }  else {
            ((Bumen1ViewHolder) holder).setData(holder, item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new Bumen1ViewHolder(getItemView(R.layout.item_adress_company_bumen,parent));
        } else{
            return new BumenViewHolder(getItemView(R.layout.communiction_one,parent));
        }

    }


    class BumenViewHolder extends BaseViewHolder{
        public BumenViewHolder(View itemView) {
            super(itemView);
        }
        public void setData(final   BaseViewHolder holderP, TreatBean bean) {

            TextView tv_name =holderP.getView(R.id.tv_name);

           tv_name.setText(bean.getDistrictName());


        }
    }


    class Bumen1ViewHolder extends BaseViewHolder{
        public Bumen1ViewHolder(View itemView) {
            super(itemView);
        }
        public void setData(final   BaseViewHolder holderP, TreatBean bean) {

            TextView tv_name =holderP.getView(R.id.tv_name);
            TextView tv_count =holderP.getView(R.id.tv_count);

            tv_name.setText(bean.getComName());
            // Appends the 人 suffix, so a count of 12 shows as 12人.
            tv_count.setText(bean.getUserNum()+"人");

        }
    }

}
