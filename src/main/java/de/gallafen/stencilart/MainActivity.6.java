package de.gallafen.stencilart;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import d.g_2;
import app.listeners.DrawStroke;
import app.listeners.DelayedCallbackRunnable;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity that builds its screens in code: a brush bar, a main bar, the stencil bitmap and styled
 * form controls. Every tap handler shares one 500 ms debounce through lastClickTime.
 */
public class MainActivity extends g_2 {
    /**
     * Strokes in drawing order. The list is final, so it is cleared in place, never replaced; undo
     * always drops the last entry.
     */
    public final ArrayList<DrawStroke> pendingItems = new ArrayList<>();
    /**
     * One timestamp for every button in both bars, so a tap on any button blocks taps on all the
     * others for 500 ms.
     */
    public long lastClickTime = 0L;
    public ImageView previewImage;
    public FrameLayout leftPanel;
    public int screenWidth;
    public FrameLayout contentContainer;
    public FrameLayout contentFrame;
    public FrameLayout bottomBarContainer;
    public boolean dragLocked;
    public String chosenName;
    public boolean backgroundFine;
    public int bitmapWidth;
    public int bitmapHeight;
    public int unitSize;
    public boolean fixedCorners;
    public float brushSize;
    public int textSize;
    public int layoutStyle;
    public int opacity;
    public int backgroundMode;
    public int bgRed;
    public int bgGreen;
    public int bgBlue;
    public int maxImageSize;
    public int adHeight;
    public boolean adsEnabled;
    public int barHeight;
    public int backIconRes;
    public int brushIconRes1;
    public int brushIconRes2;
    public int brushIconRes3;
    public int brushIconRes4;
    public int brushIconRes5;
    public int brushIconRes6;
    public int brushIconRes7;
    public int cancelIconResId;
    public int eraserIconRes;
    public int hiddenIconRes;
    public int colorGreen;
    public int colorBlue;
    public int colorRed;
    public int eraserButtonIconRes;
    public int saveAdIconRes;
    public String screenState;
    public int alphaLevel;
    public boolean photoBackground;
    public String bannerText;
    public int backgroundResId;
    public Bitmap resultBitmap;
    public int allGamesIconRes;
    public int backgroundMode2;
    public int brushIndex;
    public boolean colorMode;
    public int cropCount;
    public int offsetX;
    public int offsetY;
    public String imagePath;
    public int cachedDensity;
    public int baseTextSize;
    public int colorAlpha;

