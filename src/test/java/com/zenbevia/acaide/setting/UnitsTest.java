/*
 * Tests SelectedCellActivity, the unit picker, both on its own and through its search screen
 * SearchCellActivity. It also provides joinHospital, which UnitPickTest reuses to sign a user in
 * and place them in hospital 1001, ward 2002. The tests here join through Steps.joinHospital
 * instead, build the picker from cellScreen's Intent and read back the Serializable result.
 */
package com.zenbevia.acaide.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;


import com.zenbevia.acaide.main.setting.SearchCellActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.Steps;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Picking units (SelectedCellActivity, SearchCellActivity ...). */
public class UnitsTest extends AppTest {

    /** Signs in and joins the seed hospital 1001 (company/joinToCompany), in ward 2002 of 内科. */
    public static void joinHospital(String phone) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        // Joins the company before the profile update that sets dept 2001 and ward 2002 inside it.
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        JSONObject a = biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", 2)
                .put("deptId", 2001).put("wardId", 2002).put("cnName", "测试员"));
        // optJSONObject yields null if the response has no data object; the saved user is what the
        // screens read locally.
        UserUtis.saveUserInfo(a.optJSONObject("data"));
    }

    /** The unit picker as the app opens it: the current branch's departments and their wards, as the base-data sync
     *  (BaseDataInitService, in Steps.joinHospital) stored them. */
    static Intent cellScreen() {
        // is_radio true makes the picker single-choice; callers can override it by putting the key
        // again.
        return new Intent(RuntimeEnvironment.getApplication(), SelectedCellActivity.class).putExtra("is_radio", true);
    }

    /**
     * The Serializable extra is cast to a generic List, which the compiler cannot check.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void searchAWardAndPickIt() throws Exception {
        Steps.joinHospital("13800070101", 2);
        SelectedCellActivity a = Robolectric.buildActivity(SelectedCellActivity.class, cellScreen()).setup().get();
        a.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        SearchCellActivity s = Robolectric.buildActivity(SearchCellActivity.class, search).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("二病区");
        ListView found = s.findViewById(R.id.auto_list);
        // The search text matches exactly one entry of the stored departments and wards.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ShadowActivity ss = shadowOf(s);
        // Picking in the search screen finishes it with a result.
        assertTrue(s.isFinishing());

        shadowOf(a).receiveResult(search, ss.getResultCode(), ss.getResultIntent());
        // The single-choice picker finishes as soon as the search result reaches it, with no
        // confirm tap.
        assertTrue(a.isFinishing());
        List<NewDepartVos.DataBean.ChildrenBean> picked = (List<NewDepartVos.DataBean.ChildrenBean>)
                shadowOf(a).getResultIntent().getSerializableExtra("radio_unit_list");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked entry is ward 2003, and its name is the department's, as the next assertion
        // shows.
        assertEquals(2003, (int) picked.get(0).getWordDepartId());
        assertEquals("内科", picked.get(0).getName());
    }

    @Test
    public void assigningUnitsNeedsAChoice() throws Exception {
        Steps.joinHospital("13800070102", 2);
        // The later is_radio false replaces cellScreen's true, making the picker multi-select;
        // comId and branchId are passed as strings.
        Intent it = cellScreen().putExtra("is_radio", false).putExtra("comId", "1001").putExtra("branchId", "2000");
        SelectedCellActivity a = Robolectric.buildActivity(SelectedCellActivity.class, it).setup().get();
        // Confirming with nothing ticked must show the toast and leave the picker open.
        a.findViewById(R.id.comfirm_btn).performClick();
        assertEquals("请选择单元！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
