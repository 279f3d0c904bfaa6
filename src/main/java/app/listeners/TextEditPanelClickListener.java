/*
 * Replaces the content area with a text editor panel and the bottom bar with a single centered
 * icon, then sets screenState to "dtext". From top to bottom the panel holds a caption, a divider,
 * a five-line EditText prefilled with bannerText and limited to 80 characters, a hint line, and a
 * closing divider at the bottom edge. The EditText is stored in activity.inputText, so other code
 * reaches the typed text through that field. The icon's click goes to a TextFitClickListener.
 */
package app.listeners;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.Helpers;
import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

public final class TextEditPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TextEditPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        ViewGroup content = activity.contentFrame;
        // With unitSize 1000, margin is 20. The editor is then screenWidth minus 40 wide (1040 for
        // 1080) and 320 tall, and the dividers are 5 tall.
        int margin = activity.unitSize / 50;
        int editWidth = activity.screenWidth - margin - margin;
        int editHeight = margin * 16;
        int lineHeight = margin / 4;

        FrameLayout panel = new FrameLayout(activity);
        panel.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.frameHeight));
        panel.setBackgroundColor(activity.getResources().getColor(R.color.col_menu_text_fon));
        panel.setX(0.0F);
        panel.setY(0.0F);
        TextView caption = new TextView(activity);
        caption.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight));
        caption.setText(activity.getResources().getString(R.string.str_edit_text));
        caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)activity.textSize);
        caption.setGravity(Gravity.CENTER);
        caption.setTypeface(Typeface.DEFAULT_BOLD);
        caption.setBackgroundResource(activity.captionBackground);
        caption.setTextColor(activity.getResources().getColor(R.color.col_menu_caption));
        caption.setX(0.0F);
        caption.setY(0.0F);
        panel.addView(caption);
        View line = activity.createColoredLayout(activity.screenWidth, lineHeight, R.color.col_menu_linie);
        line.setX(0.0F);
        line.setY((float)activity.barHeight);
        panel.addView(line);
        // LengthFilter refuses input past 80 characters. Because setText runs after setFilters, a
        // longer bannerText is cut to its first 80 characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(80)};
        // Each opening of the panel creates a new EditText that replaces the earlier one in
        // inputText.
        activity.inputText = new EditText(activity);
        activity.inputText.setLayoutParams(new FrameLayout.LayoutParams(editWidth, editHeight));
        activity.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)activity.textSize);
        // The multi-line flag together with setLines and setMaxLines keeps the box at five visible
        // lines.
        activity.inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        activity.inputText.setLines(5);
        activity.inputText.setMaxLines(5);
        activity.inputText.setFilters(filters);
        activity.inputText.setText(activity.bannerText);
        activity.inputText.setBackgroundResource(R.drawable.edit_text_fon);
        // Centering leaves one margin on each side: (1080 − 1040) / 2 = 20.
        activity.inputText.setX((float)((activity.screenWidth - editWidth) / 2));
        // The box starts one margin below the top divider, for example y 145 for barHeight 120.
        activity.inputText.setY((float)(activity.barHeight + lineHeight + margin));
        panel.addView(activity.inputText);
        // The hint's pixel size is two margin units, 40 for unitSize 1000, and does not depend on
        // textSize.
        int hintTextSize = (activity.unitSize / 50) * 2;
        TextView hint = new TextView(activity);
        hint.setLayoutParams(new FrameLayout.LayoutParams(editWidth, -2));
        hint.setText(activity.getResources().getString(R.string.str_edit_zeilen));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)hintTextSize);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(activity.getResources().getColor(R.color.col_menu_abbrechen));
        hint.setX((float)((activity.screenWidth - editWidth) / 2));
        // The hint sits one margin below the editor: 145 + 320 + 20 = 485 in the same example.
        hint.setY((float)(activity.barHeight + lineHeight + margin + editHeight + margin));
        panel.addView(hint);
        line = activity.createColoredLayout(activity.screenWidth, lineHeight, R.color.col_menu_linie);
        line.setX(0.0F);
        // The divider's top is lineHeight above the panel bottom, so it ends exactly on the
        // panel's last row.
        line.setY((float)(activity.frameHeight - lineHeight));
        panel.addView(line);
        content.addView(panel);
        activity.bottomBarContainer.removeAllViews();
        ViewGroup bottomBar = activity.bottomBarContainer;
        int bottomMargin = activity.unitSize / 50;
        // With barHeight 120 and unitSize 1000 the icon is a 100 px square, centered at x 490 and
        // y 10 for screenWidth 1080.
        int iconSize = activity.barHeight - bottomMargin;
        FrameLayout bar = new FrameLayout(activity);
        bar.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight));
        bar.setBackgroundResource(activity.backgroundResId);
        bar.setX(0.0F);
        bar.setY(0.0F);
        ImageView icon = new ImageView(activity);
        Helpers.setSize(iconSize, iconSize, icon);
        icon.setImageResource(activity.cancelIconResId);
        icon.setOnClickListener(new TextFitClickListener(activity));
        icon.setX((float)((activity.screenWidth - iconSize) / 2));
        icon.setY((float)((activity.barHeight - iconSize) / 2));
        bar.addView(icon);
        bottomBar.addView(bar);
        activity.screenState = "dtext";
    }
}
