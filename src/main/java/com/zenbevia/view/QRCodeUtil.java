/*
 * Turns a string into a QR code bitmap, optionally with a logo drawn over its centre.
 * createQRImage encodes the content with ZXing into a bit matrix of the requested size, paints
 * each module black or white into an ARGB bitmap, and hands the result to addLogo when a logo is
 * given. Null or empty content, and any exception inside, yield null.
 */
package com.zenbevia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    //参数为二维码内容,二维码宽度,二维码高度,要添加的logo图片
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBitmap,String  str) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            // 设置二维码参数
            Map<EncodeHintType, Object> qrParam = new HashMap<EncodeHintType, Object>();
            //使用了uft-8的字符集编码，支持中英文
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码容错，H是最高等级
            qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //二维码边空，1或者更大的值
            qrParam.put(EncodeHintType.MARGIN, 1);
            // 生成二维码bitMatrix
            BitMatrix bitMatrix;
            QRCodeWriter writer = new QRCodeWriter();
            try {
                bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, qrParam);
            } catch (WriterException e) {
                e.printStackTrace();
                bitMatrix = null;
            }
            //二维码像素数组
            int[] pixels = new int[widthPix * heightPix];
            for (int i = 0; i < heightPix; i++) {
                for (int j = 0; j < widthPix; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * widthPix + j] = 0xff000000;
                    } else {
                        pixels[i * widthPix + j] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片
            Bitmap bitmapCode = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmapCode.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBitmap != null) {
                return addLogo(bitmapCode, logoBitmap);
            } else {
                // 没有logo时只返回二维码本身
                return bitmapCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        int lWidth = logo.getWidth();
        int lHeight = logo.getHeight();
        // A zero-sized code gives null and a zero-sized logo returns the code unchanged, which
        // also keeps the division below from using a zero logo width.
        if (bWidth == 0 || bHeight == 0) {
            return null;
        }
        if (lWidth == 0 || lHeight == 0) {
            return bitmap;
        }
        // logo缩放为二维码宽度的五分之一
        float scaleFactor = bWidth * 1.0f / 5 / lWidth;
        Bitmap bitmapWithLogo = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmapWithLogo);
            //创建后Bitmap被清空
            canvas.drawBitmap(bitmap, 0, 0, null);
            //缩放画布
            canvas.scale(scaleFactor, scaleFactor, bWidth / 2, bHeight / 2);
            //向画布绘制图像
            canvas.drawBitmap(logo, (bWidth - lWidth) / 2, (bHeight - lHeight) / 2, null);
            canvas.save();
            canvas.restore();
            return bitmapWithLogo;
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }
}
