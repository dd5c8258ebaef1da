package com.zenbevia.work.checklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.web.WorkWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ChecklistTest extends AppTest {

    /** Signs in, joins the seed hospital 1001 as the given post in ward 2002 (the app's own requests). */
    static void joinHospital(String phone, int postId) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        JSONObject a = biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", postId)
                .put("deptId", 2001).put("wardId", 2002).put("wardIds", "2002").put("cnName", "测试员"));
        UserUtis.saveUserInfo(a.optJSONObject("data"));
    }

    static CheckListSimpleActivity openSheet(int indexLibId) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CheckListSimpleActivity.class)
                .putExtra("indexLibId", indexLibId).putExtra("toolsId", 400341).putExtra("toolsCode", "WS")
                .putExtra("title", "手卫生设施与执行检查表").putExtra("ctx_type", 1);
        CheckListSimpleActivity a = Robolectric.buildActivity(CheckListSimpleActivity.class, it).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return a;
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static <T extends View> T ofType(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = ofType(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void fillAndSubmit() throws Exception {
        joinHospital("13840000001", 3);
        CheckListSimpleActivity a = openSheet(500001);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // first item: deduct 2 points
        View score = null;
        for (int i = 0; i < list.getChildCount() && score == null; i++) score = list.getChildAt(i).findViewById(R.id.tv_score);
        score.performClick();
        View root = a.findViewById(R.id.activity_rootview);
        ReflectionHelpers.callInstanceMethod(ofType(root, NumberPicker.class), "setValueInternal",
                ClassParameter.from(int.class, 4), ClassParameter.from(boolean.class, true)); // the wheel turned to -2.0
        withText(root, "确定").performClick();
        a.findViewById(R.id.btn_sbmit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.textView1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(WorkWebActivity.class.getName(), next[0].getComponent().getClassName());
        JSONArray results = MainBizImpl.getInstance().sendSyncRequest("task/getTaskDeptDetail",
                new JSONObject().put("toolsId", 400341)).optJSONArray("data");
        assertEquals(1, results.length());
        JSONObject res = results.getJSONObject(0);
        assertEquals(2002, res.getInt("receiptObj"));
        assertEquals("自查", res.getString("toolsTypeName"));
        assertEquals(-2.0, res.getJSONArray("entryResultList").getJSONObject(0).getDouble("score"), 0.01);
        assertTrue(next[0].getStringExtra("url").contains("entryResultId=" + res.getInt("resultId")));
    }
}
