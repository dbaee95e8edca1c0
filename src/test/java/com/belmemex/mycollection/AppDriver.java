package com.belmemex.mycollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a person does: starts it from its launcher and follows the screens it opens. */
final class AppDriver {
    private static final Map<Activity, ActivityController<?>> screens = new IdentityHashMap<>();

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

    /** Writes a picture outside the app's files, for the file explorer or the camera to hand in. */
    static File picture(String name, int width, int height, boolean noisy) throws Exception {
        File dir = new File(filesDir().getParentFile(), "pictures");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        Random random = new Random(7);
        for (int x = 0; noisy && x < width; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a file on a screen: opens the file explorer, browses from "/" to the file and taps it. */
    static Activity pick(Activity screen, File file) throws Exception {
        click(screen, R.id.imgOpenFile);
        Intent request = shadowOf(screen).getNextStartedActivity();
        Activity explorer = open(request);
        ListView rows = (ListView) explorer.findViewById(R.id.explorerlist);
        File at = new File("/");
        for (String name : file.getPath().substring(1).split("/")) {
            at = new File(at, name);
            String row = at.isDirectory() ? name + "/" : name;
            for (int i = 0; i < rows.getCount(); i++) {
                if (row.equals(((Map<?, ?>) rows.getItemAtPosition(i)).get("file"))) {
                    tap(rows, i);
                    break;
                }
            }
        }
        shadowOf(screen).receiveResult(request, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
        return explorer;
    }

    /** Hands a camera's picture back to the screen that asked for one. */
    static void takePicture(Activity screen, File picture) {
        camera(screen, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Hands back what a camera given no output target returns: no link, only a small picture in the "data" extra. */
    static void takeThumbnail(Activity screen) {
        camera(screen, new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
    }

    private static void camera(Activity screen, Intent result) {
        click(screen, R.id.imgTakePicture);
        Intent request = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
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
        ActivityController<?> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Brings a screen back to the front, as when the screen it opened closes. */
    static void returnTo(Activity activity) throws Exception {
        screens.get(activity).pause().stop().restart().resume();
        settle();
    }

    /** Opens the screen that the given one started last. */
    static Activity follow(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Closes a screen for good. */
    static void close(Activity activity) {
        screens.get(activity).pause().stop().destroy();
    }

    /** Runs the main looper on until the grids' 500 ms delayed padding has run and closed their "Loading" dialogs. */
    static void settle() throws Exception {
        for (int i = 0; i < 100 && (i == 0 || loading()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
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
