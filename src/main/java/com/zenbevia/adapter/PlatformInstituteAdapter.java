/*
 * Lists index entries with a name, a description and a fixed "added" label, reusing recycled rows
 * through a ViewHolder kept in the view tag. The description is hardcoded per position for the
 * first three rows, while the name comes from each bean's index name.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.vo.IndexListBean;

import java.util.List;

public class PlatformInstituteAdapter extends DYSimpleAdapter<IndexListBean> {


    public PlatformInstituteAdapter(Context context, List<IndexListBean> list) {
        super(context, list);

    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_listview_item;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and cached in the tag for later binds.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) findView(convertView, R.id.tv_name);
            viewHolder.tvContent = (TextView) findView(convertView, R.id.tv_content);
            viewHolder.btnAdd = (TextView) findView(convertView, R.id.btn_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only positions 0 to 2 set a description; other positions leave tvContent with the text
        // it already had.
        switch (position) {
            case 0:
                viewHolder.tvContent.setText("接触患者前、清洁/无菌操作前、暴露患者体液风险后、接触患者后、接触患者周边环境后");
                break;
            case 1:
                viewHolder.tvContent.setText("接触清洁物品前、实验操作前、接触标本后、接触仪器及周边环境后、处理医疗废物后");
                break;
            case 2:
                viewHolder.tvContent.setText("接触清洁物品前、进入无菌物品存放间前、处理污染物品后、下收物品后、接触污染环境后");
                break;
        }

        viewHolder.tvName.setText(list.get(position).getIndexName());
        // Every row gets the same label and the list_content colour.
        viewHolder.btnAdd.setText("已添加进本院");
        viewHolder.btnAdd.setTextColor(ContextCompat.getColor(context, R.color.list_content));
        return convertView;

    }

    /**
     * Callback that takes a row position.
     */
    public interface AddToHosption {
        void ToHosption(int position);
    }

    public class ViewHolder {
        TextView tvName, tvContent, btnAdd;

    }


}
