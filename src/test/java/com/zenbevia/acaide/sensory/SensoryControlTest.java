package com.zenbevia.acaide.sensory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.setting.UnitsTest;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J31: the QC-centre home and its questionnaires (edition WebUrl.isControl). */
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("区域感控", ((TextView) a.findViewById(R.id.name_tv)).getText().toString());
        GridView types = a.findViewById(R.id.type_gv);
        assertEquals(3, types.getAdapter().getCount());
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals(OrganizationFilesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        QuestionnaireActivity q = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        q.findViewById(R.id.btn_been_submitted).performClick();   // 已提交
        assertEquals(R.id.btn_been_submitted, ((RadioGroup) q.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        PullToRefreshListView list = q.findViewById(R.id.listview);
        idleUntil(() -> list.getRefreshableView().getAdapter() != null);
        assertEquals(View.VISIBLE, q.findViewById(R.id.layout_empty).getVisibility());
    }
}
