/*
 * Tests the pages before the editor: the privacy page with its localized texts and links, the menu
 * rows, closing into the editor with or without a saved photo, and the back key. openPrivacy
 * launches the app and presses start, and openMenu closes privacy from there, so every menu test
 * starts from a fresh launch. resolve registers a handler on the application's package manager. A
 * click that would otherwise show the link_fehler toast then starts an activity instead, which is
 * why each link is tapped once before and once after it is registered. shows and row locate the
 * views to tap, by exact text or by icon.
 */
package de.gallafen.stencilart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import app.listeners.PrivacyTextProvider;
import app.privacy.PrivacyText;
import fallback.DefaultPrivacyText;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /** Job 2: English texts, the three links (toast while nothing resolves them), close to the menu. */
    @Test
    public void privacyPageOpensItsLinksAndClosesToTheMenu() {
        PrivacyTextProvider en = new DefaultPrivacyText();
        MainActivity activity = openPrivacy(en);
        View page = activity.contentContainer;
        // The three rows and the intents in wanted share one order: policy URL, start link, write
        // button.
        View[] rows = {shows(page, en.getPolicyUrl()), Screens.text(activity, R.string.str_link_start_io),
                shows(page, en.getWriteButtonLabel())};
        Intent[] wanted = {new Intent(Intent.ACTION_VIEW, Uri.parse(en.getPolicyUrl())),
                new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.str_link_start_io))),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.str_link_email)))};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(rows[i]);
            // Toasts accumulate across iterations, so the i-th row's failure is the (i+1)-th toast
            // overall.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.link_fehler), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Once a handler is registered, the same row starts the activity, and the toast count
            // stays at i + 1.
            resolve(wanted[i], "some.app");
            Screens.click(rows[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(wanted[i].getAction(), started.getAction());
            assertEquals(wanted[i].getData(), started.getData());
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        Screens.click(Screens.image(page, activity.cancelIconResId));
        // Closing the privacy page clears privacyPending, which the back-key test relies on.
        assertFalse(activity.privacyPending);
        assertEquals("dweb", activity.screenState);
    }

    @Test
    @Config(qualifiers = "de")
    public void privacyPageIsGermanUnderDe() {
        // The whole test is openPrivacy's checks, run against the texts of PrivacyText(2) under
        // the de qualifier.
        openPrivacy(new PrivacyText(2));
    }

    @Test
    @Config(qualifiers = "ru")
    public void privacyPageIsRussianUnderRu() {
        openPrivacy(new PrivacyText(3));
    }

    /** Job 3: rate and all games open the store, share sends text, privacy and close lead on. */
    @Test
    public void menuRowsOpenTheStoreShareThePrivacyPageAndTheEditor() {
        MainActivity activity = openMenu();
        View page = activity.contentContainer;
        // The market URI and the web URI share the same package name and differ only in their
        // prefix strings.
        String market = activity.getString(R.string.str_link_google_market_details_id) + "com.example.stencilart";
        String details = activity.getString(R.string.str_link_google_store_apps_details_id);
        String web = details + "com.example.stencilart";

        // no store app: the web listing; with one: the store app
        Screens.click(row(page, R.mipmap.but_bewerten_farbig));
        // With nothing handling the market URI, rating falls back to the web listing.
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
        // After the market URI is registered, the all-games row opens it with that package as the
        // component.
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), "com.android.vending");
        Screens.click(row(page, R.mipmap.but_alle_spiele_farbig));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(market), store.getData());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // the share row shows its icon; nothing takes text: the toast
        View share = row(page, R.mipmap.but_teilen_farbig);
        Screens.click(share);
        assertEquals(activity.getString(R.string.link_fehler), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        resolve(new Intent(Intent.ACTION_SEND).setType("text/plain"), "some.app");
        Screens.click(share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is built from the app name, ": ", the store-details prefix and the
        // activity's own package name.
        assertEquals(activity.getString(R.string.app_name) + ": " + details + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        Screens.click(row(page, R.mipmap.but_datenschutz_farbig));
        assertEquals("ddat", activity.screenState);
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        // The first cancel closes privacy back to the menu and the second closes the menu.
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        assertEquals("dapp", activity.screenState);      // no photo: straight into the editor
    }

    /** Job 3, close with a photo set: the editor opens after a worker has loaded it. */
    @Test
    public void menuCloseWithAPhotoLoadsItIntoTheEditor() throws Exception {
        // A 64 by 48 solid PNG is written to the cache dir. Its path is committed synchronously
        // under "bildstring" in "appdaten" before launch, so the activity can find it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap solid = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.rgb(18, 52, 86));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("appdaten", 0).edit()
                .putString("bildstring", photo.getPath()).commit();
        MainActivity activity = openMenu();

        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        // Right after close the state is still "dweb", because the photo loads on a worker.
        assertEquals("dweb", activity.screenState);      // the spinner waits for the worker
        // Polls up to 100 times at 50 ms, idling the looper so the worker's result can switch the
        // state.
        for (int i = 0; i < 100 && !"dapp".equals(activity.screenState); i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertEquals("dapp", activity.screenState);
        Bitmap preview = activity.resultBitmap;
        // The centre of resultBitmap must carry the solid colour written above.
        assertEquals(Color.rgb(18, 52, 86), preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }

    /** Job 18: the back key from each page of the way in, and from the editor's panels. */
    @Test
    public void backKeyLeadsToThePageBefore() {
        MainActivity activity = Screens.launch();
        Screens.click(Screens.image(activity.contentContainer, R.drawable.but_start));
        back(activity);
        // Back on a privacy page that has never been closed leaves the state at "ddat".
        assertEquals("ddat", activity.screenState);      // privacy not yet closed: stays
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        back(activity);
        assertEquals("dstart", activity.screenState);
        Screens.click(Screens.image(activity.contentContainer, R.drawable.but_start));
        Screens.click(row(activity.contentContainer, R.mipmap.but_datenschutz_farbig));
        back(activity);
        // Once privacy has been closed once, back from it returns to "dweb".
        assertEquals("dweb", activity.screenState);      // privacy once closed: to the menu
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));

        // The panel icons and their expected states are paired by index; back from each panel
        // returns to "dapp".
        int[] panels = {activity.settingsIconRes, activity.editIconRes, activity.addIconRes};
        String[] states = {"dset", "dedit", "dplus"};
        for (int i = 0; i < panels.length; i++) {
            Screens.click(Screens.image(activity.bottomBarContainer, panels[i]));
            assertEquals(states[i], activity.screenState);
            back(activity);
            assertEquals("dapp", activity.screenState);
        }
        // Back goes from the editor to the menu and from the menu to the start page, and only a
        // back on the start page finishes the activity.
        back(activity);
        assertEquals("dweb", activity.screenState);
        back(activity);
        assertEquals("dstart", activity.screenState);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** Start button -> privacy page, checked to show this provider's texts. */
    private static MainActivity openPrivacy(PrivacyTextProvider texts) {
        MainActivity activity = Screens.launch();
        Screens.click(Screens.image(activity.contentContainer, R.drawable.but_start));
        assertEquals("ddat", activity.screenState);
        shows(activity.contentContainer, texts.getThanksHeader());
        // The summary is looked for with a leading newline, because its view shows it after a line
        // break.
        shows(activity.contentContainer, "\n" + texts.getPolicySummary());
        shows(activity.contentContainer, texts.getPolicyUrl());
        shows(activity.contentContainer, texts.getWriteButtonLabel());
        return activity;
    }

    private static MainActivity openMenu() {
        MainActivity activity = openPrivacy(new DefaultPrivacyText());
        Screens.click(Screens.image(activity.contentContainer, activity.cancelIconResId));
        assertEquals("dweb", activity.screenState);
        return activity;
    }

    private static View shows(View root, String text) {
        // Matches the first TextView whose whole text equals the string exactly.
        return Screens.first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The menu row whose icon is this mipmap. */
    private static View row(View page, int icon) {
        // The icon's parent is taken as the row, so the tap goes to the row rather than to the
        // image.
        return (View) Screens.image(page, icon).getParent();
    }

    /** Lets an app of this package take the intent. */
    private static void resolve(Intent intent, String pkg) {
        // The ResolveInfo names an activity pkg + ".Main" in that package; this is enough for the
        // shadow package manager to resolve the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static void back(MainActivity activity) {
        // Both DOWN and UP are sent, and idling then runs whatever navigation the key posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }
}
