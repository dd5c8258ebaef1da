/*
 * Fills a grid of category entries, each a TextView holding the category name with an icon drawn
 * above the text. The icon is picked by comparing the name with one ModuUtils constant and two
 * fixed labels. Every bind sets the icon again, so recycled views stay correct.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

/**
 * Description :分类的适配器
 */
public class TypeGvAdapter extends DYSimpleAdapter<String> {
    public TypeGvAdapter(Context context, List list) {
        super(context, list);
    }

    protected View setView(int i, View convertView, ViewGroup viewGroup) {
        String item = list.get(i);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.radioButton = findView(convertView, R.id.rb_hosption);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.radioButton.setText(item);
        // Always replaced below, because the if-else chain ends in an else; the chosen icon goes
        // in the top compound slot at its intrinsic size, and the left, right and bottom slots are
        // cleared.
        Drawable drawable =null;
        //质控评估
        if(item.equals(ModuUtils.modueStr5)){
             drawable = ContextCompat.getDrawable(context, R.drawable.quality_inspection_iv);

        }else if (item.equals("感控学院")){
            //感控学院
             drawable = ContextCompat.getDrawable(context, R.drawable.control_college_iv);
        }else if (item.equals("感控同行")){
            //感控同行
             drawable = ContextCompat.getDrawable(context, R.drawable.personnel_files_iv);
        }else {
            //问卷调查
             drawable = ContextCompat.getDrawable(context, R.drawable.iv_questionnaire);
        }
        // 放上边
        holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_hosption_item;
    }
    class ViewHolder{
        TextView radioButton;
    }
}
