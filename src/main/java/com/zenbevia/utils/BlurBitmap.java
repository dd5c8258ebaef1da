package com.zenbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊（弹框背景）：先缩小再做两遍盒式模糊，返回新的缩小后的位图
 */
public class BlurBitmap {

    /** 缩小比例 */
    private static final float BITMAP_SCALE = 0.25f;
    /** 模糊半径（缩小后的像素） */
    private static final int BLUR_RADIUS = 6;

    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap input = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        if (input != image) {
            input.recycle();
        }
        int[] temp = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, width, height, BLUR_RADIUS, true);
            boxBlur(temp, pixels, width, height, BLUR_RADIUS, false);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** 一个方向的盒式模糊（滑动窗口求平均） */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int idx = index(line, clamp(i, len), w, horizontal);
                int p = in[idx];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    private static int clamp(int v, int len) {
        return v < 0 ? 0 : (v >= len ? len - 1 : v);
    }
}
