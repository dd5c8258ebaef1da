/*
 * Shows a bottom-anchored dialog with two lists for choosing a department type. The left list
 * shows the types passed in. Tapping a type that has children fills the right list with those
 * children. Tapping a leaf on the left, or any entry on the right, passes that bean to the
 * TypeChooseInter listener and dismisses the dialog. childList is shared between the left click
 * handler, the right click handler and the right adapter.
 */
package com.zenbevia.work.task;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

public class DepartTypesPop extends BaseDialog {

    /**
     * Children of the most recently tapped left type; the right list and its click handler both
     * index into it.
     */
    List<NewDepartVos.DataBean.ChildrenBean> childList;
    List<NewDepartVos.DataBean.ChildrenBean> typeList;
    TypeChooseInter inter;
    ListView leftList;
    ListView rightList;
    DepartTypeAdapter departTypeAadapter;
    ChildTypeAdapter childTypeAdapter;
    Context context;
    /**
     * The given list is used as is by the left adapter and the left click handler, so a tap
     * position maps directly to an element of it.
     */
    public DepartTypesPop(Context context, List<NewDepartVos.DataBean.ChildrenBean> typeList) {
        super(context);
        this.typeList = typeList;
        this.context = context;
    }

    /**
     * Must be called before the user picks anything, because both click handlers call inter
     * without a null check.
     */
    public void setChooseListener(TypeChooseInter inter) {
        this.inter = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because initView looks up the two lists with
        // findViewById.
        setContentView(R.layout.layout_depart_types);
        initView();


    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dialog takes 80% of the screen height, anchored at the bottom
        int height = AbViewUtil.getDeviceWH(context)[1];
        // Dividing before multiplying truncates: a height of 1920 gives 19 * 80 = 1520, not 1536.
        lp.height = height / 100 * 80;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        childList = new ArrayList<>();
        leftList = (ListView) findViewById(R.id.leftList);
        rightList = (ListView) findViewById(R.id.rightList);
        departTypeAadapter = new DepartTypeAdapter(context, typeList);
        leftList.setAdapter(departTypeAadapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewDepartVos.DataBean.ChildrenBean typeBean = typeList.get(position);
                // Types with children show them on the right; leaf types are chosen directly
                if (typeList.get(position).getChildren().size()>0){
                    // The list is cleared and refilled in place, then the right adapter is
                    // notified, so the right list redraws with the new children.
                    childList.clear();
                    childList.addAll(typeList.get(position).getChildren());
                    childTypeAdapter.notifyDataSetChanged();

                } else {
                    inter.onChoose(typeBean);
                    dismiss();
                }
            }
        });
        // Assigned after the left listener is installed, but that listener reads it only when
        // tapped, which happens after initView returns.
        childTypeAdapter = new ChildTypeAdapter(context, childList);
        rightList.setAdapter(childTypeAdapter);
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to childList, so it reflects the parent type that was tapped
                // last.
                NewDepartVos.DataBean.ChildrenBean typeBean = childList.get(position);
                inter.onChoose(typeBean);
                dismiss();
            }
        });


    }

    /**
     * Receives the chosen type. It fires at most once per dialog because the dialog is dismissed
     * right after.
     */
    public interface TypeChooseInter {
        void onChoose(NewDepartVos.DataBean.ChildrenBean typeBean);
    }

    private class DepartTypeAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {

        public DepartTypeAdapter(Context context, List<NewDepartVos.DataBean.ChildrenBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {

                convertView = layoutInflater.inflate(getLayoutId(), parent, false);

                holder = new ViewHolder();

                holder.listtext = (TextView) findView(convertView, R.id.listtext);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // getItem returns Object, so the cast recovers the bean type.
            NewDepartVos.DataBean.ChildrenBean typeBean = (NewDepartVos.DataBean.ChildrenBean) getItem(position);
            holder.listtext.setText(typeBean.getName());

            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.fivelist_item;
        }

        class ViewHolder {
            TextView listtext;
        }

    }

    /**
     * Binds in the same way as DepartTypeAdapter, with the same row layout and view id, but is
     * given childList instead.
     */
    private class ChildTypeAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {

        public ChildTypeAdapter(Context context, List<NewDepartVos.DataBean.ChildrenBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {

                convertView = layoutInflater.inflate(getLayoutId(), parent, false);

                holder = new ViewHolder();

                holder.listtext = (TextView) findView(convertView, R.id.listtext);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            NewDepartVos.DataBean.ChildrenBean typeBean = (NewDepartVos.DataBean.ChildrenBean) getItem(position);
            holder.listtext.setText(typeBean.getName());

            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.fivelist_item;
        }

        class ViewHolder {
            TextView listtext;
        }

    }

}
