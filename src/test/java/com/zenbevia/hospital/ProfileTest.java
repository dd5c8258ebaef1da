package com.zenbevia.hospital;

import static com.zenbevia.hospital.Hospitals.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J13: a member edits his own profile (完善个人信息), or changes it while it waits for review. */
public class ProfileTest extends AppTest {

    @Test
    public void editOwnProfile() throws Exception {
        Hospitals.member("13820000201", 1);
        PerfectInformationActivity activity = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("王医生", name.getText().toString());
        name.setText("王主任");
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("老王");
        activity.findViewById(R.id.ll_sex).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        activity.findViewById(R.id.accept_btn).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject me = Hospitals.me();
        assertEquals("王主任", me.getString("cnName"));
        assertEquals("老王", me.getString("nickName"));
        assertEquals("1", me.getString("sex"));
        assertEquals(2002, me.getInt("wardId"));
    }

    @Test
    public void changeProfileWaitingForReview() throws Exception {
        Hospitals.member("13820000202", 1);
        AuthorInformationActivity activity = Robolectric.buildActivity(AuthorInformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        idleUntil(() -> name.getText().length() > 0);
        Button submit = activity.findViewById(R.id.refuse_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bootomView).getVisibility());
        assertEquals("提交", submit.getText().toString());
        name.setText("王小明");
        submit.performClick();
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject me = Hospitals.me();
        assertEquals("王小明", me.getString("cnName"));
        assertEquals(2, me.getInt("isAuth"));
    }
}
