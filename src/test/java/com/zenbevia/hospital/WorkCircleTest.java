/*
 * Signs in, places SortByNewFragment in a plain FragmentActivity, waits for the latest questions
 * and finds a question with answers by its title. It then opens that question's detail and likes
 * and unlikes the first answer. The like label is compared as text: it reads 赞 N before the first
 * tap and 已赞 N+1 after it, and a second tap must bring back the exact text from before.
 */
package com.zenbevia.hospital;

import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.descover.SortByNewFragment;
import com.zenbevia.hospital.workcircle.QuetionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The latest questions of the work circle; a question's answers, liked and unliked. */
public class WorkCircleTest extends AppTest {

    @Test
    public void latestQuestionsAndLikeAnAnswer() throws Exception {
        signIn("13806000061");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SortByNewFragment()).commitNow();
        ListView questions = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        // Waits until the list has loaded more than one entry.
        idleUntil(() -> count(questions) > 1);
        String title = "速干手消毒剂开启后有效期是多久？";   // a question with answers
        int p = 0;
        while (!title.equals(text(item(questions, p), R.id.tv_title))) p++;
        // The list's header views come before the items in the positions performItemClick uses, so
        // the header count is added to p.
        questions.performItemClick(null, questions.getHeaderViewsCount() + p, 0);
        // The detail screen must be the next activity started from the host.
        QuetionDetailActivity detail = next(host, QuetionDetailActivity.class);
        assertEquals(title, text(detail.getWindow().getDecorView(), R.id.tv_title));
        ListView answers = detail.findViewById(R.id.answer_list);
        idleUntil(() -> answers.getCount() > 0);
        String before = text(item(answers, 0), R.id.tv_like);
        assertTrue(before, before.startsWith("赞 "));
        item(answers, 0).findViewById(R.id.tv_like).performClick();
        idleUntil(() -> text(item(answers, 0), R.id.tv_like).startsWith("已赞 "));
        // substring(2) drops 赞 and its space, and substring(3) drops 已赞 and its space. If the
        // label read 赞 5, for example, the liked label must read 已赞 6.
        assertEquals(Integer.parseInt(before.substring(2)) + 1, Integer.parseInt(text(item(answers, 0), R.id.tv_like).substring(3)));
        item(answers, 0).findViewById(R.id.tv_like).performClick();   // tap again: unliked
        // Polls until the label again matches the text from before the first tap, which is both
        // the word and the count.
        idleUntil(() -> text(item(answers, 0), R.id.tv_like).equals(before));
    }
}
