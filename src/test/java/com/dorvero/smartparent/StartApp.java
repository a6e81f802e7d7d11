package com.dorvero.smartparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The start command's runner, not a test: starts the stand-in server at the address of the
 * app's setting, starts the app from its launcher activity under Robolectric, signs in with
 * -Dphone and -Dpassword, runs the main looper and the services the app starts while the
 * dashboard gets its replies, then
 * writes target/screen.png and target/screen.txt (the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uri.getPort() gives -1 when server_host names no port, and InetSocketAddress rejects
        // that with IllegalArgumentException, so the setting needs an explicit port.
        StubServer server = new StubServer(Paths.get("stubs/server"), Uri.parse(app.getString(R.string.server_host)).getPort());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = start(launch);
        EditText phone = (EditText) front.findViewById(R.id.loginPhone);
        // A front screen without loginPhone skips sign-in and goes on with whatever screen the
        // launcher opened.
        if (phone != null) {
            // Either property left unset falls back to the default given here, e.g. 9000000001 for
            // the phone.
            phone.setText(System.getProperty("phone", "9000000001"));
            ((EditText) front.findViewById(R.id.loginPassword)).setText(System.getProperty("password", "secret1"));
            front.findViewById(R.id.loginButton).performClick();
        }
        Intent next;
        // shadowOf(front) is taken again on each pass, so once front is replaced, screens that the
        // new activity starts during its setup are followed too. The loop ends when the current
        // front has none queued.
        while ((next = shadowOf(front).getNextStartedActivity()) != null) {
            // Intents for other apps, such as Android's permission request, are not this app's screens.
            if (next.getComponent() != null)
                front = start(next);
        }
        // About 80 passes of 50 ms each over 4 s. Each pass runs the main looper's due tasks, so
        // posted callbacks land, and then builds at most one queued service.
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null)
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
        }

        View screen = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE the draw renders real pixels, so the PNG shows the laid-out
        // screen at the decor view's size after setup.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality hint of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first line names the front activity's class, then comes one line per shown,
        // non-empty text.
        StringBuilder texts = new StringBuilder(front.getClass().getSimpleName()).append('\n');
        visibleTexts(screen, texts);
        try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
            out.print(texts);
        }
        System.out.println(texts + "Wrote target/screen.png and target/screen.txt");
        server.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are
     * attached and shown before findViewById and isShown are used on them.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Walks the tree depth-first, with parents before children. isShown is false when the view or
     * any ancestor is not VISIBLE, so a hidden group prunes its whole subtree at the first check.
     * Buttons and EditTexts are TextViews, so their labels and typed text appear. A view with
     * empty text adds nothing, but its children are still visited.
     */
    private static void visibleTexts(View view, StringBuilder texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
