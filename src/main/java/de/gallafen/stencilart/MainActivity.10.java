package de.gallafen.stencilart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import privacy.PrivacyTextSource;
import app.privacy.PrivacyText;
import fallback.DefaultPrivacyText;

import java.io.File;

// This file holds part of the MainActivity class: the builders for the privacy,
// start and menu screens, plus small helpers for density and layout math.
// Members used here but declared in other parts of the class:
//   public static void reloadContent(MainActivity activity)
//   public static void refreshLayout(MainActivity activity)
//   public final void openStoreListing()
public class MainActivity extends BaseActivity {

    public Drawable backgroundDrawable;

    public FrameLayout contentContainer;

    // When set, the start button opens the privacy screen instead of the menu.
    public boolean privacyAccepted;

    public int backgroundResId;

    public int backgroundRes2;

    public int backgroundRes1;

    public int cancelIconResId;

    public boolean stateFlag;

    public int colorGreen1;

    public int starIconResId;

    public int cornerCount;

    public int cropCount;

    public int dropIconResId;

    public boolean fixedCorners;

    public String imagePath;

    public int unitSize;

    public int cardMargin;

    public String screenState;

    public int allGamesIconRes;

    public int screenWidth;

    public int screenHeight;

    public long lastClickTime = 0;

    public Bitmap baseBitmap;

    public Bitmap overlayBitmap;

    public final void showPrivacyScreen() {
        // Each builder records its own tag here: "ddat" for privacy, "dstart" for start and "dweb"
        // for the menu.
        screenState = "ddat";
        int iconSize = (int) (unitSize / 40f);
        int sized = (int) (iconSize * 2.4f);
        int sized_h = iconSize * 34;
        int sized_w = (int) (screenWidth * 0.85f);
        int sized_f = (int) (sized_h * 0.044f);
        // The vertical stack is margin, scroll area, margin, close icon, margin, so the three gaps
        // come out equal. With unitSize 1600: iconSize 40, sized 96, sized_h 1360, sized_f 59, and
        // marginDefault (1600 - 1360 - 96) / 3 = 48.
        int marginDefault = (unitSize - sized_h - sized) / 3;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout fonLayout = new FrameLayout(this);
        fonLayout.setLayoutParams(rootParams);
        fonLayout.setBackgroundResource(backgroundRes2);

        LinearLayout.LayoutParams imagePara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );

        ImageView imageGame = new ImageView(this);
        imageGame.setLayoutParams(imagePara);
        imageGame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageGame.setX(0);
        imageGame.setY(0);

        fonLayout.addView(imageGame);

        // R.string.sprache resolves per device locale. "de" and "ru" get PrivacyText with their
        // own argument, and every other value gets DefaultPrivacyText.
        PrivacyTextSource privacyTextSource = (getResources().getString(R.string.sprache)).equals("de") ? new PrivacyText(2) : (getResources().getString(R.string.sprache)).equals("ru") ? new PrivacyText(3) : new DefaultPrivacyText();

        FrameLayout.LayoutParams scrollPara = new FrameLayout.LayoutParams(sized_w, sized_h);
        ScrollView scrollView1 = new ScrollView(this);
        scrollView1.setLayoutParams(scrollPara);
        // The text area is 85 % of the screen width, centred horizontally.
        scrollView1.setX((screenWidth - sized_w) / 2);
        scrollView1.setY(marginDefault);

