/*
 * Shows five fixed rows, each a label beside an icon, styled as highlighted or plain by the
 * inherited isCheck flags. setIsCheck stores the selection in selcection and isCheck, then calls
 * notifyDataSetChanged so getView restyles each visible row from that state. Rows reuse inflated
 * views through a ViewHolder kept in the view's tag.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class FiveMethodsAllhosListAdapter extends FiveMethodsListAdapter{

    /**
     * Parallel arrays: index i of each belongs to row i, so all three must keep the same length
     * and order.
     */
    private String[] strItem = {"接触清洁物品前", "实验操作前", "接触标本后", "接触仪器及周边环境后", "处理医疗废物后"};
    private int[] imgItem2 = {R.drawable.qjwp_before_normal,R.drawable.sycz_n,R.drawable.jcbb_normal,R.drawable.yqzb_n,R.drawable.ylfw_normal};
    private int[] imgItem = {R.drawable.qjwp_before_down,R.drawable.sycz_d,R.drawable.jcbb_d,R.drawable.yqzb_d,R.drawable.ylfw_down};

    public FiveMethodsAllhosListAdapter(Context context) {
        super(context);
    }

    /**
     * Only this index changes; other rows keep their flags. An index outside isCheck throws.
     */
    public void setIsCheck(int selcetion,boolean isCheck){
        this.selcection= selcetion;
        this.isCheck[selcetion]=isCheck;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fivelist_type_item, null);

            holder.listtext = (TextView) convertView.findViewById(R.id.listtext);
            holder.rightLine = convertView.findViewById(R.id.rightLine);
            holder.img = convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set all four properties, so a recycled view never keeps the previous row's
        // style.
        if(isCheck[position]){
            convertView.setBackgroundResource(R.color.colorAccent);
            holder.img.setImageResource(imgItem2[position]);

            holder.listtext.setTextColor(context.getResources().getColor(R.color.white));
            holder.rightLine.setVisibility(View.GONE);
        }else{
            convertView.setBackgroundResource(R.color.main_gray);
            holder.img.setImageResource(imgItem[position]);

            holder.listtext.setTextColor(context.getResources().getColor(R.color.list_title));
            holder.rightLine.setVisibility(View.VISIBLE);
        }

        holder.listtext.setText(strItem[position]);

        return convertView;
    }

    //dp 转化为 屏幕 dimen
    public int dp2Px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.0f);
    }
    /**
     * Holds the three child views so findViewById runs only on first inflation.
     */
    public class ViewHolder{
        public TextView listtext;
        public View rightLine;
        public ImageView img;


    }


}
