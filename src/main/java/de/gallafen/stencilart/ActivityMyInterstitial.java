/*
 * Shows a full-screen promotion for one of several apps or a developer page, with a header band
 * holding a short ad text, a countdown that turns into "X", and a clickable logo, above a large
 * centred image. onCreate reads the ad text, language and rewarded flag from the launching intent,
 * sizes every view from the display's pixel dimensions, and picks the slot to show from a
 * per-language order list kept in the "myinterstitial" SharedPreferences. The order list and
 * language positions are shared fields: onCreate loads and advances them, and CountdownSaver
 * writes them back once the countdown has reached zero. The activity can only be closed, by back
 * press or by tapping the counter, after the counter shows "X"; it then returns the rewarded value
 * as its result code.
 */
package de.gallafen.stencilart;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.Helpers;
import app.listeners.CountdownRunnable;


import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityMyInterstitial extends ComponentActivity {
    public FrameLayout container;
    public ImageView image;
    public TextView counterView;
    /**
     * Taken from the "rewarded" intent extra; 0 gives the short countdown and any other value the
     * long one, and the same number is later passed to setResult as the result code.
     */
    public int rewarded;
    /**
     * Remaining count shown in counterView; CountdownSaver shows it while it is above 0 and
     * switches to "X" and saves state once it is not.
     */
    public int countdown;
    public int initialCount;
    public String adText;           // Werbetext
    public String language;         // language
    /**
     * 0 means no order has been saved yet; onCreate sets it to 1 after building the default order,
     * and CountdownSaver stores it under "intversion".
     */
    public int version = 0;
    /**
     * Slot numbers to show in turn: 1 to 10 for "ru", 1 to 8 for every other language; each number
     * picks an image and target package in the switch in onCreate.
     */
    public ArrayList<Integer> order = new ArrayList<>();
    /**
     * Index into order of the slot to show next for that language; only the current language's
     * position is loaded from preferences, so the other two stay 0 in a given run.
     */
    public int positionRu;
    public int positionDe;
    public int positionEn;
    /**
     * Runnable that refreshes the counter and persists order and positions; it touches views, so
     * it must run on the main thread.
     */
    public CountdownSaver countdownTask = new CountdownSaver();
    /**
     * Slot number picked from order in onCreate; the switch resets it to 1 for unknown numbers,
     * and the logo click uses it to choose between the developer page and a store page.
     */
    public int selectedIndex;
    /**
     * Package name appended to the store URL on logo click; it is set only for slots 2 and above,
     * slot 1 uses a fixed page instead.
     */
    public String targetPackage;

    // Zurück-Taste erst nach Ablauf des Countdowns
    @Override
    public final void onBackPressed() {
        // The counter text "X" is the only sign that the countdown has finished; before that, back
        // presses are ignored, so the ad cannot be skipped.
        if (counterView.getText().toString().equals("X")){
            Intent intent = new Intent();
            setResult(rewarded, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Titel ausblenden
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window requests must come before setContentView, because requestWindowFeature fails
        // once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Bildschirmauflösung aus den Systemeinstellungen bestimmen
        WindowManager wm = getWindowManager();
        Display anzeige = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        anzeige.getMetrics(metrics);
        DisplayMetrics getrennterBereich = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(getrennterBereich);

        // Bildschirm
        int breiteBildschirm = metrics.widthPixels;
        int hoeheBildschirm = metrics.heightPixels;

        // Content-View
        setContentView(R.layout.activity_my_interstitial);

        // Container
        container = findViewById(R.id.fram_my_interstitial);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // System-Navigation-Balken einfärben
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_system_panel_my_interstitial));
        }

        // SharePreferences öffnen
        SharedPreferences data = getSharedPreferences("myinterstitial", 0);

        // Gespeicherte Sprache
        String spracheGespeichert = data.getString("appsprache", "en");

        // Intent
        Intent intent = getIntent();
        adText = intent.getStringExtra("werbung");          // Werbetext
        language = intent.getStringExtra("appsprache");     // language

        // Rewarded oder Interstitial
        rewarded = intent.getIntExtra("rewarded", 0);
        // Interstitial runs 7 counts, any rewarded value runs 18; initialCount keeps the start
        // value.
        if(rewarded == 0){
            countdown = 7;
            initialCount = 7;
        }else {
            countdown = 18;
            initialCount = 18;
        }

        // Höhe der Kopfzeile
        int googleLogoHoehe = hoeheBildschirm / 11;

        // Google-Logo
        double faktorGoogle = 0.95;
        // Header height is 1/11 of the screen; e.g. a 1080x2160 screen gives 196 px, and the logo
        // gets 95 % of that, (int)186.2 = 186 px.
        int googleLogoHoeheLogical = (int)(faktorGoogle * googleLogoHoehe);
        double faktorGoogleBreite = 0.387;
        // Dividing by 0.387 makes the logo about 2.58 times as wide as high: 186 / 0.387 = 480.6,
        // truncated to 480 px.
        int googleLogoBreiteLogical = (int)(googleLogoHoeheLogical / faktorGoogleBreite);

        // Kreis "X"
        double faktorKreisX = 0.6;
        // The counter is a square of 60 % of the header height, e.g. (int)(0.6 * 196) = 117 px.
        int kreisXHoehe = (int)(faktorKreisX * googleLogoHoehe);

        // Rest-Breite
        int restBreite = (breiteBildschirm - googleLogoBreiteLogical);

        // Rand 1/30
        int randLinks = restBreite / 30;
        // Width left beside the logo, e.g. 1080 - 480 = 600, gets margins of 600 / 30 = 20 px each
        // side; the ad text takes half of the remaining 560, i.e. 280 px.
        int randRechts = randLinks;
        int restBreite2 = (restBreite - randLinks - randRechts);

        // Werbetext-Breite
        int werbetextBreite = restBreite2 / 2;

        // Werbetext-Textgröße
        double faktorWerbetext = 0.4;
        // Text sizes are pixel values scaled from the header height: 0.4 * 196 = 78 px for the ad
        // text and 0.5 * 196 = 98 px for the counter.
        int werbetextTextgroesse = (int)(faktorWerbetext * googleLogoHoehe);

        // Textgröße für "X" und Counter
        double faktorCounterX = 0.5;
        int textgroesseCounterX = (int)(faktorCounterX * googleLogoHoehe);

        // Image-Maße
        // Content-Höhe
        int hoeheBildschirmContent = hoeheBildschirm - googleLogoHoehe;

        double imageFaktorH = 0.957;
        // Image keeps a 0.625 width-to-height ratio: with 2160 - 196 = 1964 px of content, height
        // is (int)(0.957 * 1964) = 1879 and width (int)(0.625 * 1879) = 1174.
        int hoehe = (int)(imageFaktorH * hoeheBildschirmContent);

        double imageFaktorB = 0.625;
        int breite = (int)(imageFaktorB * hoehe);

        // Breite darf nicht den Bildschirm überschreiten
        double breiteBildschirmLogicalF = (float) breiteBildschirm;
        int breiteBildschirmLogical = (int)(breiteBildschirmLogicalF * 0.95d);

        // Falls die Breite des Images 95 % der Bildschirmbreite überschreitet, passt sich die Größe entsprechend an
        if (breite > breiteBildschirmLogical){
            // Example: 1174 exceeds 95 % of 1080 (1026), so width becomes 1026 and height is
            // recomputed as (int)(1026 / 0.625) = 1641, keeping the ratio.
            breite =  breiteBildschirmLogical;
            double breite_d = (float) breite;
            hoehe = (int)(breite_d / imageFaktorB);
        }

        // SharePreferences auslesen
        version = data.getInt("intversion", 0);
        // Wenn version == 0, wurden die Werte noch nie gespeichert
        if(version == 0){
            // First run: default order with position 0, which also triggers the shuffle below;
            // version is set to 1 so the next save marks the order as stored.
            fillDefaultOrder();
            version = 1;
        }else {
            // Version ist gespeichert worden
            // Konsistente Daten überprüfen
            if (language.equals(spracheGespeichert)) {
                // Daten sind konsistent

                // Reihenfolge vorbereiten
                order.clear();

                // Reihenfolge wird aus den SharedPreferences ausgelesen
                if (language.equals("ru")) {
                    // Russian
                    positionRu = data.getInt("intposru", 0);
                    // Order is rebuilt from the keys "intw1" onwards, with the slot number as the
                    // second argument; if the loaded position is 0 the order is shuffled again
                    // afterwards, so each full pass through the list gets a new random order.
                    Helpers.addInt(data, "intw1", 1, order);
                    Helpers.addInt(data, "intw2", 2, order);
                    Helpers.addInt(data, "intw3", 3, order);
                    Helpers.addInt(data, "intw4", 4, order);
                    Helpers.addInt(data, "intw5", 5, order);
                    Helpers.addInt(data, "intw6", 6, order);
                    Helpers.addInt(data, "intw7", 7, order);
                    Helpers.addInt(data, "intw8", 8, order);
                    Helpers.addInt(data, "intw9", 9, order);
                    Helpers.addInt(data, "intw10", 10, order);
                } else if (language.equals("de")) {
                    // German
                    positionDe = data.getInt("intposde", 0);
                    // German and English keep only 8 slots, matching the 8 cases in their switches
                    // and the wrap at position > 7 in CountdownSaver.
                    Helpers.addInt(data, "intw1", 1, order);
                    Helpers.addInt(data, "intw2", 2, order);
                    Helpers.addInt(data, "intw3", 3, order);
                    Helpers.addInt(data, "intw4", 4, order);
                    Helpers.addInt(data, "intw5", 5, order);
                    Helpers.addInt(data, "intw6", 6, order);
                    Helpers.addInt(data, "intw7", 7, order);
                    Helpers.addInt(data, "intw8", 8, order);
                }else {
                    // English
                    positionEn = data.getInt("intposen", 0);
                    Helpers.addInt(data, "intw1", 1, order);
                    Helpers.addInt(data, "intw2", 2, order);
                    Helpers.addInt(data, "intw3", 3, order);
                    Helpers.addInt(data, "intw4", 4, order);
                    Helpers.addInt(data, "intw5", 5, order);
                    Helpers.addInt(data, "intw6", 6, order);
                    Helpers.addInt(data, "intw7", 7, order);
                    Helpers.addInt(data, "intw8", 8, order);
                }
            }else {
                // Daten sind inkonsistent
                fillDefaultOrder();
            }
        }

        // Steht die Position der Sprache auf 0 (die anderen werden nicht gelesen), wird zufällig gemischt
        if(positionRu == 0 && positionDe == 0 && positionEn == 0){
            // Reihenfolge shuffeln
            Collections.shuffle(order);
        }

        // Frames
        // Frame 1
        FrameLayout frame1 = new FrameLayout(this);
        // Both frames fill the width and the screen height minus the header; frame1 sits at the
        // top, frame2 is shifted down by the header height, so only the header band of frame1
        // stays uncovered.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(breiteBildschirm, (hoeheBildschirm - googleLogoHoehe));
        frame1.setLayoutParams(layoutParams1);

        frame1.setBackgroundColor(getResources().getColor(R.color.color_fon_my_interstitial_installieren));

        float frame1X = 0f;
        frame1.setX(frame1X);
        float frame1Y = 0f;
        frame1.setY(frame1Y);

        // Frame 2
        FrameLayout frame2 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(breiteBildschirm, (hoeheBildschirm - googleLogoHoehe));
        frame2.setLayoutParams(layoutParams2);

        frame2.setBackgroundColor(getResources().getColor(R.color.color_fon_my_interstitial));

        float frame2X = 0f;
        frame2.setX(frame2X);

        float frame2Y = googleLogoHoehe;
        // Offset of frame2 equals the header height, e.g. 196 px, so the image area starts right
        // under the header.
        frame2.setY(frame2Y);

        // Image

        // Position in der ArrayList einstellen

        if (language.equals("ru")) {
            // Russian
            selectedIndex = order.get(positionRu);
            // Position is advanced now but only persisted when the countdown reaches zero; e.g.
            // position 3 shows order[3] and saves 4.
            ++positionRu;
        } else if (language.equals("de")) {
            // German
            selectedIndex = order.get(positionDe);
            ++positionDe;
        }else {
            // English
            selectedIndex = order.get(positionEn);
            ++positionEn;
        }
        
        image = new ImageView(this);
        Helpers.setSize(breite, hoehe, image);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Image is centred inside frame2, e.g. x = (1080 - 1026) / 2 = 27 and y = (2160 - 196 -
        // 1641) / 2 = 161, using integer division before the float conversion.
        float sx = (breiteBildschirm - breite) / 2;
        image.setX(sx);
        float sy = (hoeheBildschirm - googleLogoHoehe - hoehe) / 2;
        image.setY(sy);

        if (language.equals("ru")) {
            // Russian
            switch (selectedIndex) {
                // Slot 1 sets no targetPackage; the logo click opens the developer page for it
                // instead.
                case 1:
                    // Entwickler-Seite
                    image.setImageResource(R.drawable.elektronik_ru);
                    break;

                case 2:
                    targetPackage = "de.elektronik.randomgeneratorfreeversion";
                    image.setImageResource(R.drawable.random_generator_ru);
                    break;

                case 3:
                    targetPackage = "de.gallafen.stencilart";
                    image.setImageResource(R.drawable.bs_stencil_art_en);
                    break;

                case 4:
                    targetPackage = "de.elektronik.randomgeneratorvollversion";
                    image.setImageResource(R.drawable.my_random_generator_ru);
                    break;

                case 5:
                    targetPackage = "de.elektronik.royalapplegardenthegame";
                    image.setImageResource(R.drawable.royal_apple_garden_ru);
                    break;

                case 6:
                    targetPackage = "de.elektronik.supertextcopierfreeversion";
                    image.setImageResource(R.drawable.my_copier_ru);
                    break;

                case 7:
                    targetPackage = "de.elektronik.hristspiel";
                    image.setImageResource(R.drawable.nebesnaya_kniga_ru);
                    break;

                case 8:
                    targetPackage = "de.elektronik.nebesnayaakademiya";
                    image.setImageResource(R.drawable.nebesnaya_akademiya_ru);
                    break;

                case 9:
                    targetPackage = "de.elektronik.kakstathristianinom";
                    image.setImageResource(R.drawable.kak_stat_christ_ru);
                    break;

                case 10:
                    targetPackage = "de.elektronik.supertextcopierfullversion";
                    image.setImageResource(R.drawable.my_copier_premium_ru);
                    break;

                // Unknown slot numbers fall back to slot 1, so the logo click never needs a
                // targetPackage here.
                default:
                    selectedIndex = 1;
                    image.setImageResource(R.drawable.elektronik_ru);
            }
        } else if (language.equals("de")) {
            // German
            switch (selectedIndex) {
                // German has 8 cases; numbers 9 and 10 would reach the default.
                case 1:
                    // Entwickler-Seite
                    image.setImageResource(R.drawable.elektronik_de);
                    break;

                case 2:
                    targetPackage = "de.elektronik.randomgeneratorfreeversion";
                    image.setImageResource(R.drawable.random_generator_de);
                    break;

                case 3:
                    targetPackage = "de.gallafen.stencilart";
                    image.setImageResource(R.drawable.bs_stencil_art_en);
                    break;

                case 4:
                    targetPackage = "de.elektronik.randomgeneratorvollversion";
                    image.setImageResource(R.drawable.my_random_generator_de);
                    break;

                case 5:
                    targetPackage = "de.elektronik.royalapplegardenthegame";
                    image.setImageResource(R.drawable.royal_apple_garden_de);
                    break;

                case 6:
                    targetPackage = "de.elektronik.supertextcopierfreeversion";
                    image.setImageResource(R.drawable.my_copier_de);
                    break;

                case 7:
                    targetPackage = "de.elektronik.hristspiel";
                    image.setImageResource(R.drawable.nebesnaya_kniga_de);
                    break;

                case 8:
                    targetPackage = "de.elektronik.supertextcopierfullversion";
                    image.setImageResource(R.drawable.my_copier_premium_de);
                    break;

                default:
                    selectedIndex = 1;
                    image.setImageResource(R.drawable.elektronik_de);
            }
        } else {
            // English und alle anderen Sprachen
            switch (selectedIndex) {
                case 1:
                    // Entwickler-Seite
                    image.setImageResource(R.drawable.elektronik_en);
                    break;

                case 2:
                    targetPackage = "de.elektronik.randomgeneratorfreeversion";
                    image.setImageResource(R.drawable.random_generator_en);
                    break;

                case 3:
                    targetPackage = "de.gallafen.stencilart";
                    image.setImageResource(R.drawable.bs_stencil_art_en);
                    break;

                case 4:
                    targetPackage = "de.elektronik.randomgeneratorvollversion";
                    image.setImageResource(R.drawable.my_random_generator_en);
                    break;

                case 5:
                    targetPackage = "de.elektronik.royalapplegardenthegame";
                    image.setImageResource(R.drawable.royal_apple_garden_en);
                    break;

                case 6:
                    targetPackage = "de.elektronik.supertextcopierfreeversion";
                    image.setImageResource(R.drawable.my_copier_en);
                    break;

                case 7:
                    targetPackage = "de.elektronik.hristspiel";
                    image.setImageResource(R.drawable.nebesnaya_kniga_en);
                    break;

                case 8:
                    targetPackage = "de.elektronik.supertextcopierfullversion";
                    image.setImageResource(R.drawable.my_copier_premium_en);
                    break;

                // Same fallback as the other languages: selectedIndex becomes 1 and the developer
                // image is shown.
                default:
                    selectedIndex = 1;
                    image.setImageResource(R.drawable.elektronik_en);
            }
        }

        // Werbetext
        TextView textView = new TextView(this);
        // Text box spans the free width and the counter's height, so it lines up vertically with
        // the counter.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(werbetextBreite, kreisXHoehe);
        textView.setLayoutParams(layoutParams3);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, werbetextTextgroesse);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(adText);
        float tx = randLinks;
        textView.setX(tx);

        // Vertical offset centres the counter-height row in the header, e.g. (196 - 117) / 2 = 39
        // px; the counter reuses it.
        float ty = (googleLogoHoehe - kreisXHoehe) / 2;
        textView.setY(ty);

        // counterView
        counterView = new TextView(this);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(kreisXHoehe, kreisXHoehe);
        counterView.setLayoutParams(layoutParams4);
        counterView.setTextColor(Color.BLACK);
        counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textgroesseCounterX);
        counterView.setTypeface(null, Typeface.BOLD);
        counterView.setGravity(Gravity.CENTER);
        // Counter starts with the full countdown, so the first number is visible before
        // CountdownSaver first runs.
        counterView.setText(Helpers.builder("").append(countdown).toString());

        counterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as onBackPressed: a tap only closes the activity after the counter
                // shows "X".
                if (counterView.getText().toString().equals("X")) {
                    Intent intent = new Intent();
                    setResult(rewarded, intent);
                    finish();
                }
            }
        });

        // Counter sits flush against the right margin, e.g. 1080 - 117 - 20 = 943 px.
        float cx = (float) breiteBildschirm - kreisXHoehe - randRechts;
        counterView.setX(cx);

        counterView.setY(ty);

        // Logo
        ImageView googleLogo = new ImageView(this);
        Helpers.setSize(googleLogoBreiteLogical, googleLogoHoeheLogical, googleLogo);
        // Logo image follows the language like the slot images; any language other than "ru" and
        // "de" uses the English one.
        if (language.equals("ru")) {
            // Russian
            googleLogo.setImageResource(R.drawable.google_logo_ru);
        } else if (language.equals("de")) {
            // German
            googleLogo.setImageResource(R.drawable.google_logo_de);
        } else {
            // English und alle anderen Sprachen
            googleLogo.setImageResource(R.drawable.google_logo_en);
        }
        googleLogo.setScaleType(ImageView.ScaleType.FIT_XY);

        googleLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bei Index 1 die Entwickler-Webseite öffnen
                // Noch nicht weitergeleitet
                boolean weitergeleitet = false;

                // Slot 1, including every unknown slot number, opens the developer page from a
                // string resource; other slots open a store page built from targetPackage.
                if(selectedIndex == 1){
                    // Entwickler-Webseite wird geöffnet
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_link_google_elektronik_seite)));

                    // Intent Fallunterscheidung
                    List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent,0);

                    // Jede Variante einzeln untersuchen
                    for (ResolveInfo ri : apps) {
                        // If an activity from the "com.android.vending" package can handle the
                        // URL, the intent is pinned to that component so no chooser appears.
                        if (ri.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                            ActivityInfo activity = ri.activityInfo;
                            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                            // Flags start the target in its own task and bring an existing
                            // instance to the front instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setComponent(name);
                            startActivity(intent);
                            // Marks the intent as handled so the plain fallback intent below is
                            // not started as well.
                            weitergeleitet = true;
                            break;
                        }
                    }

                    // Nicht weitergeleitet
                    if(!weitergeleitet)
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_link_google_elektronik_seite))));

                }else{
                    // Für beworbene Apps wird die Store-Seite geöffnet
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_link_google_market_details_id) + targetPackage));

                    // Intent Fallunterscheidung
                    List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent,0);

                    // Jede Variante einzeln untersuchen
                    for (ResolveInfo ri : apps) {
                        // Same store-app lookup as for slot 1; the fallback below uses a different
                        // URL prefix resource with the same targetPackage.
                        if (ri.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                            ActivityInfo activity = ri.activityInfo;
                            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setComponent(name);
                            startActivity(intent);
                            weitergeleitet = true;
                            break;
                        }
                    }

                    // Nicht weitergeleitet
                    if(!weitergeleitet)
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_link_google_store_apps_details_id) + targetPackage)));
                }

            }
        });

        // Because the screen width equals restBreite plus the logo width, an x of restBreite / 2
        // centres the logo, e.g. 300 px, spanning 300 to 780.
        float gx = (float) (restBreite / 2);
        googleLogo.setX(gx);

        // Centres the logo vertically in the header, e.g. (196 - 186) / 2 = 5 px.
        float gy = (float) ((googleLogoHoehe - googleLogoHoeheLogical) / 2);
        googleLogo.setY(gy);

        // Frame-1
        frame1.addView(textView);
        // Children draw in the order they are added, so the logo is drawn above the text and
        // counter if they overlap.
        frame1.addView(counterView);
        frame1.addView(googleLogo);
        container.addView(frame1);

        // Frame-2, Image
        frame2.addView(image);
        // frame2 is added after frame1 so it draws over frame1's lower part; the handler built
        // next is bound to the main looper, so work posted through it runs on the UI thread where
        // views may be changed.
        container.addView(frame2);

        // Handler erzeugen
        Handler handler = new Handler(getMainLooper());

        // Runnable übergeben
        new Thread(new CountdownRunnable(this, handler)).start();
    }

    /**
     * Resets only the current language's position to 0 and fills order with 1 to 10 for "ru" or 1
     * to 8 otherwise; onCreate calls it on first run or when the saved language differs from the
     * intent's language.
     */
    public final void fillDefaultOrder(){
        order.clear();
        // The language test decides the list length, which must match the number of switch cases
        // and the keys written in CountdownSaver.
        if (language.equals("ru")) {
            // Russian
            positionRu = 0;
            order.add(1);
            order.add(2);
            order.add(3);
            order.add(4);
            order.add(5);
            order.add(6);
            order.add(7);
            order.add(8);
            order.add(9);
            order.add(10);
        } else if (language.equals("de")) {
            // German
            positionDe = 0;
            order.add(1);
            order.add(2);
            order.add(3);
            order.add(4);
            order.add(5);
            order.add(6);
            order.add(7);
            order.add(8);
        }else {
            // English
            positionEn = 0;
            order.add(1);
            order.add(2);
            order.add(3);
            order.add(4);
            order.add(5);
            order.add(6);
            order.add(7);
            order.add(8);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    // Runnable zum Anzeigen des Countdowns und Speichern der Reihenfolge
    final class CountdownSaver implements Runnable {
        /**
         * Each call either shows the current count or, at zero and below, shows "X" and saves the
         * state; saving therefore repeats on every call after the count has run out.
         */
        public void run() {
            // Wenn Countdown > 0, dann Zahl anzeigen
            if (countdown > 0){
                // Countdown schreiben
                counterView.setText(Helpers.builder("").append(countdown).toString());
            }else {
                // Countdown steht auf 0 und das Ad wurde bis zum Ende angeschaut

                // "X" schreiben
                counterView.setText("X");

                // SharePreferences öffnen
                SharedPreferences data = getSharedPreferences("myinterstitial", 0);

                // Editor öffnen
                SharedPreferences.Editor editor = data.edit();

                // Wrap positions past the list end: "ru" has 10 slots (indices 0 to 9), the others
                // 8 (0 to 7). E.g. after slot index 7 in English the saved position 8 becomes 0,
                // and the next onCreate reshuffles.
                if (positionRu > 9){
                    positionRu = 0;
                }

                if (positionDe > 7){
                    positionDe = 0;
                }

                if (positionEn > 7){
                    positionEn = 0;
                }

                // Version
                editor.putInt("intversion", version);

                // Spracheneinstellung
                editor.putString("appsprache", language);

                // Positionen
                editor.putInt("intposru", positionRu);
                // All three positions are written, but only the current language's one carries a
                // loaded value; the other two are saved as 0.
                editor.putInt("intposde", positionDe);
                editor.putInt("intposen", positionEn);

                // Werte aus der Reihenfolgenliste
                if(language.equals("ru")) {
                    // Russian
                    // Reihenfolge
                    editor.putInt("intw1", order.get(0));
                    // Writes the order back under the same keys onCreate reads, so the next run
                    // resumes the same sequence at the saved position.
                    editor.putInt("intw2", order.get(1));
                    editor.putInt("intw3", order.get(2));
                    editor.putInt("intw4", order.get(3));
                    editor.putInt("intw5", order.get(4));
                    editor.putInt("intw6", order.get(5));
                    editor.putInt("intw7", order.get(6));
                    editor.putInt("intw8", order.get(7));
                    editor.putInt("intw9", order.get(8));
                    editor.putInt("intw10", order.get(9));
                }else if(language.equals("de")) {
                    // German
                    // Reihenfolge
                    editor.putInt("intw1", order.get(0));
                    // German and English write only the first 8 keys; any "intw9" and "intw10"
                    // from an earlier Russian run stay in the file but are not read for these
                    // languages.
                    editor.putInt("intw2", order.get(1));
                    editor.putInt("intw3", order.get(2));
                    editor.putInt("intw4", order.get(3));
                    editor.putInt("intw5", order.get(4));
                    editor.putInt("intw6", order.get(5));
                    editor.putInt("intw7", order.get(6));
                    editor.putInt("intw8", order.get(7));
                }else {
                    // English
                    // Reihenfolge
                    editor.putInt("intw1", order.get(0));
                    editor.putInt("intw2", order.get(1));
                    editor.putInt("intw3", order.get(2));
                    editor.putInt("intw4", order.get(3));
                    editor.putInt("intw5", order.get(4));
                    editor.putInt("intw6", order.get(5));
                    editor.putInt("intw7", order.get(6));
                    // editor.apply after this block stores all values asynchronously; the next
                    // onCreate reads them through the same "myinterstitial" preferences.
                    editor.putInt("intw8", order.get(7));
                }

                // Commit
                editor.apply();
            }
        }
    }
}
