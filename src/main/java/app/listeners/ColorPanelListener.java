/*
 * Turns the bottom bar into a colour picker. contentFrame is reset to hold only leftPanel, the
 * bottom bar container is emptied, and a new full-width FrameLayout is filled in one of two ways:
 * three seek bars seeded from the current foreground colour, or one tappable swatch per palette
 * entry. Every size is derived from barHeight and screenWidth. Swatch taps go to
 * ColorSwatchListener, which reads the colour back from the swatch background. The palette's close
 * button hands control to ShowAppPanelListener. Both modes end with screenState set to "darbeit".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

/**
 * Rebuilds the bottom bar as a colour panel: three RGB sliders when rgbSliderMode is set, otherwise a
 * scrollable palette row.
 */
public final class ColorPanelListener implements View.OnClickListener {
    public final MainActivity activity;

    public ColorPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        // lastClickTime is shared with the activity's other listeners, so a tap accepted anywhere
        // within the last 500 ms blocks this one.
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Clearing first and then re-adding leftPanel leaves it as the only child of contentFrame,
        // whatever was shown there before.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        ViewGroup panel = activity.bottomBarContainer;
        FrameLayout bar;
        if (activity.rgbSliderMode) {
            // RGB sliders
            int gap = activity.barHeight / 5;
            // Integer division makes seekH half of gap: with barHeight 200, gap is 40 and seekH is
            // 20.
            int seekH = gap * 2 / 4;
            int subMargin = activity.screenWidth / 30;
            int btnSize = subMargin * 3;
            // Two button widths are reserved. With screenWidth 1080, subMargin is 36, btnSize is
            // 108 and seekW is 864.
            int seekW = activity.screenWidth - btnSize - btnSize;
            int ty1 = seekH;
            // The slider tops land at ty1, ty1 + gap + ty1 and ty3. For barHeight 200 that gives
            // 20, 80 and 140, each step being gap + 2·seekH = 60.
            int ty3 = activity.barHeight - seekH - gap;

            bar = new FrameLayout(activity);
            bar.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight));
            bar.setBackgroundResource(activity.backgroundResId);
            bar.setX(0f);
            bar.setY(0f);
            // Each slider is created from the current foregroundRed, foregroundGreen or foregroundBlue, so reopening the
            // panel shows the last chosen colour.
            SeekBar seekR = activity.createSeekBar(seekW, gap, activity.foregroundRed,
                    R.color.col_seek_red, R.color.col_seek_thumb_red);
            seekR.setOnSeekBarChangeListener(new RedSeekBarListener(activity));
            seekR.setX(gap);
            seekR.setY(ty1);
            bar.addView(seekR);
            SeekBar seekG = activity.createSeekBar(seekW, gap, activity.foregroundGreen,
                    R.color.col_seek_green, R.color.col_seek_thumb_green);
            seekG.setOnSeekBarChangeListener(new GreenSeekBarListener(activity));
            seekG.setX(gap);
            seekG.setY(ty1 + gap + ty1);
            bar.addView(seekG);
            SeekBar seekB = activity.createSeekBar(seekW, gap, activity.foregroundBlue,
                    R.color.col_seek_blue, R.color.col_seek_thumb_blue);
            seekB.setOnSeekBarChangeListener(new BlueSeekBarListener(activity));
            seekB.setX(gap);
            seekB.setY(ty3);
            bar.addView(seekB);
            ImageView btnClose = new ImageView(activity);
            btnClose.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize));
            btnClose.setImageResource(activity.cancelIconResId);
            btnClose.setOnClickListener(new DappViewAltClickListener(activity));
            // The close button sits one subMargin from the right edge and is centred vertically.
            // With the numbers above, x is 936 and y is (200 − 108) / 2 = 46.
            btnClose.setX((float) (activity.screenWidth - btnSize - subMargin));
            btnClose.setY((float) ((activity.barHeight - btnSize) / 2));
            bar.addView(btnClose);
        } else {
            // Scrollable row of palette swatches between two arrows
            int gap = activity.barHeight / 5;
            int margin = activity.screenWidth / 30;
            int smallGap = margin / 2;
            int btnSize = 3 * margin;
            int swatchSize = gap * 3;
            int arrowW = swatchSize / 3;
            int scrollW = (activity.screenWidth - btnSize) - btnSize;
            // Both arrows narrow the scroll view. With screenWidth 1080 and barHeight 200,
            // swatchSize is 120, arrowW is 40, scrollW is 864 and the scroll width is 784,
            // starting at x = 36 + 40 = 76.
            int scrollContentName = scrollW - arrowW - arrowW;
            bar = new FrameLayout(activity);
            bar.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight));
            bar.setBackgroundResource(activity.backgroundResId);
            bar.setX(0f);
            bar.setY(0f);
            HorizontalScrollView scroll = new HorizontalScrollView(activity);
            scroll.setLayoutParams(new ViewGroup.LayoutParams(scrollContentName, swatchSize));
            scroll.setHorizontalScrollBarEnabled(true);
            scroll.setX((float) (margin + arrowW));
            scroll.setY(gap);
            LinearLayout row = new LinearLayout(activity);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, swatchSize));
            row.setOrientation(LinearLayout.HORIZONTAL);
            // palette.value is cast to int[] on every access, so it must hold an int array of
            // colours. An empty array leaves the scroll row empty.
            for (int i = 0; i < ((int[]) activity.palette.value).length; i++) {
                ImageView swatch = new ImageView(activity);
                swatch.setLayoutParams(new FrameLayout.LayoutParams(swatchSize, swatchSize));
                // The swatch's background is the only place the colour is kept, and it is where
                // ColorSwatchListener reads it back.
                swatch.setBackgroundColor(((int[]) activity.palette.value)[i]);
                swatch.setOnClickListener(new ColorSwatchListener(activity));
                row.addView(swatch);
                // A gap-wide spacer follows every swatch, including the last one.
                ImageView gapView = new ImageView(activity);
                gapView.setLayoutParams(new FrameLayout.LayoutParams(gap, swatchSize));
                row.addView(gapView);
            }
            scroll.addView(row);
            bar.addView(scroll);
            ImageView arrowLeft = new ImageView(activity);
            arrowLeft.setLayoutParams(new FrameLayout.LayoutParams(arrowW, swatchSize));
            arrowLeft.setImageResource(R.drawable.drawable_pfeil_links);
            arrowLeft.setX((float) smallGap);
            arrowLeft.setY(gap);
            bar.addView(arrowLeft);
            ImageView arrowRight = new ImageView(activity);
            arrowRight.setLayoutParams(new FrameLayout.LayoutParams(arrowW, swatchSize));
            arrowRight.setImageResource(R.drawable.drawable_pfeil_rechts);
            // This puts the arrow's right edge smallGap before the close button: 1080 − 108 − 36 −
            // 18 − 40 = 878.
            arrowRight.setX((float) ((activity.screenWidth - btnSize - margin) - smallGap - arrowW));
            arrowRight.setY(gap);
            bar.addView(arrowRight);
            ImageView closeBtn = new ImageView(activity);
            closeBtn.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize));
            closeBtn.setImageResource(activity.cancelIconResId);
            closeBtn.setOnClickListener(new ShowAppPanelListener(activity));
            closeBtn.setX((float) (activity.screenWidth - btnSize - margin));
            closeBtn.setY((float) ((activity.barHeight - btnSize) / 2));
            bar.addView(closeBtn);
        }
        panel.addView(bar);
        // Both modes set "darbeit". The palette close button's ShowAppPanelListener sets it back
        // to "dapp".
        activity.screenState = "darbeit";
    }
}
