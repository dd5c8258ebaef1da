/*
 * Drives SplashActivity with Robolectric through the privacy dialog, the guide pager and the
 * routing to the first screen. What the splash shows depends on stored values: the privacy consent
 * flag and isfirst. The first test starts with neither and checks that both are written. The last
 * test stores both beforehand to skip the dialog and guides. WebUrl.isControl is a static switch
 * of the edition, so it is reset after every test.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

/** The start - privacy consent, the guide pages of the first run, then the edition's first screen. */
public class SplashTest extends AppTest {

    @After
    public void edition() {
        // The static outlives the test, so it is reset here; otherwise the control edition would
        // carry into the next test.
        WebUrl.isControl = false;
    }

    @Test
    public void firstRunConsentGuidesThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Accepting is the btn_enter button of the privacy dialog, which is the latest dialog once
        // setup has run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // Advances the main looper's clock by 2 s, so delayed steps of the splash run before the
        // pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // There are four guide pages. Each tap on a page's picture moves on by one, and the tap on
        // the fourth starts the next screen.
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            tapMiddle(splash); // the page's picture
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll(); // the pager settles on the next page (Robolectric draws no frames to drive it)
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Tools tools = new Tools(RuntimeEnvironment.getApplication());
        assertEquals(true, tools.getValue_boolean(Constants.SP_PRIVACY));
        // Both values are written by the time the guides end: consent true and isfirst "1".
        assertEquals("1", tools.getValue("isfirst"));
    }

    /** The user refuses the privacy terms on the first dialog: the consent is not stored, the next dialog shows. */
    @Test
    public void refusingPrivacyIsNotStoredAsConsent() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        // Runs the posted work so the refusal's follow-up dialog is already shown when it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, new Tools(RuntimeEnvironment.getApplication()).getValue_boolean(Constants.SP_PRIVACY));
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing()); // the "still refuse" dialog
    }

    /** A finger tap in the middle of the screen. */
    private static void tapMiddle(Activity activity) {
        // Taps at the centre of the decor view, where the guide picture lies.
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart read as a click, not a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void controlEditionWithoutTokenGoesToLogin() {
        // Reset by edition() after the test.
        WebUrl.isControl = true;
        Tools tools = new Tools(RuntimeEnvironment.getApplication());
        // Stored consent and isfirst "1" skip the dialog and the guides. No token is stored, so
        // the control edition routes to login.
        tools.putValue(Constants.SP_PRIVACY, true);
        tools.putValue("isfirst", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
