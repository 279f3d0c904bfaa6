package de.gallafen.stencilart;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import app.listeners.AlphaToggleListener;
import listeners.BackgroundColorClickListener;
import listeners.BackgroundPatternClickListener;
import listeners.BackgroundSpacingListener;
import app.listeners.BackgroundTabClickListener;
import app.listeners.ColorModeChangeListener;
import app.listeners.ColorPanelListener;
import app.listeners.DisplayRadioListener;
import app.listeners.FilterPanelClickListener;
import app.listeners.FilterPanelOpenListener;
import app.listeners.FlagACheckedListener;
import app.listeners.FlagBCheckedListener;
import app.listeners.FontPanelClickListener;
import app.listeners.FontSizeDialogClickListener;
import listeners.FrameColorClickListener;
import app.listeners.ModeDClickListener;
import app.listeners.ModeEClickListener;
import app.listeners.ModeFClickListener;
import app.listeners.ModeIClickListener;
import app.listeners.ModeOneRadioListener;
import app.listeners.ModeRadioListener;
import app.listeners.ModeRadioListener2;
import app.listeners.ModeRadioListener3;
import app.listeners.ModeTwoRadioListener;
import app.listeners.OpenStampActivityClickListener;
import app.listeners.OpenStampActivityListener;
import app.listeners.OpenStampClickListener;
import app.listeners.PanelOneClickListener;
import app.listeners.PanelThreeClickListener;
import app.listeners.PanelTwoClickListener;
import listeners.PatternSpacingListener;
import app.listeners.PositionChangeListener;
import app.listeners.RadioGroupSelectListener;
import app.listeners.RefreshAndDappClickListener;
import app.listeners.RefreshPreviewListener;
import app.listeners.ResetWorkClickListener;
import app.listeners.SecondToggleCheckListener;
import app.listeners.SelectWidthModeListener;
import app.listeners.ShapeCheckedListener;
import app.listeners.ShapeRadioListener;
import app.listeners.ShowDrawPanelListener;
import app.listeners.ShowPanelDListener;
import app.listeners.ShowPanelFListener;
import app.listeners.ShowPanelGListener;
import app.listeners.ShowPanelHListener;
import app.listeners.ShowPanelIListener;
import app.listeners.ShowWorkPanelClickListener;
import app.listeners.StampActivityLauncher;
import app.listeners.StampOpenClickListener;
import app.listeners.StoragePermissionClickListener;
import listeners.TextAlternateCheckedListener;
import listeners.TextColorClickListener;
import app.listeners.TextEditPanelClickListener;
import app.listeners.TextSizeModeChangeListener;
import app.listeners.ToggleCheckListener;
import app.listeners.ToggleCheckedListener;
import app.listeners.WorkSectionDClickListener;
import app.listeners.WorkSectionEClickListener;
import app.listeners.WorkSectionFAltClickListener;
import app.listeners.WorkSectionFClickListener;
import app.listeners.WorkTabClickListener;
import app.listeners.WorkTabFlagClickListener;

