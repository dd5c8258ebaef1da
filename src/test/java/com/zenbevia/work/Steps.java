package com.zenbevia.work;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.gk.AppTest;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.handwash.HandWashUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps the work tests share: a user of the seed hospital, the ward picked in SelectedCellActivity, view look-ups. */
public class Steps {

    /** Signs in, joins hospital 1001 in ward 2002 (postId 2 full-time IC staff, 3 part-time) and loads the base data as
     *  MainActivity does (BaseDataInitService) — all through the app's own requests. */
    public static void joinHospital(String phone, int postId) throws Exception {
        AppTest.signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", postId)
                .put("deptId", 2001).put("wardId", 2002).put("wardIds", postId == 3 ? "2002" : "").put("cnName", "测试员"))
                .optJSONObject("data"));
        Context app = RuntimeEnvironment.getApplication();
        Tools tools = new Tools(app);
        tools.putValue("isPdcaVersion", -1);  // set again when the user info the service loads arrives
        Intent service = new Intent(app, BaseDataInitService.class)
                .putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL);
        Robolectric.buildService(BaseDataInitService.class, service).create().startCommand(0, 1);
        AppTest.idleUntil(() -> !HandWashUtils.getJobCacheData(app).isEmpty() && tools.getValue_int("isPdcaVersion", -1) != -1
                && !SharedPreferencesUtil.getString(app, "rules_json", "").isEmpty());
    }

    /** The result SelectedCellActivity returns when the user picks ward 2002 of dept 2001. */
    public static Intent pickedWard() {
        NewDepartVos.DataBean.ChildrenBean ward = new NewDepartVos.DataBean.ChildrenBean();
        ward.setId(2001);
        ward.setName("内科");
        ward.setWordDepartId(2002);
        ward.setWordName("内科一病区");
        List<NewDepartVos.DataBean.ChildrenBean> list = new ArrayList<>();
        list.add(ward);
        return new Intent().putExtra("radio_unit_list", (java.io.Serializable) list);
    }

    /** The first EditText under root (text == null), or the first TextView showing text. */
    public static View find(View root, String text) {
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
