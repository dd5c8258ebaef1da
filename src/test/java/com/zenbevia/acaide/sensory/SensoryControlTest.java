/*
 * Robolectric test of the QC-centre edition. The static WebUrl.isControl flag is switched on
 * before the test and back off after, so other tests see the default. The test joins a hospital
 * and opens SensoryControlActivity with a title and an app code. It then checks the notice list,
 * that a banner opens ReportWebViewDemo and that the third type tile opens
 * OrganizationFilesActivity. Last, QuestionnaireActivity must list one pending questionnaire and,
 * after switching tabs, one submitted one.
 */
package com.zenbevia.acaide.sensory;

import static com.zenbevia.work.checklist.ChecklistTest.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.setting.UnitsTest;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The QC-centre home and its questionnaires (edition WebUrl.isControl). */
public class SensoryControlTest extends AppTest {

    @Before
    public void controlEdition() {
        WebUrl.isControl = true;
    }

    @After
    public void reset() {
        WebUrl.isControl = false;
    }

    @Test
    public void homeOpensPeersAndQuestionnaires() throws Exception {
        UnitsTest.joinHospital("13800070201");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SensoryControlActivity.class)
                .putExtra("name", "区域感控").putExtra("appCode", "qygk");
        SensoryControlActivity a = Robolectric.buildActivity(SensoryControlActivity.class, it).setup().get();
        assertNotNull(withText(a.getWindow().getDecorView(), "区域感控")); // the title
        ListView notices = a.findViewById(R.id.list_of_provinces_lv); // the province's and Guiyang's, not Zunyi's
        // The notices load asynchronously, so the looper is run until the adapter exists and holds
        // two rows.
        idleUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        assertEquals("感控专职人员培训班报名", ((TextView) notices.getAdapter().getView(0, null, notices).findViewById(R.id.name_tv)).getText().toString());
        ((SensoryControlFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_sensory_content)).onOmliDetails(""); // a mall banner
        Intent[] mall = new Intent[1];
        // A one-element array lets the lambda store the intent it found, since lambdas cannot
        // assign local variables.
        idleUntil(() -> (mall[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ReportWebViewDemo.class.getName(), mall[0].getComponent().getClassName());
        GridView types = a.findViewById(R.id.type_gv);
        assertEquals(3, types.getAdapter().getCount());
        // Position 2 is the last of the three tiles.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals(OrganizationFilesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        QuestionnaireActivity q = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        idleUntil(() -> q.adapter != null); // 待参与
        assertEquals("手卫生设施配置调查", q.mList.get(0).getWjTitle());
        assertEquals(1, q.mList.size());
        q.findViewById(R.id.btn_been_submitted).performClick();   // 已提交
        // The tab switch reloads the list, so the test waits until its single entry is the
        // submitted questionnaire.
        idleUntil(() -> q.mList.size() == 1 && "医院感染管理现状调查".equals(q.mList.get(0).getWjTitle()));
    }
}