        ViewGroup.LayoutParams scroolPara = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LinearLayout linearText = new LinearLayout(this);
        linearText.setLayoutParams(scroolPara);
        linearText.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams textPara = new LinearLayout.LayoutParams
                (
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        TextView textView1 = new TextView(this);
        textView1.setLayoutParams(textPara);
        textView1.setText(
                privacyTextSource.paragraph1()
        );
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView1.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView1.setGravity(Gravity.CENTER);

        linearText.addView(textView1);

        ViewGroup.LayoutParams textParans = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        TextView textView9 = new TextView(this);
        textView9.setLayoutParams(textParans);
        textView9.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textView9.setPaintFlags(textView9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView9.setText(privacyTextSource.privacyUrl());
        textView9.setGravity(Gravity.CENTER_HORIZONTAL);


        // The anonymous listener reads the text source through this final local.
        PrivacyTextSource finalPrivacyTextSource = privacyTextSource;
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore taps that follow the previous one within 500 ms
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    String url = finalPrivacyTextSource.privacyUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // When no app can handle the intent, resolveActivity returns null and a toast
                    // is shown instead of calling startActivity, which would throw.
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }
                }


            }
        });

        linearText.addView(textView9);

        TextView textView2 = new TextView(this);
        textView2.setLayoutParams(textPara);
        // The leading newline puts a blank line between a paragraph and the link above it. The
        // link views carry no such prefix.
        textView2.setText("\n" + privacyTextSource.paragraph2());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView2.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView2.setGravity(Gravity.CENTER);

        linearText.addView(textView2);

        TextView textView12 = new TextView(this);
        textView12.setLayoutParams(textParans);
        textView12.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textView12.setPaintFlags(textView12.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView12.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView12.setText(getResources().getString(R.string.str_link_start_io));
        textView12.setGravity(Gravity.CENTER_HORIZONTAL);


        textView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    String url = getResources().getString(R.string.str_link_start_io);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }
                }


            }
        });

        linearText.addView(textView12);

        TextView textView3 = new TextView(this);
        textView3.setLayoutParams(textPara);
        textView3.setText("\n" + privacyTextSource.paragraph3());
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView3.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView3.setGravity(Gravity.CENTER);

        linearText.addView(textView3);


        TextView textView4 = new TextView(this);
        textView4.setLayoutParams(textPara);
        textView4.setText("\n" + privacyTextSource.paragraph4());
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView4.setTextColor(getResources().getColor(R.color.col_dat_text));
        textView4.setGravity(Gravity.CENTER);

        linearText.addView(textView4);

        TextView textView10 = new TextView(this);
        textView10.setLayoutParams(textParans);
        textView10.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textView10.setPaintFlags(textView10.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textView10.setText(privacyTextSource.contactEmail());
        textView10.setGravity(Gravity.CENTER_HORIZONTAL);

        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse("mailto:" + getResources().getString(R.string.str_link_email)));
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }

                }


            }
        });

        linearText.addView(textView10);


        // This empty view is a spacer of height sized / 3 at the end of the scroll content, so the
        // last line does not touch the scroll edge.
        TextView textView6 = new TextView(this);
        textView6.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                sized / 3
        ));
        linearText.addView(textView6);
        scrollView1.addView(linearText);
        fonLayout.addView(scrollView1);


        LinearLayout.LayoutParams limage2 = new LinearLayout.LayoutParams
                (
                        sized,
                        sized
                );

        ImageView closePrivacyCenter = new ImageView(this);
        closePrivacyCenter.setLayoutParams(limage2);
        closePrivacyCenter.setImageResource(cancelIconResId);
        closePrivacyCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // This disables the icon so a later tap cannot start a second transition
                    // before showMenuScreen replaces the screen.
                    v.setEnabled(false);
                    // Closing the privacy screen clears privacyAccepted. After that, the start
                    // button leads to the menu rather than back here.
                    if (privacyAccepted) {
                        privacyAccepted = false;
                    }
                    showMenuScreen();
                }
            }
        });

        closePrivacyCenter.setX((screenWidth - sized) / 2);
        // The close icon sits marginDefault above the bottom edge, which mirrors the scroll view's
        // top offset.
        closePrivacyCenter.setY(unitSize - sized - marginDefault);
        fonLayout.addView(closePrivacyCenter);

        // Every screen builder empties the container first. The previous screen's views and their
        // listeners are dropped, so only one screen is ever attached.
        contentContainer.removeAllViews();
        contentContainer.addView(fonLayout);

    }


    public final void showStartScreen() {
        screenState = "dstart";
        int marginDefault = unitSize / 23;
        // This sums twelve margins, so the logo is 12 * marginDefault square. The button below is
        // 2 * marginDefault tall and four times as wide.
        int sizedImage = marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault + marginDefault;
        int sizedButtom = marginDefault + marginDefault;
        int maxImageSize = screenWidth - marginDefault;
        // The cap keeps the logo at least marginDefault narrower than the screen, which leaves
        // about half a margin on each side.
        if (sizedImage > maxImageSize) {
            sizedImage = maxImageSize;
        }
        // With unitSize 2300 and screenWidth 1080, marginDefault is 100 and the logo is capped at
        // 980, so marginTop is (2300 - 980 - 200) / 3 = 373. The logo then sits at y 186 and the
        // button at y 1727.
        int marginTop = (unitSize - sizedImage - sizedButtom) / 3;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout fonLayout = new FrameLayout(this);
        fonLayout.setLayoutParams(rootParams);
        fonLayout.setBackgroundColor(getResources().getColor(R.color.col_menu_caption_fon));

        // The background image is stretched with FIT_XY to the full screen size, ignoring its
        // aspect ratio.
        FrameLayout.LayoutParams imagePara = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        ImageView imageFon = new ImageView(this);
        imageFon.setLayoutParams(imagePara);
        imageFon.setImageResource(R.drawable.fon_start);
        imageFon.setScaleType(ImageView.ScaleType.FIT_XY);
        imageFon.setX(0);
        imageFon.setY(0);

        fonLayout.addView(imageFon);

        FrameLayout.LayoutParams imagePara2 = new FrameLayout.LayoutParams(sizedImage, sizedImage);

        ImageView imageStart = new ImageView(this);
        imageStart.setLayoutParams(imagePara2);
        imageStart.setImageResource(R.drawable.start_logo);
        imageStart.setScaleType(ImageView.ScaleType.FIT_XY);

        imageStart.setX((screenWidth - sizedImage) / 2);
        // The logo is placed half a marginTop from the top. Only the button keeps a full marginTop
        // to the bottom edge.
        imageStart.setY(marginTop / 2);

        fonLayout.addView(imageStart);


        FrameLayout.LayoutParams imagePara3 = new FrameLayout.LayoutParams(sizedButtom * 4, sizedButtom);
        ImageView imageBut = new ImageView(this);
        imageBut.setLayoutParams(imagePara3);
        imageBut.setImageResource(R.drawable.but_start);
        imageBut.setScaleType(ImageView.ScaleType.FIT_XY);
        imageBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (privacyAccepted) {
                        showPrivacyScreen();
                    } else {
                        showMenuScreen();

                    }

                }


            }
        });

        imageBut.setX((screenWidth - (sizedButtom * 4)) / 2);
        // Vertical placement is measured from unitSize, not from screenHeight.
        imageBut.setY(unitSize - sizedButtom - marginTop);
        fonLayout.addView(imageBut);


        contentContainer.removeAllViews();
        contentContainer.addView(fonLayout);
    }

    public final void showMenuScreen() {
        screenState = "dweb";
        // Each menu row is marginDefault tall and holds an icon of height sized with a text of
        // height sized below it, so the two fill the row. With unitSize 1600: marginDefault 200,
        // sized 100, sized_s 40, halfSized 50, closeSized 150, sized_f 53.
        int marginDefault = unitSize / 8;
        int sized = marginDefault / 2;
        int sized_s = marginDefault / 5;
        int halfSized = sized / 2;
        int closeSized = sized + halfSized;
        int sized_f = unitSize / 30;
        // Texts span the screen width minus sized_s on each side, and setX(sized_s) centres them.
        int sized_w = screenWidth - sized_s - sized_s;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout fonLayout = new FrameLayout(this);
        fonLayout.setLayoutParams(rootParams);
        fonLayout.setBackgroundResource(backgroundRes2);

        FrameLayout.LayoutParams halloPara2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout halloLayout = new FrameLayout(this);
        halloLayout.setLayoutParams(halloPara2);
        // The listener sits on the whole row, so a tap on either the icon or the text opens the
        // store listing.
        halloLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    openStoreListing();
                }


            }
        });

        halloLayout.setX(0);
        halloLayout.setY(sized);

        LinearLayout.LayoutParams imagePara = new LinearLayout.LayoutParams(sized, sized);

        ImageView image1 = new ImageView(this);
        image1.setLayoutParams(imagePara);
        // cornerCount is used here as a drawable resource id, as cropCount is for the privacy row.
        image1.setImageResource(cornerCount);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setX((screenWidth - sized) / 2);
        image1.setY(0);

        halloLayout.addView(image1);


        LinearLayout.LayoutParams textPara = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textBewert = new TextView(this);
        textBewert.setLayoutParams(textPara);
        textBewert.setText(getResources().getString(R.string.bewerten));
        textBewert.setTypeface(null, Typeface.BOLD);
        textBewert.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textBewert.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textBewert.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textBewert.setGravity(Gravity.CENTER);
        textBewert.setX(sized_s);
        textBewert.setY(sized);

        halloLayout.addView(textBewert);
        fonLayout.addView(halloLayout);

        FrameLayout.LayoutParams halloPara3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout teilenLayout = new FrameLayout(this);
        teilenLayout.setLayoutParams(halloPara3);
        teilenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    String package_name = getPackageName();
                    // The shared text is the app name, ": ", the store link prefix from
                    // R.string.str_link_google_store_apps_details_id, and then this package's
                    // name.
                    String share_text = getResources().getString(R.string.app_name) + ": " + getResources().getString(R.string.str_link_google_store_apps_details_id) + package_name;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                    // Resolution is checked on the bare send intent. The chooser wrapper is only
                    // built once some app can take plain text.
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(sendIntent, "Share with"));
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.link_fehler), Toast.LENGTH_LONG).show();

                    }

                }


            }
        });

        teilenLayout.setX(0);
        teilenLayout.setY(sized + sized + marginDefault);

        LinearLayout.LayoutParams imagePara31 = new LinearLayout.LayoutParams(sized, sized);

        ImageView image4 = new ImageView(this);
        image4.setLayoutParams(imagePara31);
        image4.setImageResource(dropIconResId);
        image4.setScaleType(ImageView.ScaleType.FIT_XY);
        image4.setX((screenWidth - sized) / 2);
        image4.setY(0);

        teilenLayout.addView(image4);

        LinearLayout.LayoutParams textPara2 = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textTeilen = new TextView(this);
        textTeilen.setLayoutParams(textPara2);
        textTeilen.setSingleLine(false);
        textTeilen.setText(getResources().getString(R.string.teilen));
        textTeilen.setTypeface(null, Typeface.BOLD);
        textTeilen.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textTeilen.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textTeilen.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textTeilen.setGravity(Gravity.CENTER);
        textTeilen.setX(sized_s);
        textTeilen.setY(sized);

        teilenLayout.addView(textTeilen);
        fonLayout.addView(teilenLayout);

        FrameLayout.LayoutParams halloPara4 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout allespielLayout = new FrameLayout(this);
        allespielLayout.setLayoutParams(halloPara4);
        allespielLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    openStoreListing();
                }


            }
        });

        allespielLayout.setX(0);
        // Rows start at sized + k * (sized + marginDefault), leaving a gap of sized between rows.
        // With unitSize 1600 the rows start at y 100, 400, 700 and 1000, and this third row sits
        // at 700.
        allespielLayout.setY(sized + sized + sized + marginDefault + marginDefault);

        LinearLayout.LayoutParams imagePara32 = new LinearLayout.LayoutParams(sized, sized);

        ImageView image5 = new ImageView(this);
        image5.setLayoutParams(imagePara32);
        image5.setImageResource(allGamesIconRes);
        image5.setScaleType(ImageView.ScaleType.FIT_XY);
        image5.setX((screenWidth - sized) / 2);
        image5.setY(0);

        allespielLayout.addView(image5);

        LinearLayout.LayoutParams textPara3 = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textAllespiele = new TextView(this);
        textAllespiele.setLayoutParams(textPara3);
        textAllespiele.setSingleLine(false);
        textAllespiele.setText(getResources().getString(R.string.allespiele));
        textAllespiele.setTypeface(null, Typeface.BOLD);
        textAllespiele.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textAllespiele.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textAllespiele.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textAllespiele.setGravity(Gravity.CENTER);
        textAllespiele.setX(sized_s);
        textAllespiele.setY(sized);

        allespielLayout.addView(textAllespiele);
        fonLayout.addView(allespielLayout);

        FrameLayout.LayoutParams halloPara5 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, marginDefault);

        FrameLayout datenschutzLayout = new FrameLayout(this);
        datenschutzLayout.setLayoutParams(halloPara5);
        // This row leads to the privacy screen, regardless of privacyAccepted.
        datenschutzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    showPrivacyScreen();
                }


            }
        });

        datenschutzLayout.setX(0);
        datenschutzLayout.setY(sized + sized + sized + sized + marginDefault + marginDefault + marginDefault);

        LinearLayout.LayoutParams imagePara33 = new LinearLayout.LayoutParams(sized, sized);

        ImageView image6 = new ImageView(this);
        image6.setLayoutParams(imagePara33);
        image6.setImageResource(cropCount);
        image6.setScaleType(ImageView.ScaleType.FIT_XY);
        image6.setX((screenWidth - sized) / 2);
        image6.setY(0);

        datenschutzLayout.addView(image6);

        LinearLayout.LayoutParams textPara4 = new LinearLayout.LayoutParams(
                sized_w, sized
        );

        TextView textDatenschutz = new TextView(this);
        textDatenschutz.setLayoutParams(textPara4);
        textDatenschutz.setSingleLine(false);
        textDatenschutz.setText(getResources().getString(R.string.datenschutz));
        textDatenschutz.setTypeface(null, Typeface.BOLD);
        textDatenschutz.setTextSize(TypedValue.COMPLEX_UNIT_PX, sized_f);
        textDatenschutz.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textDatenschutz.setTextColor(getResources().getColor(R.color.color_link_datenschutz));
        textDatenschutz.setGravity(Gravity.CENTER);
        textDatenschutz.setX(sized_s);
        textDatenschutz.setY(sized);

        datenschutzLayout.addView(textDatenschutz);

        fonLayout.addView(datenschutzLayout);

        LinearLayout.LayoutParams limage2 = new LinearLayout.LayoutParams
                (
                        closeSized,
                        closeSized
                );

        ImageView closeMenuCenter = new ImageView(this);
        closeMenuCenter.setLayoutParams(limage2);
        closeMenuCenter.setBackgroundResource(cancelIconResId);
        closeMenuCenter.setScaleType(ImageView.ScaleType.FIT_XY);
        closeMenuCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // "leer" marks the state with no image. If the stored path no longer exists on
                    // disk, it falls back to that state before refreshing. imagePath must not be
                    // null here, because equals is called on it.
                    if (imagePath.equals("leer")) {
                        refreshLayout(MainActivity.this);
                    } else {
                        if (new File(imagePath).exists()) {
                            reloadContent(MainActivity.this);
                        } else {
                            imagePath = "leer";
                            refreshLayout(MainActivity.this);

                        }
                    }
                }
            }
        });

        closeMenuCenter.setX((screenWidth - closeSized) / 2);
        // The close icon sits halfSized above the bottom edge. With unitSize 1600 that is y 1400
        // for an icon of 150.
        closeMenuCenter.setY(unitSize - closeSized - halfSized);
        fonLayout.addView(closeMenuCenter);

        contentContainer.removeAllViews();
        contentContainer.addView(fonLayout);
    }


    // Returns whichever bound lies nearer to curval.
    public final int nearestValue(int lowval, int curval, int hival) {
        int d1 = curval - lowval;
        int d2 = hival - curval;
        // On a tie, hival is returned. Values outside the range are not clamped, so curval below
        // lowval still yields lowval, and curval above hival yields hival.
        return (d1 < d2) ? lowval : hival;
    }

    public final int dpToPx(int dp) {
        Context context = getApplicationContext();
        // The result is truncated toward zero. At density 2.625, 10 dp gives 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public final boolean isLargeScreen() {
        final int screenSize = getResources().getConfiguration()
                .screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size classes are ordered, so LARGE and XLARGE both count as large.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

}
