/*
 * Backs a ListView that mixes TableBean rows, drawn with table_item, with rows for every other
 * entry, cast to TheUseBean and drawn with the_court_item. getItemViewType picks the kind by
 * instanceof. getView inflates or recycles a row of that kind, reads its holder from a tag key for
 * that kind, and fills it through setfirstData or setsecondData. No click listeners are set;
 * instead the second kind restyles its add and preview labels by toolsType.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;

import java.util.List;

public class SupervisorAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Raw list holding both bean types; it is kept by reference and replaced by setList.
     */
    private List<Object> mList;

    public SupervisorAdapter(Context context, List data) {
        this.mList = data;
        this.context = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * getItemViewType only returns ONE or TWO, which matches the count of two from
     * getViewTypeCount.
     */
    public static final int ONE = 0;
    public static final int TWO = 1;
    public static final int THREE = 2;

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a TableBean counts as TWO and is cast to TheUseBean in getView,
        // so any other type there throws ClassCastException.
        if (mList.get(position) instanceof TableBean) {
            return ONE;
        } else {
            return TWO;
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so a convertView passed to getView was always
        // made for the same type as its position.
        return 2;
    }

    public void setList(List data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // ListUtils.isEmpty decides emptiness, so an empty list reports zero rows.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type chooses both the layout to inflate and the tag key the holder lives under.
        int type = getItemViewType(position);
        View view = null;
        if (convertView == null) {
            switch (type) {
                case ONE:
                    TableBean bean = (TableBean) mList.get(position);
                    ViewHolderfirstType holderfirstType = new ViewHolderfirstType();
                    view = mLayoutInflater.inflate(R.layout.table_item, null);
                    holderfirstType.textView = view.findViewById(R.id.tv_title);
                    holderfirstType.tv_from = view.findViewById(R.id.tv_from);
                    holderfirstType.tv_quote = view.findViewById(R.id.tv_quote);
                    holderfirstType.tv_source = view.findViewById(R.id.tv_source);
                    // Stored under a resource-id key; the recycled branch below must read it back
                    // with this same key.
                    view.setTag(R.id.viewHolderfirstType, holderfirstType);
                    setfirstData(holderfirstType, bean);
                    break;
                case TWO:
                    TheUseBean bean1 = (TheUseBean) mList.get(position);
                    ViewHoldersecondType holdersecondType = new ViewHoldersecondType();
                    view = mLayoutInflater.inflate(R.layout.the_court_item, null);
                    holdersecondType.btnAdd = view.findViewById(R.id.btn_add);
                    holdersecondType.btn_preview = view.findViewById(R.id.btn_preview);
                    holdersecondType.tv_use = view.findViewById(R.id.tv_use);
                    holdersecondType.tv_item = view.findViewById(R.id.tv_item);
                    holdersecondType.tv_score = view.findViewById(R.id.tv_score);
                    holdersecondType.tvTitle = view.findViewById(R.id.tv_title);
                    holdersecondType.tvContent = view.findViewById(R.id.tv_content);
                    holdersecondType.tv_form = view.findViewById(R.id.tv_form);
                    holdersecondType.ll_ch = view.findViewById(R.id.ll_ch);
                    view.setTag(R.id.viewHoldersecondType, holdersecondType);
                    // Binding runs on both paths so new and reused rows show the same content.
                    setsecondData(holdersecondType, bean1);
                    break;
            }
        } else {
            switch (type) {
                case ONE:
                    TableBean bean = (TableBean) mList.get(position);
                    // The cast holds because this convertView was inflated for the same view type
                    // and tagged under this key.
                    ViewHolderfirstType holderfirstType = (ViewHolderfirstType) convertView.getTag(R.id.viewHolderfirstType);
                    setfirstData(holderfirstType, bean);

                    break;
                case TWO:
                    TheUseBean bean1 = (TheUseBean) mList.get(position);
                    ViewHoldersecondType holdersecondType = (ViewHoldersecondType) convertView.getTag(R.id.viewHoldersecondType);
                    setsecondData(holdersecondType, bean1);
                    break;
            }
            // A recycled row is rebound and returned without a new inflation.
            view = convertView;
        }


        return view;
    }

    /**
     * Binds a the_court_item row. toolsType 1 shows ll_ch with the total score, entry count and
     * use count, hides btn_preview, and draws btnAdd as new_blue text on white. Any other value
     * hides ll_ch, shows btn_preview, and draws btnAdd as white text on add_bg. Both branches set
     * the same visibilities and colors, so a recycled row never keeps the previous styling.
     */
    private void setsecondData(ViewHoldersecondType holdersecondType, TheUseBean bean) {
        holdersecondType.tvContent.setText(bean.getIndexString());
        holdersecondType.tvTitle.setText(bean.getIndexName());
        holdersecondType.tv_form.setText(bean.getToolsName());
        if (bean.getToolsType() == 1) {
            holdersecondType.ll_ch.setVisibility(View.VISIBLE);
            holdersecondType.btn_preview.setVisibility(View.GONE);
            holdersecondType.btnAdd.setBackgroundResource(R.color.white);
            holdersecondType.btnAdd.setTextColor(ContextCompat.getColor(context, R.color.new_blue));
            holdersecondType.tv_score.setText("总分:" + bean.getIndexScore());
            holdersecondType.tv_item.setText("检查条目数:" + bean.getIndexEntryCount());
            holdersecondType.tv_use.setText("使用次数:" + bean.getIndexUseCount());
        } else {
            holdersecondType.ll_ch.setVisibility(View.GONE);
            holdersecondType.btn_preview.setVisibility(View.VISIBLE);
            holdersecondType.btnAdd.setBackgroundResource(R.drawable.add_bg);
            holdersecondType.btnAdd.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Fills the title, the tool name, and the source and citation-count labels, each label
     * prefixed in front of the bean value.
     */
    private void setfirstData(ViewHolderfirstType holderfirstType, TableBean bean) {
        holderfirstType.textView.setText(bean.getIndexName());
        holderfirstType.tv_from.setText(bean.getToolsName());
        holderfirstType.tv_source.setText("来源：" + bean.getIndexComFrom());
        holderfirstType.tv_quote.setText("引用次数：" + bean.getIndexUseCount());
    }

    /**
     * Caches the table_item views this adapter binds, so recycled rows skip findViewById.
     */
    class ViewHolderfirstType {
        private TextView textView;
        private TextView tv_from;
        private TextView tv_source;
        private TextView tv_quote;

    }

    /**
     * Caches the the_court_item views, including the add and preview labels that setsecondData
     * restyles.
     */
    class ViewHoldersecondType {
        private TextView btnAdd;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tv_form;
        private TextView tv_score;
        private TextView tv_use;
        private TextView tv_item;
        private TextView btn_preview;
        LinearLayout ll_ch;
    }
}
