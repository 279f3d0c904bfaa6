package de.gallafen.stencilart;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

import d.g_2;
import app.listeners.DrawStroke;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends g_2 {

    // UI layout
    public FrameLayout contentFrame;
    public FrameLayout bottomBarContainer;
    public FrameLayout contentContainer;
    public FrameLayout leftPanel;
    public FrameLayout adContainer;
    public String screenState;
    public String bannerText;
    public EditText inputText;
    public ImageView previewImage;
    public Banner banner;

    // Layout configuration
    public int itemCount;
    public int originalElementIds;
    public int cornerPosition;
    public boolean backgroundFine;
    public int backgroundMode2;
    public int backgroundSpacing;

    // Drawing state
    public int cellSize;
    public int offsetX;
    public int offsetY;
    public int viewWidth;
    public int viewHeight;
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean backgroundCentered;
    public int baseTextSize;
    public int colorRed1;
    public int colorRed2;
    public int colorBlue1;
    public int colorBlue2;
    public final ArrayList<DrawStroke> pendingItems = new ArrayList<>();
    public Bitmap overlayBitmap;
    public Bitmap resultBitmap;
    public Drawable backgroundDrawable;
    public Typeface fontTypeface;
    public long lastClickTime = 0L;

    // Resource IDs for icon and background selection
    public int captionBackground;
    public int backgroundRes2;
    public int addIconRes;
    public int editIconRes;
    public int cornerIconRes;
    public int alphaLevel;
    public int deleteIconRes;
    public int saveAdIconRes;
    public int cropCount;
    public int previewDrawable;
    public int cancelIconResId;
    public int eraserIconRes;
    public int eraserButtonIconRes;
    public int hiddenIconRes;
    public int backIconRes;
    public int brushIconRes1;
    public int brushIconRes2;
    public int brushIconRes3;
    public int brushIconRes4;
    public int brushIconRes5;
    public int brushIconRes6;
    public int brushIconRes7;
    public int cornerCount;
    public int cachedDensity;
    public int allGamesIconRes;
    public int backgroundResId;
    public int backgroundRes;
    public int clickCount;

    // Flags
    public boolean colorMode;
    public boolean dragLocked;
    public boolean checkeredMode;
    public boolean altDrawMode;
    public boolean darkMode;
    public boolean privacyAccepted;
    public boolean optionEnabled;
    public boolean settingEnabled;
    public boolean adFailed;

    /* Creates a styled menu label TextView with padding and color */
    public final TextView createMenuLabel(int paddingLeft, int stringResForMenu, int textSize) {
        int verticalPadding = dpToPx(10);
        TextView label = new TextView(this);
        // MATCH_PARENT width and WRAP_CONTENT height. textSize is taken in raw pixels (unit 0),
        // and paddingLeft is in pixels too. Only the vertical padding is converted from 10 dp.
        label.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        label.setPadding(paddingLeft, verticalPadding, 0, verticalPadding);
        label.setTextColor(getResources().getColor(R.color.col_menu_text));
        // A value of -1 is opaque white.
        label.setBackgroundColor(-1);
        label.setTextSize(0, textSize);
        label.setText(getResources().getString(stringResForMenu));
        return label;
    }

    /* Creates a styled menu header TextView */
    public final TextView createMenuHeader(int paddingLeft, int titleStringRes, int textSize) {
        int verticalPadding = dpToPx(10);
        TextView header = new TextView(this);
        header.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        header.setPadding(paddingLeft, verticalPadding, 0, verticalPadding);
        header.setTextColor(getResources().getColor(R.color.col_menu_name));
        header.setBackgroundColor(getResources().getColor(R.color.col_menu_name_fon));
        header.setTextSize(0, textSize);
        header.setText(getResources().getString(titleStringRes));
        return header;
    }

    /* Creates the banner ad, installs its listener and loads it */
    public final void loadBannerAd() {
        this.banner = new Banner(this);
        this.banner.setBannerListener(new BannerListener() {
            @Override
            public void onFailedToReceiveAd(View banner) {
                // Callbacks can arrive when no ad container exists, so both of these are no-ops
                // then. adFailed records which view the container currently holds.
                if (MainActivity.this.adContainer != null) {
                    MainActivity.this.adFailed = true;
                    MainActivity.this.adContainer.removeAllViews();
                    // When no ad arrives, the container gets the fallback view instead of staying
                    // empty.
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
                // lastClickTime starts at 0, so the window is measured from boot for the first
                // click. Only clicks that pass the 500 ms window are counted.
                if (now - MainActivity.this.lastClickTime < 500L) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                MainActivity.this.updateAdCounter(true);
            }
        });
        this.banner.loadAd();
    }

    /* Selects toolbar icons and backgrounds based on colorMode */
    public final void selectIcons() {
        // Both branches assign every field, so toggling colorMode and calling this again fully
        // replaces the icon set.
        if (colorMode) {
            addIconRes = R.mipmap.ic_add_farbig;
            editIconRes = R.mipmap.ic_edit_farbig;
            cornerIconRes = R.mipmap.ic_imagepass_farbig;
            alphaLevel = R.mipmap.ic_no_farbig;
            deleteIconRes = R.mipmap.ic_save_farbig;
            saveAdIconRes = R.mipmap.ic_save_farbig_ad;
            previewDrawable = R.mipmap.ic_set_farbig;
            cancelIconResId = R.mipmap.ic_yes_farbig;
            eraserIconRes = R.mipmap.ic_farbig_radiergummi;
            hiddenIconRes = R.mipmap.ic_farbig_bewegen;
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
            cornerCount = R.mipmap.but_bewerten_farbig;
            cachedDensity = R.mipmap.but_teilen_farbig;
            allGamesIconRes = R.mipmap.but_alle_spiele_farbig;
            cropCount = R.mipmap.but_datenschutz_farbig;
            eraserButtonIconRes = R.mipmap.but_radiergummi_farbig;
        } else {
            addIconRes = R.mipmap.ic_add;
            editIconRes = R.mipmap.ic_edit;
            cornerIconRes = R.mipmap.ic_imagepass;
            alphaLevel = R.mipmap.ic_no;
            deleteIconRes = R.mipmap.ic_save;
            saveAdIconRes = R.mipmap.ic_save_ad;
            previewDrawable = R.mipmap.ic_set;
            cancelIconResId = R.mipmap.ic_yes;
            eraserIconRes = R.mipmap.ic_radiergummi;
            hiddenIconRes = R.mipmap.ic_bewegen;
            backIconRes = R.mipmap.ic_zurueck;

            brushIconRes1 = R.mipmap.ic_paint_1;
            brushIconRes2 = R.mipmap.ic_paint_2;
            brushIconRes3 = R.mipmap.ic_paint_3;
            brushIconRes4 = R.mipmap.ic_paint_4;
            brushIconRes5 = R.mipmap.ic_paint_5;
            brushIconRes6 = R.mipmap.ic_paint_6;
            brushIconRes7 = R.mipmap.ic_paint_7;
            captionBackground = R.drawable.fon_bild_weis;

            // In plain mode, the caption, panel and picture backgrounds all share the same white
            // drawable.
            backgroundRes2 = R.drawable.fon_bild_weis;
            backgroundResId = R.drawable.fon_bild_weis;
            cornerCount = R.mipmap.but_bewerten;
            cachedDensity = R.mipmap.but_teilen;
            allGamesIconRes = R.mipmap.but_alle_spiele;
            cropCount = R.mipmap.but_datenschutz;
            eraserButtonIconRes = R.mipmap.but_radiergummi;
        }
    }

    /* Recycles current result bitmap and clears preview */
    public final void clearPreviewImage() {
        this.previewImage.setImageResource(0);
        this.previewImage.setImageBitmap(null);
        this.previewImage.destroyDrawingCache();
        // Callers must set resultBitmap before this. The ImageView is detached above before the
        // recycle so it never draws a recycled bitmap.
        this.resultBitmap.recycle();
        this.resultBitmap = null;
    }

    /* Opens the store listing of this app, preferring the Play Store app */
    public final void openStoreListing() {
        String url = getResources().getString(R.string.str_link_google_market_details_id) + "com.example.stencilart";
        Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        boolean playStoreFound = false;
        PackageManager pm = getPackageManager();
        List<ResolveInfo> fii = pm.queryIntentActivities(marketIntent, 0);
        // Only a handler from the package com.android.vending is targeted explicitly. Other
        // handlers are ignored, and the web URL is used instead.
        for (ResolveInfo ri : fii) {
            if (ri.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo ai = ri.activityInfo;
                ComponentName name = new ComponentName(ai.applicationInfo.packageName, ai.name);
                // FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and
                // FLAG_ACTIVITY_CLEAR_TOP let the store open in its own task, reusing an existing
                // one.
                marketIntent.addFlags(268435456);
                marketIntent.addFlags(2097152);
                marketIntent.addFlags(67108864);
                marketIntent.setComponent(name);
                startActivity(marketIntent);
                playStoreFound = true;
                break;
            }
        }
        if (!playStoreFound) {
            String un = getResources().getString(R.string.str_link_google_store_apps_details_id) + "com.example.stencilart";
            Intent ui = new Intent("android.intent.action.VIEW", Uri.parse(un));
            // If no activity can handle this URL, startActivity throws ActivityNotFoundException.
            startActivity(ui);
        }
    }

    /* Computes viewWidth and viewHeight based on backgroundMode2, backgroundFine and backgroundSpacing */
    public final void computeLayoutOffsets() {
        // Mode 0 keeps the view at bitmap size and leaves cellSize unchanged. Otherwise the margin
        // scales with the longer bitmap side.
        if (backgroundMode2 == 0) {
            this.viewWidth = this.bitmapWidth;
            this.viewHeight = this.bitmapHeight;
        } else if (backgroundFine) {
            // Fine grid: with an 800x600 bitmap the base is 80. Spacing 1 adds one cellSize, and
            // any spacing other than 0 or 1 adds two.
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
            // Coarse grid: with an 800x600 bitmap the base is 160. Spacing 1 adds half a cellSize
            // (integer division), and any other non-zero spacing adds a full one.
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
        // The 500 ms wait runs on a worker thread so the progress layout can be drawn before
        // saving starts, without blocking the UI thread. If the thread is interrupted, the save is
        // skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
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
        // screenState must be non-null here, since every branch calls equals on it.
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
            // The old bitmap is recycled before a new one is rendered, so the preview never keeps
            // a reference to the recycled one.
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
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(32.0f);
            paint.setTypeface(this.fontTypeface);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            String[] lines = this.inputText.getText().toString().split("\n");
            int maxWidth = 0;
            String maxLine = "";
            // Only the first five lines are measured here, so a longer later line can never drive
            // the size search.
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
                        joined = androidx.activity.result.a_2.g(joined, line, "\n");
                    } else {
                        joined = androidx.activity.result.a_2.f(joined, line);
                    }
                }
                this.bannerText = joined;
            } else {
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
            // Only the space character counts as blank. Tabs and newlines count as content, and an
            // empty string keeps isEmpty true and so gets the default.
            for (int i = 0; i < this.bannerText.length(); i++) {
                if (this.bannerText.charAt(i) != ' ') {
                    isEmpty = false;
                    break;
                }
            }
            if (isEmpty) {
                this.bannerText = "Stencil Art";
            }
            // Find the largest text size at which the widest line fits into 80% of the bitmap width
            int availableWidth = this.bitmapWidth - ((int) (this.bitmapWidth * 0.2f));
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
            // This only ever lowers baseTextSize, never raises it, so a size chosen earlier
            // survives unless the new text no longer fits.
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
                // The pending strokes are dropped before the confirm layout is shown, so they are
                // not kept if the user goes on from there.
                this.pendingItems.clear();
                this.contentFrame.removeAllViews();
                this.contentFrame.addView(buildDeleteConfirmLayout());
                this.bottomBarContainer.removeAllViews();
                this.bottomBarContainer.addView(buildMainBar());
                this.screenState = "dloeschenanfrage";
            } else if (this.screenState.equals("dergebnis")) {
                // Going back from the result locks dragging again before the stencil layout and
                // brush bar are rebuilt.
                this.dragLocked = true;
                this.contentFrame.removeAllViews();
                this.contentFrame.addView(buildStencilLayout());
                this.bottomBarContainer.removeAllViews();
                this.bottomBarContainer.addView(buildBrushBar());
                this.screenState = "dloeschen";
            } else if (this.screenState.equals("ddat") && !this.privacyAccepted) {
                showMenuScreen();
            }
        } else {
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
}
