package com.gartenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gartenix.app.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import backend.ShopServer;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README): the backend stand-in, then the manifest's launcher activity and
 * every activity it goes on to, each printed (visible texts) and drawn to target/screens/.
 * Not a test: surefire runs it only when asked for with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /** The start uses the app's own root_host setting, as the installed app would. */
    @Override
    public void startServer() {
        // The server takes the port of the app's root_host string, so AppConfig.rootHost is left
        // as the app sets it.
        String host = RuntimeEnvironment.getApplication().getString(R.string.root_host);
        server = ShopServer.start(URI.create(host).getPort());
    }

    @Test
    public void start() throws IOException {
        Activity screen = launch(LauncherActivity.class, new Intent());
        for (int n = 1; screen != null; n++) {
            Activity current = screen;
            // Each screen gets up to 1.5 s to start another one. If none starts, that screen is
            // the last and the loop ends.
            long settled = System.currentTimeMillis() + 1500;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > settled);
            show(n, current);
            // peek does not remove the intent, so follow can still take it.
            Intent next = shadowOf(current).peekNextStartedActivity();
            screen = next == null ? null : follow(current);
        }
    }

    private static void show(int n, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts(activity));
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view. Real pixels come from the class's NATIVE graphics
        // mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Numbered by step, so the files sort in the order the screens appeared.
        File file = new File("target/screens/" + n + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn to " + file);
    }
}
