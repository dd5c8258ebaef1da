/*
 * Compound view that inflates commonly_item into itself and shows CommonlyBean names in a
 * ListView, one commonly_adapter_item row per bean. setListViewAdapter creates the inner adapter
 * on first use and afterwards hands it new lists. setOnItemListener maps a clicked row back to its
 * bean through that adapter's current list and passes the bean to a ToHSheetPre callback. Only the
 * two-argument constructor inflates the layout and finds the list.
 */
package com.zenbevia.work.checklist.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.CommonlyBean;

import java.util.List;

/**
 * 常用检查表view
 */
public class CommonlyView extends LinearLayout {
    ListView lvContent;
    LinearLayout layout;
    Context mContext;
    CommonlyView.CommonlyAdapter adapter;

    public CommonlyView(Context context, @Nullable AttributeSet attrs) {
        super( context, attrs);
        // With attachToRoot true, inflate adds the layout's content under this view and returns
        // this view itself, which is why the cast to LinearLayout holds and findViewById below
        // finds the list.
        layout = (LinearLayout) LayoutInflater.from( context).inflate( R.layout.commonly_item, this,true);
        lvContent = (ListView) findViewById(R.id.lv_content);
        mContext = context;
    }

    public void setOnItemListener(ToHSheetPre toSheetPre){
        lvContent.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // The adapter is read at click time, so setListViewAdapter must have run before any
               // row is clicked. Position i indexes that list directly, so the clicked row maps to
               // the bean from the list last passed in.
               List<CommonlyBean> list =  adapter.getList();
               CommonlyBean bean = list.get( i);
                toSheetPre.toStart( bean);
            }
        } );
    }


    public CommonlyView(Context context) {
        super( context);
        mContext = context;
    }


    public void setListViewAdapter(List<CommonlyBean> list){
        // The adapter is created and attached only once. Later calls keep the same adapter and
        // replace its data through setList.
        if(adapter == null){
            adapter = new CommonlyAdapter(mContext, list);
            lvContent.setAdapter( adapter );
        }else{
            adapter.setList( list );
        }
    }

    public interface ToHSheetPre{
        void toStart(CommonlyBean bean);
    }

    public class CommonlyAdapter extends DYSimpleAdapter<CommonlyBean> {

        public CommonlyAdapter(Context context, List<CommonlyBean> list) {
            super( context, list );
        }

        @Override
        protected View setView(int position, View convertview, ViewGroup parent) {
            CommonlyBean bean = list.get(position);
            ViewHolder holder;
            if(convertview==null){
                convertview=layoutInflater.inflate(getLayoutId(), parent,false);
                holder=new ViewHolder();
                holder.tvIndexname=BaseViewHolder.get(convertview, R.id.tv_indexname);
                convertview.setTag(holder);
            }else{
                holder=(ViewHolder) convertview.getTag();
            }
            holder.tvIndexname.setText( bean.getIndexName() );
            return convertview;
        }
        @Override
        public int getLayoutId() {
            return R.layout.commonly_adapter_item;
        }

        class ViewHolder{
            TextView tvIndexname;
        }
    }
}
