package com.zenbevia.hospital;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** Base of the hospital tests: admins and members of hospitals, and taps on the screens. */
abstract class HospitalCase extends AppTest {

    static JSONObject call(String path, JSONObject body) throws Exception {
        return MainBizImpl.getInstance().sendSyncRequest(path, body);
    }

    /** Signs the phone in and creates a hospital with it (its creator is its admin; branch 本院). */
    static JSONObject admin(String phone, String comName) throws Exception {
        JSONObject login = signIn(phone);
        call("company/joinToCompany", new JSONObject().put("comName", comName).put("checkExist", 0).put("contact", "张院长")
                .put("provinceCode", "430000").put("provinceName", "湖南省").put("cityCode", "430100").put("cityName", "长沙市")
                .put("category", "1").put("categoryName", "综合医院").put("grade", "1").put("gradeName", "三级甲等"));
        me();
        return login;
    }

    /** Signs the phone in as a member of hospital 1001 (内科一病区) whose information waits for review. */
    static JSONObject member(String phone, int postId) throws Exception {
        return member(phone, 1001, 2001, 2002, postId);
    }

    static JSONObject member(String phone, long comId, long deptId, long wardId, int postId) throws Exception {
        JSONObject login = signIn(phone);
        call("company/joinToCompany", new JSONObject().put("id", comId));
        call("user/updateUserInfo", new JSONObject().put("cnName", "王医生").put("sex", "0").put("postId", postId)
                .put("positionId", "1").put("postNatureId", "11").put("deptId", deptId).put("wardId", wardId).put("authPhoto", "f1.jpg")
                .put("unitList", new JSONArray().put(new JSONObject().put("deptId", wardId).put("iaId", wardId))));
        me();
        return login;
    }

    /** Adds a dept with one ward to the signed-in admin's hospital; answers {deptId, wardId}. */
    static long[] addWard(String dept, String ward) throws Exception {
        long deptId = call("dept/addDeptInfo", new JSONObject().put("deptName", dept)).getJSONObject("data").getLong("id");
        long wardId = call("dept/addInpatientAreaInfo", new JSONObject().put("inpatientArea", ward)).getJSONObject("data").getLong("id");
        call("dept/addDeptInpatient", new JSONObject().put("deptId", deptId).put("inpatientArea", new JSONArray().put(new JSONObject().put("id", wardId))));
        return new long[]{deptId, wardId};
    }

    /** Makes the user of that login the signed-in one again. */
    static JSONObject use(JSONObject login) throws Exception {
        new Tools(RuntimeEnvironment.getApplication()).putValue("token", login.optString("token"));
        return me();
    }

    /** The signed-in user as the stand-in now holds him, kept the way the app keeps a login. */
    static JSONObject me() throws Exception {
        JSONObject me = call("user/getUserInfo", new JSONObject()).getJSONObject("data");
        UserUtis.saveUserInfo(me);
        return me;
    }

    static JSONObject user(long id) {
        try {
            return call("user/getUserInfo", new JSONObject().put("id", id)).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The class of the screen the activity started next (waits for it). */
    static String next(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The Intent the activity started for a result. */
    static Intent forResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks an item of the list (R.id.listview) of the dialog now showing. */
    static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> list.getCount() > position);
        list.performItemClick(null, position, 0);
    }

    /** Whether a visible view under root shows this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Clicks the view under root showing exactly this text (or the row holding it); false when there is none. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.hasOnClickListeners()) return v.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the photo view, chooses a picture in the album; its upload then starts. */
    static void pickPhoto(Activity activity, int photoView) throws Exception {
        LocalMedia media = new LocalMedia();
        media.setPath(File.createTempFile("badge", ".jpg").getPath());
        PictureSelector.handIn(Collections.singletonList(media));
        activity.findViewById(photoView).performClick();
        assertTrue(click(dialog(), "从相册选择"));
        Intent album = forResult(activity);
        Activity picker = open(PictureSelectorActivity.class, album);
        shadowOf(activity).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The Intent as another screen gets it on a device: its extras copied through a Parcel, not shared. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }
}
