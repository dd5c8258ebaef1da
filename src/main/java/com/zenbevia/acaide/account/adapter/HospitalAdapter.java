/*
 * Renders form-style rows from HospitalVo entries: a title, a content field with its hint and
 * text, an optional back arrow and a star marker. Rows whose title contains the "responsible unit"
 * phrase also get a question-mark icon; tapping it shows a fixed toast explaining who may view
 * that unit's data. Child views are cached in a tag-held holder so recycled rows skip the lookups.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.HospitalVo;

import java.util.List;

public class HospitalAdapter extends DYSimpleAdapter<HospitalVo> {

    public HospitalAdapter(Context context, List<HospitalVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        HospitalVo hospitalVo = list.get(i);
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.tvTitle = BaseViewHolder.get(view, R.id.tv_title);
            holder.tvContent = BaseViewHolder.get(view, R.id.tv_content);
            holder.iv_wenhao = BaseViewHolder.get(view, R.id.iv_wenhao);
            holder.iv_back = BaseViewHolder.get(view, R.id.iv_back);
            holder.tvXing = BaseViewHolder.get(view, R.id.tv_xing);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTitle.setText(hospitalVo.title);
        // Both hint and text are set on every bind, so a recycled row never keeps the previous
        // item's values; the hint is what appears while the text is empty.
        holder.tvContent.setHint(hospitalVo.hint);

        holder.tvContent.setText(hospitalVo.text);
        // The back arrow is shown only for items whose isBack flag is set.
        holder.iv_back.setVisibility(hospitalVo.isBack ? View.VISIBLE : View.GONE);
        // The star marker is made visible on every row, whatever the item.
        holder.tvXing.setVisibility(View.VISIBLE);
        // A substring match, so any title that contains the phrase anywhere gets the help icon.
        holder.iv_wenhao.setVisibility((hospitalVo.title.contains("负责单元")) ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind; its message is the same for every row and is passed
        // with a duration argument of 3000.
        holder.iv_wenhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showMessage("设置负责单元后，负责单元数据只能被您、其他负责人、感控科主任查看。如未选择负责单元，则所在单元为负责单元。", 3000);
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_add_item;
    }

    static class ViewHolder {
        TextView tvTitle, tvContent, tvXing;
        ImageView iv_back, iv_wenhao;
    }
}
