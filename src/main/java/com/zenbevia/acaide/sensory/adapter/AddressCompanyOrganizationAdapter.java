/*
 * Shows Node items as single-line rows in the communiction_one layout, each displaying the node's
 * getQcCenterName value. Only one holder class exists, so onCreateDefViewHolder ignores the view
 * type and convert's instanceof check always passes.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.gk.R;

import java.util.List;

public class AddressCompanyOrganizationAdapter extends BaseQuickAdapter<Node, BaseViewHolder> {
    /**
     * Returned as the view type for every position, but it never changes the layout because only
     * one holder class is built.
     */
    private int type;

    public AddressCompanyOrganizationAdapter(List<Node> newsList,int type) {
        super(newsList);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder holder, Node item) {
        if(holder instanceof   BumenViewHolder){
            ((BumenViewHolder) holder).setData(holder, item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new BumenViewHolder(getItemView(R.layout.communiction_one,parent));
    }


    class BumenViewHolder extends BaseViewHolder{
        public BumenViewHolder(View itemView) {
            super(itemView);
        }
        public void setData(final   BaseViewHolder holderP, Node bean) {

            TextView tv_name =holderP.getView(R.id.tv_name);

           tv_name.setText(bean.getQcCenterName());


        }
    }

}
