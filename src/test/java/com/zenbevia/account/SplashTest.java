package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.SplashActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.Constants;
import com.zenbevia.version.WebUrl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J1: the start - privacy consent, the guide pages of the first run, then the edition's first screen. */
public class SplashTest extends AppTest {

    @After
    public void edition() {
        WebUrl.isControl = false;
    }

    @Test
    public void firstRunConsentGuidesThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = splash.findViewById(R.id.viewpager);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            pager.findViewWithTag(page).findViewById(R.id.img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Tools tools = new Tools(RuntimeEnvironment.getApplication());
        assertEquals(true, tools.getValue_boolean(Constants.SP_PRIVACY));
        assertEquals("1", tools.getValue("isfirst"));
    }

    @Test
    public void controlEditionWithoutTokenGoesToLogin() {
        WebUrl.isControl = true;
        Tools tools = new Tools(RuntimeEnvironment.getApplication());
        tools.putValue(Constants.SP_PRIVACY, true);
        tools.putValue("isfirst", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
