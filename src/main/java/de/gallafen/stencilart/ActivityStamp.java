/*
 * Shows a full-screen stamp picker below an ad header. onCreate measures the display and splits it
 * into a header (banner plus a text strip) and a content panel of panelHeight. It fills the banner
 * area with either the ad SDK banner or a local fallback image, chosen by a daily click counter
 * that updateClickCount keeps in SharedPreferences and that banner clicks raise. buildCategoryMenu
 * fills the panel with a scrolling list from CategoryCatalog, and tapping a category rebuilds the
 * same panel as a four-column image grid. All click handlers share lastClickTime as one 500 ms
 * debounce window.
 */
package de.gallafen.stencilart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import androidx.activity.ComponentActivity;

import app.listeners.Category;
import app.listeners.CategoryCatalog;
import app.listeners.StampSelectClickListener;
import app.listeners.StampToolListener;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Covers the deprecated Resources.getColor(int) and Display.getMetrics calls used throughout the
 * class.
 */
@SuppressWarnings("deprecation")
public class ActivityStamp extends ComponentActivity {

    /**
     * Created in onCreate and then driven by the lifecycle forwards below. onBackPressed,
     * onSaveInstanceState and onRestoreInstanceState call it without a null check, so they rely on
     * onCreate having set it.
     */
    public StartAppAd startAppAd;
    /**
     * Assigned by loadBanner only when the stored count is at or below clickLimit at start.
     * Otherwise it stays null, which updateClickCount checks before hiding it.
     */
    public Banner banner;
    public FrameLayout bannerContainer; // Container für Werbung
    /**
     * Sits below the header. Both menu builders clear it before adding their own views, so only
     * one screen is ever stacked in it.
     */
    public FrameLayout contentLayout; // Content Layout
    public CategoryCatalog categories;
    /**
     * Raw pixel size of the default display. Every size in the layout is derived from these two
     * values.
     */
    public int screenWidth, screenHeight;
    /**
     * Pixel text size for captions and category rows. It is computed in onCreate and then replaced
     * by the textsizepixel intent extra when the caller sets one.
     */
    public int textSize;
    /**
     * Height of the ad area only; the text strip below it is added on top of this to form the
     * header.
     */
    public int bannerHeight;
    public int clickCount; // Klickzahl, liegt sie über clickLimit, wird das Fallback-Banner angezeigt
    /**
     * With 4, the SDK banner is loaded while the count is 0 to 4, and the fallback image is used
     * once it reaches 5 on the same day.
     */
    public int clickLimit = 4;
    /**
     * Everything below the header, screenHeight minus headerHeight. Caption, scroll area and
     * button panel of both menus are laid out inside it.
     */
    public int panelHeight;
    /**
     * True while bannerContainer holds the local fallback image instead of the SDK banner.
     */
    public boolean fallbackShown;
    /**
     * Drawable ids of the tapped category, cleared and refilled on each tap.
     */
    public ArrayList<Integer> imageIds = new ArrayList<Integer>(); // Image IDs
    /**
     * Filled in the same order as imageIds, so index i of one list matches index i of the other.
     */
    public ArrayList<ImageView> imageViews = new ArrayList<ImageView>(); // Image Views
    /**
     * When false, grid images get a dark red tint instead of their own colors.
     */
    public boolean colorImages;
    /**
     * Switches caption, button panel and back button between drawable backgrounds and plain ones.
     */
    public boolean colorStyle;
    /**
     * elapsedRealtime of the last accepted click. It is shared by every listener here, so a tap
     * within 500 ms of any accepted tap is ignored, whichever view it hits.
     */
    public long lastClickTime = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK is set up before anything else, so the Banner that loadBanner creates later in
        // this method is made after initialisation.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                false);
        StartAppSDK.setTestAdsEnabled(true);
        startAppAd = new StartAppAd(this);
        // Loads an automatic-mode ad up front; pause, resume, back and saved-state events are
        // forwarded to this object below.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

