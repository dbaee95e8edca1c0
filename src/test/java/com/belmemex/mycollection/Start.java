package com.belmemex.mycollection;

import android.app.Activity;
import android.widget.GridView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric is the host. Starts the activity that the manifest names as the
 * launcher, lets the main grid's delayed padding fill it in, and prints the labels of its cells.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = AppDriver.startApp();

        GridView grid = (GridView) activity.findViewById(R.id.list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String label = (String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("id");
            if (!label.isEmpty()) System.out.println(label);
        }
    }
}
