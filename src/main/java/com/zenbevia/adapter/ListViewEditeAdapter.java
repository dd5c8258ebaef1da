/*
 * Shows contact fields as key/value rows and keeps what the user types into an EditText in
 * contents, keyed by row position. getView binds each row and tags its EditText with the current
 * position. MyTextChangedListener reads that tag on every edit and stores the text under the right
 * key, so typed values survive row recycling. Row 0 is a free-text field capped at 11 characters,
 * rows 1 to 3 show a selected value with an arrow, and later rows are 20-character text fields.
 * Callers read the typed values through getContents.
 */
package com.zenbevia.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ContactBean;

import java.util.HashMap;
import java.util.List;

public class ListViewEditeAdapter extends BaseAdapter {
    private List<ContactBean> list;

    public ListViewEditeAdapter(List<ContactBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Typed text per row position. Entries stay when setList swaps the list, because the keys are
     * positions, not beans.
     */
    public HashMap<Integer, String> contents = new HashMap<Integer, String>();

    /**
     * Returns the live map itself, so later edits keep showing up in it.
     */
    public HashMap<Integer, String> getContents() {
        return contents;
    }

    /**
     * 创建ViewHolder
     * view控件缓存
     */
    public static class ListviewEditViewHolder {
        public View itemView;
        public TextView tv;
        public EditText edt;
        public TextView resultTv, tvContorSex;
        public ImageView rightIvArrow;

        public ListviewEditViewHolder(View itemView) {
            this.itemView = itemView;
            this.tv = (TextView) itemView.findViewById(R.id.key_tv);
            this.edt = (EditText) itemView.findViewById(R.id.result_et);
            this.resultTv = (TextView) itemView.findViewById(R.id.result_tv);
            this.rightIvArrow = (ImageView) itemView.findViewById(R.id.right_iv_arrow);
            this.tvContorSex = (TextView) itemView.findViewById(R.id.tv_contor_sex);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View itemView;
        final ListviewEditViewHolder viewHolder;

         // Only a newly inflated row gets a watcher and recycled rows keep theirs. For this reason
         // the watcher finds its position through the tag rather than through a stored field.
         if (convertView == null) {
             viewHolder = new ListviewEditViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_item, viewGroup, false));
             itemView = viewHolder.itemView;
             itemView.setTag(viewHolder); //保存ViewHolder,以便下次可以直接从holder中读取上次缓存
             viewHolder.edt.addTextChangedListener(new MyTextChangedListener(viewHolder,contents));//将ViewHolder对象传入MyTextChangedListener保证当前唯一性
         } else {
             viewHolder = (ListviewEditViewHolder) convertView.getTag();
             itemView = convertView;
         }

        viewHolder.tv.setText(list.get(position).getKey());
        // Must run before any setText below: setText fires the watcher, which stores the text
        // under whatever position the tag holds at that moment.
        viewHolder.edt.setTag(position);//将haoler和position的位置对应起来，为MyTextChangedListener使用做准备工作
        if (position == 0) {
            viewHolder.edt.setVisibility(View.VISIBLE);
            viewHolder.rightIvArrow.setVisibility(View.GONE);
            viewHolder.resultTv.setVisibility(View.GONE);
            // Filters are reset on every bind, because a recycled row may come from a position
            // with a different limit.
            viewHolder.edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (position == 1||position==2||position==3) {
            viewHolder.rightIvArrow.setVisibility(View.VISIBLE);
            viewHolder.edt.setVisibility(View.GONE);
            viewHolder.resultTv.setVisibility(View.VISIBLE);
            viewHolder.edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            viewHolder.edt.setVisibility(View.VISIBLE);
            viewHolder.rightIvArrow.setVisibility(View.GONE);
            viewHolder.resultTv.setVisibility(View.GONE);
            viewHolder.edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        if (position == 1) {
            // For row 1, a result of 1 shows 女 and a non-empty result of 0 shows 男; any other
            // value leaves resultTv unchanged.
            if (AbStrUtil.getNotNullInt(list.get(position).getRuslt()) == 1) {
                viewHolder.resultTv.setText("女");
            } else if (!AbStrUtil.isEmpty(list.get(position).getRuslt()) && AbStrUtil.getNotNullInt(list.get(position).getRuslt()) == 0) {
                viewHolder.resultTv.setText("男");
            }
            viewHolder.tvContorSex.setVisibility(View.VISIBLE);
        }else if (position==2||position==3) {
            viewHolder.resultTv.setText(list.get(position).getRuslt());
            viewHolder.tvContorSex.setVisibility(View.GONE);
        } else {
            // Seeds the field from the bean only while nothing is stored for this position. The
            // setText fires the watcher, so the bean value also lands in contents.
            if (AbStrUtil.isEmpty(contents.get(position))){
                viewHolder.edt.setText(list.get(position).getRuslt());//setText会触发hodler即ViewHolder的addTextChangedListener ，即MyTextChangedListener
            }
            viewHolder.tvContorSex.setVisibility(View.GONE);
        }
        viewHolder.resultTv.setHint(position<1?"请输入":"请选择");
        // Stored text wins. When nothing is stored the field is cleared, which also fires the
        // watcher and stores an empty string for this position; this is what happens for rows 1 to
        // 3, whose EditText is hidden.
        if (!TextUtils.isEmpty(contents.get(position))) {
            viewHolder.edt.setText(contents.get(position));
        } else {
            viewHolder.edt.getEditableText().clear();
        }

        return itemView;
    }

    public class MyTextChangedListener implements TextWatcher {
        /**
         * 持有当前ListViewEditViewHolder的实例，通过getTag获得此实例中保存的position值
         */
        public ListviewEditViewHolder holder;
        public HashMap<Integer, String> contents;

        public MyTextChangedListener(ListviewEditViewHolder holder, HashMap<Integer, String> contents) {
            super();
            this.holder = holder;//ViewHolder
            this.contents = contents;//保存文本的集合

        }


        @Override
        public void afterTextChanged(Editable s) {
            if (holder != null && contents != null) {
                // The tag is the position set in getView, so a recycled EditText writes to the row
                // it currently shows.
                int position = (Integer) holder.edt.getTag();//获得提前保存的position
                contents.put(position, s.toString());//更新hashmap中position对应的文本
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * Replaces the list and redraws, while contents keeps its position-keyed entries.
     */
    public void setList(List<ContactBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
