/*
 * Backs a ListView that mixes two kinds of row. TableBean entries use the table_item layout, and
 * every other entry is cast to TheUseBean and uses more_item. getItemViewType picks the kind by
 * instanceof, and getView uses that kind both to inflate a new row and to read the matching holder
 * back from a recycled one. Each holder class sits under its own tag key, so the two kinds never
 * read each other's holder. Taps are forwarded to the one OnItemClick given through
 * setOnItemClick, which must be set before any row is tapped.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;

import java.util.List;

public class MoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Raw list so it can hold both TableBean and TheUseBean entries; the caller's list is kept by
     * reference and only replaced through setList.
     */
    private List<Object> mList;

    public MoreAdapter(Context context, List data) {
        this.mList = data;
        this.context = context;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this returns the system
        // LayoutInflater used by getView.
        this.mLayoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * View-type ids from getItemViewType; ListView uses them to pick a recycle pool, so they must
     * stay within 0 to getViewTypeCount() minus one.
     */
    public static final int ONE = 0;
    public static final int TWO = 1;

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a TableBean counts as TWO and is later cast to TheUseBean, so
        // the list must hold only these two types or getView throws ClassCastException.
        if (mList.get(position) instanceof TableBean) {
            return ONE;
        } else {
            return TWO;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, two here, so that
        // ListView only hands back a convertView of the same kind as the position.
        return 2;
    }

    /**
     * Swaps in a new list by reference and rebuilds every visible row through getView.
     */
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
        // Ids are just positions, so they do not follow an item across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed first because it chooses both the layout to inflate and the tag key
        // the holder is stored under.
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
                    holderfirstType.imageview = view.findViewById(R.id.imageview);
                    holderfirstType.tv_quote = view.findViewById(R.id.tv_quote);
                    holderfirstType.ll_main = view.findViewById(R.id.ll_main);
                    holderfirstType.tv_source = view.findViewById(R.id.tv_source);
                    // Storing the holder under a resource-id key means the recycled branch below
                    // must read it back with exactly this key.
                    view.setTag(R.id.viewHolderfirstType, holderfirstType);
                    // Binding runs in both branches, so a new row and a reused row end up with the
                    // same text, icon and listeners.
                    setfirstData(holderfirstType, bean, position);
                    break;
                case TWO:
                    TheUseBean bean1 = (TheUseBean) mList.get(position);
                    ViewHoldersecondType holdersecondType = new ViewHoldersecondType();
                    view = mLayoutInflater.inflate(R.layout.more_item, null);
                    holdersecondType.ll_court_main = view.findViewById(R.id.ll_court_main);
                    holdersecondType.image = view.findViewById(R.id.image);
                    holdersecondType.tv_use = view.findViewById(R.id.tv_use);
                    holdersecondType.tv_item = view.findViewById(R.id.tv_item);
                    holdersecondType.tv_score = view.findViewById(R.id.tv_score);
                    holdersecondType.tvTitle = view.findViewById(R.id.tv_title);
                    holdersecondType.tvContent = view.findViewById(R.id.tv_content);
                    holdersecondType.tv_form = view.findViewById(R.id.tv_form);
                    holdersecondType.ll_ch = view.findViewById(R.id.ll_ch);
                    view.setTag(R.id.viewHoldersecondType, holdersecondType);
                    // The row view itself is passed so setsecondData can make the whole row a tap
                    // target; TableBean rows use their ll_main container instead.
                    setsecondData(view, holdersecondType, bean1, position);
                    break;
            }
        } else {
            switch (type) {
                case ONE:
                    TableBean bean = (TableBean) mList.get(position);
                    // The cast holds because ListView only returns a convertView created for this
                    // same view type, and that row was tagged under this key when it was inflated.
                    ViewHolderfirstType holderfirstType = (ViewHolderfirstType) convertView.getTag(R.id.viewHolderfirstType);
                    setfirstData(holderfirstType, bean, position);
                    break;
                case TWO:
                    TheUseBean bean1 = (TheUseBean) mList.get(position);
                    ViewHoldersecondType holdersecondType = (ViewHoldersecondType) convertView.getTag(R.id.viewHoldersecondType);
                    setsecondData(convertView, holdersecondType, bean1, position);

                    break;
            }
            // A recycled row is rebound and returned as is; no new inflation happens on this path.
            view = convertView;
        }


        return view;
    }


    /**
     * One callback for every row; the row listeners call it directly.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callbacks for row taps; OnItem receives TableBean rows, OnItemstart and OnSC receive
     * TheUseBean rows, and OnStartType receives either kind because it is typed Object.
     */
    public interface OnItemClick {
        void OnItem(TableBean bean, int position);

        void OnItemstart(TheUseBean bean, int position);

        void OnItemAddPreview(TheUseBean bean, int position);

        void OnStartType(Object bean, int position);

        void OnSC(TheUseBean bean, int position);
    }

    /**
     * Binds a TheUseBean row. getIsCommon of 0 shows iv_sc_nol and any other value iv_sc_sel.
     * Tapping that icon calls OnSC, tapping tv_form calls OnStartType, and tapping elsewhere on
     * the row calls OnItemstart.
     */
    private void setsecondData(View view, ViewHoldersecondType holdersecondType, TheUseBean bean, int position) {
        holdersecondType.tvContent.setText(bean.getIndexString());
        holdersecondType.tvTitle.setText(bean.getIndexName());
        holdersecondType.tv_form.setText(bean.getToolsName());
        holdersecondType.image.setImageResource(bean.getIsCommon() == 0 ?
                R.drawable.iv_sc_nol :
                R.drawable.iv_sc_sel);
        // toolsType 2 shows only the tvContent text; any other value, for example 1, hides
        // tvContent and shows the ll_ch block with the total score, inspection entry count and use
        // count labels.
        if (bean.getToolsType() == 2) {
            holdersecondType.ll_ch.setVisibility(View.GONE);
            holdersecondType.tvContent.setVisibility(View.VISIBLE);
        } else {
            holdersecondType.ll_ch.setVisibility(View.VISIBLE);
            holdersecondType.tvContent.setVisibility(View.GONE);
            holdersecondType.tv_score.setText("总分:" + bean.getIndexScore());
            holdersecondType.tv_item.setText("检查条目数:" + bean.getIndexEntryCount());
            holdersecondType.tv_use.setText("使用次数:" + bean.getIndexUseCount());
        }

        // Listeners are created again on each bind, so a recycled row reports the bean and
        // position it shows now, not the ones it was first built for.
        holdersecondType.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnSC(bean, position);
            }
        });
        holdersecondType.tv_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnStartType(bean, position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnItemstart(bean, position);
            }
        });
    }

    /**
     * Binds a TableBean row: getIsCan of 0 shows yun_nol and any other value yun. The source and
     * citation-count labels are prefixed to the bean values, and a tap on ll_main goes to OnItem.
     */
    private void setfirstData(ViewHolderfirstType holderfirstType, TableBean bean, final int position) {
        holderfirstType.textView.setText(bean.getIndexName());
        holderfirstType.tv_from.setText(bean.getToolsName());
        holderfirstType.imageview.setImageResource(bean.getIsCan() == 0 ?
                R.drawable.yun_nol :
                R.drawable.yun);
        holderfirstType.tv_source.setText("来源：" + bean.getIndexComFrom());
        holderfirstType.tv_quote.setText("引用次数：" + bean.getIndexUseCount());
        holderfirstType.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnItem(bean, position);
            }
        });
        //点击栏目跳转相应栏目--表格
        holderfirstType.tv_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnStartType(bean, position);
            }
        });
    }

    /**
     * Caches the table_item views so a recycled row skips findViewById.
     */
    class ViewHolderfirstType {
        private TextView textView;
        private TextView tv_from;
        private TextView tv_source;
        private TextView tv_quote;
        private ImageView imageview;
        private LinearLayout ll_main;
    }

    /**
     * Caches the more_item views for TheUseBean rows.
     */
    class ViewHoldersecondType {
        LinearLayout ll_court_main;
        ImageView image;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tv_form;
        private TextView tv_score;
        private TextView tv_use;
        private TextView tv_item;
        LinearLayout ll_ch;
    }
}
