/*
 * Exercises the sheet search screens and the sample-sheet list, all built on a pull-to-refresh
 * list base whose ListView, dataBeanList and page counter the tests read directly. search builds a
 * screen with a ComPanyLable whose isSys sets the scope, types the key and starts the search. The
 * tests then wait on dataBeanList or page before touching rows. Rows are rendered through the
 * adapter at the header count, and their clicks open a sheet's preview, mark a sheet as commonly
 * used, or start a sample sheet that cannot be kept.
 */
package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.zenbevia.acaide.main.fragment.model.*;
import com.zenbevia.gk.*;
import com.zenbevia.logic.*;
import com.zenbevia.server.*;
import com.zenbevia.work.checklist.model.*;
import com.zenbevia.work.checklist.search.*;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Finding sheets: searching them (a found sheet opens its preview), marking one as commonly used; trying a sample sheet. */
public class SearchTest extends AppTest {

    /**
     * As the tests use it, isSys 1 searches the hospital's sheets, 0 the platform's, and 3 the
     * commonly used ones. The key goes into et_search before btn_search is clicked, so the search
     * starts as the screen is returned.
     */
    static <A extends Activity> A search(Class<A> screen, int isSys, String key) {
        ComPanyLable label = new ComPanyLable();
        label.setIsSys(isSys);
        A a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", label)).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText(key);
        a.findViewById(R.id.btn_search).performClick();
        return a;
    }

    static ListView list(com.zenbevia.base.BasepulltorefreshActivity<?> a) {
        // The pull-to-refresh wrapper holds the ListView that the adapter and any headers are set
        // on.
        return a.listView.getRefreshableView();
    }

    /** What the first row of the list shows in that view. */
    static String firstRowText(ListView lv, int id) {
        // On a ListView with headers, getAdapter returns the wrapping adapter, so position
        // getHeaderViewsCount is the first data row. A fresh row view is rendered rather than read
        // from the screen.
        return ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void searchHospitalSheetsAndMarkCommon() throws Exception {
        CheckSheetTest.ownHospital("13840000041");
        // Sheet 500001 is added to the hospital so that the hospital-scope search for 手卫生 finds
        // exactly one sheet.
        MainBizImpl.getInstance().sendSyncRequest("index/addIndexToHospital", new JSONObject().put("indexLibId", 500001));
        TheCursonActivity a = search(TheCursonActivity.class, 1, "手卫生");
        idleUntil(() -> a.dataBeanList.size() == 1);
        ListView lv = list(a);
        // The star marks the sheet as commonly used; the wait below holds until the row's isCommon
        // becomes 1.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.image).performClick(); // the star
        idleUntil(() -> a.dataBeanList.get(0).getIsCommon() == 1);
        assertEquals("已添加到我的常用！", ShadowToast.getTextOfLatestToast());
        TheCursonActivity common = search(TheCursonActivity.class, 3, "手卫生"); // 常用
        // A new screen in the 常用 scope finds the sheet, so the mark was stored and not only set on
        // the row object.
        idleUntil(() -> common.dataBeanList.size() == 1);
    }

    @Test
    public void platformCustomisedAndToolSearches() throws Exception {
        CheckSheetTest.ownHospital("13840000042");
        TableSearchActivity a = search(TableSearchActivity.class, 0, "废物");
        idleUntil(() -> a.dataBeanList.size() == 1);
        ListView lv = list(a);
        // Sheet 500003 is the only match for 废物; clicking its row starts the preview with that
        // row's TableBean.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.ll_main).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(500003, ((TableBean) next[0].getSerializableExtra("tableBean")).getIndexLibId()); // its preview
        TableSearchActivity none = search(TableSearchActivity.class, 0, "无此表格");
        // page reaching 2 shows that the first page has come back, here with no rows.
        idleUntil(() -> none.page == 2);
        TextView tip = none.empertyLay.findViewById(R.id.tv); // the empty view says so
        // isShown is true only when the view and all its ancestors are visible, so the empty
        // layout is really on screen.
        assertTrue(none.empertyLay.isShown() && tip.isShown() && tip.getText().toString().startsWith("未搜索到相关内容"));
        // these search screens ask with request code 272, which the list base did not take
        CheckSearchActivity c = search(CheckSearchActivity.class, 0, "手卫生");
        idleUntil(() -> !c.dataBeanList.isEmpty());
        // CheckSearchActivity shows a sheet's name in tv_name, while ToolsSearchActivity below
        // uses tv_title.
        assertEquals("手卫生设施与执行检查表", firstRowText(list(c), R.id.tv_name));
        ToolsSearchActivity t = search(ToolsSearchActivity.class, 0, "手卫生");
        idleUntil(() -> !t.dataBeanList.isEmpty());
        ListView tl = list(t);
        assertEquals("手卫生设施与执行检查表", firstRowText(tl, R.id.tv_title));
        tl.getAdapter().getView(tl.getHeaderViewsCount(), null, tl).findViewById(R.id.ll_main).performClick();
        idleUntil(() -> (next[0] = shadowOf(t).getNextStartedActivity()) != null);
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, next[0]).setup().get(); // the sheet's preview
        // The tool search opens the same preview screen, and its bottom button is visible there.
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_buttom).getVisibility());
    }

    @Test
    public void trySampleSheetNeverKept() throws Exception {
        joinHospital("13840000051", 3);
        ExperienceTableActivity e = Robolectric.buildActivity(ExperienceTableActivity.class).setup().get();
        // The sample list holds three sheets once loaded.
        idleUntil(() -> e.dataBeanList.size() == 3);
        ListView lv = list(e);
        // 开始督导 on the first sample starts the sheet screen; the test builds it from that started
        // intent.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.btn_add).performClick(); // 开始督导
        CheckListSimpleActivity a = Robolectric.buildActivity(CheckListSimpleActivity.class, shadowOf(e).getNextStartedActivity()).setup().get();
        idleUntil(() -> first(a, R.id.tv_score) != null);
        scoreFirst(a, 2);
        a.findViewById(R.id.btn_sbmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_2).performClick(); // 暂存
        // A sample sheet refuses 暂存 with this toast instead of saving.
        assertEquals("您当前使用的是体验查核表，无法使用暂存功能", ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing()); // without asking to save
        java.util.List<CtxParamsModel> drafts = DataBaseHelper.getDbUtilsInstance(a).findAll(CtxParamsModel.class);
        // findAll may return null or an empty list when no draft was saved, and both pass.
        assertTrue(drafts == null || drafts.isEmpty());
    }
}
