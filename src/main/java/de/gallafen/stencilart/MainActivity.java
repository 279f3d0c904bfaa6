package de.gallafen.stencilart;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.b_2;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import ads.RewardedVideoListener;
import base.BaseActivity;
import compat.ContextHelper;
import contracts.StartForResultContract;
import app.listeners.DelayedUiRunnable;
import app.listeners.DeleteClickListener;
import app.listeners.ClearCanvasListener;
import app.listeners.TaggedValue;
import app.listeners.TouchForwardListener;
import app.listeners.ResetPositionClickListener;
import app.listeners.InterstitialAdListener;
import app.listeners.DrawStroke;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    public static final int ZERO;
    public int colorBlue;
    public int frameHeight;
    public int maxImageSize;
    public int imageResId;
    public int barHeight;
    public int patternResId;
    public int adHeight;
    public int colorRed1;
    public Paint strokePaint;
    public float scaleFactor;
    public int strokeWidth;
    public int colorGreen1;
    public int cellSize;
    public float brushSize;
    public int colorBlue1;
    public int cardMargin;
    public Canvas drawCanvas;
    public int colorRed2;
    public EditText inputText;
    public int color2Green;
    public FrameLayout contentFrame;
    public GestureDetector tapDetector;
    public int colorBlue2;
    public FrameLayout leftPanel;
    public GestureDetector dragDetector;
    public int bgRed;
    public FrameLayout contentContainer;
    public ScaleGestureDetector pinchDetector;
    public int bgGreen;
    public FrameLayout toolbarContainer;
    public int clickCount;
    public int bgBlue;
    public FrameLayout adContainer;
    public int cropCount;
    public int bgRed1;
    public int imageOffsetX;
    public StartAppAd interstitialAd;
    public int bgGreen1;
    public int imageOffsetY;
    public Banner banner;
    public int bgBlue1;
    public int offsetX;
    public boolean pendingRefresh;
    public int backgroundRed;
    public int offsetY;
    public int backgroundGreen;
    public ImageView previewImage;
    public int backgroundBlue;
    public ImageView actionImage;
    public int backgroundRed2;
    public int addIconRes;
    public int backgroundGreen2;
    public int deleteIconRes;
    public int backgroundBlue2;
    public int editIconRes;
    public int alpha;
    public int eraserIconRes;
    public int alphaValue;
    public int saveAdIconRes;
    public int alphaLevel;
    public int previewIconRes;
    public int opacity;
    public int smallIconRes;
    public int opacity1;
    public int cancelIconResId;
    public String imagePath;
    public int brushIconRes;
    public String chosenName;
    public int cornerIconRes;
    public String bannerText;
    public int brushIconRes0;
    public int baseTextSize;
    public int brushIconRes1;
    public boolean fixedCorners;
    public int brushIconRes2;
    public boolean darkMode;
    public int brushIconRes3;
    public boolean dragLocked;
    public int brushIconRes4;
    public boolean checkeredMode;
    public int brushIconRes5;
    public boolean backgroundCentered;
    public int backIconRes;
    public boolean backgroundFine;
    public int brushIconRes6;
    public boolean altDrawMode;
    public int brushIconRes7;
    public boolean privacyAccepted;
    public int allGamesIconRes;
    public boolean freeZoom;
    public int hiddenIconRes;
    public boolean touchHover;
    public int eraserButtonIconRes;
    public int cornerPosition;
    public int addIconRes1;
    public Typeface fontTypeface;
    public int deleteIconRes1;
    public TaggedValue bitmapLoader;
    public int captionBackground;
    public Bitmap resultBitmap;
    public int backgroundRes;
    public Bitmap baseBitmap;
    public int backgroundResId;
    public Bitmap overlayBitmap;
    public int backgroundRes1;
    public Drawable imageDrawable;
    public FrameLayout overlayLayout;
    public String lastAction;
    public boolean isOddIndex;
    public int layoutStyle;
    public String screenState;
    public boolean payloadReady;
    public int brushIndex;
    public int screenWidth;
    public boolean imageReady;
    public int colorRed;
    public int screenHeight;
    public int bitmapWidth;
    public int colorGreen;
    public int unitSize;
    public int bitmapHeight;
    /**
     * Bound to the main looper, so runnables posted from worker threads touch views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<DrawStroke> pendingItems = new ArrayList<>();
    public long lastClickTime = 0L;

    public AdDisplayListener adListener = new AdDisplayListener() {
        @Override
        public final void adClicked(Ad ad) {
            // A click on the SDK interstitial is passed to the counter with true. The image-pick
            // path calls it with false.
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
            // When the SDK cannot show its ad, the app's own interstitial activity is opened
            // instead, in non-rewarded mode.
            Intent intent = new Intent(MainActivity.this, ActivityMyInterstitial.class);
            intent.putExtra("werbung", MainActivity.this.getResources().getString(R.string.str_werbung));
            intent.putExtra("installieren", MainActivity.this.getResources().getString(R.string.str_installieren));
            intent.putExtra("appsprache", MainActivity.this.getResources().getString(R.string.sprache));
            intent.putExtra("rewarded", 0);
            startActivity(intent);
        }
    };

    public Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            // The containers are refilled first. contentFrame is cleared before they are re-added,
            // because adding a view that still has a parent throws. The toolbar is added last so
            // it draws above the content. screenState records the current screen.
            contentContainer.removeAllViews();
            contentContainer.addView(MainActivity.createShareDialog(MainActivity.this));
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(MainActivity.createToolbar(MainActivity.this));
            contentFrame.removeAllViews();
            contentFrame.addView(contentContainer);
            contentFrame.addView(toolbarContainer);
            screenState = "dteilen";
        }
    };

    public Runnable resultTask = new Runnable() {
        @Override
        public final void run() {
            previewImage.setImageBitmap(resultBitmap);
            contentContainer.removeAllViews();
            contentContainer.addView(leftPanel);
            toolbarContainer.removeAllViews();

            ViewGroup toolbar = toolbarContainer;
            // The icons are inset by unitSize / 50 and centred vertically. For example, with
            // barHeight 120 and unitSize 1000: padding is 20, imageSize is 100, and y is 10.
            int padding = unitSize / 50;
            int imageSize = barHeight - padding;

            FrameLayout frameLayout = new FrameLayout(MainActivity.this);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, barHeight);
            frameLayout.setLayoutParams(lp);
            frameLayout.setBackgroundResource(backgroundResId);
            frameLayout.setX(0);
            frameLayout.setY(0);

            ImageView back = new ImageView(MainActivity.this);
            androidx.activity.result.a_2.k(imageSize, imageSize, back);
            back.setImageResource(backIconRes);
            back.setOnClickListener(new DeleteClickListener(MainActivity.this));
            back.setX(imageSize);
            back.setY((barHeight - imageSize) / 2);
            frameLayout.addView(back);

            ImageView save = new ImageView(MainActivity.this);
            androidx.activity.result.a_2.k(imageSize, imageSize, save);
            save.setImageResource(saveAdIconRes);
            save.setOnClickListener(new ClearCanvasListener(MainActivity.this));
            // Mirrors the back button, keeping one icon width from the right edge just as back
            // keeps one from the left.
            save.setX(screenWidth - imageSize - imageSize);
            save.setY((barHeight - imageSize) / 2);
            frameLayout.addView(save);

            toolbar.addView(frameLayout);

            contentFrame.removeAllViews();
            contentFrame.addView(contentContainer);
            contentFrame.addView(toolbarContainer);

            screenState = "dergebnis";
        }
    };

    public Runnable rewardedTask = new Runnable() {
        @Override
        public final void run() {
            // A new ad object is created for every rewarded request. The load listener receives
            // that same object.
            StartAppAd rewardedAd = new StartAppAd(MainActivity.this);
            rewardedAd.setVideoListener(new RewardedVideoListener());
            rewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new InterstitialAdListener(MainActivity.this, rewardedAd));
        }
    };

    public Runnable drawTask = new Runnable() {
        @Override
        public final void run() {
            // Must be set before buildToolbar, which is called next.
            baseTextSize = 32;
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(buildToolbar());
            // createCanvasLayout replaces previewImage, so the bitmap has to be set after this
            // call or it would land on the old view.
            leftPanel = createCanvasLayout(MainActivity.this);
            resultBitmap = renderPattern();
            previewImage.setImageBitmap(resultBitmap);
            contentContainer.removeAllViews();
            contentContainer.addView(leftPanel);
            contentFrame.removeAllViews();
            contentFrame.addView(contentContainer);
            contentFrame.addView(toolbarContainer);
            screenState = "dapp";
        }
    };

    public ActivityResultRegistry.a imagePicker;

    static {
        ZERO = 0;
    }

    /**
     * Registers the picker callback while the activity is being constructed, because androidx
     * requires result launchers to be registered before the activity reaches STARTED. Each
     * instance gets its own key, "activity_rq#" plus the next local request code.
     */
    public MainActivity() {
        StartForResultContract contract = new StartForResultContract();
        androidx.activity.result.c callback = new androidx.activity.result.c() {
            @Override
            public final void a(Object o) {
                b_2 result = (b_2) o;
                int resultCode = result.a;
                // -1 is Activity.RESULT_OK. Only a successful pick with a data URI is handled; a
                // cancelled pick falls through to the pendingRefresh check.
                if (resultCode == -1) {
                    if (result.b.getData() != null) {
                        Uri data = result.b.getData();
                        // Resolve the picked content URI to a file path
                        Cursor cursor = getContentResolver().query(data, null, null, null, null);
                        String path;
                        // With no cursor, the raw URI path is used. With a cursor but no "_data"
                        // column, imagePath becomes null.
                        if (cursor == null) {
                            path = data.getPath();
                        } else {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex("_data");
                            path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            cursor.close();
                        }
                        imagePath = path;
                        // This test runs before loading starts. The test below reads clickCount
                        // again after updateAdCounter, so it is not simply the else branch of this
                        // one.
                        if (clickCount > 5) {
                            updateAdCounter(false);
                        }
                        showLoadingAndProcess(MainActivity.this);
                        if (clickCount <= 5) {
                            // The interstitial is created once and reused. Auto interstitials are
                            // disabled so that only this explicit showAd call displays one.
                            if (interstitialAd == null) {
                                (interstitialAd = new StartAppAd(MainActivity.this)).loadAd(StartAppAd.AdMode.AUTOMATIC);
                            }
                            StartAppAd.disableAutoInterstitial();
                            interstitialAd.showAd(adListener);
                        }
                    }
                } else if (resultCode == 703) {
                    Intent data = result.b;
                    // If "wklick" is missing, the current clickCount is kept. If "res" is missing,
                    // blume_01 is used.
                    clickCount = data.getIntExtra("wklick", clickCount);
                    // Code 703 replaces the image and its drawable, while 701 below replaces only
                    // patternResId. Both then run the same loading step.
                    imageResId = data.getIntExtra("res", R.drawable.blume_01);
                    imageDrawable = ContextHelper.getDrawable(MainActivity.this, imageResId);
                    showLoadingAndProcess(MainActivity.this);
                } else if (resultCode == 701) {
                    Intent data = result.b;
                    clickCount = data.getIntExtra("wklick", clickCount);
                    patternResId = data.getIntExtra("res", R.drawable.blume_01);
                    showLoadingAndProcess(MainActivity.this);
                } else if (resultCode == 705) {
                    // Builds the same share screen as refreshTask, synchronously.
                    contentContainer.removeAllViews();
                    contentContainer.addView(MainActivity.createShareDialog(MainActivity.this));
                    toolbarContainer.removeAllViews();
                    toolbarContainer.addView(MainActivity.createToolbar(MainActivity.this));
                    contentFrame.removeAllViews();
                    contentFrame.addView(contentContainer);
                    contentFrame.addView(toolbarContainer);
                    screenState = "dteilen";
                }
                // Runs after every result, including cancelled or unrecognised ones.
                if (pendingRefresh) {
                    applyPendingRefresh();
                }
            }
        };
        imagePicker = (ActivityResultRegistry.a) activityResultRegistry.d(
                androidx.activity.result.a_2.i("activity_rq#").append(nextLocalRequestCode.getAndIncrement()).toString(),
                this, contract, callback);
    }

    /**
     * Builds the drawing frame and reassigns activity.previewImage and activity.actionImage. Any
     * earlier references to those fields point at views that are no longer shown.
     */
    public static FrameLayout createCanvasLayout(MainActivity activity) {
        int padding = activity.scaledSize(12);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.frameHeight));
        layout.setBackgroundResource(activity.backgroundRes);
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
        // The corner button is half a bar high and sits barHeight / 10 from the edges. For
        // example, with barHeight 100 and screenWidth 1080, it is 50 wide, and on the right side x
        // = 1080 - 10 - 50 = 1020.
        int buttonSize = activity.barHeight / 2;
        androidx.activity.result.a_2.k(buttonSize, buttonSize, activity.actionImage = new ImageView(activity));
        activity.actionImage.setImageResource(activity.cornerIconRes);
        activity.actionImage.setOnClickListener(new ResetPositionClickListener(activity));
        // Place the corner button in the corner chosen by cornerPosition
        int position = activity.cornerPosition;
        // 1 is top-left, 2 is top-right, 3 is bottom-right, and any other value falls back to
        // bottom-left.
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
        // Added after the preview so it stays on top and receives taps first.
        layout.addView(activity.actionImage);
        return layout;
    }

    /**
     * Only the loading layout remains in contentFrame until a later step replaces it, while the
     * worker thread keeps the UI thread free.
     */
    public static void showLoadingAndProcess(MainActivity activity) {
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.createLoadingLayout(false));
        new Thread(new DelayedUiRunnable(activity)).start();
    }
}
