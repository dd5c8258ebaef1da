package com.zenbevia.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.main.MainScreenTest;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J27: the Me tab, its entries (membership, points mall, organisation units). */
public class UserCenterTest extends AppTest {

    @Test
    public void meTabShowsTrialAndOpensItsEntries() throws Exception {
        MainScreenTest.hospitalUser("13800190501", "我的医院");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        idleUntil(() -> main.findViewById(R.id.lv_about_item) != null);
        String me = MainScreenTest.texts(main.findViewById(R.id.me_scorll));
        assertTrue(me, me.contains("[测试员] [已认证] [我的医院]") && me.matches(".*\\[剩余试用时间：1[45]天\\].*"));

        ListView about = main.findViewById(R.id.lv_about_item);
        about.performItemClick(about.getChildAt(2), 2, 2); // 会员服务
        Intent vip = shadowOf(main).getNextStartedActivity();
        VipTipsActivity tips = Robolectric.buildActivity(VipTipsActivity.class, vip).setup().get();
        assertTrue(((TextView) tips.findViewById(R.id.tv_state)).getText().toString().matches("试用中，剩余1[45]天"));

        about.performItemClick(about.getChildAt(3), 3, 3); // 积分商城: duiba/getDuiBaLoginUrl
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportWebViewDemo.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getStringExtra("url").contains("/h5/duiba?uid="));

        GridView hospital = main.findViewById(R.id.gv_hosption_item);
        hospital.performItemClick(hospital.getChildAt(1), 1, 1); // 组织单元: user/checkUserPermissions, one branch
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent units = shadowOf(main).getNextStartedActivity();
        assertEquals(OrganizationUnitActivity.class.getName(), units.getComponent().getClassName());
        assertEquals("本院", units.getStringExtra("branchName"));
    }
}
