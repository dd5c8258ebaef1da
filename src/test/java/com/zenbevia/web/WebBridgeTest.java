package com.zenbevia.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.main.MainScreenTest;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J24: the H5 pages and what they ask of the app through window.gk. */
public class WebBridgeTest extends AppTest {

    @Test
    public void pagesGetTheUserAndOpenNativeScreens() throws Exception {
        MainScreenTest.hospitalUser("13800190601", "网页医院");
        String userId = new com.zenbevia.utils.Tools(RuntimeEnvironment.getApplication()).getValue("user_id");

        WebMainActivity main = Robolectric.buildActivity(WebMainActivity.class, page(WebMainActivity.class, WebUrl.MY_CUSTOMER_URL)).setup().get();
        assertEquals(WebUrl.MY_CUSTOMER_URL, loaded(main.webView));
        CommonWebInter.StudyJs study = (CommonWebInter.StudyJs) gk(main.webView);
        study.request("onUser");
        assertTrue(answered(main.webView, "javascript:onUser('").contains("\"userId\":\"" + userId + "\""));
        study.startCH(400341, "WS", "督导本");
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(400341, sheet.getIntExtra("toolsId", 0));

        WorkWebActivity work = Robolectric.buildActivity(WorkWebActivity.class, page(WorkWebActivity.class, WebUrl.NEED_WHC_URL)).setup().get();
        ((CommonWebInter.MainWorkjs) gk(work.webView)).request("onUser");
        assertTrue(answered(work.webView, "javascript:onUser('").contains(userId));

        ReportWebViewDemo report = Robolectric.buildActivity(ReportWebViewDemo.class, page(ReportWebViewDemo.class, WebUrl.MY_CUSTOMER_URL)).setup().get();
        ((CommonWebInter.ReportJs) gk(report.webView)).request("getData");
        assertTrue(answered(report.webView, "javascript:getData('").contains(userId));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HandCaculateFragment hand = new HandCaculateFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hand).commitNow();
        assertTrue(loaded(hand.webView).contains("entryId=AllDataCount"));
        ((CommonWebInter.HandReportJs) gk(hand.webView)).request("getData");
        assertTrue(answered(hand.webView, "javascript:getData('").contains(userId));
    }

    static Intent page(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    static android.webkit.WebView inner(com.tencent.smtt.sdk.WebView web) {
        return (android.webkit.WebView) web.getView();
    }

    static Object gk(com.tencent.smtt.sdk.WebView web) {
        return shadowOf(inner(web)).getJavascriptInterface("gk");
    }

    static String loaded(com.tencent.smtt.sdk.WebView web) {
        return shadowOf(inner(web)).getLastLoadedUrl();
    }

    /** The javascript: call the app made back into the page. */
    static String answered(com.tencent.smtt.sdk.WebView web, String prefix) {
        idleUntil(() -> loaded(web).startsWith(prefix));
        return loaded(web);
    }
}
