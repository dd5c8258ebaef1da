/*
 * Bottom-anchored dialog listing areas from a given list or from the cached area JSON. In single
 * mode a tap dismisses the dialog and reports that area through areaChoose. In multi mode taps
 * toggle ids in checkedIds, and OK reports the checked areas through areaMutiChoose. Setters may
 * run before or after the dialog is created: each calls refresh, which does nothing until onCreate
 * has found the ListView, and onCreate calls it again at its end.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.NewDepartVos.DataBean.ChildrenBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 病区选择框：单选点击即选中，多选勾选后确定
 */
public class AreaChoosePop extends BaseDialog {

    private final MyDialogInterface.AreaChoose areaChoose;
    /**
     * Areas in display order; list positions index straight into this list.
     */
    private final List<ChildrenBean> data = new ArrayList<>();
    /**
     * Checks are kept by area id, not position, and refresh maps them back onto rows. Two areas
     * with the same id are checked together.
     */
    private final Set<Integer> checkedIds = new HashSet<>();
    private boolean isMuti = false;
    private ListView listView;

    public AreaChoosePop(Context context, MyDialogInterface.AreaChoose areaChoose) {
        super(context);
        this.areaChoose = areaChoose;
    }

    /**
     * 设置可选病区，null 时取本院区缓存的全部病区
     */
    public void setdata(List<ChildrenBean> list) {
        // The given list is copied. A null list falls back to the cached JSON, and an empty or
        // missing cache leaves no rows, which shows the empty hint.
        data.clear();
        if (list != null) {
            data.addAll(list);
        } else {
            String cache = SharedPreferencesUtil.getString(context, "area_chache", "");
            if (!AbStrUtil.isEmpty(cache)) {
                NewDepartVos vos = TaskUtils.gson.fromJson(cache, NewDepartVos.class);
                if (vos != null && vos.getData() != null) {
                    data.addAll(vos.getData());
                }
            }
        }
        // New data drops earlier checks, so setNeedChoose must come after setdata to keep its
        // preselection.
        checkedIds.clear();
        refresh();
    }

    public void setIsMuti(boolean isMuti) {
        this.isMuti = isMuti;
        // Switching mode rebuilds the adapter but keeps checkedIds.
        refresh();
    }

    /**
     * 预先勾选已关联的病区
     */
    public void setNeedChoose(List<ChildrenBean> chooses) {
        // Replaces any earlier checks, and null clears them. Only ids are compared, so the beans
        // need not be the same instances as those in data.
        checkedIds.clear();
        if (chooses != null) {
            for (ChildrenBean bean : chooses) {
                checkedIds.add(bean.getId());
            }
        }
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area_choose);
        setCanceledOnTouchOutside(true);
        listView = findView(R.id.lv_area);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMuti) {
                    Integer areaId = data.get(position).getId();
                    // In multiple-choice mode the ListView has already toggled the row before this
                    // listener runs, so isItemChecked gives the new state.
                    if (listView.isItemChecked(position)) {
                        checkedIds.add(areaId);
                    } else {
                        checkedIds.remove(areaId);
                    }
                } else {
                    // The dialog is dismissed before the callback, so the callback can open
                    // another dialog.
                    dismiss();
                    areaChoose.areaChoose(data.get(position));
                }
            }
        });
        findView(R.id.tv_area_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.tv_area_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ChildrenBean> result = new ArrayList<>();
                // Walking data rather than checkedIds keeps the result in list order and leaves
                // out ids not in the current data.
                for (ChildrenBean bean : data) {
                    if (checkedIds.contains(bean.getId())) {
                        result.add(bean);
                    }
                }
                dismiss();
                areaChoose.areaMutiChoose(result);
            }
        });

        // The window spans the full width and is anchored to the bottom of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Applies any data, mode or checks set before the dialog was created.
        refresh();
    }

    private void refresh() {
        // The views do not exist until onCreate has run.
        if (listView == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (ChildrenBean bean : data) {
            // The label prefers inpatientArea and falls back to name; an area with an empty
            // inpatientArea and name "A" shows "A".
            names.add(AbStrUtil.isEmpty(bean.getInpatientArea()) ? AbStrUtil.getNotNullStr(bean.getName()) : bean.getInpatientArea());
        }
        // Single mode uses no choice mode, so a tap leaves no row marked as checked.
        listView.setChoiceMode(isMuti ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(context, isMuti ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        for (int i = 0; i < data.size(); i++) {
            // Re-applies checks by position after each adapter rebuild, because a new adapter
            // starts with every row unchecked.
            listView.setItemChecked(i, isMuti && checkedIds.contains(data.get(i).getId()));
        }
        // INVISIBLE rather than GONE keeps the OK button's space, so the bar layout does not shift
        // between modes.
        findView(R.id.tv_area_ok).setVisibility(isMuti ? View.VISIBLE : View.INVISIBLE);
        findView(R.id.tv_area_empty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
