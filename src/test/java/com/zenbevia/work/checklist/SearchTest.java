package com.zenbevia.work.checklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.work.checklist.search.CheckSearchActivity;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.ToolsSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J38 searching check sheets, marking one as commonly used. */
public class SearchTest extends AppTest {

    static <A extends android.app.Activity> A search(Class<A> screen, int isSys, String key) {
        ComPanyLable label = new ComPanyLable();
        label.setIsSys(isSys);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", label);
        A a = Robolectric.buildActivity(screen, it).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText(key);
        a.findViewById(R.id.btn_search).performClick();
        return a;
    }

    @Test
    public void searchHospitalSheetsAndMarkCommon() throws Exception {
        CheckSheetTest.ownHospital("13840000041");
        MainBizImpl.getInstance().sendSyncRequest("index/addIndexToHospital", new JSONObject().put("indexLibId", 500001));
        TheCursonActivity a = search(TheCursonActivity.class, 1, "手卫生");
        idleUntil(() -> a.dataBeanList.size() == 1);
        TheUseBean sheet = a.dataBeanList.get(0);
        assertEquals("手卫生设施与执行检查表", sheet.getIndexName());
        ListView lv = a.listView.getRefreshableView();
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.image).performClick();
        idleUntil(() -> sheet.getIsCommon() == 1);
        assertEquals("已添加到我的常用！", ShadowToast.getTextOfLatestToast());
        // the 常用 search now finds it
        TheCursonActivity common = search(TheCursonActivity.class, 3, "手卫生");
        idleUntil(() -> common.dataBeanList.size() == 1);
    }

    @Test
    public void searchPlatformThenPreview() throws Exception {
        CheckSheetTest.ownHospital("13840000042");
        TableSearchActivity a = search(TableSearchActivity.class, 0, "废物");
        idleUntil(() -> a.dataBeanList.size() == 1);
        ListView lv = a.listView.getRefreshableView();
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.ll_main).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(PreviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(500003, ((TableBean) next[0].getSerializableExtra("tableBean")).getIndexLibId());
    }

    @Test
    public void customisedAndToolSearchesListResults() throws Exception {
        // search screens ask with request code 272, which the list base did not take
        CheckSheetTest.ownHospital("13840000043");
        CheckSearchActivity c = search(CheckSearchActivity.class, 0, "手卫生");
        idleUntil(() -> !c.dataBeanList.isEmpty());
        assertEquals(500001, c.dataBeanList.get(0).getIndexLibId());
        ToolsSearchActivity t = search(ToolsSearchActivity.class, 0, "手卫生");
        idleUntil(() -> !t.dataBeanList.isEmpty());
    }
}
