/*
 * Builds a one-row bottom bar whose seek bar caps activity.baseTextSize at the largest size where
 * the widest banner line stays inside a width limit, and passes slider changes to
 * MinValueSeekListener. The cap is measured with activity.fontTypeface, so it depends on
 * bannerText, the typeface and bitmapWidth at click time. The cancel button reads the same
 * lastClickTime, so it is debounced against this click.
 */
package app.listeners;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.common.Helpers;
import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

// Click handler that builds a font-size row inside the bottom bar.
// On click: debounces (500 ms), swaps content frame to the left panel, then builds a row
// in activity.bottomBarContainer with:
//  - A SeekBar whose maximum is the largest text size (searched up to 5000) at which the
//    longest banner-text line still fits into 80% of bitmapWidth. activity.baseTextSize is
//    clamped to that maximum. Styled via activity.createSeekBar(..., col_seek_alpha,
//    col_seek_thumb_alpha).
//  - A cancel button (activity.cancelIconResId) wired to DappPanelShowListener, which
//    returns to the main toolbar.
// Sets activity.screenState = "darbeit".
public final class FontSizeDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        ViewGroup container = activity.bottomBarContainer;
        // Seek height is a fifth of barHeight and the margin a thirtieth of screenWidth; for
        // example, barHeight 200 and screenWidth 1080 give 40 and 36.
        int seekHeight = activity.barHeight / 5;
        int margin = activity.screenWidth / 30;
        Rect bounds = new Rect();
        Paint seekPaint = new Paint();
        seekPaint.setTypeface(activity.fontTypeface);
        // Lines are ranked at a fixed size of 32, and the widest line there is taken as the widest
        // at every size.
        seekPaint.setTextSize(32);
        seekPaint.setStyle(Paint.Style.FILL);
        seekPaint.setAntiAlias(true);
        String[] lines = activity.bannerText.split("\n");
        String longestLine = "";
        int longestWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            seekPaint.getTextBounds(line, 0, line.length(), bounds);
            int lineWidth = (int) seekPaint.measureText(line);
            // The strict comparison keeps the first of several equally wide lines. If every line
            // is empty, longestLine stays empty.
            if (lineWidth > longestWidth) {
                longestLine = line;
                longestWidth = lineWidth;
            }
        }
        // The limit is 80% of bitmapWidth with the cut truncated; for example, 1000 gives 800.
        int widthThreshold = activity.bitmapWidth - (int) (0.2f * activity.bitmapWidth);
        int pointSize = 1;
        int size = 1;
        while (true) {
            // Reached only when sizes 1 to 4999 all fit, as with an empty longestLine. size then
            // falls back to 4999, which gives maxProgress 4998.
            if (size >= 5000) {
                size = pointSize;
                break;
            }
            seekPaint.setTextSize(size);
            seekPaint.getTextBounds(longestLine, 0, longestLine.length(), bounds);
            if ((int) seekPaint.measureText(longestLine) > widthThreshold) {
                break;
            }
            pointSize = size;
            size++;
        }
        // size is the first size that overflows, so size - 1 is the largest that fits. For
        // example, if 58 fits and 59 exceeds 800, the result is 58; overflow already at size 1
        // gives 0.
        int maxProgress = size - 1;
        if (activity.baseTextSize > maxProgress) {
            activity.baseTextSize = maxProgress;
        }
        int buttonSize = margin * 3;
        // A slot of three margins is kept on each side; for example, margin 36 gives buttonSize
        // 108 and seekBarWidth 1080 - 216 = 864.
        int seekBarWidth = activity.screenWidth - buttonSize - buttonSize;
        FrameLayout row = new FrameLayout(activity);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight);
        row.setLayoutParams(rowParams);
        row.setBackgroundResource(activity.backgroundResId);
        row.setX(0);
        row.setY(0);
        SeekBar seekBar = activity.createSeekBar(seekBarWidth, seekHeight, activity.baseTextSize, R.color.col_seek_alpha, R.color.col_seek_thumb_alpha);
        // setMax runs before setProgress so the clamped value is not cut to an earlier maximum.
        // The listener is attached afterwards, so this initial value does not reach it.
        seekBar.setMax(maxProgress);
        seekBar.setProgress(activity.baseTextSize);
        seekBar.setOnSeekBarChangeListener(new MinValueSeekListener(activity));
        seekBar.setX(margin);
        seekBar.setY((activity.barHeight - seekHeight) / 2);
        row.addView(seekBar);
        ImageView cancelButton = new ImageView(activity);
        Helpers.setSize(buttonSize, buttonSize, cancelButton);
        cancelButton.setImageResource(activity.cancelIconResId);
        cancelButton.setOnClickListener(new DappPanelShowListener(activity));
        cancelButton.setX(activity.screenWidth - buttonSize - margin);
        cancelButton.setY((activity.barHeight - buttonSize) / 2);
        row.addView(cancelButton);
        container.addView(row);
        activity.screenState = "darbeit";
    }
    public FontSizeDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
