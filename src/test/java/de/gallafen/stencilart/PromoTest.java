/*
 * Checks the full-screen promo ActivityMyInterstitial under Robolectric as it is started two ways:
 * directly with a rewarded result code, and by MainActivity when its ad listener hears that an
 * interstitial was not displayed. countDown is the shared driver: it builds the activity, checks
 * the first counter value and that back and a counter tap do not close it yet, then polls the main
 * looper through Screens.idle until the counter shows X. Each test then reads the promo's
 * "myinterstitial" preferences. There, intw1 onward hold an order of the list entries, and intpos
 * plus a language suffix holds how far through that order the promo has got.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /** The English list: entry N shows EN[N - 1]. */
    private static final int[] EN = {R.drawable.elektronik_en, R.drawable.random_generator_en,
            R.drawable.bs_stencil_art_en, R.drawable.my_random_generator_en, R.drawable.royal_apple_garden_en,
            R.drawable.my_copier_en, R.drawable.nebesnaya_kniga_en, R.drawable.my_copier_premium_en};

    /**
     * Creates the promo, shows that back and the counter keep it open while it counts, then lets its
     * worker tick on Robolectric's clock and the main looper run the ticks until the counter reads "X".
     */
    private static ActivityMyInterstitial countDown(Intent intent, String first) throws InterruptedException {
        // Taken before create so the last check can prove that at least `first` seconds of looper
        // clock passed.
        long start = SystemClock.uptimeMillis();
        ActivityController<ActivityMyInterstitial> controller =
                Robolectric.buildActivity(ActivityMyInterstitial.class, intent).create();
        ActivityMyInterstitial promo = controller.get();
        // Read straight after create, before start and resume, so the counter must already hold
        // its starting value.
        assertEquals(first, promo.counterView.getText().toString());
        // Back and a counter tap while counting must both be ignored, so isFinishing stays false.
        promo.onBackPressed();
        promo.counterView.performClick();
        assertFalse(promo.isFinishing());

        controller.start().resume().visible();
        // Each pass sleeps 50 ms of real time, so the promo's worker can post its tick, then idles
        // 600 ms of looper time. 100 passes allow up to 60 s of clock, so an 18-second count needs
        // at least 30 passes.
        for (int i = 0; i < 100 && !promo.counterView.getText().toString().equals("X"); i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals("X", promo.counterView.getText().toString());
        // The clock is Robolectric's, moved on by idleFor, so this checks that the count did not
        // end early: "7" needs 7000 ms, which is 12 idles of 600 ms.
        assertTrue(SystemClock.uptimeMillis() - start >= Integer.parseInt(first) * 1000L);
        return promo;
    }

    /** Job 15: the rewarded promo as the failed rewarded ad starts it. */
    @Test
    public void promoShowsTheLanguagesImageCountsDownAndClosesOnlyAtX() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ActivityMyInterstitial.class)
                .putExtra("werbung", app.getString(R.string.str_werbung))
                .putExtra("appsprache", app.getString(R.string.sprache))
                .putExtra("rewarded", 705);
        ActivityMyInterstitial promo = countDown(intent, "18");
        View root = promo.container;
        SharedPreferences saved = promo.getSharedPreferences("myinterstitial", 0);
        assertEquals("en", saved.getString("appsprache", null));
        // After the first show, the English position points at entry 1 of the saved order.
        assertEquals(1, saved.getInt("intposen", 0));
        List<Integer> entries = order(saved);
        // Eight different entries, one for each image in EN.
        assertEquals(8, new HashSet<>(entries).size());
        assertTrue(entries.contains(1) && entries.contains(8));
        int shown = saved.getInt("intw1", 0);
        // Entry numbers run 1 to 8 and EN indices run 0 to 7, so entry 3 must show
        // bs_stencil_art_en. image throws if the view is not on screen.
        Screens.image(root, EN[shown - 1]);

        Screens.click(Screens.image(root, R.drawable.google_logo_en));
        Intent link = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Entry 1 links to its own page, and every other entry links to the store details page of
        // promo.targetPackage.
        assertEquals(shown == 1 ? promo.getString(R.string.str_link_google_elektronik_seite)
                : promo.getString(R.string.str_link_google_store_apps_details_id) + promo.targetPackage,
                link.getDataString());

        promo.onBackPressed();
        assertTrue(promo.isFinishing());
        // Closing by back after X gives the rewarded code from the intent.
        assertEquals(705, shadowOf(promo).getResultCode());

        // the next start shows the saved order's second entry and keeps the order
        Screens.image(countDown(intent, "18").container, EN[entries.get(1) - 1]);
        assertEquals(2, saved.getInt("intposen", 0));
        assertEquals(entries, order(saved));
    }

    /**
     * Reads intw1 to intw8 in turn; an absent key reads as 0.
     */
    private static List<Integer> order(SharedPreferences saved) {
        List<Integer> order = new ArrayList<>();
        for (int n = 1; n <= 8; n++) {
            order.add(saved.getInt("intw" + n, 0));
        }
        return order;
    }

    /**
     * The result codes: the plain promo, as the app starts it when its interstitial is not shown,
     * counts 7 instead of 18 and closes with 0; in Russian it rotates the ten-entry list.
     */
    @Test
    @Config(qualifiers = "ru")
    public void plainPromoCountsSevenAndClosesWithResultZero() throws Exception {
        MainActivity main = Screens.launch();
        // Calling the listener directly plays the ad network refusing the interstitial, which must
        // start the promo; the ad argument is null.
        main.adListener.adNotDisplayed(null);
        ActivityMyInterstitial promo = countDown(shadowOf(main).getNextStartedActivity(), "7");
        // The "ru" qualifier makes the promo show the Russian logo.
        Screens.image(promo.container, R.drawable.google_logo_ru);

        Screens.click(promo.counterView);
        assertTrue(promo.isFinishing());
        // A counter tap at X closes the plain promo with 0, where back gave 705 in the rewarded
        // case.
        assertEquals(0, shadowOf(promo).getResultCode());
        SharedPreferences saved = promo.getSharedPreferences("myinterstitial", 0);
        assertEquals(1, saved.getInt("intposru", 0));
        // intw10 exists, so the Russian order holds ten entries.
        assertTrue(saved.contains("intw10"));
    }
}
