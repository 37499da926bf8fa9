// Stand-in for Luban (top.zibin:Luban, not served): compresses an image file with Bitmap, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Luban.with(context).load(file).setTargetDir(dir).ignoreBy(kb).putGear(gear)
 * .setCompressListener(listener).launch(): a file of at most ignoreBy KB is handed back as it is;
 * a larger one is scaled down (longest side at most 1280 px) and written as a JPEG into the target
 * directory. The listener hears the result on the main thread.
 */
public class Luban {

    public static final int THIRD_GEAR = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private File file;
    private String targetDir;
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban putGear(int gear) {
        // The gear is ignored in this stub; one fixed scaling applies to every file.
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                File out = compress();
                main.post(() -> listener.onSuccess(out));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compress() throws Exception {
        if (file.length() <= ignoreKb * 1024L) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + file);
        }
        // Without a target dir, this stub writes beside the source, whereas Luban uses the app's
        // cache dir.
        File out = new File(targetDir == null ? file.getParent() : targetDir, System.currentTimeMillis() + "_luban.jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