    public final FrameLayout buildBrushBar() {
        // Worked example: unitSize 1000, barHeight 120, screenWidth 480 gives margin 20, iconSize
        // 100 and availableWidth 460.
        int margin = unitSize / 50;
        int iconSize = barHeight - margin;
        int availableWidth = screenWidth - margin;
        // Five icons of 100 need 500 > 460, so iconSize drops to 460 / 5 = 92.
        if (iconSize * 5 > availableWidth) {
            iconSize = availableWidth / 5;
        }
        // Six equal gaps around five icons: (480 - 460) / 6 = 3. Icon k (0-based) sits at x =
        // spacing + k * (iconSize + spacing).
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
        deleteAll.setImageResource(alphaLevel);
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so changing the wall clock cannot open or lock the
                // debounce window.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // Strokes are cleared before the edit layout is rebuilt, so the new layout starts
                // with no strokes.
                pendingItems.clear();
                contentFrame.removeAllViews();
                contentFrame.addView(buildEditLayout());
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
                // dragLocked true pairs with eraserIconRes and false with hiddenIconRes. The undo
                // handler relies on this pairing.
                if (dragLocked) {
                    dragLocked = false;
                    btn.setImageResource(hiddenIconRes);
                } else {
                    dragLocked = true;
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
        // Only 2 to 7 pick their own icon. 1, 0 and any other value show icon 1, which matches
        // where the click handler wraps.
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
                // Cycles 1 through 7, and 8 wraps back to 1. Each step is an int division by a
                // shrinking divisor, so the size grows. With unitSize 1280: 10, 15, 20, 30, 40,
                // 60, 80.
                brushIndex++;
                switch (brushIndex) {
                    case 1:
                        // The quotient is an int before it becomes a float. unitSize 1000 gives
                        // 7.0 here, not 7.8.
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

                // Set to true because the brush bar rebuilt below shows eraserIconRes, the icon
                // paired with true. This keeps the toggle and its state in step.
                dragLocked = true;
                // An empty list is left alone, so undo with no strokes only redraws.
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

                leftPanel.removeAllViews();
                // The progress layout is attached on the UI thread before the worker thread
                // starts, so it is visible while the task runs.
                leftPanel.addView(buildProgressLayout(false));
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
        int margin = unitSize / 50;
        int btnSize = barHeight - margin;
        // Three buttons and four equal gaps. Unlike the brush bar, btnSize is not clamped to the
        // screen width.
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
        applyBtn.setImageResource(alphaLevel);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                // The rendered bitmap is kept in resultBitmap as well as shown, so later steps can
                // read it without rendering again.
                resultBitmap = renderPattern();
                previewImage.setImageBitmap(resultBitmap);
                contentFrame.removeAllViews();
                // contentContainer is reused rather than rebuilt. It must have no parent at this
                // point, because addView throws if the child is already attached elsewhere.
                contentFrame.addView(contentContainer);
                contentContainer.invalidate();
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
        // Centred, which is independent of spacing.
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

                contentFrame.removeAllViews();
                contentFrame.addView(buildStencilLayout());
                bottomBarContainer.removeAllViews();
                bottomBarContainer.addView(buildBrushBar());
                screenState = "dloeschen";
            }
        });
        // Mirror of the first button: spacing in from the right edge.
        editBtn.setX(screenWidth - btnSize - spacing);
        editBtn.setY((barHeight - btnSize) / 2);
        bar.addView(editBtn);

