package com.zenbevia.hospital;

import static org.junit.Assert.assertEquals;
import static com.zenbevia.hospital.Hospitals.click;
import static com.zenbevia.hospital.Hospitals.forResult;
import static com.zenbevia.hospital.Hospitals.pickPhoto;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenbevia.acaide.account.ExperienceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.HospitalVo;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** J10-J12: a signed-in user without a hospital joins one or tries the demo hospital, then completes his information. */
public class JoinHospitalTest extends AppTest {

    @Test
    public void joinExistingHospital() throws Exception {
        signIn("13820000001");
        HospitalQuiryActivity activity = Robolectric.buildActivity(HospitalQuiryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_hospital_name)).setText("示例人民");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the search waits 100 ms for more typing
        Button next = activity.findViewById(R.id.btn_next);
        idleUntil(() -> next.getText().toString().contains("创建医院"));
        ListView results = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> results.getCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals("加入医院", next.getText().toString());
        next.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfaceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("comId", 0));
        JSONObject me = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).getJSONObject("data");
        assertEquals(1001, me.getInt("comId"));
        assertEquals(2, me.getInt("isAuth"));
    }

    @Test
    public void tryDemoHospital() throws Exception {
        signIn("13820000003");
        HospitalQuiryActivity start = Robolectric.buildActivity(HospitalQuiryActivity.class).setup().get();
        start.findViewById(R.id.submit).performClick(); // 跳过，先体验
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "先体验"));
        Intent next = shadowOf(start).getNextStartedActivity();
        ExperienceActivity activity = Robolectric.buildActivity(ExperienceActivity.class, next).setup().get();
        ListView roles = activity.findViewById(R.id.listview);
        idleUntil(() -> roles.getAdapter() != null && roles.getCount() > 2);
        roles.performItemClick(null, 1, 0); // 专职感控人员
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject me = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).getJSONObject("data");
        assertEquals(999, me.getInt("comId"));
        assertEquals(1, me.getInt("isTast"));
        assertEquals("专职感控人员", me.getString("postName"));
    }

    @Test
    public void completeInformationAfterJoining() throws Exception {
        signIn("13820000002");
        MainBizImpl.getInstance().sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        Intent start = new Intent().putExtra("comId", 1001).putExtra("name", "李护士");
        PerfaceActivity activity = Robolectric.buildActivity(PerfaceActivity.class, start).setup().get();
        ListView items = activity.findViewById(R.id.listView);
        // 角色: 感控科主任 (dictionary REGIS_JOB_LIST)
        items.performItemClick(null, 0, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof QuestionTypePop && ShadowDialog.getLatestDialog().isShowing());
        ExpandableListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> roles.getCount() > 0);
        roles.expandGroup(0);
        assertEquals("感控科主任", text(items, 0));
        // 岗位-岗位性质: the picker's first choice (医疗-全职)
        items.performItemClick(null, 1, 0);
        idleUntil(() -> click(activity.findViewById(R.id.activity_rootview), "确定"));
        assertEquals("医疗-全职", text(items, 1));
        // 所属单元: the unit chooser answers 内科一病区 of 内科, 本院
        items.performItemClick(null, 2, 0);
        Intent pick = forResult(activity);
        assertEquals(SelectedMvvmActivity.class.getName(), pick.getComponent().getClassName());
        ChrangeTwoChildren ward = new ChrangeTwoChildren();
        ward.setBranchId(2000);
        ward.setBranchName("本院");
        ward.setDeptId(2001);
        ward.setDeptName("内科");
        ward.setUnitId(2002);
        ward.setUnitName("内科一病区");
        BundleParData chosen = new BundleParData();
        chosen.setMaps(Collections.singletonMap("本院", Collections.singletonList(ward)));
        shadowOf(activity).receiveResult(pick, 0, new Intent().putExtra("data", chosen));
        assertEquals("本院-内科一病区-内科", text(items, 2));
        // 工牌照片: chosen from the album, uploaded
        pickPhoto(activity, R.id.image_work_photo);
        idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);

        activity.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InvitedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject me = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).getJSONObject("data");
        assertEquals("李护士", me.getString("cnName"));
        assertEquals(1, me.getInt("postId"));
        assertTrue(me.getString("authPhoto").length() > 0);
        assertEquals(2002, me.getInt("wardId"));
    }

    private static String text(ListView list, int position) {
        return ((HospitalVo) list.getItemAtPosition(position)).text;
    }
}
