/*
 * Robolectric tests of the daily banner-click limit, which is kept in the "wset" preferences as a
 * click count together with the day and month that count belongs to. The helpers write and read
 * those three keys directly, and clickPastLimit drives the banner's listener through one click
 * more than the limit. The tests cover the main screen and the two picker screens, which share the
 * same keys. They check both the swap to the house banner and the reset of the count on a later
 * date.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdClickLimitTest {

    private static final Calendar TODAY = Calendar.getInstance();
    private static final int DAY = TODAY.get(Calendar.DAY_OF_MONTH);
    /**
     * Read once when the class loads; MONTH adds 1 because Calendar months start at 0, while the
     * stored month is compared as 1 to 12.
     */
    private static final int MONTH = TODAY.get(Calendar.MONTH) + 1;

    private static SharedPreferences wset() {
        // Same file and mode the activities read, so values written here are seen by any activity
        // launched afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("wset", Context.MODE_PRIVATE);
    }

    private static void store(int clicks, int day, int month) {
        // commit writes synchronously, so the values are in place before the next activity reads
        // them.
        wset().edit().putInt("wklick", clicks).putInt("wtag", day).putInt("wmonat", month).commit();
    }

    private static void assertStored(int clicks, int day, int month) {
        // Default -1 makes a missing key fail the assertion instead of passing as 0.
        assertEquals(clicks, wset().getInt("wklick", -1));
        assertEquals(day, wset().getInt("wtag", -1));
        assertEquals(month, wset().getInt("wmonat", -1));
    }

    /**
     * Serves a live banner on the screen, then clicks it: each click is counted, and the click that
     * passes the limit swaps the banner for the house banner.
     */
    private static void clickPastLimit(Activity screen, Banner banner, int limit) throws Exception {
        BannerListener network = Screens.adNetwork(banner);
        // Delivers a received ad first, so the banner is in the layout before any click.
        network.onReceiveAd(banner);
        // For a limit of 5 the loop clicks 6 times, and after each click the stored count must
        // equal that click's number, 1 to 6.
        for (int click = 1; click <= limit + 1; click++) {
            assertNotNull(banner.getParent());
            // Runs queued work so that each click lands as a separate, counted click.
            Screens.idle();
            network.onClick(banner);
            assertEquals(click, wset().getInt("wklick", 0));
        }
        // After the last click the live banner is detached and hidden, and the house banner's
        // drawable is somewhere in the window.
        assertNull(banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());
        Screens.image(screen.getWindow().getDecorView(), R.drawable.my_banner_bridge_soft);
    }

    /** Job 16: more than 5 counted clicks a day; the next start that day asks for no live banner. */
    @Test
    public void aSixthBannerClickSwapsToTheHouseBannerForTheDay() throws Exception {
        MainActivity main = Screens.launch();
        clickPastLimit(main, main.banner, 5);
        assertStored(6, DAY, MONTH);

        // A second launch on the same day reads the stored 6, creates no banner and shows the
        // house image in the ad container.
        MainActivity again = Screens.launch();
        assertNull(again.banner);
        assertEquals(6, again.clickCount);
        Screens.image(again.adContainer, R.drawable.my_banner_bridge_soft);
    }

    /** Job 16 in the pickers, whose limit is 4; ActivityStamp's banner click counts once debounced. */
    @Test
    public void pickersCountTheirBannerClicksUpToFour() throws Exception {
        ActivityStamp stamp = Robolectric.setupActivity(ActivityStamp.class);
        clickPastLimit(stamp, stamp.banner, 4);

        // Today's count goes back to 0 so the second picker starts below its limit; otherwise the
        // 5 clicks just made in ActivityStamp would already be over 4.
        store(0, DAY, MONTH);
        ActivityHintergrund patterns = Robolectric.setupActivity(ActivityHintergrund.class);
        clickPastLimit(patterns, patterns.banner, 4);
    }

    /**
     * The reset: a count over the limit from an earlier day of this month or from an earlier month
     * (day 0 and month 0 are earlier than any today) or from last year's 31 December (the 30th on a
     * 31 December) restarts with today's date, at 0 on a start and at 1 on a click; the pickers'
     * copies reset the same way.
     */
    @Test
    public void theCountResetsOnALaterDayOrMonth() throws Exception {
        // Day 0 of this month is before any today, so a start treats the stored 6 as stale, writes
        // 0 with today's date and keeps the live banner.
        store(6, 0, MONTH);
        MainActivity main = Screens.launch();
        assertNotNull(main.banner);
        assertStored(0, DAY, MONTH);

        // 5 stored on the 31st of last month (month 0 in January): a click resets the count and
        // counts itself, giving 1.
        store(5, 31, MONTH - 1);
        Screens.adNetwork(main.banner).onClick(main.banner);
        assertStored(1, DAY, MONTH);

        store(6, 0, MONTH);
        assertNotNull(Robolectric.setupActivity(ActivityStamp.class).banner);
        assertStored(0, DAY, MONTH);

        store(6, 31, MONTH - 1);
        assertNotNull(Robolectric.setupActivity(ActivityHintergrund.class).banner);
        assertStored(0, DAY, MONTH);

        // On 31 December, 31/12 is today and would not reset, so day 30 is stored instead; on any
        // other day month 12 is after the current month, so 31/12 can only be last year's.
        int lastYear = MONTH == 12 && DAY == 31 ? 30 : 31;
        store(6, lastYear, 12);
        assertNotNull(Screens.launch().banner);
        assertStored(0, DAY, MONTH);
        store(6, lastYear, 12);
        assertNotNull(Robolectric.setupActivity(ActivityStamp.class).banner);
        assertStored(0, DAY, MONTH);
        store(6, lastYear, 12);
        assertNotNull(Robolectric.setupActivity(ActivityHintergrund.class).banner);
        assertStored(0, DAY, MONTH);
    }
}
