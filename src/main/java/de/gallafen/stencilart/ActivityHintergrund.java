/*
 * Shows a full-screen picker with an advertising header on top and a category list below; tapping
 * a category swaps the list for a four-column grid of thumbnails taken from the matching
 * HintCategories array. The header holds a StartApp banner, or a clickable fallback image when
 * loading fails or when the daily ad-click count stored in the "wset" preferences is above
 * klickLimit. onCreate must fix screenHeight, listheight and ad_container before buildlist runs,
 * because every list size is derived from them. All click handlers share mLastClickTime, so taps
 * within 500 ms of the previous handled tap are ignored.
 */
package de.gallafen.stencilart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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

import app.listeners.BackgroundImageClickListener;
import app.listeners.BackgroundToggleClickListener;
import app.listeners.HintCategories;
import app.listeners.IntStringPair;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityHintergrund extends ComponentActivity
{

/**
 * Resource ids of the thumbnails for the chosen category, refilled on every category tap.
 */
public ArrayList<Integer> BilderListe = new ArrayList<Integer>();
/**
 * Thumbnail views of the current grid, cleared and refilled in the same order as BilderListe.
 */
public ArrayList<ImageView> ImageListe = new ArrayList<ImageView>();
public HintCategories bilderliste;
public FrameLayout ListeContainer;
public Banner banner;
public FrameLayout ad_container;
/**
 * Ad-click count; starts from the intent extra but is replaced by the stored value in
 * checkClicksAndShowgetBanner.
 */
public int wklick;
/**
 * Clicks allowed per day before the fallback image replaces the banner; the tests use "greater
 * than", so the fifth click trips it.
 */
public int klickLimit = 4;
/**
 * Text size in pixels for the caption and category rows, taken from the intent or derived from
 * listheight.
 */
public int textsizeweiss;
public int screenHeight;
public int screenWidth;
/**
 * Height in pixels left for the list once the ad header is removed.
 */
public int listheight;
public StartAppAd startAppAd;
/**
 * True while the fallback image rather than the banner fills ad_container.
 */
public boolean fallbackShown;
/**
 * Banner height, about 8 % of the screen, or 8.6 % on large screens.
 */
public int adHeight;
/**
 * Selects the coloured drawables for caption, panel and buttons; plain white buttons otherwise.
 */
public boolean bolstylefarbig;
/**
 * Time of the last accepted tap, in elapsedRealtime milliseconds, shared by every debounce check.
 */
public long mLastClickTime = 0;

@Override
public final void onCreate(Bundle savedInstanceState)
{
	// The title feature must be requested before any content is set, so this runs ahead of
	// setContentView.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
	StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), false);
	StartAppSDK.setTestAdsEnabled(true);

	startAppAd = new StartAppAd(this);
	startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

	// Sizes come from the default display in pixels; the second metrics object is filled but not
	// read.
	Display display = getWindowManager().getDefaultDisplay();
	DisplayMetrics metrics = new DisplayMetrics();
	display.getMetrics(metrics);
	DisplayMetrics displaymetrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	screenWidth = metrics.widthPixels;
	screenHeight = metrics.heightPixels;
	int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	boolean vars = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	// Example: a 1920 px high phone gives adHeight 153; a large screen of the same height gives
	// 165.
	if (vars) adHeight = (int) (screenHeight * 0.086f);
	else adHeight = (int) (screenHeight * 0.08f);

	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_stamp);
	final FrameLayout GrundView = (FrameLayout) findViewById(R.id.grund_display_stamp);

	// With adHeight 153: caption 47, header 200, caption text 35, listheight 1720, margin 40, and
	// default list text (1720 / 50) * 2.5 = 85.
	int captionadHeight = (int) ((adHeight) / 3.2f);
	int adplusadHeight = adHeight + captionadHeight;
	int adtextsize = (int) (captionadHeight * 0.75f);
	listheight = screenHeight - adplusadHeight;
	int randabstand = adplusadHeight / 5;
	int normtext = (listheight / 50);
	int listentextsize = (int) (normtext * 2.5f);
	Intent intent = getIntent();
	bolstylefarbig = intent.getBooleanExtra("bolstylefarbig",true);
	// The caller may pass a text size; otherwise the size derived from listheight is used.
	textsizeweiss = intent.getIntExtra("textsizepixel", listentextsize);
	wklick = intent.getIntExtra("wklick",0);

	// The header is a white strip of adplusadHeight: the ad slot on top and a captioned band of
	// captionadHeight at its bottom edge.
	FrameLayout headerView = new FrameLayout(this);
	headerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adplusadHeight));
	headerView.setX(0);
	headerView.setY(0);
	FrameLayout headerView1 = new FrameLayout(this);
	headerView1.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, captionadHeight));
	headerView1.setBackgroundColor(getResources().getColor(R.color.col_werbung_abstand));
	headerView1.setX(0);
	headerView1.setY(adplusadHeight - captionadHeight);

	TextView textView = new TextView(this);
	textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, captionadHeight));
	textView.setGravity(Gravity.CENTER_VERTICAL);
	textView.setTextColor(getResources().getColor(R.color.col_text_werbung));
	textView.setText(getResources().getString(R.string.str_werbung));
	textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adtextsize);
	textView.setTypeface(null, Typeface.BOLD);
	textView.setX(randabstand);
	textView.setY(0);
	headerView1.addView(textView);
	headerView.addView(headerView1);

	// Empty slot for the banner or fallback image; loadBanner's listener and the click check
	// replace its children.
	ad_container = new FrameLayout(this);
	ad_container.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adHeight));
	ad_container.setX(0);
	ad_container.setY(0);
	headerView.setBackgroundColor(Color.WHITE);
	headerView.addView(ad_container);
	GrundView.addView(headerView);

	/// starting the ads
	checkClicksAndShowgetBanner(false);

	// The call just above reloads wklick from the preferences, after any daily reset, so this test
	// uses the stored count and not the intent extra; above the limit no banner is loaded and the
	// fallback image fills the slot.
	if(wklick > klickLimit)
	{
		ImageView fallbackAdView = createFallbackAdView();
		ad_container.addView(fallbackAdView);
		fallbackShown = true;
	}
	else
	{
		// The banner is placed at once; its listener later swaps it for the fallback image if no
		// ad arrives.
		loadBanner();
		if (banner != null)
		{
			ad_container.addView(banner);
		
		fallbackShown = false;
		}
	}

	// Supplies the category names and the per-category image arrays that buildlist and the
	// category taps read.
	bilderliste = new HintCategories(this);
	ListeContainer = new FrameLayout(this);
	ListeContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, listheight));
	ListeContainer.setX(0);
	// The list area starts right below the header and fills the rest of the screen.
	ListeContainer.setY(adplusadHeight);
	GrundView.addView(ListeContainer);

	buildlist();
}

