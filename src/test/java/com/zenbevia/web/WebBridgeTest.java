package com.zenbevia.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.version.WebUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebBridgeTest extends AppTest {

    static ShadowWebView page(BaseWebActivity a) {
        return shadowOf((android.webkit.WebView) a.webView.getView());
    }

    /** J24: a study page on the server loads; the page asks the bridge for the user and for the review list. */
    @Test
    public void webMainPageAndBridge() throws Exception {
        signIn("13880000001");
        String url = WebUrl.STUDY_KS + "?x=1";
        WebMainActivity a = Robolectric.buildActivity(WebMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebMainActivity.class).putExtra("url", url).putExtra("title", "学习")).setup().get();
        ShadowWebView web = page(a);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(url.startsWith(System.getProperty("gk.server")));

        CommonWebInter.StudyJs gk = (CommonWebInter.StudyJs) web.getJavascriptInterface("gk");
        gk.request("showUser");
        idleUntil(() -> web.getLastLoadedUrl().startsWith("javascript:showUser("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"mobile\":\"13880000001\""));

        gk.startType("reviewed");
        assertEquals(PersonnelReviewedActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
