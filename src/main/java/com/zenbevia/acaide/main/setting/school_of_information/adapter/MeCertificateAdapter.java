/*
 * Binds certificate rows from PersonCertModel. Each row gets an image that Glide fetches from a
 * URL built from the file id, plus the name, organization and time text, with views cached in a
 * ViewHolder kept in the row's tag.
 */
package com.zenbevia.acaide.main.setting.school_of_information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.setting.school_of_information.PersonCertModel;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

public class MeCertificateAdapter extends DYSimpleAdapter<PersonCertModel> {

    public MeCertificateAdapter(Context context, List<PersonCertModel> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        PersonCertModel item = list.get(position);
        // A new row is inflated and its four child views are looked up once. A recycled row takes
        // its holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivImage = findView(convertView, R.id.iv_image);
            viewHolder.tvName = findView(convertView, R.id.tv_name);
            viewHolder.tvOrganization = findView(convertView, R.id.tv_organization);
            viewHolder.tvTimeStr = findView(convertView, R.id.tv_timeStr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The URL is WebUrl.FULL_PIC with the file id appended as text, so an id of 12 gives
        // FULL_PIC followed by 12, and a null id appends the text null. The options come from
        // AbViewUtil.getOptions with the men_defult drawable.
        Glide.with(context).load(WebUrl.FULL_PIC + item.getFileId()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(viewHolder.ivImage);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvOrganization.setText(item.getOrganization());
        viewHolder.tvTimeStr.setText(item.getTimeStr());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_certificate_item;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvOrganization;
        TextView tvTimeStr;
    }
}
