package com.zenbevia.hospital;

import static com.zenbevia.hospital.Hospitals.click;
import static com.zenbevia.hospital.Hospitals.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J15: the admin completes his hospital's information; a member leaves the hospital. */
public class EstablishHospitalTest extends AppTest {

    @Test
    public void adminCompletesHospitalInfo() throws Exception {
        Hospitals.admin("13820000101", "长沙市示例妇幼保健院");
        long comId = Hospitals.me().getLong("comId");
        EstablishingHospitalActivity activity = Robolectric.buildActivity(EstablishingHospitalActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_hospital_full_name);
        idleUntil(() -> "长沙市示例妇幼保健院".equals(name.getText().toString()));
        Button save = activity.findViewById(R.id.btn_submission_and_trial);
        assertEquals("保存", save.getText().toString());
        activity.findViewById(R.id.ll_nature_of_hospital).performClick();
        choose(0);
        activity.findViewById(R.id.ll_contact_position).performClick();
        choose(0);
        ((EditText) activity.findViewById(R.id.et_bods)).setText("500");
        ((EditText) activity.findViewById(R.id.et_contact_cell_phone)).setText("13820000101");
        save.performClick();
        assertEquals("请上传工牌照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, R.id.image_work_photo);
        idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        save.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_canel) != null);
        JSONObject company = Hospitals.company(comId);
        assertEquals(500, company.getInt("openBeds"));
        assertEquals(((TextView) activity.findViewById(R.id.tv_nature_of_hospital)).getText().toString(), company.getString("comTypeName"));
        assertEquals("感控科主任", company.getString("contactJobName"));
        assertTrue(company.getString("avatar").length() > 0);
    }

    @Test
    public void memberLeavesHospital() throws Exception {
        JSONObject admin = Hospitals.admin("13820000102", "长沙市示例中医医院");
        long comId = Hospitals.me().getLong("comId");
        JSONObject member = signIn("13820000103");
        long memberId = member.getJSONObject("data").getLong("id");
        MainBizImpl.getInstance().sendSyncRequest("company/joinToCompany", new JSONObject().put("id", comId));
        Hospitals.use(admin);
        MainBizImpl.getInstance().sendSyncRequest("user/authUser", new JSONObject().put("userId", memberId).put("authStatus", 1));
        Hospitals.use(member);

        EstablishingHospitalActivity activity = Robolectric.buildActivity(EstablishingHospitalActivity.class).setup().get();
        Button exit = activity.findViewById(R.id.btn_submission_and_trial);
        idleUntil(() -> "退出当前医院".equals(exit.getText().toString()));
        assertTrue(!activity.findViewById(R.id.et_hospital_full_name).isEnabled());
        exit.performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HospitalQuiryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Hospitals.me().optInt("comId"));
    }

    /** Picks the item of the list dialog now showing. */
    private static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> list.getCount() > position);
        list.performItemClick(null, position, 0);
    }
}
