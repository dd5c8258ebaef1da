/*
 * Adapter that shows each BaseDataVo's name in the common text row and can tint the row background
 * and the text from color resources. A setter stores the resource id and redraws the list. setView
 * then resolves the id with ContextCompat on each bind, and -1 means the layout's own color is
 * kept.
 */
package com.zenbevia.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

/**
 * 基础数据(BaseDataVo)名称列表适配器，可设置背景色和文字颜色
 */
public class BaseDataVoAdpter extends DYSimpleAdapter {

    /**
     * Color resource id, with -1 meaning unset; any other value must name a real color resource,
     * or ContextCompat.getColor throws when a row is bound.
     */
    private int backgroundCorlor = -1;
    private int txtCorlor = -1;

    public BaseDataVoAdpter(Context context, List list) {
        super(context, list);
    }

    /**
     * @param colorRes 背景颜色资源
     */
    public void setBackgroundCorlor(int colorRes) {
        this.backgroundCorlor = colorRes;
        notifyDataSetChanged();
    }

    /**
     * @param colorRes 文字颜色资源
     */
    public void setTxtCorlor(int colorRes) {
        this.txtCorlor = colorRes;
        notifyDataSetChanged();
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation goes through getLayoutId, so a subclass that overrides it must keep a
            // TextView with id txt in its layout.
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.txt = BaseViewHolder.get(convertView, R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast needs every list element to be a BaseDataVo; any other element throws
        // ClassCastException when its row is drawn.
        BaseDataVo vo = (BaseDataVo) list.get(position);
        holder.txt.setText(vo.getName());
        // Tinting happens on every bind rather than once at inflation, so a color set after rows
        // exist reaches reused rows as well as new ones.
        if (backgroundCorlor != -1) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, backgroundCorlor));
        }
        if (txtCorlor != -1) {
            holder.txt.setTextColor(ContextCompat.getColor(context, txtCorlor));
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dy_text;
    }

    class ViewHolder {
        TextView txt;
    }
}
