package com.belmemex.mycollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a person does: starts it from its launcher and follows the screens it opens. */
final class AppDriver {
    private AppDriver() {
    }

    static File filesDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    static void write(String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(filesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(filesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** Starts the activity that the manifest names as the launcher. */
    static MyShoes startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belmemex.mycollection");
        return (MyShoes) open(launch);
    }

    /** Opens the screen that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    static Activity follow(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Lets the screens' 500 ms grid timers run and the main looper idle. */
    static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the cell or row at a position of a grid or list on screen. */
    static void tap(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
