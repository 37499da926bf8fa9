package com.gartenix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.hb.basemodel.utils.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures taken for identity verification: the camera's aspect ratio, cutting the part of a photo
 * that lay under a frame on screen, and saving it.
 */
public class FileUtil {

    /** CameraX's AspectRatio.RATIO_4_3 and RATIO_16_9. */
    private static final int RATIO_4_3 = 0;
    private static final int RATIO_16_9 = 1;

    /** The camera aspect ratio (4:3 or 16:9) closest to the screen's. */
    public static int aspectRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing the longer side by the shorter makes the ratio the same in either orientation;
        // e.g. 1080x2400 gives 2.22, which is nearer 16:9.
        double ratio = (double) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
        // A tie goes to 4:3.
        return Math.abs(ratio - 4.0 / 3.0) <= Math.abs(ratio - 16.0 / 9.0) ? RATIO_4_3 : RATIO_16_9;
    }

    /** The view's position on screen, {x, y}. */
    public static int[] getViewLocal(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Cuts from the photo at path what the camera preview showed inside a frame on screen. The
     * preview fills the screen (scaled to cover it, centred); rect holds the frame's screen
     * position as left/top and its size as right (width) and bottom (height). A front-camera photo
     * is mirrored as its preview was.
     */
    public static Bitmap saveCropBitmap(Context context, String path, Rect rect, boolean front) {
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        try {
            // The EXIF rotation is applied first so that the width and height below are those of
            // the upright photo the preview showed. If EXIF cannot be read, the photo keeps its
            // decoded orientation.
            matrix.postRotate(new ExifInterface(path).getRotationDegrees());
        } catch (IOException e) {
            LoggerUtil.e(e.getMessage());
        }
        if (front) {
            // Mirroring after the rotation flips the upright picture left to right.
            matrix.postScale(-1, 1);
        }
        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The larger factor covers the screen in both directions and lets one side overflow; e.g.
        // a 3000x4000 photo on a 1080x2400 screen scales by 0.6.
        float scale = Math.max((float) dm.widthPixels / photo.getWidth(), (float) dm.heightPixels / photo.getHeight());
        // The centring hides half of the overflow on each side; in the example dx is 360 and dy is
        // 0.
        float dx = (photo.getWidth() * scale - dm.widthPixels) / 2;
        float dy = (photo.getHeight() * scale - dm.heightPixels) / 2;
        // Screen position becomes photo pixels by adding the hidden overflow and then undoing the
        // scale. Clamping keeps the cut inside the photo wherever the frame lies.
        int x = clamp((int) ((rect.left + dx) / scale), photo.getWidth() - 1);
        int y = clamp((int) ((rect.top + dy) / scale), photo.getHeight() - 1);
        int width = clamp((int) (rect.right / scale), photo.getWidth() - x);
        int height = clamp((int) (rect.bottom / scale), photo.getHeight() - y);
        // createBitmap rejects a width or height of zero, so at least one pixel is always cut.
        return Bitmap.createBitmap(photo, x, y, Math.max(width, 1), Math.max(height, 1));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /** Saves the picture as a JPEG in the app's cache and returns the file, or null on failure. */
    public static File saveAuthenticationCropBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Names differ only by the save time in milliseconds.
        File file = new File(context.getCacheDir(), "authentication_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            LoggerUtil.e(e.getMessage());
            return null;
        }
    }
}
