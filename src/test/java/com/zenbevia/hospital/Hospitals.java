package com.zenbevia.hospital;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.gk.AppTest;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Helpers of the hospital tests: the admin of a new hospital, switching users, taps on texts, picking a photo. */
final class Hospitals {

    /** Signs the phone in and creates a hospital of that name with it (its creator is its admin). */
    static JSONObject admin(String phone, String comName) throws Exception {
        JSONObject login = AppTest.signIn(phone);
        MainBizImpl.getInstance().sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", comName)
                .put("checkExist", 0).put("contact", "张院长").put("provinceCode", "430000").put("provinceName", "湖南省")
                .put("cityCode", "430100").put("cityName", "长沙市").put("districtCode", "430105").put("districtName", "开福区")
                .put("category", "1").put("categoryName", "综合医院").put("grade", "1").put("gradeName", "三级甲等"));
        me();
        return login;
    }

    /** Signs the phone in as a member of hospital 1001 (内科一病区) whose information waits for the admin's review. */
    static JSONObject member(String phone, int postId) throws Exception {
        return member(phone, 1001, 2001, 2002, postId);
    }

    /** Signs the phone in as a member of that hospital (unit = ward of dept) whose information waits for review. */
    static JSONObject member(String phone, long comId, long deptId, long wardId, int postId) throws Exception {
        JSONObject login = AppTest.signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", comId));
        biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("cnName", "王医生").put("sex", "0").put("postId", postId)
                .put("positionId", "1").put("postNatureId", "11").put("deptId", deptId).put("wardId", wardId).put("authPhoto", "f1.jpg")
                .put("unitList", new JSONArray().put(new JSONObject().put("deptId", wardId).put("deptLevel", 2).put("iaId", wardId))));
        me();
        return login;
    }

    /** Adds a dept with one ward to the signed-in admin's hospital; answers {deptId, wardId}. */
    static long[] addWard(String dept, String ward) throws Exception {
        MainBizImpl biz = MainBizImpl.getInstance();
        long deptId = biz.sendSyncRequest("dept/addDeptInfo", new JSONObject().put("deptName", dept)).getJSONObject("data").getLong("id");
        long wardId = biz.sendSyncRequest("dept/addInpatientAreaInfo", new JSONObject().put("inpatientArea", ward))
                .getJSONObject("data").getLong("id");
        biz.sendSyncRequest("dept/addDeptInpatient", new JSONObject().put("deptId", deptId)
                .put("inpatientArea", new JSONArray().put(new JSONObject().put("id", wardId))));
        return new long[]{deptId, wardId};
    }

    /** Makes the user of that login the signed-in one again. */
    static JSONObject use(JSONObject login) throws Exception {
        new Tools(RuntimeEnvironment.getApplication()).putValue("token", login.optString("token"));
        return me();
    }

    /** The signed-in user as the stand-in now holds him, kept the way the app keeps a login. */
    static JSONObject me() throws Exception {
        JSONObject me = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).getJSONObject("data");
        UserUtis.saveUserInfo(me);
        return me;
    }

    static JSONObject company(long id) throws Exception {
        return MainBizImpl.getInstance().sendSyncRequest("company/getCompanyInfoById", new JSONObject().put("id", id))
                .getJSONObject("data");
    }

    /** The Intent the activity started for a result. */
    static Intent forResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Whether a visible view under root shows this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Clicks the view under root showing exactly this text; false when there is none. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the photo view, chooses the album and a picture there; the upload then starts. */
    static void pickPhoto(Activity activity, int photoView) throws Exception {
        File photo = File.createTempFile("badge", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        PictureSelector.handIn(Collections.singletonList(media));
        activity.findViewById(photoView).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent album = forResult(activity);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, album).setup().get();
        shadowOf(activity).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
