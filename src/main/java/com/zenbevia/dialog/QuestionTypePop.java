/*
 * Side panel dialog that slides in from the right edge and lets the user pick a job type from an
 * ExpandableListView of JobListVo groups and their children. The constructor stores the callback
 * and the title. onCreate sizes the window and builds the adapter from the current list and
 * isOpen. setList pushes new data into that adapter, so it only works once onCreate has run.
 * Picking a group that has no children, or any group when isOpen is set, or any child, reports the
 * choice through OnJobID and dismisses the dialog.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.handwash.adapter.QuestionTypeAdapter;

import java.util.List;

public class QuestionTypePop extends BaseDialog {
    Context mcontext;
    private ExpandableListView listView;
    private List<JobListVo> list;
    private QuestionTypeAdapter adapter;
    /**
     * This value is given to the adapter once, in setViews, but the expand listener reads it again
     * each time it runs.
     */
    private boolean isOpen = false;
    private TextView tv_title;
    /**
     * tv选择内容
     */
    private TextView tv;
    private String title;

    OnJobID onJobID;

    /**
     * The child argument is null when a whole group is chosen and holds the tapped child when a
     * child is chosen.
     */
    public interface OnJobID {
        void getIdandName(JobListVo group, List<JobListVo> children, JobListVo child,String title);
    }


    public QuestionTypePop(@NonNull Context context, OnJobID onJobID,String title) {
        super(context);
        mcontext = context;
        this.onJobID=onJobID;
        this.title=title;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_layout);
        setCanceledOnTouchOutside(true);
        setWindow();
        setViews();

    }

    private void setViews() {
        listView = findView(R.id.listview);
        tv_title = findView(R.id.tv_title);
        tv = findView(R.id.tv);
        tv_title.setText(title);
        // The empty view is shown while the adapter has no groups, for example before setList has
        // been called.
        listView.setEmptyView(findViewById(R.id.layout_empty));

        // list is still null here unless it was set earlier, because the constructor never sets
        // it.
        adapter = new QuestionTypeAdapter(mcontext, list,isOpen);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (ListUtils.isEmpty(list.get(groupPosition).getChildren())) {
                    // Group picks pass the title view's current trimmed text, and setTvTitle can
                    // change that text.
                    onJobID.getIdandName(list.get(groupPosition), list.get(groupPosition).getChildren(), null,tv_title.getText().toString().trim());
                    dismiss();

                }else if(isOpen){
                    onJobID.getIdandName(list.get(groupPosition), list.get(groupPosition).getChildren(), null,tv_title.getText().toString().trim());
                    dismiss();
                }

                // Collapsing every other group keeps at most one group open, and this still runs
                // after dismiss when a group was reported.
                int myGroupCounts = listView.getExpandableListAdapter().getGroupCount();
                //收起其他分组
                for (int i = 0; i < myGroupCounts; i++) {
                    if (i != groupPosition) {
                        listView.collapseGroup(i);
                    }

                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child picks pass the title given to the constructor, not the title view's text.
                onJobID.getIdandName(list.get(groupPosition), list.get(groupPosition).getChildren(), list.get(groupPosition).getChildren().get(childPosition),title);

                dismiss();
                // Returning false leaves the click unconsumed, so default handling still runs
                // after the callback.
                return false;
            }
        });

    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setList(List<JobListVo> list) {
        this.list = list;
        // adapter is created in onCreate, so calling this before the dialog has been created
        // fails.
        adapter.setdata(list);
    }

    public void setTvText(String msg) {
        tv.setText(msg);
    }

    public void setTvTitle(String msg) {
        tv_title.setText(msg);
    }

    void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is eight tenths of the first value from getDeviceWH, multiplied before
        // dividing in integers, so 1080 gives 864.
        params.width = AbViewUtil.getDeviceWH(mcontext)[0] * 8 / 10;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        window.setAttributes(params);

    }

    @Override
    public void show() {
        // The window animation is set after super.show, so it takes effect once the window exists.
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.LeftIn_RightOut);
    }
}