        // The widthPixels and heightPixels of the default display read here become screenWidth and
        // screenHeight.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens whose size class is LARGE or above count as tablets and get a slightly taller
        // banner.
        boolean isWideScreen=false;	//Definition für Tabletts
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        //Grundlegende Abmessungen festlegen
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            isWideScreen = true;
        } else {
            isWideScreen = false;
        }
        // Example: screenHeight 1920 gives (int)165.12 = 165 px on a tablet and (int)153.6 = 153
        // px on a phone.
        if (isWideScreen==true) //Tablett
        {
            bannerHeight=(int)((float)screenHeight*0.086F);
        } else //Smartphone
        {
            bannerHeight=(int)((float)screenHeight*0.08F);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp);
        // Root container from the layout resource. The header frame and the content panel are
        // placed in it at absolute X/Y positions.
        FrameLayout grundDisplay = (FrameLayout) findViewById(R.id.grund_display_stamp);
        // Nutzbare Größe des Displays bestimmen
        int advertisingHeight=(int)((float)bannerHeight/3.2F);
        // Worked through with bannerHeight 153: advertisingHeight (int)47.8 = 47, headerHeight
        // 200, label text (int)35.25 = 35 px and panelHeight 1920 - 200 = 1720.
        int headerHeight = bannerHeight+advertisingHeight;
        int advertisingTextSize=(int)((float)advertisingHeight*0.75F);
        panelHeight=screenHeight-headerHeight;
        //Xabstände festlegen
        int xAbstand=headerHeight/5;
        // panelHeight/50 is integer division before the cast, so 1720 gives 34.0, not 34.4, and
        // textSize becomes (int)(34 * 2.5) = 85.
        float z=(float)(panelHeight/50);
        double pd=(double) z;
        pd=pd*2.5;
        textSize=(int)pd;
        //Intent abfragen
        Intent intent = getIntent();
        // Each extra keeps the computed or default value when the caller did not set it.
        colorImages=intent.getBooleanExtra("bolfarbig", true);
        colorStyle=intent.getBooleanExtra("bolstylefarbig", true);
        textSize=intent.getIntExtra("textsizepixel", textSize);
        // updateClickCount(false) below overwrites this with the stored count before the limit
        // check reads it.
        clickCount=intent.getIntExtra("wklick", 0);
        // Container für Werbung erstellen
        FrameLayout werbeFrame = new FrameLayout(this);
        // Spans the full width and the whole header height; the banner container and the text
        // strip are both children of it.
        FrameLayout.LayoutParams werbeLayoutParams = new FrameLayout.LayoutParams(screenWidth, headerHeight);
        werbeFrame.setLayoutParams(werbeLayoutParams);
        werbeFrame.setX(0);
        werbeFrame.setY(0);
        // Abstand Werbung-Text erstellen
        FrameLayout abstandWerbungText = new FrameLayout(this);
        FrameLayout.LayoutParams awtLayoutParams = new FrameLayout.LayoutParams(screenWidth, advertisingHeight);
        abstandWerbungText.setLayoutParams(awtLayoutParams);
        abstandWerbungText.setBackgroundColor(ContextCompat.getColor(this, R.color.col_werbung_abstand));
        abstandWerbungText.setX(0);
        // Puts the strip at the bottom of the header, directly under the banner. With the numbers
        // above it covers y 153 to 200.
        abstandWerbungText.setY(headerHeight-advertisingHeight);
        TextView werbetext=new TextView(this);
        FrameLayout.LayoutParams wtLP=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, advertisingHeight);
        werbetext.setLayoutParams(wtLP);
        werbetext.setGravity(Gravity.CENTER_VERTICAL);
        werbetext.setTextColor(ContextCompat.getColor(ActivityStamp.this, R.color.col_text_werbung));
        werbetext.setText(getResources().getString(R.string.str_werbung));
        werbetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, advertisingTextSize);
        werbetext.setTypeface(null, Typeface.BOLD);
        // The label is indented by a fifth of the header height, 40 px for a 200 px header.
        werbetext.setX(xAbstand);
        werbetext.setY(0);
        abstandWerbungText.addView(werbetext);
        werbeFrame.addView(abstandWerbungText);
        //Werbefenster
        bannerContainer = new FrameLayout(this);
        // The top part of the header, exactly bannerHeight tall. Its single child is swapped
        // between the SDK banner and a fallback image.
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(screenWidth, bannerHeight);
        bannerContainer.setLayoutParams(bannerLayoutParams);
        bannerContainer.setX(0);
        bannerContainer.setY(0);
        // The white background shows through while the container is still empty, before an ad is
        // received.
        werbeFrame.setBackgroundColor(Color.WHITE);
        werbeFrame.addView(bannerContainer);
        grundDisplay.addView(werbeFrame);
        // Passing false counts no click. It only reloads the stored count and drops it to 0 when
        // it is above clickLimit and the stored day or month differs, so a new day brings the
        // banner back.
        updateClickCount(false);
        if (clickCount <= clickLimit) // Autoklick bedeutet keine Erhöhung der Klickzahl, liegt die Klickzahl über clickLimit das Fallback-Banner anzeigen
        {
            loadBanner(); // Versuche StartApp Banner zu laden
            // loadBanner always assigns banner, so it is added at once. The listener later removes
            // all views before adding it again, because a view can have only one parent.
            if (banner != null) {
                bannerContainer.addView(banner); // Banner hinzufügen
                fallbackShown = false;
            }
        } else //Fallback Banner
        {
            bannerContainer.addView(createFallbackBanner()); // Fallback-Banner hinzufügen
            fallbackShown = true;
        }
        //Kategorie-Archiv
        categories=new CategoryCatalog(ActivityStamp.this);
        //Content Layout
        contentLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams clLP=new FrameLayout.LayoutParams(screenWidth, panelHeight);
        contentLayout.setLayoutParams(clLP);
        contentLayout.setX(0);
        // Placed right under the header. headerHeight plus panelHeight equals screenHeight, so the
        // panel fills the rest of the display.
        contentLayout.setY(headerHeight);
        grundDisplay.addView(contentLayout);
        // Must come last, since it reads categories, contentLayout, panelHeight, textSize and
        // colorStyle, which are all set above.
        buildCategoryMenu();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    @Override
    public final void onBackPressed() {
        // Hands the back key to the ad object instead of the default handling. Leaving with
        // RESULT_CANCELED goes through the menu's back button.
        startAppAd.onBackPressed();
    }
    @Override
    public final void onPause() {
        if (startAppAd != null) {
            startAppAd.onPause();
        }
        super.onPause();
    }
    @Override
    public final void onResume() {
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        super.onResume();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Super writes first and the ad object then adds to the same bundle; restoring below runs
        // in the reverse order.
        startAppAd.onSaveInstanceState(outState);
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Returns an unattached fixed-size FrameLayout filled with a color. color must be a resource
     * id, not an ARGB value, because it is resolved through getResources().getColor. Used for
     * separators, spacers and grid rows.
     */
    public final FrameLayout createColorBlock(int width, int height, int color)
    {
        FrameLayout f=new FrameLayout(ActivityStamp.this);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width, height);
        f.setLayoutParams(lp);
        f.setBackgroundColor(getResources().getColor(color));
        return f;
    }
    /**
     * Builds a new ImageView on every call, sized like the SDK banner, so callers can put a fresh
     * instance into bannerContainer after removeAllViews. Its clicks do not raise the stored
     * count; they open a store search.
     */
    public final ImageView createFallbackBanner()
    {
        ImageView ad1 = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, bannerHeight);
        ad1.setLayoutParams(layoutParams);
        ad1.setImageResource(R.drawable.my_banner_bridge_soft);
        ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //Keine Werbeerhöhung, Markt öffnen
                // Mehrfachklicks verhindern
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                // Example: with taps at 1000 ms and 1300 ms, the second is dropped because 300 <
                // 500. A tap at 1600 ms passes and becomes the new reference.
                lastClickTime = SystemClock.elapsedRealtime();
                // Several apps may handle a market: URI; the loop below looks for the one from
                // package com.android.vending.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
                boolean isMarketStarted=false;
                PackageManager manager1 = ActivityStamp.this.getPackageManager();
                List<ResolveInfo> list= manager1.queryIntentActivities(goToMarket, 0);

                for(int i=0;i<list.size();i++){
                    ResolveInfo info=list.get(i);
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
                    {
                        // Setting the component sends the intent straight to that store activity,
                        // so no chooser is shown.
                        ComponentName comp=new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        // Opens the store in its own task and brings an existing instance to its
                        // target activity instead of stacking a new one.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        goToMarket.setComponent(comp);
                        startActivity(goToMarket);
                        isMarketStarted=true;
                        // Stops at the first matching handler, so the store is started at most
                        // once.
                        break;
                    }
                }
                // If no handler from that package was found, the same search goes to a web URL
                // through ACTION_VIEW.
                if (isMarketStarted==false) {
                    Intent markeIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                            "http://play.google.com/store/search?q=pub:ExamplePublisher"));
                    startActivity(markeIntent);
                }
            }
        });
        return ad1;
    }
    /**
     * Creates a new SDK banner and starts loading it. The result arrives later through the
     * listener, which replaces whatever bannerContainer holds at that moment.
     */
    public final void loadBanner() { //Werbung laden
        banner = new Banner(this);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View arg0) {
                if (bannerContainer != null)
                {
                    fallbackShown=false;
                    // The banner was already added in onCreate, so the container is emptied first;
                    // adding a view that still has a parent throws IllegalStateException.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(banner);
                }
            }
            @Override
            public void onFailedToReceiveAd(View arg0) {
                if (bannerContainer != null)
                {
                    // On failure the banner view is dropped and a fresh fallback image takes its
                    // place. A later successful receive would swap the banner back in.
                    fallbackShown=true;
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(createFallbackBanner());
                }
            }
            @Override
            public void onImpression(View arg0) {
            }
            //Jetzt klickt der User auf die Werbung
            @Override
            public void onClick(View arg0) {
                // Mehrfachklicks verhindern
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Only clicks on the SDK banner raise the stored count. Reaching clickLimit + 1 on
                // the same day hides the banner and switches to the fallback within
                // updateClickCount.
                updateClickCount(true);
            }
        });
        banner.loadAd(); // Werbung laden
    }
    /**
     * Stores the count in the preferences file wset under wklick, and the day and month of the
     * last reset under wtag and wmonat. Missing keys default to 0 and to today's date, so a first
     * run starts at 0 without a reset.
     */
    public final void updateClickCount(boolean canIncrease)
    {
        SharedPreferences einstellungen = getSharedPreferences("wset", Context.MODE_PRIVATE);
        int cCount;
        Calendar cal = Calendar.getInstance();
        int today=cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. The value is only compared with what this
        // method itself writes, so the offset just has to stay consistent.
        int thismonth=cal.get(Calendar.MONTH)+1;
        int oldday;
        int oldmonth;

        this.clickCount=einstellungen.getInt("wklick", 0);
        oldday=einstellungen.getInt("wtag", today);
        oldmonth=einstellungen.getInt("wmonat", thismonth);
        // true means a counted banner click; false only reloads the stored count and may reset it.
        if (canIncrease==true)
        {
            //Erhöhung
            this.clickCount=this.clickCount+1;
        }
        // Example: stored 4 on the same day, a click makes 5, which is above 4 with a matching
        // date, so the banner is hidden, the fallback shown and 5 saved. The next day onCreate
        // passes false: 5 > 4 and the day differs, so the count becomes 0, today is stored and the
        // banner loads again.
        cCount=this.clickCount;
        // Day and month are checked only above the limit, and the stored date changes only on such
        // a reset. Below the limit the date of the last reset is kept.
        if (cCount>clickLimit)
        {
            // Neuer Tag oder Monat: Klickzahl zurücksetzen und aktuelles Datum speichern
            if (today!=oldday)
            {
                // A counted click that triggers the reset is the first click of the new day, hence
                // 1 rather than 0.
                if (canIncrease==true)
                {
                    this.clickCount=1;
                } else {
                    this.clickCount=0;
                }
                oldday=today;
                oldmonth=thismonth;
            } else if (thismonth!=oldmonth)
            {
                // Catches the same day number in another month, such as the 3rd of one month
                // against the 3rd of the next.
                if (canIncrease==true)
                {
                    this.clickCount=1;
                } else {
                    this.clickCount=0;
                }
                oldday=today;
                oldmonth=thismonth;
            } else
            {
                if (canIncrease==true) //Es wird geklickt
                {
                    // banner is null when the fallback was chosen at start, because loadBanner
                    // never ran.
                    if (this.banner != null)
                    {
                        banner.hideBanner();
                    }
                    if (bannerContainer != null) // Fallback-Banner hinzufügen
                    {
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(createFallbackBanner());
                    }
                }
            }
        }
        // All three values are written back on every call, even when nothing changed.
        SharedPreferences.Editor editor = einstellungen.edit();
        editor.putInt("wklick", clickCount);
        editor.putInt("wtag", oldday);
        editor.putInt("wmonat", oldmonth);
        // commit writes synchronously, so a read right after this, even from a new activity
        // instance, sees the new values.
        editor.commit();
    }
    /**
     * Fills contentLayout with the start screen: a caption, a scrolling list of category names and
     * a bottom panel whose back button finishes with RESULT_CANCELED. Tapping a name replaces the
     * whole panel with that category's image grid.
     */
    public final void buildCategoryMenu()
    {
        int panelheight=panelHeight;
        int fontSize=(panelheight/50);
        int captionHeight=fontSize*6;
        int menuHeight=panelheight;
        int menuusableHeight=menuHeight-captionHeight;
        int catSeparatorHeight=fontSize/4;	//TitelKat Trennlinie
        // Example with panelHeight 1720: fontSize 34, captionHeight 204, menuusableHeight 1516,
        // separator 8, scroll height 1516 - 204 - 16 = 1296. Caption, separator, scroll and
        // separator sum to menuusableHeight exactly (204 + 8 + 1296 + 8).
        int menuusableHeight2=menuusableHeight-captionHeight-catSeparatorHeight-catSeparatorHeight; //Höhe des Scrollbereichs
        int buttonHeight=fontSize*4;
        // Four button heights wide, e.g. 136 gives 544.
        int buttonWidth=buttonHeight*4;
        //Begin echtes Menue ---------------------------------------------------------------------------
        //Panelhintergrund
        FrameLayout menuBackgrund=new FrameLayout(ActivityStamp.this);
        // Covers y 0 to menuusableHeight; the button panel added later fills the rest of the
        // panel.
        FrameLayout.LayoutParams mbLP=new FrameLayout.LayoutParams(screenWidth, menuusableHeight);
        menuBackgrund.setLayoutParams(mbLP);
        menuBackgrund.setBackgroundColor(getResources().getColor(R.color.col_menu_text_fon));
        menuBackgrund.setX(0);
        menuBackgrund.setY(0);
        //Caption
        TextView menutext=new TextView(this);
        FrameLayout.LayoutParams mtLP=new FrameLayout.LayoutParams(screenWidth, captionHeight);
        menutext.setLayoutParams(mtLP);
        menutext.setText(getResources().getString(R.string.str_kategorien));
        menutext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        menutext.setGravity(Gravity.CENTER);
        menutext.setTypeface(Typeface.DEFAULT_BOLD);
        if (colorStyle==true)
        {menutext.setBackgroundResource(R.drawable.fon_caption_bild);
        }
        menutext.setTextColor(getResources().getColor(R.color.col_menu_caption));
        menutext.setX(0);
        menutext.setY(0);
        menuBackgrund.addView(menutext);
        //Trennlinie 1
        FrameLayout linie2=createColorBlock(screenWidth, catSeparatorHeight, R.color.col_menu_linie);
        linie2.setX(0);
        linie2.setY(captionHeight);
        menuBackgrund.addView(linie2);
        //Scrollview aufbauen
        ScrollView svTeile= new ScrollView(ActivityStamp.this);
        FrameLayout.LayoutParams svPara=new FrameLayout.LayoutParams(screenWidth, menuusableHeight2);
        svTeile.setLayoutParams(svPara);
        svTeile.setX(0);
        // The scroll area starts right below separator 1 and ends exactly where separator 2
        // begins.
        svTeile.setY(captionHeight+catSeparatorHeight);
        LinearLayout llTeile=new LinearLayout(ActivityStamp.this);
        FrameLayout.LayoutParams svllAbstand=new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTeile.setLayoutParams(svllAbstand);
        llTeile.setOrientation(LinearLayout.VERTICAL);
        float density=ActivityStamp.this.getApplicationContext().getResources().getDisplayMetrics().density;
        // One density-independent pixel in physical pixels, truncated. A density of 2.625 gives 2,
        // and a density below 1 gives 0.
        int lineHeight=(int) (1.0 * density);
        //Hintergrunddecken oben
        FrameLayout obere=createColorBlock(screenWidth, fontSize, R.color.col_menu_text_fon);
        llTeile.addView(obere);
        llTeile.addView(createColorBlock(screenWidth, lineHeight, R.color.col_linmenu_fon));
        // Each category becomes a full-width white text row followed by a thin divider, in catalog
        // order.
        for (Category cat: categories.categories) {
            String categoryName = cat.name;
            TextView activeCategoryText = new TextView(this); //Kategorietext
            FrameLayout.LayoutParams ct2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activeCategoryText.setLayoutParams(ct2);
            activeCategoryText.setGravity(Gravity.CENTER);
            activeCategoryText.setTextColor(getResources().getColor(R.color.col_menu_text));
            activeCategoryText.setBackgroundColor(Color.WHITE);
            activeCategoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            activeCategoryText.setText(categoryName);
            activeCategoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mehrfachklicks verhindern
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    TextView tv=(TextView)view;
                    //Jetzt entsprechende Kategorie starten...
                    String categoryText=tv.getText().toString();
                    // The tapped row is matched back by its shown name, and the first equal name
                    // wins. An unmatched name leaves 0, which falls to the empty default below and
                    // gives a grid with no rows.
                    int intPosCat=0;
                    for (Category category: categories.categories) {
                        if (category.name.equals(categoryText)) {
                            intPosCat=category.id;
                            break;
                        }
                    }
                    String title=tv.getText().toString();
                    int[] covers;
                    // Ids 1 to 9 select a drawable array from the catalog; any other id yields no
                    // images.
                    switch(intPosCat){
                        case 1: covers=categories.blumenDrawables; break;
                        case 2: covers=categories.transportDrawables; break;
                        case 3: covers=categories.tierDrawables; break;
                        case 4: covers=categories.liebeDrawables; break;
                        case 5: covers=categories.essenDrawables; break;
                        case 6: covers=categories.naturDrawables; break;
                        case 7: covers=categories.schmuckDrawables; break;
                        case 8: covers=categories.sportDrawables; break;
                        case 9: covers=categories.festDrawables; break;
                        default: covers=new int[0]; break;
                    }
                    // Cleared first, so the list holds only the tapped category's ids.
                    imageIds.clear();
                    int anzahl=covers.length;
                    for (int j=0;j<anzahl;j++)
                    {
                        imageIds.add(covers[j]);
                    }
                    //Begin echtes Menue ---------------------------------------------------------------------------
                    int panelheight=panelHeight;
                    // Recomputed the same way as in buildCategoryMenu, so caption, separators and
                    // button panel line up identically on both screens.
                    int fontSize=(panelheight/50);
                    int captionHeight=fontSize*6;
                    int menuHeight=panelheight;
                    int menuusableHeight=menuHeight-captionHeight;
                    int catSeparatorHeight=fontSize/4;	//TitelKat Trennlinie
                    int menuusableHeight2=menuusableHeight-captionHeight-catSeparatorHeight-catSeparatorHeight; //Höhe des Scrollbereichs
                    int menucatHeight=fontSize;
                    int buttonHeight=fontSize*4;
                    int buttonWidth=buttonHeight*4;
                    //Bilder
                    int anzahl_icons=imageIds.size();
                    // Four images per row, rounded up: 10 images give 10/4 = 2 full rows plus 1
                    // for the remainder of 2, so 3 rows.
                    int anzahlZeilen=(int)(anzahl_icons/4);
                    int ganzeZahl=anzahl_icons%4;
                    if (ganzeZahl>0) anzahlZeilen++; //Restzeile
                    // Each image is a square of screenWidth/5 with a gap of a fifth of that. For
                    // width 1080 this is side 216, gap 43 and row height 216 + 34 = 250.
                    int abstandBilder=screenWidth/5;
                    int abstandXBilder=(int)(abstandBilder/5);
                    int abstandYBilder=(int)(menucatHeight);
                    int abstandYBilderZeilen=abstandBilder+abstandYBilder;
                    //Beginn
                    int iImage=0;
                    int abstandXZ=0;
                    //Menueseite
                    //Panelhintergrund
                    FrameLayout menuBackgrund=new FrameLayout(ActivityStamp.this);
                    FrameLayout.LayoutParams mbLP=new FrameLayout.LayoutParams(screenWidth, menuusableHeight);
                    menuBackgrund.setLayoutParams(mbLP);
                    menuBackgrund.setBackgroundColor(getResources().getColor(R.color.col_menu_text_fon));
                    menuBackgrund.setX(0);
                    menuBackgrund.setY(0);
                    //Caption
                    TextView menutext=new TextView(ActivityStamp.this);
                    FrameLayout.LayoutParams mtLP=new FrameLayout.LayoutParams(screenWidth, captionHeight);
                    menutext.setLayoutParams(mtLP);
                    menutext.setText(title);
                    menutext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    menutext.setGravity(Gravity.CENTER);
                    menutext.setTypeface(Typeface.DEFAULT_BOLD);
                    if (colorStyle==true)
                    {menutext.setBackgroundResource(R.drawable.fon_caption_bild);}
                    menutext.setTextColor(getResources().getColor(R.color.col_menu_caption));
                    menutext.setX(0);
                    menutext.setY(0);
                    menuBackgrund.addView(menutext);
                    //Trennlinie 1
                    FrameLayout linie2=createColorBlock(screenWidth, catSeparatorHeight, R.color.col_menu_linie);
                    linie2.setX(0);
                    linie2.setY(captionHeight);
                    menuBackgrund.addView(linie2);
                    //Scrollview aufbauen
                    ScrollView svTeile= new ScrollView(ActivityStamp.this);
                    FrameLayout.LayoutParams svPara=new FrameLayout.LayoutParams(screenWidth, menuusableHeight2);
                    svTeile.setLayoutParams(svPara);
                    svTeile.setX(0);
                    svTeile.setY(captionHeight+catSeparatorHeight);
                    LinearLayout llTeile=new LinearLayout(ActivityStamp.this);
                    FrameLayout.LayoutParams svllAbstand=new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llTeile.setLayoutParams(svllAbstand);
                    llTeile.setOrientation(LinearLayout.VERTICAL);
                    FrameLayout obere=createColorBlock(screenWidth, fontSize, R.color.col_menu_text_fon);
                    llTeile.addView(obere);
                    //Bildern aufbauen
                    imageViews.clear();
                    for (int i=0; i<anzahlZeilen; i++) {
                        FrameLayout fl=createColorBlock(screenWidth, abstandYBilderZeilen, R.color.col_menu_text_fon);
                        abstandXZ=0;
                        for (int j=0; j<4; j++) {
                            // The last row may be partial; once all images are placed, the
                            // remaining columns stay empty.
                            if (iImage < anzahl_icons) {
                                ImageView img=new ImageView(ActivityStamp.this);
                                FrameLayout.LayoutParams imgparam=new FrameLayout.LayoutParams(abstandBilder, abstandBilder);
                                img.setLayoutParams(imgparam);
                                img.setImageResource(imageIds.get(iImage));
                                // SRC_ATOP tints only the image's non-transparent pixels;
                                // clearColorFilter keeps the original colors.
                                if (colorImages==true) img.clearColorFilter();
                                else img.setColorFilter(Color.rgb(128, 0, 0), PorterDuff.Mode.SRC_ATOP);
                                img.setOnClickListener(new StampSelectClickListener(ActivityStamp.this));
                                // Column j starts at gap + (side + gap) * j: 43, 302, 561 and 820
                                // for width 1080, leaving 1080 - 1036 = 44 px on the right.
                                abstandXZ=abstandXBilder+((abstandBilder+abstandXBilder)*j);
                                img.setX(abstandXZ);
                                // Centers the image vertically in its row: (250 - 216) / 2 = 17.
                                img.setY((abstandYBilderZeilen-abstandBilder)/2);
                                fl.addView(img);
                                // Added in the same order as imageIds, keeping both lists
                                // index-aligned.
                                imageViews.add(img);
                                iImage++;
                            }
                        }
                        llTeile.addView(fl);
                    }
                    llTeile.addView(createColorBlock(screenWidth, fontSize, R.color.col_menu_text_fon));
                    svTeile.addView(llTeile);
                    menuBackgrund.addView(svTeile);
                    // Trennlinie 2
                    FrameLayout linie3=createColorBlock(screenWidth, catSeparatorHeight, R.color.col_menu_linie);
                    linie3.setX(0);
                    // Sits at menuusableHeight minus its own height, right after the scroll area
                    // ends.
                    linie3.setY(menuusableHeight-catSeparatorHeight);
                    menuBackgrund.addView(linie3);
                    // Menue rusauspacken und aufbauen
                    contentLayout.removeAllViews();
                    // The category list is dropped from contentLayout here, including the row that
                    // received this click.
                    contentLayout.addView(menuBackgrund);
                    FrameLayout buttonPanel=new FrameLayout(ActivityStamp.this);
                    FrameLayout.LayoutParams pBP=new FrameLayout.LayoutParams(screenWidth, captionHeight);
                    buttonPanel.setLayoutParams(pBP);
                    if (colorStyle==true)
                    {buttonPanel.setBackgroundResource(R.drawable.fon_but_panel);}
                    buttonPanel.setX(0);
                    // panelHeight - captionHeight equals menuusableHeight, so the panel starts
                    // exactly where the menu background ends.
                    buttonPanel.setY(panelHeight-captionHeight);
                    //Zurueck Button
                    TextView backButton=new TextView(ActivityStamp.this);
                    FrameLayout.LayoutParams bbLP=new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
                    backButton.setLayoutParams(bbLP);
                    backButton.setText(getResources().getString(R.string.str_zurueck));
                    backButton.setGravity(Gravity.CENTER);
                    backButton.setTextColor(getResources().getColor(R.color.col_menu_caption));
                    if (colorStyle==true){
                        backButton.setBackgroundResource(R.drawable.button_gelb);
                    }	else {backButton.setBackgroundResource(R.drawable.button_weiss);}
                    // Text is 60 % of the button height, e.g. (int)(136 * 0.6) = 81 px.
                    backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)buttonHeight*0.6));
                    backButton.setTypeface(null, Typeface.BOLD);
                    // On the grid screen the back button is handled by StampToolListener instead
                    // of finishing directly.
                    backButton.setOnClickListener(new StampToolListener(ActivityStamp.this));
                    // Centered in the panel: (1080 - 544) / 2 = 268 across and (204 - 136) / 2 =
                    // 34 down.
                    backButton.setX((screenWidth-buttonWidth)/2);
                    backButton.setY((captionHeight-buttonHeight)/2);
                    buttonPanel.addView(backButton);
                    contentLayout.addView(buttonPanel);
                    // Requests a redraw after the children were replaced.
                    contentLayout.invalidate();
                }
            });
            // Each row is added after its listener is set; its divider follows directly below it.
            llTeile.addView(activeCategoryText);
            llTeile.addView(createColorBlock(screenWidth, lineHeight, R.color.col_linmenu_fon));
        }
        //Hintergrunddecken unten
        obere=createColorBlock(screenWidth, fontSize, R.color.col_menu_text_fon);
        // A bottom spacer of the same height as the top one, so the last row can scroll clear of
        // separator 2.
        llTeile.addView(obere);
        svTeile.addView(llTeile);
        menuBackgrund.addView(svTeile);
        // Trennlinie 2
        FrameLayout linie3=createColorBlock(screenWidth, catSeparatorHeight, R.color.col_menu_linie);
        linie3.setX(0);
        linie3.setY(menuusableHeight-catSeparatorHeight);
        menuBackgrund.addView(linie3);
        // Menue rusauspacken und aufbauen
        contentLayout.removeAllViews();
        // contentLayout is emptied first so a rebuild does not stack a second menu over an old
        // one.
        contentLayout.addView(menuBackgrund);
        FrameLayout buttonPanel=new FrameLayout(ActivityStamp.this);
        FrameLayout.LayoutParams pBP=new FrameLayout.LayoutParams(screenWidth, captionHeight);
        buttonPanel.setLayoutParams(pBP);
        if (colorStyle==true)
        {buttonPanel.setBackgroundResource(R.drawable.fon_but_panel);}
        buttonPanel.setX(0);
        buttonPanel.setY(panelHeight-captionHeight);
        //Zurueck Button
        TextView backButton=new TextView(this);
        FrameLayout.LayoutParams bbLP=new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        backButton.setLayoutParams(bbLP);
        backButton.setText(getResources().getString(R.string.str_zurueck));
        backButton.setGravity(Gravity.CENTER);
        backButton.setTextColor(getResources().getColor(R.color.col_menu_caption));
        if (colorStyle==true){
            backButton.setBackgroundResource(R.drawable.button_gelb);
        }	else {backButton.setBackgroundResource(R.drawable.button_weiss);}
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((double)buttonHeight*0.6));
        backButton.setTypeface(null, Typeface.BOLD);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mehrfachklicks verhindern
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                // Uses the same shared debounce as every other listener, so a tap right after a
                // category tap is ignored here too.
                lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent();
                // The empty intent goes back with RESULT_CANCELED, so the caller gets no selection
                // from this path.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        backButton.setX((screenWidth-buttonWidth)/2);
        backButton.setY((captionHeight-buttonHeight)/2);
        buttonPanel.addView(backButton);
        contentLayout.addView(buttonPanel);
    }
}
