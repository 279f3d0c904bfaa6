/*
 * Launches the app and checks its start page: the state is "dstart", the Start button shows, and
 * the ad strip holds one ImageView with the app's own banner after the ad banner failed. The
 * screen is then saved as target/start.png.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Job 1; also the README's start command, which leaves the screen in target/start.png. */
    @Test
    public void launcherOpensTheStartPageUnderTheHouseBanner() throws Exception {
        MainActivity activity = Screens.launch();

        assertEquals("dstart", activity.screenState);
        Screens.image(activity.contentContainer, R.drawable.but_start);
        // the stand-in's banner failed, so the strip holds the app's own banner
        assertEquals(1, activity.adContainer.getChildCount());
        ImageView house = (ImageView) activity.adContainer.getChildAt(0);
        assertEquals(house, Screens.image(activity.adContainer, R.drawable.my_banner_bridge_soft));
        assertTrue(activity.adFailed);
        Screens.shot(activity, "start");
    }
}
