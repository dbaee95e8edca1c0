/*
 * Checks the add-category screen, reached from the main grid's first cell after a launch through
 * the real launcher, by what a save leaves in the app's files. Each test opens the screen,
 * supplies an image through the file explorer or a camera result, then saves a name. An accepted
 * category is expected as a "name|icon" line in settingsmaincategories, with its icon copied into
 * the files directory and an empty item file created. Refused saves must leave the screen open and
 * the categories file unchanged.
 */
package com.belmemex.mycollection;

import static com.belmemex.mycollection.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewCategoryTest {
    /**
     * Tapping cell 0 makes the main screen start the add-category activity, and follow opens the
     * intent started last, so this relies on the tap having started one.
     */
    private static Activity openAddCategory(MyShoes main) throws Exception {
        tap((GridView) main.findViewById(R.id.list), 0);
        return follow(main);
    }

    /**
     * An empty message means the save was accepted; otherwise it holds the refusal text shown on
     * the screen.
     */
    private static String save(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.newperson_edit)).setText(name);
        click(screen, R.id.imgSaveNewPerson);
        return ((TextView) screen.findViewById(R.id.txtaddnewpersonmessage)).getText().toString();
    }

    @Test
    public void savedCategoryGetsIconItemFileAndGridCell() throws Exception {
        File picture = picture("boots.png", 80, 60, false);
        MyShoes main = startApp();
        Activity screen = openAddCategory(main);
        pick(screen, picture);
        // The name " Bo|ots " is expected trimmed and with its pipe turned into an underscore,
        // since a pipe would split the stored "name|icon" line into an extra field.
        assertEquals("", save(screen, " Bo|ots "));

        assertTrue(screen.isFinishing());
        // The first category is numbered 1, so its icon is kept as 1image.jpg and its item file is
        // category1, which starts empty.
        assertEquals("Bo_ots|1image.jpg", read("settingsmaincategories"));
        assertTrue(new File(filesDir(), "1image.jpg").length() > 0);
        assertEquals("", read("category1"));
        // returnTo runs main through restart and resume so it rebuilds its grid; position 4 is the
        // first cell after the four fixed ones.
        returnTo(main);
        assertEquals("Bo_ots", ((Map<?, ?>) ((GridView) main.findViewById(R.id.list)).getItemAtPosition(4)).get("id"));
    }

    @Test
    public void fileExplorerBrowsesFromRootAndReturnsTheTappedFile() throws Exception {
        File picture = picture("hat.png", 40, 30, false);
        Activity screen = openAddCategory(startApp());
        Activity explorer = pick(screen, picture);

        ListView rows = (ListView) explorer.findViewById(R.id.explorerlist);
        // After pick has browsed down from "/", the header names the picture's folder, row 0 is
        // the "../" entry and row 1 holds the parent folder's full path.
        assertEquals("Location: " + picture.getParent(), ((TextView) explorer.findViewById(R.id.path)).getText().toString());
        assertEquals("../", ((Map<?, ?>) rows.getItemAtPosition(0)).get("file"));
        assertEquals(picture.getParentFile().getParent(), ((Map<?, ?>) rows.getItemAtPosition(1)).get("file"));
        // Tapping a file row ends the explorer with RESULT_OK and the file's path in
        // EXTRA_MESSAGE_SHOES, which pick then hands back to the add screen.
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
        assertEquals(picture.getPath(), shadowOf(explorer).getResultIntent().getStringExtra(MyShoes.EXTRA_MESSAGE_SHOES));
        assertTrue(explorer.isFinishing());
    }

    @Test
    public void cameraPictureIsScaledToJpegAndSaved() throws Exception {
        Activity screen = openAddCategory(startApp());
        // A 640x480 picture is expected scaled to width 400 with its ratio kept: 480 × 400 / 640 =
        // 300.
        takePicture(screen, picture("photo.png", 640, 480, false));

        BitmapFactory.Options kept = new BitmapFactory.Options();
        // The scaled copy waits as tempimage.jpg until save, and outMimeType shows it was
        // rewritten as JPEG although the source was a PNG.
        Bitmap picture = BitmapFactory.decodeFile(new File(filesDir(), "tempimage.jpg").getPath(), kept);
        assertEquals(400, picture.getWidth());
        assertEquals(300, picture.getHeight());
        assertEquals("image/jpeg", kept.outMimeType);
        save(screen, "Photos");
        assertEquals("Photos|1image.jpg", read("settingsmaincategories"));
    }

    @Test
    public void cameraThumbnailWithoutALinkIsScaledAndSaved() throws Exception {
        Activity screen = openAddCategory(startApp());
        // takeThumbnail returns a 160x120 bitmap in the "data" extra with no link, and it is still
        // expected scaled to width 400.
        takeThumbnail(screen);

        assertEquals(400, BitmapFactory.decodeFile(new File(filesDir(), "tempimage.jpg").getPath()).getWidth());
        assertEquals("", save(screen, "Thumbs"));
        assertEquals("Thumbs|1image.jpg", read("settingsmaincategories"));
    }

    @Test
    public void refusesMissingNameExistingNameNoImageWrongFileAndLargeImage() throws Exception {
        // One existing category is seeded so that saving the same name can be refused.
        write("settingsmaincategories", "Boots|1image.png");
        Activity screen = openAddCategory(startApp());
        assertEquals(screen.getString(R.string.EmptyNewPersonname), save(screen, "  "));
        assertEquals(screen.getString(R.string.ExistsNewPersonname), save(screen, "Boots"));
        // With a usable name but no image chosen yet, the image check is what refuses.
        assertEquals(screen.getString(R.string.NoImageSelected), save(screen, "Caps"));

        // A text file beside the pictures, so the explorer can reach it the same way.
        File notes = new File(picture("x.png", 4, 4, false).getParentFile(), "notes.txt");
        notes.createNewFile();
        pick(screen, notes);
        assertEquals(screen.getString(R.string.NoImageSelected), save(screen, "Caps"));

        // Random pixels defeat PNG compression, so this 800x600 file is large; a toast is expected
        // and no image kept.
        pick(screen, picture("noise.png", 800, 600, true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image is too large"));
        assertEquals(screen.getString(R.string.NoImageSelected), save(screen, "Caps"));

        takePicture(screen, notes);
        assertEquals(screen.getString(R.string.NoImageSelected), save(screen, "Caps"));
        // After every refusal the screen stays open and the categories file still holds only the
        // seeded line.
        assertFalse(screen.isFinishing());
        assertEquals("Boots|1image.png", read("settingsmaincategories"));
    }
}
