/*
 * Runs the whole stencil editor in one activity and builds each screen in code inside the
 * container from activity_main. contentContainer sits below the ad area and holds either one
 * full-screen layout or contentFrame above bottomBarContainer. Each screen swaps their children
 * and records itself in screenState, which onBackPressed reads to pick the way back. A picture is
 * composed from buildStencilBitmap (photo or solid foreground), buildPatternBitmap (background)
 * and an overlay chosen by blendMode: renderPattern builds it for the preview, and saveImage or
 * composeBitmaps build it at a larger size and hand the result back through runOnUiThread.
 * Settings live in public fields that listener classes change; onCreate loads them and onPause
 * saves them.
 */
package de.gallafen.stencilart;

import ads.RewardedVideoListener;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.common.Helpers;
import app.listeners.AlphaPanelClickListener;
import app.listeners.AlphaToggleListener;
import app.listeners.AppOnlyClickListener;
import app.listeners.AppSectionBClickListener;
import app.listeners.AppSectionClickListener;
import app.listeners.ApplyClickListener;
import app.listeners.BackgroundTabClickListener;
import app.listeners.BlueSeekBarListener;
import app.listeners.CenteredBackgroundCheckedListener;
import app.listeners.CheckeredToggleListener;
import app.listeners.ClearCanvasListener;
import app.listeners.ColorModeChangeListener;
import app.listeners.ColorPanelListener;
import app.listeners.ColorPickClickListener;
import app.listeners.ColorSwatchClickListener;
import app.listeners.ControlPanelClickListener;
import app.listeners.DappPanelOpenListener;
import app.listeners.DappPanelRefreshListener;
import app.listeners.DappPanelSwitchListener;
import app.listeners.DelayedCallbackRunnable;
import app.listeners.DelayedUiRunnable;
import app.listeners.DeleteClickListener;
import app.listeners.DisplayRadioListener;
import app.listeners.DrawStroke;
import app.listeners.FilterPanelClickListener;
import app.listeners.FilterPanelOpenListener;
import app.listeners.FineBackgroundCheckedListener;
import app.listeners.FontPanelClickListener;
import app.listeners.FontSizeDialogClickListener;
import app.listeners.GreenSeekBarListener;
import app.listeners.InterstitialAdListener;
import app.listeners.LayoutBuilderClickListener;
import app.listeners.ModeOneRadioListener;
import app.listeners.ModeRadioListener2;
import app.listeners.ModeRadioListener3;
import app.listeners.ModeRadioListener;
import app.listeners.ModeTwoRadioListener;
import app.listeners.NoiseSeekBarListener;
import app.listeners.OddSizeSeekListener;
import app.listeners.OffsetSeekBarListener;
import app.listeners.OpacityPanelClickListener;
import app.listeners.OpenBackgroundActivityListener;
import app.listeners.OpenStampActivityClickListener;
import app.listeners.OpenStampActivityListener2;
import app.listeners.OpenStampActivityListener;
import app.listeners.OpenStampClickListener;
import app.listeners.PanelOneClickListener;
import app.listeners.PanelThreeClickListener;
import app.listeners.PanelTwoClickListener;
import app.listeners.PositionChangeListener;
import app.listeners.PrivacyTextProvider;
import app.listeners.ProgressChangeListener;
import app.listeners.RadioGroupSelectListener;
import app.listeners.RedSeekBarListener;
import app.listeners.RefreshAndDappClickListener;
import app.listeners.RefreshPreviewListener;
import app.listeners.RefreshViewsRunnable;
import app.listeners.ResetDialogConfirmListener;
import app.listeners.ResetPositionClickListener;
import app.listeners.ResetWorkClickListener;
import app.listeners.SecondAlphaPanelClickListener;
import app.listeners.SecondSeekListener;
import app.listeners.SecondToggleCheckListener;
import app.listeners.SeekListener;
import app.listeners.SelectWidthModeListener;
import app.listeners.ShapeCheckedListener;
import app.listeners.ShapeRadioListener;
import app.listeners.ShareClickListener;
import app.listeners.ShowAlphaPanel2Listener;
import app.listeners.ShowAppPanelAltClickListener;
import app.listeners.ShowAppPanelClickListener;
import app.listeners.ShowControlPanelListener;
import app.listeners.ShowDrawPanelClickListener;
import app.listeners.ShowDrawPanelListener;
import app.listeners.ShowOpacityPanelListener;
import app.listeners.ShowSecondAlphaPanelListener;
import app.listeners.ShowWorkPanelClickListener;
import app.listeners.SizeSeekListener;
import app.listeners.StampActivityLauncher;
import app.listeners.StampOpenClickListener;
import app.listeners.StoragePermissionClickListener;
import app.listeners.StoragePermissionDialogListener;
import app.listeners.StyleRadioAltListener;
import app.listeners.StyleRadioListener;
import app.listeners.TaggedValue;
import app.listeners.TextEditPanelClickListener;
import app.listeners.TextSizeModeChangeListener;
import app.listeners.ToggleCheckListener;
import app.listeners.ToggleCheckedListener;
import app.listeners.TouchForwardListener;
import app.listeners.WorkSectionDClickListener;
import app.listeners.WorkSectionEClickListener;
import app.listeners.WorkSectionFAltClickListener;
import app.listeners.WorkSectionFClickListener;
import app.listeners.WorkTabClickListener;
import app.listeners.WorkTabFlagClickListener;
import app.privacy.PrivacyText;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import fallback.DefaultPrivacyText;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends ComponentActivity {
    public static final int ZERO;
    /**
     * First drawing colour, blue part. Together with colorRed and colorGreen it tints stamp tiles,
     * text and the colour layer. Loaded from "drawblue_1" with default 255 and written back in
     * onPause.
     */
    public int colorBlue;
    /**
     * Height of contentFrame, set in onCreate as unitSize minus barHeight. Every content screen
     * and the preview frame are built this tall, and bottomBarContainer starts at this y.
     */
    public int frameHeight;
    /**
     * Longest side, in pixels, allowed for the foreground. onCreate sets half the screen height
     * capped at 1280. saveImage, composeBitmaps and buildStencilLayout raise it to a step between
     * 480 and 1920 by screen height, and saveImage drops it back afterwards.
     */
    public int maxImageSize;
    public int imageResId;
    /**
     * Height of every button bar: unitSize / 50 * 6 from onCreate. The division is done first, so
     * unitSize 1000 and 1049 both give 120. Most button and panel sizes are fractions of it.
     */
    public int barHeight;
    public int patternResId;
    /**
     * Height of the ad container at the top, set in onCreate to 8.6% of the screen height on large
     * screens and 8% otherwise. The whole ad area, and with it unitSize, is derived from it.
     */
    public int adHeight;
    public int colorRed1;
    /**
     * Paint of the stroke being drawn. Its CLEAR mode makes the pixels of overlayBitmap under the
     * stroke transparent instead of painting them. buildStencilLayout creates it, and DrawView
     * replaces it at every touch down.
     */
    public Paint strokePaint;
    /**
     * Zoom of previewImage as kept by ZoomListener. onCreate starts it at 1.0, and every scale
     * step clamps it.
     */
    public float scaleFactor;
    public int strokeWidth;
    public int colorGreen1;

    // Drawing state
    public int cellSize;
    /**
     * Width of new erase strokes. onCreate starts it at screenHeight / 42, and the brush button in
     * buildBrushBar steps it from unitSize / 128 up to unitSize / 16.
     */
    public float brushSize;
    public int colorBlue1;
    /**
     * Drawable id of the stamp. Modes 1, 2, 4 and 5 load a fresh drawable from it on each render.
     * stampDrawable, which modes 3 and 6 use, is loaded from it in onCreate and again on result
     * code 703.
     */
    public int stampResId;
    /**
     * Canvas over overlayBitmap, made in buildStencilLayout. DrawView draws the strokes into it,
     * and because the stroke paints use CLEAR, this erases parts of the overlay.
     */
    public Canvas drawCanvas;
    public int colorRed2;
    /**
     * Text field of the text screen. On back from "dtext" its text, cut to at most five lines,
     * becomes bannerText.
     */
    public EditText inputText;
    public int color2Green;

    // state fields
    public FrameLayout contentContainer;
    /**
     * Detector that feeds ImagePanListener, which pans previewImage.
     */
    public GestureDetector tapDetector;
    public int colorBlue2;
    /**
     * Preview layout from createCanvasLayout, kept and reused by many screens. A view can have
     * only one parent, so removeAllViews must run on its current parent before it is added again.
     */
    public FrameLayout leftPanel;
    /**
     * Detector for ContainerPanListener. The layout from buildStencilLayout passes every touch to
     * it, so a drag moves the stencil while drawingMode is off.
     */
    public GestureDetector dragDetector;
    /**
     * Colour of the solid foreground used when foregroundIsImage is false. The defaults of 255 for
     * all three parts give white.
     */
    public int foregroundRed;

    // UI layout
    public FrameLayout contentFrame;
    /**
     * Detector that feeds ZoomListener.
     */
    public ScaleGestureDetector pinchDetector;
    public int foregroundGreen;
    /**
     * Lower strip of contentContainer at y = frameHeight and barHeight tall. Each screen puts its
     * own button bar here.
     */
    public FrameLayout bottomBarContainer;
    /**
     * Ad click count, reloaded from the "wset" preferences by updateAdCounter. Above 5, the app
     * shows the replacement banner, skips the splash and shows no interstitial after an image
     * pick.
     */
    public int clickCount;
    public int foregroundBlue;
    /**
     * Holds either the live banner or the replacement view from createBannerView, at the top of
     * the ad area.
     */
    public FrameLayout adContainer;
    public int privacyIconRes;
    public int bgRed1;
    /**
     * Total pan of previewImage in pixels. ImagePanListener adds to it and uses it as the view's
     * x.
     */
    public int imageOffsetX;
    /**
     * Interstitial created and loaded in onCreate. onPause, onResume and the instance-state
     * methods forward their calls to it. It is shown after an image pick while clickCount is at
     * most 5.
     */
    public StartAppAd interstitialAd;
    public int bgGreen1;
    public int imageOffsetY;
    /**
     * Live banner from loadBannerAd; it stays null until that method runs.
     */
    public Banner banner;
    public int bgBlue1;
    public int offsetX;
    /**
     * Set by other classes to ask for a rebuild. While it is true, the result callback ends by
     * calling applyPendingRefresh.
     */
    public boolean pendingRefresh;
    /**
     * Solid background colour for backgroundType 1, with defaults 0, 0 and 200 from onCreate.
     */
    public int backgroundRed;
    public int offsetY;
    public int backgroundGreen;
    /**
     * Image in leftPanel that shows resultBitmap. createCanvasLayout replaces it with a new view,
     * so an old reference kept elsewhere would point at a view that is no longer shown.
     */
    public ImageView previewImage;
    public int backgroundBlue;
    /**
     * Corner button of the preview, placed according to cornerPosition. Its click goes to
     * ResetPositionClickListener.
     */
    public ImageView actionImage;
    public int backgroundRed2;
    public int addIconRes;
    public int backgroundGreen2;
    public int saveIconRes;
    public int backgroundBlue2;
    public int editIconRes;
    /**
     * Paint alpha from 0 to 255 for overlay tiles, text and the colour layer. onCreate loads 255
     * as the default.
     */
    public int alpha;
    public int eraserIconRes;
    /**
     * Used as the number of tiles across the frame in modes 4 to 6. It must be at least 1, since
     * bitmapWidth / tileCount throws ArithmeticException at 0.
     */
    public int tileCount;
    public int saveAdIconRes;
    public int noIconRes;
    public int previewIconRes;
    /**
     * Paint alpha of the foreground, from 0 to 255. buildStencilBitmap applies it only when a
     * background is shown; with backgroundType 0 the foreground is drawn fully opaque.
     */
    public int opacity;
    public int smallIconRes;
    public int opacity1;
    public int cancelIconResId;
    /**
     * File path of the picked photo. The value "leer" selects the bundled photo.
     * buildStencilBitmap and the menu close button set it back to "leer" when the file no longer
     * exists.
     */
    public String imagePath;
    public int brushIconRes;
    /**
     * Asset path of the text font. onCreate loads fontTypeface from it.
     */
    public String chosenName;
    public int cornerIconRes;
    /**
     * Text tiled by buildTextBitmap and split into lines at each newline. Leaving the text screen
     * keeps at most five lines and replaces text made only of spaces with a default.
     */
    public String bannerText;
    public int brushIconRes0;
    /**
     * Pixel size of the tiled text. Leaving the text screen caps it so that the widest line fits
     * into 80% of bitmapWidth, and drawTask sets it to 32.
     */
    public int baseTextSize;
    public int brushIconRes1;
    /**
     * Option of mode 5. When set, the frame keeps the first colour in all four corners by making
     * the row count odd.
     */
    public boolean fixedCorners;
    public int brushIconRes2;
    /**
     * Invert option for modes 1 and 7. Tiles get an XOR tint, empty checkerboard cells and the
     * mode 3 border are filled with the tint colour, and text is cut out of a filled tile.
     */
    public boolean darkMode;
    public int brushIconRes3;
    /**
     * True while DrawView erases on touch. False hands drags to ContainerPanListener, which moves
     * the stencil. The erase button in buildBrushBar flips it and swaps the icon with it.
     */
    public boolean drawingMode;
    public int brushIconRes4;
    /**
     * Checkerboard option: tiled overlays fill only the cells where row and column have the same
     * parity.
     */
    public boolean checkeredMode;
    public int brushIconRes5;
    /**
     * For tiled backgrounds, adds one more column and row and centres the grid, so partial cells
     * show on every edge.
     */
    public boolean backgroundCentered;
    public int backIconRes;
    /**
     * Selects finer background cells: computeLayoutOffsets divides the longest side by 10 instead
     * of 5.
     */
    public boolean backgroundFine;
    public int brushIconRes6;
    /**
     * Set in onCreate when the stored mode is 3 or 6. While it is true, modes 1 and 4 draw their
     * stamp without the SRC_ATOP tint.
     */
    public boolean altDrawMode;
    public int brushIconRes7;

    // When set, the start button opens the privacy screen instead of the menu.
    public boolean privacyPending;
    public int allGamesIconRes;
    /**
     * Zoom limits for ZoomListener. True sets only a floor of 0.2; false keeps the scale between
     * 0.6 and 1.4.
     */
    public boolean freeZoom;
    public int moveIconRes;
    public boolean touchHover;
    public int eraserButtonIconRes;
    /**
     * Corner of the preview button: 1 is top-left, 2 top-right, 3 bottom-right and any other value
     * bottom-left. It is stored with default 4.
     */
    public int cornerPosition;
    public int addIconRes1;
    /**
     * Font for the tiled text, loaded from the asset named by chosenName.
     */
    public Typeface fontTypeface;
    public int deleteIconRes1;
    /**
     * Holder of the colour palette. The palette panels cast its value to int[], so it must hold
     * one.
     */
    public TaggedValue palette;

    // Resource IDs for icon and background selection
    public int captionBackground;
    /**
     * Composite shown in previewImage. clearPreviewImage recycles it and sets it to null, so it
     * must hold a live bitmap whenever that method runs.
     */
    public Bitmap resultBitmap;
    /**
     * Pattern drawable tiled by buildPatternBitmap for backgroundType 2. Result code 701 replaces
     * it.
     */
    public int backgroundRes;
    /**
     * Full-size foreground kept from the erase screen until saving. saveImage and composeBitmaps
     * reuse it when set and rebuild it when null, and the delete paths set it to null.
     */
    public Bitmap baseBitmap;
    public int backgroundResId;
    /**
     * Overlay of the current mode that the erase screen cuts strokes out of. saveImage and
     * composeBitmaps draw this same bitmap, so the erasures reach the output. It is rebuilt only
     * when null.
     */
    public Bitmap overlayBitmap;
    public int backgroundRes1;
    public Drawable imageDrawable;
    public FrameLayout overlayLayout;
    /**
     * Where the last save went: the MediaStore URI as a string, or the file path on older systems.
     */
    public String lastAction;
    public boolean isOddIndex;
    /**
     * Menu text size choice from 1 to 3. The value 1 adds vertical padding to radio buttons and
     * check boxes.
     */
    public int layoutStyle;
    /**
     * Name of the visible screen, such as "dstart", "dapp" or "dedit". Each screen sets it when
     * shown, and onBackPressed branches on it.
     */
    public String screenState;
    public boolean payloadReady;
    /**
     * Step of the brush size from 1 to 7, which the brush icon matches. onCreate starts it at 4.
     */
    public int brushIndex;
    public int screenWidth;
    public boolean imageReady;
    public int colorRed;
    public int screenHeight;
    /**
     * Size of the foreground and overlay bitmaps in pixels. buildStencilBitmap and loadScaledPhoto
     * set bitmapWidth and bitmapHeight before any overlay builder reads them.
     */
    public int bitmapWidth;
    public int colorGreen;
    /**
     * Height below the ad area in pixels, screenHeight minus adGap. Bars, text and menu sizes are
     * fractions of it.
     */
    public int unitSize;
    public int bitmapHeight;
    /**
     * Main-thread handler; refreshLayout posts RefreshViewsRunnable to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Finished erase strokes in the order they were drawn. DrawView redraws all of them into the
     * overlay on every frame, and the undo button removes the last one.
     */
    public final ArrayList<DrawStroke> pendingItems = new ArrayList<>();
    /**
     * Time of the last accepted click, shared by all debounced buttons. A click within 500 ms of
     * it is ignored, whichever button took the earlier click.
     */
    public long lastClickTime = 0L;

    /**
     * Listener for the interstitial shown after an image pick. A click on the ad counts as an ad
     * click in updateAdCounter. If no ad can be shown, the activity's own interstitial screen is
     * started instead.
     */
    public AdDisplayListener adListener = new AdDisplayListener() {
        @Override
        public final void adClicked(Ad ad) {
            MainActivity.this.updateAdCounter(true);
        }

        @Override
        public final void adDisplayed(Ad ad) {
        }

        @Override
        public final void adHidden(Ad ad) {
        }

        @Override
        public final void adNotDisplayed(Ad ad) {
            // The fallback screen gets its texts from this app's resources, plus a "rewarded"
            // extra of 0.
            Intent intent = new Intent(MainActivity.this, ActivityMyInterstitial.class);
            intent.putExtra("werbung", MainActivity.this.getResources().getString(R.string.str_werbung));
            intent.putExtra("installieren", MainActivity.this.getResources().getString(R.string.str_installieren));
            intent.putExtra("appsprache", MainActivity.this.getResources().getString(R.string.sprache));
            intent.putExtra("rewarded", 0);
            startActivity(intent);
        }
    };

    /**
     * Shows the "dteilen" screen, with the same steps that result code 705 takes in the result
     * callback.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            // The containers are refilled first. contentContainer is cleared before they are re-added,
            // because adding a view that still has a parent throws. The toolbar is added last so
            // it draws above the content. screenState records the current screen.
            contentFrame.removeAllViews();
            contentFrame.addView(MainActivity.createShareDialog(MainActivity.this));
            bottomBarContainer.removeAllViews();
            bottomBarContainer.addView(MainActivity.createToolbar(MainActivity.this));
            contentContainer.removeAllViews();
            contentContainer.addView(contentFrame);
            contentContainer.addView(bottomBarContainer);
            screenState = "dteilen";
        }
    };

    /**
     * Shows the composite from composeBitmaps: it puts resultBitmap into the preview, replaces the
     * bar with two buttons and sets "dergebnis". composeBitmaps posts it with runOnUiThread,
     * because views may be changed only on the UI thread.
     */
    public Runnable resultTask = new Runnable() {
        @Override
        public final void run() {
            previewImage.setImageBitmap(resultBitmap);
            contentFrame.removeAllViews();
            contentFrame.addView(leftPanel);
            bottomBarContainer.removeAllViews();

            ViewGroup toolbar = bottomBarContainer;
            // Icons are barHeight minus unitSize / 50; with unitSize 1000 and barHeight 120 that
            // is 120 - 20 = 100 px.
            int padding = unitSize / 50;
            int imageSize = barHeight - padding;

            FrameLayout frameLayout = new FrameLayout(MainActivity.this);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, barHeight);
            frameLayout.setLayoutParams(lp);
            frameLayout.setBackgroundResource(backgroundResId);
            frameLayout.setX(0);
            frameLayout.setY(0);

            ImageView back = new ImageView(MainActivity.this);
            Helpers.setSize(imageSize, imageSize, back);
            back.setImageResource(backIconRes);
            back.setOnClickListener(new DeleteClickListener(MainActivity.this));
            // Back sits one icon width from the left and save one icon width from the right. With
            // screenWidth 1080 and 100 px icons, their x values are 100 and 880.
            back.setX(imageSize);
            back.setY((barHeight - imageSize) / 2);
            frameLayout.addView(back);

            ImageView save = new ImageView(MainActivity.this);
            Helpers.setSize(imageSize, imageSize, save);
            save.setImageResource(saveAdIconRes);
            save.setOnClickListener(new ClearCanvasListener(MainActivity.this));
            save.setX(screenWidth - imageSize - imageSize);
            save.setY((barHeight - imageSize) / 2);
            frameLayout.addView(save);

            toolbar.addView(frameLayout);

            contentContainer.removeAllViews();
            contentContainer.addView(contentFrame);
            contentContainer.addView(bottomBarContainer);

            screenState = "dergebnis";
        }
    };

    /**
     * Loads a rewarded video on the UI thread after saveImage; InterstitialAdListener receives the
     * outcome of the load together with the ad object.
     */
    public Runnable rewardedTask = new Runnable() {
        @Override
        public final void run() {
            StartAppAd rewardedAd = new StartAppAd(MainActivity.this);
            rewardedAd.setVideoListener(new RewardedVideoListener());
            rewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new InterstitialAdListener(MainActivity.this, rewardedAd));
        }
    };

    /**
     * Rebuilds the main editor screen "dapp": toolbar, a fresh preview layout and a new render.
     * createCanvasLayout replaces previewImage, so the render must be set after it.
     */
    public Runnable drawTask = new Runnable() {
        @Override
        public final void run() {
            baseTextSize = 32;
            bottomBarContainer.removeAllViews();
            bottomBarContainer.addView(buildToolbar());
            leftPanel = createCanvasLayout(MainActivity.this);
            resultBitmap = renderPattern();
            previewImage.setImageBitmap(resultBitmap);
            contentFrame.removeAllViews();
            contentFrame.addView(leftPanel);
            contentContainer.removeAllViews();
            contentContainer.addView(contentFrame);
            contentContainer.addView(bottomBarContainer);
            screenState = "dapp";
        }
    };

    /**
     * Launcher for activity results, registered in the constructor. pickImage starts the gallery
     * through it, and the result codes of the other screens arrive in the same callback.
     */
    public ActivityResultLauncher<Intent> imagePicker;

    static {
        ZERO = 0;
    }

    /**
     * Registers the result callback during construction. androidx requires
     * registerForActivityResult to be called before the activity is started, and a constructor
     * guarantees that.
     */
    public MainActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Handles every result: RESULT_OK from the gallery, and codes 703, 701 and 705, whose data
        // carry the "wklick" and "res" extras.
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                // Only a successful pick with a data URI is handled; a
                // cancelled pick falls through to the pendingRefresh check.
                if (resultCode == RESULT_OK) {
                    if (result.getData().getData() != null) {
                        Uri data = result.getData().getData();
                        // Resolve the picked content URI to a file path
                        Cursor cursor = getContentResolver().query(data, null, null, null, null);
                        String path;
                        // A null cursor leaves the URI's own path. Otherwise the "_data" column of
                        // the first row gives the file path, and a missing column gives null.
                        if (cursor == null) {
                            path = data.getPath();
                        } else {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex("_data");
                            path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            cursor.close();
                        }
                        imagePath = path;
                        // Above 5 clicks, updateAdCounter runs without counting a click, which can
                        // reset the count on a new day. At 5 or below, the interstitial is shown
                        // over the loading screen instead.
                        if (clickCount > 5) {
                            updateAdCounter(false);
                        }
                        // The loading screen is shown and processing starts before any ad is
                        // shown.
                        showLoadingAndProcess(MainActivity.this);
                        if (clickCount <= 5) {
                            // The interstitial from onCreate is reused; a new one is made and
                            // loaded only if the field is null.
                            if (interstitialAd == null) {
                                (interstitialAd = new StartAppAd(MainActivity.this)).loadAd(StartAppAd.AdMode.AUTOMATIC);
                            }
                            // Automatic interstitials are turned off, so only this explicit show
                            // takes place here.
                            StartAppAd.disableAutoInterstitial();
                            interstitialAd.showAd(adListener);
                        }
                    }
                } else if (resultCode == 703) {
                    Intent data = result.getData();
                    // The returning screen reports the click count it ended with; the current
                    // count stays if the extra is missing.
                    clickCount = data.getIntExtra("wklick", clickCount);
                    // Code 703 replaces the image and its drawable, while 701 below replaces only
                    // backgroundRes. Both then run the same loading step.
                    stampResId = data.getIntExtra("res", R.drawable.blume_01);
                    stampDrawable = ContextCompat.getDrawable(MainActivity.this, stampResId);
                    showLoadingAndProcess(MainActivity.this);
                } else if (resultCode == 701) {
                    Intent data = result.getData();
                    clickCount = data.getIntExtra("wklick", clickCount);
                    // blume_01 is used when the "res" extra is absent.
                    backgroundRes = data.getIntExtra("res", R.drawable.blume_01);
                    showLoadingAndProcess(MainActivity.this);
                } else if (resultCode == 705) {
                    // Code 705 rebuilds the "dteilen" screen exactly as refreshTask does.
                    contentFrame.removeAllViews();
                    contentFrame.addView(MainActivity.createShareDialog(MainActivity.this));
                    bottomBarContainer.removeAllViews();
                    bottomBarContainer.addView(MainActivity.createToolbar(MainActivity.this));
                    contentContainer.removeAllViews();
                    contentContainer.addView(contentFrame);
                    contentContainer.addView(bottomBarContainer);
                    screenState = "dteilen";
                }
                // Checked after every result, including cancelled picks and codes not handled
                // above.
                if (pendingRefresh) {
                    applyPendingRefresh();
                }
            }
        };
        imagePicker = registerForActivityResult(contract, callback);
    }

    /**
     * Builds the preview frame, screenWidth by frameHeight: previewImage inset by 12 dp on every
     * side, plus the corner button. It stores new views in previewImage and actionImage, so
     * callers must set the image after it returns.
     */
    public static FrameLayout createCanvasLayout(MainActivity activity) {
        int padding = activity.dpToPx(12);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.frameHeight));
        layout.setBackgroundResource(activity.backgroundRes2);
        // Touches on the frame go to TouchForwardListener.
        layout.setOnTouchListener(new TouchForwardListener(activity));
        layout.setX(0.0F);
        layout.setY(0.0F);
        (activity.previewImage = new ImageView(activity))
                .setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth - padding - padding,
                        activity.frameHeight - padding - padding));
        View view = activity.previewImage;
        float offset = padding;
        view.setX(offset);
        activity.previewImage.setY(offset);
        layout.addView(activity.previewImage);
        // The button is half a bar square and sits a tenth of a bar in from both edges of its
        // corner.
        int buttonSize = activity.barHeight / 2;
        Helpers.setSize(buttonSize, buttonSize, activity.actionImage = new ImageView(activity));
        activity.actionImage.setImageResource(activity.cornerIconRes);
        activity.actionImage.setOnClickListener(new ResetPositionClickListener(activity));
        // Place the corner button in the corner chosen by cornerPosition
        int position = activity.cornerPosition;
        // Example with screenWidth 1080, frameHeight 880 and barHeight 120: button 60, inset 12.
        // Position 1 is at 12, 12; position 2 at 1080 - 72 = 1008, 12; position 3 at 1008, 880 -
        // 60 - 12 = 808; any other value at 12, 808.
        if (position == 1) {
            activity.actionImage.setX(activity.barHeight / 10);
            activity.actionImage.setY(activity.barHeight / 10);
        } else if (position == 2) {
            View button = activity.actionImage;
            int width = activity.screenWidth;
            int height = activity.barHeight;
            int half = height / 2;
            button.setX(width - (height / 10 + half));
            activity.actionImage.setY(activity.barHeight / 10);
        } else if (position == 3) {
            View button = activity.actionImage;
            int width = activity.screenWidth;
            int height = activity.barHeight;
            button.setX(width - height / 2 - height / 10);
            activity.actionImage.setY(activity.frameHeight - buttonSize - activity.barHeight / 10);
        } else {
            activity.actionImage.setX(activity.barHeight / 10);
            activity.actionImage.setY(activity.frameHeight - buttonSize - activity.barHeight / 10);
        }
        layout.addView(activity.actionImage);
        return layout;
    }

    /**
     * Only the loading layout remains in contentContainer until a later step replaces it, while the
     * worker thread keeps the UI thread free.
     */
    public static void showLoadingAndProcess(MainActivity activity) {
        activity.contentContainer.removeAllViews();
        activity.contentContainer.addView(activity.buildProgressLayout(false));
        new Thread(new DelayedUiRunnable(activity)).start();
    }

    /**
     * Redoes the refresh that was put off while another screen was in front.
     */
    public final void applyPendingRefresh() {
        // The flag is cleared before the rebuild starts.
        pendingRefresh = false;
        refreshLayout(this);
    }

	/**
	 * Second colour of modes 2 and 5, red part, edited in buildPanelTwo. It is stored with default
	 * 255, and its green and blue parts default to 0.
	 */
	public int color2Red;
	public int color2Blue;
	/**
	 * Size of the whole composite including the background margin, from computeLayoutOffsets. It
	 * equals the bitmap size when backgroundType is 0 or backgroundSpacing is 0.
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * Menu text size in pixels. onCreate derives its default from unitSize and the screen size.
	 */
	public int textSize;
	/**
	 * Cap for maxImageSize after a save; onCreate sets it to 1280.
	 */
	public int maxExportSize;
	public String statusText;
	/**
	 * Colour panels show three RGB sliders when true and a scrolling palette when false.
	 */
	public boolean rgbSliderMode;
	public int spare;
    /**
     * Selects the overlay in composeBitmap: 1 tiled, 2 two-tone tiles, 3 buildRecycledTiles, 4 and
     * 5 frames of tinted tiles, 6 a frame of stampDrawable, 7 text, 8 a colour bitmap.
     */

	public int blendMode;
	/**
	 * Background of the composite: 0 none, 1 solid colour, 2 tiled pattern, stored with default 2.
	 * Any positive value enlarges the composite by the margin from computeLayoutOffsets and makes
	 * opacity apply.
	 */
	public int backgroundType;


	// Renders the current image in full size, stores it in the gallery and then
	// goes back to the preview size.
	public static void saveImage(MainActivity activity) {
		// The preview is emptied and its bitmap recycled first, which frees memory before the
		// larger render. resultBitmap must not be null at this point.
		activity.clearPreviewImage();
		// Sets maxImageSize to the first of 1920, 1600, 1280, 960, 800 and 640 that the screen
		// height strictly exceeds, else to 480. A height of 1440 gives 1280, and a height of 800
		// gives 640.
		if (activity.screenHeight > 1920) {
			activity.maxImageSize = 1920;
		} else if (activity.screenHeight > 1600) {
			activity.maxImageSize = 1600;
		} else if (activity.screenHeight > 1280) {
			activity.maxImageSize = 1280;
		} else if (activity.screenHeight > 960) {
			activity.maxImageSize = 960;
		} else if (activity.screenHeight > 800) {
			activity.maxImageSize = 800;
		} else if (activity.screenHeight > 640) {
			activity.maxImageSize = 640;
		} else {
			activity.maxImageSize = 480;
		}

		// The full-size render needs a base image; a null one is rebuilt from the foreground.
		if (activity.baseBitmap == null) {
			// buildStencilBitmap also sets bitmapWidth, bitmapHeight, viewWidth and viewHeight,
			// which the builders and offsets below read. A kept baseBitmap leaves those fields as
			// they were when it was built.
			activity.baseBitmap = activity.buildStencilBitmap();
		}

		// Modes 1 to 3 and 7 to 8 draw the kept overlay, with its erasures, over the foreground.
		// Every other mode goes through renderPattern in the last branch.
		if (activity.blendMode > 0 && activity.blendMode < 4) {
			// Only a missing overlay is rebuilt; an existing one keeps the strokes already cut
			// into it.
			if (activity.overlayBitmap == null) {
				switch (activity.blendMode) {
					case 1:
						activity.overlayBitmap = activity.buildTiledBitmap();
						break;
					case 2:
						activity.overlayBitmap = activity.buildTwoToneTiles();
						break;
					case 3:
						activity.overlayBitmap = activity.buildRecycledTiles();
						break;
				}
			}

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			activity.resultBitmap = activity.buildPatternBitmap();
			Canvas canvas = new Canvas(activity.resultBitmap);

			// With no background, both layers go at 0, 0 on a bitmap of the same size. Otherwise
			// they are centred: viewWidth 960 and bitmapWidth 800 give an x of 80.
			if (activity.backgroundType == 0) {
				canvas.drawBitmap(activity.baseBitmap, 0, 0, paint);
				canvas.drawBitmap(activity.overlayBitmap, 0, 0, paint);
			} else {
				int offsetX = (activity.viewWidth - activity.bitmapWidth) / 2;
				int offsetY = (activity.viewHeight - activity.bitmapHeight) / 2;
				canvas.drawBitmap(activity.baseBitmap, offsetX, offsetY, paint);
				canvas.drawBitmap(activity.overlayBitmap, offsetX, offsetY, paint);
			}
		} else if (activity.blendMode > 6 && activity.blendMode < 9) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			activity.resultBitmap = activity.buildPatternBitmap();

			if (activity.overlayBitmap == null) {
				switch (activity.blendMode) {
					case 7:
						activity.overlayBitmap = activity.buildTextBitmap();
						break;
					case 8:
						activity.overlayBitmap = activity.createColorBitmap();
						break;
				}
			}

			Canvas canvas = new Canvas(activity.resultBitmap);

			if (activity.backgroundType == 0) {
				canvas.drawBitmap(activity.baseBitmap, 0, 0, paint);
				canvas.drawBitmap(activity.overlayBitmap, 0, 0, paint);
			} else {
				int offsetX = (activity.viewWidth - activity.bitmapWidth) / 2;
				int offsetY = (activity.viewHeight - activity.bitmapHeight) / 2;
				canvas.drawBitmap(activity.baseBitmap, offsetX, offsetY, paint);
				canvas.drawBitmap(activity.overlayBitmap, offsetX, offsetY, paint);
			}
		} else {
			activity.resultBitmap = activity.renderPattern();
		}

		// From Android 10 on, the image goes through MediaStore into Pictures/<app name>. It is
		// inserted with IS_PENDING true, written, and then published by setting IS_PENDING to
		// false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues contentValues = new ContentValues();

			contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			}
			contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name));
			contentValues.put(MediaStore.Images.Media.IS_PENDING, true);
			// insert returns null when no entry can be made. In that case nothing is written and
			// the cleanup below is skipped.
			Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			if (uri != null) {
				try {
					Bitmap bitmap = activity.resultBitmap;
					OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);

					if (outputStream != null) {
						try {
							// PNG is lossless, and compress ignores the quality argument for it.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
							outputStream.close();
						} catch (Exception e) {
							// ignored, the entry is still published below
						}
					}
					contentValues.put(MediaStore.Images.Media.IS_PENDING, false);
					activity.getContentResolver().update(uri, contentValues, null, null);
					activity.lastAction = uri.toString();
					activity.resultBitmap.recycle();
				} catch (FileNotFoundException e) {
					// ignored, the bitmaps are reset below
				} finally {
					// Runs whether or not the write worked. All three bitmaps are released,
					// maxImageSize drops to half the screen height capped at maxExportSize, and a
					// preview-sized composite goes back into resultBitmap. A screen 2400 high
					// gives 1200.
					activity.resultBitmap = null;
					if (activity.baseBitmap != null) {
						activity.baseBitmap.recycle();
						activity.baseBitmap = null;
					}
					if (activity.overlayBitmap != null) {
						activity.overlayBitmap.recycle();
						activity.overlayBitmap = null;
					}
					activity.maxImageSize = activity.screenHeight / 2;
					if (activity.maxImageSize > activity.maxExportSize) {
						activity.maxImageSize = activity.maxExportSize;
					}
					activity.resultBitmap = activity.renderPattern();
				}
			}
		} else {
			// Before Android 10, the file is written into a folder named after the app at the top
			// of external storage and then registered through the DATA column. This needs the
			// write permission that checkStoragePermission asks for.
			File path = new File(Environment.getExternalStorageDirectory().toString() + "/" + activity.getString(R.string.app_name));
			if (!path.exists()) {
				path.mkdirs();
			}
			// Files are named after the current time in milliseconds.
			String fileName = System.currentTimeMillis() + ".png";
			File imageFile = new File(path, fileName);

			try {
				Bitmap bitmap = activity.resultBitmap;
				FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
					fileOutputStream.close();
				} catch (Exception e) {
					// ignored, the file is still registered below
				}

				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
				activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
				activity.resultBitmap.recycle();
				activity.lastAction = imageFile.getAbsolutePath();
			} catch (FileNotFoundException e) {
				// ignored, the bitmaps are reset below
			} finally {
				activity.resultBitmap = null;
				if (activity.baseBitmap != null) {
					activity.baseBitmap.recycle();
					activity.baseBitmap = null;
				}
				if (activity.overlayBitmap != null) {
					activity.overlayBitmap.recycle();
					activity.overlayBitmap = null;
				}
				activity.maxImageSize = activity.screenHeight / 2;
				if (activity.maxImageSize > activity.maxExportSize) {
					activity.maxImageSize = activity.maxExportSize;
				}
				activity.resultBitmap = activity.renderPattern();
			}
		}
		// saveImage runs on the thread started by showLoadingThenRefresh, so the ad load is handed
		// to the UI thread.
		activity.runOnUiThread(activity.rewardedTask);
	}


		    // Builds either the RGB slider panel or the scrollable color palette.
		    public static FrameLayout createControlPanel(final MainActivity mainActivity) {
		    	FrameLayout colorPanel;
		    	// Both variants fill screenWidth by barHeight. With barHeight 120 and screenWidth
		    	// 1080: barHigh is 24, borderS 36, icons 108, and the sliders are 1080 - 216 = 864
		    	// wide.
		    	if (mainActivity.rgbSliderMode) {
		    	int barHigh =mainActivity.barHeight/ 5;
		    	// spaceAdd is a tenth of the bar, so three sliders and four gaps fill it: the rows
		    	// start at 12, 48 and 84 in a 120 px bar.
		    	int spaceAdd =(barHigh+barHigh)/4;
		    	int borderS = mainActivity.screenWidth / 30;
		    	int app_panel_icons_size = borderS*3;

		    	colorPanel = new FrameLayout(mainActivity);
				colorPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				colorPanel.setBackgroundResource(mainActivity.backgroundResId);
				colorPanel.setX(0);
				colorPanel.setY(0);

				int cRed = mainActivity.colorRed;
		    	int cGreen = mainActivity.colorGreen;
		    	int cBlue = mainActivity.colorBlue;

				// createSeekBar runs from 0 to 255, the range of one colour channel, so the
				// channel value is the start position.
				SeekBar redSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				cRed
	    				, R.color.col_seek_red, R.color.col_seek_thumb_red);
				redSeek.setOnSeekBarChangeListener(new ProgressChangeListener(mainActivity));
				redSeek.setX(barHigh);
				redSeek.setY(spaceAdd);

				colorPanel.addView(redSeek);

				SeekBar greenSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				cGreen
	    				, R.color.col_seek_green, R.color.col_seek_thumb_green);
				greenSeek.setOnSeekBarChangeListener(new SeekListener(mainActivity));
				greenSeek.setX(barHigh);
				greenSeek.setY(spaceAdd+barHigh+spaceAdd);
				colorPanel.addView(greenSeek);

	    		SeekBar blueSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				cBlue
	    				, R.color.col_seek_blue, R.color.col_seek_thumb_blue);
				blueSeek.setOnSeekBarChangeListener(new SecondSeekListener(mainActivity));
				blueSeek.setX(barHigh);
				blueSeek.setY(mainActivity.barHeight-spaceAdd-barHigh);
				colorPanel.addView(blueSeek);

				ImageView cancel = new ImageView(mainActivity);
				cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
				cancel.setImageResource(mainActivity.cancelIconResId);
				cancel.setOnClickListener(new AppOnlyClickListener(mainActivity));
				// The confirm button is right-aligned borderS from the edge and centred
				// vertically: x = 1080 - 108 - 36 = 936 and y = (120 - 108) / 2 = 6.
				cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
				cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

	    		colorPanel.addView(cancel);
		    	} else {
		    	// Palette sizes: swatches are backW = 3 * barHigh square, 72 for a 120 bar, and
		    	// each arrow is a third of that wide. The strip takes what the two icon widths and
		    	// two arrows leave: 1080 - 216 - 48 = 816.
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int borderS = mainActivity.screenWidth / 30;
		    	int halfSpace=borderS/2;
		    	int app_panel_icons_size = borderS*3;
		    	int backW=barHigh*3;
		    	int arrowS = backW/3;

		    	colorPanel = new FrameLayout(mainActivity);
				colorPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				colorPanel.setBackgroundResource(mainActivity.backgroundResId);
				colorPanel.setX(0);
				colorPanel.setY(0);

				HorizontalScrollView colorScroll = new HorizontalScrollView(mainActivity);
				colorScroll.setLayoutParams(new ViewGroup.LayoutParams(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size-arrowS-arrowS, backW));
				colorScroll.setHorizontalScrollBarEnabled(true);
				colorScroll.setX(borderS+arrowS);
				colorScroll.setY(barHigh);

				LinearLayout colorLine = new LinearLayout(mainActivity);
				colorLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, backW));
				colorLine.setOrientation(LinearLayout.HORIZONTAL);

				// The palette entries come from palette.value, which must hold an int array;
				// an empty array gives an empty strip.
				for(int i=0;i<((int[]) mainActivity.palette.value).length;i++)
				{
					ImageView color = new ImageView(mainActivity);
					color.setLayoutParams(new FrameLayout.LayoutParams(backW, backW));
					color.setBackgroundColor(((int[]) mainActivity.palette.value)[i]);
					color.setOnClickListener(new ColorPickClickListener(mainActivity));
					colorLine.addView(color);

					// A blank view barHigh wide follows each swatch to space the swatches out.
					ImageView col = new ImageView(mainActivity);
					col.setLayoutParams(new FrameLayout.LayoutParams(barHigh, backW));
					colorLine.addView(col);
				}
				colorScroll.addView(colorLine);
				colorPanel.addView(colorScroll);

				// The arrows flank the strip and get no click listener here.
				ImageView left = new ImageView(mainActivity);
				left.setLayoutParams(new FrameLayout.LayoutParams(arrowS, backW));
				left.setImageResource(R.drawable.drawable_pfeil_links);
				left.setX(halfSpace);
				left.setY(barHigh);
	    		colorPanel.addView(left);

	    		ImageView right = new ImageView(mainActivity);
	    		right.setLayoutParams(new FrameLayout.LayoutParams(arrowS, backW));
	    		right.setImageResource(R.drawable.drawable_pfeil_rechts);
	    		right.setX(mainActivity.screenWidth-app_panel_icons_size-borderS-halfSpace-arrowS);
	    		right.setY(barHigh);
		    	colorPanel.addView(right);

				ImageView cancel = new ImageView(mainActivity);
					cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
					cancel.setImageResource(mainActivity.cancelIconResId);
					// The two variants close through different listeners:
					// ShowAppPanelClickListener here and AppOnlyClickListener for the sliders.
					cancel.setOnClickListener(new ShowAppPanelClickListener(mainActivity));
					cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
					cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

		    		colorPanel.addView(cancel);
		    	}
				return colorPanel;
			}

		    /**
		     * Panel with one slider for tileCount. The slider shows tileCount - 3, so a count of
		     * 10 starts at 7. Its maximum, bitmapWidth / 16 - 3, grows with the picture: a width
		     * of 800 gives 47.
		     */
		    public static FrameLayout createTileCountPanel(final MainActivity mainActivity) {
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int borderS = mainActivity.screenWidth / 30;
		    	int seekMax =(mainActivity.bitmapWidth/16)-3;
		    	int app_panel_icons_size = borderS*3;

		    	FrameLayout alphaPanel = new FrameLayout(mainActivity);
				alphaPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				alphaPanel.setBackgroundResource(mainActivity.backgroundResId);
				alphaPanel.setX(0);
				alphaPanel.setY(0);

				SeekBar alphaSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				mainActivity.tileCount-3
	    				, R.color.col_seek_alpha, R.color.col_seek_thumb_alpha);
				// The maximum is set after the initial progress, so a count above the new
				// maximum is clamped to it.
				alphaSeek.setMax(seekMax);
				alphaSeek.setOnSeekBarChangeListener(new OffsetSeekBarListener(mainActivity));
				alphaSeek.setX(borderS);
				alphaSeek.setY((mainActivity.barHeight-barHigh)/2);

				alphaPanel.addView(alphaSeek);

				ImageView cancel = new ImageView(mainActivity);
				cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
				cancel.setImageResource(mainActivity.cancelIconResId);
				cancel.setOnClickListener(new DappPanelRefreshListener(mainActivity));
				cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
				cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

	    		alphaPanel.addView(cancel);
				return alphaPanel;
			}


		    /**
		     * Unlike the tile count panel, this slider keeps the range set by createSeekBar and
		     * starts from alpha.
		     */
		    public static FrameLayout createSecondAlphaPanel(final MainActivity mainActivity) {
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int borderS = mainActivity.screenWidth / 30;
		    	int app_panel_icons_size = borderS*3;

		    	FrameLayout alphaPanel = new FrameLayout(mainActivity);
				alphaPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				alphaPanel.setBackgroundResource(mainActivity.backgroundResId);
				alphaPanel.setX(0);
				alphaPanel.setY(0);

				SeekBar alphaSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				mainActivity.alpha
	    				, R.color.col_seek_alpha, R.color.col_seek_thumb_alpha);
				// Slider changes go to NoiseSeekBarListener, and the confirm button closes through
				// DappPanelOpenListener.
				alphaSeek.setOnSeekBarChangeListener(new NoiseSeekBarListener(mainActivity));
				alphaSeek.setX(borderS);
				alphaSeek.setY((mainActivity.barHeight-barHigh)/2);

				alphaPanel.addView(alphaSeek);

				ImageView cancel = new ImageView(mainActivity);
				cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
				cancel.setImageResource(mainActivity.cancelIconResId);
				cancel.setOnClickListener(new DappPanelOpenListener(mainActivity));
				cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
				cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

	    		alphaPanel.addView(cancel);
				return alphaPanel;
			}

	public int unitSizeUnused;
	public int patternSize;
	public int patternSpacing;
	public int patternAngle;
	public int fontIndex;
	public int fontSize;
	public int textStyle;
	public boolean imageChanged;
	public int selectedColor;
	public int selectedPattern;
	public boolean previewVisible;
	public int colorIndex;
	public Drawable stampDrawable;
	public int imageMode;

	/**
	 * Colour panel for the second colour. The sliders start from color2Red, color2Green and
	 * color2Blue, and each channel listener gets true as its second argument. The palette variant
	 * uses ColorSwatchClickListener.
	 */
	public static FrameLayout buildPanelTwo(MainActivity activity) {
		int fh = activity.barHeight/5;
		int a, size;

		ImageView w;
		HorizontalScrollView ho;
		LinearLayout lv;

		FrameLayout lc;

		if (activity.rgbSliderMode) {
			// ab is half of fh rounded down, so the three rows start at ab, 2ab + fh and barHeight
			// - ab - fh: 12, 48 and 84 for a 120 px bar.
			int ab = (fh+fh)/4;

			a = activity.screenWidth/30;
			size = 3*a;
			int sbWidth = activity.screenWidth - size - size;

			lc = new FrameLayout(activity);
			lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
			lc.setBackgroundResource(activity.backgroundResId);
			lc.setX(0f);
			lc.setY(0f);

			SeekBar sb;

			sb = activity.createSeekBar(sbWidth, fh, activity.color2Red, R.color.col_seek_red,R.color.col_seek_thumb_red);
			sb.setOnSeekBarChangeListener(new RedSeekBarListener(activity, true));
			sb.setX(fh);
			sb.setY(ab);
			lc.addView(sb);

			sb = activity.createSeekBar(sbWidth, fh, activity.color2Green, R.color.col_seek_green,R.color.col_seek_thumb_green);
			sb.setOnSeekBarChangeListener(new GreenSeekBarListener(activity, true));
			sb.setX(fh);
			sb.setY(ab+fh+ab);
			lc.addView(sb);

			sb = activity.createSeekBar(sbWidth, fh, activity.color2Blue, R.color.col_seek_blue,R.color.col_seek_thumb_blue);
			sb.setOnSeekBarChangeListener(new BlueSeekBarListener(activity, true));
			sb.setX(fh);
			sb.setY(activity.barHeight-ab-fh);
			lc.addView(sb);

			w = new ImageView(activity);
			Helpers.setSize(size,size,w);
			w.setImageResource(activity.cancelIconResId);
			w.setOnClickListener(new DappPanelSwitchListener(activity));
			w.setX(activity.screenWidth-size-a);
			w.setY((activity.barHeight-size)/2);
			lc.addView(w);

		} else {
			a = activity.screenWidth/30;
			int b = a/2;
			size = 3*a;

			lc = new FrameLayout(activity);
			lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
			lc.setBackgroundResource(activity.backgroundResId);
			lc.setX(0f);
			lc.setY(0f);

			ho = new HorizontalScrollView(activity);
			// The strip is screenWidth minus two icon widths and two arrows, each arrow here fh
			// wide.
			ho.setLayoutParams(new ViewGroup.LayoutParams(activity.screenWidth-2*size-2*fh,3*fh));
			ho.setHorizontalScrollBarEnabled(true);
			ho.setX(a+fh);
			ho.setY(fh);

			lv = new LinearLayout(activity);
			lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,3*fh));
			lv.setOrientation(LinearLayout.HORIZONTAL);

			// The same palette loop as in createControlPanel: 3 * fh squares, each followed by an
			// fh-wide spacer. palette.value must be an int array, and an empty one gives an empty
			// strip.
			for(int i=0; i<((int[]) activity.palette.value).length; i++) {
	        	w = new ImageView(activity);
	        	Helpers.setSize(3*fh,3*fh,w);
	        	w.setBackgroundColor(((int[]) activity.palette.value)[i]);
	        	w.setOnClickListener(new ColorSwatchClickListener(activity));
	        	lv.addView(w);

	        	w = new ImageView(activity);
	        	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fh,3*fh);
	        	w.setLayoutParams(params);
	        	lv.addView(w);
	        }

        	ho.addView(lv);
			lc.addView(ho);

			w = new ImageView(activity);
			w.setLayoutParams(new FrameLayout.LayoutParams(fh,3*fh));
			w.setImageResource(R.drawable.drawable_pfeil_links);
			w.setX(b);
			w.setY(fh);
			lc.addView(w);

			w = new ImageView(activity);
			w.setLayoutParams(new FrameLayout.LayoutParams(fh,3*fh));
			w.setImageResource(R.drawable.drawable_pfeil_rechts);
			w.setX(activity.screenWidth-size-a-b-fh);
			w.setY(fh);
			lc.addView(w);

			w = new ImageView(activity);
			Helpers.setSize(size,size,w);
			w.setImageResource(activity.cancelIconResId);
			w.setOnClickListener(new AppSectionClickListener(activity));
			w.setX(activity.screenWidth-size-a);
			w.setY((activity.barHeight-size)/2);
			lc.addView(w);
		}
		return lc;
    }

	/**
	 * Second tile count panel, with the same slider mapping as createTileCountPanel but
	 * OddSizeSeekListener and ShowAppPanelAltClickListener.
	 */
	public static FrameLayout createTileCountPanel2(MainActivity activity) {
		int size, a, sw;
		int fh = activity.barHeight/5;
		a = activity.screenWidth/30;
		sw = activity.bitmapWidth/16-3;
		size = 3*a;

		FrameLayout lc = new FrameLayout(activity);
		lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		lc.setBackgroundResource(activity.backgroundResId);
		lc.setX(0f);
		lc.setY(0f);

		SeekBar sb = activity.createSeekBar(activity.screenWidth-2*size, fh, activity.tileCount-3, R.color.col_seek_alpha,R.color.col_seek_thumb_alpha);
		sb.setMax(sw);
		sb.setOnSeekBarChangeListener(new OddSizeSeekListener(activity));
		sb.setX(a);
		sb.setY((activity.barHeight-fh)/2);
		lc.addView(sb);

		ImageView w = new ImageView(activity);
		Helpers.setSize(size,size,w);
		w.setImageResource(activity.cancelIconResId);
		w.setOnClickListener(new ShowAppPanelAltClickListener(activity));
		w.setX(activity.screenWidth-size-a);
		w.setY((activity.barHeight-size)/2);
		lc.addView(w);

		return lc;
    }

	/**
	 * Panel with one slider for opacity over the full 0 to 255 range. The value is the foreground
	 * alpha that buildStencilBitmap applies when a background is shown.
	 */
	public static FrameLayout createOpacityPanel(MainActivity activity) {
		int size, a;
		int fh = activity.barHeight/5;
		a = activity.screenWidth/30;
		size = 3*a;

		FrameLayout lc = new FrameLayout(activity);
		lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		lc.setBackgroundResource(activity.backgroundResId);
		lc.setX(0f);
		lc.setY(0f);

		// The default 0 to 255 range of createSeekBar already matches the alpha range, so no
		// maximum is set here.
		SeekBar sb = activity.createSeekBar(activity.screenWidth-2*size, fh, activity.opacity, R.color.col_seek_alpha,R.color.col_seek_thumb_alpha);
		sb.setOnSeekBarChangeListener(new SizeSeekListener(activity));
		sb.setX(a);
		sb.setY((activity.barHeight-fh)/2);
		lc.addView(sb);

		ImageView w = new ImageView(activity);
		Helpers.setSize(size,size,w);
		w.setImageResource(activity.cancelIconResId);
		w.setOnClickListener(new AppSectionBClickListener(activity));
		w.setX(activity.screenWidth-size-a);
		w.setY((activity.barHeight-size)/2);
		lc.addView(w);

		return lc;
    }

	/**
	 * Content of the "dteilen" screen: a caption bar, a thin line under it, three centred messages
	 * and a thin line at the bottom. With frameHeight 880, barHeight 120 and unitSize 1000: fh is
	 * 760, sw 20, the lines hl 5 and the message area hp 750.
	 */
	public static FrameLayout createShareDialog(MainActivity activity) {
		int fh = activity.frameHeight-activity.barHeight;
		int sw = activity.unitSize / 50;
		int hl = sw/4;
		int hp = fh-hl-hl;

		ScrollView sv;
		LinearLayout lv;
		TextView w;
		FrameLayout w2;
		FrameLayout.LayoutParams params;

		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.frameHeight));
		layout.setBackgroundColor(activity.getResources().getColor(R.color.col_menu_text_fon));
		layout.setX(0f);
		layout.setY(0f);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		w.setText(activity.getResources().getString(R.string.str_teilen_caption));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setGravity(Gravity.CENTER);
		w.setTypeface(Typeface.DEFAULT_BOLD);
		w.setBackgroundResource(activity.captionBackground);
		w.setTextColor(activity.getResources().getColor(R.color.col_menu_caption));
		w.setX(0f);
		w.setY(0f);
		layout.addView(w);

		View w3 = activity.createColoredLayout(activity.screenWidth, hl, R.color.col_menu_linie);
		w3.setX(0f);
		w3.setY(activity.barHeight);
		layout.addView(w3);

		// prepared but not added to the layout
		sv = new ScrollView(activity);
		sv.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, hp));
		sv.setX(0f);
		sv.setY(activity.barHeight+hl);

		// The message column goes straight into the frame below the caption line, hp tall, and
		// gravity centres the messages in it.
		lv = new LinearLayout(activity);
		params = new FrameLayout.LayoutParams(activity.screenWidth, hp);
		params.gravity = Gravity.CENTER;
		lv.setLayoutParams(params);
		lv.setOrientation(LinearLayout.VERTICAL);
		lv.setX(0f);
		lv.setY(activity.barHeight+hl);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		w.setGravity(Gravity.CENTER);
		w.setTextColor(activity.getResources().getColor(R.color.col_menu_name));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setText(R.string.str_bild_message);
		lv.addView(w);

		// Spacers sw tall separate the messages.
		w2 = activity.createColoredLayout(activity.screenWidth,sw,R.color.col_menu_text_fon);
		lv.addView(w2);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		w.setGravity(Gravity.CENTER);
		w.setTextColor(activity.getResources().getColor(R.color.col_linmenu_fon));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setText(R.string.str_gespeichert_message);
		lv.addView(w);

		w2 = activity.createColoredLayout(activity.screenWidth,sw,R.color.col_menu_text_fon);
		lv.addView(w2);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		w.setGravity(Gravity.CENTER);
		w.setTextColor(activity.getResources().getColor(R.color.col_menu_abbrechen));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setText(R.string.str_teilen_message);
		lv.addView(w);

		layout.addView(lv);

		w3 = activity.createColoredLayout(activity.screenWidth, hl, R.color.col_menu_linie);
		w3.setX(0f);
		w3.setY(activity.frameHeight-hl);
		layout.addView(w3);

		return layout;
    }

	/**
	 * Erasing paint for strokes. CLEAR makes covered pixels transparent in whatever bitmap the
	 * canvas wraps, with round joins and caps and width brushSize. DrawView makes a new one for
	 * each stroke, so every stored stroke keeps the width it was drawn with.
	 */
	public static Paint createStrokePaint(MainActivity activity) {
	    Paint paint = new Paint();
	    paint.setColor(Color.TRANSPARENT);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	    paint.setAntiAlias(true);
	    paint.setStrokeWidth(activity.brushSize);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeJoin(Paint.Join.ROUND);
	    paint.setStrokeCap(Paint.Cap.ROUND);
	    return paint;
	}

	/**
	 * Bar of the "dteilen" screen: a back button one icon from the left with ApplyClickListener
	 * and a confirm button one icon from the right with ShareClickListener, both barHeight -
	 * unitSize / 50 square.
	 */
	public static FrameLayout createToolbar(MainActivity activity) {
		int ab = activity.unitSize / 50;
		int b = activity.barHeight-ab;
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		layout.setBackgroundResource(activity.backgroundResId);
		layout.setX(0f);
		layout.setY(0f);

		ImageView w;

		w = new ImageView(activity);
		Helpers.setSize(b,b,w);
		w.setImageResource(activity.backIconRes);
		w.setOnClickListener(new ApplyClickListener(activity));
		w.setX(b);
		w.setY((activity.barHeight-b)/2);
		layout.addView(w);

		w = new ImageView(activity);
		Helpers.setSize(b,b,w);
		w.setImageResource(activity.cancelIconResId);
		w.setOnClickListener(new ShareClickListener(activity));
		w.setX(activity.screenWidth-b-b);
		w.setY((activity.barHeight-b)/2);
		layout.addView(w);

		return layout;
	}

	/**
	 * Shows the progress layout, then posts RefreshViewsRunnable to the main handler. It therefore
	 * runs on a later pass of the main loop, after the current code has returned.
	 */
	public static void refreshLayout(MainActivity activity){
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.buildProgressLayout(false));
		activity.handler.post(new RefreshViewsRunnable(activity));
	}

	/**
	 * Saves at once below API 23 or when the write permission is already held. Otherwise it shows
	 * a rationale dialog if the system suggests one, else requests the permission with code 2,
	 * which onRequestPermissionsResult answers by starting the save.
	 */
	public static void checkStoragePermission(MainActivity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			    activity.showLoadingThenRefresh();
			else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					String table = activity.getResources().getString(R.string.str_permission_title);
					String message = activity.getResources().getString(R.string.str_permission_message_write);
					String positive = activity.getResources().getString(R.string.str_permission_ja);
					String negative = activity.getResources().getString(R.string.str_permission_nein);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(table);
					builder.setMessage(message);
					builder.setPositiveButton(positive, new StoragePermissionDialogListener(activity));
					builder.setNegativeButton(negative, new ResetDialogConfirmListener(activity));
					builder.setCancelable(false);
					builder.show();
			    }
				else
			        ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		} else
			activity.showLoadingThenRefresh();
	}

	/**
	 * Builds the full-size composite like saveImage, but writes nothing and keeps the large
	 * bitmaps. It ends by posting resultTask, which shows the result on the "dergebnis" screen.
	 */
	public static void composeBitmaps(MainActivity activity) {
		activity.clearPreviewImage();
        // Same size steps as in saveImage: a screen 1080 high gives 960.
        if (activity.screenHeight > 1920)
        	activity.maxImageSize = 1920;
        else if (activity.screenHeight > 1600)
        	activity.maxImageSize = 1600;
        else if (activity.screenHeight > 1280)
        	activity.maxImageSize = 1280;
        else if (activity.screenHeight > 960)
        	activity.maxImageSize = 960;
        else if (activity.screenHeight > 800)
			activity.maxImageSize = 800;
		else if (activity.screenHeight > 640)
        	activity.maxImageSize = 640;
		else
			activity.maxImageSize = 480;

        if (activity.baseBitmap == null)
        	activity.baseBitmap = activity.buildStencilBitmap();

        int blendMode = activity.blendMode;
        // The kept overlay, with its erasures, is reused, so the strokes cut on the erase screen
        // show in this result.
        if (blendMode >0 && blendMode <4) {
        	if (activity.overlayBitmap == null) {
	        	switch (blendMode) {
	        	case 1: activity.overlayBitmap = activity.buildTiledBitmap(); break;
	        	case 2: activity.overlayBitmap = activity.buildTwoToneTiles(); break;
	        	case 3: activity.overlayBitmap = activity.buildRecycledTiles(); break;
	        	}
        	}

        	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    		activity.resultBitmap = activity.buildPatternBitmap();
            Canvas canvas = new Canvas(activity.resultBitmap);

            if (activity.backgroundType == 0) {
            	canvas.drawBitmap(activity.baseBitmap, 0f, 0f, paint);
            	canvas.drawBitmap(activity.overlayBitmap, 0f, 0f, paint);
            } else {
            	int x = (activity.viewWidth-activity.bitmapWidth)/2;
            	int y = (activity.viewHeight-activity.bitmapHeight)/2;
            	canvas.drawBitmap(activity.baseBitmap, x, y, paint);
            	canvas.drawBitmap(activity.overlayBitmap, x, y, paint);
            }
        }else if (blendMode>6 && blendMode<9) {
        	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        	activity.resultBitmap = activity.buildPatternBitmap();

        	if (activity.overlayBitmap == null) {
        		switch (activity.blendMode) {
	        	case 7: activity.overlayBitmap = activity.buildTextBitmap(); break;
	        	case 8: activity.overlayBitmap = activity.createColorBitmap(); break;
	        	}
        	}

            Canvas canvas = new Canvas(activity.resultBitmap);

            if (activity.backgroundType == 0) {
            	canvas.drawBitmap(activity.baseBitmap, 0f, 0f, paint);
            	canvas.drawBitmap(activity.overlayBitmap, 0f, 0f, paint);
            } else {
            	int x = (activity.viewWidth-activity.bitmapWidth)/2;
            	int y = (activity.viewHeight-activity.bitmapHeight)/2;
            	canvas.drawBitmap(activity.baseBitmap, x, y, paint);
            	canvas.drawBitmap(activity.overlayBitmap, x, y, paint);
            }
        } else
			activity.resultBitmap = activity.renderPattern();
        activity.runOnUiThread(activity.resultTask);
    }

    /**
     * Starts the gallery picker; the callback registered in the constructor receives the chosen
     * image.
     */
    public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		imagePicker.launch(intent,null);
	}

	public final Bitmap createColorBitmap() { // just have a solid color filter
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(colorRed,colorGreen, colorBlue)); // Define color
		// setAlpha after setColor replaces the opaque alpha of Color.rgb, so the fill is exactly
		// as transparent as alpha says.
		paint.setAlpha(alpha);

		Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, paint);
		return resultBitmap;
	}

	public int startCounter;

	/**
	 * Top-left corner of canvasContainer inside the erase screen. buildStencilLayout centres it,
	 * and ContainerPanListener moves it.
	 */
	public int containerY;
	public int shareIconRes;

    // Flags
	public boolean colorMode;
	
	/**
	 * Holder of DrawView at bitmap size; panning moves it as a whole.
	 */
	public FrameLayout canvasContainer;
	public int containerX;
	/**
	 * Placement of tiled overlays: 1 tiles from the top-left, 2 centres the grid with partial
	 * tiles on every edge, and 3 centres whole tiles only. The builders treat any other value like
	 * 1, and the edit panel checks its third button for it.
	 */
	public int filterPosition;
	public int selectionIndex;
	
	/**
	 * Builds a bitmapWidth x bitmapHeight overlay tiled with the drawable loaded for stampResId.
	 * tileCount sets roughly how many tiles fit across and must not be 0. Both tile sides must
	 * come out at least 1 pixel, or createBitmap and the row count division fail.
	 */
	public final Bitmap buildTiledBitmap() {
		// Tile width
		int tileSize = Math.round (bitmapWidth / tileCount);
		// Drawable scale
		Drawable drawable = ContextCompat.getDrawable(this, stampResId);
		// The tile height follows the drawable's aspect: an 80 px tile of a drawable 200 wide and
		// 300 high is 120 tall. A drawable without an intrinsic size reports -1 for both sides,
		// which gives a ratio of 1.
		float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		// Tile height keeps the drawable's aspect ratio
		int tileHeight = (int) (tileSize * ratio);
		// Number of vertical and horizontal image areas
		int mx = bitmapWidth / tileSize + 1;
		// One extra column and row cover the remainder. For example, width 640 and tileCount 6
		// give tiles 106 wide and 7 columns, 742 pixels in all. With no mode set, the tiles start
		// at the top-left and the last ones are clipped.
		int my = bitmapHeight / tileHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones and keeps the border gaps
		int gapX=0,gapY=0,shiftX=0,shiftY=0;
		// Example with width 800 and tileCount 7: tiles are 114 wide in 8 columns. Mode 2 starts
		// at (800 - 912) / 2 = -56. Mode 3 uses 7 columns starting at (800 - 798) / 2 = 1, with a
		// 1 px gap on the right.
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
			gapX = bitmapWidth - tileSize*mx - shiftX;
			gapY = bitmapHeight - tileHeight*my - shiftY;
		}
		// Draw a single tile
		Bitmap canvasBitmap = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas (canvasBitmap);
		// Prepare image
		drawable.setBounds (0, 0, tileSize, tileHeight);
		// altDrawMode skips the tint, and darkMode then replaces any filter with an XOR filter of
		// the same colour.
		if (!altDrawMode)
			drawable.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
		if (darkMode)
			drawable.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.XOR);
		// The tile is drawn once here and copied into every cell below.
		drawable.draw (canvas);
		// Combine it all, if necessary, with transparency
		Paint markPaint = new Paint ();
		// The alpha of markPaint applies to every tile copy.
		markPaint.setAlpha (alpha);
		// Bitmap for the entire tile
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		// Checkerboard pattern
		if (checkeredMode) {
			int x,y,mx2,my2;
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor (Color.rgb (colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			// x and y are never negative, so % 2 <= 0 means even. Cells where row and column have
			// the same parity get the tile; the others stay transparent, or in darkMode are filled
			// with the tint colour.
			for (y=0, my2=0; y<my; y++, my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					if ((y%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
						else { 
							if (darkMode) 
								tileCanvas.drawRect (shiftX2,shiftY2, shiftX2+tileSize, shiftY2+tileHeight, bandPaint);
						}
					} else {
						if ((x%2)<=0) {
							if (darkMode) 
								tileCanvas.drawRect (shiftX2,shiftY2, shiftX2+tileSize, shiftY2+tileHeight, bandPaint);
						}
						else
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
					}
				}
			}
		} else {
			int x,y,mx2,my2;
			for (y=0, my2=0; y<my; y++,my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
				}
			}
		}
		// Fill the border around the tiles in negative mode
		if (darkMode && filterPosition==3) {
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor(Color.rgb(colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			// Four bands cover what the whole tiles of mode 3 leave free: a left strip of width
			// shiftX, a top strip of height shiftY, a bottom strip of height gapY and a right
			// strip of width gapX.
			tileCanvas.drawRect (0,																		0,  							shiftX, 						bitmapHeight, bandPaint);
			tileCanvas.drawRect (shiftX, 																		0, 							bitmapWidth, 					shiftY, bandPaint);
			tileCanvas.drawRect (shiftX, 																	bitmapHeight-gapY,  				bitmapWidth, 					bitmapHeight, bandPaint);
			tileCanvas.drawRect (bitmapWidth-gapX, 															shiftY,				bitmapWidth,                    bitmapHeight-gapY, bandPaint);
		}
		return tiledBitmap;
	}
	
	
	/**
	 * Works like buildTiledBitmap but uses stampDrawable. Its colour filter is cleared first,
	 * so the tiles keep the drawable's own colours. Skipped checkerboard cells stay transparent,
	 * and there are no border bands.
	 */
	public final Bitmap buildRecycledTiles() {
		// Tile width
		int tileSize = Math.round (bitmapWidth / tileCount);
		// Drawable scale
		stampDrawable.clearColorFilter();
		// stampDrawable is the stored instance, so the bounds set below stay on it after this
		// method returns.
		float ratio = (float) stampDrawable.getIntrinsicHeight() / stampDrawable.getIntrinsicWidth();
		// Tile height keeps the drawable's aspect ratio
		int tileHeight = (int) (tileSize * ratio);
		// Number of vertical and horizontal image areas
		int mx = bitmapWidth / tileSize + 1;
		int my = bitmapHeight / tileHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones
		int shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		}
		// Draw a single tile
		Bitmap canvasBitmap = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas (canvasBitmap);
		// Prepare image
		stampDrawable.setBounds(0, 0, tileSize, tileHeight);
		stampDrawable.draw(canvas);
		// Combine it all, if necessary, with transparency
		Paint markPaint = new Paint ();
		markPaint.setAlpha (alpha);
		// Bitmap for the entire tile
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		// Checkerboard pattern
		if (checkeredMode) {
			int x,y,mx2,my2;
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor (Color.rgb(colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			for (y=0, my2=0; y<my; y++, my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					if ((y%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
					} else {
						if ((x%2)>0)
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
					}
				}
			}
		} else {
			int x,y,mx2,my2;
			for (y=0, my2=0; y<my; y++,my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
				}
			}
		}
		// Release resources
		canvasBitmap.recycle();
		return tiledBitmap;
	}

	
	/**
	 * Two-colour checkerboard of stamp tiles: one copy tinted with the first colour and one with
	 * the second, alternating so that cells with equal row and column parity get the first. Count
	 * and placement work as in buildTiledBitmap; darkMode, checkeredMode and the border bands do
	 * not apply here.
	 */
	public final Bitmap buildTwoToneTiles() {
		// Tile width
		int tileSize = Math.round (bitmapWidth / tileCount);
		// Drawable scale
		Drawable drawable = ContextCompat.getDrawable(this, stampResId);
		float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		// Tile height keeps the drawable's aspect ratio
		int tileHeight = (int) (tileSize * ratio);
		// Number of vertical and horizontal image areas
		int mx = bitmapWidth / tileSize + 1;
		int my = bitmapHeight / tileHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones
		int shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		}
		// Draw one tile in each colour
		Bitmap canvasBitmap1 = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas1 = new Canvas (canvasBitmap1);
		Bitmap canvasBitmap2 = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas (canvasBitmap2);
		// Prepare image
		drawable.setBounds (0, 0, tileSize, tileHeight);
		drawable.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
		drawable.draw (canvas1);
		// The same drawable is drawn twice with a different filter each time, so each bitmap keeps
		// its own tint.
		drawable.setColorFilter(Color.rgb(color2Red, color2Green, color2Blue), PorterDuff.Mode.SRC_ATOP);
		drawable.draw (canvas2);
		// Combine it all, if necessary, with transparency
		Paint markPaint = new Paint ();
		markPaint.setAlpha (alpha);
		// Bitmap for the entire tile
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		{
			int x,y,mx2,my2;
			for (y=0, my2=0; y<my; y++,my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					if ((y%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (canvasBitmap1, shiftX2, shiftY2, markPaint);
						else 
							tileCanvas.drawBitmap (canvasBitmap2, shiftX2, shiftY2, markPaint);
					} else {
						if ((x%2)<=0) {
							tileCanvas.drawBitmap (canvasBitmap2, shiftX2, shiftY2, markPaint);
						}
						else
							tileCanvas.drawBitmap (canvasBitmap1, shiftX2, shiftY2, markPaint);
					}
				}
			}
		}
		// Free up resources
		canvasBitmap1.recycle();
		canvasBitmap2.recycle();
		drawable.clearColorFilter();
		return tiledBitmap;
	}
	
	
	/**
	 * Renders bannerText once into a tile sized to its widest line and the sum of its line
	 * heights. It then tiles it over the bitmap like buildTiledBitmap does, with the same
	 * checkerboard, invert and border options.
	 */
	public final Bitmap buildTextBitmap() {
		// String width and height, rectangle to determine the bounds
		String[] linesArray = bannerText.split ("\n");
		int textWidth=0;
		Rect rect = new Rect ();
		// Gaps are a fifth of the text size, truncated: size 24 gives 4. Two lines whose bounds
		// are 17 px high then make textHeight 4 + 21 + 21 = 46.
		int height = (int) (baseTextSize*0.2f);
		// Top margin before the first line
		int textHeight = height;
		Paint textPaint = new Paint ();
		textPaint.setTextSize (baseTextSize);
		textPaint.setTypeface (fontTypeface);
		textPaint.setColor (Color.rgb (colorRed, colorGreen, colorBlue));
		textPaint.setStyle (Paint.Style.FILL);
		textPaint.setAntiAlias (true);
		for(int n=0; n<linesArray.length; ++n) {
			String caption = linesArray[n];
			textPaint.getTextBounds(caption, 0, caption.length(), rect);
			float len = textPaint.measureText (caption);
			if (len > textWidth)	// Widest line
				textWidth = (int) len;
			textHeight += (height+rect.height());
		}
		// To support negative bitmap processing
		if (darkMode)
			textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		// Horizontal margin on both sides
		textWidth += (int) (baseTextSize*0.4f);
		// The text starts a fifth of the size in from the left; the 0.4 added to the width leaves
		// the same margin on the right.
		float textX = baseTextSize*0.2f;
		// Draw the text into a bitmap
		Bitmap textBitmap = Bitmap.createBitmap (textWidth, textHeight, Bitmap.Config.ARGB_8888);
		// In darkMode the tile is filled with the opaque tint, and the XOR text paint then clears
		// the glyph shapes, because XOR of two opaque pixels is transparent. The text is cut out
		// of the tile.
		if (darkMode)
			textBitmap.eraseColor (Color.argb(255, colorRed, colorGreen, colorBlue));
		textPaint.setTypeface (fontTypeface);
		Canvas canvas = new Canvas (textBitmap);		
		float y=0;
		for(int n=0;n<linesArray.length;++n) {
			String caption = linesArray[n];
			textPaint.getTextBounds (caption, 0, caption.length(), rect);
			// Each baseline moves down by the gap / 1.2 plus the bounds height of that line; with
			// gap 4 and bounds 17, the first baseline lands at 20.33.
			y = (float) (height/1.2 + rect.height() + y);
			canvas.drawText (caption, textX, y, textPaint);
		}
		// Number of horizontal and vertical tiles
		int mx = bitmapWidth / textWidth + 1;
		int my = bitmapHeight / textHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones and keeps the border gaps
		int gapX=0,gapY=0,shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - textWidth*mx)/2;
			shiftY = (bitmapHeight - textHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - textWidth*mx)/2;
			shiftY = (bitmapHeight - textHeight*my)/2;
			gapX = bitmapWidth - textWidth*mx - shiftX;
			gapY = bitmapHeight - textHeight*my - shiftY;
		}
		// Bitmap for the entire tile
		Paint markPaint = new Paint ();
		markPaint.setAlpha (alpha);
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		// Checkerboard pattern
		if (checkeredMode) {
			int x,row,mx2,my2;
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor (Color.rgb (colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			for (row=0, my2=0; row<my; row++, my2+=textHeight) {
				float fy = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=textWidth) {
					float fx = mx2+shiftX;
					if ((row%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (textBitmap, fx, fy, markPaint);
						else { 
							if (darkMode) 
								tileCanvas.drawRect (fx,fy, fx+textWidth, fy+textHeight, bandPaint);
						}
					} else {
						if ((x%2)<=0) {
							if (darkMode) 
								tileCanvas.drawRect (fx,fy, fx+textWidth, fy+textHeight, bandPaint);
						}
						else
							tileCanvas.drawBitmap (textBitmap, fx, fy, markPaint);
					}
				}
			}
		} else {
			int x,row,mx2,my2;
			for (row=0, my2=0; row<my; row++,my2+=textHeight) {
				float fy = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=textWidth) {
					float fx = mx2+shiftX;
					tileCanvas.drawBitmap (textBitmap, fx, fy, markPaint);
				}
			}
		}
		// Fill the border around the tiles in negative mode
		if (darkMode && filterPosition==3) {
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor(Color.rgb(colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			tileCanvas.drawRect (0,																		0,  							shiftX, 						bitmapHeight, bandPaint);
			tileCanvas.drawRect (shiftX, 																		0, 							bitmapWidth, 					shiftY, bandPaint);
			tileCanvas.drawRect (shiftX, 																	bitmapHeight-gapY,  				bitmapWidth, 					bitmapHeight, bandPaint);
			tileCanvas.drawRect (bitmapWidth-gapX, 															shiftY,				bitmapWidth,                    bitmapHeight-gapY, bandPaint);
		}
		// Free up resources
		textBitmap.recycle();
		return tiledBitmap;
	}
	
	/**
	 * Bundled fallback photo, stretched to maxImageSize high and two thirds as wide: 853 x 1280
	 * for a limit of 1280. It sets bitmapWidth and bitmapHeight itself.
	 */
	public final Bitmap loadScaledPhoto() {		
		bitmapHeight = (int) (maxImageSize);
		bitmapWidth = (int) (bitmapHeight/1.5);
		Bitmap src = BitmapFactory.decodeResource (getResources(), R.drawable.frau_1);
		Bitmap dst = Bitmap.createScaledBitmap (src, bitmapWidth, bitmapHeight, false);		
		return dst;		
	}
	

	/**
	 * Builds the layout of the erase screen. It makes a full-size foreground and overlay and
	 * centres canvasContainer with a DrawView in it. drawCanvas is pointed at the new overlay, so
	 * strokes cut into it.
	 */
	public final FrameLayout buildStencilLayout() {
		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, frameHeight));
		// Returning true claims the gesture, so the detector also gets the moves and the up that
		// follow the down.
		layout.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View view, MotionEvent event) {
	        	dragDetector.onTouchEvent(event);
	            return true;
	        }
		});
		layout.setX(0);
		layout.setY(0);
		// Image size steps by screen height
		     if (screenHeight > 1920)	maxImageSize = 1920;
		else if (screenHeight > 1600) 	maxImageSize = 1600;
		else if (screenHeight > 1280) 	maxImageSize = 1280;
		else if (screenHeight > 960)	maxImageSize = 960;
		else if (screenHeight > 800) 	maxImageSize = 800;
		else if (screenHeight > 640)	maxImageSize = 640;
		else							maxImageSize = 480;
		// Initialize
		baseBitmap = buildStencilBitmap();
		// resultBitmap is rebuilt only for a positive backgroundType; otherwise it keeps its
		// previous value.
		if (backgroundType>0) {
			resultBitmap = buildPatternBitmap();
		}
		// The overlay bitmap depends on the blend mode
		switch (blendMode) {
		case 1:	// Tinted drawable tiles
			overlayBitmap = buildTiledBitmap();
			break;
		case 2:	// Two-colour checkerboard tiles
			overlayBitmap = buildTwoToneTiles();
			break;
		case 3:	// Untinted drawable tiles
			overlayBitmap = buildRecycledTiles();
			break;
		case 7:	// Text tiles
			overlayBitmap = buildTextBitmap();
			break;
		// Solid colour layer. Modes 0 and 4 to 6 have no case here, so overlayBitmap keeps
		// whatever it held before.
		case 8:
			overlayBitmap = createColorBitmap();
			break;
		}
		// Center the container
		containerX = (screenWidth - bitmapWidth)/2;
		containerY = (frameHeight - bitmapHeight)/2;
		canvasContainer = new FrameLayout(this);
		canvasContainer.setLayoutParams (new FrameLayout.LayoutParams (bitmapWidth, bitmapHeight));
		canvasContainer.setX (containerX);
		canvasContainer.setY (containerY);
		// DrawView paints resultBitmap, baseBitmap and overlayBitmap, so all three must be set
		// before it first draws.
		DrawView drawView = new DrawView (this);
		strokePaint = new Paint ();
		strokePaint.setColor (Color.TRANSPARENT);
		strokePaint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.CLEAR));
		strokePaint.setAntiAlias (true);
		// This first paint uses screenHeight / 42. DrawView replaces it at each touch down with
		// createStrokePaint, which uses brushSize.
		strokePaint.setStrokeWidth (screenHeight/42);
		strokePaint.setStyle (Paint.Style.STROKE);
		strokePaint.setStrokeJoin (Paint.Join.ROUND);
		strokePaint.setStrokeCap (Paint.Cap.ROUND);
		// A Canvas needs a mutable bitmap. The overlay builders create theirs with createBitmap,
		// which returns a mutable one.
		drawCanvas = new Canvas (overlayBitmap);
		canvasContainer.addView (drawView);
		layout.addView (canvasContainer);
		return layout;
	}
	

	
	/**
	 * Notice for the "dloeschenanfrage" screen: the str_videoloeschen text centred on white across
	 * the frame, in a colour picked by colorMode. Every caller pairs it with buildMainBar.
	 */
	public final FrameLayout buildDeleteNoticeLayout() {
		final int edge = screenWidth / 24, width = screenWidth-edge-edge;
		FrameLayout layout = new FrameLayout (this);
		layout.setLayoutParams (new FrameLayout.LayoutParams (screenWidth, frameHeight));
		layout.setBackgroundColor (Color.WHITE);
		layout.setX (0);
		layout.setY (0);
		final TextView textView = new TextView (this);
		textView.setLayoutParams (new FrameLayout.LayoutParams (width, frameHeight));
		if (colorMode)
			textView.setTextColor (getResources().getColor (R.color.col_werbung_abstand));
		else
			textView.setTextColor (getResources().getColor (R.color.col_menu_text));
		textView.setText (getResources().getString (R.string.str_videoloeschen));
		textView.setTextSize (TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setGravity (Gravity.CENTER);
		textView.setX ((screenWidth-width)/2);
		textView.setY (0);
		layout.addView (textView);
		return layout;
	}
	

	/**
	 * Returns a viewWidth x viewHeight bitmap. For backgroundType values other than 1 or 2 it
	 * stays fully transparent.
	 */
	public final Bitmap buildPatternBitmap() {
		// Create the background
		Bitmap backgroundBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Paint backgroundPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
		Canvas backgroundCanvas = new Canvas (backgroundBitmap);
		// Fill depending on the background type
		if (backgroundType==1)	{	// Monotone
			backgroundBitmap.eraseColor (Color.rgb(backgroundRed, backgroundGreen, backgroundBlue));
		} else if (backgroundType==2)	{	// Image
			// Tiles the pattern, scaled to cellSize squares. With viewWidth 960 and cellSize 80
			// that makes 960 / 80 + 1 = 13 columns. Centred mode uses 14 columns starting at (960
			// - 1120) / 2 = -80, which here leaves a whole cell beyond each edge.
			Bitmap backgroundBitmap0 = BitmapFactory.decodeResource(getApplicationContext().getResources(), backgroundRes);
			Bitmap backgroundBitmap1 = Bitmap.createScaledBitmap(backgroundBitmap0, cellSize, cellSize, false);
			int mx = viewWidth/cellSize +1;
			int my = viewHeight/cellSize +1;
			// Centered tiling adds one more row and column
			int shiftX,shiftY;
			if (backgroundCentered) {
				++mx; ++my;
				shiftX = (viewWidth - cellSize*mx)/2;
				shiftY = (viewHeight - cellSize*my)/2;
			} else {
				shiftX = 0;
				shiftY = 0;
			}
			int x, y, mx2, my2;
			for (y=0, my2=0; y<my; y++, my2+=cellSize) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=cellSize) {
					int shiftX2 = mx2+shiftX;
					backgroundCanvas.drawBitmap (backgroundBitmap1, shiftX2, shiftY2, backgroundPaint);
				}
			}
			backgroundBitmap0.recycle();	// Bitmap will not be used anymore
			backgroundBitmap1.recycle();	// Bitmap will not be used anymore
		}
		return backgroundBitmap;
	}
	
	
	/**
	 * Spinner on the progress colour, full width and unitSize tall, so it fills contentContainer.
	 * With Text true, a black caption of unitSize / 40 px is added under it;
	 * showLoadingThenRefresh passes true, the other callers pass false.
	 */
	public final LinearLayout buildProgressLayout(final boolean Text) {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams (screenWidth, unitSize));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.col_progressbar_fon));
		layout.setGravity(Gravity.CENTER);
		layout.setX(0);
		layout.setY(0);
		ProgressBar progressBar = new ProgressBar (this,null,android.R.attr.progressBarStyleLarge);
		progressBar.getIndeterminateDrawable().setColorFilter(getResources()
                .getColor(R.color.col_progressbar_kreis), PorterDuff.Mode.SRC_ATOP );		
		layout.addView(progressBar);
		if (Text) {
			final TextView textView = new TextView (this);
			textView.setLayoutParams (new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor (Color.BLACK);
			textView.setText(getResources().getString(R.string.str_werbung_kommt));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize/40);
			layout.addView(textView);
		}
		return layout;
	}
	
	
	/**
	 * Snaps a size to 40, 80, 160 or 320. A size of 40 or less gives 40; otherwise the nearer
	 * bound of its band wins, with ties going up. So 60 gives 80, 100 gives 80, 130 gives 160 and
	 * 500 gives 320.
	 */
	public final int computeStepSize(int screenHeight) {
			 if (screenHeight <= 40) 	return 40;
		else if (screenHeight <= 80) 	return nearestValue(40, screenHeight, 80);
		else if (screenHeight <= 160)	return nearestValue(80, screenHeight, 160);
		else							return nearestValue(160, screenHeight, 320);
	}

    /**
     * Shape of the solid foreground, 0 to 4. It is the index of the checked size button, and
     * buildStencilBitmap maps each value to an aspect.
     */
    public int foregroundSizeMode;
    public int savedIndex;
    public int settingsIconRes;
    public int savedWidth;
    public int savedHeight;
    public int savedColor;
    public String savedPath;
    public String savedName;
    /**
     * The foreground is the photo when true (the default) and a solid colour when false.
     */
    public boolean foregroundIsImage;
    public int savedCount;
    /**
     * Margin around the foreground: 0 none, 1 small, any other value large. computeLayoutOffsets
     * turns it into viewWidth and viewHeight.
     */
    public int backgroundSpacing;

    // Builds the top bar with the settings, delete, edit and insert buttons.
    public final FrameLayout buildToolbar() {
        // All toolbar geometry comes from unitSize, barHeight and screenWidth. Take unitSize 1000,
        // barHeight 120 and screenWidth 1080: borderWidth is 20 and iconSize is 100. iconX is then
        // (1080 - 400) / 5 = 136, the equal gap before, between and after the four icons.
        int borderWidth = this.unitSize / 50;
        int iconSize = this.barHeight - borderWidth;
        int iconX = (this.screenWidth - iconSize * 4) / 5;

        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(this.screenWidth, this.barHeight);
        container.setLayoutParams(containerParams);
        container.setBackgroundResource(this.backgroundResId);
        container.setX(0.0f);
        container.setY(0.0f);

        ImageView imageView1 = new ImageView(this);
        Helpers.setSize(iconSize, iconSize, imageView1);
        imageView1.setImageResource(this.settingsIconRes);
        // Settings button: shows the "dset" panel with radio groups for rgbSliderMode, colorMode,
        // layoutStyle and cornerPosition in a scroll view, and a bar with one confirm button.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                // Ignore clicks that follow each other too quickly
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // leftPanel is detached here; onBackPressed for "dset" adds it back.
                MainActivity.this.contentFrame.removeAllViews();
                // Panel metrics with unitSize 1000: spacing is 20, margin is 40 and lineHeight is
                // 5. Below a unitSize of 200, lineHeight becomes 0 and the separator lines vanish.
                // Below 50, the spacers vanish as well.
                int spacing = MainActivity.this.unitSize / 50;
                int margin = spacing + spacing;
                int lineHeight = spacing / 4;
                // The scroll area fills the frame below the caption bar and between the two lines:
                // 880 - 120 - 5 - 5 = 750 with frameHeight 880.
                int scrollHeight = MainActivity.this.frameHeight - MainActivity.this.barHeight - lineHeight - lineHeight;
                FrameLayout menuPanel = new FrameLayout(MainActivity.this);
                FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.frameHeight);
                menuPanel.setLayoutParams(menuParams);
                menuPanel.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.col_menu_text_fon));
                menuPanel.setX(0.0f);
                menuPanel.setY(0.0f);

                // Titel
                TextView titleTextView = new TextView(MainActivity.this);
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                titleTextView.setLayoutParams(titleParams);
                titleTextView.setText(MainActivity.this.getResources().getString(R.string.str_set_setting));
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) MainActivity.this.textSize);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
                titleTextView.setBackgroundResource(MainActivity.this.captionBackground);
                titleTextView.setTextColor(MainActivity.this.getResources().getColor(R.color.col_menu_caption));
                titleTextView.setX(0.0f);
                titleTextView.setY(0.0f);
                menuPanel.addView(titleTextView);

                // Trennlinie
                FrameLayout lineView = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, lineHeight, R.color.col_menu_linie);
                lineView.setX(0.0f);
                lineView.setY((float) MainActivity.this.barHeight);
                menuPanel.addView(lineView);

                // Scroll-Bereich
                ScrollView scrollView = new ScrollView(MainActivity.this);
                FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, scrollHeight);
                scrollView.setLayoutParams(scrollParams);
                scrollView.setX(0.0f);
                scrollView.setY((float) (MainActivity.this.barHeight + lineHeight));

                LinearLayout linearLayout = new LinearLayout(MainActivity.this);
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, -2);
                linearLayout.setLayoutParams(linearParams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // Oberer Abstand
                FrameLayout topSpacer = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, spacing, R.color.col_menu_text_fon);
                linearLayout.addView(topSpacer);

                // Farb-Auswahl
                TextView colorHeader = MainActivity.this.createMenuHeader(margin, R.string.str_set_color, MainActivity.this.textSize);
                linearLayout.addView(colorHeader);

                RadioGroup colorGroup = new RadioGroup(MainActivity.this);
                colorGroup.setPadding(margin, 0, 0, 0);
                // In every group and check box of these panels the listener is set first. The
                // initial setChecked therefore also calls it once, here ModeRadioListener.
                colorGroup.setOnCheckedChangeListener(new ModeRadioListener(MainActivity.this));
                colorGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_seekbar, MainActivity.this.textSize));
                colorGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_farbpalette, MainActivity.this.textSize));

                // rgbSliderMode true checks the first option (str_set_seekbar). False checks the
                // second (str_set_farbpalette).
                if (MainActivity.this.rgbSliderMode) {
                    ((RadioButton) colorGroup.getChildAt(0)).setChecked(true);
                } else {
                    ((RadioButton) colorGroup.getChildAt(1)).setChecked(true);
                }
                linearLayout.addView(colorGroup);

                // Design-Vorgabe
                TextView designHeader = MainActivity.this.createMenuHeader(margin, R.string.str_set_designstyle, MainActivity.this.textSize);
                linearLayout.addView(designHeader);

                RadioGroup designGroup = new RadioGroup(MainActivity.this);
                designGroup.setPadding(margin, 0, 0, 0);
                designGroup.setOnCheckedChangeListener(new ColorModeChangeListener(MainActivity.this));
                designGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_style_farbig, MainActivity.this.textSize));
                designGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_style_einfarbig, MainActivity.this.textSize));

                if (MainActivity.this.colorMode) {
                    ((RadioButton) designGroup.getChildAt(0)).setChecked(true);
                } else {
                    ((RadioButton) designGroup.getChildAt(1)).setChecked(true);
                }
                linearLayout.addView(designGroup);

                // Textgröße
                TextView textSizeHeader = MainActivity.this.createMenuHeader(margin, R.string.str_set_textsize, MainActivity.this.textSize);
                linearLayout.addView(textSizeHeader);

                RadioGroup textSizeGroup = new RadioGroup(MainActivity.this);
                textSizeGroup.setPadding(margin, 0, 0, 0);
                textSizeGroup.setOnCheckedChangeListener(new TextSizeModeChangeListener(MainActivity.this));
                textSizeGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_klein, MainActivity.this.textSize));
                textSizeGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_mittel, MainActivity.this.textSize));
                textSizeGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_gross, MainActivity.this.textSize));

                // layoutStyle 1 and 2 check the first two buttons; 3 and any other value check the
                // third.
                if (MainActivity.this.layoutStyle == 1) {
                    ((RadioButton) textSizeGroup.getChildAt(0)).setChecked(true);
                } else if (MainActivity.this.layoutStyle == 2) {
                    ((RadioButton) textSizeGroup.getChildAt(1)).setChecked(true);
                } else {
                    ((RadioButton) textSizeGroup.getChildAt(2)).setChecked(true);
                }
                linearLayout.addView(textSizeGroup);

                // Button-Position
                TextView posHeader = MainActivity.this.createMenuHeader(margin, R.string.str_set_bildpassbutton, MainActivity.this.textSize);
                linearLayout.addView(posHeader);

                RadioGroup posGroup = new RadioGroup(MainActivity.this);
                posGroup.setPadding(margin, 0, 0, 0);
                posGroup.setOnCheckedChangeListener(new PositionChangeListener(MainActivity.this));
                posGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_oben_links, MainActivity.this.textSize));
                posGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_oben_rechts, MainActivity.this.textSize));
                posGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_unten_rechts, MainActivity.this.textSize));
                posGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_unten_links, MainActivity.this.textSize));

                // The button order follows createCanvasLayout: 1 top-left, 2 top-right, 3
                // bottom-right and any other value bottom-left.
                if (MainActivity.this.cornerPosition == 1) {
                    ((RadioButton) posGroup.getChildAt(0)).setChecked(true);
                } else if (MainActivity.this.cornerPosition == 2) {
                    ((RadioButton) posGroup.getChildAt(1)).setChecked(true);
                } else if (MainActivity.this.cornerPosition == 3) {
                    ((RadioButton) posGroup.getChildAt(2)).setChecked(true);
                } else {
                    ((RadioButton) posGroup.getChildAt(3)).setChecked(true);
                }
                linearLayout.addView(posGroup);

                // Unterer Abstand
                FrameLayout bottomSpacer = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, spacing, R.color.col_menu_text_fon);
                linearLayout.addView(bottomSpacer);

                scrollView.addView(linearLayout);
                menuPanel.addView(scrollView);

                // Untere Trennlinie
                FrameLayout bottomLine = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, lineHeight, R.color.col_menu_linie);
                bottomLine.setX(0.0f);
                bottomLine.setY((float) (MainActivity.this.frameHeight - lineHeight));
                menuPanel.addView(bottomLine);

                MainActivity.this.contentFrame.addView(menuPanel);

                // Bottom Bar
                MainActivity.this.bottomBarContainer.removeAllViews();
                // The bottom bar repeats the toolbar sizing. With barHeight 120 and unitSize 1000
                // the single button is 100 px square.
                int bottomSpacing = MainActivity.this.unitSize / 50;
                int bottomIconSize = MainActivity.this.barHeight - bottomSpacing;
                FrameLayout bottomBar = new FrameLayout(MainActivity.this);
                FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                bottomBar.setLayoutParams(bottomBarParams);
                bottomBar.setBackgroundResource(MainActivity.this.backgroundResId);
                bottomBar.setX(0.0f);
                bottomBar.setY(0.0f);

                ImageView cancelButton = new ImageView(MainActivity.this);
                Helpers.setSize(bottomIconSize, bottomIconSize, cancelButton);
                cancelButton.setImageResource(MainActivity.this.cancelIconResId);
                // The single confirm button is centred: (1080 - 100) / 2 = 490.
                cancelButton.setOnClickListener(new BackgroundTabClickListener(MainActivity.this));
                cancelButton.setX((float) ((MainActivity.this.screenWidth - bottomIconSize) / 2));
                cancelButton.setY((float) ((MainActivity.this.barHeight - bottomIconSize) / 2));
                bottomBar.addView(cancelButton);

                MainActivity.this.bottomBarContainer.addView(bottomBar);
                MainActivity.this.screenState = "dset";
            }
        });
        imageView1.setX((float) iconX);
        imageView1.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView1);

        // ImageView 2
        ImageView imageView2 = new ImageView(this);
        Helpers.setSize(iconSize, iconSize, imageView2);
        imageView2.setImageResource(this.saveIconRes);
        // Second button. Only the else branch below starts the permission check and save right
        // away; the first two branches show the notice screen with buildMainBar instead.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // Modes 1-3 and 7-8 ask before deleting
                if ((MainActivity.this.blendMode > 0) & (MainActivity.this.blendMode < 4)) {
                    MainActivity.this.contentFrame.removeAllViews();
                    MainActivity.this.contentFrame.addView(MainActivity.this.buildDeleteNoticeLayout());
                    MainActivity.this.bottomBarContainer.removeAllViews();
                    MainActivity.this.bottomBarContainer.addView(MainActivity.this.buildMainBar());
                    MainActivity.this.screenState = "dloeschenanfrage";
                } else if ((MainActivity.this.blendMode > 6) & (MainActivity.this.blendMode < 9)) {
                    MainActivity.this.contentFrame.removeAllViews();
                    MainActivity.this.contentFrame.addView(MainActivity.this.buildDeleteNoticeLayout());
                    MainActivity.this.bottomBarContainer.removeAllViews();
                    MainActivity.this.bottomBarContainer.addView(MainActivity.this.buildMainBar());
                    MainActivity.this.screenState = "dloeschenanfrage";
                } else {
                    MainActivity.checkStoragePermission(MainActivity.this);
                }
            }
        });
        // Icons sit at iconX, 2 * iconX + iconSize and so on: 136, 372, 608 and 844 with the
        // figures above, which leaves 136 after the last icon.
        imageView2.setX((float) (iconX + iconSize + iconX));
        imageView2.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView2);

        // ImageView 3
        ImageView imageView3 = new ImageView(this);
        Helpers.setSize(iconSize, iconSize, imageView3);
        imageView3.setImageResource(this.editIconRes);
        // Edit button: shows the "dedit" panel. Its entries depend on blendMode, then on
        // foregroundIsImage, backgroundType and foregroundIsImage again, and each entry has its
        // own listener class.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // Same spacing rules as the settings panel: spacing is unitSize / 50, margin is
                // twice that, and lineHeight is a quarter of spacing.
                MainActivity.this.contentFrame.removeAllViews();
                int spacing = MainActivity.this.unitSize / 50;
                int margin = spacing + spacing;
                int lineHeight = spacing / 4;
                FrameLayout panel2 = new FrameLayout(MainActivity.this);
                FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.frameHeight);
                panel2.setLayoutParams(containerLayoutParams);
                panel2.setX(0.0f);
                panel2.setY(0.0f);
                TextView headerLable = new TextView(MainActivity.this);
                FrameLayout.LayoutParams containerLayoutParams2 = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                headerLable.setLayoutParams(containerLayoutParams2);
                headerLable.setText(MainActivity.this.getResources().getString(R.string.str_edit));
                headerLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) MainActivity.this.textSize);
                headerLable.setGravity(Gravity.CENTER);
                headerLable.setTypeface(Typeface.DEFAULT_BOLD);
                headerLable.setBackgroundResource(MainActivity.this.captionBackground);
                headerLable.setTextColor(MainActivity.this.getResources().getColor(R.color.col_menu_caption));
                headerLable.setX(0.0f);
                headerLable.setY(0.0f);
                panel2.addView(headerLable);
                View headerFooter = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, lineHeight, R.color.col_menu_linie);
                headerFooter.setX(0.0f);
                headerFooter.setY((float) MainActivity.this.barHeight);
                panel2.addView(headerFooter);
                // The scroll area is the frame minus the caption bar and both lines.
                int containerHeight = (MainActivity.this.frameHeight - MainActivity.this.barHeight) - lineHeight;
                int containerHeight2 = containerHeight - lineHeight;
                ScrollView scrollable = new ScrollView(MainActivity.this);
                FrameLayout.LayoutParams containerLayoutParams3 = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, containerHeight2);
                scrollable.setLayoutParams(containerLayoutParams3);
                scrollable.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.col_menu_caption_fon));
                scrollable.setX(0.0f);
                scrollable.setY((float) (MainActivity.this.barHeight + lineHeight));
                LinearLayout keyHolderLayout = new LinearLayout(MainActivity.this);
                FrameLayout.LayoutParams keyLayoutParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, -2);
                keyHolderLayout.setLayoutParams(keyLayoutParams);
                keyHolderLayout.setOrientation(LinearLayout.VERTICAL);
                // Row dividers take their thickness from dpToPx(1). They do not depend on
                // unitSize, unlike lineHeight above.
                int dividerHeight = MainActivity.this.dpToPx(1);
                // Mode 1 entries: stamp, colour, the darkMode box, count, the checkeredMode box,
                // alpha and a three-way group for filterPosition.
                if (MainActivity.this.blendMode == 1) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_stamp, MainActivity.this.textSize));
                    TextView label1 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_stamp, MainActivity.this.textSize);
                    label1.setOnClickListener(new OpenStampActivityListener(MainActivity.this));
                    keyHolderLayout.addView(label1);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label2 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label2.setOnClickListener(new ControlPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label2);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItemLayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItemLayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem.setLayoutParams(menuItemLayoutParams);
                    menuItem.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox = MainActivity.this.createCheckBox(margin, R.string.str_edit_invert, MainActivity.this.textSize);
                    // The listener is already set, so checking a stored darkMode calls
                    // ToggleCheckListener once as the panel opens.
                    checkBox.setOnCheckedChangeListener(new ToggleCheckListener(MainActivity.this));
                    if (MainActivity.this.darkMode) {
                        checkBox.setChecked(true);
                    }
                    menuItem.addView(checkBox);
                    keyHolderLayout.addView(menuItem);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label3 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label3.setOnClickListener(new WorkTabClickListener(MainActivity.this));
                    keyHolderLayout.addView(label3);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItemAlt = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItemAltLayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItemAltLayoutParams.setMargins(margin, 0, 0, 0);
                    menuItemAlt.setLayoutParams(menuItemAltLayoutParams);
                    menuItemAlt.setPadding(margin, 0, 0, 0);
                    CheckBox checkBoxAlt = MainActivity.this.createCheckBox(margin, R.string.str_edit_wechsel, MainActivity.this.textSize);
                    checkBoxAlt.setOnCheckedChangeListener(new SecondToggleCheckListener(MainActivity.this));
                    if (MainActivity.this.checkeredMode) {
                        checkBoxAlt.setChecked(true);
                    }
                    menuItemAlt.addView(checkBoxAlt);
                    keyHolderLayout.addView(menuItemAlt);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label4 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label4.setOnClickListener(new ShowWorkPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label4);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    keyHolderLayout.addView(MainActivity.this.createMenuLabel(margin, R.string.str_edit_position, MainActivity.this.textSize));
                    RadioGroup keyGroupRadio = new RadioGroup(MainActivity.this);
                    keyGroupRadio.setPadding(margin, 0, 0, 0);
                    keyGroupRadio.setOnCheckedChangeListener(new SelectWidthModeListener(MainActivity.this));
                    keyGroupRadio.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_ecke, MainActivity.this.textSize));
                    keyGroupRadio.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_filtermitte, MainActivity.this.textSize));
                    keyGroupRadio.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_bildmitte, MainActivity.this.textSize));
                    if (MainActivity.this.filterPosition == 1) {
                        ((RadioButton) keyGroupRadio.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.filterPosition == 2) {
                        ((RadioButton) keyGroupRadio.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio);
                } else if (MainActivity.this.blendMode == 2) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_stamp_zwei, MainActivity.this.textSize));
                    TextView label5 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_stamp, MainActivity.this.textSize);
                    label5.setOnClickListener(new OpenStampActivityClickListener(MainActivity.this));
                    keyHolderLayout.addView(label5);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label6 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe_eins, MainActivity.this.textSize);
                    label6.setOnClickListener(new PanelOneClickListener(MainActivity.this));
                    keyHolderLayout.addView(label6);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label7 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe_zwei, MainActivity.this.textSize);
                    label7.setOnClickListener(new PanelTwoClickListener(MainActivity.this));
                    keyHolderLayout.addView(label7);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label8 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label8.setOnClickListener(new PanelThreeClickListener(MainActivity.this));
                    keyHolderLayout.addView(label8);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label9 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label9.setOnClickListener(new FilterPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label9);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    keyHolderLayout.addView(MainActivity.this.createMenuLabel(margin, R.string.str_edit_position, MainActivity.this.textSize));
                    RadioGroup keyGroupRadio2 = new RadioGroup(MainActivity.this);
                    keyGroupRadio2.setPadding(margin, 0, 0, 0);
                    keyGroupRadio2.setOnCheckedChangeListener(new ModeOneRadioListener(MainActivity.this));
                    keyGroupRadio2.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_ecke, MainActivity.this.textSize));
                    keyGroupRadio2.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_filtermitte, MainActivity.this.textSize));
                    keyGroupRadio2.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_bildmitte, MainActivity.this.textSize));
                    if (MainActivity.this.filterPosition == 1) {
                        ((RadioButton) keyGroupRadio2.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.filterPosition == 2) {
                        ((RadioButton) keyGroupRadio2.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio2.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio2);
                } else if (MainActivity.this.blendMode == 3) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_stamp_farbig, MainActivity.this.textSize));
                    TextView label10 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_stamp, MainActivity.this.textSize);
                    label10.setOnClickListener(new StampOpenClickListener(MainActivity.this));
                    keyHolderLayout.addView(label10);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label11 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label11.setOnClickListener(new WorkSectionEClickListener(MainActivity.this));
                    keyHolderLayout.addView(label11);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem2 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem2LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem2LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem2.setLayoutParams(menuItem2LayoutParams);
                    menuItem2.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox2 = MainActivity.this.createCheckBox(margin, R.string.str_edit_wechsel, MainActivity.this.textSize);
                    checkBox2.setOnCheckedChangeListener(new ToggleCheckedListener(MainActivity.this));
                    if (MainActivity.this.checkeredMode) {
                        checkBox2.setChecked(true);
                    }
                    menuItem2.addView(checkBox2);
                    keyHolderLayout.addView(menuItem2);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label12 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label12.setOnClickListener(new WorkSectionFClickListener(MainActivity.this));
                    keyHolderLayout.addView(label12);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    keyHolderLayout.addView(MainActivity.this.createMenuLabel(margin, R.string.str_edit_position, MainActivity.this.textSize));
                    RadioGroup keyGroupRadio3 = new RadioGroup(MainActivity.this);
                    keyGroupRadio3.setPadding(margin, 0, 0, 0);
                    keyGroupRadio3.setOnCheckedChangeListener(new ModeRadioListener3(MainActivity.this));
                    keyGroupRadio3.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_ecke, MainActivity.this.textSize));
                    keyGroupRadio3.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_filtermitte, MainActivity.this.textSize));
                    keyGroupRadio3.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_bildmitte, MainActivity.this.textSize));
                    if (MainActivity.this.filterPosition == 1) {
                        ((RadioButton) keyGroupRadio3.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.filterPosition == 2) {
                        ((RadioButton) keyGroupRadio3.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio3.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio3);
                } else if (MainActivity.this.blendMode == 4) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_rahme, MainActivity.this.textSize));
                    TextView label13 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_rahme, MainActivity.this.textSize);
                    label13.setOnClickListener(new OpenStampActivityListener2(MainActivity.this));
                    keyHolderLayout.addView(label13);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label14 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label14.setOnClickListener(new ShowControlPanelListener(MainActivity.this));
                    keyHolderLayout.addView(label14);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label15 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label15.setOnClickListener(new AlphaPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label15);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label16 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label16.setOnClickListener(new SecondAlphaPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label16);
                } else if (MainActivity.this.blendMode == 5) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_rahme_zwei, MainActivity.this.textSize));
                    TextView label17 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_rahme, MainActivity.this.textSize);
                    label17.setOnClickListener(new StampActivityLauncher(MainActivity.this));
                    keyHolderLayout.addView(label17);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label18 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe_eins, MainActivity.this.textSize);
                    label18.setOnClickListener(new ShowDrawPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label18);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label19 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe_zwei, MainActivity.this.textSize);
                    label19.setOnClickListener(new PanelTwoClickListener(MainActivity.this));
                    keyHolderLayout.addView(label19);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label20 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label20.setOnClickListener(new ShowAlphaPanel2Listener(MainActivity.this));
                    keyHolderLayout.addView(label20);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem3 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem3LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem3LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem3.setLayoutParams(menuItem3LayoutParams);
                    menuItem3.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox3 = MainActivity.this.createCheckBox(margin, R.string.str_edit_rahme_ecken_fest, MainActivity.this.textSize);
                    checkBox3.setOnCheckedChangeListener(new ShapeCheckedListener(MainActivity.this));
                    if (MainActivity.this.fixedCorners) {
                        checkBox3.setChecked(true);
                    }
                    menuItem3.addView(checkBox3);
                    keyHolderLayout.addView(menuItem3);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label21 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label21.setOnClickListener(new ShowSecondAlphaPanelListener(MainActivity.this));
                    keyHolderLayout.addView(label21);
                } else if (MainActivity.this.blendMode == 6) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_rahme_farbig, MainActivity.this.textSize));
                    TextView label22 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_rahme, MainActivity.this.textSize);
                    label22.setOnClickListener(new OpenStampClickListener(MainActivity.this));
                    keyHolderLayout.addView(label22);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label23 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label23.setOnClickListener(new WorkTabFlagClickListener(MainActivity.this));
                    keyHolderLayout.addView(label23);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label24 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label24.setOnClickListener(new ResetWorkClickListener(MainActivity.this));
                    keyHolderLayout.addView(label24);
                } else if (MainActivity.this.blendMode == 7) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_text, MainActivity.this.textSize));
                    TextView label25 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_text, MainActivity.this.textSize);
                    label25.setOnClickListener(new TextEditPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label25);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label26 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_font, MainActivity.this.textSize);
                    label26.setOnClickListener(new FontPanelClickListener(MainActivity.this));
                    keyHolderLayout.addView(label26);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label27 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label27.setOnClickListener(new ShowDrawPanelListener(MainActivity.this));
                    keyHolderLayout.addView(label27);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem4 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem4LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem4LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem4.setLayoutParams(menuItem4LayoutParams);
                    menuItem4.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox4 = MainActivity.this.createCheckBox(margin, R.string.str_edit_invert, MainActivity.this.textSize);
                    checkBox4.setOnCheckedChangeListener(new AlphaToggleListener(MainActivity.this));
                    if (MainActivity.this.darkMode) {
                        checkBox4.setChecked(true);
                    }
                    menuItem4.addView(checkBox4);
                    keyHolderLayout.addView(menuItem4);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label28 = MainActivity.this.createMenuLabel(margin, R.string.str_text_size, MainActivity.this.textSize);
                    label28.setOnClickListener(new FontSizeDialogClickListener(MainActivity.this));
                    keyHolderLayout.addView(label28);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem5 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem5LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem5LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem5.setLayoutParams(menuItem5LayoutParams);
                    menuItem5.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox5 = MainActivity.this.createCheckBox(margin, R.string.str_edit_wechsel, MainActivity.this.textSize);
                    checkBox5.setOnCheckedChangeListener(new CheckeredToggleListener(MainActivity.this));
                    if (MainActivity.this.checkeredMode) {
                        checkBox5.setChecked(true);
                    }
                    menuItem5.addView(checkBox5);
                    keyHolderLayout.addView(menuItem5);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label29 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label29.setOnClickListener(new FilterPanelOpenListener(MainActivity.this));
                    keyHolderLayout.addView(label29);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    keyHolderLayout.addView(MainActivity.this.createMenuLabel(margin, R.string.str_edit_position, MainActivity.this.textSize));
                    RadioGroup keyGroupRadio4 = new RadioGroup(MainActivity.this);
                    keyGroupRadio4.setPadding(margin, 0, 0, 0);
                    keyGroupRadio4.setOnCheckedChangeListener(new ModeTwoRadioListener(MainActivity.this));
                    keyGroupRadio4.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_ecke, MainActivity.this.textSize));
                    keyGroupRadio4.addView(MainActivity.this.createRadioButton(margin, R.string.str_position_text, MainActivity.this.textSize));
                    keyGroupRadio4.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_bildmitte, MainActivity.this.textSize));
                    if (MainActivity.this.filterPosition == 1) {
                        ((RadioButton) keyGroupRadio4.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.filterPosition == 2) {
                        ((RadioButton) keyGroupRadio4.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio4.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio4);
                } else if (MainActivity.this.blendMode == 8) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_farbe, MainActivity.this.textSize));
                    TextView label30 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label30.setOnClickListener(new WorkSectionDClickListener(MainActivity.this));
                    keyHolderLayout.addView(label30);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label31 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label31.setOnClickListener(new WorkSectionFAltClickListener(MainActivity.this));
                    keyHolderLayout.addView(label31);
                }

                if (!MainActivity.this.foregroundIsImage) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_edit_groesse, MainActivity.this.textSize));
                    // foregroundSizeMode is used directly as a child index. It must lie between 0 and
                    // 4 to match the five buttons added here. Outside that range getChildAt
                    // returns null and the cast call below throws, so the edit panel never opens.
                    RadioGroup keyGroupRadio5 = new RadioGroup(MainActivity.this);
                    keyGroupRadio5.setPadding(margin, 0, 0, 0);
                    keyGroupRadio5.setOnCheckedChangeListener(new RadioGroupSelectListener(MainActivity.this));
                    keyGroupRadio5.addView(MainActivity.this.createRadioButton(margin, R.string.str_vertikal_breit, MainActivity.this.textSize));
                    keyGroupRadio5.addView(MainActivity.this.createRadioButton(margin, R.string.str_vertikal_schmal, MainActivity.this.textSize));
                    keyGroupRadio5.addView(MainActivity.this.createRadioButton(margin, R.string.str_horizontal_hoch, MainActivity.this.textSize));
                    keyGroupRadio5.addView(MainActivity.this.createRadioButton(margin, R.string.str_horizontal_tief, MainActivity.this.textSize));
                    keyGroupRadio5.addView(MainActivity.this.createRadioButton(margin, R.string.str_quadratisch, MainActivity.this.textSize));
                    ((RadioButton) keyGroupRadio5.getChildAt(MainActivity.this.foregroundSizeMode)).setChecked(true);
                    keyHolderLayout.addView(keyGroupRadio5);
                }

                // backgroundType 1 shows the color entry and spacing group, and 2 shows the
                // pattern entry, spacing group and two check boxes. 0 or any other value adds no
                // background section. The last branch ends without a divider after its second
                // check box.
                if (MainActivity.this.backgroundType == 1) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_hintergrund, MainActivity.this.textSize));
                    TextView label32 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label32.setOnClickListener(new LayoutBuilderClickListener(MainActivity.this));
                    keyHolderLayout.addView(label32);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    RadioGroup keyGroupRadio6 = new RadioGroup(MainActivity.this);
                    keyGroupRadio6.setPadding(margin, 0, 0, 0);
                    keyGroupRadio6.setOnCheckedChangeListener(new StyleRadioListener(MainActivity.this));
                    keyGroupRadio6.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_ohne, MainActivity.this.textSize));
                    keyGroupRadio6.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_klein, MainActivity.this.textSize));
                    keyGroupRadio6.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_gross, MainActivity.this.textSize));
                    if (MainActivity.this.backgroundSpacing == 0) {
                        ((RadioButton) keyGroupRadio6.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.backgroundSpacing == 1) {
                        ((RadioButton) keyGroupRadio6.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio6.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio6);
                } else if (MainActivity.this.backgroundType == 2) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_hintergrund, MainActivity.this.textSize));
                    TextView label33 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_muster, MainActivity.this.textSize);
                    label33.setOnClickListener(new OpenBackgroundActivityListener(MainActivity.this));
                    keyHolderLayout.addView(label33);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    RadioGroup keyGroupRadio7 = new RadioGroup(MainActivity.this);
                    keyGroupRadio7.setPadding(margin, 0, 0, 0);
                    keyGroupRadio7.setOnCheckedChangeListener(new StyleRadioAltListener(MainActivity.this));
                    keyGroupRadio7.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_ohne, MainActivity.this.textSize));
                    keyGroupRadio7.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_klein, MainActivity.this.textSize));
                    keyGroupRadio7.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_gross, MainActivity.this.textSize));
                    if (MainActivity.this.backgroundSpacing == 0) {
                        ((RadioButton) keyGroupRadio7.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.backgroundSpacing == 1) {
                        ((RadioButton) keyGroupRadio7.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio7.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio7);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem6 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem6LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem6LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem6.setLayoutParams(menuItem6LayoutParams);
                    menuItem6.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox6 = MainActivity.this.createCheckBox(margin, R.string.str_edit_hintergrund_teil, MainActivity.this.textSize);
                    checkBox6.setOnCheckedChangeListener(new FineBackgroundCheckedListener(MainActivity.this));
                    // backgroundFine and backgroundCentered each pre-check one of the two pattern
                    // boxes. The boxes appear only when backgroundType is 2.
                    if (MainActivity.this.backgroundFine) {
                        checkBox6.setChecked(true);
                    }
                    menuItem6.addView(checkBox6);
                    keyHolderLayout.addView(menuItem6);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem7 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem7LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem7LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem7.setLayoutParams(menuItem7LayoutParams);
                    menuItem7.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox7 = MainActivity.this.createCheckBox(margin, R.string.str_edit_hintergrund_teil_position, MainActivity.this.textSize);
                    checkBox7.setOnCheckedChangeListener(new CenteredBackgroundCheckedListener(MainActivity.this));
                    if (MainActivity.this.backgroundCentered) {
                        checkBox7.setChecked(true);
                    }
                    menuItem7.addView(checkBox7);
                    keyHolderLayout.addView(menuItem7);
                }

                // Foreground section: a photo entry or a colour entry. An alpha entry is added
                // only when a background is shown, since opacity is not applied otherwise.
                if (MainActivity.this.foregroundIsImage) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_vordergrund, MainActivity.this.textSize));
                    TextView label34 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_bild, MainActivity.this.textSize);
                    label34.setOnClickListener(new StoragePermissionClickListener(MainActivity.this));
                    keyHolderLayout.addView(label34);
                    if (MainActivity.this.backgroundType > 0) {
                        keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                        TextView label35 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                        label35.setOnClickListener(new OpacityPanelClickListener(MainActivity.this));
                        keyHolderLayout.addView(label35);
                    }
                } else {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_vordergrund, MainActivity.this.textSize));
                    TextView label36 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label36.setOnClickListener(new ColorPanelListener(MainActivity.this));
                    keyHolderLayout.addView(label36);
                    if (MainActivity.this.backgroundType > 0) {
                        keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                        TextView label37 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                        label37.setOnClickListener(new ShowOpacityPanelListener(MainActivity.this));
                        keyHolderLayout.addView(label37);
                    }
                }

                // final Space
                keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, spacing, R.color.col_menu_text_fon));

                scrollable.addView(keyHolderLayout);
                panel2.addView(scrollable);
                View editFooter = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, lineHeight, R.color.col_menu_linie);
                editFooter.setX(0.0f);
                editFooter.setY((float) (MainActivity.this.frameHeight - lineHeight));
                panel2.addView(editFooter);
                MainActivity.this.contentFrame.addView(panel2);
                MainActivity.this.bottomBarContainer.removeAllViews();
                FrameLayout barwrapper = new FrameLayout(MainActivity.this);
                int margin3 = MainActivity.this.unitSize / 50;
                int iconSize3 = MainActivity.this.barHeight - margin3;
                FrameLayout.LayoutParams barParms = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                barwrapper.setLayoutParams(barParms);
                barwrapper.setBackgroundResource(MainActivity.this.backgroundResId);
                barwrapper.setX(0.0f);
                barwrapper.setY(0.0f);
                ImageView closeButton = new ImageView(MainActivity.this);
                Helpers.setSize(iconSize3, iconSize3, closeButton);
                closeButton.setImageResource(MainActivity.this.cancelIconResId);
                // Closing goes through RefreshPreviewListener.
                closeButton.setOnClickListener(new RefreshPreviewListener(MainActivity.this));
                closeButton.setX((float) ((MainActivity.this.screenWidth - iconSize3) / 2));
                closeButton.setY((float) ((MainActivity.this.barHeight - iconSize3) / 2));
                barwrapper.addView(closeButton);
                MainActivity.this.bottomBarContainer.addView(barwrapper);
                MainActivity.this.screenState = "dedit";
            }
        });
        imageView3.setX((float) ((iconSize * 2) + (iconX * 3)));
        imageView3.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView3);

        // ImageView 4
        ImageView imageView4 = new ImageView(this);
        Helpers.setSize(iconSize, iconSize, imageView4);
        imageView4.setImageResource(this.addIconRes);
        // Insert button: shows the "dplus" panel with groups for blendMode, backgroundType and
        // foregroundIsImage.
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                MainActivity.this.contentFrame.removeAllViews();
                int spacing = MainActivity.this.unitSize / 50;
                int margin = spacing + spacing;
                int separatorHeight = spacing / 4;
                FrameLayout panelWrapper = new FrameLayout(MainActivity.this);
                FrameLayout.LayoutParams paramsWrapper = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.frameHeight);
                panelWrapper.setLayoutParams(paramsWrapper);
                panelWrapper.setBackgroundColor(MainActivity.this.getResources().getColor(R.color.col_menu_caption_fon));
                panelWrapper.setX(0.0f);
                panelWrapper.setY(0.0f);
                TextView headerText = new TextView(MainActivity.this);
                FrameLayout.LayoutParams paramsHeader = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                headerText.setLayoutParams(paramsHeader);
                headerText.setText(MainActivity.this.getResources().getString(R.string.str_einfuegen));
                headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) MainActivity.this.textSize);
                headerText.setGravity(Gravity.CENTER);
                headerText.setTypeface(Typeface.DEFAULT_BOLD);
                headerText.setBackgroundResource(MainActivity.this.captionBackground);
                headerText.setTextColor(MainActivity.this.getResources().getColor(R.color.col_menu_caption));
                headerText.setX(0.0f);
                headerText.setY(0.0f);
                panelWrapper.addView(headerText);
                FrameLayout separator = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, separatorHeight, R.color.col_menu_linie);
                separator.setX(0.0f);
                separator.setY((float) MainActivity.this.barHeight);
                panelWrapper.addView(separator);
                int contentHeight = (MainActivity.this.frameHeight - MainActivity.this.barHeight) - separatorHeight;
                int separatorHeight2 = contentHeight - separatorHeight;
                ScrollView scrollArea = new ScrollView(MainActivity.this);
                FrameLayout.LayoutParams paramsScroll = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, separatorHeight2);
                scrollArea.setLayoutParams(paramsScroll);
                scrollArea.setX(0.0f);
                scrollArea.setY((float) (MainActivity.this.barHeight + separatorHeight));
                LinearLayout linearLayout2 = new LinearLayout(MainActivity.this);
                FrameLayout.LayoutParams paramsLinear = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, -2);
                linearLayout2.setLayoutParams(paramsLinear);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                FrameLayout paddingTop = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, spacing, R.color.col_menu_text_fon);
                linearLayout2.addView(paddingTop);
                TextView menuTitle = MainActivity.this.createMenuHeader(margin, R.string.str_draw_objekt, MainActivity.this.textSize);
                linearLayout2.addView(menuTitle);
                RadioGroup radioGroup = new RadioGroup(MainActivity.this);
                radioGroup.setPadding(margin, 0, 0, 0);
                radioGroup.setOnCheckedChangeListener(new ShapeRadioListener(MainActivity.this));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_kein, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_stamp, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_stamp_zwei, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_stamp_farbig, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_rahme, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_rahme_zwei, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_rahme_farbig, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_text, MainActivity.this.textSize));
                radioGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_farbe, MainActivity.this.textSize));
                // Button i stands for blendMode i; a value outside 0 to 8 leaves the group
                // unchecked.
                if (MainActivity.this.blendMode == 0) {
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                } else if (MainActivity.this.blendMode == 1) {
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                } else if (MainActivity.this.blendMode == 2) {
                    ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                } else if (MainActivity.this.blendMode == 3) {
                    ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                } else if (MainActivity.this.blendMode == 4) {
                    ((RadioButton) radioGroup.getChildAt(4)).setChecked(true);
                } else if (MainActivity.this.blendMode == 5) {
                    ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                } else if (MainActivity.this.blendMode == 6) {
                    ((RadioButton) radioGroup.getChildAt(6)).setChecked(true);
                } else if (MainActivity.this.blendMode == 7) {
                    ((RadioButton) radioGroup.getChildAt(7)).setChecked(true);
                } else if (MainActivity.this.blendMode == 8) {
                    ((RadioButton) radioGroup.getChildAt(8)).setChecked(true);
                }
                linearLayout2.addView(radioGroup);
                TextView backgroundHeader = MainActivity.this.createMenuHeader(margin, R.string.str_hintergrund, MainActivity.this.textSize);
                linearLayout2.addView(backgroundHeader);
                RadioGroup backgroundGroup = new RadioGroup(MainActivity.this);
                backgroundGroup.setPadding(margin, 0, 0, 0);
                backgroundGroup.setOnCheckedChangeListener(new ModeRadioListener2(MainActivity.this));
                backgroundGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_kein, MainActivity.this.textSize));
                backgroundGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_hintergrund_farbe, MainActivity.this.textSize));
                backgroundGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_hintergrund_muster, MainActivity.this.textSize));
                // backgroundType 0 selects "none" and 1 selects color. Every other value selects
                // pattern, so an out-of-range value shows up here as pattern.
                if (MainActivity.this.backgroundType == 0) {
                    ((RadioButton) backgroundGroup.getChildAt(0)).setChecked(true);
                } else if (MainActivity.this.backgroundType == 1) {
                    ((RadioButton) backgroundGroup.getChildAt(1)).setChecked(true);
                } else {
                    ((RadioButton) backgroundGroup.getChildAt(2)).setChecked(true);
                }
                linearLayout2.addView(backgroundGroup);
                TextView textView6 = MainActivity.this.createMenuHeader(margin, R.string.str_vordergrund, MainActivity.this.textSize);
                linearLayout2.addView(textView6);
                RadioGroup foregroundGroup = new RadioGroup(MainActivity.this);
                foregroundGroup.setPadding(margin, 0, 0, 0);
                foregroundGroup.setOnCheckedChangeListener(new DisplayRadioListener(MainActivity.this));
                foregroundGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_bild, MainActivity.this.textSize));
                foregroundGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_farbe, MainActivity.this.textSize));
                if (MainActivity.this.foregroundIsImage) {
                    ((RadioButton) foregroundGroup.getChildAt(0)).setChecked(true);
                } else {
                    ((RadioButton) foregroundGroup.getChildAt(1)).setChecked(true);
                }
                linearLayout2.addView(foregroundGroup);
                FrameLayout bottomSpacer = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, spacing, R.color.col_menu_text_fon);
                linearLayout2.addView(bottomSpacer);
                scrollArea.addView(linearLayout2);
                panelWrapper.addView(scrollArea);
                FrameLayout bottomSeparator = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, separatorHeight, R.color.col_menu_linie);
                bottomSeparator.setX(0.0f);
                bottomSeparator.setY((float) (MainActivity.this.frameHeight - separatorHeight));
                panelWrapper.addView(bottomSeparator);
                MainActivity.this.contentFrame.addView(panelWrapper);
                MainActivity.this.bottomBarContainer.removeAllViews();
                FrameLayout frameLayout2 = new FrameLayout(MainActivity.this);
                int frameMargin = MainActivity.this.unitSize / 50;
                int frameSize = MainActivity.this.barHeight - frameMargin;
                FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                frameLayout2.setLayoutParams(frameParams2);
                frameLayout2.setBackgroundResource(MainActivity.this.backgroundResId);
                frameLayout2.setX(0.0f);
                frameLayout2.setY(0.0f);
                ImageView imageView5 = new ImageView(MainActivity.this);
                Helpers.setSize(frameSize, frameSize, imageView5);
                imageView5.setImageResource(MainActivity.this.cancelIconResId);
                // Closing goes through RefreshAndDappClickListener.
                imageView5.setOnClickListener(new RefreshAndDappClickListener(MainActivity.this));
                imageView5.setX((float) ((MainActivity.this.screenWidth - frameSize) / 2));
                imageView5.setY((float) ((MainActivity.this.barHeight - frameSize) / 2));
                frameLayout2.addView(imageView5);
                MainActivity.this.bottomBarContainer.addView(frameLayout2);
                MainActivity.this.screenState = "dplus";
            }
        });
        imageView4.setX((float) ((iconSize * 3) + (iconX * 4)));
        imageView4.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView4);

        return container;
    }
    public int colorAlpha;

    /**
     * Bar of the erase screen with five buttons: drop all strokes, toggle between erase and move,
     * cycle the brush size, undo and finish. When five full-size icons do not fit, they shrink to
     * (screenWidth - margin) / 5.
     */
    public final FrameLayout buildBrushBar() {
        int margin = unitSize / 50;
        int iconSize = barHeight - margin;
        int availableWidth = screenWidth - margin;
        // Example: screenWidth 480, unitSize 1000 and barHeight 120 give icons of 100, and since
        // 500 > 460 they shrink to 92. spacing is then (480 - 460) / 6 = 3.
        if (iconSize * 5 > availableWidth) {
            iconSize = availableWidth / 5;
        }
        int spacing = (screenWidth - iconSize * 5) / 6;

        FrameLayout bar = new FrameLayout(this);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(screenWidth, barHeight);
        bar.setLayoutParams(barParams);
        bar.setBackgroundResource(backgroundResId);
        bar.setX(0);
        bar.setY(0);

        // 1. Delete all
        ImageView deleteAll = new ImageView(this);
        deleteAll.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        deleteAll.setImageResource(noIconRes);
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // The same reset as back on "dloeschen": the strokes are dropped and the notice is
                // shown with buildMainBar.
                pendingItems.clear();
                // The brush page drew into the cached bitmaps; dropping them lets the next save or
                // brush page build them from the current settings.
                baseBitmap = null;
                overlayBitmap = null;
                contentFrame.removeAllViews();
                contentFrame.addView(buildDeleteNoticeLayout());
                bottomBarContainer.removeAllViews();
                bottomBarContainer.addView(buildMainBar());
                screenState = "dloeschenanfrage";
            }
        });
        deleteAll.setX(spacing);
        deleteAll.setY((barHeight - iconSize) / 2);
        bar.addView(deleteAll);

        // 2. Erase mode toggle
        ImageView eraseToggle = new ImageView(this);
        eraseToggle.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        eraseToggle.setImageResource(eraserIconRes);
        eraseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                ImageView btn = (ImageView) v;
                // drawingMode true pairs with eraserIconRes and false with moveIconRes. The undo
                // handler relies on this pairing.
                if (drawingMode) {
                    drawingMode = false;
                    btn.setImageResource(moveIconRes);
                } else {
                    drawingMode = true;
                    btn.setImageResource(eraserIconRes);
                }
            }
        });
        eraseToggle.setX(iconSize + spacing * 2);
        eraseToggle.setY((barHeight - iconSize) / 2);
        bar.addView(eraseToggle);

        // 3. Brush size
        ImageView brushBtn = new ImageView(this);
        brushBtn.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        int brushIcon;
        // The icon follows brushIndex; 1 and any value outside 2 to 7 show the first brush.
        switch (brushIndex) {
            case 2: brushIcon = brushIconRes2; break;
            case 3: brushIcon = brushIconRes3; break;
            case 4: brushIcon = brushIconRes4; break;
            case 5: brushIcon = brushIconRes5; break;
            case 6: brushIcon = brushIconRes6; break;
            case 7: brushIcon = brushIconRes7; break;
            default: brushIcon = brushIconRes1; break;
        }
        brushBtn.setImageResource(brushIcon);
        brushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                ImageView btn = (ImageView) v;
                // Each tap moves one step and wraps from 7 back to 1. With unitSize 1000 the
                // widths are 7, 11, 15, 23, 31, 47 and 62 px; the integer division happens before
                // the value is stored as a float.
                brushIndex++;
                switch (brushIndex) {
                    case 1:
                        brushSize = unitSize / 128;
                        btn.setImageResource(brushIconRes1);
                        break;
                    case 2:
                        brushSize = unitSize / 85;
                        btn.setImageResource(brushIconRes2);
                        break;
                    case 3:
                        brushSize = unitSize / 64;
                        btn.setImageResource(brushIconRes3);
                        break;
                    case 4:
                        brushSize = unitSize / 42;
                        btn.setImageResource(brushIconRes4);
                        break;
                    case 5:
                        brushSize = unitSize / 32;
                        btn.setImageResource(brushIconRes5);
                        break;
                    case 6:
                        brushSize = unitSize / 21;
                        btn.setImageResource(brushIconRes6);
                        break;
                    case 7:
                        brushSize = unitSize / 16;
                        btn.setImageResource(brushIconRes7);
                        break;
                    default:
                        brushIndex = 1;
                        brushSize = unitSize / 128;
                        btn.setImageResource(brushIconRes1);
                        break;
                }
            }
        });
        brushBtn.setX(iconSize * 2 + spacing * 3);
        brushBtn.setY((barHeight - iconSize) / 2);
        bar.addView(brushBtn);

        // 4. Undo last stroke
        ImageView undoBtn = new ImageView(this);
        undoBtn.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        undoBtn.setImageResource(backIconRes);
        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // Undo returns to erasing, drops the last stroke and rebuilds the screen.
                // buildStencilLayout makes a fresh overlay, and DrawView redraws the remaining
                // strokes into it, so the removed stroke no longer shows.
                drawingMode = true;
                if (pendingItems.size() > 0) {
                    pendingItems.remove(pendingItems.size() - 1);
                }
                contentFrame.removeAllViews();
                contentFrame.addView(buildStencilLayout());
                contentFrame.invalidate();
                bottomBarContainer.removeAllViews();
                bottomBarContainer.addView(buildBrushBar());
            }
        });
        undoBtn.setX(iconSize * 3 + spacing * 4);
        undoBtn.setY((barHeight - iconSize) / 2);
        bar.addView(undoBtn);

        // 5. Show progress and start the background task
        ImageView backBtn = new ImageView(this);
        backBtn.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        backBtn.setImageResource(cancelIconResId);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // Finish: the progress layout covers everything, then DelayedCallbackRunnable runs
                // on a new thread.
                contentContainer.removeAllViews();
                contentContainer.addView(buildProgressLayout(false));
                new Thread(new DelayedCallbackRunnable(MainActivity.this)).start();
            }
        });
        backBtn.setX(iconSize * 4 + spacing * 5);
        backBtn.setY((barHeight - iconSize) / 2);
        bar.addView(backBtn);

        return bar;
    }

    // ---- buildMainBar() ----
    public final FrameLayout buildMainBar() {
        // Bar for the notice screen with three buttons: back to the editor, save, and back to
        // erasing. The gaps split the rest evenly: (1080 - 300) / 4 = 195, so the buttons sit at
        // 195, 490 and 785.
        int margin = unitSize / 50;
        int btnSize = barHeight - margin;
        int spacing = (screenWidth - btnSize * 3) / 4;

        FrameLayout bar = new FrameLayout(this);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(screenWidth, barHeight);
        bar.setLayoutParams(barParams);
        bar.setBackgroundResource(backgroundResId);
        bar.setX(0);
        bar.setY(0);

        // 1. Apply stencil button
        ImageView applyBtn = new ImageView(this);
        applyBtn.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize));
        applyBtn.setImageResource(noIconRes);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // renderPattern builds all layers anew from the settings, so the dropped strokes
                // are not in the preview.
                resultBitmap = renderPattern();
                previewImage.setImageBitmap(resultBitmap);
                contentFrame.removeAllViews();
                // leftPanel is reused rather than rebuilt. It must have no parent at this
                // point, because addView throws if the child is already attached elsewhere.
                contentFrame.addView(leftPanel);
                leftPanel.invalidate();
                bottomBarContainer.removeAllViews();
                bottomBarContainer.addView(buildToolbar());
                screenState = "dapp";
            }
        });
        applyBtn.setX(spacing);
        applyBtn.setY((barHeight - btnSize) / 2);
        bar.addView(applyBtn);

        // 2. Centre button
        ImageView adBtn = new ImageView(this);
        adBtn.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize));
        adBtn.setImageResource(saveAdIconRes);
        adBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                checkStoragePermission(MainActivity.this);
            }
        });
        adBtn.setX((screenWidth - btnSize) / 2);
        adBtn.setY((barHeight - btnSize) / 2);
        bar.addView(adBtn);

        // 3. Edit mode button
        ImageView editBtn = new ImageView(this);
        editBtn.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize));
        editBtn.setImageResource(eraserButtonIconRes);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // Back to erasing: a fresh stencil screen and brush bar, and the state is
                // "dloeschen" again.
                contentFrame.removeAllViews();
                contentFrame.addView(buildStencilLayout());
                bottomBarContainer.removeAllViews();
                bottomBarContainer.addView(buildBrushBar());
                screenState = "dloeschen";
            }
        });
        editBtn.setX(screenWidth - btnSize - spacing);
        editBtn.setY((barHeight - btnSize) / 2);
        bar.addView(editBtn);

        return bar;
    }

    // ---- buildStencilBitmap() ----
    public final Bitmap buildStencilBitmap() {
        // Makes the foreground at its final size and sets bitmapWidth and bitmapHeight; through
        // computeLayoutOffsets it also sets viewWidth, viewHeight and cellSize. buildPatternBitmap
        // and the overlay builders read those fields, so this runs first in every composition.
        // Every path replaces the 100 x 100 starting bitmap.
        Bitmap original = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        if (foregroundIsImage) {
            // imagePath "leer" selects the bundled photo.
            if (imagePath.equals("leer")) {
                original = loadScaledPhoto();
            } else {
                File imgFile = new File(imagePath);
                if (imgFile.exists()) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode reads only the dimensions, without loading pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, options);

                        int imgHeight = options.outHeight;
                        int imgWidth = options.outWidth;
                        bitmapWidth = imgWidth;
                        bitmapHeight = imgHeight;

                        // Fits the longest side to maxImageSize and keeps the aspect: 4000 x 3000
                        // with a limit of 1280 becomes 1280 x 960. A photo within the limit keeps
                        // its size.
                        if (imgWidth > imgHeight) {
                            float ratio = (float) imgWidth / imgHeight;
                            if (imgWidth > maxImageSize) {
                                bitmapWidth = maxImageSize;
                                bitmapHeight = (int) (maxImageSize / ratio);
                            }
                        } else if (imgWidth < imgHeight) {
                            float ratio = (float) imgHeight / imgWidth;
                            if (imgHeight > maxImageSize) {
                                bitmapHeight = maxImageSize;
                                bitmapWidth = (int) (maxImageSize / ratio);
                            }
                        } else {
                            if (imgHeight > maxImageSize) {
                                bitmapWidth = maxImageSize;
                                bitmapHeight = maxImageSize;
                            }
                        }

                        int maxWidth = bitmapWidth;
                        int maxHeight = bitmapHeight;
                        int inSampleSize = 1;
                        // inSampleSize doubles while half the source still covers the target on
                        // both sides. For 4000 x 3000 to 1280 x 960: 1500 >= 960 and 2000 >= 1280
                        // give 2, then 750 < 960 stops the loop. So 2000 x 1500 is decoded and
                        // then scaled down.
                        if (imgHeight > maxHeight || imgWidth > maxWidth) {
                            int halfHeight = imgHeight / 2;
                            int halfWidth = imgWidth / 2;
                            while ((halfHeight / inSampleSize) >= maxHeight &&
                                    (halfWidth / inSampleSize) >= maxWidth) {
                                inSampleSize *= 2;
                            }
                        }
                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;

                        // EXIF orientations 6, 3 and 8 are the 90, 180 and 270 degree rotations.
                        // All other values, including the mirrored ones, leave the picture as
                        // decoded.
                        ExifInterface exif = new ExifInterface(imagePath);
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);

                        int rotation = 0;
                        if (orientation == 6) {
                            rotation = 90;
                        } else if (orientation == 3) {
                            rotation = 180;
                        } else if (orientation == 8) {
                            rotation = 270;
                        }

                        Matrix matrix = new Matrix();
                        // 90, 180 and 270 put a rotation into the matrix.
                        if (rotation != 0) {
                            matrix.postRotate(rotation);
                        }

                        // Decodes at the sample size, scales to the target, then rotates with the
                        // matrix in one createBitmap call.
                        Bitmap decoded = BitmapFactory.decodeFile(imagePath, options);
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, bitmapWidth, bitmapHeight, false);
                        original = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
                        // 90 and 270 swap the sides, so the result takes the rotated size.
                        bitmapWidth = original.getWidth();
                        bitmapHeight = original.getHeight();
                    } catch (Exception e) {
                        original = loadScaledPhoto();
                    }
                } else {
                    imagePath = "leer";
                    original = loadScaledPhoto();
                }
            }
            // The background sizes are derived only after the foreground size is final.
            computeLayoutOffsets();
        } else {
            // Solid shapes from maxImageSize M: 0 is M high and M / 1.33 wide, 1 is M high and M /
            // 1.5 wide, 2 and 3 are those turned sideways, and 4 is a square of 0.8 M. For M 1280:
            // 962 x 1280, 853 x 1280, 1280 x 962, 1280 x 853 and 1024 x 1024. Other values keep
            // the previous size.
            switch (foregroundSizeMode) {
                case 0:
                    bitmapWidth = (int) (maxImageSize / 1.33);
                    bitmapHeight = maxImageSize;
                    computeLayoutOffsets();
                    break;
                case 1:
                    bitmapHeight = maxImageSize;
                    bitmapWidth = (int) (maxImageSize / 1.5);
                    computeLayoutOffsets();
                    break;
                case 2:
                    bitmapWidth = maxImageSize;
                    bitmapHeight = (int) (maxImageSize / 1.33);
                    computeLayoutOffsets();
                    break;
                case 3:
                    bitmapWidth = maxImageSize;
                    bitmapHeight = (int) (maxImageSize / 1.5);
                    computeLayoutOffsets();
                    break;
                case 4:
                    bitmapWidth = (int) (maxImageSize * 0.8);
                    bitmapHeight = bitmapWidth;
                    computeLayoutOffsets();
                    break;
            }
            // Plain background: a solid foregroundRed/foregroundGreen/foregroundBlue fill at the computed size.
            original = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            original.eraseColor(Color.rgb(foregroundRed, foregroundGreen, foregroundBlue));
        }

        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // backgroundType 0 draws fully opaque. Any other value uses opacity, which is a Paint
        // alpha from 0 to 255.
        if (backgroundType == 0) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(opacity);
        }
        Canvas canvas = new Canvas(result);
        // Drawing through the alpha paint onto a new bitmap bakes opacity into the returned
        // pixels.
        canvas.drawBitmap(original, 0, 0, paint);
        original.recycle();
        return result;
    }

    // ---- createCheckBox() ----
    public final CheckBox createCheckBox(int leftPadding, int stringRes, int heightPx) {
        // Menu check box. The selector drawable depends on colorMode and screen size, layoutStyle
        // 1 adds textSize / 4 above and below, and heightPx is the text size in pixels.
        CheckBox checkBox = new CheckBox(this);
        if (colorMode) {
            if (isLargeScreen()) {
                checkBox.setButtonDrawable(R.drawable.checkbox_tablet_selector_farbig);
            } else {
                checkBox.setButtonDrawable(R.drawable.checkbox_handy_selector_farbig);
            }
        } else {
            if (isLargeScreen()) {
                checkBox.setButtonDrawable(R.drawable.checkbox_tablet_selector);
            } else {
                checkBox.setButtonDrawable(R.drawable.checkbox_handy_selector);
            }
        }

        if (layoutStyle == 1) {
            int vPad = textSize / 4;
            checkBox.setPadding(leftPadding, vPad, 0, vPad);
        } else {
            checkBox.setPadding(leftPadding, 0, 0, 0);
        }

        checkBox.setText(getResources().getString(stringRes));
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightPx);
        checkBox.setTextColor(getResources().getColor(R.color.col_menu_text));
        checkBox.setBackgroundColor(getResources().getColor(R.color.col_menu_text_fon));
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        return checkBox;
    }

    // ---- createColoredLayout() ----
    public final FrameLayout createColoredLayout(int width, int height, int colorRes) {
        // Plain coloured block, used as a line, spacer or divider.
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(getResources().getColor(colorRes));
        return layout;
    }

    // ---- createBannerView() ----
    public final ImageView createBannerView() {
        // Replacement banner, shown when clickCount is above 5 or an ad fails: an image that opens
        // a store search built from str_link_google_bridge_soft.
        ImageView banner = new ImageView(this);
        banner.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adHeight));
        banner.setImageResource(R.drawable.my_banner_bridge_soft);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.str_link_google_bridge_soft) + "Sample+Studio"));
                PackageManager pm = getPackageManager();
                boolean found = false;
                // Looks for a handler from the package com.android.vending. The first match is
                // started directly with new-task flags; without one, the link goes to whatever app
                // handles it.
                for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
                    if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ActivityInfo info = resolveInfo.activityInfo;
                        ComponentName componentName = new ComponentName(
                                info.applicationInfo.packageName, info.name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        startActivity(intent);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.str_link_google_bridge_soft) + "Sample+Studio")));
                }
            }
        });
        return banner;
    }

    // ---- createRadioButton() ----
    public final RadioButton createRadioButton(int leftPadding, int stringRes, int heightPx) {
        // Radio button counterpart of createCheckBox, with the same selector, padding and text
        // rules.
        RadioButton radioButton = new RadioButton(this);
        if (colorMode) {
            if (isLargeScreen()) {
                radioButton.setButtonDrawable(R.drawable.radiobutton_tablet_selector_farbig);
            } else {
                radioButton.setButtonDrawable(R.drawable.radiobutton_handy_selector_farbig);
            }
        } else {
            if (isLargeScreen()) {
                radioButton.setButtonDrawable(R.drawable.radiobutton_tablet_selector);
            } else {
                radioButton.setButtonDrawable(R.drawable.radiobutton_handy_selector);
            }
        }

        if (layoutStyle == 1) {
            int vPad = textSize / 4;
            radioButton.setPadding(leftPadding, vPad, 0, vPad);
        } else {
            radioButton.setPadding(leftPadding, 0, 0, 0);
        }

        radioButton.setText(getResources().getString(stringRes));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightPx);
        radioButton.setTextColor(getResources().getColor(R.color.col_menu_text));
        radioButton.setBackgroundColor(getResources().getColor(R.color.col_menu_text_fon));
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        return radioButton;
    }

    // ---- createSeekBar() ----
    public final SeekBar createSeekBar(int width, int height, int progress, int trackColorRes, int thumbColorRes) {
        // Every slider here runs from 0 to 255 unless the caller lowers the maximum afterwards.
        // The thumb is an oval height by height, tinted with thumbColorRes. setMax comes before
        // setProgress, so start values up to 255 are kept.
        SeekBar seekBar = new SeekBar(this);
        seekBar.getProgressDrawable().setColorFilter(
                getResources().getColor(trackColorRes),
                PorterDuff.Mode.SRC_ATOP);
        seekBar.setMax(255);

        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.setIntrinsicHeight(height);
        thumb.setIntrinsicWidth(height);
        thumb.setColorFilter(
                getResources().getColor(thumbColorRes),
                PorterDuff.Mode.SRC_ATOP);

        seekBar.setThumb(thumb);
        seekBar.setProgress(progress);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return seekBar;
    }

    // Layout configuration
    public int itemCount;
    public int originalElementIds;
    public int backgroundRes2;
    public int rateIconRes;
    public boolean optionEnabled;
    public boolean settingEnabled;
    /**
     * True while adContainer shows the replacement view instead of an ad.
     */
    public boolean adFailed;

    /* Creates a styled menu label TextView with padding and color */
    public final TextView createMenuLabel(int paddingLeft, int stringResForMenu, int textSize) {
        // Clickable menu row with 10 dp of padding above and below. As a colour int, -1 is opaque
        // white.
        int verticalPadding = dpToPx(10);
        TextView label = new TextView(this);
        label.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        label.setPadding(paddingLeft, verticalPadding, 0, verticalPadding);
        label.setTextColor(getResources().getColor(R.color.col_menu_text));
        label.setBackgroundColor(-1);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setText(getResources().getString(stringResForMenu));
        return label;
    }

    /* Creates a styled menu header TextView */
    public final TextView createMenuHeader(int paddingLeft, int titleStringRes, int textSize) {
        // Section heading row, styled like createMenuLabel but with the name colours.
        int verticalPadding = dpToPx(10);
        TextView header = new TextView(this);
        header.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        header.setPadding(paddingLeft, verticalPadding, 0, verticalPadding);
        header.setTextColor(getResources().getColor(R.color.col_menu_name));
        header.setBackgroundColor(getResources().getColor(R.color.col_menu_name_fon));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        header.setText(getResources().getString(titleStringRes));
        return header;
    }

    /* Creates the banner ad, installs its listener and loads it */
    public final void loadBannerAd() {
        // Creates and loads a banner. onReceiveAd puts the banner into adContainer after clearing
        // it, and onFailedToReceiveAd puts the replacement view there instead. Both do nothing
        // while adContainer is null.
        this.banner = new Banner(this);
        this.banner.setBannerListener(new BannerListener() {
            @Override
            public void onFailedToReceiveAd(View banner) {
                if (MainActivity.this.adContainer != null) {
                    MainActivity.this.adFailed = true;
                    MainActivity.this.adContainer.removeAllViews();
                    MainActivity.this.adContainer.addView(MainActivity.this.createBannerView());
                }
            }

            @Override
            public void onReceiveAd(View banner) {
                if (MainActivity.this.adContainer != null) {
                    MainActivity.this.adFailed = false;
                    MainActivity.this.adContainer.removeAllViews();
                    MainActivity.this.adContainer.addView(MainActivity.this.banner);
                }
            }

            @Override
            public void onImpression(View banner) {
            }

            @Override
            public void onClick(View banner) {
                // Ignore clicks that follow each other within 500 ms
                long now = SystemClock.elapsedRealtime();
                if (now - MainActivity.this.lastClickTime < 500L) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // A banner click counts as an ad click and can switch to the replacement view once
                // the count passes 5.
                MainActivity.this.updateAdCounter(true);
            }
        });
        this.banner.loadAd();
    }

    /* Selects toolbar icons and backgrounds based on colorMode */
    public final void selectIcons() {
        // Sets every themed icon and background id from colorMode. Bars and screens read these
        // fields when they are built, so it must run before them; onCreate calls it just before
        // showStartScreen.
        if (colorMode) {
            addIconRes = R.mipmap.ic_add_farbig;
            editIconRes = R.mipmap.ic_edit_farbig;
            cornerIconRes = R.mipmap.ic_imagepass_farbig;
            noIconRes = R.mipmap.ic_no_farbig;
            saveIconRes = R.mipmap.ic_save_farbig;
            saveAdIconRes = R.mipmap.ic_save_farbig_ad;
            settingsIconRes = R.mipmap.ic_set_farbig;
            cancelIconResId = R.mipmap.ic_yes_farbig;
            eraserIconRes = R.mipmap.ic_farbig_radiergummi;
            moveIconRes = R.mipmap.ic_farbig_bewegen;
            backIconRes = R.mipmap.ic_farbig_zurueck;

            brushIconRes1 = R.mipmap.ic_farbig_paint_1;
            brushIconRes2 = R.mipmap.ic_farbig_paint_2;
            brushIconRes3 = R.mipmap.ic_farbig_paint_3;
            brushIconRes4 = R.mipmap.ic_farbig_paint_4;
            brushIconRes5 = R.mipmap.ic_farbig_paint_5;
            brushIconRes6 = R.mipmap.ic_farbig_paint_6;
            brushIconRes7 = R.mipmap.ic_farbig_paint_7;
            captionBackground = R.drawable.fon_caption_bild;

            backgroundRes2 = R.drawable.fon_bild;
            backgroundResId = R.drawable.fon_but_panel;
            rateIconRes = R.mipmap.but_bewerten_farbig;
            shareIconRes = R.mipmap.but_teilen_farbig;
            allGamesIconRes = R.mipmap.but_alle_spiele_farbig;
            privacyIconRes = R.mipmap.but_datenschutz_farbig;
            eraserButtonIconRes = R.mipmap.but_radiergummi_farbig;
        } else {
            addIconRes = R.mipmap.ic_add;
            editIconRes = R.mipmap.ic_edit;
            cornerIconRes = R.mipmap.ic_imagepass;
            noIconRes = R.mipmap.ic_no;
            saveIconRes = R.mipmap.ic_save;
            saveAdIconRes = R.mipmap.ic_save_ad;
            settingsIconRes = R.mipmap.ic_set;
            cancelIconResId = R.mipmap.ic_yes;
            eraserIconRes = R.mipmap.ic_radiergummi;
            moveIconRes = R.mipmap.ic_bewegen;
            backIconRes = R.mipmap.ic_zurueck;

            brushIconRes1 = R.mipmap.ic_paint_1;
            brushIconRes2 = R.mipmap.ic_paint_2;
            brushIconRes3 = R.mipmap.ic_paint_3;
            brushIconRes4 = R.mipmap.ic_paint_4;
            brushIconRes5 = R.mipmap.ic_paint_5;
            brushIconRes6 = R.mipmap.ic_paint_6;
            brushIconRes7 = R.mipmap.ic_paint_7;
            captionBackground = R.drawable.fon_bild_weis;

            backgroundRes2 = R.drawable.fon_bild_weis;
            backgroundResId = R.drawable.fon_bild_weis;
            rateIconRes = R.mipmap.but_bewerten;
            shareIconRes = R.mipmap.but_teilen;
            allGamesIconRes = R.mipmap.but_alle_spiele;
            privacyIconRes = R.mipmap.but_datenschutz;
            eraserButtonIconRes = R.mipmap.but_radiergummi;
        }
    }

    /* Recycles current result bitmap and clears preview */
    public final void clearPreviewImage() {
        // The view lets go of resultBitmap before the bitmap is recycled, so the view never draws
        // a recycled bitmap. resultBitmap must not be null.
        this.previewImage.setImageResource(0);
        this.previewImage.setImageBitmap(null);
        this.previewImage.destroyDrawingCache();
        this.resultBitmap.recycle();
        this.resultBitmap = null;
    }

    /* Opens the store listing of this app, preferring the Play Store app */
    public final void openStoreListing() {
        // Opens the store listing of a fixed package: in the app from com.android.vending if it
        // handles the market link, otherwise through the web details link. Both links come from
        // string resources.
        String url = getResources().getString(R.string.str_link_google_market_details_id) + "com.example.stencilart";
        Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        boolean playStoreFound = false;
        PackageManager pm = getPackageManager();
        List<ResolveInfo> fii = pm.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo ri : fii) {
            if (ri.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo ai = ri.activityInfo;
                ComponentName name = new ComponentName(ai.applicationInfo.packageName, ai.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(name);
                startActivity(marketIntent);
                playStoreFound = true;
                break;
            }
        }
        if (!playStoreFound) {
            String un = getResources().getString(R.string.str_link_google_store_apps_details_id) + "com.example.stencilart";
            Intent ui = new Intent("android.intent.action.VIEW", Uri.parse(un));
            startActivity(ui);
        }
    }

    /* Computes viewWidth and viewHeight based on backgroundType, backgroundFine and backgroundSpacing */
    public final void computeLayoutOffsets() {
        // With no background, the composite is exactly the foreground and cellSize is left as it
        // was.
        if (backgroundType == 0) {
            this.viewWidth = this.bitmapWidth;
            this.viewHeight = this.bitmapHeight;
        } else if (backgroundFine) {
            // Fine cells: the longest side / 10, snapped by computeStepSize. Spacing 1 adds one
            // cell and larger values add two. For 1280 x 853, 128 snaps to 160, so spacing 1 gives
            // 1440 x 1013.
            int baseSize = (this.bitmapWidth > this.bitmapHeight ? this.bitmapWidth : this.bitmapHeight) / 10;
            this.cellSize = computeStepSize(baseSize);
            if (this.backgroundSpacing == 0) {
                this.viewWidth = this.bitmapWidth;
                this.viewHeight = this.bitmapHeight;
            }
            else if (this.backgroundSpacing == 1) {
                this.viewWidth = this.bitmapWidth + this.cellSize;
                this.viewHeight = this.bitmapHeight + this.cellSize;
            }
            else {
                this.viewWidth = this.bitmapWidth + this.cellSize + this.cellSize;
                this.viewHeight = this.bitmapHeight + this.cellSize + this.cellSize;
            }
        } else {
            // Coarse cells: the longest side / 5, snapped. Spacing 1 adds half a cell and larger
            // values a whole one. For 1280, 256 snaps to 320, so viewWidth is 1440 at spacing 1
            // and 1600 at 2.
            int baseSize = (this.bitmapWidth > this.bitmapHeight ? this.bitmapWidth : this.bitmapHeight) / 5;
            this.cellSize = computeStepSize(baseSize);
            if (this.backgroundSpacing == 0) {
                this.viewWidth = this.bitmapWidth;
                this.viewHeight = this.bitmapHeight;
            }
            else if (this.backgroundSpacing == 1) {
                this.viewWidth = this.bitmapWidth + (this.cellSize / 2);
                this.viewHeight = this.bitmapHeight + (this.cellSize / 2);
            }
            else {
                this.viewWidth = this.bitmapWidth + this.cellSize;
                this.viewHeight = this.bitmapHeight + this.cellSize;
            }
        }
    }

    /* Shows progress layout, then saves image after 500ms delay */
    public final void showLoadingThenRefresh() {
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(buildProgressLayout(true));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 500 ms pause lets the progress layout and its text appear; saveImage
                    // then runs on this thread. An interrupt skips the save.
                    TimeUnit.MILLISECONDS.sleep(500L);
                    MainActivity.saveImage(MainActivity.this);
                } catch (InterruptedException e) {
                }
            }
        }).start();
    }

    /* Navigates back depending on the current screen state */
    @Override
    public final void onBackPressed() {
        // Each screenState has its own way back, and most rebuild "dapp" by adding leftPanel and
        // buildToolbar again. A state not named here does nothing.
        if (this.screenState.equals("dstart")) {
            finish();
        } else if (this.screenState.equals("dweb")) {
            showStartScreen();
        } else if (this.screenState.equals("dset")) {
            leftPanel.setBackgroundResource(backgroundRes2);
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(leftPanel);
            leftPanel.invalidate();
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        } else if (this.screenState.equals("dteilen")) {
            // The preview gets resultBitmap again, since leftPanel is reused.
            previewImage.setImageBitmap(this.resultBitmap);
            previewImage.invalidate();
            if (this.clickCount > 5) {
                updateAdCounter(false);
                if (this.clickCount < 5) {
                    loadBannerAd();
                    this.adContainer.removeAllViews();
                    this.adContainer.addView(this.banner);
                }
            }
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(leftPanel);
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        } else if (this.screenState.equals("dedit")) {
            // Leaving "dedit" or "dplus" re-renders so that changed settings show.
            // clearPreviewImage needs the old resultBitmap to still be present.
            clearPreviewImage();
            this.resultBitmap = renderPattern();
            previewImage.setImageBitmap(this.resultBitmap);
            previewImage.invalidate();
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(leftPanel);
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        } else if (this.screenState.equals("dplus")) {
            clearPreviewImage();
            this.resultBitmap = renderPattern();
            previewImage.setImageBitmap(this.resultBitmap);
            previewImage.invalidate();
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(leftPanel);
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        } else if (this.screenState.equals("dapp")) {
            showMenuScreen();
        } else if (this.screenState.equals("darbeit")) {
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        } else if (this.screenState.equals("dtext")) {
            // Leaving the text screen: keep at most five lines, find the widest at size 32, use
            // "Stencil Art" for blank text, then cap baseTextSize so that this line fits.
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(32.0f);
            paint.setTypeface(this.fontTypeface);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            String[] lines = this.inputText.getText().toString().split("\n");
            int maxWidth = 0;
            String maxLine = "";
            if (lines.length > 5) {
                // Only the first five lines are kept
                String joined = "";
                for (int i = 0; i < 5; i++) {
                    String line = lines[i];
                    paint.getTextBounds(line, 0, line.length(), bounds);
                    float tw = paint.measureText(line);
                    if (tw > maxWidth) {
                        maxWidth = (int) tw;
                        maxLine = line;
                    }
                    if (i < 4) {
                        joined = Helpers.concat(joined, line, "\n");
                    } else {
                        joined = Helpers.concat(joined, line);
                    }
                }
                this.bannerText = joined;
            } else {
                // Five lines or fewer are kept as typed.
                for (String line : lines) {
                    paint.getTextBounds(line, 0, line.length(), bounds);
                    float tw = paint.measureText(line);
                    if (tw > maxWidth) {
                        maxWidth = (int) tw;
                        maxLine = line;
                    }
                }
                this.bannerText = inputText.getText().toString();
            }
            // Fall back to a default text when the input is empty or only spaces
            boolean isEmpty = true;
            // Only spaces count as blank; a tab or newline makes the text count as written.
            for (int i = 0; i < this.bannerText.length(); i++) {
                if (this.bannerText.charAt(i) != ' ') {
                    isEmpty = false;
                    break;
                }
            }
            if (isEmpty) {
                this.bannerText = "Stencil Art";
                maxLine = this.bannerText;
            }
            // Find the largest text size at which the widest line fits into 80% of the bitmap width
            int availableWidth = this.bitmapWidth - ((int) (this.bitmapWidth * 0.2f));
            // Sizes 1, 2, 3 and up are tried until the widest line is wider than availableWidth,
            // which is 640 for a bitmap 800 wide. maxTextSize is one below the first size that
            // overflows. If size 1 already overflows it is 0, and if nothing overflows before 5000
            // it is 4998.
            int i = 1;
            int lastFitting = 1;
            while (true) {
                if (i >= 5000) {
                    i = lastFitting;
                    break;
                }
                paint.setTextSize(i);
                paint.getTextBounds(maxLine, 0, maxLine.length(), bounds);
                int tw2 = (int) paint.measureText(maxLine);
                if (tw2 > availableWidth) {
                    break;
                }
                lastFitting = i;
                i++;
            }
            int maxTextSize = i - 1;
            // baseTextSize is only ever lowered here.
            if (this.baseTextSize > maxTextSize) {
                this.baseTextSize = maxTextSize;
            }
            this.resultBitmap = renderPattern();
            previewImage.setImageBitmap(this.resultBitmap);
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(leftPanel);
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        } else if (!this.screenState.equals("dtextschrift") && !this.screenState.equals("dloeschenanfrage")) {
            if (this.screenState.equals("dloeschen")) {
                // The pending strokes and the bitmaps they were drawn into are dropped before the
                // confirm layout is shown, so they are not kept if the user goes on from there.
                this.pendingItems.clear();
                this.baseBitmap = null;
                this.overlayBitmap = null;
                this.contentFrame.removeAllViews();
                this.contentFrame.addView(buildDeleteNoticeLayout());
                this.bottomBarContainer.removeAllViews();
                this.bottomBarContainer.addView(buildMainBar());
                this.screenState = "dloeschenanfrage";
            } else if (this.screenState.equals("dergebnis")) {
                // drawingMode true matches the eraser icon that the new brush bar shows.
                this.drawingMode = true;
                this.contentFrame.removeAllViews();
                this.contentFrame.addView(buildStencilLayout());
                this.bottomBarContainer.removeAllViews();
                this.bottomBarContainer.addView(buildBrushBar());
                this.screenState = "dloeschen";
            } else if (this.screenState.equals("ddat") && !this.privacyPending) {
                showMenuScreen();
            }
        } else {
            // For "dtextschrift" and "dloeschenanfrage": re-render and return to "dapp".
            this.resultBitmap = renderPattern();
            previewImage.setImageBitmap(this.resultBitmap);
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(leftPanel);
            leftPanel.invalidate();
            this.bottomBarContainer.removeAllViews();
            this.bottomBarContainer.addView(buildToolbar());
            this.screenState = "dapp";
        }
    }
    /**
     * Stored under "intversion". onCreate resets the stored stamp and background ids when it is
     * not 1.
     */
    public int gridRows;
    public int imageSizeMode;
    public boolean imageEnabled, twoColorDraw;
    public int textSizePixel;
    public Bitmap currentBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // StartApp SDK

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // The ad SDK is initialised with its consent settings, and an interstitial starts loading
        // before any layout exists.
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

        // Screen size in pixels; every later size derives from these two values.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // With a screen 1920 px high this gives 153 on a phone and 165 on a large screen.
        if (isLargeScreen()) adHeight = (int) (screenHeight * 0.086f);
        else adHeight = (int) (screenHeight * 0.08f);

        // clickCount is loaded, and may reset on a new day, before it decides on the splash and
        // the banner.
        updateAdCounter(false);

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

        // Start values for zoom, pan and brush. brushSize starts from screenHeight / 42, while the
        // brush button later uses fractions of unitSize.
        scaleFactor = 1.0f;
        imageOffsetY = 0;
        imageOffsetX = 0;
        int f = screenHeight;
        maxExportSize = 1280;
        maxImageSize = f / 2;
        cellSize = 80;
        freeZoom = true;
        drawingMode = true;
        brushIndex = 4;
        brushSize = f / 42;
        if (maxImageSize > 1280) maxImageSize = 1280;
        palette = new TaggedValue();
        tapDetector = new GestureDetector(this, new ImagePanListener());
        dragDetector = new GestureDetector(this, new ContainerPanListener());
        pinchDetector = new ScaleGestureDetector(this, new ZoomListener());

        // Top area: adBarH is adHeight / 3.2, and adGap = adHeight + adBarH is everything above
        // contentContainer. With adHeight 153: adBarH is 47, adGap 200 and unitSize 1920 - 200 =
        // 1720, with label text 35 and margin 40.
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
        adBarBg.setBackgroundColor(ContextCompat.getColor(this, R.color.col_werbung_abstand));
        adBarBg.setX(0);
        // The label strip sits at the bottom of the ad area, under adContainer, which starts at y
        // 0.
        adBarBg.setY(adGap - adBarH);

        // text overlay - indented by barMargin from the left

        TextView adLabel = new TextView(this);
        adLabel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, adBarH));
        adLabel.setGravity(Gravity.CENTER_VERTICAL);
        adLabel.setTextColor(ContextCompat.getColor(this, R.color.col_text_werbung));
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

        // Above 5 clicks, the replacement view is shown and no ad is loaded.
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

        // Every setting is restored from "appdaten"; onPause writes each of these keys back.
        SharedPreferences appData = getSharedPreferences("appdaten", Context.MODE_PRIVATE);
        gridRows = appData.getInt("intversion", 1);
        foregroundIsImage = appData.getBoolean("bolbild", true);
        darkMode = appData.getBoolean("bolinvert", false);
        checkeredMode = appData.getBoolean("bolwechsel", false);
        fixedCorners = appData.getBoolean("bolrahmeneckenfest", false);
        twoColorDraw = appData.getBoolean("boldrawzweifarben", false);
        backgroundFine = appData.getBoolean("bolhintergrundfein", false);
        backgroundCentered = appData.getBoolean("bolhintergrundpositionzentrum", false);
        rgbSliderMode = appData.getBoolean("bolcolorseekbar", false);
        colorMode = appData.getBoolean("bolstylefarbig", true);
        privacyPending = appData.getBoolean("boldatenschutz", true);
        backgroundType = appData.getInt("inthintergrund", 2);
        backgroundSpacing = appData.getInt("inthintergrundabstand", 1);
        backgroundRes = appData.getInt("reshintergrund", R.drawable.hint_blumen_10);
        backgroundRed = appData.getInt("hintergrundred", 0);
        backgroundGreen = appData.getInt("hintergrundgreen", 0);
        backgroundBlue = appData.getInt("hintergrundblue", 200);
        foregroundSizeMode = appData.getInt("intbildgross", 0);
        opacity = appData.getInt("vordergrundalpha", 255);
        foregroundRed = appData.getInt("vordergrundred", 255);
        foregroundGreen = appData.getInt("vordergrundgreen", 255);
        foregroundBlue = appData.getInt("vordergrundblue", 255);
        blendMode = appData.getInt("intdrawobjekt", 6);
        stampResId = appData.getInt("resstamp", R.drawable.blume_16);
        filterPosition = appData.getInt("intfilterpos", 1);
        tileCount = appData.getInt("spaltenanzahl", 10);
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
        // createFromAsset throws for a missing asset, so chosenName must name a font that ships
        // with the app.
        fontTypeface  = Typeface.createFromAsset(getAssets(), chosenName);
        colorRed1 =  appData.getInt("colred_1",0);
        colorGreen1 =  appData.getInt("colgreen_1",0);
        colorBlue1 =  appData.getInt("colblue_1",0);
        offsetX =  appData.getInt("colred_2",0);
        offsetY =  appData.getInt("colgreen_2",0);
        colorBlue2 =  appData.getInt("colblue_2",0);
        cornerPosition = appData.getInt("intbildpassposition", 4);
        layoutStyle = appData.getInt("inttextsize", 2);
        // Default menu text size: unitSize / 50, doubled on large screens and multiplied by 2.5
        // otherwise. unitSize 1720 gives 68 or 85.
        int cellSizeDefault = (isLargeScreen()) ? unitSize / 50 * 2 : (int) ((double) (unitSize / 50) * 2.5);
        textSize = appData.getInt("inttextsizepixel", cellSizeDefault);
        imagePath = appData.getString("bildstring", "leer");
        // Any stored value other than 1 replaces the stored backgroundRes and stampResId resource
        // ids with the default drawables. gridRows then becomes 1, which onPause saves.
        if (gridRows != 1) {
            backgroundRes = R.drawable.hint_blumen_10;
            stampResId = R.drawable.blume_16;
            gridRows = 1;
        }
        // altDrawMode follows the stored mode and is not saved itself.
        if (blendMode == 3||blendMode == 6) altDrawMode = true;
        // barHeight is six units of unitSize / 50: 34 * 6 = 204 for unitSize 1720, so frameHeight
        // is 1516.
        barHeight = unitSize/50*6;
        frameHeight = unitSize-barHeight;
        // stampDrawable is loaded once here; modes 3 and 6 draw this instance.
        stampDrawable = ContextCompat.getDrawable(this, stampResId);

        // canvas area and bottom bar

        contentContainer = new FrameLayout(this);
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

        // Icons come first, because showStartScreen and every later builder read them.
        selectIcons();
        showStartScreen();
    }

    @Override
    public final void onPause() {
        // commit writes synchronously, so the settings are stored before the pause finishes. The
        // interstitial is then paused before super.onPause.
        SharedPreferences appDaten = getSharedPreferences("appdaten", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appDaten.edit();

        //---------- save app variables to preferences -----------

        editor.putInt("intversion", gridRows);
        editor.putBoolean("bolbild", foregroundIsImage);
        editor.putBoolean("bolinvert", darkMode);
        editor.putBoolean("bolwechsel", checkeredMode);
        editor.putBoolean("boldrawzweifarben", twoColorDraw);
        editor.putBoolean("bolrahmeneckenfest", fixedCorners);
        editor.putBoolean("bolhintergrundfein", backgroundFine);
        editor.putBoolean("bolhintergrundpositionzentrum", backgroundCentered);
        editor.putBoolean("bolcolorseekbar", rgbSliderMode);
        editor.putBoolean("bolstylefarbig", colorMode);
        editor.putBoolean("boldatenschutz", privacyPending);
        editor.putInt("inthintergrund", backgroundType);
        editor.putInt("inthintergrundabstand", backgroundSpacing);
        editor.putInt("reshintergrund", backgroundRes);
        editor.putInt("hintergrundred", backgroundRed);
        editor.putInt("hintergrundgreen", backgroundGreen);
        editor.putInt("hintergrundblue", backgroundBlue);
        editor.putInt("intbildgross", foregroundSizeMode);
        editor.putInt("vordergrundalpha", opacity);
        editor.putInt("vordergrundred", foregroundRed);
        editor.putInt("vordergrundgreen", foregroundGreen);
        editor.putInt("vordergrundblue", foregroundBlue);
        editor.putInt("intdrawobjekt", blendMode);
        editor.putInt("resstamp", stampResId);
        editor.putInt("intfilterpos", filterPosition);
        editor.putInt("spaltenanzahl", tileCount);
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
        editor.putInt("inttextsize",layoutStyle);
        editor.putInt("inttextsizepixel",textSize);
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
        // interstitialAd is made in onCreate, so it is set by the time state is restored or saved.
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
        SharedPreferences wset = getSharedPreferences("wset", Context.MODE_PRIVATE);
        Calendar today = Calendar.getInstance();
        int todayDay = today.get(Calendar.DATE);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        // clickCount is always reloaded from "wset", which replaces any in-memory value, such as
        // one taken from result extras. Missing dates default to today.
        clickCount = wset.getInt("wklick", 0);
        int lastDay = wset.getInt("wtag", todayDay);
        int lastMonth = wset.getInt("wmonat", todayMonth);
        if (leaveApp) clickCount++;
        // Above 5 clicks, any other day or month resets the count: to 1 if this call is itself a
        // click, else 0. Today's date is then stored.
        if (clickCount > 5) {
            if (todayDay != lastDay) {
                clickCount = leaveApp ? 1 : 0;
            } else if (todayMonth != lastMonth) {
                clickCount = leaveApp ? 1 : 0;
            } else {
                // Same day above 5: a click hides the live banner and shows the replacement view,
                // and the stored date stays.
                if (leaveApp) {
                    if (banner != null) banner.hideBanner();
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(createBannerView());
                    }
                }
                todayDay = lastDay;
                todayMonth = lastMonth;
            }
        } else {
            // At 5 or below, the stored date is kept. Example: stored day 2, today day 3 and count
            // 6: a call without a click sets the count to 0 and stores day 3.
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

    public final Bitmap composeDefaultBitmap() {
        // Mode 0: the foreground alone over the background. buildStencilBitmap must run first,
        // because it sets viewWidth and viewHeight, which buildPatternBitmap and the centring
        // offset need.
        Bitmap tempBitmap = buildStencilBitmap();
        Bitmap bitmap = buildPatternBitmap();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (backgroundType == 0) {
            canvas.drawBitmap(tempBitmap, 0f, 0f, paint);
        } else {
            canvas.drawBitmap(tempBitmap, (viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2, paint);
        }
        tempBitmap.recycle();
        return bitmap;
    }

    /**
     * Composes the stencil image with the overlay of the current blend mode on top of the pattern bitmap.
     */
    public final Bitmap renderPattern() {
        // Every branch builds fresh layers and recycles all but the returned background.
        // baseBitmap and overlayBitmap are not used, so strokes cut on the erase screen do not
        // appear here. Mode 2 is the final else, and values outside 0 to 8 fall to
        // composeDefaultBitmap.
        if (blendMode == 0) {
            return composeDefaultBitmap();
        }
        if (blendMode == 1) {
            Bitmap stencilResult = buildStencilBitmap();
            Bitmap backgroundBitmap = buildPatternBitmap();
            Bitmap overlayBitmap = buildTiledBitmap();
            // The overlay already carries alpha from buildTiledBitmap; both layers are drawn with
            // the plain anti-alias paint.
            Paint p = new Paint();
            p.setAlpha(alpha);
            Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas cc = new Canvas(backgroundBitmap);
            if (backgroundType == 0) {
                cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
            } else {
                float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
            }
            stencilResult.recycle();
            overlayBitmap.recycle();
            return backgroundBitmap;
        }
        if (blendMode != 2) {
            if (blendMode == 3) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Bitmap overlayBitmap = buildRecycledTiles();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (backgroundType == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                    cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
                } else {
                    float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                    float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                    cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                    cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
                }
                stencilResult.recycle();
                overlayBitmap.recycle();
                return backgroundBitmap;
            }
            // Mode 4 frames the foreground itself: tileCount tiles along the top and bottom and
            // rowsCount tiles down each side, drawn straight into the foreground bitmap. That
            // bitmap is then the only layer drawn on the background.
            if (blendMode == 4) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                // A drawable is loaded from stampResId on each render and tinted unless
                // altDrawMode is set.
                Drawable backDraw = ContextCompat.getDrawable(this, stampResId);
                int rawWidth, rawHeight;
                rawWidth = backDraw.getIntrinsicWidth();
                rawHeight = backDraw.getIntrinsicHeight();
                float aspect = (float) rawHeight / rawWidth;
                // Example: bitmapWidth 1000, tileCount 6 and aspect 0.5 give 166 x 83 tiles, and
                // with bitmapHeight 800 that makes 9 rows. A drawHeight of 0 makes the row
                // division throw.
                int drawWidth = bitmapWidth / tileCount;
                int drawHeight = (int) ((float) drawWidth * aspect);
                int rowsCount = bitmapHeight / drawHeight;
                // createBitmap throws for a side of zero, so drawWidth and drawHeight must come
                // out at least 1 pixel.
                Bitmap tileRender = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888 );
                Canvas cc2 = new Canvas(tileRender);
                backDraw.setBounds(0, 0, drawWidth, drawHeight);
                if (!altDrawMode) {
                    backDraw.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
                }
                backDraw.draw(cc2);
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc3 = new Canvas(stencilResult);
                // The width the tiles leave over is spread over the tileCount - 1 gaps: 1000 - 6
                // * 166 = 4, so 0.8 px per gap. Vertically, 800 - 9 * 83 = 53 over 8 gaps gives
                // 6.625 px. With one tile or one row the divisor is 0 and the spacing is infinite,
                // but the loops that use it then run zero times.
                float horizontalRest = (float) bitmapWidth - ((float) tileCount * (float) drawWidth);
                float horizontalSpacing = horizontalRest / (float) (tileCount - 1);
                float verticalRest = (float) bitmapHeight - ((float) rowsCount * (float) drawHeight);
                float verticalSpacing = verticalRest / (float) (rowsCount - 1);

                // Frame the stencil with tiles: top row, bottom row, then left and right columns.
                for (int i = 0; i < tileCount - 1; ++i) {
                    cc3.drawBitmap(tileRender, (float) i * ((float) drawWidth + horizontalSpacing), 0.0f, p);
                }

                // The last tile of each row is pinned to the right edge, so no gap is left there.
                cc3.drawBitmap(tileRender, (float) (bitmapWidth - drawWidth), 0.0f, p);
                float yPos = (float) (bitmapHeight - drawHeight);

                for (int i = 0; i < tileCount - 1; ++i) {
                    cc3.drawBitmap(tileRender, (float) i * ((float) drawWidth + horizontalSpacing), yPos, p);
                }

                cc3.drawBitmap(tileRender, (float) (bitmapWidth - drawWidth), yPos, p);

                // The side columns skip the first and last rows, which the top and bottom rows
                // already cover.
                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender, 0.0f, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                float xPos = (float) (bitmapWidth - drawWidth);

                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender, xPos, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                if (backgroundType == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                } else {
                    cc.drawBitmap(stencilResult, (float) ((viewWidth - bitmapWidth) / 2), (float) ((viewHeight - bitmapHeight) / 2), q);
                }

                stencilResult.recycle();
                tileRender.recycle();
                backDraw.clearColorFilter();
                return backgroundBitmap;
            }
            // Mode 5: the same frame, with tiles alternating between the first and the second
            // colour.
            if (blendMode == 5) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                Drawable backDraw = ContextCompat.getDrawable(this, stampResId);
                int rawWidth, rawHeight;
                rawWidth = backDraw.getIntrinsicWidth();
                rawHeight = backDraw.getIntrinsicHeight();
                float aspect = (float) rawHeight / rawWidth;
                int drawW = bitmapWidth / tileCount;
                int drawH = (int) ((float) drawW * aspect);
                int rowsCount = bitmapHeight / drawH;
                Bitmap firstTile = Bitmap.createBitmap(drawW, drawH, Bitmap.Config.ARGB_8888 );
                Canvas cc2 = new Canvas(firstTile);
                Bitmap drawBitmap2 = Bitmap.createBitmap(drawW, drawH, Bitmap.Config.ARGB_8888 );
                Canvas cc3 = new Canvas(drawBitmap2);
                // One drawable is drawn twice, once with each filter, so each bitmap gets its own
                // colour.
                backDraw.setBounds(0, 0, drawW, drawH);
                backDraw.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
                backDraw.draw(cc2);
                backDraw.setColorFilter(Color.rgb(color2Red, color2Green, color2Blue), PorterDuff.Mode.SRC_ATOP);
                backDraw.draw(cc3);
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc4 = new Canvas(stencilResult);
                // Spacing between tiles, horizontally and vertically
                float xPos;
                float yPos;
                if (fixedCorners) {
                    // An odd row count keeps the first color in all four corners
                    if (rowsCount % 2 == 0) {
                        --rowsCount;
                    }

                    // In this mode the corners are always firstTile and only the row count is
                    // adjusted. So with an even tileCount, the tile left of each right corner is
                    // firstTile as well.
                    xPos = ((float) bitmapWidth - (float) tileCount * (float) drawW) / (float) (tileCount - 1);
                    yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                    int i;
                    for (i = 0; i < tileCount - 1; ++i) {
                        float l = (float) i * ((float) drawW + xPos);

                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                        } else {
                            cc4.drawBitmap(firstTile, l, 0.0f, p);
                        }
                    }
                    cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), 0.0f, p);

                    float t = (float) (bitmapHeight - drawH);
                    for (i = 0; i < tileCount - 1; ++i) {
                        float l = (float) i * ((float) drawW + xPos);
                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, l, t, p);
                        } else {
                            cc4.drawBitmap(firstTile, l, t, p);
                        }
                    }
                    cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), t, p);

                    for (i = 1; i < rowsCount - 1; ++i) {
                        float l = (float) i * ((float) drawH + yPos);
                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                        } else {
                            cc4.drawBitmap(firstTile, 0.0f, l, p);
                        }
                    }

                    t = (float) (bitmapWidth - drawW);

                    for (i = 1; i < rowsCount - 1; ++i) {
                        float l = (float) i * ((float) drawH + yPos);
                        if (i % 2 > 0) {
                            cc4.drawBitmap(drawBitmap2, t, l, p);
                        } else {
                            cc4.drawBitmap(firstTile, t, l, p);
                        }
                    }
                } else {
                    // Without fixedCorners, each parity case of tileCount and rowsCount picks the
                    // colours of the corners, the bottom row and the right column so that the two
                    // tiles alternate with no repeat all round the frame, given at least two tiles
                    // per side. The top-left corner is always firstTile. This works because the
                    // ring holds 2 * tileCount + 2 * rowsCount - 4 tiles, which is always even.
                    if (tileCount % 2 == 0 && rowsCount % 2 == 0) {
                        // Both even: the top-right corner takes the second colour and the bottom
                        // row starts with it, so a top row six tiles wide reads first, second and
                        // so on, ending in second.
                        xPos = ((float) bitmapWidth - (float) tileCount * (float) drawW) / (float) (tileCount - 1);
                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, l, t, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, t, l, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            }
                        }
                    }

                    // Both odd: every row and column starts and ends with the first colour, so all
                    // four corners take it.
                    if (tileCount % 2 > 0 && rowsCount % 2 > 0) {
                        xPos = ((float) bitmapWidth - (float) tileCount * (float) drawW) / (float) (tileCount - 1);
                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, t, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, t, l, p);
                            }
                        }
                    }

                    // Even count, odd rows: both right corners take the second colour and the left
                    // ones the first.
                    if (tileCount % 2 == 0 && rowsCount % 2 > 0) {
                        xPos = ((float) bitmapWidth - (float) tileCount * (float) drawW) / (float) (tileCount - 1);
                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, t, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, t, l, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            }
                        }
                    }

                    // Odd count, even rows: the bottom row starts and ends in the second colour.
                    if (tileCount % 2 > 0 && rowsCount % 2 == 0) {
                        xPos = ((float) bitmapWidth - (float) tileCount * (float) drawW) / (float) (tileCount - 1);

                        yPos = ((float) bitmapHeight - (float) rowsCount * (float) drawH) / (float) (rowsCount - 1);

                        int i;
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, l, 0.0f, p);
                            } else {
                                cc4.drawBitmap(firstTile, l, 0.0f, p);
                            }
                        }
                        cc4.drawBitmap(firstTile, (float) (bitmapWidth - drawW), 0.0f, p);

                        float t = (float) (bitmapHeight - drawH);
                        for (i = 0; i < tileCount - 1; ++i) {
                            float l = (float) i * ((float) drawW + xPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(firstTile, l, t, p);
                            } else {
                                cc4.drawBitmap(drawBitmap2, l, t, p);
                            }
                        }
                        cc4.drawBitmap(drawBitmap2, (float) (bitmapWidth - drawW), t, p);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, 0.0f, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, 0.0f, l, p);
                            }
                        }

                        t = (float) (bitmapWidth - drawW);

                        for (i = 1; i < rowsCount - 1; ++i) {
                            float l = (float) i * ((float) drawH + yPos);
                            if (i % 2 > 0) {
                                cc4.drawBitmap(drawBitmap2, t, l, p);
                            } else {
                                cc4.drawBitmap(firstTile, t, l, p);
                            }
                        }
                    }
                }

                if (backgroundType == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                } else {
                    cc.drawBitmap(stencilResult, (float) ((viewWidth - bitmapWidth) / 2), (float) ((viewHeight - bitmapHeight) / 2), q);
                }

                stencilResult.recycle();
                firstTile.recycle();
                drawBitmap2.recycle();
                backDraw.clearColorFilter();
                return backgroundBitmap;
            }
            if (blendMode == 6) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Clears any tint left on stampDrawable, so this frame uses the drawable's
                // own colours.
                stampDrawable.clearColorFilter();
                int rawWidth, rawHeight;
                rawWidth = stampDrawable.getIntrinsicWidth();
                rawHeight = stampDrawable.getIntrinsicHeight();
                float aspect = (float) rawHeight / rawWidth;
                // Same tile geometry and frame order as mode 4, but using stampDrawable
                // untinted instead of a freshly loaded, tinted drawable.
                int drawWidth = bitmapWidth / tileCount;
                int drawHeight = (int) ((float) drawWidth * aspect);
                int rowsCount = bitmapHeight / drawHeight;
                Bitmap tileRender2 = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888 );
                Canvas cc2 = new Canvas(tileRender2);
                stampDrawable.setBounds(0, 0, drawWidth, drawHeight);
                // These bounds stay on stampDrawable after the method returns.
                stampDrawable.draw(cc2);
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc3 = new Canvas(stencilResult);
                float horizontalRest = (float) bitmapWidth - (float) tileCount * (float) drawWidth;
                float horizontalSpacing = horizontalRest / (float) (tileCount - 1);
                float verticalRest = (float) bitmapHeight - (float) rowsCount * (float) drawHeight;
                float verticalSpacing = verticalRest / (float) (rowsCount - 1);

                for (int i = 0; i < tileCount - 1; ++i) {
                    cc3.drawBitmap(tileRender2, (float) i * ((float) drawWidth + horizontalSpacing), 0.0f, p);
                }

                cc3.drawBitmap(tileRender2, (float) (bitmapWidth - drawWidth), 0.0f, p);
                float yPos = (float) (bitmapHeight - drawHeight);

                for (int i = 0; i < tileCount - 1; ++i) {
                    cc3.drawBitmap(tileRender2, (float) i * ((float) drawWidth + horizontalSpacing), yPos, p);
                }

                cc3.drawBitmap(tileRender2, (float) (bitmapWidth - drawWidth), yPos, p);

                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender2, 0.0f, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                float xPos = (float) (bitmapWidth - drawWidth);

                for (int i = 1; i < rowsCount - 1; ++i) {
                    cc3.drawBitmap(tileRender2, xPos, (float) i * ((float) drawHeight + verticalSpacing), p);
                }

                if (backgroundType == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                } else {
                    cc.drawBitmap(stencilResult, (float) ((viewWidth - bitmapWidth) / 2), (float) ((viewHeight - bitmapHeight) / 2), q);
                }

                stencilResult.recycle();
                tileRender2.recycle();
                return backgroundBitmap;
            }
            // Mode 7: text tiles over the foreground, drawn like the tiles of modes 1 to 3.
            if (blendMode == 7) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Bitmap overlayBitmap = buildTextBitmap();
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (backgroundType == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                    cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
                } else {
                    float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                    float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                    cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                    cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
                }

                stencilResult.recycle();
                overlayBitmap.recycle();
                return backgroundBitmap;
            }
            // Mode 8: a solid colour layer whose alpha is already in its pixels.
            if (blendMode == 8) {
                Bitmap stencilResult = buildStencilBitmap();
                Bitmap backgroundBitmap = buildPatternBitmap();
                Bitmap overlayBitmap = createColorBitmap();
                Paint p = new Paint();
                p.setAlpha(alpha);
                Canvas cc = new Canvas(backgroundBitmap);
                Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);

                if (backgroundType == 0) {
                    cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                    cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
                } else {
                    float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                    float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                    cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                    cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
                }

                stencilResult.recycle();
                overlayBitmap.recycle();
                return backgroundBitmap;
            }
            // Reached only by values other than 0 to 8, since 0 returned above and 2 is handled in
            // the else.
            return composeDefaultBitmap();
        } else {
            // blendMode 2: two-tone checkerboard tiles.
            Bitmap stencilResult = buildStencilBitmap();
            Bitmap backgroundBitmap = buildPatternBitmap();
            Bitmap overlayBitmap = buildTwoToneTiles();
            Canvas cc = new Canvas(backgroundBitmap);
            Paint q = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (backgroundType == 0) {
                cc.drawBitmap(stencilResult, 0.0f, 0.0f, q);
                cc.drawBitmap(overlayBitmap, 0.0f, 0.0f, q);
            } else {
                float leftoverLeft = (float) ((viewWidth - bitmapWidth) / 2);
                float leftoverTop = (float) ((viewHeight - bitmapHeight) / 2);
                cc.drawBitmap(stencilResult, leftoverLeft, leftoverTop, q);
                cc.drawBitmap(overlayBitmap, leftoverLeft, leftoverTop, q);
            }

            stencilResult.recycle();
            overlayBitmap.recycle();
            return backgroundBitmap;
        }
    }

    public boolean stateFlag;

    public int starIconResId;

    /**
     * Builds the "ddat" screen over contentContainer: privacy texts and links in a centred scroll
     * view, plus a close button. With unitSize 1720: iconSize is 43, the button 103, the scroll
     * area 1462 high and the text 64 px, with 51 px above the scroll area and below the button.
     */
    public final void showPrivacyScreen() {
        screenState = "ddat";
        int iconSize = (int) (unitSize / 40f);
        int sized = (int) (iconSize * 2.4f);
        int sized_h = iconSize * 34;
        int sized_w = (int) (screenWidth * 0.85f);
        int sized_f = (int) (sized_h * 0.044f);
        int marginDefault = (unitSize - sized_h - sized) / 3;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout fonLayout = new FrameLayout(this);
        fonLayout.setLayoutParams(rootParams);
        fonLayout.setBackgroundResource(backgroundRes2);

        LinearLayout.LayoutParams imagePara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );

        ImageView imageGame = new ImageView(this);
        imageGame.setLayoutParams(imagePara);
        imageGame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageGame.setX(0);
        imageGame.setY(0);

        fonLayout.addView(imageGame);

        // The language code from the sprache resource picks the texts: "de" gives PrivacyText(2),
        // "ru" gives PrivacyText(3) and anything else DefaultPrivacyText.
        PrivacyTextProvider privacyTextSource = (getResources().getString(R.string.sprache)).equals("de") ? new PrivacyText(2) : (getResources().getString(R.string.sprache)).equals("ru") ? new PrivacyText(3) : new DefaultPrivacyText();

        FrameLayout.LayoutParams scrollPara = new FrameLayout.LayoutParams(sized_w, sized_h);
        ScrollView scrollView1 = new ScrollView(this);
        scrollView1.setLayoutParams(scrollPara);
        scrollView1.setX((screenWidth - sized_w) / 2);
        scrollView1.setY(marginDefault);

        ViewGroup.LayoutParams scroolPara = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LinearLayout linearText = new LinearLayout(this);
        linearText.setLayoutParams(scroolPara);
        linearText.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams textPara = new LinearLayout.LayoutParams
                (
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        TextView textView1 = new TextView(this);
        textView1.setLayoutParams(textPara);
        textView1.setText(
                privacyTextSource.getThanksHeader()
        );
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView1.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView1.setGravity(Gravity.CENTER);

        linearText.addView(textView1);

        ViewGroup.LayoutParams textParans = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        TextView textView9 = new TextView(this);
        textView9.setLayoutParams(textParans);
        textView9.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textView9.setPaintFlags(textView9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView9.setText(privacyTextSource.getPolicyUrl());
        textView9.setGravity(Gravity.CENTER_HORIZONTAL);


        PrivacyTextProvider finalPrivacyTextSource = privacyTextSource;
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore taps that follow the previous one within 500 ms
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    String url = finalPrivacyTextSource.getPolicyUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // resolveActivity returns null when no app can open the link; in that case a
                    // toast is shown instead of starting an activity.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }
                }


            }
        });

        linearText.addView(textView9);

        TextView textView2 = new TextView(this);
        textView2.setLayoutParams(textPara);
        textView2.setText("\n" + privacyTextSource.getPolicySummary());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView2.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView2.setGravity(Gravity.CENTER);

        linearText.addView(textView2);

        TextView textView12 = new TextView(this);
        textView12.setLayoutParams(textParans);
        textView12.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textView12.setPaintFlags(textView12.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView12.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView12.setText(getResources().getString(R.string.str_link_start_io));
        textView12.setGravity(Gravity.CENTER_HORIZONTAL);


        textView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    String url = getResources().getString(R.string.str_link_start_io);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }
                }


            }
        });

        linearText.addView(textView12);

        TextView textView3 = new TextView(this);
        textView3.setLayoutParams(textPara);
        textView3.setText("\n" + privacyTextSource.getAdConsentNotice());
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView3.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView3.setGravity(Gravity.CENTER);

        linearText.addView(textView3);


        TextView textView4 = new TextView(this);
        textView4.setLayoutParams(textPara);
        textView4.setText("\n" + privacyTextSource.getContactHeader());
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView4.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView4.setGravity(Gravity.CENTER);

        linearText.addView(textView4);

        TextView textView10 = new TextView(this);
        textView10.setLayoutParams(textParans);
        textView10.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textView10.setPaintFlags(textView10.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView10.setText(privacyTextSource.getWriteButtonLabel());
        textView10.setGravity(Gravity.CENTER_HORIZONTAL);

        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a mailto URI offers only apps that handle mail.
                    i.setData(Uri.parse("mailto:" + getResources().getString(R.string.str_link_email)));
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }

                }


            }
        });

        linearText.addView(textView10);


        TextView textView6 = new TextView(this);
        textView6.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                sized / 3
        ));
        // A spacer a third of the close button's height ends the text column.
        linearText.addView(textView6);
        scrollView1.addView(linearText);
        fonLayout.addView(scrollView1);


        LinearLayout.LayoutParams limage2 = new LinearLayout.LayoutParams
                (
                        sized,
                        sized
                );

        ImageView closePrivacyCenter = new ImageView(this);
        closePrivacyCenter.setLayoutParams(limage2);
        closePrivacyCenter.setImageResource(cancelIconResId);
        closePrivacyCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The button disables itself before showMenuScreen replaces the screen.
                    v.setEnabled(false);
                    // Closing the privacy screen clears privacyPending. After that, the start
                    // button leads to the menu rather than back here.
                    if (privacyPending) {
                        privacyPending = false;
                    }
                    showMenuScreen();
                }
            }
        });

        closePrivacyCenter.setX((screenWidth - sized) / 2);
        closePrivacyCenter.setY(unitSize - sized - marginDefault);
        fonLayout.addView(closePrivacyCenter);

        contentContainer.removeAllViews();
        contentContainer.addView(fonLayout);

    }


    /**
     * Start screen "dstart": full-screen background, logo and start button. With unitSize 1720:
     * the unit is 74, the logo 12 units = 888 (capped at screenWidth - 74), the button 148 high
     * and 592 wide, and marginTop (1720 - 888 - 148) / 3 = 228.
     */
    public final void showStartScreen() {
        screenState = "dstart";
        int marginDefault = unitSize / 23;
        int sizedImage = marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault;
        int sizedButtom = marginDefault + marginDefault;
        int maxImageSize = screenWidth - marginDefault;
        if (sizedImage > maxImageSize) {
            sizedImage = maxImageSize;
        }
        int marginTop = (unitSize - sizedImage - sizedButtom) / 3;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout fonLayout = new FrameLayout(this);
        fonLayout.setLayoutParams(rootParams);
        fonLayout.setBackgroundColor(getResources().getColor(R.color.col_menu_caption_fon));

        // The background is screen-sized, taller than contentContainer, which clips it.
        FrameLayout.LayoutParams imagePara = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        ImageView imageFon = new ImageView(this);
        imageFon.setLayoutParams(imagePara);
        imageFon.setImageResource(R.drawable.fon_start);
        imageFon.setScaleType(ImageView.ScaleType.FIT_XY);
        imageFon.setX(0);
        imageFon.setY(0);

        fonLayout.addView(imageFon);

        FrameLayout.LayoutParams imagePara2 = new FrameLayout.LayoutParams(sizedImage, sizedImage);

        ImageView imageStart = new ImageView(this);
        imageStart.setLayoutParams(imagePara2);
        imageStart.setImageResource(R.drawable.start_logo);
        imageStart.setScaleType(ImageView.ScaleType.FIT_XY);

        imageStart.setX((screenWidth - sizedImage) / 2);
        // The logo sits at half the top margin, 114; the button sits marginTop above the bottom,
        // at 1720 - 148 - 228 = 1344.
        imageStart.setY(marginTop / 2);

        fonLayout.addView(imageStart);


        FrameLayout.LayoutParams imagePara3 = new FrameLayout.LayoutParams(sizedButtom * 4, sizedButtom);
        ImageView imageBut = new ImageView(this);
        imageBut.setLayoutParams(imagePara3);
        imageBut.setImageResource(R.drawable.but_start);
        imageBut.setScaleType(ImageView.ScaleType.FIT_XY);
        imageBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (privacyPending) {
                        showPrivacyScreen();
                    } else {
                        showMenuScreen();

                    }

                }


            }
        });

        imageBut.setX((screenWidth - (sizedButtom * 4)) / 2);
        imageBut.setY(unitSize - sizedButtom - marginTop);
        fonLayout.addView(imageBut);


        contentContainer.removeAllViews();
        contentContainer.addView(fonLayout);
    }

    /**
     * Menu "dweb": four rows, each an icon with an underlined caption under it, and a close button
     * at the bottom. With unitSize 1720: icons are 107, the rows start at 107, 429, 751 and 1073,
     * and captions are 57 px.
     */
    public final void showMenuScreen() {
        screenState = "dweb";
        int marginDefault = unitSize / 8;
        int sized = marginDefault / 2;
        int sized_s = marginDefault / 5;
        int halfSized = sized / 2;
        int closeSized = sized + halfSized;
        int sized_f = unitSize / 30;
        int sized_w = screenWidth - sized_s - sized_s;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout fonLayout = new FrameLayout(this);
        fonLayout.setLayoutParams(rootParams);
        fonLayout.setBackgroundResource(backgroundRes2);

        FrameLayout.LayoutParams halloPara2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout halloLayout = new FrameLayout(this);
        halloLayout.setLayoutParams(halloPara2);
        halloLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Both this row and the third row open the store listing.
                    openStoreListing();
                }


            }
        });

        halloLayout.setX(0);
        halloLayout.setY(sized);

        LinearLayout.LayoutParams imagePara = new LinearLayout.LayoutParams(sized, sized);

        ImageView image1 = new ImageView(this);
        image1.setLayoutParams(imagePara);
        image1.setImageResource(rateIconRes);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setX((screenWidth - sized) / 2);
        image1.setY(0);

        halloLayout.addView(image1);


        LinearLayout.LayoutParams textPara = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textBewert = new TextView(this);
        textBewert.setLayoutParams(textPara);
        textBewert.setText(getResources().getString(R.string.bewerten));
        textBewert.setTypeface(null, Typeface.BOLD);
        textBewert.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textBewert.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textBewert.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textBewert.setGravity(Gravity.CENTER);
        textBewert.setX(sized_s);
        textBewert.setY(sized);

        halloLayout.addView(textBewert);
        fonLayout.addView(halloLayout);

        FrameLayout.LayoutParams halloPara3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout teilenLayout = new FrameLayout(this);
        teilenLayout.setLayoutParams(halloPara3);
        teilenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    String package_name = getPackageName();
                    // Share text: the app name, a colon and the store details link with this
                    // package name.
                    String share_text = getResources().getString(R.string.app_name) + ": " + getResources().getString(R.string.str_link_google_store_apps_details_id) + package_name;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(sendIntent, "Share with"));
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }

                }


            }
        });

        teilenLayout.setX(0);
        teilenLayout.setY(sized + sized + marginDefault);

        LinearLayout.LayoutParams imagePara31 = new LinearLayout.LayoutParams(sized, sized);

        ImageView image4 = new ImageView(this);
        image4.setLayoutParams(imagePara31);
        image4.setImageResource(shareIconRes);
        image4.setScaleType(ImageView.ScaleType.FIT_XY);
        image4.setX((screenWidth - sized) / 2);
        image4.setY(0);

        teilenLayout.addView(image4);

        LinearLayout.LayoutParams textPara2 = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textTeilen = new TextView(this);
        textTeilen.setLayoutParams(textPara2);
        textTeilen.setSingleLine(false);
        textTeilen.setText(getResources().getString(R.string.teilen));
        textTeilen.setTypeface(null, Typeface.BOLD);
        textTeilen.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textTeilen.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textTeilen.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textTeilen.setGravity(Gravity.CENTER);
        textTeilen.setX(sized_s);
        textTeilen.setY(sized);

        teilenLayout.addView(textTeilen);
        fonLayout.addView(teilenLayout);

        FrameLayout.LayoutParams halloPara4 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout allespielLayout = new FrameLayout(this);
        allespielLayout.setLayoutParams(halloPara4);
        allespielLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    openStoreListing();
                }


            }
        });

        allespielLayout.setX(0);
        allespielLayout.setY(sized + sized + sized + marginDefault + marginDefault);

        LinearLayout.LayoutParams imagePara32 = new LinearLayout.LayoutParams(sized, sized);

        ImageView image5 = new ImageView(this);
        image5.setLayoutParams(imagePara32);
        image5.setImageResource(allGamesIconRes);
        image5.setScaleType(ImageView.ScaleType.FIT_XY);
        image5.setX((screenWidth - sized) / 2);
        image5.setY(0);

        allespielLayout.addView(image5);

        LinearLayout.LayoutParams textPara3 = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textAllespiele = new TextView(this);
        textAllespiele.setLayoutParams(textPara3);
        textAllespiele.setSingleLine(false);
        textAllespiele.setText(getResources().getString(R.string.allespiele));
        textAllespiele.setTypeface(null, Typeface.BOLD);
        textAllespiele.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textAllespiele.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textAllespiele.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textAllespiele.setGravity(Gravity.CENTER);
        textAllespiele.setX(sized_s);
        textAllespiele.setY(sized);

        allespielLayout.addView(textAllespiele);
        fonLayout.addView(allespielLayout);

        FrameLayout.LayoutParams halloPara5 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout datenschutzLayout = new FrameLayout(this);
        datenschutzLayout.setLayoutParams(halloPara5);
        // This row leads to the privacy screen, regardless of privacyPending.
        datenschutzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    showPrivacyScreen();
                }


            }
        });

        datenschutzLayout.setX(0);
        datenschutzLayout.setY(sized + sized + sized + sized + marginDefault + marginDefault + marginDefault);

        LinearLayout.LayoutParams imagePara33 = new LinearLayout.LayoutParams(sized, sized);

        ImageView image6 = new ImageView(this);
        image6.setLayoutParams(imagePara33);
        image6.setImageResource(privacyIconRes);
        image6.setScaleType(ImageView.ScaleType.FIT_XY);
        image6.setX((screenWidth - sized) / 2);
        image6.setY(0);

        datenschutzLayout.addView(image6);

        LinearLayout.LayoutParams textPara4 = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textDatenschutz = new TextView(this);
        textDatenschutz.setLayoutParams(textPara4);
        textDatenschutz.setSingleLine(false);
        textDatenschutz.setText(getResources().getString(R.string.datenschutz));
        textDatenschutz.setTypeface(null, Typeface.BOLD);
        textDatenschutz.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textDatenschutz.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textDatenschutz.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textDatenschutz.setGravity(Gravity.CENTER);
        textDatenschutz.setX(sized_s);
        textDatenschutz.setY(sized);

        datenschutzLayout.addView(textDatenschutz);

        fonLayout.addView(datenschutzLayout);

        LinearLayout.LayoutParams limage2 = new LinearLayout.LayoutParams
                (
                        closeSized,
                        closeSized
                );

        ImageView closeMenuCenter = new ImageView(this);
        closeMenuCenter.setLayoutParams(limage2);
        closeMenuCenter.setBackgroundResource(cancelIconResId);
        closeMenuCenter.setScaleType(ImageView.ScaleType.FIT_XY);
        // Closing the menu enters the editor. With no photo, or with a vanished file reset to
        // "leer", it runs refreshLayout; with an existing file it goes through
        // showLoadingAndProcess.
        closeMenuCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (imagePath.equals("leer")) {
                        refreshLayout(MainActivity.this);
                    } else {
                        if (new File(imagePath).exists()) {
                            showLoadingAndProcess(MainActivity.this);
                        } else {
                            imagePath = "leer";
                            refreshLayout(MainActivity.this);

                        }
                    }
                }
            }
        });

        closeMenuCenter.setX((screenWidth - closeSized) / 2);
        // The close button sits half an icon above the bottom: closeSized is 160, so y = 1720 -
        // 160 - 53 = 1507.
        closeMenuCenter.setY(unitSize - closeSized - halfSized);
        fonLayout.addView(closeMenuCenter);

        contentContainer.removeAllViews();
        contentContainer.addView(fonLayout);
    }


    // Returns whichever bound lies nearer to curval.
    public final int nearestValue(int lowval, int curval, int hival) {
        // Ties go to hival: 40, 60, 80 gives 80.
        int d1 = curval - lowval;
        int d2 = hival - curval;
        return (d1 < d2) ? lowval : hival;
    }

    /**
     * Truncates the result: 12 dp at density 2.625 is 31.5, returned as 31.
     */
    public final int dpToPx(int dp) {
        Context context = getApplicationContext();
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True for the large and xlarge size classes.
     */
    public final boolean isLargeScreen() {
        final int screenSize = getResources().getConfiguration()
                .screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

	public int trialCount;

	/**
	 * Erase surface at bitmap size. It paints the background, foreground and overlay, and applies
	 * strokes to overlayBitmap through drawCanvas and bufferCanvas. All of these come from the
	 * activity and must be set before it first draws.
	 */
	public final class DrawView extends View {

		/**
		 * Second canvas on overlayBitmap, made on size change; a finished stroke is burned into
		 * the overlay through it.
		 */
		public Canvas bufferCanvas;

		public Path currentPath = new Path();

		public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);

		public float lastX;
		public float lastY;

		public DrawView(Context context) {
			super(context);
		}


		@Override
		public final void onDraw(Canvas canvas) {

			// The result bitmap is painted under the base only when backgroundType is positive.
			if(backgroundType > 0)
				canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
     		// The foreground goes over the background bitmap, both drawn at 0, 0.
     		canvas.drawBitmap(baseBitmap,0,0, bitmapPaint);
			// The current stroke and every stored stroke are cut into the overlay on each frame.
			// CLEAR only removes pixels, so drawing a stroke again changes nothing.
			drawCanvas.drawPath(currentPath, strokePaint);

			for(int i=0; i < pendingItems.size(); i++){
				// draw color part
				drawCanvas.drawPath(pendingItems.get(i).path, pendingItems.get(i).paint);
			}

			// The overlay, with its holes, is drawn last.
			canvas.drawBitmap(overlayBitmap, 0, 0, bitmapPaint);
		}

		@Override
		public final void onSizeChanged(int width, int height, int oldw, int oldh) {
			// the view always takes the size of the bitmap
			super.onSizeChanged(bitmapWidth, bitmapHeight, bitmapWidth, bitmapHeight);
			bufferCanvas = new Canvas(overlayBitmap);
		}


		@Override
		public final boolean onTouchEvent(MotionEvent event) {

			// if we are in image adjustment mode don't react to events
			if (!drawingMode)
				return false;

			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
				// A touch down starts a new path with a fresh paint at the current brushSize.
				case MotionEvent.ACTION_DOWN:{
					// recreate the paint
					strokePaint = createStrokePaint(MainActivity.this);

					// create a new path and set the start drawing point
					currentPath = new Path();
					currentPath.moveTo(x, y);

					lastX = x;
					lastY = y;

					// redraw the view
					invalidate();
				}
				break;


				case MotionEvent.ACTION_MOVE:
				{
					// figure out how far the touch has moved
					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					// by moving the paths and bitmaps by a few pixels on
					// each touch movement a smooth look can be achieved
					if ((dx >= 4.0f) || (dy >= 4.0f)){
						// quadTo uses the previous point as control and the midpoint as end, which
						// smooths the line. Moves under 4 px on both axes add nothing but still
						// redraw.
						currentPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
						lastX = x;
						lastY = y;
					}

					// redraw the view
					invalidate();
				}
				break;
	
				case MotionEvent.ACTION_UP:
				{
					// conclude the path by adding the last section
					currentPath.lineTo(lastX, lastY);

					// draw the line so it cannot be taken away
					bufferCanvas.drawPath(currentPath, strokePaint);

					// remember the finished stroke
					DrawStroke newItem = new DrawStroke();
					// The stored stroke gets its own new paint, so later brush changes do not
					// alter it.
					newItem.path = currentPath;
					newItem.paint = createStrokePaint(MainActivity.this);
					pendingItems.add(newItem);

					// redraw the view
					invalidate();
				}
				break;

			}

			// consume the event and don't delegate further
			return true;
		}

	}

	/**
	 * Moves canvasContainer while drawingMode is off. The layout of the erase screen feeds every
	 * event to the detector and returns true, so scrolls arrive even though onDown returns false.
	 */
	public final class ContainerPanListener implements GestureDetector.OnGestureListener {

		@Override
		public final boolean onDown(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final void onShowPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onSingleTapUp(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

			// if we are currently allowing to draw don't react
			if(!drawingMode) {
				// Scroll distances are the previous minus the current position, so subtracting
				// them makes the container follow the finger.
				containerX -= v;
				containerY -= v1;

				canvasContainer.setX(containerX);
				canvasContainer.setY(containerY);
			}
			return true;
		}

		@Override
		public final void onLongPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}
	}

	/**
	 * Pans previewImage by the scroll distances and keeps the running total in imageOffsetX and
	 * imageOffsetY.
	 */
	public final class ImagePanListener implements GestureDetector.OnGestureListener {

		@Override
		public final boolean onDown(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final void onShowPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onSingleTapUp(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

			// Adding -v follows the finger: a drag to the right gives a negative distance and so a
			// larger offset.
			imageOffsetX += 0 - v;
			imageOffsetY += 0 - v1;

			previewImage.setX(imageOffsetX);
			previewImage.setY(imageOffsetY);
			previewImage.invalidate();
			return true;
		}

		@Override
		public final void onLongPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}
	}

	/**
	 * Adds the change of each step to scaleFactor instead of multiplying: a step of 1.1 takes 1.0
	 * to 1.1. freeZoom sets only a floor of 0.2; otherwise the scale stays between 0.6 and 1.4.
	 */
	public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public final boolean onScale(ScaleGestureDetector detector) {
			scaleFactor += detector.getScaleFactor() - 1.0f;

			if(freeZoom)
			{
				if (scaleFactor < 0.2f)
					scaleFactor = 0.2f;
			}
			else
			{
				if (scaleFactor < 0.6f)
					scaleFactor = 0.6f;

				if (scaleFactor > 1.4f)
					scaleFactor = 1.4f;
			}

			previewImage.setScaleX(scaleFactor);
			previewImage.setScaleY(scaleFactor);
			previewImage.invalidate();
			return true;
		}

		@Override
		public final boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the scale gesture continue.
			return true;
		}
	}
}