/**
 * Main screen activity. buildToolbar creates the top bar with four buttons. Each button swaps the
 * content of contentFrame and bottomBarContainer for a menu panel, then records the panel in
 * screenState. All panels are rebuilt from the public fields on every open, so they always show
 * the values stored at that moment.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index 0 to 4 into the size group of the edit panel. No other value is valid there.
     */
    public int backgroundMode;
    public int frameHeight;
    public int barHeight;
    public int layoutStyle;
    /**
     * Used as a pixel size through setTextSize unit 0.
     */
    public int textSize;
    public FrameLayout contentFrame;
    public FrameLayout bottomBarContainer;
    public int savedIndex;
    public int previewDrawable;
    public int deleteIconRes;
    public int savedWidth;
    public int editIconRes;
    public int savedHeight;
    public int addIconRes;
    public int savedColor;
    public int cancelIconResId;
    public String savedPath;
    public String savedName;
    public boolean adsEnabled;
    public boolean backgroundFine;
    public boolean backgroundCentered;
    public boolean foregroundIsImage;
    public boolean darkMode;
    public boolean checkeredMode;
    public boolean fixedCorners;
    public boolean colorMode;
    public int cornerPosition;
    public int captionBackground;
    public int backgroundResId;
    public int filterPosition;
    public String screenState;
    /**
     * blendMode values 0 to 8 match the insert options in order. 1 to 3 and 7 to 8 open a delete
     * confirmation, and each value from 1 to 8 has its own section in the edit panel.
     */
    public int blendMode;
    public int screenWidth;
    /**
     * 0 means no background, 1 means color and 2 means pattern, as pre-checked in the insert
     * panel.
     */
    public int backgroundMode2;
    public int savedCount;
    public int backgroundSpacing;
    /**
     * Base for all spacing. One fiftieth of it gives the gap used in bars and panels.
     */
    public int baseSize;
    /**
     * Shared by all four toolbar buttons for the 500 ms tap guard, measured in elapsedRealtime
     * milliseconds.
     */
    public long lastClickTime = 0L;

    // Builds the top bar with the settings, delete, edit and insert buttons.
    public final FrameLayout buildToolbar() {
        // All toolbar geometry comes from baseSize, barHeight and screenWidth. Take baseSize 1000,
        // barHeight 120 and screenWidth 1080: borderWidth is 20 and iconSize is 100. iconX is then
        // (1080 - 400) / 5 = 136, the equal gap before, between and after the four icons.
        int borderWidth = this.baseSize / 50;
        int iconSize = this.barHeight - borderWidth;
        // Five gaps share the width left over by four icons, and integer division drops the
        // remainder. With a screen 1083 px wide iconX is still 136, and the extra 3 px end up at
        // the right edge. If four icons are wider than the screen, iconX goes negative and the
        // icons overlap.
        int iconX = (this.screenWidth - iconSize * 4) / 5;

        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(this.screenWidth, this.barHeight);
        container.setLayoutParams(containerParams);
        container.setBackgroundResource(this.backgroundResId);
        container.setX(0.0f);
        container.setY(0.0f);

        ImageView imageView1 = new ImageView(this);
        androidx.activity.result.a_2.k(iconSize, iconSize, imageView1);
        imageView1.setImageResource(this.previewDrawable);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // All four toolbar buttons share one lastClickTime. A tap on any of them blocks
                // every other toolbar tap for 500 ms, not just repeats of the same button.
                // elapsedRealtime counts from boot and does not follow wall-clock changes. Because
                // lastClickTime starts at 0, the very first tap passes once the device has been up
                // for more than 500 ms.
                long currentTime = SystemClock.elapsedRealtime();
                // Ignore clicks that follow each other too quickly
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                // The stamp is taken before the panel is built. A second tap that lands during or
                // just after the rebuild is therefore dropped rather than starting another
                // rebuild.
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // The old panel is removed before the new one is built. contentFrame therefore
                // holds only the settings panel once this handler ends.
                MainActivity.this.contentFrame.removeAllViews();
                // Panel metrics with baseSize 1000: spacing is 20, margin is 40 and lineHeight is
                // 5. Below a baseSize of 200, lineHeight becomes 0 and the separator lines vanish.
                // Below 50, the spacers vanish as well.
                int spacing = MainActivity.this.baseSize / 50;
                int margin = spacing + spacing;
                int lineHeight = spacing / 4;
                // The scroll area fills the space between the top line under the title and the
                // bottom line. With frameHeight 1500 and barHeight 120 it is 1500 - 120 - 5 - 5 =
                // 1370 px tall. It starts at y 125 and ends at 1495, where the bottom line begins.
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
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as raw pixels and is
                // not scaled by density or font settings.
                titleTextView.setTextSize(0, (float) MainActivity.this.textSize);
                // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with
                // CENTER_VERTICAL (16).
                titleTextView.setGravity(17);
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
                // -2 is WRAP_CONTENT. The column grows with its rows, and the ScrollView scrolls
                // once that height is greater than scrollHeight.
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
                // The listener is attached before any button is checked, so the setChecked call
                // below already reaches ModeRadioListener once while the panel is being built,
                // carrying the option that is already stored. Every group and check box in these
                // panels follows the same order, so their listeners must accept being handed the
                // current value again.
                colorGroup.setOnCheckedChangeListener(new ModeRadioListener(MainActivity.this));
                colorGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_seekbar, MainActivity.this.textSize));
                colorGroup.addView(MainActivity.this.createRadioButton(margin, R.string.str_set_farbpalette, MainActivity.this.textSize));

                // adsEnabled true checks the first option (str_set_seekbar). False checks the
                // second (str_set_farbpalette).
                if (MainActivity.this.adsEnabled) {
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

                // layoutStyle 1 selects the first button and 2 the second. Any other value,
                // including 0 or 3, falls through to the third.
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

                // cornerPosition 1 to 3 map to buttons 0 to 2. Every other value, including 0,
                // selects the last button (str_set_unten_links).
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
                // Placed at frameHeight - lineHeight, so the bottom line covers the last
                // lineHeight pixels of the panel and lines up with the end of the scroll area.
                bottomLine.setY((float) (MainActivity.this.frameHeight - lineHeight));
                menuPanel.addView(bottomLine);

                MainActivity.this.contentFrame.addView(menuPanel);

                // Bottom Bar
                MainActivity.this.bottomBarContainer.removeAllViews();
                // The bottom bar repeats the toolbar sizing. With barHeight 120 and baseSize 1000
                // the single button is 100 px square.
                int bottomSpacing = MainActivity.this.baseSize / 50;
                int bottomIconSize = MainActivity.this.barHeight - bottomSpacing;
                FrameLayout bottomBar = new FrameLayout(MainActivity.this);
                FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                bottomBar.setLayoutParams(bottomBarParams);
                bottomBar.setBackgroundResource(MainActivity.this.backgroundResId);
                bottomBar.setX(0.0f);
                bottomBar.setY(0.0f);

                ImageView cancelButton = new ImageView(MainActivity.this);
                androidx.activity.result.a_2.k(bottomIconSize, bottomIconSize, cancelButton);
                cancelButton.setImageResource(MainActivity.this.cancelIconResId);
                cancelButton.setOnClickListener(new BackgroundTabClickListener(MainActivity.this));
                // Horizontally centered: (1080 - 100) / 2 = 490.
                cancelButton.setX((float) ((MainActivity.this.screenWidth - bottomIconSize) / 2));
                cancelButton.setY((float) ((MainActivity.this.barHeight - bottomIconSize) / 2));
                bottomBar.addView(cancelButton);

                MainActivity.this.bottomBarContainer.addView(bottomBar);
                // The state tag is written only after both containers hold their new views.
                MainActivity.this.screenState = "dset";
            }
        });
        imageView1.setX((float) iconX);
        // Centers the icon vertically in the bar: (120 - 100) / 2 = 10. When the difference is
        // odd, the truncated half leaves one pixel more below the icon than above it.
        imageView1.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView1);

        // ImageView 2
        ImageView imageView2 = new ImageView(this);
        androidx.activity.result.a_2.k(iconSize, iconSize, imageView2);
        imageView2.setImageResource(this.deleteIconRes);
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
                    MainActivity.this.contentFrame.addView(MainActivity.this.buildDeletePanel());
                    MainActivity.this.bottomBarContainer.removeAllViews();
                    MainActivity.this.bottomBarContainer.addView(MainActivity.this.buildMainBar());
                    MainActivity.this.screenState = "dloeschenanfrage";
                } else if ((MainActivity.this.blendMode > 6) & (MainActivity.this.blendMode < 9)) {
                    MainActivity.this.contentFrame.removeAllViews();
                    MainActivity.this.contentFrame.addView(MainActivity.this.buildDeletePanel());
                    MainActivity.this.bottomBarContainer.removeAllViews();
                    MainActivity.this.bottomBarContainer.addView(MainActivity.this.buildMainBar());
                    MainActivity.this.screenState = "dloeschenanfrage";
                } else {
                    // Every blendMode outside 1 to 3 and 7 to 8 goes straight to
                    // checkStoragePermission instead of opening the confirmation panel. That
                    // includes 0, 4 to 6 and any out-of-range value.
                    MainActivity.checkStoragePermission(MainActivity.this);
                }
            }
        });
        // Slot n, counted from 0, sits at n * iconSize + (n + 1) * iconX. With the numbers above
        // the four icons start at 136, 372, 608 and 844. The last one ends at 944, which leaves a
        // gap of 136 before 1080.
        imageView2.setX((float) (iconX + iconSize + iconX));
        imageView2.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView2);

        // ImageView 3
        ImageView imageView3 = new ImageView(this);
        androidx.activity.result.a_2.k(iconSize, iconSize, imageView3);
        imageView3.setImageResource(this.editIconRes);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // Same spacing rules as the settings panel: spacing is baseSize / 50, margin is
                // twice that, and lineHeight is a quarter of spacing.
                MainActivity.this.contentFrame.removeAllViews();
                int spacing = MainActivity.this.baseSize / 50;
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
                headerLable.setTextSize(0, (float) MainActivity.this.textSize);
                headerLable.setGravity(17);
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
                // Scroll height: frameHeight minus the title bar and the two separator lines. With
                // 1500, 120 and 5 that is 1500 - 120 - 5 - 5 = 1370.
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
                // baseSize, unlike lineHeight above.
                int dividerHeight = MainActivity.this.dpToPx(1);
                // blendMode selects which object section is shown, one branch each for 1 to 8. For
                // 0 or any other value no object section is added, and the panel starts with the
                // size, background and foreground sections.
                if (MainActivity.this.blendMode == 1) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_stamp, MainActivity.this.textSize));
                    TextView label1 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_stamp, MainActivity.this.textSize);
                    label1.setOnClickListener(new OpenStampActivityListener(MainActivity.this));
                    keyHolderLayout.addView(label1);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label2 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label2.setOnClickListener(new ShowPanelDListener(MainActivity.this));
                    keyHolderLayout.addView(label2);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem = new FrameLayout(MainActivity.this);
                    // -2 by -2 is WRAP_CONTENT in both directions. The left margin and the left
                    // padding both indent the check box row, so it is moved further in than the
                    // plain text labels.
                    FrameLayout.MarginLayoutParams menuItemLayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItemLayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem.setLayoutParams(menuItemLayoutParams);
                    menuItem.setPadding(margin, 0, 0, 0);
                    CheckBox checkBox = MainActivity.this.createCheckBox(margin, R.string.str_edit_invert, MainActivity.this.textSize);
                    // The listener is set before setChecked, so ToggleCheckListener fires during
                    // the build only when darkMode is true. When the flag is false setChecked is
                    // never called and the listener is not invoked at all.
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
                    // Each blendMode attaches its own listener class to the three position
                    // buttons. All of these groups are pre-checked from the shared filterPosition
                    // field: 1 selects the first button, 2 the second, and anything else the
                    // third.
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
                    // Same mapping from filterPosition as in blendMode 1, but with
                    // ModeOneRadioListener attached.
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
                    // Same mapping again, with ModeRadioListener3 attached.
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
                    // Frame modes 4 and 6 add no position group and no trailing divider after
                    // their last entry.
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_rahme, MainActivity.this.textSize));
                    TextView label13 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_rahme, MainActivity.this.textSize);
                    label13.setOnClickListener(new ShowDrawPanelListener(MainActivity.this));
                    keyHolderLayout.addView(label13);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label14 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label14.setOnClickListener(new FrameColorClickListener(MainActivity.this));
                    keyHolderLayout.addView(label14);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label15 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label15.setOnClickListener(new ModeEClickListener(MainActivity.this));
                    keyHolderLayout.addView(label15);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label16 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label16.setOnClickListener(new ModeFClickListener(MainActivity.this));
                    keyHolderLayout.addView(label16);
                } else if (MainActivity.this.blendMode == 5) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_rahme_zwei, MainActivity.this.textSize));
                    TextView label17 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_rahme, MainActivity.this.textSize);
                    label17.setOnClickListener(new StampActivityLauncher(MainActivity.this));
                    keyHolderLayout.addView(label17);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label18 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe_eins, MainActivity.this.textSize);
                    label18.setOnClickListener(new ModeDClickListener(MainActivity.this));
                    keyHolderLayout.addView(label18);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label19 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe_zwei, MainActivity.this.textSize);
                    label19.setOnClickListener(new ShowPanelGListener(MainActivity.this));
                    keyHolderLayout.addView(label19);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label20 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_anzahl, MainActivity.this.textSize);
                    label20.setOnClickListener(new ShowPanelHListener(MainActivity.this));
                    keyHolderLayout.addView(label20);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    FrameLayout menuItem3 = new FrameLayout(MainActivity.this);
                    FrameLayout.MarginLayoutParams menuItem3LayoutParams = new FrameLayout.LayoutParams(-2, -2);
                    menuItem3LayoutParams.setMargins(margin, 0, 0, 0);
                    menuItem3.setLayoutParams(menuItem3LayoutParams);
                    menuItem3.setPadding(margin, 0, 0, 0);
                    // fixedCorners is the only field that pre-checks this box. The box appears
                    // only for blendMode 5.
                    CheckBox checkBox3 = MainActivity.this.createCheckBox(margin, R.string.str_edit_rahme_ecken_fest, MainActivity.this.textSize);
                    checkBox3.setOnCheckedChangeListener(new ShapeCheckedListener(MainActivity.this));
                    if (MainActivity.this.fixedCorners) {
                        checkBox3.setChecked(true);
                    }
                    menuItem3.addView(checkBox3);
                    keyHolderLayout.addView(menuItem3);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    TextView label21 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                    label21.setOnClickListener(new ShowPanelFListener(MainActivity.this));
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
                    label27.setOnClickListener(new TextColorClickListener(MainActivity.this));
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
                    checkBox5.setOnCheckedChangeListener(new TextAlternateCheckedListener(MainActivity.this));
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
                    // The middle option reads str_position_text in this mode instead of
                    // str_edit_filtermitte. The index mapping from filterPosition stays the same.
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

                // The size group appears only when the foreground is not an image.
                if (!MainActivity.this.foregroundIsImage) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_edit_groesse, MainActivity.this.textSize));
                    // backgroundMode is used directly as a child index. It must lie between 0 and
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
                    ((RadioButton) keyGroupRadio5.getChildAt(MainActivity.this.backgroundMode)).setChecked(true);
                    keyHolderLayout.addView(keyGroupRadio5);
                }

                // backgroundMode2 1 shows the color entry and spacing group, and 2 shows the
                // pattern entry, spacing group and two check boxes. 0 or any other value adds no
                // background section. The last branch ends without a divider after its second
                // check box.
                if (MainActivity.this.backgroundMode2 == 1) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_hintergrund, MainActivity.this.textSize));
                    TextView label32 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label32.setOnClickListener(new BackgroundColorClickListener(MainActivity.this));
                    keyHolderLayout.addView(label32);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    RadioGroup keyGroupRadio6 = new RadioGroup(MainActivity.this);
                    keyGroupRadio6.setPadding(margin, 0, 0, 0);
                    keyGroupRadio6.setOnCheckedChangeListener(new BackgroundSpacingListener(MainActivity.this));
                    keyGroupRadio6.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_ohne, MainActivity.this.textSize));
                    keyGroupRadio6.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_klein, MainActivity.this.textSize));
                    keyGroupRadio6.addView(MainActivity.this.createRadioButton(margin, R.string.str_edit_hintergrund_abstand_gross, MainActivity.this.textSize));
                    // backgroundSpacing 0 and 1 select the first two buttons. Every other value
                    // selects the third.
                    if (MainActivity.this.backgroundSpacing == 0) {
                        ((RadioButton) keyGroupRadio6.getChildAt(0)).setChecked(true);
                    } else if (MainActivity.this.backgroundSpacing == 1) {
                        ((RadioButton) keyGroupRadio6.getChildAt(1)).setChecked(true);
                    } else {
                        ((RadioButton) keyGroupRadio6.getChildAt(2)).setChecked(true);
                    }
                    keyHolderLayout.addView(keyGroupRadio6);
                } else if (MainActivity.this.backgroundMode2 == 2) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_hintergrund, MainActivity.this.textSize));
                    TextView label33 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_muster, MainActivity.this.textSize);
                    label33.setOnClickListener(new BackgroundPatternClickListener(MainActivity.this));
                    keyHolderLayout.addView(label33);
                    keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                    RadioGroup keyGroupRadio7 = new RadioGroup(MainActivity.this);
                    keyGroupRadio7.setPadding(margin, 0, 0, 0);
                    keyGroupRadio7.setOnCheckedChangeListener(new PatternSpacingListener(MainActivity.this));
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
                    checkBox6.setOnCheckedChangeListener(new FlagACheckedListener(MainActivity.this));
                    // backgroundFine and backgroundCentered each pre-check one of the two pattern
                    // boxes. The boxes appear only when backgroundMode2 is 2.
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
                    checkBox7.setOnCheckedChangeListener(new FlagBCheckedListener(MainActivity.this));
                    if (MainActivity.this.backgroundCentered) {
                        checkBox7.setChecked(true);
                    }
                    menuItem7.addView(checkBox7);
                    keyHolderLayout.addView(menuItem7);
                }

                if (MainActivity.this.foregroundIsImage) {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_vordergrund, MainActivity.this.textSize));
                    TextView label34 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_bild, MainActivity.this.textSize);
                    label34.setOnClickListener(new StoragePermissionClickListener(MainActivity.this));
                    keyHolderLayout.addView(label34);
                    // The alpha entry for the foreground is added only when some background mode
                    // is set. The same rule holds for both foreground kinds.
                    if (MainActivity.this.backgroundMode2 > 0) {
                        keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                        TextView label35 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                        label35.setOnClickListener(new ModeIClickListener(MainActivity.this));
                        keyHolderLayout.addView(label35);
                    }
                } else {
                    keyHolderLayout.addView(MainActivity.this.createMenuHeader(margin, R.string.str_vordergrund, MainActivity.this.textSize));
                    TextView label36 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_farbe, MainActivity.this.textSize);
                    label36.setOnClickListener(new ColorPanelListener(MainActivity.this));
                    keyHolderLayout.addView(label36);
                    if (MainActivity.this.backgroundMode2 > 0) {
                        keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, dividerHeight, R.color.col_linmenu_fon));
                        TextView label37 = MainActivity.this.createMenuLabel(margin, R.string.str_edit_alpha, MainActivity.this.textSize);
                        label37.setOnClickListener(new ShowPanelIListener(MainActivity.this));
                        keyHolderLayout.addView(label37);
                    }
                }

                // final Space
                keyHolderLayout.addView(MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, spacing, R.color.col_menu_text_fon));

                // The column is added to the ScrollView before the ScrollView is added to the
                // panel. A ScrollView accepts only one direct child.
                scrollable.addView(keyHolderLayout);
                panel2.addView(scrollable);
                View editFooter = MainActivity.this.createColoredLayout(MainActivity.this.screenWidth, lineHeight, R.color.col_menu_linie);
                editFooter.setX(0.0f);
                // Bottom line placed at the end of the panel, matching the end of the scroll area
                // at 1495 with the example numbers.
                editFooter.setY((float) (MainActivity.this.frameHeight - lineHeight));
                panel2.addView(editFooter);
                MainActivity.this.contentFrame.addView(panel2);
                MainActivity.this.bottomBarContainer.removeAllViews();
                FrameLayout barwrapper = new FrameLayout(MainActivity.this);
                int margin3 = MainActivity.this.baseSize / 50;
                int iconSize3 = MainActivity.this.barHeight - margin3;
                FrameLayout.LayoutParams barParms = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                barwrapper.setLayoutParams(barParms);
                barwrapper.setBackgroundResource(MainActivity.this.backgroundResId);
                barwrapper.setX(0.0f);
                barwrapper.setY(0.0f);
                ImageView closeButton = new ImageView(MainActivity.this);
                androidx.activity.result.a_2.k(iconSize3, iconSize3, closeButton);
                closeButton.setImageResource(MainActivity.this.cancelIconResId);
                MainActivity mainActivity3 = MainActivity.this;
                closeButton.setOnClickListener(new RefreshPreviewListener(mainActivity3));
                closeButton.setX((float) ((mainActivity3.screenWidth - iconSize3) / 2));
                closeButton.setY((float) ((MainActivity.this.barHeight - iconSize3) / 2));
                barwrapper.addView(closeButton);
                MainActivity.this.bottomBarContainer.addView(barwrapper);
                // State tag set last, after both containers hold the edit views.
                MainActivity.this.screenState = "dedit";
            }
        });
        // Third slot, n = 2: 2 * 100 + 3 * 136 = 608.
        imageView3.setX((float) ((iconSize * 2) + (iconX * 3)));
        imageView3.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView3);

        // ImageView 4
        ImageView imageView4 = new ImageView(this);
        androidx.activity.result.a_2.k(iconSize, iconSize, imageView4);
        imageView4.setImageResource(this.addIconRes);
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - MainActivity.this.lastClickTime < 500) {
                    return;
                }
                MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // Only the insert panel sets a background color on the outer wrapper. Its spacers
                // still use col_menu_text_fon.
                MainActivity.this.contentFrame.removeAllViews();
                int spacing = MainActivity.this.baseSize / 50;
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
                headerText.setTextSize(0, (float) MainActivity.this.textSize);
                headerText.setGravity(17);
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
                // Same scroll height as the other panels: with the example numbers 1500 - 120 - 5
                // - 5 = 1370.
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
                // Button order matches blendMode values 0 to 8, so a checked index equals the mode
                // number. Keep the order when adding or moving entries.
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
                // Only blendMode 0 to 8 checks a button. Any other value leaves the group with
                // nothing checked, and ShapeRadioListener is then not called during the build.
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
                // backgroundMode2 0 selects "none" and 1 selects color. Every other value selects
                // pattern, so an out-of-range value shows up here as pattern.
                if (MainActivity.this.backgroundMode2 == 0) {
                    ((RadioButton) backgroundGroup.getChildAt(0)).setChecked(true);
                } else if (MainActivity.this.backgroundMode2 == 1) {
                    ((RadioButton) backgroundGroup.getChildAt(1)).setChecked(true);
                } else {
                    ((RadioButton) backgroundGroup.getChildAt(2)).setChecked(true);
                }
                linearLayout2.addView(backgroundGroup);
                TextView textView6 = MainActivity.this.createMenuHeader(margin, R.string.str_vordergrund, MainActivity.this.textSize);
                linearLayout2.addView(textView6);
                RadioGroup foregroundGroup = new RadioGroup(MainActivity.this);
                foregroundGroup.setPadding(margin, 0, 0, 0);
                // foregroundIsImage true checks str_bild and false checks str_farbe, so the
                // DisplayRadioListener is always called once during the build.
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
                int frameMargin = MainActivity.this.baseSize / 50;
                int frameSize = MainActivity.this.barHeight - frameMargin;
                FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(MainActivity.this.screenWidth, MainActivity.this.barHeight);
                frameLayout2.setLayoutParams(frameParams2);
                frameLayout2.setBackgroundResource(MainActivity.this.backgroundResId);
                frameLayout2.setX(0.0f);
                frameLayout2.setY(0.0f);
                ImageView imageView5 = new ImageView(MainActivity.this);
                androidx.activity.result.a_2.k(frameSize, frameSize, imageView5);
                imageView5.setImageResource(MainActivity.this.cancelIconResId);
                MainActivity mainActivity3 = MainActivity.this;
                imageView5.setOnClickListener(new RefreshAndDappClickListener(mainActivity3));
                // Centered as in the other bottom bars: (1080 - 100) / 2 = 490 with the example
                // numbers.
                imageView5.setX((float) ((mainActivity3.screenWidth - frameSize) / 2));
                imageView5.setY((float) ((MainActivity.this.barHeight - frameSize) / 2));
                frameLayout2.addView(imageView5);
                MainActivity.this.bottomBarContainer.addView(frameLayout2);
                // State tag set last, after both containers hold the insert views.
                MainActivity.this.screenState = "dplus";
            }
        });
        // Fourth slot, n = 3: 3 * 100 + 4 * 136 = 844.
        imageView4.setX((float) ((iconSize * 3) + (iconX * 4)));
        imageView4.setY((float) ((this.barHeight - iconSize) / 2));
        container.addView(imageView4);

        // The returned bar is not attached to any parent yet, and the caller is expected to add
        // it. Its click handlers replace the contents of contentFrame and bottomBarContainer, so
        // both must be set before the first tap.
        return container;
    }
}
