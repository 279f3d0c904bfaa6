package de.gallafen.stencilart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import d.g_2;
import app.listeners.TaggedValue;
import java.util.Calendar;

/**
 * Main screen: a fixed ad strip at the top, then the canvas area with a bottom bar. Settings are
 * loaded in onCreate and written back in onPause under the same preference keys.
 */
public class MainActivity extends g_2 {

    /**
     * Moves canvasContainer with a one-finger drag. The scroll distance is the previous position
     * minus the current one, so subtracting it makes the container follow the finger.
     */
    public final class ContainerPanListener implements GestureDetector.OnGestureListener {
        @Override public boolean onDown(MotionEvent e) { return false; }
        @Override public void onShowPress(MotionEvent e) { }
        @Override public boolean onSingleTapUp(MotionEvent e) { return false; }
        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
        @Override public void onLongPress(MotionEvent e) { }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While locked, the scroll is still consumed (true) so it does nothing, rather than
            // being passed on.
            if (dragLocked) return true;
            containerX -= distanceX;
            containerY -= distanceY;
            canvasContainer.setX(containerX);
            canvasContainer.setY(containerY);
            return true;
        }
    }

    /**
     * Pinch zoom on previewImage. Each event adds (factor - 1) to scaleFactor instead of
     * multiplying. From 1.0, a reported 1.05 gives 1.05, then 0.97 gives 1.02.
     */
    public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Returning true is required, or the detector delivers no onScale calls for this gesture.
         */
        @Override public boolean onScaleBegin(ScaleGestureDetector detector) { return true; }

        @Override
        public final boolean onScale(ScaleGestureDetector ScaleGesture) {
            scaleFactor += ScaleGesture.getScaleFactor() - 1.0f;
            // Without freeZoom the scale stays within 0.6 to 1.4. With freeZoom only the 0.2 floor
            // applies, so there is no upper limit.
            if (!freeZoom) {
                if (scaleFactor < 0.6f) scaleFactor = 0.6f;
                if (scaleFactor > 1.4f) scaleFactor = 1.4f;
            } else {
                if (scaleFactor < 0.2f) scaleFactor = 0.2f;
            }
            previewImage.setScaleX(scaleFactor);
            previewImage.setScaleY(scaleFactor);
            previewImage.invalidate();
            return true;
        }
    }

    // state fields

    public FrameLayout contentContainer, contentFrame, bottomBarContainer;
    public FrameLayout adContainer;
    public Banner banner;
    public int adHeight;
    public int gridRows, cardMargin, alphaValue;
    public boolean altDrawMode;
    public boolean adsEnabled;
    public Typeface fontTypeface;
    public int backgroundMode2, blendMode, backgroundSpacing;
    public int imageSizeMode;
    public int opacity, bgRed, bgGreen, bgBlue, backgroundRes;
    public int backgroundRed, backgroundGreen, backgroundBlue;
    public boolean imageEnabled, fixedCorners, twoColorDraw, backgroundCentered, checkeredMode, darkMode, backgroundFine;
    public boolean colorMode, privacyAccepted;
    public Drawable backgroundDrawable;
    public int alpha, colorRed, colorGreen, colorBlue, color2Red, color2Green, color2Blue;
    public int colorRed1, colorGreen1, colorBlue1, offsetX, offsetY, colorBlue2;
    public int layoutStyle, textSize, cellSize, brushIndex, cornerPosition, imageOffsetX, imageOffsetY, filterPosition;
    public int textSizePixel;
    public int unitSize, barHeight, frameHeight;
    public int screenWidth, screenHeight, clickCount;
    public int viewWidth, viewHeight;
    public int bitmapWidth, bitmapHeight;
    public float scaleFactor;
    public int maxExportSize, maxImageSize;
    public String bannerText, chosenName, imagePath;
    public TaggedValue bitmapLoader;
    public Bitmap currentBitmap;
    public StartAppAd interstitialAd;
    public GestureDetector tapDetector, dragDetector;
    public ScaleGestureDetector pinchDetector;
    public float brushSize;
    public boolean freeZoom, dragLocked;
    public int baseTextSize;
    public boolean adFailed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // StartApp SDK

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // The ad SDK is initialised and the interstitial starts loading before super.onCreate and
        // the layout exist.
        StartAppSDK.setUserConsent(this,
                "pas",
                java.lang.System.currentTimeMillis(),
                false);
        interstitialAd = new StartAppAd(this);
        interstitialAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // main container
        FrameLayout mainview = findViewById(R.id.display_grund);
        mainview.setBackgroundColor(Color.WHITE);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The banner gets 8.6% of the screen height on large screens, otherwise 8%. At 1920 px
        // that is 165 or 153.
        if (isLargeScreen()) adHeight = (int) (screenHeight * 0.086f);
        else adHeight = (int) (screenHeight * 0.08f);

        // Must run before the clickCount checks below. It loads the stored click count and may
        // reset it for a new day or month.
        updateAdCounter(false);

        // After more than 5 counted clicks, no splash is shown and the top strip gets the
        // placeholder from createBannerView instead of a live banner.
        if (clickCount > 5) {
            StartAppAd.disableSplash();
        } else {
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.OCEAN)
                            .setLogo(R.mipmap.ic_launcher)
                            .setAppName(getResources().getString(R.string.app_name))
                            .setOrientation(SplashConfig.Orientation.PORTRAIT)
            );
        }

        scaleFactor = 1.0f;
        imageOffsetY = 0;
        imageOffsetX = 0;
        // With screenHeight 1920: maxImageSize is 960 (never above 1280), and brushSize is 1920/42
        // = 45 by integer division before the float conversion.
        int f = screenHeight;
        maxExportSize = 1280;
        maxImageSize = f / 2;
        cellSize = 80;
        freeZoom = true;
        dragLocked = true;
        brushIndex = 4;
        brushSize = f / 42;
        if (maxImageSize > 1280) maxImageSize = 1280;
        bitmapLoader = new TaggedValue();
        tapDetector = new GestureDetector(this, new ImagePanListener());
        dragDetector = new GestureDetector(this, new ContainerPanListener());
        pinchDetector = new ScaleGestureDetector(this, new ZoomListener());

        // Example for screenHeight 1920, not large: adHeight 153, adBarH 47, adGap 200,
        // barTextSize 35, unitSize 1720, barMargin 40. adGap is the whole top strip; unitSize is
        // everything below it.
        int adTotal = adHeight, adBarH = (int) (adTotal / 3.2f), adGap;
        adGap = adTotal + adBarH;
        int barTextSize = (int) (adBarH * 0.75f);
        unitSize = screenHeight - adGap;
        int barMargin = adGap / 5;

        // ads bar at y=0

        FrameLayout adOverlay = new FrameLayout(this);
        adOverlay.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adGap));
        adOverlay.setX(0);
        adOverlay.setY(0);

        // background

        FrameLayout adBarBg = new FrameLayout(this);
        adBarBg.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adBarH));
        adBarBg.setBackgroundColor(x.a_2.b(this, R.color.col_werbung_abstand));
        adBarBg.setX(0);
        // adGap - adBarH equals adHeight, so the label bar sits directly under the banner area.
        adBarBg.setY(adGap - adBarH);

        // text overlay - indented by barMargin from the left

        TextView adLabel = new TextView(this);
        adLabel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, adBarH));
        adLabel.setGravity(Gravity.CENTER_VERTICAL);
        adLabel.setTextColor(x.a_2.b(this, R.color.col_text_werbung));
        adLabel.setText(getResources().getString(R.string.str_werbung));
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, barTextSize);
        adLabel.setTypeface(null, Typeface.BOLD);
        adLabel.setX(barMargin);
        adLabel.setY(0);

        adBarBg.addView(adLabel);
        adOverlay.addView(adBarBg);

        // ad container

        adContainer = new FrameLayout(this);
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adHeight));
        adContainer.setX(0);
        adContainer.setY(0);

        // If loadBannerAd leaves banner null, nothing is added and adFailed keeps its previous
        // value.
        if (clickCount > 5) {
            adContainer.addView(createBannerView());
            adFailed = true;
        } else {
            loadBannerAd();
            if (banner != null) {
                adContainer.addView(banner);
                adFailed = false;
            }
        }

        adOverlay.addView(adContainer);
        mainview.addView(adOverlay);

        // These keys must match the ones written in onPause. Renaming one on either side loses the
        // stored value.
        SharedPreferences appData = getSharedPreferences("appdaten", Context.MODE_PRIVATE);
        gridRows = appData.getInt("intversion", 1);
        imageEnabled = appData.getBoolean("bolbild", true);
        darkMode = appData.getBoolean("bolinvert", false);
        checkeredMode = appData.getBoolean("bolwechsel", false);
        fixedCorners = appData.getBoolean("bolrahmeneckenfest", false);
        twoColorDraw = appData.getBoolean("boldrawzweifarben", false);
        backgroundFine = appData.getBoolean("bolhintergrundfein", false);
        backgroundCentered = appData.getBoolean("bolhintergrundpositionzentrum", false);
        adsEnabled = appData.getBoolean("bolcolorseekbar", false);
        colorMode = appData.getBoolean("bolstylefarbig", true);
        privacyAccepted = appData.getBoolean("boldatenschutz", true);
        backgroundMode2 = appData.getInt("inthintergrund", 2);
        backgroundSpacing = appData.getInt("inthintergrundabstand", 1);
        backgroundRes = appData.getInt("reshintergrund", R.drawable.hint_blumen_10);
        backgroundRed = appData.getInt("hintergrundred", 0);
        backgroundGreen = appData.getInt("hintergrundgreen", 0);
        backgroundBlue = appData.getInt("hintergrundblue", 200);
        imageSizeMode = appData.getInt("intbildgross", 0);
        opacity = appData.getInt("vordergrundalpha", 255);
        bgRed = appData.getInt("vordergrundred", 255);
        bgGreen = appData.getInt("vordergrundgreen", 255);
        bgBlue = appData.getInt("vordergrundblue", 255);
        blendMode = appData.getInt("intdrawobjekt", 6);
        cardMargin = appData.getInt("resstamp", R.drawable.blume_16);
        filterPosition = appData.getInt("intfilterpos", 1);
        alphaValue = appData.getInt("spaltenanzahl", 10);
        alpha = appData.getInt("drawalpha", 255);
        colorRed = appData.getInt("drawred_1", 255);
        colorGreen = appData.getInt("drawgreen_1", 0);
        colorBlue = appData.getInt("drawblue_1", 255);
        color2Red = appData.getInt("drawred_2", 255);
        color2Green = appData.getInt("drawgreen_2", 0);
        color2Blue = appData.getInt("drawblue_2", 0);
        bannerText = appData.getString("usertext", "Stencil\n Art");
        chosenName = appData.getString("userfont", "fonts/foo.ttf");
        baseTextSize = appData.getInt("usertextsizepixel", 24);
        // createFromAsset throws if the stored font path does not name an existing asset.
        fontTypeface  = Typeface.createFromAsset(getAssets(), chosenName);
        colorRed1 =  appData.getInt("colred_1",0);
        colorGreen1 =  appData.getInt("colgreen_1",0);
        colorBlue1 =  appData.getInt("colblue_1",0);
        // offsetX and offsetY are stored under the keys "colred_2" and "colgreen_2", both here and
        // in onPause.
        offsetX =  appData.getInt("colred_2",0);
        offsetY =  appData.getInt("colgreen_2",0);
        colorBlue2 =  appData.getInt("colblue_2",0);
        cornerPosition = appData.getInt("intbildpassposition", 4);
        textSize = appData.getInt("inttextsize", 2);
        // The integer division comes first. With unitSize 1720: 1720/50 = 34, giving 68 on large
        // screens and 85 otherwise.
        int cellSizeDefault = (isLargeScreen()) ? unitSize / 50 * 2 : (int) ((double) (unitSize / 50) * 2.5);
        textSizePixel = appData.getInt("inttextsizepixel", cellSizeDefault);
        imagePath = appData.getString("bildstring", "leer");
        // Any stored value other than 1 replaces the stored backgroundRes and cardMargin resource
        // ids with the default drawables. gridRows then becomes 1, which onPause saves.
        if (gridRows != 1) {
            backgroundRes = R.drawable.hint_blumen_10;
            cardMargin = R.drawable.blume_16;
            gridRows = 1;
        }
        // altDrawMode is only ever set to true here. For other modes it keeps its default of
        // false.
        if (blendMode == 3||blendMode == 6) altDrawMode = true;
        // The bottom bar takes 6/50 of the canvas area and the frame gets the rest. With 1720:
        // 34*6 = 204 and 1516.
        barHeight = unitSize/50*6;
        frameHeight = unitSize-barHeight;
        // cardMargin holds a drawable resource id, not a size.
        backgroundDrawable = x.a_2.c(this, cardMargin);

        // canvas area and bottom bar

        contentContainer = new FrameLayout(this);
        // The canvas area starts at adGap, so it never overlaps the ad strip.
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, unitSize));
        contentContainer.setX(0);
        contentContainer.setY(adGap);

        contentFrame = new FrameLayout(this);
        contentFrame.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, frameHeight));
        contentFrame.setX(0);
        contentFrame.setY(0);
        contentContainer.addView(contentFrame);

        bottomBarContainer = new FrameLayout(this);
        bottomBarContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, barHeight));
        bottomBarContainer.setX(0);
        bottomBarContainer.setY(frameHeight);
        contentContainer.addView(bottomBarContainer);

        mainview.addView(contentContainer);

        selectIcons();
        showStartScreen();
    }

    /**
     * Saves every setting synchronously with commit before the ad SDK pauses. Each key must mirror
     * the read in onCreate.
     */
    @Override
    public final void onPause() {
        SharedPreferences appDaten = getSharedPreferences("appdaten", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appDaten.edit();

        //---------- save app variables to preferences -----------

        editor.putInt("intversion", gridRows);
        editor.putBoolean("bolbild", imageEnabled);
        editor.putBoolean("bolinvert", darkMode);
        editor.putBoolean("bolwechsel", checkeredMode);
        editor.putBoolean("boldrawzweifarben", twoColorDraw);
        editor.putBoolean("bolrahmeneckenfest", fixedCorners);
        editor.putBoolean("bolhintergrundfein", backgroundFine);
        editor.putBoolean("bolhintergrundpositionzentrum", backgroundCentered);
        editor.putBoolean("bolcolorseekbar", adsEnabled);
        editor.putBoolean("bolstylefarbig", colorMode);
        editor.putBoolean("boldatenschutz", privacyAccepted);
        editor.putInt("inthintergrund", backgroundMode2);
        editor.putInt("inthintergrundabstand", backgroundSpacing);
        editor.putInt("reshintergrund", backgroundRes);
        editor.putInt("hintergrundred", backgroundRed);
        editor.putInt("hintergrundgreen", backgroundGreen);
        editor.putInt("hintergrundblue", backgroundBlue);
        editor.putInt("intbildgross", imageSizeMode);
        editor.putInt("vordergrundalpha", opacity);
        editor.putInt("vordergrundred", bgRed);
        editor.putInt("vordergrundgreen", bgGreen);
        editor.putInt("vordergrundblue", bgBlue);
        editor.putInt("intdrawobjekt", blendMode);
        editor.putInt("resstamp", cardMargin);
        editor.putInt("intfilterpos", filterPosition);
        editor.putInt("spaltenanzahl", alphaValue);
        editor.putInt("drawalpha", alpha);
        editor.putInt("drawred_1", colorRed);
        editor.putInt("drawgreen_1",colorGreen);
        editor.putInt("drawblue_1", colorBlue);
        editor.putInt("drawred_2", color2Red);
        editor.putInt("drawgreen_2",color2Green);
        editor.putInt("drawblue_2",color2Blue);
        editor.putString("usertext",bannerText);
        editor.putString("userfont",chosenName);
        editor.putInt("usertextsizepixel",baseTextSize);
        editor.putInt("colred_1",colorRed1);
        editor.putInt("colgreen_1",colorGreen1);
        editor.putInt("colblue_1",colorBlue1);
        editor.putInt("colred_2",offsetX);
        editor.putInt("colgreen_2",offsetY);
        editor.putInt("colblue_2",colorBlue2);
        editor.putInt("inttextsize",textSize);
        editor.putInt("inttextsizepixel",textSizePixel);
        editor.putString("bildstring",imagePath);
        editor.putInt("intbildpassposition",cornerPosition);
        // commit preferences

        editor.commit();

        // pause StartAppAd

        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        super.onPause();
    }

    /**
     * Request code 1 leads to pickImage and 2 to showLoadingThenRefresh. An empty result (a
     * cancelled request) or a denial does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showLoadingThenRefresh();
                }
                break;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        // interstitialAd is assigned at the start of onCreate, which runs before this callback.
        interstitialAd.onRestoreInstanceState(bundle);
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public final void onResume() {
        // resume StartAppAd
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        interstitialAd.onSaveInstanceState(outState);
    }

    // ------- ADS -----------------------------------------------

    // Counts ad clicks; the stored date is only moved forward when the counter is reset
    public final void updateAdCounter(boolean leaveApp) {
        // leaveApp counts one ad click. Only day-of-month and month numbers are compared; the year
        // is not read.
        SharedPreferences wset = getSharedPreferences("wset", Context.MODE_PRIVATE);
        Calendar today = Calendar.getInstance();
        int todayDay = today.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12, matching what is stored.
        int todayMonth = today.get(Calendar.MONTH) + 1;
        clickCount = wset.getInt("wklick", 0);
        // With no stored date, today is used, so the first run stores today.
        int lastDay = wset.getInt("wtag", todayDay);
        int lastMonth = wset.getInt("wmonat", todayMonth);
        if (leaveApp) clickCount++;
        // Above 5 clicks, a later day or month resets the count: to 1 if this call is itself a
        // click, else 0. Today's date is then stored.
        if (clickCount > 5) {
            if (todayDay > lastDay) {
                clickCount = leaveApp ? 1 : 0;
            } else if (todayMonth > lastMonth) {
                clickCount = leaveApp ? 1 : 0;
            } else {
                // Still over the limit on the same day: a new click swaps the live banner for the
                // placeholder at once.
                if (leaveApp) {
                    if (banner != null) banner.hideBanner();
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(createBannerView());
                    }
                }
                // The old date is kept while blocked, so the next later day still triggers the
                // reset.
                todayDay = lastDay;
                todayMonth = lastMonth;
            }
        } else {
            todayDay = lastDay;
            todayMonth = lastMonth;
        }
        SharedPreferences.Editor wsetEditor = wset.edit();
        wsetEditor.putInt("wklick", clickCount);
        wsetEditor.putInt("wtag", todayDay);
        wsetEditor.putInt("wmonat", todayMonth);
        wsetEditor.commit();
    }


    // ------ bitmap composition ----------------------------------

    public final Bitmap composeBitmap() {
        // The stencil is drawn onto the pattern bitmap, which is returned and owned by the caller.
        // The stencil is recycled and must not be used after this.
        Bitmap tempBitmap = buildStencilBitmap();
        Bitmap bitmap = buildPatternBitmap();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (backgroundMode2 == 0) {
            canvas.drawBitmap(tempBitmap, 0f, 0f, paint);
        } else {
            // Centred with integer division. For viewWidth 1080 and bitmapWidth 900 the left
            // offset is 90. It becomes negative when the stencil is larger than the view.
            canvas.drawBitmap(tempBitmap, (viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2, paint);
        }
        tempBitmap.recycle();
        return bitmap;
    }

}
