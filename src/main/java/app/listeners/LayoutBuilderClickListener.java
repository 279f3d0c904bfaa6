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

// Öffnet und schaltet den aufbauen Button
public final class LayoutBuilderClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public LayoutBuilderClickListener(MainActivity ma) {
        activity = ma;
    }

    /**
     * Swaps in the draw strip: the left panel goes into contentFrame and a new strip goes into the
     * bottom bar. lastClickTime lives on the activity, so a click here within 500 ms of a click on
     * any other listener using it is ignored.
     */
    @Override
    public final void onClick(View aufbauen) {
        // Wenn Button-Druck weniger als halbe Sekunde her ist - verlasse Methode
        if(SystemClock.elapsedRealtime()- activity.lastClickTime < 500) { return; }

        // Sonst Button-Druck jetzt
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // contentFrame is emptied first so that leftPanel, if it is already a child here, is
        // detached before it is added again; Android throws when a view that still has a parent is
        // added.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);

        // The bar is cleared so the new strip replaces the old content instead of stacking on it.
        activity.bottomBarContainer.removeAllViews();

        // ===============================
        // Ermittle gemeinsame Einheit, von der dann Dimensionen abgeleitet weren
        // HIN ZU DRAW-SCREEN - oberer REGLER
        // ===============================
        final FrameLayout ll_aufbadraw;
        // Integer division throughout. With barHeight 100 and screenWidth 1080: einheit 20,
        // abstand_oben_regler 40/4 = 10, breite_alles 1080/30*3 = 108, breite_regler 1080-216 =
        // 864.
        final int einheit = activity.barHeight / 5;
        // Linker Abstand des Reglers von links bis dahin, wo der Regler anfängt
        final int abstand_links = einheit;
        // Abstand des Reglers etwa in der Mitte der Leiste vertikal
        final int abstand_oben_regler = (einheit + einheit) / 4;
        // Breite des Leerraums links und rechts neben dem Regler
        // Gesamte Breite ist volle Bildschirmbreite geteilt durch 30, mal 3.
        // Dieser Balken-Streifen ist also ein Zehntel der Schirmbreite.
        final int breite_alles = activity.screenWidth / 30 * 3;
        // Rest der Breite, wo man wirklich auf der Leiste mit dem Finger wischen kann
        final int breite_regler = activity.screenWidth-breite_alles-breite_alles;

        // Entweder Farbregler (Rot, Grün, Blau) oder Farbpalette in der Buttonleiste
        if(activity.rgbSliderMode)
        {
            // With rgbSliderMode the strip holds three colour seek bars and a close button; otherwise
            // it holds a scrollable palette with arrows.
            ll_aufbadraw = new FrameLayout(activity);
            final FrameLayout.LayoutParams params_ll_aufbadraw = new FrameLayout.LayoutParams(
                    activity.screenWidth, // Layoutbreite
                    activity.barHeight);       // Layouthoehe
            ll_aufbadraw.setLayoutParams(params_ll_aufbadraw);
            ll_aufbadraw.setBackgroundResource(activity.backgroundResId);
            ll_aufbadraw.setX(0);
            ll_aufbadraw.setY(0);
            // ROTANTEIL
            final SeekBar sb_rotanteil = activity.createSeekBar(breite_regler, einheit, activity.backgroundRed, R.color.col_seek_red, R.color.col_seek_thumb_red);
            sb_rotanteil.setOnSeekBarChangeListener(new ScaleSeekListener(activity));
            // Links ein Abstand in Höhe des Reglers
            sb_rotanteil.setX(abstand_links);
            // Abstand von oben: eine halbe Einheit
            sb_rotanteil.setY(abstand_oben_regler);
            // Regler in Layout
            ll_aufbadraw.addView(sb_rotanteil);

            // ===============================
            // Grünanteil
            final SeekBar sb_gruenanteil = activity.createSeekBar(breite_regler, einheit, activity.backgroundGreen, R.color.col_seek_green, R.color.col_seek_thumb_green);
            sb_gruenanteil.setOnSeekBarChangeListener(new GreenSeekBarListener2(activity));
            sb_gruenanteil.setX(abstand_links);
            // With einheit 20 and barHeight 100, red spans 10–30, green 40–60 and blue 70–90. The
            // gaps are only even when barHeight is a multiple of 5.
            sb_gruenanteil.setY(abstand_oben_regler + einheit + abstand_oben_regler);
            ll_aufbadraw.addView(sb_gruenanteil);

            // ===============================
            // Blauanteil
            final SeekBar sb_blauanteil = activity.createSeekBar(breite_regler, einheit, activity.backgroundBlue, R.color.col_seek_blue, R.color.col_seek_thumb_blue);
            sb_blauanteil.setOnSeekBarChangeListener(new BlueSeekBarListener2(activity));
            sb_blauanteil.setX(abstand_links);
            // Abstand von unten wie der obere Abstand
            sb_blauanteil.setY(activity.barHeight - abstand_oben_regler - einheit);
            ll_aufbadraw.addView(sb_blauanteil);

            // ===============================
            // Knopf im rechten Bereich
            final ImageView img_knopf;
            final int kreuzgroesse = breite_alles;
            final int abstand_btn_rand = activity.screenWidth / 30;

            img_knopf = new ImageView(activity);
            final FrameLayout.LayoutParams params_btn = new FrameLayout.LayoutParams(
                    kreuzgroesse,  // Layoutbreite
                    kreuzgroesse); // Layouthoehe
            img_knopf.setLayoutParams(params_btn);
            img_knopf.setImageResource(activity.cancelIconResId);
            // The close button brings the main toolbar back through ShowAppPanelListener2.
            img_knopf.setOnClickListener(new ShowAppPanelListener2(activity));
            // The right edge keeps screenWidth/30 from the screen edge: 1080-108-36 = 936. That
            // clears the bars, which end at 20+864 = 884.
            img_knopf.setX((activity.screenWidth - kreuzgroesse) - abstand_btn_rand);
            // Vertikal in der Leiste zentriert
            img_knopf.setY((activity.barHeight - kreuzgroesse) / 2);
            ll_aufbadraw.addView(img_knopf);
        }
        else
        {
            // ===============================
            // Ermittle detaillierte Dimensionen für die Leiste mit den Farben, die einem zur Wahl stehen
            final int abstand_oben = einheit;
            // With screenWidth 1080 and einheit 20: abstand_seiten 36, abstand_zwischen_farben 18,
            // kreuzbreite 108, kreuzhoehe 60, pfeilbreite 20, pfeilhoehe 60.
            final int abstand_seiten = activity.screenWidth / 30;
            final int abstand_zwischen_farben = abstand_seiten / 2;
            final int kreuzbreite = abstand_seiten * 3;
            final int kreuzhoehe = einheit * 3;
            final int pfeilbreite = kreuzhoehe / 3;
            final int pfeilhoehe = kreuzhoehe;

            // Erstelle Container für den grossen Teil der Hauptleiste
            ll_aufbadraw = new FrameLayout(activity);
            final FrameLayout.LayoutParams params_ll_aufbadraw = new FrameLayout.LayoutParams(
                    activity.screenWidth, // Layoutbreite
                    activity.barHeight);       // Layouthoehe
            ll_aufbadraw.setLayoutParams(params_ll_aufbadraw);
            ll_aufbadraw.setBackgroundResource(activity.backgroundResId);
            ll_aufbadraw.setX(0);
            ll_aufbadraw.setY(0);

            final HorizontalScrollView hor_scrollbarpanel = new HorizontalScrollView(activity);
            // Breite des Screens ohne Knopf und Pfeile
            final ViewGroup.LayoutParams params_hor_scrollbarpanel = new ViewGroup.LayoutParams(
                    activity.screenWidth - kreuzbreite - kreuzbreite - pfeilbreite - pfeilbreite, // Layoutbreite
                    kreuzhoehe);             // Layouthoehe
            hor_scrollbarpanel.setLayoutParams(params_hor_scrollbarpanel);
            hor_scrollbarpanel.setHorizontalScrollBarEnabled(true);
            // With the numbers above the panel is 824 wide and spans 56–880. It sits between the
            // left arrow (18–38) and the right arrow (898–918).
            hor_scrollbarpanel.setX(abstand_seiten+pfeilbreite);
            hor_scrollbarpanel.setY(abstand_oben);

            // Zu diesem Panel wird benötigt einen LinearLayout *innerhalb* des HorizontalScrollview
            // innerhalb diesem sind all die Icons
            final LinearLayout ll_horscroll = new LinearLayout(activity);
            // Höhe wichtig, nicht Breite. Breite muss "wrap_content" sein.
            final LinearLayout.LayoutParams params_ll_horscroll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    kreuzhoehe);
            // The row must be allowed to grow wider than the viewport; only then can the
            // HorizontalScrollView scroll.
            ll_horscroll.setLayoutParams(params_ll_horscroll);
            // Die dazu benötigte Orientierung ist horizontal
            ll_horscroll.setOrientation(LinearLayout.HORIZONTAL);

            // One swatch and one spacer per colour, so the last swatch also gets a trailing
            // spacer. An empty array gives an empty row, and a colors value that is not int[]
            // throws ClassCastException.
            for(int i = 0; i<((int[]) activity.palette.value).length; i++)
            {
                final ImageView img_farbe = new ImageView(activity);
                final LinearLayout.LayoutParams params_farbe = new LinearLayout.LayoutParams(
                        kreuzhoehe, // Layoutbreite gleich Layouthöhe, damit auch gequadrat
                        kreuzhoehe);// Layouthoehe
                // ColorSwatchListener2 reads the colour back from the background as a
                // ColorDrawable, so the colour must stay set with setBackgroundColor.
                img_farbe.setLayoutParams(params_farbe);
                // palette.value sind die ermittelten Farben. Siehe MainActivity
                img_farbe.setBackgroundColor(((int[]) activity.palette.value)[i]);
                // Listener für diese Farben
                img_farbe.setOnClickListener(new ColorSwatchListener2(activity));
                ll_horscroll.addView(img_farbe);

                // Spacer zwischen den Farben
                // NICHT DASSELBE WIE OBEN
                final ImageView img_spacerview = new ImageView(activity);
                // Spacer width is half the gap: 18/2 = 9 px at screen width 1080.
                final FrameLayout.LayoutParams params_spacerview = new FrameLayout.LayoutParams(
                        abstand_zwischen_farben / 2,  // Layoutbreite
                        kreuzhoehe); // Layouthoehe
                img_spacerview.setLayoutParams(params_spacerview);
                ll_horscroll.addView(img_spacerview);
            }
            // A HorizontalScrollView accepts only one direct child, so all swatches go through the
            // LinearLayout wrapper.
            hor_scrollbarpanel.addView(ll_horscroll);
            ll_aufbadraw.addView(hor_scrollbarpanel);

            // ===============================
            // Pfeil links
            final ImageView pfeil_links = new ImageView(activity);
            final FrameLayout.LayoutParams params_pfeillinks = new FrameLayout.LayoutParams(
                    pfeilbreite,  // Layoutbreite
                    pfeilhoehe); // Layouthoehe
            pfeil_links.setLayoutParams(params_pfeillinks);
            pfeil_links.setImageResource(R.drawable.drawable_pfeil_links);
            pfeil_links.setX(abstand_zwischen_farben);
            pfeil_links.setY(abstand_oben);
            ll_aufbadraw.addView(pfeil_links);

            // ===============================
            // Pfeil rechts
            final ImageView pfeil_rechts = new ImageView(activity);
            final FrameLayout.LayoutParams params_pfeilrechts = new FrameLayout.LayoutParams(
                    pfeilbreite,  // Layoutbreite
                    pfeilhoehe); // Layouthoehe
            pfeil_rechts.setLayoutParams(params_pfeilrechts);
            pfeil_rechts.setImageResource(R.drawable.drawable_pfeil_rechts);
            pfeil_rechts.setX(((activity.screenWidth - kreuzbreite - abstand_seiten) - abstand_zwischen_farben) - pfeilbreite);
            pfeil_rechts.setY(abstand_oben);
            ll_aufbadraw.addView(pfeil_rechts);

            // ===============================
            // Knopf im rechten Bereich
            final ImageView img_knopf;
            final int kreuzgroesse = kreuzbreite;
            final int abstand_btn_rand = activity.screenWidth / 30;

            img_knopf = new ImageView(activity);
            final FrameLayout.LayoutParams params_btn = new FrameLayout.LayoutParams(
                    kreuzgroesse,  // Layoutbreite
                    kreuzgroesse); // Layouthoehe
            img_knopf.setLayoutParams(params_btn);
            img_knopf.setImageResource(activity.cancelIconResId);
            img_knopf.setOnClickListener(new DappViewClickListener(activity));
            img_knopf.setX((activity.screenWidth - kreuzgroesse) - abstand_btn_rand);
            // Vertikal in der Leiste zentriert
            img_knopf.setY((activity.barHeight - kreuzgroesse) / 2);
            ll_aufbadraw.addView(img_knopf);
        }

        // The bar was cleared at the start, so this strip is its only child.
        activity.bottomBarContainer.addView(ll_aufbadraw);
        // darbeit marks the draw strip state; ShowAppPanelListener2 sets dapp when going back.
        activity.screenState = "darbeit";
    }
}
