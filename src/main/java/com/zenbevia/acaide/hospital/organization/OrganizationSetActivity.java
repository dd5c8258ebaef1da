/*
 * Base screen for the organization settings lists: a swipe-menu list with a search box, an add
 * dialog and a rename dialog. Subclasses supply the adapter, the title, data loading and the add,
 * edit and tap actions. datas holds the full list and autoList the filtered rows the adapter
 * shows, so adapter positions index autoList. initView wires everything and calls getListData once
 * the adapter exists; network errors close the progress dialog and show a toast.
 */
package com.zenbevia.acaide.hospital.organization;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.RecyclerViewDivider;
import com.zenbevia.vo.NewDepartVos;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class OrganizationSetActivity extends BaseCommonTopActivity implements RequestInterface {

    SwipeMenuRecyclerView mRecyclerView;
    SwipeBaseAdapter organizationAdapter;
    /**
     * Full list as loaded; every search filters from here.
     */
    List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();
    /**
     * Rows currently shown; the adapter and every position-based lookup use this list, not datas.
     */
    List<NewDepartVos.DataBean.ChildrenBean> autoList = new ArrayList<>();
    EditText search_edt;


    @Override
    public String getTopTitle() {
        return getChildTitle() + "设置";
    }

    public abstract String getChildTitle();

    @Override
    public int getLayoutId() {
        return R.layout.organization_set_lay;
    }

    @Override
    public void initView() {
        topView.showRightView(View.VISIBLE);
        if (getIntent().hasExtra("pData")) {
            // Below the top level, the add button label omits the type name.
            topView.setRigtext("添加");
        } else {
            topView.setRigtext("添加" + getChildTitle());
        }
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdd();
            }
        });
        mRecyclerView = (SwipeMenuRecyclerView) findView(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);//这边可以改成横向或者宽格等等

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);//这行代码才是真正给recyclerview上布局的，所以说rv就和rl一样只是个容器，至于上面究竟是gridview还是listview得看这一行
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        indicationTxt = (TextView) findView(R.id.indication_txt);
        indicationTxt.setText(getIndicatorName());
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mcontext, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.list_divider_light)));
        swipeMenuCreator = getSwipeMenuCreator();
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // The adapter must be created and attached before getListData runs, because subclasses
        // notify organizationAdapter when they fill the list.
        organizationAdapter = getAdapter();
        mRecyclerView.setAdapter(organizationAdapter);
        organizationAdapter.notifyDataSetChanged(autoList);
        editorDialog = new EditorDialog(mcontext, getChildTitle() + "名称", new MyDialogInterface.OnEditorConfirm() {
            @Override
            public void onEditorConfirm(int postion, String cont) {
                // postion indexes autoList, so during a search the id comes from the filtered row
                // the user swiped.
                editor(cont, autoList.get(postion).getId() + "");
            }
        });

        organizationAdapter.setOnItemClickListener(new SwipeBaseAdapter.OnItemClickLisener() {
            @Override
            public void onItemClick(View view, int postion) {
                onSwipeButtonClick(postion);
            }
        });
        getListData();

        search_edt = (EditText) findView(R.id.search_edt);
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text rebuilds autoList from datas, keeping names that contain it.
                // String.contains is case-sensitive, so "ab" keeps "abc" and "xab" but not "AB".
                // Empty text restores the full list.
                if (editable.length() > 0) {
                    autoList.clear();
                    for (NewDepartVos.DataBean.ChildrenBean data : datas) {
                        onTextChange(editable, data);
                    }
                    organizationAdapter.notifyDataSetChanged(autoList);
                } else {
                    autoList.clear();
                    autoList.addAll(datas);
                    organizationAdapter.notifyDataSetChanged(autoList);
                }

            }
        });

        addDialog = new EditorDialog(mcontext, "添加" + getChildTitle(), new MyDialogInterface.OnEditorConfirm() {
            @Override
            public void onEditorConfirm(int postion, String cont) {
                addData(cont);
            }
        });
    }


    public abstract void addData(String cont);

    public abstract void getListData();

    protected abstract SwipeBaseAdapter getAdapter();

    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Forwards side, row and button index; onSwipClick acts only on the right side.
            onSwipClick(direction, adapterPosition, menuPosition);
        }
    };

    // 侧滑菜单：右侧一个编辑按钮
    public SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // One full-height edit button 70dp wide goes on the right; the left menu gets no
                // items.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem item2 = new SwipeMenuItem(mcontext).setBackground(R.color.grery).setWidth(width).setHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT).setText("编辑").setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(item2);// 添加一个按钮到右侧菜单。
            }
        };
    }


    BootomSelectDialog bootomSelectDialog;
    TextView indicationTxt;

    public void onTextChange(Editable s, NewDepartVos.DataBean.ChildrenBean b) {
        if (b.getName().contains(s)) {
            autoList.add(b);
        }
    }

    public String getIndicatorName() {

        // Breadcrumb text shown above the list.
        if (getIntent().hasExtra("names")) {
            return getIntent().getStringExtra("names");
        } else {
            return tools.getValue("hospital_name");
        }
    }

    public abstract void onAdd();

    public EditorDialog addDialog;

    public abstract void editor(String cont, String id);

    EditorDialog editorDialog;

    @Override
    public void initBaseData() {

    }

    public abstract void onSwipeButtonClick(int postion);


    /**
     * Only the right-side menu is handled and it has one button, so type is ignored. The row
     * position is stored on the dialog for its confirm callback.
     */
    public void onSwipClick(int direction, int position, int type) {
        switch (direction) {
            case SwipeMenuRecyclerView.RIGHT_DIRECTION:
                editorDialog.show();
                editorDialog.setPos(position);
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog(mRecyclerView);
        ToastUtils.showToast(this, msg);
    }

    /**
     * Department whose wards are being assigned; subclasses set it before opening their ward
     * chooser.
     */
    int deptId;

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog(mRecyclerView);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Updates the datas entry whose id equals edtorID, comparing both as strings so boxed and
     * primitive ids of the same value match. Type 2 sets the ward area label; any other type sets
     * the name. On the first match it rebuilds autoList from all of datas, which drops any active
     * search filter, and the loop stops.
     */
    public final void onEdirtorSuc(int type, Integer edtorID, String label) {
        for (NewDepartVos.DataBean.ChildrenBean b : datas) {
            if ((edtorID + "").equals(b.getId() + "")) {
                if (type == 2) {
                    b.setInpatientArea(label);
                } else {
                    b.setName(label);
                }
                autoList.clear();
                autoList.addAll(datas);
                break;
            }
        }
    }
}
