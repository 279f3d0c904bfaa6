/*
 * Fits the user's text to the bitmap. At most the first five lines are kept as bannerText, and a
 * blank text falls back to "Stencil Art". The widest line sets the largest size that fits in 80%
 * of bitmapWidth. baseTextSize is lowered to that size if it is bigger, then the pattern is
 * rendered and the main toolbar is restored with screenState "dapp".
 */
package app.listeners;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class TextFitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TextFitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        Rect bounds = new Rect();
        Paint paint = new Paint();
        // Size 32 is used only to compare line widths and pick the widest line; the fitting loop
        // below changes the size.
        paint.setTextSize(32f);
        paint.setTypeface(activity.fontTypeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        String[] lines = activity.inputText.getText().toString().split("\n");
        String longest = "";
        String truncated = "";
        if (lines.length > 5) {
            // Keep only the first five lines
            String maxLine = "";
            int maxWidth = 0;
            for (int i = 0; i < 5; i++) {
                String line = lines[i];
                paint.getTextBounds(line, 0, line.length(), bounds);
                float w = paint.measureText(line);
                // The strict comparison keeps the first line when several are equally wide.
                // maxWidth holds the truncated int width.
                if (w > (float) maxWidth) { maxWidth = (int) w; maxLine = line; }
                // remaining reaches 0 only at i = 4, so the fifth line gets no trailing newline.
                // For example, seven lines a to g give "a\nb\nc\nd\ne".
                int remaining = 4 - i;
                if (remaining != 0) truncated = truncated + line + "\n";
                else truncated = truncated + line;
            }
            longest = maxLine;
            activity.bannerText = truncated;
        } else {
            String maxLine = "";
            int maxWidth = 0;
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                paint.getTextBounds(line, 0, line.length(), bounds);
                float w = paint.measureText(line);
                if (w > (float) maxWidth) { maxWidth = (int) w; maxLine = line; }
            }
            longest = maxLine;
            // Here bannerText is the raw text, so it keeps any trailing newlines that split
            // dropped from lines.
            activity.bannerText = activity.inputText.getText().toString();
        }
        // An empty bannerText also counts as all spaces because the loop never runs. A text made
        // of newlines does not, since '\n' is not ' '.
        boolean isAllSpaces = true;
        for (int i = 0; i < activity.bannerText.length(); i++) {
            if (activity.bannerText.charAt(i) != ' ') {
                isAllSpaces = false;
                break;
            }
        }
        if (isAllSpaces) {
            activity.bannerText = "Stencil Art";
            longest = activity.bannerText;
        }
        // Find the largest text size at which the widest line fits into 80% of the bitmap width
        int maxW = activity.bitmapWidth - (int) (0.2f * (float) activity.bitmapWidth);
        int bestSize = 0;
        // Sizes are tried upward from 1 and the loop stops at the first one whose width exceeds
        // maxW. If a size of 61 measures 805 against a maxW of 800, bestSize stops at 61.
        for (int size = 1; size < 5000; size++) {
            paint.setTextSize(size);
            paint.getTextBounds(longest, 0, longest.length(), bounds);
            int w = (int) paint.measureText(longest);
            if (w > maxW) {
                bestSize = size;
                break;
            }
            bestSize = size;
        }
        // The decrement steps back to the last size that fit: 61 becomes 60. If even size 1 is too
        // wide, the result is 0. If no size up to 4999 overflows, as with an empty longest line,
        // it is 4998.
        bestSize--;
        // The limit only ever lowers baseTextSize. A base of 80 drops to 60, while a base of 40
        // stays at 40.
        if (activity.baseTextSize > bestSize) activity.baseTextSize = bestSize;
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
}
