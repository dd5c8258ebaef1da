package com.zenbevia.work.checklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.*;
import com.zenbevia.logic.*;
import com.zenbevia.server.*;
import com.zenbevia.services.*;
import com.zenbevia.utils.*;
import com.zenbevia.view.*;
import com.zenbevia.web.*;
import com.zenbevia.work.checklist.model.*;

import java.util.List;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Filling in and submitting a check sheet; the steps the other check-sheet tests share. */
public class ChecklistTest extends AppTest {

    public static void joinHospital(String phone, int postId) throws Exception {
        // Ward 2002 is used when none is given.
        joinHospital(phone, postId, 2002);
    }

    /** Signs in, joins seed hospital 1001 as that post of a ward (2002, 2003 内科, 2007 ICU) with the app's requests, syncs base data. */
    public static void joinHospital(String phone, int postId, int wardId) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        // Ward 2007 goes with dept 2006 and every other ward with 2001. wardIds always names the
        // one ward, whatever the post.
        JSONObject a = biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", postId)
                .put("deptId", wardId == 2007 ? 2006 : 2001).put("wardId", wardId).put("wardIds", String.valueOf(wardId)).put("cnName", "测试员"));
        UserUtis.saveUserInfo(a.optJSONObject("data"));
        // as MainActivity starts it
        Robolectric.buildService(BaseDataInitService.class, new Intent()
                .putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL)).create().startCommand(0, 1);
        // Only the job list and the departments are waited for, not rules_json or isPdcaVersion.
        idleUntil(() -> !SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "jobinfolist", "").isEmpty()
                && !SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "new_depart_data", "").isEmpty());
    }

    /** The stand-in's records of that sheet in the user's hospital, newest first. */
    public static JSONArray records(int indexLibId) throws Exception {
        // Always the 400341 tool; the sheet id goes as indexLibIdStr.
        return MainBizImpl.getInstance().sendSyncRequest("task/getTaskDeptDetail", new JSONObject()
                .put("toolsId", 400341).put("indexLibIdStr", indexLibId)).optJSONArray("data");
    }

    /** Starts a seed sheet of 督导本 as the sheet lists do. */
    public static CheckListSimpleActivity openSheet(int indexLibId, String title) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CheckListSimpleActivity.class)
                .putExtra("indexLibId", indexLibId).putExtra("toolsId", 400341).putExtra("toolsCode", "WS")
                .putExtra("title", title).putExtra("ctx_type", 1);
        CheckListSimpleActivity a = Robolectric.buildActivity(CheckListSimpleActivity.class, it).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits for the sheet's answer to fill more than one row, so first() and scoreFirst find
        // an item row.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return a;
    }

    /** The first view under v showing that text (text null: the first NumberPicker). */
    public static View withText(View v, String text) {
        // null asks for a NumberPicker, whatever its text; contentEquals compares the CharSequence
        // without toString. The search is depth-first.
        if (text == null ? v instanceof NumberPicker : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The view of that id in the first item row of the sheet. */
    public static View first(CheckListSimpleActivity a, int id) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Only rows attached to the RecyclerView are searched. An item scrolled away is not found,
        // and null comes back.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i).findViewById(id);
        return null;
    }

    /** Turns the score wheel of the sheet's first item to the given row ("0", "-0.5", ...). */
    public static void scoreFirst(CheckListSimpleActivity a, int row) {
        // The tap opens the score wheel inside activity_rootview.
        first(a, R.id.tv_score).performClick();
        View root = a.findViewById(R.id.activity_rootview);
        // Passing true to setValueInternal notifies the wheel's listener as a user's turn would;
        // the public setValue does not. Each row takes 0.5 off, so row 4 reads "-2.0".
        ReflectionHelpers.callInstanceMethod(withText(root, null), "setValueInternal",
                ClassParameter.from(int.class, row), ClassParameter.from(boolean.class, true));
        // 确定 is looked up only after the wheel is shown.
        withText(root, "确定").performClick();
    }

    /** 提交 -> 结束督查 -> 确认; returns the Intent started after the answer. */
    public static Intent submit(CheckListSimpleActivity a) {
        shadowOf(a).clearNextStartedActivities(); // the screens started before (备注, the album) are not the answer's
        a.findViewById(R.id.btn_sbmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick(); // 结束督查
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        Intent[] next = new Intent[1];
        // The next screen starts only after the server answers, so it is polled for.
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void fillAndSubmit() throws Exception {
        joinHospital("13840000001", 3);
        CheckListSimpleActivity a = openSheet(500001, "手卫生设施与执行检查表");
        scoreFirst(a, 4); // -2.0
        // 备注: the problem found, in CheckListRemarkActivity, handed back as its result
        first(a, R.id.tv_remark).performClick();
        // receiveResult finds the request code by this same Intent, so it is kept for the
        // hand-back.
        Intent remarkIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        CheckListRemarkActivity remark = Robolectric.buildActivity(CheckListRemarkActivity.class, remarkIntent).setup().get();
        ((EditTextSheet) remark.findViewById(R.id.et_description)).getEt().setText("皂液已用完");
        remark.findViewById(R.id.btn_submit).performClick();
        shadowOf(a).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        Intent next = submit(a);
        assertEquals(WorkWebActivity.class.getName(), next.getComponent().getClassName());
        JSONObject res = records(500001).getJSONObject(0); // newest first
        // The result is filed under the signed-in user.
        assertEquals(MyAppliaction.getTools().getValue("user_id"), res.getString("userId"));
        assertEquals(2002, res.getInt("receiptObj"));
        // Ward 2002 and 自查 follow from joining as postId 3 in ward 2002; a postId 2 user gets 抽查
        // instead.
        assertEquals("自查", res.getString("toolsTypeName"));
        JSONObject item = res.getJSONArray("entryResultList").getJSONObject(0);
        assertEquals(-2.0, item.getDouble("score"), 0.01);
        assertEquals("皂液已用完", item.getString("description"));
        // The page shown after submit is the new result's.
        assertTrue(next.getStringExtra("url").contains("entryResultId=" + res.getInt("resultId")));
    }

    /** The sheet's description (ExplainActivity), its 被督查人 from the staff (CenterHintActivity), 更多资料
     *  (MoreDataActivity); 逐条 turns it over to one item at a time (SheetDetailActivity), scored up to 完成, submitted. */
    @Test
    public void itemByItem() throws Exception {
        joinHospital("13800360001", 3);
        CheckListSimpleActivity a = openSheet(500002, "环境物表清洁消毒检查表");
        a.findViewById(R.id.ll_explain).performClick(); // the sheet's description
        ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("病区环境及高频接触物表的清洁消毒", ((TextView) explain.findViewById(R.id.tv_explain)).getText().toString());
        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 2, 0); // 被督查人, from the hospital's staff
        Intent pick = shadowOf(a).getNextStartedActivity();
        com.zenbevia.work.checklist.azlist.CenterHintActivity people = Robolectric.buildActivity(
                com.zenbevia.work.checklist.azlist.CenterHintActivity.class, pick).setup().get();
        RecyclerView staff = people.findViewById(R.id.recycler_list);
        idleUntil(() -> staff.getChildCount() > 0);
        ((EditText) people.findViewById(R.id.tv_cnname)).setText("测试员"); // the search over the list
        // Typing a name filters the list again, so its rows are awaited again.
        idleUntil(() -> staff.getChildCount() > 0);
        staff.getChildAt(0).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        // Clock time is moved by hand here and in the wait below, since Robolectric's SystemClock
        // does not move on its own.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.btn_more_data).performClick(); // 更多资料: the tool's guides as web pages
        MoreDataActivity more = Robolectric.buildActivity(MoreDataActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        com.tencent.smtt.sdk.WebView know = more.listfragment.get(1).getView().findViewById(R.id.webview_compontent); // 应知应会
        assertTrue(know.getUrl().contains("toolsCode=400341"));
        a.findViewById(R.id.btn_details).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> { ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100)); return (next[0] = shadowOf(a).getNextStartedActivity()) != null; });
        assertEquals(SheetDetailActivity.class.getName(), next[0].getComponent().getClassName());
        SheetDetailActivity d = Robolectric.buildActivity(SheetDetailActivity.class, next[0]).setup().get();
        // The sheet has three items.
        assertEquals("第 1 / 3 条", ((TextView) d.findViewById(R.id.tv_num)).getText().toString());
        ((RadioButton) withText(d.findViewById(R.id.radiogroup), "不合格")).performClick();
        d.findViewById(R.id.btn_next).performClick();
        // Two more taps reach the third item, where the button reads 完成.
        d.findViewById(R.id.btn_next).performClick();
        Button done = d.findViewById(R.id.btn_next);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        idleUntil(() -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(WorkWebActivity.class.getName(), next[0].getComponent().getClassName());
        JSONObject res = records(500002).getJSONObject(0);
        assertEquals("测试员", res.getJSONArray("ctxResultList").getJSONObject(2).getString("inputValue"));
        JSONArray items = res.getJSONArray("entryResultList");
        assertEquals(1.0, items.getJSONObject(0).getDouble("score"), 0.01);
        assertEquals(5.0, items.getJSONObject(2).getDouble("score"), 0.01);
        // resultScore comes back as a string.
        assertEquals("15.0", res.getString("resultScore")); // 不合格 scores 0
    }

    /** Leaves the sheet with 返回 and 保存: the draft goes to the local DB. */
    public static CtxParamsModel saveDraft(CheckListSimpleActivity a) throws Exception {
        // onKeyDown is called directly with a back-key press.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // btn_enter is 保存 in the leave dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertTrue(a.isFinishing());
        List<CtxParamsModel> drafts = DataBaseHelper.getDbUtilsInstance(a).findAll(CtxParamsModel.class);
        // Exactly one draft is expected in the local DB.
        assertEquals(1, drafts.size());
        return drafts.get(0);
    }
}
