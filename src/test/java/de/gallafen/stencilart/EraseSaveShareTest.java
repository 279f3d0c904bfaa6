/*
 * Drives MainActivity through its on-screen icons to test erasing, saving and sharing, reading the
 * activity's fields directly to check each step. editorInMode opens the editor with one object
 * mode, and brushPage moves from there through the erase question to the brush page. opaquePixel
 * finds a point inside the object layer, and stroke sends a short synthetic drag across it to the
 * DrawView. On the save path the WRITE request must come back with code 2 before the worker writes
 * the PNG. waitForPromo then collects the intent started for result, and saved reads the file back
 * through its media store row.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseSaveShareTest {

    /** Job 10: a stroke clears the object layer under it, and done composes the result page. */
    @Test
    public void eraseStrokeClearsTheObjectLayerAndDoneComposesTheResult() throws Exception {
        // opaquePixel keeps 6 opaque pixels on both sides of p, so the 10-pixel stroke lies wholly
        // inside the stamp.
        MainActivity activity = brushPage(editorInMode(R.string.str_stamp));
        int[] p = opaquePixel(activity.overlayBitmap);
        float size = activity.brushSize;
        // The brushIconRes4 tap must raise brushSize above the value captured just before it.
        Screens.click(Screens.image(activity.contentContainer, activity.brushIconRes4));
        assertTrue(activity.brushSize > size);
        stroke(activity, p);
        // An alpha of 0 at p shows the stroke removed the object layer there, rather than painting
        // over it.
        assertEquals(0, Color.alpha(activity.overlayBitmap.getPixel(p[0], p[1])));

        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId)); // done
        Screens.waitFor(activity, "dergebnis");
        assertTrue(activity.previewImage.isAttachedToWindow());
        // the result centres the picture on its background and shows the photo through the hole
        Bitmap result = activity.resultBitmap;
        // The result centres the base picture, so half the size difference is the offset. For
        // example, a result 800 wide and a base 600 wide give an offset of 100, so p[0] = 40 maps
        // to x = 140; odd differences round down.
        int x = p[0] + (result.getWidth() - activity.baseBitmap.getWidth()) / 2;
        int y = p[1] + (result.getHeight() - activity.baseBitmap.getHeight()) / 2;
        // With the overlay cleared at p, the composed pixel must equal the photo's own pixel at
        // the same spot.
        assertEquals(activity.baseBitmap.getPixel(p[0], p[1]), result.getPixel(x, y));
    }

    /** Job 10's other ways: "no" back to the editor; undo, move mode and cancel keep the layer whole. */
    @Test
    public void eraseQuestionNoUndoMoveModeAndCancel() throws Exception {
        MainActivity activity = editorInMode(R.string.str_stamp);
        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        // On the erase question the no icon goes straight back to "dapp", without passing through
        // the brush page.
        Screens.click(Screens.image(activity.contentContainer, activity.noIconRes)); // no
        assertEquals("dapp", activity.screenState);
        assertTrue(activity.leftPanel.isAttachedToWindow());
        brushPage(activity);
        int[] p = opaquePixel(activity.overlayBitmap);
        // The stamp colour is kept so the undo and move-mode steps can be compared with the
        // untouched layer.
        int stamp = activity.overlayBitmap.getPixel(p[0], p[1]);

        stroke(activity, p);
        Screens.click(Screens.image(activity.contentContainer, activity.backIconRes)); // undo
        // backIconRes acts as undo here: it empties pendingItems and restores the erased pixel.
        assertEquals(0, activity.pendingItems.size());
        assertEquals(stamp, activity.overlayBitmap.getPixel(p[0], p[1]));
        // While in move mode a stroke changes no pixel and, as the later count of 1 shows, adds no
        // pending item.
        Screens.click(Screens.image(activity.contentContainer, activity.eraserIconRes)); // to move mode
        stroke(activity, p);
        assertEquals(stamp, activity.overlayBitmap.getPixel(p[0], p[1]));
        Screens.click(Screens.image(activity.contentContainer, activity.moveIconRes)); // to draw mode
        stroke(activity, p);
        assertEquals(1, activity.pendingItems.size());
        // On the brush page noIconRes cancels: the state falls back to the question and the
        // stroke's pending item is dropped.
        Screens.click(Screens.image(activity.contentContainer, activity.noIconRes)); // cancel
        assertEquals("dloeschenanfrage", activity.screenState);
        assertEquals(0, activity.pendingItems.size());
    }

    /** Job 11: the erase question's save asks for WRITE, writes the full-size PNG, then the promo and 705. */
    @Test
    public void saveWritesThePictureThenThePromoLeadsToTheSharePage() throws Exception {
        MainActivity activity = editorInMode(R.string.str_stamp_farbig);
        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        // saveAdIconRes on the erase question starts the save, which first requests WRITE.
        Screens.click(Screens.image(activity.contentContainer, activity.saveAdIconRes));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The permission dialog is recorded as an activity started for result; taking it off here
        // means waitForPromo's peek finds the promo next.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
        // The grant is delivered by calling the callback directly, with the same request code 2.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent promo = waitForPromo(activity);
        Bitmap saved = saved(activity);
        // The file is taller than resultBitmap, so the save renders at full size rather than
        // writing the preview.
        assertTrue(saved.getHeight() > activity.resultBitmap.getHeight()); // full size, not the preview
        Bitmap photo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frau_1);
        Bitmap motif = BitmapFactory.decodeResource(activity.getResources(), activity.stampResId);
        // More than 100 pixels of the photo's corner colour and of the motif's pixel at (24, 24)
        // show that both were drawn into the file.
        assertTrue(count(saved, photo.getPixel(0, 0)) > 100);
        assertTrue(count(saved, motif.getPixel(24, 24)) > 100);

        assertEquals(ActivityMyInterstitial.class.getName(), promo.getComponent().getClassName());
        assertEquals(705, promo.getIntExtra("rewarded", 0));
        // Feeding result code 705 back to the activity moves it to "dteilen".
        shadowOf(activity).receiveResult(promo, 705, new Intent());
        assertEquals("dteilen", activity.screenState);
    }

    /** Job 11 after a cancelled erase: the save is built from the current colour, with no stroke cut out. */
    @Test
    public void saveAfterACancelledEraseUsesTheCurrentSettings() throws Exception {
        MainActivity activity = brushPage(editorInMode(R.string.str_farbe));
        // The fill colour before the change; the test later checks that the saved file has none of
        // it.
        int old = activity.overlayBitmap.getPixel(0, 0);
        stroke(activity, opaquePixel(activity.overlayBitmap));
        // The first noIconRes cancels the brush page and the second answers no on the question,
        // which leaves the editor with the stroke discarded.
        Screens.click(Screens.image(activity.contentContainer, activity.noIconRes)); // cancel
        Screens.click(Screens.image(activity.contentContainer, activity.noIconRes)); // no
        Screens.click(Screens.image(activity.bottomBarContainer, activity.editIconRes));
        Screens.click(Screens.first(activity.contentFrame, v -> v instanceof TextView && v.hasOnClickListeners()));
        // Only clickable views with a ColorDrawable background count as swatches; index 20 is the
        // 21st such view.
        View swatch = Screens.all(activity.bottomBarContainer, v -> v.getBackground() instanceof ColorDrawable && v.hasOnClickListeners()).get(20);
        Screens.click(swatch);
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        Screens.click(Screens.image(activity.bottomBarContainer, activity.cancelIconResId));
        assertEquals("dapp", activity.screenState);
        // With WRITE granted in advance, the save skips the permission request and goes straight
        // to the worker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        Screens.click(Screens.image(activity.contentContainer, activity.saveAdIconRes));
        waitForPromo(activity);
        Bitmap saved = saved(activity);
        assertEquals(0, count(saved, old));
        // the new colour fills one whole rectangle: no stroke is cut out of it
        int[] box = {saved.getWidth(), saved.getHeight(), 0, 0};
        int filled = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                if (saved.getPixel(x, y) == colour) {
                    box = new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x + 1), Math.max(box[3], y + 1)};
                    filled++;
                }
            }
        }
        // A solid rectangle has exactly its area in matching pixels. A box of 20 by 10 must hold
        // 200 pixels, and a stroke cut out of it would leave fewer.
        assertEquals((box[2] - box[0]) * (box[3] - box[1]), filled);
        // Guards against a trivial match of one or a few stray pixels, which would also pass the
        // area check.
        assertTrue(filled > 100);
    }

    /** Job 11 without WRITE: the rationale's no returns to the editor, its yes asks with code 2; denied saves nothing. */
    @Test
    public void saveWithoutWritePermission() throws Exception {
        MainActivity activity = editorInMode(R.string.str_stamp);
        // Setting the rationale flag to true makes the save show an AlertDialog before any
        // request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        Screens.click(Screens.image(activity.contentContainer, activity.saveAdIconRes));
        Screens.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("dapp", activity.screenState);
        assertTrue(activity.leftPanel.isAttachedToWindow());
        // Answering no on the rationale returns to the editor without requesting anything.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        Screens.click(Screens.image(activity.contentContainer, activity.saveAdIconRes));
        Screens.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // The denial uses the same code 2 as the request.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The sleep and idle give any worker time to post back; lastAction stays null, so nothing
        // was written.
        Thread.sleep(700);
        Screens.idle();
        assertNull(activity.lastAction);
        assertEquals("dloeschenanfrage", activity.screenState);
        // After the recorded permission dialog nothing else was started, so no promo follows a
        // denial.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Job 12: with WRITE granted, save from the editor, then share sends the saved image. */
    @Test
    public void shareSendsTheSavedImage() throws Exception {
        MainActivity activity = editorInMode(R.string.str_rahme_farbig);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName sharer = new ComponentName("org.example.sharer", "org.example.sharer.Send");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, sends);
        // With WRITE already granted, one save tap from the editor is enough to reach the promo.
        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        shadowOf(activity).receiveResult(waitForPromo(activity), 705, new Intent());
        assertEquals("dteilen", activity.screenState);

        // On the "dteilen" page cancelIconResId starts the share as a chooser.
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // lastAction holds the saved image's content URI, and the share streams exactly that URI.
        assertEquals(Uri.parse(activity.lastAction), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.lastAction.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    /** Waits for the save's worker thread, then for the ad stand-in's failure to start the promo. */
    private static Intent waitForPromo(MainActivity activity) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each time so the
        // worker's posted result can start the promo.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        // This removes the intent from the queue, so the next get or peek sees only later starts.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The PNG that the last save put in the gallery, after checking its media store row. */
    private static Bitmap saved(MainActivity activity) throws Exception {
        byte[] png;
        // The row is read from the URI in lastAction, so this only works after a save has
        // completed.
        try (Cursor row = activity.getContentResolver().query(Uri.parse(activity.lastAction), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Pictures/" + activity.getString(R.string.app_name),
                    row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)));
            assertEquals("image/png", row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
            // IS_PENDING of 0 shows the insert was finished, not left open.
            assertEquals(0, row.getInt(row.getColumnIndexOrThrow(MediaStore.Images.Media.IS_PENDING)));
            png = Files.readAllBytes(Paths.get(row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
        }
        // The file is read from the row's DATA path and decoded, so the checks see what was
        // written to disk.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The comparison is exact ARGB equality, so a pixel that differs only in alpha
                // does not count.
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Both state checks fail fast if the question or the brush page did not open; the same
     * activity is returned for chaining.
     */
    private static MainActivity brushPage(MainActivity activity) {
        Screens.click(Screens.image(activity.contentContainer, activity.saveIconRes));
        assertEquals("dloeschenanfrage", activity.screenState);
        Screens.click(Screens.image(activity.contentContainer, activity.eraserButtonIconRes));
        assertEquals("dloeschen", activity.screenState);
        return activity;
    }

    /**
     * The object mode is picked by its label text in the add panel, and the cancel icon closes the
     * panel back to "dapp".
     */
    private static MainActivity editorInMode(int objectRes) {
        MainActivity activity = Screens.editor();
        Screens.click(Screens.image(activity.contentContainer, activity.addIconRes));
        Screens.click(Screens.text(activity, objectRes));
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        assertEquals("dapp", activity.screenState);
        return activity;
    }


    private static int[] opaquePixel(Bitmap bitmap) {
        // The search starts at mid-height and keeps x at least 10 from either edge, so x - 6 and x
        // + 6 stay inside the bitmap. For example, if the first opaque run on a row spans
        // 100..140, the result is x = 106, since 100 and 112 are both opaque.
        for (int y = bitmap.getHeight() / 2; ; y++) {
            for (int x = 10; x < bitmap.getWidth() - 10; x++) {
                if (Color.alpha(bitmap.getPixel(x - 6, y)) == 255 && Color.alpha(bitmap.getPixel(x + 6, y)) == 255) {
                    return new int[] {x, y};
                }
            }
        }
    }

    /** A finger stroke across p on the brush page's canvas. */
    private static void stroke(MainActivity activity, int[] p) {
        // The first DrawView under contentContainer is taken as the brush page's canvas.
        View canvas = Screens.first(activity.contentContainer, v -> v instanceof MainActivity.DrawView);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN, MOVE and UP land at p[0] - 5, p[0] and p[0] + 5 on row p[1], 1 ms apart, with
            // meta state 0.
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], p[0] - 5 + 5 * i, p[1], 0));
        }
        // Idling runs any work the touch events posted, so the bitmap is updated before the caller
        // checks it.
        Screens.idle();
    }
}
