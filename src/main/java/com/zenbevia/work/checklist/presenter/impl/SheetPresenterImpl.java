/*
 * Builds the four tool tabs (statistics, history, improvement reminders, must-know) and swaps
 * fragments for a sheet screen, reporting back through an attached SheetBaseView. getTabsList
 * makes one Intent per tab position and hands it to getTablView. getTablView stores that Intent as
 * the tab's tag and wires a click listener that checks login, sends an analytics event and starts
 * the activity. attachView must run before any tab is clicked, because the listener reads
 * sheetBaseView at click time and detachView sets it back to null.
 */
package com.zenbevia.work.checklist.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.TaskActivity;
import com.zenbevia.work.checklist.presenter.SheetPresenter;
import com.zenbevia.work.checklist.view.SheetBaseView;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SheetPresenterImpl implements SheetPresenter {
    /**
     * Tab titles by position: getTabsList pairs titles[i] with imgArr[i], and the click listener
     * in getTablView matches these same strings to pick the analytics event, so a title change
     * must be made in both places.
     */
    String[] titles={"数据统计","历史记录","改进提醒","应知应会"};
    /**
     * Set by attachView and cleared by detachView; the tab click listeners read this field when
     * clicked, not when they are created.
     */
    private SheetBaseView sheetBaseView;

    @Override
    public void attachView(SheetBaseView sheetBaseView) {
       this.sheetBaseView=sheetBaseView;
    }

    @Override
    public void detachView() {
       this.sheetBaseView=null;
    }

    @Override
    public void getTabsList(TabLayout tabLayout, Tools tools, int[] imgArr, Context context, String toolCode, int toolsId,
                            int origin, int taskType) {

        // The loop index fixes what each tab opens: 0 statistics page, 1 history, 2 improvement
        // reminders, 3 must-know page; imgArr supplies one icon per tab in that order.
        for (int i = 0; i < imgArr.length; i++) {
            Intent intent = new Intent();
            switch (i) {
                case 0://数据统计
                    intent.setClass(context, WebMainActivity.class);
                    // Statistics is a web page; title_gone asks WebMainActivity to hide its title
                    // bar.
                    intent.putExtra("url", WebUrl.TASK_CACULATE_URL);
                    intent.putExtra("toolCode", toolCode);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("title_gone", true);
                    break;
                case 1://历史记录
                    intent.setClass(context, TaskActivity.class);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("toolCode", toolCode);
                    break;
                case 2://改进提醒
                    // A stored isPdcaVersion value of 1 opens ProblemRemindXhActivity, any other
                    // value ProblemRemindActivity; either way the tool code travels under the key
                    // "toolsShort".
                    if (tools.getValue_int("isPdcaVersion")==1){
                        intent.setClass(context, ProblemRemindXhActivity.class);
                    }else{
                        intent.setClass(context, ProblemRemindActivity.class);
                    }
                    intent.putExtra("toolsShort", toolCode);
                    break;
                case 3://应知应会
                    Map<String, String> map = new HashMap<String, String>();
                    // The query key toolsCode carries the numeric toolsId, not toolCode; with
                    // toolsId 5 the map holds toolsCode=5, the stored user_id and source=0 before
                    // AbStrUtil.getUrl joins them onto NEED_KNOW_URL.
                    map.put("toolsCode", toolsId + "");
                    map.put("userId", tools.getValue("user_id"));
                    map.put("source", "0");
                    String url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true);
                    intent.setClass(context, WebMainActivity.class);
                    // getOrigin supplies the constant 2 as the origin extra for the must-know
                    // page.
                    intent.putExtra("origin", getOrigin());
                    intent.putExtra("url", url);
                    intent.putExtra("toolCode", toolCode);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("isOpen", false);
                    break;
            }
            TabLayout.Tab tablView = getTablView(tabLayout,context,tools, titles[i], imgArr[i], intent);
            tabLayout.addTab(tablView);
        }
    }

    public int getOrigin() {
        return 2;
    }

    @Override
    public Fragment switchFragment(Context context, FragmentManager fragmentManager, Fragment showFg, Fragment hideFg) {

        // When showFg is not yet added, any hideFg is hidden and showFg is added into
        // R.id.framelayout; when it is already added the two are toggled with hide/show, so
        // fragments are kept alive rather than replaced. commitAllowingStateLoss lets the commit
        // go through even after the activity has saved its state. The returned showFg becomes the
        // caller's current fragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!showFg.isAdded()) {
            if (hideFg != null) {
                ft.hide(hideFg);
            }
            ft.add(R.id.framelayout, showFg).commitAllowingStateLoss();
        } else {
            ft.hide(hideFg).show(showFg).commitAllowingStateLoss();
        }
        return showFg;
    }

    public int getTaskType() {
        return 2;
    }

    public TabLayout.Tab getTablView(TabLayout tabLayou, Context context,Tools tools, String name, int img, final Intent intent) {
        TabLayout.Tab tab = tabLayou.newTab();
        // The context is cast to Activity both here and in the click listener, so callers must
        // pass an Activity; the custom layout shows the icon above the text.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.img);
        TextView mText = (TextView) view.findViewById(R.id.txt);
        mText.setText(name);
        mImageView.setImageResource(img);
        tab.setTag(intent);
        // The tab's own text and icon are set as well as the custom view, because the click
        // listener reads tab.getText() to choose the analytics event.
        tab.setText(name);
        tab.setIcon(img);
        tab.setCustomView(view);
        tab.getCustomView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no stored token the view is asked to start its login flow, and the tab's
                // intent is not launched.
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    sheetBaseView.ViewStartActivity();
                    return;
                }
                //点击跳转
                if (intent.hasExtra("close")) {
                    // An intent carrying a "close" extra only shows the view's dialog toast and is
                    // never started.
                    sheetBaseView.ViewshowDialogToast();
                    return;
                } else {
                    Map<String, String> map = AbViewUtil.getMapSign();
                    // Each known title maps to its own analytics event; any unmatched text falls
                    // back to the reminder event.
                    switch (tab.getText().toString()) {
                        case "数据统计":
                            MobclickAgent.onEvent(context, "Um_Event_ToolsStatis", map);
                            break;
                        case "历史记录":
                            MobclickAgent.onEvent(context, "Um_Event_ToolsRecords", map);
                            break;
                        case "改进提醒":
                            MobclickAgent.onEvent(context, "Um_Event_ToolsReminder", map);
                            break;
                        case "应知应会":
                            MobclickAgent.onEvent(context, "Um_Event_ToolsKnow", map);
                            break;
                        default:
                            MobclickAgent.onEvent(context, "Um_Event_ToolsReminder", map);
                            break;
                    }
                    // Both animation arguments are R.anim.anim_no, so the screen change uses that
                    // animation for entering and leaving.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                }
            }
        });
        return tab;
    }


}
