/*
 * Walks the app from the launcher splash screen through up to four screens and prints the visible
 * texts of each activity and dialog. On each step it taps a showing dialog's enter button and lets
 * the main looper run. It then taps through any first-run guide pager by its picture. Whichever
 * activity was started next is built from its recorded intent, and the walk ends when nothing is
 * started.
 */
package com.zenbevia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.SplashActivity;
import com.zenbevia.gk.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs the app the way Android would - the Application (MyAppliaction, created by the
 * host from the manifest), then the launcher SplashActivity - with the backend stand-in running, and prints
 * what each screen shows. Not a test: no assertions; surefire leaves it out unless asked for by name.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + " (backend stand-in at " + System.getProperty("gk.server") + ")");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four steps cap the walk, so screens that keep starting one another cannot loop without
        // end.
        for (int step = 0; step < 4 && activity != null; step++) {
            show(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
                View enter = dialog.findViewById(com.zenbevia.gk.R.id.btn_enter);
                if (enter != null) {
                    System.out.println("   -> tap \"" + ((TextView) enter).getText() + "\"");
                    enter.performClick();
                }
            }
            idleUntil(() -> true);
            // Advancing the main looper a further five seconds lets posts delayed by up to that
            // long run before the started intent is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            Intent next = shadowOf(activity).getNextStartedActivity();
            View pager = activity.findViewById(com.zenbevia.gk.R.id.viewpager);
            // At most four guide pages are tapped. The loop stops as soon as a tap starts an
            // activity, or when the view is not a ViewPager with an adapter.
            for (int page = 0; next == null && pager instanceof ViewPager
                    && ((ViewPager) pager).getAdapter() != null && page < 4; page++) {
                // the guide pages of the first run: tap the picture to go on
                int current = ((ViewPager) pager).getCurrentItem();
                System.out.println("   guide page " + (current + 1) + " -> tap");
                // The current page's view is found by a tag equal to its position index, so the
                // picture tapped is the one on the page now shown.
                pager.findViewWithTag(current).findViewById(com.zenbevia.gk.R.id.img).performClick();
                idleUntil(() -> true);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // When no activity was started, the current screen is printed once more to show its
            // state after the taps, and the walk stops.
            if (next == null) {
                show(activity);
                break;
            }
            System.out.println("   -> starts " + next.getComponent().getClassName());
            try {
                // The next screen is built with the started intent itself, so its extras reach
                // that activity as they would on a device.
                activity = (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }

    /** The texts of the visible TextViews under a view. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not visible is skipped together with all of its children, so only what
        // the user could see gets printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Each non-empty text is bracketed and its newlines are turned into spaces, so a
            // screen prints on one line; for example, "A\nB" becomes "[A B] ".
            if (t != null && t.length() > 0) sb.append('[').append(t.toString().replace('\n', ' ')).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
