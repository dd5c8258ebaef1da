/*
 * List adapter for TheUseBean rows. Each row shows the index name, the tool name, its source, its
 * usage count and an icon for whether it can be fetched. Taps on the whole row and taps on the
 * tool name go to OnItemClick as two separate callbacks. Rows are read from the adapter's own
 * mList, which setDataSource2 can replace.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class ToolsAdapter extends DYSimpleAdapter<TheUseBean> {
    private Context context;
    private OnItemClick click;

    /**
     * This is the list setView reads. setDataSource2 reassigns only this field, not the list
     * passed to the superclass in the constructor.
     */
    private List<TheUseBean> mList;
    public ToolsAdapter(Context context, List<TheUseBean> mList){
        super(context,mList);
        this.mList=mList;
        this.context=context;
    }
    /**
     * Must be set before any row is tapped, because both click handlers call it directly.
     */
    public void setClick(OnItemClick click){
        this.click=click;
    }
    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            vh = new ViewHolder();
            vh.textView= (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_from= (TextView) convertView.findViewById(R.id.tv_from);
            vh.imageview= (ImageView) convertView.findViewById(R.id.imageview);
            vh.tv_quote= (TextView) convertView.findViewById(R.id.tv_quote);
            vh.tv_source=(TextView) convertView.findViewById(R.id.tv_source);
            vh.ll_main=(LinearLayout)convertView.findViewById(R.id.ll_main);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Reads from mList rather than the superclass list, so the data shown follows
        // setDataSource2.
        final TheUseBean bean=mList.get(position);
        vh.textView.setText(bean.getIndexName());
        vh.tv_from.setText(bean.getToolsName());
        vh.tv_source.setText("来源："+bean.getIndexComFrom());//来源
        vh.tv_quote.setText("引用次数："+bean.getIndexUseCount());//引用次数
        // A null or 0 flag shows the yun_nol icon, and any other value shows the yun icon.
        vh.imageview.setImageResource(bean.getIsCan()==null || bean.getIsCan()==0?R.drawable.yun_nol:R.drawable.yun);//是否可取
        // Listeners are set on every bind, so a recycled row always reports the bean and position
        // it currently shows.
        vh.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.OnItemTool(bean,position);
            }
        });
        // The tool-name view has its own listener, so tapping it raises OnStartType instead of
        // OnItemTool.
        vh.tv_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.OnStartType(bean,position);
            }
        });
        return convertView;
    }

    /**
     * Swaps in a new list and redraws every row from it.
     */
    public void setDataSource2(List<TheUseBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    class  ViewHolder{
        public TextView textView;
        public TextView tv_from;
        public TextView tv_quote;
        ImageView imageview;
        public LinearLayout ll_main;
        public TextView tv_source;
    }
    public interface OnItemClick{
        void OnItemTool(TheUseBean bean, int position);
        /**
         * Receives the bean typed as Object, so the receiver must cast it back to TheUseBean.
         */
        void OnStartType(Object item, int position);
    }
    @Override
    public int getLayoutId() {
        return R.layout.table_item;
    }
}
