/*
 * Cuts single cells out of sprite-sheet bitmaps, using fixed 96×64 cells for flag sheets or a
 * 100×100 grid for backgrounds. When a crop throws, each method retries with another cell or
 * source: backgrounds fall back to cropCountryBitmap, that to cropBitmap at the top-left cell, and
 * cropBitmap to the bundled flag sheet at the locale's cell.
 */
package com.gartenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.hb.basemodel.utils.LoggerUtil;

/**
 * Description 切割图片工具类
 */

public class ImageCropUtils {
    /**
     * Cell (column, row) maps to pixel offsets column*96, row*64, so (2, 3) gives the 96×64 region
     * at x=192, y=192.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int nCurrentItemX, int mCurrentItemY) {
        int x = nCurrentItemX * 96;
        int y = mCurrentItemY * 64;
        int width = 96;
        int hight = 64;
        Bitmap croppedBmp = null;
        try {
            croppedBmp = Bitmap.createBitmap(bitmap, x,
                    y, width, hight);
        } catch (Exception e) {
            // createBitmap throws when the region leaves the bitmap, and the result becomes the
            // bundled flag at the locale's cell instead.
            LoggerUtil.e(e.toString());
            croppedBmp = getCropCountryFlag();
        }
        return croppedBmp;
    }

    public static Bitmap cropCountryBitmap(Bitmap bitmap, int nCurrentItemX, int mCurrentItemY) {
        int x = nCurrentItemX * 96;
        int y = mCurrentItemY * 64;
        int width = 96;
        int hight = 64;
        Bitmap croppedBmp = null;
        try {
            croppedBmp = Bitmap.createBitmap(bitmap, x,
                    y, width, hight);
        } catch (Exception e) {
            // Retries the top-left cell of the same sheet through cropBitmap, which has its own
            // fallback to the bundled flag.
            LoggerUtil.e(e.toString());
            croppedBmp = cropBitmap(bitmap, 0, 0);
        }
        return croppedBmp;
    }


    public static Bitmap cropBgBitmap(Bitmap bitmap, int nCurrentItemX, int mCurrentItemY) {
        // Splits the bitmap into a 100×100 grid. A 1000×800 image gives 10×8 cells, so item (5, 7)
        // starts at x=50, y=56. Sides under 100 px give a zero size, which makes createBitmap
        // throw.
        int width = bitmap.getWidth() / 100;
        int hight = bitmap.getHeight() / 100;
        int x = nCurrentItemX * width;
        int y = mCurrentItemY * hight;

        Bitmap croppedBmp = null;
        try {
            croppedBmp = Bitmap.createBitmap(bitmap, x,
                    y, width, hight);
        } catch (Exception e) {
            LoggerUtil.e(e.toString());
            // Falls back to the 96×64 top-left cell of the same bitmap.
            croppedBmp = cropCountryBitmap(bitmap, 0, 0);
        }
        return croppedBmp;
    }

    public static Bitmap getCropCountryFlag() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps decoded pixels unscaled by screen density so the fixed 96×64 offsets line up with
        // the resource.
        options.inScaled = false;

        Bitmap bitmap = BitmapFactory.decodeResource(MyApp.mContext.getResources(), R.mipmap.ic_country, options);
        return cropCountryBitmap(bitmap, LocaleUtil.getInstance().getLocaleCountryFlagColumn(), LocaleUtil.getInstance().getLocaleCountryFlagRow());
    }

    public static Bitmap getCropCountryBitmap(Bitmap bitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Crops the caller's sheet at the locale's flag column and row, falling back to the
        // bundled sheet when that cell is out of range.
        return cropBitmap(bitmap, LocaleUtil.getInstance().getLocaleCountryFlagColumn(), LocaleUtil.getInstance().getLocaleCountryFlagRow());
    }
}
