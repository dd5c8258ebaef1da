package com.zenbevia.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.handwash.HandWashUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the work tests share: a user of the seed hospital, the ward picked in SelectedCellActivity, view look-ups. */
public class Steps {

    /** Signs in, joins hospital 1001 in ward 2002 (postId 2 full-time IC staff, 3 part-time) and loads the base data as
     *  MainActivity does (BaseDataInitService) — all through the app's own requests. */
    public static void joinHospital(String phone, int postId) throws Exception {
        AppTest.signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        // Only postId 3 sends wardIds, as "2002"; any other post sends it empty. Only the answer's
        // "data" object is saved as the local user.
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", postId)
                .put("deptId", 2001).put("wardId", 2002).put("wardIds", postId == 3 ? "2002" : "").put("cnName", "测试员"))
                .optJSONObject("data"));
        Context app = RuntimeEnvironment.getApplication();
        Tools tools = new Tools(app);
        // The wait below reads -1 as not loaded yet, so a value left from earlier cannot end it
        // before the service writes one.
        tools.putValue("isPdcaVersion", -1);  // set again when the user info the service loads arrives
        Intent service = new Intent(app, BaseDataInitService.class)
                .putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL);
        // Flags 0 and startId 1 make this a plain first start.
        Robolectric.buildService(BaseDataInitService.class, service).create().startCommand(0, 1);
        // All four stores must be filled first, or a test reading any of them right after this
        // would race the service.
        AppTest.idleUntil(() -> !HandWashUtils.getJobCacheData(app).isEmpty() && tools.getValue_int("isPdcaVersion", -1) != -1
                && !SharedPreferencesUtil.getString(app, "rules_json", "").isEmpty()
                && !SharedPreferencesUtil.getString(app, "new_depart_data", "").isEmpty());
    }

    /** Taps the ward's row ("病区-科室 ...") in the SelectedCellActivity the caller started; the pick goes back to the caller. */
    public static void pickWard(Activity caller, String ward) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectedCellActivity cells = Robolectric.buildActivity(SelectedCellActivity.class, started).setup().get();
        RecyclerView units = cells.findViewById(R.id.recyclerview_son);
        // The rows arrive after setup; without this wait the loop sees none and the ward counts as
        // not listed.
        AppTest.idleUntil(() -> units.getChildCount() > 0);
        // Matching on the name plus "-" keeps "内科" from matching a row "内科二病区-...". Every matching
        // row is clicked, not just the first.
        for (int i = 0; i < units.getChildCount(); i++)
            if (((TextView) units.getChildAt(i).findViewById(R.id.tv_titlt)).getText().toString().startsWith(ward + "-"))
                units.getChildAt(i).performClick();
        // A pick finishes SelectedCellActivity, so one still running means no row matched.
        if (!cells.isFinishing()) throw new AssertionError(ward + " is not listed");
        // Hands the pick to the caller's onActivityResult, under the request code the caller
        // started it with.
        shadowOf(caller).receiveResult(started, shadowOf(cells).getResultCode(), shadowOf(cells).getResultIntent());
    }

    /** The first EditText under root (text == null), or the first TextView showing text. */
    public static View find(View root, String text) {
        // EditText extends TextView, so when text is given, an EditText showing that text matches
        // too. The search is depth-first in child order and returns null when nothing matches.
        if (text == null ? root instanceof EditText : root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Types into the first EditText under root. */
    public static void type(View root, String text) {
        ((EditText) find(root, null)).setText(text);
    }
}
