/*
 * Tests the stamp picker and the pattern picker that the editor's edit panel starts for result. A
 * test takes the recorded start intent and builds the picker from it, so its extras arrive. It
 * then opens a category grid, taps a thumbnail, and hands the picker's result code and intent back
 * to the editor. The editor's preview is then read and checked for the picked image.
 * checkCategories, with the map from categories, checks that the list is sorted and that each
 * category opens a grid of its own resources; the Zurück button leads back to the list.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    /** Job 13: the frame row of mode 6 (the default) picks a motif, and the frame is drawn with it. */
    @Test
    public void pickedMotifIsDrawnInTheFrame() throws Exception {
        MainActivity activity = openEditPanel();
        Intent started = startedBy(activity, R.string.str_edit_rahme, ActivityStamp.class);
        // Mode 6's frame row asks for untinted motifs and passes textSize under "textsizepixel".
        assertTrue(started.getBooleanExtra("bolfarbig", false));
        assertEquals(activity.textSize, started.getIntExtra("textsizepixel", 0));

        ActivityStamp stamp = Robolectric.buildActivity(ActivityStamp.class, started).setup().get();
        // The sport grid must hold 24 thumbnails; the fifth has no colour filter because bolfarbig
        // was true.
        View picked = openGrid(stamp.contentLayout, R.string.str_kat_sport, 24).get(4);
        assertNull(((ImageView) picked).getColorFilter());
        // The stamp picker answers with result code 703.
        Bitmap preview = pick(activity, started, stamp, picked, 703);
        // mode 6 puts its first square frame tile into the picture's top left corner
        int tile = activity.bitmapWidth / activity.tileCount;
        int x = (activity.viewWidth - activity.bitmapWidth) / 2 + tile / 2;
        int y = (activity.viewHeight - activity.bitmapHeight) / 2 + tile / 2;
        // The pixel there must equal the centre pixel of the picked drawable, decoded from its
        // resource.
        assertEquals(centreColour(resId(picked)), preview.getPixel(x, y));
    }

    /** Job 14: the pattern row picks a pattern, and the preview is tiled with it around the picture. */
    @Test
    public void pickedPatternIsTiledAroundThePicture() throws Exception {
        MainActivity activity = openEditPanel();
        Intent started = startedBy(activity, R.string.str_edit_muster, ActivityHintergrund.class);
        ActivityHintergrund picker = Robolectric.buildActivity(ActivityHintergrund.class, started).setup().get();
        // The textures grid holds 20 thumbnails, and the eighth is picked; the pattern picker
        // answers 701.
        View picked = openGrid(picker.ListeContainer, R.string.str_kat_texturen, 20).get(7);
        Bitmap preview = pick(activity, started, picker, picked, 701);
        // the tiles start at the corner, outside the picture
        assertTrue(activity.viewWidth > activity.bitmapWidth);
        Bitmap tile = BitmapFactory.decodeResource(activity.getResources(), resId(picked));
        // Tiling starts at the corner, so the preview's (0, 0) matches the tile's own (0, 0).
        assertEquals(tile.getPixel(0, 0), preview.getPixel(0, 0));
    }

    /** Job 13's rows: the stamp/frame row of each of modes 1-6 starts the stamp picker. */
    @Test
    public void everyStampAndFrameRowStartsTheStampPicker() {
        MainActivity activity = openEditPanel();
        for (int mode = 1; mode <= 6; mode++) {
            // Each round closes the current panel, sets the object mode in the add panel, and
            // reopens the edit panel.
            Screens.click(Screens.image(activity.bottomBarContainer, activity.cancelIconResId));
            Screens.click(Screens.image(activity.bottomBarContainer, activity.addIconRes));
            // The radio group is found as the parent of the str_stamp_zwei label; child index mode
            // is checked.
            RadioGroup objects = (RadioGroup) Screens.text(activity, R.string.str_stamp_zwei).getParent();
            objects.check(objects.getChildAt(mode).getId());
            Screens.click(Screens.image(activity.bottomBarContainer, activity.cancelIconResId));
            Screens.click(Screens.image(activity.bottomBarContainer, activity.editIconRes));
            // Modes 1 to 3 use the stamp row and 4 to 6 the frame row, and all of them start
            // ActivityStamp.
            Intent started = startedBy(activity, mode < 4 ? R.string.str_edit_stamp : R.string.str_edit_rahme,
                    ActivityStamp.class);
            // only the untinted modes 3 and 6 ask for the motifs in their own colours
            assertEquals(mode == 3 || mode == 6, started.getBooleanExtra("bolfarbig", !(mode == 3 || mode == 6)));
        }
    }

    /**
     * The rule both pickers rest on: the categories are sorted by name and each id shows its own
     * images (stamps tinted unless bolfarbig); "Zurück" in the list cancels.
     */
    @Test
    public void everyCategoryShowsItsOwnImages() {
        // The prefix words pair with the category names by position; categories adds "_" to each.
        Map<Integer, String> stamps = categories("blume transport tier liebe essen natur schmuck sport fest",
                R.string.str_kat_blumen, R.string.str_kat_transport, R.string.str_kat_tiere, R.string.str_kat_liebe,
                R.string.str_kat_essen, R.string.str_kat_natur, R.string.str_kat_schmuck, R.string.str_kat_sport,
                R.string.str_kat_fest);
        Map<Integer, String> patterns = categories("hint_blumen hint_essen hint_fest hint_liebe hint_muster"
                + " hint_natur hint_platte hint_texture hint_tiere",
                R.string.str_kat_blumen, R.string.str_kat_essen, R.string.str_kat_fest, R.string.str_kat_liebe,
                R.string.str_kat_muster, R.string.str_kat_natur, R.string.str_kat_platten,
                R.string.str_kat_texturen, R.string.str_kat_tiere);

        // bolfarbig false makes every stamp thumbnail carry a colour filter.
        Intent tinted = new Intent(RuntimeEnvironment.getApplication(), ActivityStamp.class)
                .putExtra("bolfarbig", false);
        ActivityStamp stamp = Robolectric.buildActivity(ActivityStamp.class, tinted).setup().get();
        for (View thumb : checkCategories(stamp.contentLayout, stamps, 24)) {
            assertNotNull(((ImageView) thumb).getColorFilter());
        }
        Screens.click(button(stamp.contentLayout, R.string.str_zurueck));
        // Zurück in the list sets RESULT_CANCELED and finishes the picker.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stamp).getResultCode());
        assertTrue(stamp.isFinishing());

        // The pattern picker is built with no intent extras at all.
        ActivityHintergrund picker = Robolectric.buildActivity(ActivityHintergrund.class).setup().get();
        checkCategories(picker.ListeContainer, patterns, 20);
        Screens.click(button(picker.ListeContainer, R.string.str_zurueck));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    /** Opens each category, checks its grid, and goes back to the list; returns every thumbnail. */
    private static List<View> checkCategories(ViewGroup content, Map<Integer, String> prefixes, int size) {
        List<String> rows = new ArrayList<>();
        for (Integer name : prefixes.keySet()) {
            rows.add(content.getContext().getString(name));
        }
        List<String> shown = new ArrayList<>();
        // shown lists, in layout order, the TextViews whose text is a category label.
        for (View row : Screens.all(content, v -> v instanceof TextView && rows.contains(text(v)))) {
            shown.add(text(row));
        }
        rows.sort(null);
        // Sorting the expected labels by String order and comparing them with shown proves the
        // list is sorted by its localized names.
        assertEquals(rows, shown);
        List<View> all = new ArrayList<>();
        for (Map.Entry<Integer, String> category : prefixes.entrySet()) {
            for (View thumb : openGrid(content, category.getKey(), size)) {
                // The thumbnail's resource entry name must start with its category's prefix; on
                // failure the message is the name.
                String image = content.getResources().getResourceEntryName(resId(thumb));
                assertTrue(image, image.startsWith(category.getValue()));
                all.add(thumb);
            }
            Screens.click(button(content, R.string.str_zurueck));
            // After Zurück no ImageView remains, which is why openGrid can count all ImageViews as
            // the grid.
            assertTrue(Screens.all(content, v -> v instanceof ImageView).isEmpty());
        }
        return all;
    }

    /** Each category name with the prefix its images must have. */
    private static Map<Integer, String> categories(String prefixes, int... names) {
        // LinkedHashMap keeps the given order, so checkCategories opens the categories in that
        // order.
        Map<Integer, String> map = new LinkedHashMap<>();
        String[] words = prefixes.split(" ");
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], words[i] + "_");
        }
        return map;
    }

    /** Taps the editor row and returns the intent it started for the picker. */
    private static Intent startedBy(MainActivity activity, int row, Class<?> picker) {
        Screens.click(button(activity.contentFrame, row));
        // The intent is taken off the started-for-result queue, so each call sees only the latest
        // tap.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Taps the thumbnail, feeds the picker's result back to the editor, and returns the preview. */
    private static Bitmap pick(MainActivity activity, Intent started, Activity picker, View thumb, int code)
            throws InterruptedException {
        Screens.click(thumb);
        // Tapping a thumbnail sets the result code and finishes the picker before the result is
        // passed back.
        assertEquals(code, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The editor gets the picker's own result intent together with the original request
        // intent.
        shadowOf(activity).receiveResult(started, code, shadowOf(picker).getResultIntent());
        return awaitPreview(activity);
    }

    /** Taps the category row and returns the grid it shows. */
    private static List<View> openGrid(ViewGroup content, int category, int size) {
        Screens.click(button(content, category));
        // Every ImageView under content counts as the grid, so the list itself must show none.
        List<View> grid = Screens.all(content, v -> v instanceof ImageView);
        assertEquals(size, grid.size());
        return grid;
    }

    /** The tappable text showing this string. */
    private static View button(View content, int label) {
        String wanted = content.getContext().getString(label);
        // The label is matched by its resolved string, and only a clickable TextView counts.
        return Screens.first(content, v -> v instanceof TextView && v.hasOnClickListeners() && wanted.equals(text(v)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int resId(View thumb) {
        // The shadow of the thumbnail's drawable records the resource id it was created from.
        return shadowOf(((ImageView) thumb).getDrawable()).getCreatedFromResId();
    }

    private static int centreColour(int drawable) {
        Bitmap art = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    /** Start page -> privacy page -> menu -> editor -> edit panel. */
    private static MainActivity openEditPanel() {
        // The edit panel opens in the editor's default mode, which the frame test expects to be
        // mode 6.
        MainActivity activity = Screens.editor();
        Screens.click(Screens.image(activity.bottomBarContainer, activity.editIconRes));
        assertEquals("dedit", activity.screenState);
        return activity;
    }

    /** Waits for the loading worker to hand the new preview to the editor. */
    private static Bitmap awaitPreview(MainActivity activity) throws InterruptedException {
        Screens.waitFor(activity, "dapp");
        // The preview is read from previewImage's drawable, after Screens.waitFor has been given
        // the state "dapp".
        return ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();
    }
}
