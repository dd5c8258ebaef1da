/*
 * Checks the privacy menu and permissions screen. The menu's second entry should open
 * PermissActivity. Its six permission rows should show granted and refused permissions with
 * different wording. Tapping a permission row should open the system's app-details settings.
 */
package com.zenbevia.acaide.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.shop.PermissActivity;
import com.zenbevia.acaide.main.shop.PrivacyManagementActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Privacy settings and the app's permissions. */
public class PrivacyTest extends AppTest {

    @Test
    public void permissionsShowWhatIsGrantedAndOpenSettings() {
        PrivacyManagementActivity p = Robolectric.buildActivity(PrivacyManagementActivity.class).setup().get();
        ListView menu = p.findViewById(R.id.listview);
        // Row 1 is drawn fresh and clicked with its position and id both set to 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(PermissActivity.class.getName(), next.getComponent().getClassName());

        // Granted before the activity is built, so its rows are drawn with the camera already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissActivity a = Robolectric.buildActivity(PermissActivity.class, next).setup().get();
        ListView list = a.findViewById(R.id.colophon_elv);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("允许访问", style(list, 1));
        assertEquals("未允许访问", style(list, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Only the Intent's action is compared; the package it targets is not checked.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    /**
     * Reads the tv_style text of row i from a fresh view built by the adapter, with no layout pass
     * needed.
     */
    private static String style(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_style)).getText().toString();
    }
}
