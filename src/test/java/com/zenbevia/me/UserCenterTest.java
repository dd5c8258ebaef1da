/*
 * Tests of the Me tab (UserCenterFragment) and of the activities its rows open. meTab hosts the
 * fragment in a bare FragmentActivity. After each row tap, the test builds the next activity from
 * the intent the host started. The share check decodes the QR bitmap with ZXing, compares the link
 * with the stored user_id, and checks that 复制链接 puts that same link on the clipboard.
 */
package com.zenbevia.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbevia.acaide.main.fragment.UserCenterFragment;
import com.zenbevia.acaide.main.setting.ColophonActivity;
import com.zenbevia.acaide.main.setting.ShareActivity;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each test starts from hospitalAdmin with its own phone number, so the tests never share an
 * account.
 */
public class UserCenterTest extends AppTest {

    /** Signs in and creates a hospital (the creator is its admin), keeping the user as the server then holds him. */
    static void hospitalAdmin(String phone) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        // The hospital is named 医院 plus the phone number, which is the text the Me tab and the
        // share page are expected to show.
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", "医院" + phone).put("checkExist", 0));
        // Saves fresh getUserInfo data rather than the join response, so the local user reflects
        // the new hospital.
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
    }

    static UserCenterFragment meTab(FragmentActivity host) {
        UserCenterFragment f = new UserCenterFragment();
        // commitNow attaches the fragment and creates its view synchronously, so its views can be
        // found as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Me tab shows the hospital and the trial honestly; 会员服务 tells the same; the points mall opens;
     *  我的分享 shows the invitation link as a QR code and copies it. */
    @Test
    public void meTabTrialAndPointsMall() throws Exception {
        hospitalAdmin("13880000301");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        meTab(host);
        assertEquals("医院13880000301", text(host, R.id.hopital_txt));
        assertEquals("已认证", text(host, R.id.tv_state));
        // The pattern accepts 14 or 15 days of trial left, for example 剩余试用时间：15天.
        assertTrue(text(host, R.id.tv_time), text(host, R.id.tv_time).matches("剩余试用时间：1[45]天"));

        ListView about = host.findViewById(R.id.lv_about_item);
        // Row 2 of the about list is 会员服务.
        about.performItemClick(null, 2, 2);
        Intent vip = shadowOf(host).getNextStartedActivity();
        VipTipsActivity v = Robolectric.buildActivity(VipTipsActivity.class, vip).setup().get();
        assertTrue(text(v, R.id.tv_state), text(v, R.id.tv_state).matches("试用中，剩余1[45]天"));

        about.performItemClick(null, 3, 3);
        // The mall row starts its activity asynchronously; peeking leaves the intent in the queue
        // for the next line.
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent mall = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportWebViewDemo.class.getName(), mall.getComponent().getClassName());
        // The mall URL is built on the gk.server system property, followed by /h5/duiba?uid=.
        assertTrue(mall.getStringExtra("url"), mall.getStringExtra("url").startsWith(System.getProperty("gk.server") + "/h5/duiba?uid="));
        ReportWebViewDemo page = Robolectric.buildActivity(ReportWebViewDemo.class, mall).setup().get();
        // The page's WebView loaded exactly the URL passed in the intent.
        assertEquals(mall.getStringExtra("url"), shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());

        // 我的分享: the QR code and 复制链接 carry the same invitation link
        about.performItemClick(null, 0, 0);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("医院13880000301", text(share, R.id.tv_share_title));
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // px receives one ARGB value per pixel, row by row, width times height in all.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // read as the generated, unrotated code it is (the finder search missed ~1 link in 30; the port changes each run)
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        String me = new Tools(share).getValue("user_id");
        // The link must point to /h5/invite on the same server and carry the stored user_id; an
        // empty id is rejected, because "userId=" alone would always match.
        assertTrue(link, !me.isEmpty() && link.startsWith(System.getProperty("gk.server") + "/h5/invite?") && link.contains("userId=" + me));
        share.findViewById(R.id.btn_share).performClick();
        ArrayList<View> copy = new ArrayList<>();
        // Looks up the 复制链接 option by its text in the share dialog's window and taps the first
        // view that matches.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "复制链接", View.FIND_VIEWS_WITH_TEXT);
        copy.get(0).performClick();
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** 服务单元 lists the modules with their open state; the version row opens the version notes. */
    @Test
    public void serviceUnitsAndVersionNotes() throws Exception {
        hospitalAdmin("13880000302");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        meTab(host);
        ListView security = host.findViewById(R.id.lv_security_item);
        // Row 1 of the security list opens the module list (服务单元).
        security.performItemClick(null, 1, 1);
        Intent modules = shadowOf(host).getNextStartedActivity();
        assertEquals(SystemModuleActivity.class.getName(), modules.getComponent().getClassName());
        SystemModuleActivity m = Robolectric.buildActivity(SystemModuleActivity.class, modules).setup().get();
        ListView lv = m.findViewById(R.id.lv_module);
        assertTrue(lv.getAdapter().getCount() > 0);
        // Builds row 0's view straight from the adapter, with lv as the parent, to read its state
        // label.
        String state = ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_state)).getText().toString();
        // The state is either exactly 已开通 or starts with 未开通 followed by further text.
        assertTrue(state, state.equals("已开通") || state.startsWith("未开通"));

        Thread.sleep(600); // the list ignores a second tap within 500 ms
        security.performItemClick(null, 2, 2);
        ColophonActivity c = Robolectric.buildActivity(ColophonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView notes = c.findViewById(R.id.colophon_elv);
        idleUntil(() -> notes.getAdapter().getCount() > 0);
        // There must be at least two version notes; the first item's text is the failure message.
        assertTrue(notes.getAdapter().getItem(0).toString(), notes.getAdapter().getCount() >= 2);
    }
}
