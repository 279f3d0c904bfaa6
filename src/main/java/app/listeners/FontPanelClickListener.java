/*
 * Replaces the content area with a scrollable font chooser and the bottom bar with a single
 * centered icon, then sets screenState to "dtextschrift". The panel stacks, by absolute position,
 * a caption bar, a thin divider, a ScrollView with one radio button per bundled font asset, and a
 * closing divider at the panel's bottom edge. Each button shows the same sample string in its own
 * typeface. The group's FontRadioListener receives the same path array, so a checked index maps
 * back to a file. The button whose path equals chosenName starts checked.
 */
package app.listeners;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.Helpers;
import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

public final class FontPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FontPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        ViewGroup content = activity.contentFrame;
        // All sizes derive from unitSize: with unitSize 1000, margin is 20, padding 40 and the
        // divider height 5.
        int margin = activity.unitSize / 50;
        int padding = margin + margin;
        int lineHeight = margin / 4;
        // The scroll area fills the space between the caption plus top divider and the bottom
        // divider: frameHeight 1500, barHeight 120 and lineHeight 5 give 1370.
        int scrollHeight = activity.frameHeight - activity.barHeight - lineHeight - lineHeight;

        FrameLayout panel = new FrameLayout(activity);
        panel.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.frameHeight));
        panel.setBackgroundColor(activity.getResources().getColor(R.color.col_menu_text_fon));
        panel.setX(0.0F);
        panel.setY(0.0F);
        TextView caption = new TextView(activity);
        caption.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight));
        caption.setText(activity.getResources().getString(R.string.str_edit_font));
        caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSize);
        caption.setGravity(Gravity.CENTER);
        caption.setTypeface(Typeface.DEFAULT_BOLD);
        caption.setBackgroundResource(activity.captionBackground);
        caption.setTextColor(activity.getResources().getColor(R.color.col_menu_caption));
        caption.setX(0.0F);
        caption.setY(0.0F);
        panel.addView(caption);
        View line = activity.createColoredLayout(activity.screenWidth, lineHeight, R.color.col_menu_linie);
        line.setX(0.0F);
        line.setY((float) activity.barHeight);
        panel.addView(line);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, scrollHeight));
        scrollView.setX(0.0F);
        scrollView.setY((float) (activity.barHeight + lineHeight));
        LinearLayout list = new LinearLayout(activity);
        list.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, -2));
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(activity.createColoredLayout(activity.screenWidth, margin, R.color.col_menu_text_fon));
        // The array order is the button order, so index i of the array must match child i of
        // fontGroup for both loops and for FontRadioListener.
        String[] fontFiles = new String[]{"fonts/asket_condensed_extrabold.ttf", "fonts/aurach_bi.ttf", "fonts/blackentina_4f.ttf", "fonts/blogger_sans_bold.ttf", "fonts/boncegro_ff_4f.ttf", "fonts/capsmall.ttf", "fonts/cat_hohenzollern.ttf", "fonts/FiraSans-Ultra.ttf", "fonts/firasans_heavyitalic.ttf", "fonts/foo.ttf", "fonts/fuckingwenhwyfar.ttf", "fonts/galderglynn_titling_bl_it.ttf", "fonts/getvoip_grotesque_italic.ttf", "fonts/incopins_clusters_b.ttf", "fonts/insula.ttf"};
        RadioGroup fontGroup = new RadioGroup(activity);
        fontGroup.setPadding(padding, 0, 0, 0);
        fontGroup.setOnCheckedChangeListener(new FontRadioListener(activity, fontFiles));

        // The bound 15 equals the array length; a path added to the array without raising it gets
        // no button.
        for (int i = 0; i < 15; ++i) {
            String fontFile = fontFiles[i];
            int buttonTextSize = activity.textSize;
            RadioButton button = new RadioButton(activity);
            // Two flags pick the indicator drawable: colorMode chooses the colored set, and
            // isLargeScreen chooses the tablet size over the handset size.
            if (activity.colorMode) {
                if (activity.isLargeScreen()) {
                    button.setButtonDrawable(R.drawable.radiobutton_tablet_selector_farbig);
                } else {
                    button.setButtonDrawable(R.drawable.radiobutton_handy_selector_farbig);
                }
            } else if (activity.isLargeScreen()) {
                button.setButtonDrawable(R.drawable.radiobutton_tablet_selector);
            } else {
                button.setButtonDrawable(R.drawable.radiobutton_handy_selector);
            }

            // Only layoutStyle 1 adds top and bottom padding, a quarter of textSize each, for
            // example 10 px for textSize 40.
            if (activity.layoutStyle == 1) {
                int verticalPadding = activity.textSize / 4;
                button.setPadding(padding, verticalPadding, 0, verticalPadding);
            } else {
                button.setPadding(padding, 0, 0, 0);
            }

            // Each button loads its typeface from its asset path, so a path missing from the
            // assets makes createFromAsset throw here.
            button.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontFile));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            button.setTextColor(activity.getResources().getColor(R.color.col_menu_text));
            button.setBackgroundColor(activity.getResources().getColor(R.color.col_menu_text_fon));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setText(activity.getResources().getString(R.string.str_font_beispiel));
            fontGroup.addView(button);
        }

        // Check the button of the currently chosen font
        for (int i = 0; i < fontGroup.getChildCount(); ++i) {
            // fontGroup has 15 children here, so fontFiles[i] stays in range. If chosenName
            // matches no path, no button is checked. Checking a button fires FontRadioListener,
            // because the listener was attached before this loop.
            if (activity.chosenName.equals(fontFiles[i])) {
                ((RadioButton) fontGroup.getChildAt(i)).setChecked(true);
            }
        }

        list.addView(fontGroup);
        list.addView(activity.createColoredLayout(activity.screenWidth, margin, R.color.col_menu_text_fon));
        scrollView.addView(list);
        panel.addView(scrollView);
        line = activity.createColoredLayout(activity.screenWidth, lineHeight, R.color.col_menu_linie);
        line.setX(0.0F);
        line.setY((float) (activity.frameHeight - lineHeight));
        panel.addView(line);
        content.addView(panel);
        // The bottom bar is rebuilt with one icon whose click goes to an AppTabClickListener.
        activity.bottomBarContainer.removeAllViews();
        ViewGroup bottomBar = activity.bottomBarContainer;
        int bottomMargin = activity.unitSize / 50;
        // The icon is square: barHeight 120 with unitSize 1000 gives 100 px.
        int iconSize = activity.barHeight - bottomMargin;
        FrameLayout bar = new FrameLayout(activity);
        bar.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, activity.barHeight));
        bar.setBackgroundResource(activity.backgroundResId);
        bar.setX(0.0F);
        bar.setY(0.0F);
        ImageView icon = new ImageView(activity);
        Helpers.setSize(iconSize, iconSize, icon);
        icon.setImageResource(activity.cancelIconResId);
        icon.setOnClickListener(new AppTabClickListener(activity));
        // With screenWidth 1080 and iconSize 100, the icon is centered at x 490 and y 10.
        icon.setX((float) ((activity.screenWidth - iconSize) / 2));
        icon.setY((float) ((activity.barHeight - iconSize) / 2));
        bar.addView(icon);
        bottomBar.addView(bar);
        activity.screenState = "dtextschrift";
    }
}
