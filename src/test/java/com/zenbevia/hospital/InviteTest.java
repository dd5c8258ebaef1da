/*
 * Tests the two ways of inviting colleagues from InvitedActivity, each picked by tapping a grid
 * cell by its position. In the QR-code route, the code's bitmap is read from the dialog, turned
 * into pixels and decoded with ZXing, and the test checks the link it holds. In the contacts
 * route, PhoneBook is registered as the contacts provider and both contact permissions are granted
 * before ContactActivity opens. Contacts are then picked from the list and from the search dialog,
 * and the SMS is sent. The search dialog's result is passed back to ContactActivity by hand with
 * receiveResult, against the intent saved when the search started.
 */
package com.zenbevia.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbevia.acaide.account.ContactActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.dialog.ContactDialogActivity;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Invite colleagues with the QR code of the invitation link, or by SMS to phone contacts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the logo is really drawn into the code
public class InviteTest extends HospitalCase {

    @Test
    public void qrCodeCarriesInvitation() throws Exception {
        // The member's id from the data object is the value the decoded link must carry as userId.
        JSONObject me = member("13820000401", 1).getJSONObject("data");
        InvitedActivity activity = open(InvitedActivity.class, null);
        ((GridView) activity.findViewById(R.id.gv_invited)).performItemClick(null, 1, 0); // 二维码邀请
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels writes one int per pixel, row after row, using the bitmap width as the stride.
        // A 300 by 300 bitmap, for example, needs 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint tells ZXing the image holds only the code, so it reads the modules
        // directly instead of searching for the code in a larger picture.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The expected prefix is built from the gk.server system property, so the check follows
        // whichever server the run is pointed at. Passing link as the message shows the decoded
        // text if the check fails.
        assertTrue(link, link.startsWith(System.getProperty("gk.server") + "/h5/invite"));
        assertTrue(link, link.contains("userId=" + me.getLong("id")));
    }

    @Test
    public void inviteFromPhoneContacts() throws Exception {
        member("13820000402", 1);
        // Registers PhoneBook under the contacts authority so that queries on the Contacts and
        // Phone URIs reach it. This has to happen before ContactActivity is opened.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // Both contact permissions are granted before any screen opens, so a permission check on
        // the contact screens finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        InvitedActivity invited = open(InvitedActivity.class, null);
        ((GridView) invited.findViewById(R.id.gv_invited)).performItemClick(null, 2, 0); // 添加手机联系人
        // The intent that the grid tap started is used to build ContactActivity.
        ContactActivity activity = open(ContactActivity.class, shadowOf(invited).getNextStartedActivity());
        RecyclerView contacts = activity.findViewById(R.id.recycler_list);
        // Three rows, one for each PEOPLE entry that PhoneBook returns for the Contacts URI.
        assertEquals(3, contacts.getAdapter().getItemCount());
        // Selects the first contact. Together with the contact picked through the search, this
        // makes the count 已选2个 checked below.
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the search finds the others
        activity.findViewById(R.id.tv_cnname).performClick();
        // The search intent is kept so that the dialog's result can be delivered back against it.
        Intent search = forResult(activity);
        ContactDialogActivity dialog = open(ContactDialogActivity.class, search);
        // The key 1390000 occurs only in the two numbers that start with 139, one of them written
        // with spaces. The count of two relies on the screen matching that spaced number as well.
        type(dialog.getWindow().getDecorView(), R.id.tv_cnname, "1390000");
        ListView found = dialog.findViewById(R.id.lv_content);
        assertEquals(2, found.getCount());
        // Picks the second match. Committing then sets this choice as the dialog's result.
        found.performItemClick(null, 1, 0);
        dialog.findViewById(R.id.btn_commit).performClick();
        // Delivers the dialog's result code and intent to ContactActivity as the reply to the
        // search request.
        shadowOf(activity).receiveResult(search, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(shows(activity.findViewById(R.id.tv_number), "已选2个"));

        activity.findViewById(R.id.btn_commit).performClick();
        // Polls until a dialog is showing and its text says the invitation SMS was sent.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && shows(dialog(), "邀请短信已发送"));
    }

    /** The phone's address book: three people, each with one number. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each row holds an id, a display name and a number. The numbers are written three ways:
         * with dashes, with spaces and as plain digits.
         */
        static final String[][] PEOPLE = {{"1", "张三", "138-2000-0499"}, {"2", "李四", "139 0000 0498"}, {"3", "王五", "13900000497"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI decides the columns. The Contacts URI gives the id and name of every person.
            // The Phone URI gives the number of each person whose id ends the selection. Any other
            // URI gets id and nickname columns and no rows.
            boolean people = uri.equals(Contacts.CONTENT_URI), phones = uri.equals(Phone.CONTENT_URI);
            MatrixCursor c = new MatrixCursor(people ? new String[]{Contacts._ID, Contacts.DISPLAY_NAME}
                    : phones ? new String[]{Phone.NUMBER} : new String[]{Contacts._ID, Nickname.NAME});
            for (String[] p : PEOPLE)
                if (people) c.addRow(new Object[]{p[0], p[1]});
                else if (phones && selection.endsWith("=" + p[0])) c.addRow(new Object[]{p[2]});
            return c;
        }

        /**
         * onCreate returns true so the provider counts as loaded. The write methods do nothing,
         * because the tests only read contacts.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
