/*
 * Checks two rules of the problem book. The period picked in its settings becomes the period shown
 * on the book, and an expired trial blocks sending while the state filter still works. Each test
 * builds its own hospital with ProblemBookTest's ownHospital so the data do not mix; the view and
 * result helpers come from ReportTest.
 */
package com.zenbevia.work.problemBook;

import static com.zenbevia.work.problemBook.ProblemBookTest.*;
import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.dialog.AnswerPlatblemActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The problem book's rules: the default period, the state filter, sending is for customers in their trial. */
public class ProblemBookRulesTest extends AppTest {

    @Test
    public void settingChoosesTheDefaultPeriod() throws Exception {
        // The hospital needs no problems; only the period shown is checked.
        ownHospital("13806000041", "安顺市台账测试医院", "眼科病区");
        BookSetActivity set = Robolectric.buildActivity(BookSetActivity.class).setup().get();
        ((GridView) set.findViewById(R.id.time_filter_gv)).performItemClick(null, 2, 0);   // 本季
        set.findViewById(R.id.comfirmBtn).performClick();
        // Confirming the setting closes the settings screen.
        assertTrue(set.isFinishing());
        Calendar c = Calendar.getInstance();
        // Finds the quarter's first month, 1-based. In May, MONTH is 4, so 4 / 3 * 3 + 1 = 4,
        // which is April.
        int first = c.get(Calendar.MONTH) / 3 * 3 + 1;
        // Calendar months are 0-based, so first + 1 (5 in the example) is June, the quarter's last
        // month. That lets getActualMaximum give its day count, 30, for a period of
        // YYYY-04-01至YYYY-06-30.
        c.set(c.get(Calendar.YEAR), first + 1, 1);   // the quarter's last month
        String period = String.format("%d-%02d-01至%d-%02d-%02d", c.get(Calendar.YEAR), first, c.get(Calendar.YEAR), first + 2, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        PorblemBookActivity book = Robolectric.buildActivity(PorblemBookActivity.class).setup().get();
        assertEquals(period, text(book.getWindow().getDecorView(), R.id.tv_time_str));
    }

    @Test
    public void stateFilterAndExpiredTrial() throws Exception {
        check(ownHospital("13806000042", "凯里市台账测试医院", "口腔病区")[0], "皂液缺失");
        PorblemBookActivity book = open(1);
        // Writes an expiry in the past into local storage after the book has opened, so only the
        // send step sees it.
        new Tools(RuntimeEnvironment.getApplication()).putValue("expDate", "2020-01-01 00:00");   // the trial is over
        book.findViewById(R.id.tv_send).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "点选问题后发送").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.zenbevia.dialog.FristDialog);   // 试用时间已到期，申请体验？
        // The send button did not switch to its confirm-send state.
        assertNotEquals("确定发送", text(book.getWindow().getDecorView(), R.id.tv_send));

        book.findViewById(R.id.tv_screen).performClick();
        AnswerPlatblemActivity filter = next(book, AnswerPlatblemActivity.class);
        ((GridView) filter.findViewById(R.id.problem_gv)).performItemClick(null, 3, 0);   // 已生成督导本
        filter.findViewById(R.id.comfirmBtn).performClick();
        // Passes the filter screen's result back to the book.
        answer(book, filter);
        // The only problem is not at the chosen state, so the book shows its empty view.
        idleUntil(() -> book.findViewById(R.id.layout_empty).getVisibility() == android.view.View.VISIBLE);
    }
}
