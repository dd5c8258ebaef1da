/*
 * Abstract Android screen for maintaining hospital units: an expandable list shows departments as
 * groups and their unit or ward rows as children, and a search box swaps that list for a flat
 * result list. Subclasses load data into datas (getListData), flatten it with departlistAddWard,
 * and handle add, edit, delete and row clicks. departlistAddWard also fills childList, the only
 * source onSearchByKey filters into autoList, so search finds nothing until it has run. All
 * adapters read the outer lists directly, so the lists are edited in place and the adapters are
 * then notified.
 */
package com.zenbevia.acaide.hospital.organization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUnitSetActivity extends BaseCommonTopActivity implements RequestInterface {
    public ExpandableListView mRecyclerView;
    TextView indicationTxt;
    ListView autoListView;
    public EditorDialog addDialog;
    EditorDialog editorDialog;
    EditText search_edt;
    DepartChooseListAdapter organizationAdapter;
    private LayoutInflater inflater;
    /**
     * Top-level department beans. Each is a group of the expandable list, and its getChildren()
     * list holds that group's rows.
     */
    List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();
    /**
     * Current search results. The same list object is given to unitAutoAdapter, which reads it for
     * every row.
     */
    List<NewDepartVos.DataBean.ChildrenBean> autoList = new ArrayList<>();
    /**
     * Flat list of every leaf row built by departlistAddWard; searches read only from here.
     */
    List<NewDepartVos.DataBean.ChildrenBean> childList = new ArrayList<>();
    ClassSwipAdapter unitAutoAdapter;
    int deptId;
    /**
     * Current search text. It starts empty so that onSearchByKey shows the department list rather
     * than results.
     */
    String key="";

    @Override
    public String getTopTitle() {
        return getChildTitle();
    }


    @Override
    public int getLayoutId() {
        return R.layout.unit_set_lay;
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(mcontext);
        topView.showRightView(0);
        topView.setRigtext("添加单元");
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
        mRecyclerView = (ExpandableListView) findView(R.id.list);
        autoListView = (ListView) findView(R.id.auto_list);
        unitAutoAdapter = new ClassSwipAdapter(mcontext, autoList);
        autoListView.setAdapter(unitAutoAdapter);
        autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewDepartVos.DataBean.ChildrenBean bean = autoList.get(position);
                onSwipeButtonClick(bean);
            }
        });
        indicationTxt = (TextView) findView(R.id.indication_txt);
        indicationTxt.setText(getIndicatorName());
        indicationTxt.setVisibility(View.GONE);
        organizationAdapter = new DepartChooseListAdapter();
        mRecyclerView.setAdapter(organizationAdapter);
        editorDialog = new EditorDialog(mcontext, getChildTitle() + "名称", new MyDialogInterface.OnEditorConfirm() {
            @Override
            public void onEditorConfirm(int position, String name) {
                // The position given by the dialog indexes into datas, and the bean's id is passed
                // on as a string.
                editor(name, datas.get(position).getId() + "");
            }
        });
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        getListData();
        search_edt = (EditText) findView(R.id.search_edt);
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                key=s.toString();
                onSearchByKey();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addDialog = new EditorDialog(mcontext, "添加" + getChildTitle(), new MyDialogInterface.OnEditorConfirm() {
            @Override
            public void onEditorConfirm(int position, String name) {
                addData(name);
            }
        });
    }

    /**
     * 切换科室列表与搜索结果列表的显示
     */
    void setVisble(int count) {
        if (count > 0) {
            mRecyclerView.setVisibility(View.GONE);
            autoListView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            autoListView.setVisibility(View.GONE);
        }

    }

    /**
     * Expands every group that datas holds when the posted task runs.
     */
    void expandListView() {
        // Posted so the expansion runs after the current layout pass, once the adapter reports the
        // groups.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < datas.size(); i++) {
                    mRecyclerView.expandGroup(i);
                }
            }
        });

    }

    /**
     * 搜索
     */
    public void onSearchByKey() {
        autoList.clear();
        // The trimmed key only decides whether to search, while matching uses the untrimmed key,
        // so a trailing space must also appear in the text.
        if (key.toString().trim().length() > 0) {
            setVisble(1);
            for (NewDepartVos.DataBean.ChildrenBean bean:childList){
                // Name and ward name are joined before matching, so a key can span both. For name
                // "内科" and ward name "一病区", the text is "内科一病区" and the key "科一" matches.
                if((bean.getName()+bean.getWordName()).toLowerCase().contains(key.toString().toLowerCase())){
                    autoList.add(bean);
                }
            }
        }else {
            setVisble(0);
        }
        unitAutoAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a bean whose name or inpatient area contains the text, ignoring case. It never
     * clears autoList, so the caller must clear it first.
     */
    public void onTextChange(String name, NewDepartVos.DataBean.ChildrenBean bean) {
        boolean isContains = bean.getName().toLowerCase().contains(name.toLowerCase()) || bean.getInpatientArea().toLowerCase().contains(name.toLowerCase());
        if (isContains) {
            autoList.add(bean);
        }
    }

    @Override
    public void initBaseData() {

    }


    /**
     * Expects datas freshly loaded: running it again on the same beans appends the ward rows a
     * second time, though childList itself is cleared first.
     */
    protected void departlistAddWard() {
        childList.clear();
        for (NewDepartVos.DataBean.ChildrenBean bean:datas){
            // The ward copies appended here at level 1 then pass through setChidren below together
            // with the group's existing children.
            if(bean.getWards().size()>0){
                for (NewDepartVos.DataBean.ChildrenBean bean1:bean.getWards()){
                    NewDepartVos.DataBean.ChildrenBean wardBean=getChildrenBean(bean, bean1);
                    wardBean.setLevel(1);
                    bean.getChildren().add(wardBean);
                }
                bean.setParent(true);//是否是父节点
            }

            // Groups with children are rebuilt by setChidren. A group with neither children nor
            // wards gets a copy of itself as its only row, so it still has a row under its header
            // and a match in search.
            if(bean.getChildren().size()>0){
                setChidren(bean, new ArrayList<NewDepartVos.DataBean.ChildrenBean>());
            }else if(bean.getChildren().size()==0&&bean.getWards().size()==0){
                // 叶子节点主科室
                NewDepartVos.DataBean.ChildrenBean bean1 =new NewDepartVos.DataBean.ChildrenBean();
                bean1.setName(bean.getName());
                bean1.setId(bean.getId());
                bean1.setState(bean.getState());
                bean1.setLevel(1);
                bean.getChildren().add(bean1);
                childList.add(bean1);
            }
        }
    }

    /**
     * Replaces each child that has wards with one level-2 copy per ward, keeps each other child
     * with level 2, and records every resulting row in childList. For example, a child with wards
     * A and B becomes two rows carrying the child's id and name and each ward's id and area.
     */
    private void setChidren(NewDepartVos.DataBean.ChildrenBean head, List<NewDepartVos.DataBean.ChildrenBean> list) {
        for (NewDepartVos.DataBean.ChildrenBean one : head.getChildren()) {
            if (one.getWards().size() > 0) {
                for (NewDepartVos.DataBean.ChildrenBean ward : one.getWards()) {
                    NewDepartVos.DataBean.ChildrenBean wardBean = getChildrenBean(one, ward);
                    wardBean.setLevel(2);
                    // Rows are collected in a separate list because changing head's children while
                    // iterating them would throw a ConcurrentModificationException.
                    list.add(wardBean);
                    childList.add(wardBean);//叶子节点加入到筛选列表中
                }
            }  else {
                one.setLevel(2);
                list.add(one);
                childList.add(one);
            }
        }
        // Swapping in the new list at the end means head's children hold only leaf rows
        // afterwards.
        head.getChildren().clear();
        head.getChildren().addAll(list);
    }

    @NonNull
    public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean one, NewDepartVos.DataBean.ChildrenBean ward) {
        NewDepartVos.DataBean.ChildrenBean childrenBean = new NewDepartVos.DataBean.ChildrenBean();
        childrenBean.setId(one.getId());
        childrenBean.setName(one.getName());
        childrenBean.setWordDepartId(ward.getId());//病区id
        childrenBean.setState(ward.getState());
        childrenBean.setWordName(ward.getInpatientArea());
        return childrenBean;
    }

    /**
     * The branchName intent extra wins when present; otherwise the value stored under
     * hospital_name is used.
     */
    public String getIndicatorName() {
        if (getIntent().hasExtra("branchName")) {
            return getIntent().getStringExtra("branchName");
        } else {
            return tools.getValue("hospital_name");
        }
    }
    @Override
    public void onRequestErro(String erro, int typ) {
        dismissdialog(mRecyclerView);
        ToastUtils.showToast(this,erro);
    }

    @Override
    public void onRequestFail(int typ) {
        dismissdialog(mRecyclerView);
        ToastUtils.showToast(this,"亲,您的网络不顺畅哦!");
    }

    /**
     * Applies a confirmed rename to the first top-level bean whose id matches. Ids are compared as
     * strings, so an Integer and any other id type with the same text both match. Type 2 renames
     * the inpatient area and any other type renames the department. The search is then rerun so
     * that autoList and the visible list are rebuilt.
     */
    public final void onEdirtorSuc(int type, Integer id, String name) {
        for (NewDepartVos.DataBean.ChildrenBean bean : datas) {
            if (("" + id).equals("" + bean.getId())) {
                if (type == 2) {
                    //修改病区
                    bean.setInpatientArea(name);
                } else {
                    //修改科室
                    bean.setName(name);
                }

                onSearchByKey();
                break;
            }
        }
    }

    /**
     * 添加按钮
     */
    public abstract void onAdd();

    /**
     * 添加单元
     */
    public abstract void addData(String name);

    /**
     * 编辑单元或者病区
     */
    public abstract void editor(String name, String id);

    /**
     * 刷新数据
     */
    public abstract void getListData();

    /**
     * 点击单元条目
     */
    public abstract void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean childrenBean);

    /**
     * Supplies the title bar text and the prefix of both dialog titles.
     */
    public abstract String getChildTitle();

    /**
     * 获取适配器
     */
    protected abstract SwipeBaseAdapter getAdapter();

    /**
     * 删除单元
     */
    protected abstract void onDeletUnit(NewDepartVos.DataBean.ChildrenBean childrenBean);

    /**
     * 搜索结果列表适配器
     */
    class UnitListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return autoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_dy_swip_lay, null);
            }
            final NewDepartVos.DataBean.ChildrenBean bean = autoList.get(position);
            SwipeLayout swipeLayout = (SwipeLayout) BaseViewHolder.get(convertView, R.id.swipe);
            // Closes the swipe at once so a recycled row never appears already open.
            swipeLayout.close(true);
            final LinearLayout delete = (LinearLayout) BaseViewHolder.get(convertView, R.id.ll_swip_button);
            final TextView openTxt = (TextView) BaseViewHolder.get(convertView, R.id.buttonPanel);
            // Listeners are set again on every bind so that a recycled row acts on its current
            // bean.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeletUnit(bean);
                }
            });
            final TextView listtext = (TextView) BaseViewHolder.get(convertView, R.id.txt);
            ImageView imageView = (ImageView) BaseViewHolder.get(convertView, R.id.buttonImg);
            // State 0 shows the check icon with the "启用" label, and any other state shows the
            // cross icon with "禁用".
            if (bean.getState() == 0) {
                imageView.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.right_slect));
                openTxt.setText("启用");
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wrong_select));
                openTxt.setText("禁用");
            }
            listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeButtonClick(bean);
                }
            });
            listtext.setText(AbStrUtil.strContactStr(autoList.get(position).getInpatientArea(), "-", autoList.get(position).getName()));
            listtext.setGravity(Gravity.CENTER_VERTICAL);
            return convertView;
        }
    }

    /**
     * 自动搜索下拉框
     */
    private class ClassSwipAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {
        /**
         * The list passed in goes to the base adapter, but setView reads each row from the outer
         * autoList, so the two must be the same list.
         */
        public ClassSwipAdapter(Context context, List datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.common_dy_swip_lay;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        protected View setView(int position, View convertView, ViewGroup parent) {
            final NewDepartVos.DataBean.ChildrenBean bean = autoList.get(position);
            final ViewHolder viewHolder;
            // A ViewHolder is created once per inflated row and kept in the view's tag, so
            // recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.swipeLayout = (SwipeLayout) findView(convertView, R.id.swipe);
                viewHolder.delete = (LinearLayout) findView(convertView, R.id.ll_swip_button);
                viewHolder.openTxt = (TextView) findView(convertView, R.id.buttonPanel);
                viewHolder.listtext = (TextView) BaseViewHolder.get(convertView, R.id.txt);
                viewHolder.openImag = (ImageView) BaseViewHolder.get(convertView, R.id.buttonImg);
                viewHolder.ll_main = (LinearLayout) BaseViewHolder.get(convertView, R.id.ll_main);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.swipeLayout.close(true);
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeletUnit(bean);
                }
            });
            // State 0 also colors the text red and any other state colors it black, marking the
            // state in the list text as well as on the button.
            if (bean.getState() == 0) {
                viewHolder.openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.right_slect));
                viewHolder.openTxt.setText("启用");
                viewHolder.listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.red));
            } else {
                viewHolder.openImag.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wrong_select));
                viewHolder.openTxt.setText("禁用");
                viewHolder.listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
            }
            // Results rows get a gray background, which sets them apart from the child rows of the
            // department list.
            viewHolder.ll_main.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.gray));
            viewHolder.listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeButtonClick(bean);
                }
            });
            // Shows the ward name and the department name joined by AbStrUtil.strContactStr.
            String name = AbStrUtil.strContactStr(bean.getWordName(), "-", bean.getName());
            viewHolder.listtext.setText(name);
            viewHolder.listtext.setGravity(Gravity.CENTER_VERTICAL);
            return convertView;
        }

        class ViewHolder {
            SwipeLayout swipeLayout;
            LinearLayout delete;
            TextView openTxt;
            ImageView openImag;
            TextView listtext;
            LinearLayout ll_main;
        }
    }

    /*科室列表*/
    public class DepartChooseListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int oneLevelPosition) {
            // Gives a group's row count from its current children list, so departlistAddWard must
            // have run before the list is shown.
            return datas.get(oneLevelPosition).getChildren().size();
        }

        @Override
        public NewDepartVos.DataBean.ChildrenBean getGroup(int oneLevelPosition) {
            return datas.get(oneLevelPosition);
        }

        @Override
        public NewDepartVos.DataBean.ChildrenBean getChild(int oneLevelPosition, int secondLevelPosition) {
            return getGroup(oneLevelPosition).getChildren().get(secondLevelPosition);
        }

        @Override
        public long getGroupId(int oneLevelPosition) {
            // Group and child ids are all 0 and hasStableIds is false, so rows are identified only
            // by position.
            return 0;
        }

        @Override
        public long getChildId(int oneLevelPosition, int secondLevelPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int oneLevelPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fivelist_item,null);
            }
            NewDepartVos.DataBean.ChildrenBean department = getGroup(oneLevelPosition);
            ((TextView) BaseViewHolder.get(convertView, R.id.listtext)).setText(department.getName());
            ImageView imageView = (ImageView) BaseViewHolder.get(convertView, R.id.check_img);
            imageView.setVisibility(View.VISIBLE);
            // The arrow image follows isExpanded, so each group shows whether it is currently
            // open.
            if (isExpanded) {
                imageView.setImageResource(R.drawable.expand_true);
            } else {
                imageView.setImageResource(R.drawable.expand_false);
            }
            return convertView;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getChildView(int oneLevelPosition, int secondLevelPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_dy_swip_lay, null);
            }
            final NewDepartVos.DataBean.ChildrenBean bean = getChild(oneLevelPosition, secondLevelPosition);
            SwipeLayout swipeLayout = (SwipeLayout) BaseViewHolder.get(convertView, R.id.swipe);
            // Closes any swipe left open on a recycled row before it is bound to a new bean.
            swipeLayout.close(true);
            final LinearLayout delete = (LinearLayout) BaseViewHolder.get(convertView, R.id.ll_swip_button);
            final TextView openTxt = (TextView) BaseViewHolder.get(convertView, R.id.buttonPanel);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeletUnit(bean);
                }
            });
            final TextView listtext = (TextView) BaseViewHolder.get(convertView, R.id.txt);
            ImageView imageView = (ImageView) BaseViewHolder.get(convertView, R.id.buttonImg);

            // Same state styling as the search rows: state 0 gives the check icon, "启用" and red
            // text, and any other state gives the cross icon, "禁用" and black text.
            if (bean.getState() == 0) {
                imageView.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.right_slect));
                openTxt.setText("启用");
                listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.red));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.wrong_select));
                openTxt.setText("禁用");
                listtext.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
            }

            // Clicking the text of a row hands its bean to onSwipeButtonClick, while the swipe
            // button deletes it through onDeletUnit.
            listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeButtonClick(bean);
                }
            });
            String name = AbStrUtil.strContactStr(bean.getWordName(), "-", bean.getName());
            listtext.setText(name);
            listtext.setGravity(Gravity.CENTER_VERTICAL);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Returns true so that the list can deliver clicks on child rows.
            return true;
        }
    }
}