@Override
public final void onPause()
{
	// The ad object is forwarded the lifecycle events so it can pause and resume its own work.
	if (startAppAd != null)
	{
		startAppAd.onPause();
	}
	super.onPause();
}
@Override
public final void onBackPressed()
{
	// Back is handed to the ad object.
	startAppAd.onBackPressed();
}
@Override
public final void onRestoreInstanceState(Bundle savedState)
{
	startAppAd.onRestoreInstanceState(savedState);
	super.onRestoreInstanceState(savedState);
}

@Override
public final void onResume()
{
	if (startAppAd != null)
	{
		startAppAd.onResume();
	}
	super.onResume();
}

@Override
public final void onSaveInstanceState(Bundle outStae)
{
	// The base state is saved first, then the ad object adds its own entries to the same bundle.
	super.onSaveInstanceState(outStae);
	startAppAd.onSaveInstanceState(outStae);
}

@Override
public final void onDestroy()
{
	super.onDestroy();
}

/**
 * Returns a plain coloured block; colorResource is a colour resource id, resolved here, not a
 * colour value.
 */
public final FrameLayout createColorLayout(int width, int height, int colorResource)
{
	FrameLayout resLayout = new FrameLayout(this);
	resLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	resLayout.setBackgroundColor(getResources().getColor(colorResource));
	return resLayout;
}

