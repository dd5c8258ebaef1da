package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.work.checklist.model.CtxParamsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J39 trying a sample sheet: it is filled like any sheet, but never kept as a draft. */
public class ExperienceTest extends AppTest {

    @Test
    public void trySampleSheet() throws Exception {
        joinHospital("13840000051", 3);
        ExperienceTableActivity e = Robolectric.buildActivity(ExperienceTableActivity.class).setup().get();
        idleUntil(() -> e.dataBeanList.size() == 3);
        assertEquals("可分别体验3种评价方式，注意体验数据将不保存", ((TextView) e.findViewById(R.id.tv_devices)).getText().toString());
        ListView lv = e.listView.getRefreshableView();
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.btn_add).performClick();
        Intent it = shadowOf(e).getNextStartedActivity();
        assertEquals("FKCSCHTY", it.getStringExtra("toolsCode"));
        CheckListSimpleActivity a = Robolectric.buildActivity(CheckListSimpleActivity.class, it).setup().get();
        idleUntil(() -> first(a, R.id.tv_score) != null);
        scoreFirst(a, 2);
        // 暂存 is refused
        a.findViewById(R.id.btn_sbmit).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textView_2).performClick();
        assertEquals("您当前使用的是体验查核表，无法使用暂存功能", ShadowToast.getTextOfLatestToast());
    }
}
