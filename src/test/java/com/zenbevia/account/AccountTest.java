package com.zenbevia.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenbevia.gk.AppTest;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;


import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Helpers of the account tests: taps past the app's double-tap guard, the code boxes, toasts, next screen. */
public abstract class AccountTest extends AppTest {

    /** A user's tap: the guard (ClickUtils, a static of elapsed time) is told the last tap was long ago. */
    static void tap(View v) {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so it is set with a null target. 0 puts the last tap far in the
            // past.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // The posted work of the click runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the code into a VerificationCodeInputView (its EditText over the boxes). */
    static void typeCode(View codeView, String code) {
        ((EditText) ((ViewGroup) codeView).getChildAt(1)).setText(code);
    }

    static String toast() {
        // Toasts posted to the main looper are shown only once it has run.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Class name of the next screen the activity started (null if none). */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Runs the looper until a screen is started; returns the one on top (the last started: the recorder keeps
     * the newest first) and forgets the others of the same start (e.g. the main screen under it).
     */
    static Intent awaitStart(Activity a) {
        Intent[] got = new Intent[1];
        idleUntil(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return got[0];
    }
}
