package com.belmemex.mycollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric is the host. Starts the activity that the manifest names as the
 * launcher, lets the main grid fill in, and prints the labels of its cells.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belmemex.mycollection");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The grid is padded by a 500 ms timer, which hands its result to the main thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) activity.findViewById(R.id.list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String label = (String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("id");
            if (!label.isEmpty()) System.out.println(label);
        }
    }
}
