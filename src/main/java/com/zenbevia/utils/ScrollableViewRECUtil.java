/*
 * Renders a LinearLayout or ListView into a bitmap, shrinks a bitmap's JPEG encoding, and saves a
 * rendered layout as a JPEG on external storage. savePic links these steps: it creates a folder
 * under the external storage root and draws the layout through getBitmapByView. It then writes the
 * image at quality 90, registers the file with MediaStore and broadcasts a media-scan intent for
 * it. compressImage works on its own and returns a new bitmap decoded from the compressed bytes.
 * The rendering methods size the bitmap from the children's current heights, so the view must
 * already be laid out.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScrollableViewRECUtil {

    // 获取指定LinearLayout的Bitmap.
    public static Bitmap getBitmapByView(LinearLayout webview) {
        int h = 0; // 将webview中的子view高度累加起来，为bitmap的高度
        // Each child's background is set to white, and this change stays after the call; RGB_565
        // also has no alpha channel.
        for (int i = 0; i < webview.getChildCount(); i++) { //设置全色
            h += webview.getChildAt(i).getHeight();
            webview.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // With no children or only zero-height children, h stays 0, and createBitmap rejects a
        // zero height.
        Bitmap bitmap = Bitmap.createBitmap(webview.getWidth(), h,
                Bitmap.Config.RGB_565); // 构造bitmap
        Canvas canvas = new Canvas(bitmap);
        webview.draw(canvas); // 将webview的内容绘到canvas上
        return bitmap;
    }

    /**
     * 获取ListView的Bitmap
     */
    public static Bitmap getListViewBitmap(ListView listview, String title) {
        int h = 0;
        // Only the currently attached children are summed, so rows scrolled off screen are not in
        // the image.
        for (int i = 0; i < listview.getChildCount(); i++) {
            h += listview.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(listview.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        listview.draw(canvas);
        return bitmap;
    }

    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is checked in whole KiB. If the output stays over 1024 KiB, the loop re-encodes at
        // quality 100, then 90, and so on down to 20 at the lowest, because options drops after
        // each compress call.
        while (baos.toByteArray().length / 1024 > 1024 && options > 10) {
            //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        return bitmap;
    }

    /**
     * 保存图片到本地
     *
     * @param context   手机上下文
     * @param mylayout  布局
     * @return 返回保存的路径
     */
    public static String savePic(Context context, LinearLayout mylayout) {

        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        String rootPathName = "dymd";
        String screenShotPath = sdcardPath + '/' + rootPathName;//存放截图的文件夹
        File dir = new File(screenShotPath);
        if (!dir.exists()) {//创建文件夹
            dir.mkdirs();
        }
        // A millisecond timestamp in the name keeps later saves from overwriting earlier ones,
        // unless two saves happen in the same millisecond.
        String fileName = dir + "/" + System.currentTimeMillis() + ".jpg";//截图文件路径

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            Bitmap bitmap = getBitmapByView(mylayout);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);// 压缩bitmap写进out
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try { //保存图片到本地相册
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    dir.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)); //广播通知图库更新图片操作

        // If writing fails, the exceptions are only printed and the path is still returned.
        context.sendBroadcast(intent);
        return fileName;
    }
}
