/*
 * Checks the screen that lists a category's items, reached from the main grid, and the same screen
 * as opened from the Favourites and Want To Buy cells. Seeded data gives two categories, Boots
 * numbered 1 and Hats numbered 2, their item files, category-2 holding the want-to-buy items, and
 * two favourite lines. Tapping an item starts AddNewItem with two string extras, a pipe-joined
 * selection and a flag that is "1", "fav" or empty; the tests check their exact values. Renaming
 * and deleting go through alert dialogs and end by closing the screen.
 */
package com.belmemex.mycollection;

import static com.belmemex.mycollection.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectedCategoryTest {
    private MyShoes main;

    @Before
    public void collection() throws Exception {
        // Categories are numbered by their line, so Boots reads category1 and Hats reads
        // category2.
        write("settingsmaincategories", "Boots|1image.jpg\nHats|2image.jpg");
        write("category1", "Red boot|1catimage1.jpg|Winter|Acme|Closet|warm|Red\nBlue boot|2catimage1.jpg|Rain|Acme|Garage|dry|Azure\n");
        write("category2", "Cap|1catimage2.jpg|Summer|Hatco|Rack||Beige\n");
        write("category-2", "Scarf|1catimage-2.jpg|||||\n");
        write("favouriteslist", "Boots|1|1\nHats|0|2\n");
        // Only the existence of these files is checked, so any bytes will do.
        for (String image : new String[] {"1image.jpg", "2image.jpg", "1catimage1.jpg", "2catimage1.jpg", "1catimage2.jpg"}) {
            write(image, "picture");
        }
        main = startApp();
    }

    private Activity openCell(int position) throws Exception {
        tap((GridView) main.findViewById(R.id.list), position);
        return follow(main);
    }

    /**
     * "id" holds a cell's label and "imageid" the picture it shows.
     */
    private static String cell(Activity screen, int position, String key) {
        return (String) ((Map<?, ?>) ((GridView) screen.findViewById(R.id.list)).getItemAtPosition(position)).get(key);
    }

    /**
     * Returns the latest alert dialog, which is the one the click opened if it opened any.
     */
    private static AlertDialog answer(Activity screen, int control) {
        click(screen, control);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryShowsAddItemCellThenItsItems() throws Exception {
        Activity boots = openCell(4);
        assertEquals("Boots", ((TextView) boots.findViewById(R.id.txtLogo)).getText().toString());
        assertEquals("Add item", cell(boots, 0, "id"));
        // The "Add item" cell's picture is a raw resource id written as a string, while item cells
        // hold the full path of their image.
        assertEquals(String.valueOf(R.raw.additem), cell(boots, 0, "imageid"));
        assertEquals("Red boot", cell(boots, 1, "id"));
        assertEquals(new File(filesDir(), "2catimage1.jpg").getPath(), cell(boots, 2, "imageid"));
        // Past the two items, cells are blank padding.
        assertEquals("", cell(boots, 3, "id"));

        tap((GridView) boots.findViewById(R.id.list), 2);
        Intent item = shadowOf(boots).getNextStartedActivity();
        assertEquals(AddNewItem.class.getName(), item.getComponent().getClassName());
        // Cell 2 is the second item; its start carries "1|Boots|1" and the flag "1".
        assertEquals("1|Boots|1", item.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCat));
        assertEquals("1", item.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCatFlag));
    }

    @Test
    public void renameRewritesTheLineKeepsTheIconAndIgnoresBlank() throws Exception {
        Activity hats = openCell(5);
        AlertDialog rename = answer(hats, R.id.imgChangeCatName);
        ((EditText) shadowOf(rename).getView()).setText("   ");
        press(rename);
        assertFalse(hats.isFinishing());

        rename = answer(hats, R.id.imgChangeCatName);
        EditText name = (EditText) shadowOf(rename).getView();
        name.setText("Caps, hats and bonnets");
        // The name field keeps at most 15 characters, so "Caps, hats and bonnets" is cut to "Caps,
        // hats and ".
        assertEquals("Caps, hats and ", name.getText().toString());
        press(rename);
        assertTrue(hats.isFinishing());
        // Only the renamed line changes; it keeps its icon 2image.jpg and the file is rewritten
        // with a trailing newline.
        assertEquals("Boots|1image.jpg\nCaps, hats and |2image.jpg\n", read("settingsmaincategories"));
        returnTo(main);
        assertEquals("Caps, hats and ", cell(main, 5, "id"));
    }

    @Test
    public void deleteRemovesLineIconItemImagesItemFileAndFavourites() throws Exception {
        Activity hats = openCell(5);
        press(answer(hats, R.id.imgdeletecat));

        assertTrue(hats.isFinishing());
        // Deleting Hats removes its line, its favourite, its icon, its item images and its item
        // file, while all of Boots' files stay.
        assertEquals("Boots|1image.jpg\n", read("settingsmaincategories"));
        assertEquals("Boots|1|1\n", read("favouriteslist"));
        for (String gone : new String[] {"2image.jpg", "1catimage2.jpg", "category2"}) {
            assertFalse(gone, new File(filesDir(), gone).exists());
        }
        for (String kept : new String[] {"1image.jpg", "1catimage1.jpg", "2catimage1.jpg", "category1"}) {
            assertTrue(kept, new File(filesDir(), kept).exists());
        }
    }

    @Test
    public void favouritesListShowsEachItemFromItsCategoryAndOpensItReadOnly() throws Exception {
        // Main cell 2 lists favourites in file order; the seeded lines pair up as "Boots|1|1" with
        // Blue boot and "Hats|0|2" with Cap.
        Activity favourites = openCell(2);
        assertEquals("Blue boot", cell(favourites, 0, "id"));
        assertEquals(new File(filesDir(), "1catimage2.jpg").getPath(), cell(favourites, 1, "imageid"));
        // Rename and delete are hidden because the list is not one category.
        assertEquals(View.INVISIBLE, favourites.findViewById(R.id.imgChangeCatName).getVisibility());
        assertEquals(View.INVISIBLE, favourites.findViewById(R.id.imgdeletecat).getVisibility());

        tap((GridView) favourites.findViewById(R.id.list), 1);
        Intent item = shadowOf(favourites).getNextStartedActivity();
        // A favourite opens with the selection "1|0|2" and flag "fav", and the item screen then
        // shows it with its fields disabled.
        assertEquals("1|0|2", item.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCat));
        assertEquals("fav", item.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCatFlag));
        Activity cap = open(item);
        assertEquals("Cap", ((TextView) cap.findViewById(R.id.newperson_edit)).getText().toString());
        assertFalse(cap.findViewById(R.id.newperson_edit).isEnabled());
    }

    @Test
    public void wantToBuyListsItsItemsWithoutRenameOrDelete() throws Exception {
        // Main cell 3 shows the items of category-2 under the title Want To Buy.
        Activity wanted = openCell(3);
        assertEquals("Want To Buy", ((TextView) wanted.findViewById(R.id.txtLogo)).getText().toString());
        assertEquals("Add item", cell(wanted, 0, "id"));
        assertEquals("Scarf", cell(wanted, 1, "id"));
        assertEquals(View.INVISIBLE, wanted.findViewById(R.id.imgChangeCatName).getVisibility());
        assertEquals(View.INVISIBLE, wanted.findViewById(R.id.imgdeletecat).getVisibility());
        // Even when clicked, the hidden rename and delete controls are expected to leave no alert
        // dialog showing.
        click(wanted, R.id.imgChangeCatName);
        click(wanted, R.id.imgdeletecat);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        tap((GridView) wanted.findViewById(R.id.list), 0);
        Intent add = shadowOf(wanted).getNextStartedActivity();
        // Adding from Want To Buy passes -2 for its number and an empty flag.
        assertEquals("-2|Want To Buy|-2", add.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCat));
        assertEquals("", add.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCatFlag));
    }
}
