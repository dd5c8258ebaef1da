/*
 * Reads the device contacts into MyContactsVo entries, and sends chosen mobile numbers for a batch
 * invitation through UserHttps under USER_INVATEUSERSBYMOBLIES. The presenter is its own
 * RequestInterface: each callback closes the ContactView dialog and forwards the result. Unlike
 * the code-login presenters, these callbacks and both public actions call contactView with no null
 * check. They therefore need attachView to have run, and detachView not yet.
 */
package com.zenbevia.acaide.account.prester.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.ContactPresenter;
import com.zenbevia.acaide.account.view.ContactView;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.MyContactsVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactImpl implements ContactPresenter , RequestInterface {

    ContactView contactView;
    UserHttps mUserHttps;

    @Override
    public void attachView(ContactView view) {
        this.contactView=view;
        mUserHttps=UserHttps.getInstace();
    }

    @Override
    public void detachView() {
        this.contactView=null;
    }

    @Override
    public void onRequestSucesss(int what, JSONObject response) {

        contactView.dismissDialog();
        contactView.onRequestSucesss(what,response);
    }

    @Override
    public void onRequestErro(String res, int requestCode) {

        contactView.dismissDialog();
        contactView.onRequestErro(res,requestCode);
    }

    @Override
    public void onRequestFail(int requestCode) {

        contactView.dismissDialog();
        contactView.onRequestFail(requestCode);
    }


    public static final int USER_INVATEUSERSBYMOBLIES = 0x13;

    @Override
    public void invateUsersByMoblies(List<String> mobileList) {
        // The dialog is shown before the send; each of the three callbacks closes it.
        contactView.showDialog();
        mUserHttps.invateUsersByMoblies( mobileList,this,USER_INVATEUSERSBYMOBLIES);
    }

    /**
     * 获取手机上所有联系人简介
     */
    public ArrayList<MyContactsVo> getAllContacts(Context context) {
        // ContentResolver queries run synchronously on the calling thread; the dialog is shown
        // here and closed only after every cursor has been read.
        contactView.showDialog();
        ArrayList<MyContactsVo> mContactsNumberList = new ArrayList<>();
        // 获取内容解析者对象

        ContentResolver resolver = context.getContentResolver();

        // A null projection, selection and sort return every contact with all columns, one row per
        // contact.
        Cursor cursor = resolver.query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        while (cursor.moveToNext()) {
            MyContactsVo contactsinfo = new MyContactsVo();

            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            contactsinfo.setName(name);
            //通过id查询contactsContract.CommonDataKinds.Phone表
            Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
            // Each phone row overwrites the previous one, so the entry keeps only the contact's
            // last number, with dashes and spaces removed; for example "12-34 56" becomes
            // "123456".
            while (phoneCursor.moveToNext()) {
                String user_number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactsinfo.setPhone(user_number.replace("-", "").replace(" ", ""));

            }

           // Selects this contact's rows of the Nickname MIME type, binding the id as a query
           // argument; the value read below is Nickname.NAME.
           Cursor noteCur = resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{
                            ContactsContract.Data._ID,
                            ContactsContract.CommonDataKinds.Note.NOTE},
                    ContactsContract.Data.CONTACT_ID
                            + "=?"
                            + " AND "
                            + ContactsContract.Data.MIMETYPE
                            + "='"
                            + ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
                            + "'", new String[]{id}, null);

            String noteString = "";
            // As with phones, each nickname overwrites the last, so only the final one stays on
            // the entry; each is also logged under the tag "note:".
            if (noteCur.moveToFirst()) {
                do {
                    noteString = noteCur.getString(noteCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                    contactsinfo.setNote(noteString);
                    String  note="note:";
                    Log.i(note, noteString);
                } while (noteCur.moveToNext());
            }

            // Contacts whose phone is empty are left out of the result, even though their nickname
            // lookup has already run.
            if (!AbStrUtil.isEmpty(contactsinfo.getPhone())) {
                mContactsNumberList.add(contactsinfo);
            }
            // Both per-contact cursors are closed on every pass, whether or not the entry was
            // kept.
            phoneCursor.close();
            noteCur.close();
        }
      contactView.dismissDialog();
        cursor.close();
        return mContactsNumberList;
    }
}
