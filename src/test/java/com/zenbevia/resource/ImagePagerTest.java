/*
 * A test of ImagePagerActivity paging through three pictures, starting at index 1. Two of them are
 * the fileId of a PNG uploaded to the backend by upload, and one is the name f1.jpg. shown finds
 * the ImageDetailFragment whose menu is visible, the mark a pager adapter sets on its current
 * page, and returns that page's image view.
 */
package com.zenbevia.resource;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pictures full screen, one page each, with the page number. */
public class ImagePagerTest extends AppTest {

    /** A picture on the file server, as the app uploads it; its fileId. */
    static String upload() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A blank 8x8 ARGB bitmap compressed as PNG; the quality argument has no effect on PNG
        // output.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The file name goes in the query string, and the body is the raw PNG bytes.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(com.zenbevia.backend.Backend.url() + "/upload?fileName=p.png").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(png.toByteArray());
        // The reply is read as UTF-8 JSON, and the id is taken from data.fileId.
        return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data").getString("fileId");
    }

    static ImageView shown(ImagePagerActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ImageDetailFragment && f.isMenuVisible()) return f.getView().findViewById(R.id.image);
        return null;
    }

    @Test
    public void pagesThroughPictures() throws Exception {
        String pic = upload();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, new String[]{"f1.jpg", pic, pic})
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1);
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, it).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        TextView indicator = a.findViewById(R.id.indicator);
        // The pager opens at the index passed in the intent.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idleUntil(() -> true);
        // The indicator shows the 1-based page over the count: index 2 of 3 gives "3/3".
        assertEquals("3/3", indicator.getText().toString());
        ImageView shown = shown(a);
        // Waits until the uploaded picture has loaded as a bitmap.
        idleUntil(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);   // the picture from the file server
    }
}
