/*
 * Renders a rules-settings list where each RulesItem's name picks one of three row kinds. An empty
 * name gives a 10dp divider bar; the name "规则" gives a settings row whose button calls
 * listener.onClickSetting; any other name gives a field row with title, content, hint, arrow and
 * required star. A new view is built on every call, so rows of different kinds never receive each
 * other's recycled views.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.report.model.RulesItem;

import java.util.List;

/**
 * 报表规则设置列表适配器
 */
public class RulesAdapter extends DYSimpleAdapter<RulesItem> {
    /**
     * Called from the settings button without a null check, so it must be set whenever the list
     * contains a "规则" item.
     */
    RulesAdapter.RulesListener listener;

    public RulesAdapter(Context context, List<RulesItem> list, RulesListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
     final   RulesItem item = list.get(position);

        // The empty-name check comes first, so divider items never reach the name comparison
        // below.
        if (AbStrUtil.isEmpty(item.name)) {
            //分割线
            View view = new View(context);
            // The 10dp height is converted to pixels for the current screen density.
            ViewGroup.LayoutParams layp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.dp2Px(context, 10));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.devider_layout));
            view.setLayoutParams(layp);
            return view;
        } else if (item.name.equals("规则")) {
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied
            // to this row.
            convertView = layoutInflater.inflate(R.layout.tool_select_item, null);
            TextView tvSetting = (TextView) findView(convertView, R.id.tv_setting);
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickSetting();
                }
            });
            return convertView;
        } else {
            convertView = layoutInflater.inflate(getLayoutId(), null);
            ImageView iv_to = (ImageView) findView(convertView, R.id.iv_to);
            TextView tv_statistical_type = (TextView) findView(convertView, R.id.tv_statistical_type);
            TextView tv_title = (TextView) findView(convertView, R.id.tv_title);
            ImageView iv_xing = (ImageView) findView(convertView, R.id.iv_xing);
            tv_title.setText(item.name);
            // isTO marks a row that can't be opened: its content is drawn in the list_content
            // colour and the arrow below is hidden; other rows use black text and show the arrow.
            tv_statistical_type.setTextColor(item.isTO ? ContextCompat.getColor(context, R.color.list_content) : ContextCompat.getColor(context, R.color.black));
            tv_statistical_type.setText(item.content);
            tv_statistical_type.setHint(item.hint);

            iv_to.setVisibility(item.isTO ? View.GONE : View.VISIBLE);
            // isLa picks which of the two arrow icons is shown.
            iv_to.setImageResource(item.isLa ? R.drawable.shou_iv : R.drawable.right_back_iv);
            // The star appears only for required fields.
            iv_xing.setVisibility(item.required ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistical_item;
    }

    /**
     * Lets the hosting screen react when the settings button on the "规则" row is tapped.
     */
    public interface RulesListener {
        public void onClickSetting();//跳转规则
    }
}