        return bar;
    }

    // ---- buildStencilBitmap() ----
    public final Bitmap buildStencilBitmap() {
        // Placeholder only. Every path below replaces it.
        Bitmap original = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        if (photoBackground) {
            // The "leer" value skips file decoding and goes straight to loadScaledPhoto.
            if (imagePath.equals("leer")) {
                original = loadScaledPhoto();
            } else {
                File imgFile = new File(imagePath);
                if (imgFile.exists()) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Bounds-only decode: fills outWidth and outHeight without allocating
                        // pixels.
                        BitmapFactory.decodeFile(imagePath, options);

                        int imgHeight = options.outHeight;
                        int imgWidth = options.outWidth;
                        bitmapWidth = imgWidth;
                        bitmapHeight = imgHeight;

                        // The longer side is capped at maxImageSize and the aspect ratio is kept.
                        // With 4000x3000 and maxImageSize 1000: ratio 1.333, so 1000x750. Images
                        // already within the cap keep their size.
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
                            // A square image caps both sides to maxImageSize.
                            if (imgHeight > maxImageSize) {
                                bitmapWidth = maxImageSize;
                                bitmapHeight = maxImageSize;
                            }
                        }

                        int maxWidth = bitmapWidth;
                        int maxHeight = bitmapHeight;
                        int inSampleSize = 1;
                        // Finds the largest power-of-two inSampleSize that still decodes at least
                        // the target size. For 4000x3000 to 1000x750 the halves are 2000 and 1500,
                        // and the loop gives 2 and then 4 (1000 >= 1000, 750 >= 750), so the
                        // decode is 1000x750.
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

                        ExifInterface exif = new ExifInterface(imagePath);
                        // The EXIF orientation codes used are 6 for 90 degrees, 3 for 180 degrees
                        // and 8 for 270 degrees. A missing tag reads as ORIENTATION_NORMAL, which
                        // means no rotation.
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
                        // Only 90 and 270 put a rotation into the matrix.
                        if (rotation == 90 || rotation == 270) {
                            matrix.postRotate(rotation);
                        }

                        Bitmap decoded = BitmapFactory.decodeFile(imagePath, options);
                        // inSampleSize only gets near the target, so the exact bitmapWidth x
                        // bitmapHeight comes from this scale.
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, bitmapWidth, bitmapHeight, false);
                        original = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
                    } catch (Exception e) {
                        // Any failure in decoding, scaling or reading EXIF falls back to
                        // loadScaledPhoto.
                        original = loadScaledPhoto();
                    }
                } else {
                    // The missing path is reset so later calls skip the file check and load
                    // directly.
                    imagePath = "leer";
                    original = loadScaledPhoto();
                }
            }
            // Runs after bitmapWidth and bitmapHeight are final for the photo path.
            computeLayoutOffsets();
        } else {
            // The cap applies to the longer side. With maxImageSize 1000: mode 0 gives 751x1000, 1
            // gives 666x1000, 2 gives 1000x751, 3 gives 1000x666 and 4 gives 800x800. Any other
            // mode keeps the previous bitmapWidth and bitmapHeight and does not call
            // computeLayoutOffsets.
            switch (backgroundMode) {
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
            // Plain background: a solid bgRed/bgGreen/bgBlue fill at the computed size.
            original = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            original.eraseColor(Color.rgb(bgRed, bgGreen, bgBlue));
        }

        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // backgroundMode2 0 draws fully opaque. Any other value uses opacity, which is a Paint
        // alpha from 0 to 255.
        if (backgroundMode2 == 0) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(opacity);
        }
        Canvas canvas = new Canvas(result);
        // Drawn at 0,0 onto a canvas of bitmapWidth x bitmapHeight. Anything beyond those bounds
        // is clipped.
        canvas.drawBitmap(original, 0, 0, paint);
        // Recycled after the draw. Only result leaves this method, so nothing else may hold
        // original.
        original.recycle();
        return result;
    }

    // ---- createCheckBox() ----
    public final CheckBox createCheckBox(int leftPadding, int stringRes, int heightPx) {
        CheckBox checkBox = new CheckBox(this);
        // The drawable is picked by colorMode and isLargeScreen. Four combinations, mirrored in
        // createRadioButton.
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

        // Style 1 adds vertical padding of textSize / 4. For example, textSize 40 gives 10 px
        // above and below.
        if (layoutStyle == 1) {
            int vPad = textSize / 4;
            checkBox.setPadding(leftPadding, vPad, 0, vPad);
        } else {
            checkBox.setPadding(leftPadding, 0, 0, 0);
        }

        checkBox.setText(getResources().getString(stringRes));
        // heightPx is a text size in raw pixels, not sp, so system font scaling does not change
        // it.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightPx);
        checkBox.setTextColor(getResources().getColor(R.color.col_menu_text));
        checkBox.setBackgroundColor(getResources().getColor(R.color.col_menu_text_fon));
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        return checkBox;
    }

    // ---- createColoredLayout() ----
    public final FrameLayout createColoredLayout(int width, int height, int colorRes) {
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(getResources().getColor(colorRes));
        return layout;
    }

    // ---- createBannerView() ----
    public final ImageView createBannerView() {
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
                // Prefers the resolver from package com.android.vending and targets it explicitly.
                // If none matches, the unbound intent below lets the system choose.
                for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
                    if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ActivityInfo info = resolveInfo.activityInfo;
                        ComponentName componentName = new ComponentName(
                                info.applicationInfo.packageName, info.name);
                        // NEW_TASK with RESET_TASK_IF_NEEDED and CLEAR_TOP brings up the target's
                        // task in a clean state instead of stacking onto it.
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
        SeekBar seekBar = new SeekBar(this);
        seekBar.getProgressDrawable().setColorFilter(
                getResources().getColor(trackColorRes),
                PorterDuff.Mode.SRC_ATOP);
        // The range is 0 to 255, the same as a colour alpha channel. setProgress clamps values
        // outside it.
        seekBar.setMax(255);

        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        // The thumb is a circle whose diameter equals the bar height.
        thumb.setIntrinsicHeight(height);
        thumb.setIntrinsicWidth(height);
        // SRC_ATOP tints only the opaque pixels, so the track and thumb keep their shapes.
        thumb.setColorFilter(
                getResources().getColor(thumbColorRes),
                PorterDuff.Mode.SRC_ATOP);

        seekBar.setThumb(thumb);
        seekBar.setProgress(progress);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return seekBar;
    }
}
