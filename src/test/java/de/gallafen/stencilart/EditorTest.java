/*
 * Robolectric tests with native graphics of MainActivity's editor: the canvas gestures, the
 * settings page, the insert page and the settings kept across a new activity. page opens a page
 * from its bottom-bar icon, checks buttons through each radio group and presses the cancel icon,
 * which acts as OK and returns to "dapp". touch builds multi-pointer MotionEvents for the preview
 * panel. The rendered resultBitmap, read at its corner and centre, shows what each choice did.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 4, 5, 6 and 17: the editor's canvas, settings page, insert page and saved settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {


    /** Checks button choice[i] in the i-th radio group of the page, through the group's own listener. */
    private static void choose(MainActivity activity, int... choice) {
        List<View> groups = Screens.all(activity.contentFrame, v -> v instanceof RadioGroup);
        for (int i = 0; i < choice.length; i++) {
            RadioGroup group = (RadioGroup) groups.get(i);
            // choice[i] is a child index, so it must be below that group's child count, and groups
            // must come in page order.
            group.check(group.getChildAt(choice[i]).getId());
        }
    }

    /** Opens the page behind a toolbar icon, makes the choices, and taps the page's OK button. */
    private static void page(MainActivity activity, int icon, int... choice) {
        Screens.click(Screens.image(activity.bottomBarContainer, icon));
        View ok = Screens.image(activity.bottomBarContainer, activity.cancelIconResId);
        choose(activity, choice);
        Screens.click(ok);
        assertEquals("dapp", activity.screenState);
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x,y pair per pointer, and an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order, so the second pair is pointer 1.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the two 1s are x and y precision, and the zeros
        // leave meta state, buttons, device, edge flags, source and flags unset.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static int corner(MainActivity activity) {
        return activity.resultBitmap.getPixel(0, 0);
    }


    /** Job 4. */
    @Test
    public void canvasShowsTheRenderAndPansZoomsAndResets() {
        MainActivity activity = Screens.editor();
        View preview = activity.previewImage;
        assertEquals(activity.resultBitmap, ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
        // the default background is the tiled pattern, so its colour fills the corner
        int pattern = BitmapFactory.decodeResource(activity.getResources(), activity.backgroundRes).getPixel(0, 0);
        assertEquals(pattern, corner(activity));

        // Drags from (100, 100) to (160, 140) in two moves: 60 across and 40 down.
        touch(activity.leftPanel, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity.leftPanel, MotionEvent.ACTION_MOVE, 130, 120);
        touch(activity.leftPanel, MotionEvent.ACTION_MOVE, 160, 140);
        touch(activity.leftPanel, MotionEvent.ACTION_UP, 160, 140);
        // the pan offset starts at 0, not at the 12 dp inset, so the preview lands at the drag distance
        assertEquals(60f, preview.getX(), 0f);
        assertEquals(40f, preview.getY(), 0f);

        touch(activity.leftPanel, MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer goes down at (200, 200); the index shifted into the action marks it
        // as pointer 1.
        touch(activity.leftPanel, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                100, 100, 200, 200);
        // The fingers spread from about 141 to about 255 pixels apart, so the scale rises above
        // 1.1.
        touch(activity.leftPanel, MotionEvent.ACTION_MOVE, 80, 80, 220, 220);
        touch(activity.leftPanel, MotionEvent.ACTION_MOVE, 60, 60, 240, 240);
        assertTrue(preview.getScaleX() > 1.1f);
        // Scaling is uniform: the x and y scales must be equal.
        assertEquals(preview.getScaleX(), preview.getScaleY(), 0f);

        // The action image resets the scale to 1 and the position to the 12 dp inset.
        Screens.click(activity.actionImage);
        assertEquals(1f, preview.getScaleX(), 0f);
        assertEquals(activity.dpToPx(12), preview.getX(), 0f);
        assertEquals(activity.dpToPx(12), preview.getY(), 0f);
    }

    /** Job 5: RGB sliders, plain design, large text, top-right corner button; OK leads back to "dapp". */
    @Test
    public void settingsChangeInputDesignTextSizeAndCornerButton() {
        MainActivity activity = Screens.editor();
        page(activity, activity.settingsIconRes, 0, 1, 2, 1);

        // Finding the ic_set icon shows that the plain design changed the bottom bar's icons.
        Screens.image(activity.bottomBarContainer, R.mipmap.ic_set);
        View button = Screens.image(activity.leftPanel, R.mipmap.ic_imagepass);
        // Top right means x beyond half the screen width and y within the top half of the frame.
        assertTrue(button.getX() > activity.screenWidth / 2 && button.getY() < activity.frameHeight / 2);
        // text size "large" on a phone: three times a fiftieth of the unit size, on every page
        Screens.click(Screens.image(activity.bottomBarContainer, R.mipmap.ic_set));
        assertEquals(activity.unitSize / 50 * 3, Screens.text(activity, R.string.str_set_setting).getTextSize(), 0f);
        Screens.click(Screens.image(activity.bottomBarContainer, activity.cancelIconResId));
        // the colour input mode: the foreground colour panel now holds three sliders
        page(activity, activity.addIconRes, 0, 0, 1);
        Screens.click(Screens.image(activity.bottomBarContainer, activity.editIconRes));
        Screens.click(Screens.text(activity, R.string.str_edit_farbe));
        assertEquals(3, Screens.all(activity.bottomBarContainer, v -> v instanceof SeekBar).size());
    }

    /** Job 6: every object type, a colour background and a colour or photo foreground. */
    @Test
    public void insertChoicesChangeThePreview() {
        MainActivity activity = Screens.editor();
        // The background colour built from the stored RGB fields, to compare with the corner.
        int background = Color.rgb(activity.backgroundRed, activity.backgroundGreen, activity.backgroundBlue);
        Set<Integer> pictures = new HashSet<>();
        for (int object = 0; object <= 8; object++) {
            // Each object type with colour background 1 and colour foreground 1; the corner must
            // stay the background colour.
            page(activity, activity.addIconRes, object, 1, 1);
            assertEquals(object, activity.blendMode);
            assertEquals(background, corner(activity));
            Bitmap shown = activity.resultBitmap;
            int[] pixels = new int[shown.getWidth() * shown.getHeight()];
            shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
            // A hash of all pixels; nine distinct hashes mean each object type draws a different
            // picture.
            pictures.add(Arrays.hashCode(pixels));
        }
        assertEquals(9, pictures.size());

        page(activity, activity.addIconRes, 0, 1, 1);
        // With a colour foreground, the centre pixel is the foreground RGB.
        assertEquals(Color.rgb(activity.foregroundRed, activity.foregroundGreen, activity.foregroundBlue), Screens.centre(activity));
        page(activity, activity.addIconRes, 0, 1, 0);
        // Foreground 0 shows R.drawable.frau_1, whose centre pixel must appear at the preview's
        // centre.
        Bitmap photo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frau_1);
        assertEquals(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2), Screens.centre(activity));
        page(activity, activity.addIconRes, 0, 0, 0);
        // Background 0 must no longer paint the plain background colour in the corner.
        assertNotEquals(background, corner(activity));
    }

    /** Job 17: what the pages set comes back in a new MainActivity, under the keys the code reads. */
    @Test
    public void settingsSurviveANewActivity() {
        MainActivity activity = Screens.editor();
        // Settings choices 0, 1, 0, 2 give slider input, plain design, text-size index 0 and
        // button position 2; object 8 is then inserted with colour and later photo foreground, and
        // the edit page's first group is set to 4.
        page(activity, activity.settingsIconRes, 0, 1, 0, 2);
        page(activity, activity.addIconRes, 8, 1, 1);
        page(activity, activity.editIconRes, 4);
        page(activity, activity.addIconRes, 8, 1, 0);
        // Pauses the first activity before a second MainActivity is started, so it can save its
        // settings before they are read back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);

        MainActivity again = Screens.editor();
        // Slider input and the photo foreground came back from the saved settings.
        assertTrue(again.rgbSliderMode);
        assertTrue(again.foregroundIsImage);
        assertEquals(8, again.blendMode);
        assertEquals(Color.rgb(again.backgroundRed, again.backgroundGreen, again.backgroundBlue), corner(again));
        // the size mode came back: a colour foreground is square again
        page(again, again.addIconRes, 8, 1, 1);
        assertEquals(again.resultBitmap.getWidth(), again.resultBitmap.getHeight());
        View button = Screens.image(again.leftPanel, R.mipmap.ic_imagepass);
        // The button sits where the first activity had placed its action image, so position 2 was
        // restored.
        assertEquals(activity.actionImage.getX(), button.getX(), 0f);
        assertEquals(activity.actionImage.getY(), button.getY(), 0f);
        Screens.click(Screens.image(again.bottomBarContainer, R.mipmap.ic_set));
        TextView title = Screens.text(again, R.string.str_set_setting);
        // Text-size index 0 gives twice a fiftieth of the unit size, where large gave three times.
        assertEquals(again.unitSize / 50 * 2, title.getTextSize(), 0f);
        RadioGroup textSize = (RadioGroup) Screens.all(again.contentFrame, v -> v instanceof RadioGroup).get(2);
        assertEquals(0, textSize.indexOfChild(textSize.findViewById(textSize.getCheckedRadioButtonId())));
    }
}
