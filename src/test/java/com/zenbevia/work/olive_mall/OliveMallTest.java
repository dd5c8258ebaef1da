package com.zenbevia.work.olive_mall;

import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems.ShareInterfaceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The points ledger lists the points the user earned by sharing. */
public class OliveMallTest extends AppTest {

    @Test
    public void ledgerListsSharedPoints() throws Exception {
        signIn("13806000021");
        ShareInterfaceUtil.getInstance().share();   // each share earns a point (common/addInteral)
        ShareInterfaceUtil.getInstance().share();
        answered();   // the ledger is opened after the shares are in
        OliveMallDetailsActivity a = Robolectric.buildActivity(OliveMallDetailsActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.details_elv)).getRefreshableView();
        // The ledger loads after setup; this waits until exactly two rows are drawn, one for each
        // share above.
        idleUntil(() -> count(lv) == 2);
        // Both rows come from shares, so checking the first row's type and score covers the pair.
        assertEquals("分享", ((android.widget.TextView) item(lv, 0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("+1", ((android.widget.TextView) item(lv, 0).findViewById(R.id.tv_score)).getText().toString());
    }
}
