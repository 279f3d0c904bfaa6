/*
 * Test helpers that drive the app through Robolectric as a user would: launch from the package's
 * launcher intent, tap views, and let the main looper run. Every interaction goes through idle,
 * which moves the paused main looper on 600 ms, so posted work and the app's timed steps run
 * between taps. Views are found by walking the tree from a root and matching visible views, either
 * by the resource id their drawable or background was created from, or by text. shot renders the
 * screen to a PNG, and adNetwork reaches the listener a Banner holds so that a test can call it
 * itself.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app the way a user does: from the launcher intent, through the views it builds. */
final class Screens {
    private Screens() {
    }

    static MainActivity launch() {
        // Resolving the launcher intent also checks the manifest's launcher entry; setup then runs
        // the activity through to visible.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.gallafen.stencilart");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Runs what is posted to the main looper, after the app's 500 ms tap guard has passed. */
    static void idle() {
        // Runs every task due in the next 600 ms and moves SystemClock on by that much, which
        // PromoTest's timing check relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Start page -> privacy page (first run only) -> menu -> close: the editor, "dapp". */
    static MainActivity editor() {
        MainActivity activity = launch();
        click(image(activity.contentContainer, R.drawable.but_start));
        // The privacy page appears only when Start leads to state "ddat", so it is closed first;
        // the cancel after it closes the menu.
        if (activity.screenState.equals("ddat")) {
            click(image(activity.contentContainer, activity.cancelIconResId));
        }
        click(image(activity.contentContainer, activity.cancelIconResId));
        assertEquals("dapp", activity.screenState);
        return activity;
    }

    /** Lets the app's worker thread post its page, as a user would wait for it. */
    static void waitFor(MainActivity activity, String state) {
        // Real 50 ms sleeps let the worker thread post, and idle then runs what it posted. After
        // 100 passes the assert reports the state that was reached.
        for (int i = 0; i < 100 && !state.equals(activity.screenState); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, so callers need no throws clause.
                throw new AssertionError(e);
            }
            idle();
        }
        assertEquals(state, activity.screenState);
    }

    /** The colour in the middle of the rendered preview. */
    static int centre(MainActivity activity) {
        Bitmap shown = activity.resultBitmap;
        // Integer division picks the middle pixel; a 5 by 3 bitmap gives (2, 1).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static void click(View view) {
        // Idling before the tap lets the tap guard expire since the previous tap; idling after
        // runs what the click posted.
        idle();
        view.performClick();
        idle();
    }

    /**
     * Walks depth-first with the parent before its children, so first returns the outermost and
     * earliest match. Only the view's own visibility is tested by the predicates.
     */
    static List<View> all(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(all(group.getChildAt(i), match));
            }
        }
        return found;
    }

    static View first(View root, Predicate<View> match) {
        List<View> found = all(root, match);
        if (found.isEmpty()) {
            throw new AssertionError("no such view on the screen");
        }
        return found.get(0);
    }

    /** The view showing this string resource. */
    static TextView text(MainActivity activity, int stringRes) {
        String wanted = activity.getString(stringRes);
        // Searches only under display_grund and compares trimmed text, so spaces around the
        // resource string do not matter.
        return (TextView) first(activity.findViewById(R.id.display_grund),
                v -> v instanceof TextView && v.getVisibility() == View.VISIBLE
                        && wanted.equals(((TextView) v).getText().toString().trim()));
    }

    /** The view showing this drawable or mipmap resource, as its image or its background. */
    static View image(View root, int drawableRes) {
        // A view matches through its background, or, for an ImageView, through its drawable as
        // well.
        return first(root, v -> v.getVisibility() == View.VISIBLE
                && (shows(v.getBackground(), drawableRes)
                || v instanceof ImageView && shows(((ImageView) v).getDrawable(), drawableRes)));
    }

    private static boolean shows(Drawable drawable, int drawableRes) {
        return drawable != null && shadowOf(drawable).getCreatedFromResId() == drawableRes;
    }

    /** Draws the whole screen into target/name.png and returns the picture. */
    static Bitmap shot(MainActivity activity, String name) throws Exception {
        View root = activity.findViewById(R.id.display_grund).getRootView();
        // Sized from the laid-out root; a root with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** Plays the ad network for a banner: the listener the app gave it, to serve or click an ad. */
    static com.startapp.sdk.ads.banner.BannerListener adNetwork(com.startapp.sdk.ads.banner.Banner banner)
            throws ReflectiveOperationException {
        // Needs a field named listener declared on the banner's own class; getDeclaredField throws
        // NoSuchFieldException otherwise.
        java.lang.reflect.Field listener = banner.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        return (com.startapp.sdk.ads.banner.BannerListener) listener.get(banner);
    }
}
