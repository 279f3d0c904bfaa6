/*
 * Robolectric tests with native graphics that drive MainActivity's edit, insert and settings pages
 * through their views and judge every change by the rendered preview bitmap. insert sets the
 * object, background and foreground modes, edit opens the edit page, and rows, seekBars and
 * swatches find the controls on it. redraws snapshots resultBitmap, runs a change and requires the
 * preview to differ. The screen-state strings "dapp", "dedit", "darbeit", "dtext" and
 * "dtextschrift" tell which page is open, and each helper closes its page with the cancel icon so
 * the next step starts from "dapp". The stub Gallery provider supplies the file path for the photo
 * test.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7, 8 and 9: the edit page's panels, the background and the foreground. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelsTest {
    /**
     * Offset into the swatch list that grows by 37 on each panel that has swatches, so successive
     * panels pick different colours; it also goes into the text set on text rows.
     */
    private int swatch;

    /** Job 7: in every object mode each row opens its panel, and each control redraws the preview. */
    @Test
    public void everyEditRowOpensItsPanelAndEachControlRedrawsThePreview() {
        MainActivity a = Screens.editor();
        for (int input = 1; input >= 0; input--) {
            // the colour panels as palette, then as sliders
            Screens.click(Screens.image(a.bottomBarContainer, a.settingsIconRes));
            // Checking the settings page's first radio group lets its listener switch the input
            // mode before the page closes.
            check(Screens.first(a.contentFrame, v -> v instanceof RadioGroup), input);
            Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
            // Object modes 1 to 8, each inserted with background 1 and foreground 1 before its
            // rows are opened.
            for (int mode = 1; mode <= 8; mode++) {
                insert(a, mode, 1, 1);
                // openRow leaves the screen in "dapp", so each pass reopens the edit page through
                // edit and looks up its rows again.
                for (int i = 0; i < rows(edit(a)).size(); i++) {
                    // modes 1 to 6 choose their stamp or frame in the picker
                    assertEquals(i == 0 && mode <= 6, openRow(a, mode, rows(edit(a)).get(i)));
                }
                // Each check box must change the preview with a single click.
                for (View box : Screens.all(edit(a), v -> v instanceof CheckBox)) {
                    redraws(a, box::performClick);
                }
                List<View> groups = Screens.all(edit(a), v -> v instanceof RadioGroup);
                Runnable close = () -> Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
                // The pages with more than two radio groups are those whose first group sets
                // filterPosition; the other pages are simply closed.
                if (groups.size() > 2) {
                    // the position radios set the field; closing the page redraws
                    int position = a.filterPosition;
                    // Picks the third button when position is 1 and the first otherwise, so the
                    // new position always differs from the current one.
                    check(groups.get(0), position == 1 ? 2 : 0);
                    assertNotEquals(position, a.filterPosition);
                    redraws(a, close);
                } else {
                    close.run();
                }
            }
        }
        // the size radios redraw at once, in another shape
        int width = a.resultBitmap.getWidth();
        check(Screens.first(edit(a), v -> v instanceof RadioGroup), 2);
        assertTrue(a.resultBitmap.getWidth() > width);
    }

    /** The colour-2 sliders start from colour 2 and write it, not colour 1 or the foreground. */
    @Test
    public void colourTwoSlidersStartFromAndWriteColourTwo() {
        MainActivity a = Screens.editor();
        Screens.click(Screens.image(a.bottomBarContainer, a.settingsIconRes));
        // Index 0 selects slider input, so the colour panels show seek bars instead of swatches.
        check(Screens.first(a.contentFrame, v -> v instanceof RadioGroup), 0);
        Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
        // Object mode 5 with background 0 and foreground 1; on its edit page row 1 opens colour 1
        // and row 2 opens colour 2.
        insert(a, 5, 0, 1);
        Screens.click(rows(edit(a)).get(1));
        // Colour 1's red is set to 40 first, so a leak between the two colours would show in the
        // final checks.
        redraws(a, () -> ((SeekBar) seekBars(a).get(0)).setProgress(40));
        Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
        Screens.click(rows(edit(a)).get(2));
        List<View> red = seekBars(a);
        // The colour-2 slider must open at colour 2's stored red, not at the 40 just given to
        // colour 1.
        assertEquals(a.color2Red, ((SeekBar) red.get(0)).getProgress());
        redraws(a, () -> ((SeekBar) red.get(0)).setProgress(90));
        assertEquals(90, a.color2Red);
        // Colour 1 keeps 40 and the foreground red stays 255, so the colour-2 slider wrote only
        // its own field.
        assertEquals(40, a.colorRed);
        assertEquals(255, a.foregroundRed);
    }

    /** Job 8: the background colour and its spacing, the pattern, its spacing, "fine" and "centred". */
    @Test
    public void backgroundColourAndPatternWithTheirSpacings() {
        MainActivity a = Screens.editor();
        // Background mode 1 is a plain colour, and row 0 opens its palette.
        insert(a, 0, 1, 1);
        Screens.click(rows(edit(a)).get(0));
        // Swatch 30 is any palette entry; its ColorDrawable gives the colour to expect.
        View pick = swatches(a).get(30);
        redraws(a, () -> Screens.click(pick));
        int colour = ((ColorDrawable) pick.getBackground()).getColor();
        // The corner shows the background and the centre the object, so the two must differ.
        assertEquals(colour, a.resultBitmap.getPixel(0, 0));
        assertNotEquals(colour, Screens.centre(a));
        Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
        // The spacing group is the first radio group with three buttons; after index 0 the
        // object's colour reaches pixel (0, 0), so that choice leaves no background margin.
        View spacing = Screens.first(edit(a), v -> v instanceof RadioGroup && ((RadioGroup) v).getChildCount() == 3);
        redraws(a, () -> check(spacing, 0));
        assertEquals(Screens.centre(a), a.resultBitmap.getPixel(0, 0));
        Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));

        // Background mode 2 is the pattern; its row starts ActivityHintergrund for a result
        // instead of opening a panel.
        insert(a, 0, 2, 1);
        Screens.click(rows(edit(a)).get(0));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivityHintergrund.class.getName(), started.intent.getComponent().getClassName());
        int hint = R.drawable.hint_tiere_07;
        // Returns request code 701 with a drawable id under "res", then waits until the editor is
        // back in "dapp".
        shadowOf(a).receiveResult(started.intent, 701, new Intent().putExtra("res", hint));
        Screens.waitFor(a, "dapp");
        // The tile's top-left pixel must appear at the result's top-left, where the tiling starts.
        int tile = BitmapFactory.decodeResource(a.getResources(), hint).getPixel(0, 0);
        int width = a.resultBitmap.getWidth();
        // Index 2 of the three-button group widens the result, and the pattern still fills the new
        // corner.
        redraws(a, () -> check(Screens.first(edit(a), v -> v instanceof RadioGroup && ((RadioGroup) v).getChildCount() == 3), 2));
        assertTrue(a.resultBitmap.getWidth() > width);
        assertEquals(tile, a.resultBitmap.getPixel(0, 0));
        // The check boxes are searched on the whole content frame: index 0 sets backgroundFine and
        // index 1 sets backgroundCentered.
        List<View> boxes = Screens.all(a.contentFrame, v -> v instanceof CheckBox);
        redraws(a, boxes.get(0)::performClick);
        assertTrue(a.backgroundFine);
        // the centred grid shifts the tiles and still covers the far corner
        redraws(a, boxes.get(1)::performClick);
        assertTrue(a.backgroundCentered);
        // Alpha 255 there means a tile is drawn, not a transparent uncovered pixel.
        assertEquals(255, Color.alpha(a.resultBitmap.getPixel(a.resultBitmap.getWidth() - 1, a.resultBitmap.getHeight() - 1)));
    }

    /** Job 9: the photo row asks for READ, picks an image, and the image becomes the foreground. */
    @Test
    public void pickedPhotoBecomesTheForegroundThenColourAndOpacityChangeIt() throws Exception {
        MainActivity a = Screens.editor();
        // Writes a one-colour 60 by 90 PNG into app storage; the stub gallery returns its path for
        // any query.
        File file = new File(a.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The static path is set before the provider is registered under the authority "gallery",
        // which the picked URI below uses.
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // Foreground mode 0 is the photo, and row 1 of its edit page is the photo picker.
        insert(a, 0, 1, 0);
        Screens.click(rows(edit(a)).get(1));
        // The click only requests READ_EXTERNAL_STORAGE with code 1; the pick intent is sent after
        // the permission result arrives.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; the activity then starts
        // ACTION_PICK on the external images URI.
        a.onRequestPermissionsResult(1, asked.requestedPermissions, new int[] {0});
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Result code -1 is RESULT_OK; the URI's authority routes the lookup to the stub gallery,
        // whose _data column yields the file path.
        shadowOf(a).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://gallery/images/7")));
        Screens.waitFor(a, "dapp");
        assertEquals(file.getPath(), a.imagePath);
        // At full opacity the centre pixel is exactly the photo's colour.
        assertEquals(0xff3366cc, Screens.centre(a));
        // opacity lets the background colour through the photo
        Screens.click(rows(edit(a)).get(2));
        // At opacity 0 the photo is invisible, so the centre shows the same colour as the
        // background corner.
        redraws(a, () -> ((SeekBar) seekBars(a).get(0)).setProgress(0));
        assertEquals(a.resultBitmap.getPixel(0, 0), Screens.centre(a));
        Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));

        // Foreground mode 1 replaces the photo with a plain colour, which swatch 200 then picks.
        insert(a, 0, 0, 1);
        Screens.click(rows(edit(a)).get(0));
        View pickColour = swatches(a).get(200);
        redraws(a, () -> Screens.click(pickColour));
        assertEquals(((ColorDrawable) pickColour.getBackground()).getColor(), Screens.centre(a));
    }

    /** A photo, red above blue, is turned as its EXIF orientation says: 3 by 180 degrees, 6 by 90. */
    @Test
    public void photoIsTurnedAsItsExifOrientationSays() throws Exception {
        MainActivity a = Screens.editor();
        File file = new File(a.getFilesDir(), "photo.jpg");
        // Top half red and bottom half blue, 60 wide by 90 tall, so any turn shows in which edge
        // is red.
        Bitmap photo = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas top = new Canvas(photo);
        top.clipRect(0, 0, 60, 45);
        top.drawColor(Color.RED);
        // Set directly, because buildStencilBitmap is called here without going through the insert
        // page.
        a.foregroundIsImage = true;
        for (int orientation : new int[] {3, 6}) {
            // The JPEG is written again on each pass so that every orientation tag goes onto a
            // fresh file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ExifInterface exif = new ExifInterface(file.getPath());
            // In the EXIF standard, 3 turns the image by 180 degrees and 6 turns it 90 degrees
            // clockwise.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
            a.imagePath = file.getPath();
            Bitmap shown = a.buildStencilBitmap();
            int w = shown.getWidth();
            int h = shown.getHeight();
            // Only the 90 degree turn swaps the sides and makes the 60 by 90 photo wider than
            // tall.
            assertEquals(orientation == 6, w > h);
            // the photo's top edge is now at the bottom (3) or on the right (6)
            int red = orientation == 3 ? shown.getPixel(w / 2, h - 5) : shown.getPixel(w - 5, h / 2);
            int blue = orientation == 3 ? shown.getPixel(w / 2, 4) : shown.getPixel(4, h / 2);
            // Thresholds rather than exact colours, because JPEG compression shifts values; the
            // samples sit 4 or 5 pixels in from the edges, far from the red-blue boundary.
            assertTrue(Color.red(red) > 200 && Color.blue(red) < 60);
            assertTrue(Color.blue(blue) > 200 && Color.red(blue) < 60);
        }
    }

    /** When READ was refused before, a dialog explains it and its yes button asks again with code 1. */
    @Test
    public void readPermissionRationaleDialogAsksAgain() {
        MainActivity a = Screens.editor();
        // Makes the shadow package manager report that a rationale is due for READ.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        insert(a, 0, 0, 0);
        Screens.click(rows(edit(a)).get(0));
        // With a rationale due, the row shows a dialog instead of requesting at once.
        assertNull(shadowOf(a).getLastRequestedPermission());
        Screens.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    /** A gallery whose rows carry the file path in the _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is created; every query returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Ignores the URI, projection, selection and order, and always returns one row with id
            // 7 and the stored path.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            cursor.addRow(new Object[] {7, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Opens the row and drives its panel; true if it started the stamp picker instead. */
    private boolean openRow(MainActivity a, int mode, TextView row) {
        Screens.click(row);
        // getNextStartedActivity takes the recorded intent off the queue, so each row sees only
        // what its own click started.
        Intent picker = shadowOf(a).getNextStartedActivity();
        if (picker != null) {
            assertEquals(ActivityStamp.class.getName(), picker.getComponent().getClassName());
            return true;
        }
        Runnable close = () -> Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
        // The screen state after the click tells which panel opened: text input, the font list or
        // the working panel "darbeit".
        if (a.screenState.equals("dtext")) {
            // The text includes the mode and swatch, so it differs from the text set on any
            // earlier row.
            a.inputText.setText("Zebra " + mode + swatch);
            redraws(a, close);
        } else if (a.screenState.equals("dtextschrift")) {
            RadioGroup fonts = (RadioGroup) Screens.first(a.contentFrame, v -> v instanceof RadioGroup);
            String font = a.chosenName;
            // Checks whichever of the first two fonts is not checked now, so chosenName must
            // change.
            check(fonts, fonts.getChildAt(0).getId() == fonts.getCheckedRadioButtonId() ? 1 : 0);
            assertNotEquals(font, a.chosenName);
            close.run();
        } else {
            // Any other state must be "darbeit"; on failure the message names the mode and the
            // row's text.
            assertEquals(mode + " " + row.getText(), "darbeit", a.screenState);
            // On the working panel the preview's leftPanel stays the content frame's first child.
            assertSame(a.leftPanel, a.contentFrame.getChildAt(0));
            // each seek bar and a new swatch
            for (View bar : seekBars(a)) {
                SeekBar seek = (SeekBar) bar;
                int max = seek.getMax();
                // Moves each bar across its midpoint: a bar below max/2 goes to three quarters and
                // any other to one quarter; for max 255 that is 191 or 63.
                redraws(a, () -> seek.setProgress(seek.getProgress() < max / 2 ? max * 3 / 4 : max / 4));
            }
            List<View> swatches = swatches(a);
            if (!swatches.isEmpty()) {
                swatch += 37;
                // The modulo keeps the index inside the list whatever its size.
                redraws(a, () -> Screens.click(swatches.get(swatch % swatches.size())));
            }
            close.run();
        }
        // Every panel must close back to "dapp".
        assertEquals("dapp", a.screenState);
        return false;
    }

    private static void redraws(MainActivity a, Runnable change) {
        // A copy is needed because the change may draw into resultBitmap itself, and comparing an
        // object with itself would always match.
        Bitmap before = a.resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
        change.run();
        // Runs queued main-looper work so a posted redraw lands before the checks.
        Screens.idle();
        // The preview must show the current resultBitmap object, not an earlier one.
        assertSame(a.resultBitmap, ((BitmapDrawable) a.previewImage.getDrawable()).getBitmap());
        assertFalse("the preview did not change", before.sameAs(a.resultBitmap));
    }


    /** Chooses the object, background and foreground on the insert page and closes it. */
    private static void insert(MainActivity a, int object, int background, int foreground) {
        Screens.click(Screens.image(a.bottomBarContainer, a.addIconRes));
        // The insert page's three radio groups, in order: object, background, foreground.
        List<View> groups = Screens.all(a.contentFrame, v -> v instanceof RadioGroup);
        check(groups.get(0), object);
        check(groups.get(1), background);
        check(groups.get(2), foreground);
        // The cancel icon closes the page with the choices applied and returns to "dapp".
        Screens.click(Screens.image(a.bottomBarContainer, a.cancelIconResId));
    }

    /** Opens the edit page from the editor unless it is open, and returns its content. */
    private static View edit(MainActivity a) {
        // The edit icon is clicked only when the page is not already "dedit"; the content frame is
        // returned either way.
        if (!a.screenState.equals("dedit")) {
            Screens.click(Screens.image(a.bottomBarContainer, a.editIconRes));
        }
        return a.contentFrame;
    }

    private static List<TextView> rows(View page) {
        List<TextView> rows = new java.util.ArrayList<>();
        // Rows are clickable text views that are not compound buttons such as check boxes or radio
        // buttons, listed in layout order.
        for (View v : Screens.all(page, v -> v instanceof TextView && !(v instanceof CompoundButton) && v.hasOnClickListeners())) {
            rows.add((TextView) v);
        }
        return rows;
    }

    private static List<View> seekBars(MainActivity a) {
        // Slider panels open in the bottom bar, not in the content frame.
        return Screens.all(a.bottomBarContainer, v -> v instanceof SeekBar);
    }

    private static List<View> swatches(MainActivity a) {
        // A swatch is any clickable view whose background is a ColorDrawable.
        return Screens.all(a.bottomBarContainer, v -> v.getBackground() instanceof ColorDrawable && v.hasOnClickListeners());
    }

    private static void check(View group, int index) {
        RadioGroup radios = (RadioGroup) group;
        // check fires the group's OnCheckedChangeListener, and idle then runs any work the
        // listener posted.
        radios.check(radios.getChildAt(index).getId());
        Screens.idle();
    }


}
