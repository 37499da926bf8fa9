package com.hb.basemodel.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images into ImageViews through Glide, showing the placeholder while loading and when the
 * load fails.
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /** Loads url, sized to the view. */
    public void displayImage(ImageView view, String url, int placeholder) {
        // The placeholder is also the error image, so a failed or null url leaves the placeholder
        // showing. The request follows the view's lifecycle.
        Glide.with(view)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }

    /** Loads url at its original size, without resizing to the view. */
    public void displayOriginalImage(ImageView view, String url, int placeholder) {
        // SIZE_ORIGINAL decodes the full pixel size whatever the view's size, so large images cost
        // more memory.
        Glide.with(view)
                .load(url)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }

    /** Loads a bundled drawable or mipmap (which may be an animated GIF). */
    public void displayAccessImage(ImageView view, int resId, int placeholder) {
        // Bundled resources get the same placeholder-on-error handling as urls.
        Glide.with(view)
                .load(resId)
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }
}