/**
 * Builds the image shown in place of the banner, sized like the ad slot; tapping it opens a
 * publisher search in the store.
 */
public final ImageView createFallbackAdView()
{
	ImageView resView = new ImageView(this);
	resView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adHeight));
	resView.setImageResource(R.drawable.my_banner_bridge_soft);
	resView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
					{
						return;
					}
					mLastClickTime = SystemClock.elapsedRealtime();

					String team = "ExamplePublisher";
					String uristr = "market://search?q=pub:" + team;
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(uristr));
					PackageManager pm = getPackageManager();
					boolean tryGooglePlay = true;
					// If a Play Store activity can handle the market link, it is targeted directly
					// and started in its own task; otherwise the web search URL is opened instead.
					for (ResolveInfo info : pm.queryIntentActivities(goToMarket, 0))
					{
						if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
						{
							ActivityInfo activity = info.activityInfo;
							ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							goToMarket.setComponent(name);
							startActivity(goToMarket);
							tryGooglePlay = false;
							break;
						}
					}
					if (tryGooglePlay)
					{
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/search?q=pub:" + team));
						startActivity(i);
					}
				}
			});
	return resView;
}

/**
 * Creates the banner, hooks its listener and starts loading; the listener decides what
 * ad_container finally shows.
 */
public final void loadBanner()
{
	banner = new Banner(this);
	banner.setBannerListener(new BannerListener()
	{

		@Override
		public void onReceiveAd(View arg0)
		{
			// On success the container is emptied first, so the banner never sits next to a
			// fallback image.
			if (ad_container != null)
			{
				fallbackShown = false;
				ad_container.removeAllViews();
				ad_container.addView(banner);
			}
		}

		@Override
		public void onFailedToReceiveAd(View arg0)
		{
			// On failure the banner is replaced by the fallback image and fallbackShown is set.
			if (ad_container != null)
			{
				fallbackShown = true;
				ad_container.removeAllViews();
				ImageView versionAnzeige = createFallbackAdView();
				ad_container.addView(versionAnzeige);
			}
		}

		@Override
		public void onImpression(View arg0)
		{}

		// A banner tap counts as an ad click and may switch the slot to the fallback image for the
		// rest of the day.
		@Override
		public void onClick(View view)
		{

			if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
			{
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			checkClicksAndShowgetBanner(true);
		}
	});
	banner.loadAd();
}

/**
 * Tracks ad clicks in the "wset" preferences: the count plus the day and month of the last reset.
 * Once the count exceeds klickLimit, another day or month restarts it at 1 for a click or 0
 * otherwise. On the same day, a click hides the banner and shows the fallback instead, and the
 * count keeps rising. All three values are always written back.
 */
public final void checkClicksAndShowgetBanner(boolean isClicked)
{
	// Today's date is split into day of month and month, the only parts compared with the stored
	// date.
	Calendar calendar = Calendar.getInstance();

	int day = calendar.get(Calendar.DAY_OF_MONTH);
	int month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero-based
	SharedPreferences sp = getSharedPreferences("wset", Context.MODE_PRIVATE);
	wklick = sp.getInt("wklick", 0);
	// Without stored values the defaults are today's day and month, so a first run is treated as
	// the same day.
	int wtag = sp.getInt("wtag", day);
	int wmonat = sp.getInt("wmonat", month);
	// Example: stored count 4 and a click today gives 5, which exceeds klickLimit and takes the
	// same-day branch below.
	if (isClicked)
	{
		wklick++;
	}
	if (wklick > klickLimit) // anzahl_klick_bis_ad=4
	{

		// A different day of month, or the same day number in another month such as the 5th of
		// March against the 5th of April, starts a new period and stores today as the reset date.
		if (day != wtag) // immer morgen ad ausspielen
		{
			if (isClicked)
			{
				wklick = 1;
			}
			else
			{
				wklick = 0;
			}
			wtag = day;
			wmonat = month;

		}
		else if (month != wmonat)
		{
			if (isClicked)
			{

				wklick = 1;
			}
			else
			{
				wklick = 0;
			}
			wtag = day;
			wmonat = month;
		}
		else // hier ad abschalten // hier immer fallbackad
		{
			// Only a click on the same day acts: the banner is hidden and the slot holds the
			// fallback image; without a click nothing changes here.
			if (isClicked)
			{
				if (banner != null)
				{
					banner.hideBanner();
				}
				if (ad_container != null)
				{
					ad_container.removeAllViews();
					ImageView versionAnzeige = createFallbackAdView();
					ad_container.addView(versionAnzeige);
				}
				// speicher wklick hoch aber zählt dann nicht mehr bis 4
			}
		}
	}
	// The count and date are written even when unchanged; commit writes synchronously before
	// onCreate goes on.
	SharedPreferences.Editor ed = sp.edit();

	// Datum fixieren

	ed.putInt("wklick", wklick);
	ed.putInt("wtag", wtag);
	ed.putInt("wmonat", wmonat);

	ed.commit();
}

/**
 * Fills ListeContainer with the category screen: caption, top line, scrolling list of category
 * rows, bottom line and a panel with a button that closes the activity.
 */
public final void buildlist()
{
	int col_listelinie = R.color.col_menu_linie;
	int col_linmenu_fon = R.color.col_linmenu_fon;
	int col_menu_caption = R.color.col_menu_caption;
		int col_menu_text_fon = R.color.col_menu_text_fon;
		int col_menu_text = R.color.col_menu_text;
		int button_gelb = R.drawable.button_gelb;
		int fon_caption_bild = R.drawable.fon_caption_bild;
		int fon_but_panel = R.drawable.fon_but_panel;

	// Every size is a multiple of listheight / 50; with listheight 1720 that unit is 34, giving a
	// 544 x 136 button and 8 px lines.
	int normhoehe=(listheight/50); 
	int butwidth=normhoehe*16;
	int butheight=normhoehe*4;
    int abstandlinie=normhoehe/4;
	FrameLayout grundView = new FrameLayout(this);
	// The content frame leaves six units at the bottom for the button panel: 1720 - 204 = 1516.
	grundView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, listheight - normhoehe * 6));
	grundView.setBackgroundColor(getResources().getColor(col_menu_text_fon));
	grundView.setX(0);
	grundView.setY(0);

	int savecaptionsize =(listheight/50);
	TextView captionText = new TextView(this);
	captionText.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, savecaptionsize * 6));
	captionText.setText(getResources().getString(R.string.str_kategorien));

	captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsizeweiss);
	captionText.setGravity(Gravity.CENTER);
	captionText.setTypeface(Typeface.DEFAULT_BOLD);

	if(bolstylefarbig)
		captionText.setBackgroundResource(fon_caption_bild);
	
	captionText.setTextColor(getResources().getColor(col_menu_caption));
	captionText.setX(0);
	captionText.setY(0);
	grundView.addView(captionText);

	FrameLayout linieView = createColorLayout(screenWidth, abstandlinie, col_listelinie);
	linieView.setX(0);
	linieView.setY(normhoehe * 6);
	grundView.addView(linieView);

	ScrollView scrollView = new ScrollView(this);
	// The scroll area sits under the six-unit caption and top line and stops above the bottom
	// line: 1720 - 204 - 204 - 16 = 1296, starting at y 212.
	scrollView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, listheight - normhoehe * 6 - normhoehe * 6 - abstandlinie - abstandlinie));
	scrollView.setX(0);
	scrollView.setY(normhoehe * 6 + abstandlinie);

	LinearLayout linearLayout = new LinearLayout(this);
	linearLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	linearLayout.setOrientation(LinearLayout.VERTICAL);

	// Row separators are one density-independent pixel high, so they keep the same visible
	// thickness on any screen density.
	int abstandysplitlin = (int) (1 * getApplicationContext().getResources().getDisplayMetrics().density);

	// Blank spacers of one unit are added at the top and bottom of the list.
	FrameLayout benutzung = createColorLayout(screenWidth, normhoehe, col_menu_text_fon);
	linearLayout.addView(benutzung);
	FrameLayout splitlinie = createColorLayout(screenWidth, abstandysplitlin, col_linmenu_fon);
	linearLayout.addView(splitlinie);

	// Each category becomes a full-width text row followed by a separator line.
	for (IntStringPair item : bilderliste.categories)
	{
		String itemName = item.text;
		TextView textViewgrund = new TextView(this);

		textViewgrund.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		textViewgrund.setGravity(Gravity.CENTER);
		textViewgrund.setTextColor(getResources().getColor(col_menu_text));
		textViewgrund.setBackgroundColor(Color.WHITE);
		textViewgrund.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsizeweiss);
		textViewgrund.setText(itemName);
		// a category click shows the images of that category
		textViewgrund.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Debounce: a second tap within 500 ms of the last accepted one is ignored.
				if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
				{
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();

				TextView changeable = ((TextView) view);

				BilderListe.clear();

				// The category number is found by matching the tapped row's text against the
				// names; the first equal name wins, and an unmatched text keeps 0 and yields an
				// empty grid.
				int oberindex = 0;
				String selectedBackground = changeable.getText().toString();

				for (IntStringPair item : bilderliste.categories)
				{
					String itemName = item.text;
					if (itemName.equals(selectedBackground))
					{
						oberindex = item.number;
						break;
					}
				}
				// Numbers 1 to 9 select a HintCategories array; any other number gives no images.
				int[] bilder = {};
				switch (oberindex)
				{
					case 1:
						bilder = bilderliste.flowerHints;
						break;
					case 2:
						bilder = bilderliste.foodHints;
						break;
					case 3:
						bilder = bilderliste.partyHints;
						break;
					case 4:
						bilder = bilderliste.loveHints;
						break;
					case 5:
						bilder = bilderliste.patternHints;
						break;
					case 6:
						bilder = bilderliste.natureHints;
						break;
					case 7:
						bilder = bilderliste.plateHints;
						break;
					case 8:
						bilder = bilderliste.textureHints;
						break;
					case 9:
						bilder = bilderliste.animalHints;
						break;
					default:
						bilder = new int[0];
				}
				for (int i = 0; i < bilder.length; i++)
					BilderListe.add(bilder[i]);

				String headertext = changeable.getText().toString();
				int col_listelinie = R.color.col_menu_linie;
				int col_menu_caption = R.color.col_menu_caption;
					int col_menu_text_fon = R.color.col_menu_text_fon;
					int button_gelb = R.drawable.button_gelb;
					int fon_caption_bild = R.drawable.fon_caption_bild;
					int fon_but_panel = R.drawable.fon_but_panel;
				int normhoehe = (listheight / 50);
				int butwidth = normhoehe * 16;
				int butheight = normhoehe * 4;
				int abstandlinie = normhoehe / 4;

				// Rows are rounded up: ten images in four columns give 10 / 4 = 2 plus 1 for the
				// remainder, so 3 rows.
				int zeilenanz = BilderListe.size();
				int spaltenanz = 4;
				int hoezeil = spaltenanz;
				int zeilenzahl = zeilenanz / hoezeil;
				if (zeilenanz % hoezeil > 0)
				{
					zeilenzahl++;
				}

				int savecaptionsize = listheight / 50;
				// On a 1080 px wide screen thumbnails are 216 px with 43 px gaps, and each row is
				// 216 + 34 = 250 px high.
				int bilderbreit = screenWidth / 5;
				int bilderrand = bilderbreit / 5;
				int zeilenhoehe = bilderbreit + savecaptionsize;

				FrameLayout grundView = new FrameLayout(ActivityHintergrund.this);
				grundView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, listheight - normhoehe * 6));
				grundView.setBackgroundColor(getResources().getColor(col_menu_text_fon));
				grundView.setX(0);
				grundView.setY(0);

				TextView captionText = new TextView(ActivityHintergrund.this);
				captionText.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, savecaptionsize * 6));
				captionText.setText(headertext);
				captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsizeweiss);

				captionText.setGravity(Gravity.CENTER);
				captionText.setTypeface(Typeface.DEFAULT_BOLD);

				if (bolstylefarbig)
					captionText.setBackgroundResource(fon_caption_bild);

				captionText.setTextColor(getResources().getColor(col_menu_caption));
				captionText.setX(0);
				captionText.setY(0);
				grundView.addView(captionText);

				FrameLayout linieView = createColorLayout(screenWidth, abstandlinie, col_listelinie);
				linieView.setX(0);
				linieView.setY(normhoehe * 6);
				grundView.addView(linieView);

				ScrollView scrollView = new ScrollView(ActivityHintergrund.this);
				scrollView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, listheight - normhoehe * 6 - normhoehe * 6 - abstandlinie - abstandlinie));
				scrollView.setX(0);
				scrollView.setY(normhoehe * 6 + abstandlinie);

				LinearLayout linearLayout = new LinearLayout(ActivityHintergrund.this);
				linearLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				FrameLayout benutzung = createColorLayout(screenWidth, normhoehe, col_menu_text_fon);
				linearLayout.addView(benutzung);

				// The list is rebuilt from scratch, so old thumbnail views are dropped first.
				ImageListe.clear();
			
				int i = 0;
				for (int z = 0; z < zeilenzahl; z++)
				{

					FrameLayout zeilelayout= createColorLayout(screenWidth, zeilenhoehe, col_menu_text_fon);
					for (int s = 0; s < spaltenanz; s++) // spalten durchlaufen
					{
						// The last row may be partly filled; columns past the end of BilderListe
						// are left empty.
						if (i < BilderListe.size())
						{

							ImageView thumble = new ImageView(ActivityHintergrund.this);
							thumble.setLayoutParams(new FrameLayout.LayoutParams(bilderbreit, bilderbreit));
							thumble.setImageResource((Integer) BilderListe.get(i));

							thumble.setOnClickListener(new BackgroundImageClickListener(ActivityHintergrund.this));
							// Column s starts after s + 1 gaps and s thumbnails: for s = 3 that is
							// 172 + 648 = 820, ending at 1036 px.
							thumble.setX(bilderrand * (s + 1) + bilderbreit * s);
							// Thumbnails are centred vertically in their row, here (250 - 216) / 2
							// = 17 px from the top.
							thumble.setY((zeilenhoehe - bilderbreit) / 2);
							zeilelayout.addView(thumble);

							i++;
							ImageListe.add(thumble);
						}
					}
					linearLayout.addView(zeilelayout);
				}

				benutzung = createColorLayout(screenWidth, normhoehe, col_menu_text_fon);
				linearLayout.addView(benutzung);
				scrollView.addView(linearLayout);
				grundView.addView(scrollView);
				linieView = createColorLayout(screenWidth, abstandlinie, col_listelinie);
				linieView.setX(0);
				// The bottom line sits just above the button panel, at 1720 - 204 - 8 = 1508.
				linieView.setY(listheight - normhoehe * 6 - abstandlinie);
				grundView.addView(linieView);
				// The category list is removed before the grid is added, so only one content frame
				// is shown at a time.
				ListeContainer.removeAllViews();
				ListeContainer.addView(grundView);

				// The button panel is a new frame of six units placed at the bottom of the list
				// area.
				grundView = new FrameLayout(ActivityHintergrund.this);

				grundView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, normhoehe * 6));
				if (bolstylefarbig)
					grundView.setBackgroundResource(fon_but_panel);
				grundView.setX(0);
				grundView.setY(listheight - normhoehe * 6);
				TextView textView2 = new TextView(ActivityHintergrund.this);
				textView2.setLayoutParams(new FrameLayout.LayoutParams(butwidth, butheight));

				textView2.setText(getResources().getString(R.string.str_zurueck));
				textView2.setGravity(Gravity.CENTER);
				textView2.setTextColor(getResources().getColor(col_menu_caption));
				if (bolstylefarbig)
					textView2.setBackgroundResource(button_gelb);
				else
					textView2.setBackgroundResource(R.drawable.button_weiss);
				// Button text is 60 % of the button height: 136 * 0.6 gives 81 px.
				int anzlen = (int) (butheight * 0.6);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, anzlen);
				textView2.setTypeface(null, Typeface.BOLD);
				// On the grid screen the button goes to BackgroundToggleClickListener instead of
				// closing the activity.
				textView2.setOnClickListener(new BackgroundToggleClickListener(ActivityHintergrund.this));
				textView2.setX((screenWidth - butwidth) / 2);
				// The button is centred in the panel: x (1080 - 544) / 2 = 268, y (204 - 136) / 2
				// = 34.
				textView2.setY((savecaptionsize * 6 - butheight) / 2);
				grundView.addView(textView2);
				ListeContainer.addView(grundView);

				ListeContainer.invalidate();
			}
		});

		linearLayout.addView(textViewgrund);

		splitlinie = createColorLayout(screenWidth, abstandysplitlin, col_linmenu_fon);
		linearLayout.addView(splitlinie);
	}
	benutzung = createColorLayout(screenWidth, normhoehe, col_menu_text_fon);
	linearLayout.addView(benutzung);

	scrollView.addView(linearLayout);
	grundView.addView(scrollView);

	linieView = createColorLayout(screenWidth, abstandlinie, col_listelinie);
	linieView.setX(0);
	linieView.setY(listheight - normhoehe * 6 - abstandlinie);
	grundView.addView(linieView);
	// The container is emptied so a repeated call does not stack a second list on the first.
	ListeContainer.removeAllViews();

	ListeContainer.addView(grundView);

	grundView = new FrameLayout(this);
	grundView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, normhoehe * 6));
	if (bolstylefarbig)
		grundView.setBackgroundResource(fon_but_panel);
	grundView.setX(0);
	grundView.setY(listheight - normhoehe * 6);
	TextView textView2 = new TextView(this);
	textView2.setLayoutParams(new FrameLayout.LayoutParams(butwidth, butheight));

	textView2.setText(getResources().getString(R.string.str_zurueck));
	textView2.setGravity(Gravity.CENTER);

	textView2.setTextColor(getResources().getColor(col_menu_caption));
	if (bolstylefarbig)
		textView2.setBackgroundResource(button_gelb);
	else
		textView2.setBackgroundResource(R.drawable.button_weiss);
	int anzlen = (int) (butheight * 0.6);
	textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, anzlen);
	textView2.setTypeface(null, Typeface.BOLD);
	// On the category screen the button returns RESULT_CANCELED with an empty intent and closes
	// the activity.
	textView2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
					{
						return;
					}
					mLastClickTime = SystemClock.elapsedRealtime();
					Intent resultIntent = new Intent();
					setResult(Activity.RESULT_CANCELED, resultIntent);
					finish();
				}
			});
	textView2.setX((screenWidth - butwidth) / 2);
	textView2.setY((savecaptionsize * 6 - butheight) / 2);
	grundView.addView(textView2);
	ListeContainer.addView(grundView);
}
}
