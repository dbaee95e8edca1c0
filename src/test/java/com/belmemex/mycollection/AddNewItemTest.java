/*
 * Checks the item screen that a category's grid opens: adding, editing, deleting, marking
 * favourites, viewing the image full size and refusing bad input. Before each test a category
 * "Boots" with one item line and its image is seeded, the app started and the Boots screen opened
 * from main grid cell 4. Items are stored in category1 one per line as seven pipe-separated
 * fields: name, image, subcategory, brand, location, comments and colour name. Favourite marks
 * live in favouriteslist, and the tests check that only the touched item's line changes there.
 */
package com.belmemex.mycollection;

import static com.belmemex.mycollection.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddNewItemTest {
    /**
     * The seeded item's image is 1catimage1.jpg; images are named by a number then "catimage" then
     * the category number, so a new image in this category becomes 2catimage1.jpg while 1 is in
     * use.
     */
    private static final String RED_BOOT = "Red boot|1catimage1.jpg|Winter|Acme|Closet|warm|Red";
    private MyShoes main;
    private Activity boots;

    /**
     * Files are written before startApp so the app finds them when it first builds its screens.
     */
    @Before
    public void category() throws Exception {
        write("settingsmaincategories", "Boots|1image.jpg");
        write("category1", RED_BOOT + "\n");
        // Real PNG bytes under the jpg name, so the stored image can be decoded and shown.
        Files.copy(picture("boot.png", 80, 60, false).toPath(), new File(filesDir(), "1catimage1.jpg").toPath());
        main = startApp();
        // Cell 4 is the first saved category, after the main grid's four fixed cells.
        boots = openCell(main, 4);
    }

    private static Activity openCell(Activity screen, int position) throws Exception {
        tap((GridView) screen.findViewById(R.id.list), position);
        return follow(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String save(Activity screen) {
        click(screen, R.id.imgSaveNewPerson);
        return text(screen, R.id.txtaddnewpersonmessage);
    }

    /**
     * Runs queued main-looper work after the press so the dialog's effects are in place before the
     * test asserts.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newItemIsWrittenAsOneLineWithItsImageCopied() throws Exception {
        // Cell 0 of a category screen is "Add item", which opens an empty item screen.
        Activity item = openCell(boots, 0);
        type(item, R.id.newperson_edit, "Blue boot");
        pick(item, picture("blue.png", 80, 60, false));
        type(item, R.id.addnewsubcategory_edit, "Rain");
        // A pipe in the brand is expected stored as "-", as "Acme-Co", and the comment's newline
        // as a space, so neither can break the one-line record.
        type(item, R.id.txtaddnewbrand_edit, "Acme|Co");
        click(item, R.id.imgShowLocations);
        // The location list dialog; entry 5 is expected to fill the location field with Garage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("Garage", text(item, R.id.txtaddnewlocation_edit));
        type(item, R.id.txtaddnewcomments_edit, "dry\nsoles");
        Spinner colours = (Spinner) item.findViewById(R.id.txtaddnewcolor_spinner);
        // The colour is found by its name in color_arrays so the test does not depend on the
        // list's order; idling lets the selection take effect.
        colours.setSelection(Arrays.asList(item.getResources().getStringArray(R.array.color_arrays)).indexOf("Azure"));
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner's shown entry is expected drawn in the chosen colour itself.
        assertEquals(0xFFF0FFFF, ((TextView) colours.getChildAt(0)).getCurrentTextColor());

        assertEquals("", save(item));
        assertTrue(item.isFinishing());
        // The new item is appended as its own line, with the brand and comment rewritten as above
        // and its image numbered 2.
        assertEquals(RED_BOOT + "\nBlue boot|2catimage1.jpg|Rain|Acme-Co|Garage|dry soles|Azure", read("category1"));
        assertTrue(new File(filesDir(), "2catimage1.jpg").exists());
        // Back on the category screen the new item is at cell 2, after "Add item" and the seeded
        // item.
        returnTo(boots);
        assertEquals("Blue boot", ((Map<?, ?>) ((GridView) boots.findViewById(R.id.list)).getItemAtPosition(2)).get("id"));
    }

    @Test
    public void cameraPictureIsScaledAndSavedWithTheItem() throws Exception {
        Activity item = openCell(boots, 0);
        type(item, R.id.newperson_edit, "Photo boot");
        takePicture(item, picture("photo.png", 640, 480, false));
        // The 640x480 picture is kept at 400x300; fields left untouched are stored empty, and the
        // colour is Aquamarine without a choice.
        save(item);

        assertTrue(read("category1").endsWith("\nPhoto boot|2catimage1.jpg|||||Aquamarine"));
        Bitmap kept = BitmapFactory.decodeFile(new File(filesDir(), "2catimage1.jpg").getPath());
        assertEquals(400, kept.getWidth());
        assertEquals(300, kept.getHeight());
    }

    @Test
    public void cameraThumbnailWithoutALinkIsSavedWithTheItem() throws Exception {
        Activity item = openCell(boots, 0);
        type(item, R.id.newperson_edit, "Thumb boot");
        takeThumbnail(item);

        assertEquals("", save(item));
        assertTrue(read("category1").endsWith("\nThumb boot|2catimage1.jpg|||||Aquamarine"));
    }

    @Test
    public void editFillsTheFieldsAndUpdateKeepsOrReplacesTheImage() throws Exception {
        // Cell 1 is the seeded item: its fields are filled from its line and the save button reads
        // UpdateItem.
        Activity item = openCell(boots, 1);
        assertEquals(item.getString(R.string.UpdateItem), text(item, R.id.imgSaveNewPerson));
        assertEquals(Arrays.asList("Red boot", "Winter", "Acme", "Closet", "warm", "Red"), Arrays.asList(text(item, R.id.newperson_edit),
                text(item, R.id.addnewsubcategory_edit), text(item, R.id.txtaddnewbrand_edit), text(item, R.id.txtaddnewlocation_edit),
                text(item, R.id.txtaddnewcomments_edit), ((Spinner) item.findViewById(R.id.txtaddnewcolor_spinner)).getSelectedItem()));
        type(item, R.id.txtaddnewbrand_edit, "Acme Co");
        assertEquals("", save(item));
        // An update rewrites the item's line in place and keeps 1catimage1.jpg when no new image
        // was chosen.
        assertEquals("Red boot|1catimage1.jpg|Winter|Acme Co|Closet|warm|Red\n", read("category1"));

        returnTo(boots);
        item = openCell(boots, 1);
        // A new image on update is stored under the next number, 2catimage1.jpg, and the old file
        // is deleted.
        pick(item, picture("new.png", 80, 60, false));
        save(item);
        assertEquals("Red boot|2catimage1.jpg|Winter|Acme Co|Closet|warm|Red\n", read("category1"));
        assertFalse(new File(filesDir(), "1catimage1.jpg").exists());
    }

    @Test
    public void deleteAfterYesRemovesLineImageAndItsFavouriteOnly() throws Exception {
        // Two favourites are seeded; "Boots|0|1" is the one this item's star clears and sets.
        write("favouriteslist", "Boots|0|1\nHats|0|2\n");
        Activity item = openCell(boots, 1);
        // The first click removes the item's favourite line and the second adds it back at the
        // end, so the order changes.
        click(item, R.id.imgFavourites);
        click(item, R.id.imgFavourites);
        assertEquals("Hats|0|2\nBoots|0|1\n", read("favouriteslist"));

        click(item, R.id.imgDeleteFile);
        // Answering no leaves the item file untouched; only yes deletes.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(RED_BOOT + "\n", read("category1"));
        click(item, R.id.imgDeleteFile);
        answer(DialogInterface.BUTTON_POSITIVE);
        // A confirmed delete closes the screen, empties the item file, deletes the image and drops
        // only this item's favourite line.
        assertTrue(item.isFinishing());
        assertEquals("", read("category1"));
        assertFalse(new File(filesDir(), "1catimage1.jpg").exists());
        assertEquals("Hats|0|2\n", read("favouriteslist"));
    }

    @Test
    public void starMarksAndUnmarksTheItem() throws Exception {
        Activity item = openCell(boots, 1);
        assertEquals(View.VISIBLE, item.findViewById(R.id.imgFavourites).getVisibility());
        click(item, R.id.imgFavourites);
        assertEquals("Boots|0|1\n", read("favouriteslist"));
        click(item, R.id.imgFavourites);
        assertEquals("", read("favouriteslist"));
    }

    @Test
    public void favouriteOpensReadOnlyAndUnmarkingThereRemovesIt() throws Exception {
        write("favouriteslist", "Boots|0|1\n");
        // Main cell 2 is Favourites and its cell 0 is the one seeded favourite; from there the
        // item opens read-only with its name in the title.
        Activity item = openCell(openCell(main, 2), 0);
        assertEquals("Red boot", text(item, R.id.txtLogo));
        assertEquals("Closet", text(item, R.id.txtaddnewlocation_edit));
        for (int field : new int[] {R.id.newperson_edit, R.id.addnewsubcategory_edit, R.id.txtaddnewbrand_edit,
                R.id.txtaddnewlocation_edit, R.id.txtaddnewcomments_edit, R.id.txtaddnewcolor_spinner}) {
            assertFalse(item.findViewById(field).isEnabled());
        }
        for (int control : new int[] {R.id.imgSaveNewPerson, R.id.imgDeleteFile, R.id.imgOpenFile, R.id.imgTakePicture, R.id.imgShowLocations}) {
            assertEquals(View.INVISIBLE, item.findViewById(control).getVisibility());
        }

        // Clearing the star on a read-only favourite removes its line and closes the screen.
        click(item, R.id.imgFavourites);
        assertTrue(item.isFinishing());
        assertEquals("", read("favouriteslist"));
    }

    @Test
    public void tappingTheImageShowsItOnAPageRemovedOnClose() throws Exception {
        Activity item = openCell(boots, 1);
        // Tapping the image starts a viewer with only the image file name in EXTRA_MESSAGE_INFO.
        click(item, R.id.imgresult);
        Intent zoom = shadowOf(item).getNextStartedActivity();
        assertEquals("1catimage1.jpg", zoom.getStringExtra(AddNewItem.EXTRA_MESSAGE_INFO));

        // The viewer writes temp.html embedding the image by a file URL and loads it into its web
        // view; closing the viewer deletes that page.
        Activity image = open(zoom);
        File page = new File(filesDir(), "temp.html");
        assertTrue(read("temp.html").contains("<img src=\"file:///" + new File(filesDir(), "1catimage1.jpg") + "\">"));
        assertTrue(shadowOf((WebView) image.findViewById(R.id.webMap)).getLastLoadedUrl() != null);
        close(image);
        assertFalse(page.exists());
    }

    @Test
    public void refusesMissingNameExistingNameAndNewItemWithoutImage() throws Exception {
        // Refusals come in this order: empty name, a name already in the category, then a new item
        // without an image; none writes to the item file.
        Activity item = openCell(boots, 0);
        assertEquals(item.getString(R.string.EmptyNewItemname), save(item));
        type(item, R.id.newperson_edit, "Red boot");
        assertEquals(item.getString(R.string.ExistsNewItemname), save(item));
        type(item, R.id.newperson_edit, "Green boot");
        assertEquals(item.getString(R.string.NoImageSelected), save(item));
        assertFalse(item.isFinishing());
        assertEquals(RED_BOOT + "\n", read("category1"));
    }
}
