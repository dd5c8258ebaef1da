/*
 * Checks the organisation tree in the control edition. A user given role "2" in centre 520000
 * should see the province centre as the first tree row. Tapping that row's details should open
 * OrganizationPersonnelActivity with code "520000", and that screen should list at least one
 * person besides its header rows. The edition flag is static, so the After method clears it before
 * later tests run.
 */
package com.zenbevia.acaide.sensory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.setting.UnitsTest;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** QC-centre organisation files and its experts (edition WebUrl.isControl). */
public class OrganizationFilesTest extends AppTest {

    @After
    public void reset() {
        WebUrl.isControl = false;
    }

    @Test
    public void centreTreeOpensItsExperts() throws Exception {
        WebUrl.isControl = true;
        UnitsTest.joinHospital("13800070301");
        QcCentreTest.grant(com.zenbevia.gk.MyAppliaction.getTools().getValue("user_id"), 520000, "2", true);
        OrganizationFilesActivity a = Robolectric.buildActivity(OrganizationFilesActivity.class).setup().get();
        RecyclerView tree = a.findViewById(R.id.rv);
        idleUntil(() -> tree.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no holders until it is measured and laid out; without these two
        // calls, findViewHolderForAdapterPosition(0) would return null.
        tree.measure(0, 0);
        tree.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder first = tree.findViewHolderForAdapterPosition(0);
        assertEquals("贵州省感控质控中心", ((TextView) first.itemView.findViewById(R.id.tv_less_name)).getText().toString());
        first.itemView.findViewById(R.id.ll_detils).performClick();
        Intent experts = shadowOf(a).getNextStartedActivity();
        assertEquals(OrganizationPersonnelActivity.class.getName(), experts.getComponent().getClassName());
        assertEquals("520000", experts.getStringExtra("code"));

        OrganizationPersonnelActivity p = Robolectric.buildActivity(OrganizationPersonnelActivity.class, experts).setup().get();
        ListView people = ((PullToRefreshListView) p.findViewById(R.id.personnel_lv)).getRefreshableView();
        idleUntil(() -> people.getAdapter() != null);
        // The adapter's count includes the header rows, so they are subtracted before checking for
        // a real entry.
        assertTrue(people.getAdapter().getCount() - people.getHeaderViewsCount() >= 1);
    }
}
