/*
 * Makes two checks. The first delivers a BDLocation to a started LocationClient that has a
 * MyLocationListener, then waits until the listener has stored the city. It checks that the area
 * code is stored at city level. The second opens DialogMannager's add-picture dialog on a bare
 * FragmentActivity and follows both of its choices. The camera choice must start a capture Intent
 * whose output is a FileProvider URI to a file made in advance. The album choice must open
 * SelectPhotoActivity. PhotoNumsBean holds the number of pictures the dialog allows.
 */
package com.zenbevia.gps;

import static com.zenbevia.work.report.ReportTest.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.img.PhotoNumsBean;
import com.zenbevia.img.SelectPhotoActivity;
import com.zenbevia.logic.MyLocationListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The located city and its area code are kept; a picture is taken with the camera or chosen from the album. */
public class LocationPhotoTest extends AppTest {

    @Test
    public void locationKeepsCityAndAreaCode() {
        BDLocation here = new BDLocation();
        here.setCity("贵阳市");
        // The test expects this district code 520103 to be kept as 520100, the code of its city.
        here.setAdCode("520103");   // 云岩区
        LocationClient.setLocation(here);
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        client.registerLocationListener(new MyLocationListener());
        client.start();
        // The listener answers asynchronously, so the test waits on the stored city name before
        // reading adCode.
        idleUntil(() -> "贵阳市".equals(MyAppliaction.getTools().getValue("cityName")));
        assertEquals("520100", MyAppliaction.getTools().getValue("adCode"));   // the city's code
    }

    @Test
    public void takeOrChoosePictures() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogMannager photos = new DialogMannager(a);
        // Passing 3 sets the count PhotoNumsBean reports to 3.
        photos.showAddFileDialog(true, 3);
        assertEquals(3, PhotoNumsBean.getInstant().getNumber());
        // ReportTest.find looks under the dialog's view tree for the TextView with this text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "拍照").performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must use the app's FileProvider authority so the camera app can write to
        // it.
        assertEquals("com.zenbevia.guizhou.fileprovider", out.getAuthority());
        assertTrue(new File(photos.getFileName()).exists());   // where the camera will write the picture

        photos.showAddFileDialog(false, 0);   // one picture from the album
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "从相册选择").performClick();
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The count passed as 0 reads back as 1 for an album pick.
        assertEquals(1, PhotoNumsBean.getInstant().getNumber());
    }
}
