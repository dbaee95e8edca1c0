/*
 * Checks the main screen: its grid of four fixed cells followed by saved categories and blank
 * padding, its background colour from settingscolor, the web-address links, and the colour chooser
 * in the settings dialog. Each test seeds files as needed and starts the app through its launcher,
 * so the grid is built from what was written.
 */
package com.belmemex.mycollection;

import static com.belmemex.mycollection.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyShoesTest {
    /**
     * Items are read from the adapter rather than from child views, so padding cells that are not
     * on screen are counted too.
     */
    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add((String) ((Map<?, ?>) grid.getAdapter().getItem(i)).get("id"));
        }
        return labels;
    }

    private static int background(GridView grid) {
        return ((ColorDrawable) grid.getBackground()).getColor();
    }

    @Test
    public void gridShowsFixedCellsThenSavedCategoriesOnSavedColour() throws Exception {
        write("settingsmaincategories", "Boots|1image.png");
        // The saved colour is the decimal form of the int that Color.parseColor returns.
        write("settingscolor", String.valueOf(Color.parseColor("#FF7F50")));
        MyShoes main = startApp();

        GridView grid = (GridView) main.findViewById(R.id.list);
        List<String> labels = labels(grid);
        assertEquals(Arrays.asList("Add category", "Visit us", "Favourites", "Want to buy", "Boots"), labels.subList(0, 5));
        // Padded with empty cells to fill the screen, in whole rows of two.
        assertTrue(labels.size() > 5 && labels.size() % 2 == 0);
        assertTrue(labels.subList(5, labels.size()).stream().allMatch(String::isEmpty));
        assertEquals(Color.parseColor("#FF7F50"), background(grid));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void webAddressCellAndSettingsLinksOpenTheWebAddress() throws Exception {
        MyShoes main = startApp();
        // The same address is reached three ways: grid cell 1, the settings dialog's text link and
        // its image; each started intent is popped in turn.
        tap((GridView) main.findViewById(R.id.list), 1);
        click(main, R.id.imgSettings);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txtBelmeMexLink).performClick();
        settings.findViewById(R.id.imgBelmeMex).performClick();

        for (int i = 0; i < 3; i++) {
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("http://www.collector-app.example", web.getDataString());
        }
    }

    @Test
    public void chosenColourRecoloursGridIsKeptAndPreselected() throws Exception {
        MyShoes main = startApp();
        GridView grid = (GridView) main.findViewById(R.id.list);
        // With no settingscolor file the grid uses the ColorDefault string's colour.
        assertEquals(Color.parseColor(main.getString(R.string.ColorDefault)), background(grid));

        click(main, R.id.imgSettings);
        Spinner colours = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.txtbgcolor_spinner);
        // Opening the dialog fires a first selection, which must neither recolour the grid nor
        // save.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the opening selection changes nothing", Color.parseColor(main.getString(R.string.ColorDefault)), background(grid));
        // Teal is looked up by name so the test does not depend on the list's order.
        int teal = Arrays.asList(main.getResources().getStringArray(R.array.color_arrays)).indexOf("Teal");
        colours.setSelection(teal);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.parseColor("#008080"), background(grid));
        // The choice recolours the grid at once and is saved as a decimal int, which the next
        // launch reads back.
        assertEquals(String.valueOf(Color.parseColor("#008080")), read("settingscolor"));
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.imgSettings);
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening the dialog preselects the saved colour; that preselection must not count as a
        // new choice.
        Spinner again = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.txtbgcolor_spinner);
        assertEquals(teal, again.getSelectedItemPosition());
        assertEquals("the preselection is not saved again", Color.parseColor("#008080"), background(grid));
    }
}
