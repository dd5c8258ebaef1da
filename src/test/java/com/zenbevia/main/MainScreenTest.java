/*
 * Tests of MainActivity's work tab, along with helpers that other tests in the package share.
 * hospitalUser builds, through server calls, an account that administers a hospital and has a post
 * and a department. It then saves the server's updated user locally, so an activity built
 * afterwards sees that user. texts and find walk the view tree depth first and skip any view that
 * is not VISIBLE, together with its whole subtree.
 */
package com.zenbevia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and its work tab (HomeFragment). */
public class MainScreenTest extends AppTest {

    /** A signed-in user who created a hospital (its admin) and filled in post and department, kept as the app keeps it. */
    public static void hospitalUser(String phone, String comName) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", comName).put("checkExist", 0));
        // The id of the new department is read from data.id and passed as deptId to the profile
        // update that follows.
        long dept = biz.sendSyncRequest("dept/addDeptInfo", new JSONObject().put("deptName", "内科").put("deptClassType", 3))
                .optJSONObject("data").optLong("id");
        // What gets saved locally is the server's answer to the update, not the request, so the
        // stored user carries the fields the server fills in.
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", 2)
                .put("deptId", dept).put("cnName", "测试员")).optJSONObject("data"));
    }

    @Test
    public void workTabShowsModulesAndSwitchesBranch() throws Exception {
        hospitalUser("13800190001", "测试一院");
        // This class-type-2 department named 东院 becomes the second entry of the branch list, after
        // 本院.
        MainBizImpl.getInstance().sendSyncRequest("dept/addDeptInfo", new JSONObject().put("deptClassType", 2).put("deptName", "东院"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView modules = main.findViewById(R.id.list_item);
        GridView statistics = main.findViewById(R.id.grid_table);
        TextView branch = main.findViewById(R.id.tv_date);
        // The tab is ready when three modules and eight statistics entries are loaded.
        idleUntil(() -> modules.getAdapter().getCount() == 3 && statistics.getAdapter() != null && statistics.getAdapter().getCount() == 8);
        assertEquals("开始督查", ((TextView) modules.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The adapter count can be reached before the grid lays out its later cells, and find sees
        // only views that exist, so the test also waits for the 未达标项 label.
        idleUntil(() -> find(statistics, "未达标项") != null); // the grid's second row is laid out too
        assertEquals("本院", branch.getText().toString());

        branch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Position 1 is the second entry, 东院; the view argument may be null because the click is
        // handled by the list's item listener.
        list.performItemClick(null, 1, 1);
        idleUntil(() -> branch.getText().toString().equals("东院"));
        // The branch choice is checked on the server as well as in the label.
        JSONObject user = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data");
        assertEquals("东院", user.optString("currentBranchName"));
    }

    public static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    static void collect(android.view.View view, StringBuilder sb) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        // Each visible TextView adds its text in brackets followed by a space, so two labels a and
        // b give "[a] [b] ".
        if (view instanceof TextView) sb.append('[').append(((TextView) view).getText()).append("] ");
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), sb);
    }

    @Test
    public void freshInstallShowsPlatformModulesAndAsksToLogIn() {
        // No signIn comes first, so the app holds no login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView modules = main.findViewById(R.id.list_item);
        idleUntil(() -> modules.getAdapter().getCount() == 3);
        // The statistics grid still shows its eight entries without an account.
        assertEquals(8, ((GridView) main.findViewById(R.id.grid_table)).getAdapter().getCount());
        // With no login, the activity sends the user to LoginPhoneActivity.
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The visible TextView showing that text. */
    public static TextView find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        // contentEquals compares the view's CharSequence text directly, and the first match in
        // depth-first order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
