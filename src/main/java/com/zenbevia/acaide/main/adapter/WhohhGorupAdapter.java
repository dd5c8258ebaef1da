/*
 * Binds each WhohhSumVo row to a list item that shows an icon, the tool name and two summary
 * lines. setView inflates the layout from getLayoutId only when no recycled view is passed in. It
 * caches the four looked-up views in a ViewHolder stored as the view's tag, so recycled items skip
 * the lookups. The icon is a fixed drawable for codes containing "ORG", and otherwise the id that
 * ModuUtils.getImgId returns for the code.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.WhohhSumVo;

import java.util.List;

public class WhohhGorupAdapter extends DYSimpleAdapter<WhohhSumVo>{

    public WhohhGorupAdapter(Context context, List<WhohhSumVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        WhohhSumVo vo = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_custom = findView(convertView, R.id.iv_custom);
            viewHolder.tvCustomTitle = findView(convertView, R.id.tv_custom_title);
            viewHolder.tvContent = findView(convertView, R.id.tv_content_frist);
            viewHolder.tvContentSecond= findView(convertView, R.id.tv_content_second);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This is a case-sensitive substring test, so any code with "ORG" anywhere, such as
        // "XORG1", gets the fixed icon. The tools code must not be null here.
        if (vo.getToolsCode().contains("ORG")){
            viewHolder.iv_custom.setImageResource(R.drawable.iv_org);
        }else {
            viewHolder.iv_custom.setImageResource(ModuUtils.getImgId(vo.getToolsCode()));
        }
        viewHolder.tvCustomTitle.setText(vo.getToolsName());
        viewHolder.tvContent.setText(vo.getSummaryFirst());
        viewHolder.tvContentSecond.setText(vo.getSummarySecond());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.whohh_gorup_item;
    }



    class ViewHolder {
        ImageView iv_custom;
        TextView tvContent, tvCustomTitle,tvContentSecond;
    }
}
