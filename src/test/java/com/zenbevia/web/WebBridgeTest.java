package com.zenbevia.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.utils.EventManager;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.Steps;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebBridgeTest extends AppTest {

    static ShadowWebView page(BaseWebActivity a) {
        // The web view wrapper's view is the platform WebView, whose shadow records the loaded
        // URLs and bridges.
        return shadowOf((android.webkit.WebView) a.webView.getView());
    }

    /** A study page on the server loads; the page asks the bridge for the user and for the review list. */
    @Test
    public void webMainPageAndBridge() throws Exception {
        signIn("13880000001");
        // The query part must survive into the loaded URL unchanged.
        String url = WebUrl.STUDY_KS + "?x=1";
        WebMainActivity a = Robolectric.buildActivity(WebMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebMainActivity.class).putExtra("url", url).putExtra("title", "学习")).setup().get();
        ShadowWebView web = page(a);
        assertEquals(url, web.getLastLoadedUrl());
        // Pages come from the backend set in the gk.server property.
        assertTrue(url.startsWith(System.getProperty("gk.server")));

        // Pages reach the app through the bridge registered as "gk".
        CommonWebInter.StudyJs gk = (CommonWebInter.StudyJs) web.getJavascriptInterface("gk");
        gk.request("showUser");
        // The bridge answers by loading a javascript: URL that calls showUser with the user as
        // JSON.
        idleUntil(() -> web.getLastLoadedUrl().startsWith("javascript:showUser("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"mobile\":\"13880000001\""));

        // startType "reviewed" opens the personnel review list.
        gk.startType("reviewed");
        assertEquals(PersonnelReviewedActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The work page (tools page by default) keeps what it caches and hands it back on its callback; it closes on finish_activity. */
    @Test
    public void workPageCache() throws Exception {
        signIn("13880000002");
        WorkWebActivity a = Robolectric.buildActivity(WorkWebActivity.class).setup().get();
        ShadowWebView web = page(a);
        // With no URL given, the tools page loads.
        idleUntil(() -> WebUrl.TOOLS_WEB.equals(web.getLastLoadedUrl()));
        CommonWebInter.MainWorkjs gk = (CommonWebInter.MainWorkjs) web.getJavascriptInterface("gk");
        // The arguments are type, key and value. getCache answers by calling the function named by
        // the key, with the value quoted: draft('{a:1}').
        gk.saveCache("WS", "draft", "{a:1}");
        gk.getCache("WS", "draft");
        idleUntil(() -> "javascript:draft('{a:1}')".equals(web.getLastLoadedUrl()));
        // Any sender works, including the empty one. Only the event name "finish_activity"
        // matters.
        EventManager.getInstance().notify("", "finish_activity");   // as a finished supervision guide sends it
        assertTrue(a.isFinishing());
    }

    /** The monthly hand-hygiene statistics page picks a unit natively and gets it back on chooseKs. */
    @Test
    public void handStatsPicksUnit() throws Exception {
        Steps.joinHospital("13880000003", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HandCaculateFragment f = new HandCaculateFragment();
        // commitNow makes the fragment's view and its loaded page exist before the checks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowWebView web = shadowOf((android.webkit.WebView) f.webView.getView());
        assertEquals(WebUrl.TOOLS_WEB + "/?entryId=AllDataCount", web.getLastLoadedUrl());

        ((CommonWebInter.HandReportJs) web.getJavascriptInterface("gk")).selectTheUnit("", "", "", true);
        Steps.pickWard(host, "内科一病区");
        idleUntil(() -> web.getLastLoadedUrl().startsWith("javascript:chooseKs("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("内科一病区"));
    }

    /** A page asking for an authenticated user gets no callback while the user is not in a hospital: a dialog sends him to join / authenticate. */
    @Test
    public void authCheckWithoutHospital() throws Exception {
        signIn("13880000004");
        String url = WebUrl.STUDY_KS;
        WebMainActivity a = Robolectric.buildActivity(WebMainActivity.class, new Intent().putExtra("url", url)).setup().get();
        ShadowWebView web = page(a);
        ((CommonWebInter.StudyJs) web.getJavascriptInterface("gk")).showIsAuth("goOn");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No javascript callback was loaded: the page is still the first URL.
        assertEquals(url, web.getLastLoadedUrl());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((android.widget.TextView) d.findViewById(com.zenbevia.gk.R.id.titleTv)).getText().toString().startsWith("您还未"));
    }
}
