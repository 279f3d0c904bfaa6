package de.gallafen.stencilart;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import draw.BaseActivity;

import app.listeners.AppSectionBClickListener;
import app.listeners.AppSectionClickListener;
import app.listeners.ApplyClickListener;
import app.listeners.BlueSeekBarListener;
import app.listeners.ColorPalette;
import app.listeners.ColorSwatchClickListener;
import app.listeners.DappPanelSwitchListener;
import app.listeners.GreenSeekBarListener;
import app.listeners.OddSizeSeekListener;
import app.listeners.RedSeekBarListener;
import app.listeners.RefreshViewsRunnable;
import app.listeners.ResetDialogConfirmListener;
import app.listeners.ShareClickListener;
import app.listeners.ShowAppPanelAltClickListener;
import app.listeners.SizeSeekListener;
import app.listeners.StoragePermissionDialogListener;

import permissions.PermissionRequester;
import content.DrawableLoader;

public class MainActivity extends BaseActivity {

	public int unitSizeUnused;
	public int frameHeight;
	public int barHeight;
	public int textSize;
	public float brushSize;
	public int alphaValue;
	public int patternSize;
	public int patternSpacing;
	public FrameLayout contentContainer;
	public int patternAngle;
	public int opacity;
	public int fontIndex;
	public int fontSize;
	public int textStyle;
	public int bitmapWidth;
	public int alpha;
	public int bitmapHeight;
	public int colorRed;
	public int viewWidth;
	public int colorGreen;
	public int viewHeight;
	public int colorBlue;
	public int bgRed;
	public int bgGreen;
	public int maxImageSize;
	public int bgBlue;
	public int cancelIconResId;
	public String chosenName;
	public int backIconRes;
	public String imagePath;
	public boolean adsEnabled;
	public boolean imageChanged;
	public int selectedColor;
	public int selectedPattern;
	public boolean previewVisible;
	public int colorIndex;
	public ColorPalette colorPalette;
	public int captionBackground;
	public Bitmap resultBitmap;
	public Bitmap baseBitmap;
	public int backgroundResId;
	public Bitmap overlayBitmap;
	public Drawable backgroundDrawable;
	public int blendMode;
	public int screenWidth;
	public int backgroundMode2;
	public int screenHeight;
	public int imageMode;
	public int unitSize;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public ActivityResultLauncher<Intent> imagePicker;

	public static FrameLayout createColorPanel(MainActivity activity) {
		int fh = activity.barHeight/5;
		int a, size;

		ImageView w;
		HorizontalScrollView ho;
		LinearLayout lv;

		FrameLayout lc;

		if (activity.adsEnabled) {
			// With barHeight 200, fh is 40 and ab is 20, so the three bars sit at y 20, 80 and 140
			// and the last ends 20 above the bottom.
			int ab = (fh+fh)/4;

			// size is a tenth of the width; with screenWidth 1080, a is 36, size is 108 and each
			// bar is 864 wide.
			a = activity.screenWidth/30;
			size = 3*a;
			int sbWidth = activity.screenWidth - size - size;

			lc = new FrameLayout(activity);
			lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
			lc.setBackgroundResource(activity.backgroundResId);
			lc.setX(0f);
			lc.setY(0f);

			SeekBar sb;

			sb = activity.createSeekBar(sbWidth, fh, activity.colorRed, R.color.col_seek_red,R.color.col_seek_thumb_red);
			sb.setOnSeekBarChangeListener(new RedSeekBarListener(activity));
			sb.setX(fh);
			sb.setY(ab);
			lc.addView(sb);

			sb = activity.createSeekBar(sbWidth, fh, activity.colorGreen, R.color.col_seek_green,R.color.col_seek_thumb_green);
			sb.setOnSeekBarChangeListener(new GreenSeekBarListener(activity));
			sb.setX(fh);
			sb.setY(ab+fh+ab);
			lc.addView(sb);

			sb = activity.createSeekBar(sbWidth, fh, activity.colorBlue, R.color.col_seek_blue,R.color.col_seek_thumb_blue);
			sb.setOnSeekBarChangeListener(new BlueSeekBarListener(activity));
			sb.setX(fh);
			sb.setY(activity.barHeight-ab-fh);
			lc.addView(sb);

			w = new ImageView(activity);
			androidx.activity.result.a_2.k(size,size,w);
			w.setImageResource(activity.cancelIconResId);
			w.setOnClickListener(new DappPanelSwitchListener(activity));
			// Leaves a gap of a between the icon and the right edge; the same x is used in every
			// panel.
			w.setX(activity.screenWidth-size-a);
			w.setY((activity.barHeight-size)/2);
			lc.addView(w);

		} else {
			a = activity.screenWidth/30;
			int b = a/2;
			size = 3*a;

			lc = new FrameLayout(activity);
			lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
			lc.setBackgroundResource(activity.backgroundResId);
			lc.setX(0f);
			lc.setY(0f);

			ho = new HorizontalScrollView(activity);
			// The scroll strip's width leaves room for both arrows and the cancel icon.
			ho.setLayoutParams(new ViewGroup.LayoutParams(activity.screenWidth-2*size-2*fh,3*fh));
			ho.setHorizontalScrollBarEnabled(true);
			ho.setX(a+fh);
			ho.setY(fh);

			lv = new LinearLayout(activity);
			lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,3*fh));
			lv.setOrientation(LinearLayout.HORIZONTAL);

			// The palette must hold an int[] or the cast throws; an empty array leaves an empty
			// scroll strip.
			for(int i=0; i<((int[]) activity.colorPalette.colors).length; i++) {
	        	w = new ImageView(activity);
	        	androidx.activity.result.a_2.k(3*fh,3*fh,w);
	        	w.setBackgroundColor(((int[]) activity.colorPalette.colors)[i]);
	        	w.setOnClickListener(new ColorSwatchClickListener(activity));
	        	lv.addView(w);

	        	// A spacer fh wide after each 3*fh swatch keeps the swatches apart.
	        	w = new ImageView(activity);
	        	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fh,3*fh);
	        	w.setLayoutParams(params);
	        	lv.addView(w);
	        }

        	ho.addView(lv);
			lc.addView(ho);

			w = new ImageView(activity);
			w.setLayoutParams(new FrameLayout.LayoutParams(fh,3*fh));
			w.setImageResource(R.drawable.drawable_pfeil_links);
			w.setX(b);
			w.setY(fh);
			lc.addView(w);

			w = new ImageView(activity);
			w.setLayoutParams(new FrameLayout.LayoutParams(fh,3*fh));
			w.setImageResource(R.drawable.drawable_pfeil_rechts);
			w.setX(activity.screenWidth-size-a-b-fh);
			w.setY(fh);
			lc.addView(w);

			w = new ImageView(activity);
			androidx.activity.result.a_2.k(size,size,w);
			w.setImageResource(activity.cancelIconResId);
			w.setOnClickListener(new AppSectionClickListener(activity));
			w.setX(activity.screenWidth-size-a);
			w.setY((activity.barHeight-size)/2);
			lc.addView(w);
		}
		return lc;
    }

	public static FrameLayout createAlphaPanel2(MainActivity activity) {
		int size, a, sw;
		int fh = activity.barHeight/5;
		a = activity.screenWidth/30;
		sw = activity.bitmapWidth/16-3;
		size = 3*a;

		FrameLayout lc = new FrameLayout(activity);
		lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		lc.setBackgroundResource(activity.backgroundResId);
		lc.setX(0f);
		lc.setY(0f);

		SeekBar sb = activity.createSeekBar(activity.screenWidth-2*size, fh, activity.alphaValue, R.color.col_seek_alpha,R.color.col_seek_thumb_alpha);
		// setMax runs after the initial progress is set, and ProgressBar clamps progress above the
		// new max; e.g. bitmapWidth 960 gives a max of 57.
		sb.setMax(sw);
		sb.setOnSeekBarChangeListener(new OddSizeSeekListener(activity));
		sb.setX(a);
		sb.setY((activity.barHeight-fh)/2);
		lc.addView(sb);

		ImageView w = new ImageView(activity);
		androidx.activity.result.a_2.k(size,size,w);
		w.setImageResource(activity.cancelIconResId);
		w.setOnClickListener(new ShowAppPanelAltClickListener(activity));
		w.setX(activity.screenWidth-size-a);
		w.setY((activity.barHeight-size)/2);
		lc.addView(w);

		return lc;
    }

	public static FrameLayout createOpacityPanel(MainActivity activity) {
		int size, a;
		int fh = activity.barHeight/5;
		a = activity.screenWidth/30;
		size = 3*a;

		FrameLayout lc = new FrameLayout(activity);
		lc.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		lc.setBackgroundResource(activity.backgroundResId);
		lc.setX(0f);
		lc.setY(0f);

		SeekBar sb = activity.createSeekBar(activity.screenWidth-2*size, fh, activity.opacity, R.color.col_seek_alpha,R.color.col_seek_thumb_alpha);
		sb.setOnSeekBarChangeListener(new SizeSeekListener(activity));
		sb.setX(a);
		sb.setY((activity.barHeight-fh)/2);
		lc.addView(sb);

		ImageView w = new ImageView(activity);
		androidx.activity.result.a_2.k(size,size,w);
		w.setImageResource(activity.cancelIconResId);
		w.setOnClickListener(new AppSectionBClickListener(activity));
		w.setX(activity.screenWidth-size-a);
		w.setY((activity.barHeight-size)/2);
		lc.addView(w);

		return lc;
    }

	public static FrameLayout createShareDialog(MainActivity activity) {
		// With unitSize 1000, sw is 20 and hl is 5; unitSize below 200 makes hl 0 and both divider
		// lines vanish.
		int fh = activity.frameHeight-activity.barHeight;
		int sw = activity.unitSize / 50;
		int hl = sw/4;
		int hp = fh-hl-hl;

		ScrollView sv;
		LinearLayout lv;
		TextView w;
		FrameLayout w2;
		FrameLayout.LayoutParams params;

		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.frameHeight));
		layout.setBackgroundColor(activity.getResources().getColor(R.color.col_menu_text_fon));
		layout.setX(0f);
		layout.setY(0f);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		w.setText(activity.getResources().getString(R.string.str_teilen_caption));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setGravity(Gravity.CENTER);
		w.setTypeface(Typeface.DEFAULT_BOLD);
		w.setBackgroundResource(activity.captionBackground);
		w.setTextColor(activity.getResources().getColor(R.color.col_menu_caption));
		w.setX(0f);
		w.setY(0f);
		layout.addView(w);

		View w3 = activity.createColoredLayout(activity.screenWidth, hl, R.color.col_menu_linie);
		w3.setX(0f);
		w3.setY(activity.barHeight);
		layout.addView(w3);

		// prepared but not added to the layout
		sv = new ScrollView(activity);
		sv.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth, hp));
		sv.setX(0f);
		sv.setY(activity.barHeight+hl);

		lv = new LinearLayout(activity);
		params = new FrameLayout.LayoutParams(activity.screenWidth, hp);
		params.gravity = Gravity.CENTER;
		lv.setLayoutParams(params);
		lv.setOrientation(LinearLayout.VERTICAL);
		lv.setX(0f);
		// The list is placed straight into the frame, filling the hp height between the two
		// divider lines.
		lv.setY(activity.barHeight+hl);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		w.setGravity(Gravity.CENTER);
		w.setTextColor(activity.getResources().getColor(R.color.col_menu_name));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setText(R.string.str_bild_message);
		lv.addView(w);

		w2 = activity.createColoredLayout(activity.screenWidth,sw,R.color.col_menu_text_fon);
		lv.addView(w2);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		w.setGravity(Gravity.CENTER);
		w.setTextColor(activity.getResources().getColor(R.color.col_linmenu_fon));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setText(R.string.str_gespeichert_message);
		lv.addView(w);

		w2 = activity.createColoredLayout(activity.screenWidth,sw,R.color.col_menu_text_fon);
		lv.addView(w2);

		w = new TextView(activity);
		w.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		w.setGravity(Gravity.CENTER);
		w.setTextColor(activity.getResources().getColor(R.color.col_menu_abbrechen));
		w.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.textSize);
		w.setText(R.string.str_teilen_message);
		lv.addView(w);

		layout.addView(lv);

		w3 = activity.createColoredLayout(activity.screenWidth, hl, R.color.col_menu_linie);
		w3.setX(0f);
		w3.setY(activity.frameHeight-hl);
		layout.addView(w3);

		return layout;
    }

	public static Paint createStrokePaint(MainActivity activity) {
	    Paint paint = new Paint();
	    paint.setColor(Color.TRANSPARENT);
	    // CLEAR makes every stroke erase pixels to full transparency whatever the paint color, so
	    // strokes only show as holes on a bitmap that has an alpha channel.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	    paint.setAntiAlias(true);
	    paint.setStrokeWidth(activity.brushSize);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeJoin(Paint.Join.ROUND);
	    paint.setStrokeCap(Paint.Cap.ROUND);
	    return paint;
	}

	public static FrameLayout createToolbar(MainActivity activity) {
		// The icons are barHeight minus a small margin; with barHeight 150 and unitSize 1000, b is
		// 130.
		int ab = activity.unitSize / 50;
		int b = activity.barHeight-ab;
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(activity.screenWidth,activity.barHeight));
		layout.setBackgroundResource(activity.backgroundResId);
		layout.setX(0f);
		layout.setY(0f);

		ImageView w;

		w = new ImageView(activity);
		androidx.activity.result.a_2.k(b,b,w);
		w.setImageResource(activity.backIconRes);
		w.setOnClickListener(new ApplyClickListener(activity));
		// Inset by one icon width from the left, mirroring the right icon at screenWidth-2b.
		w.setX(b);
		w.setY((activity.barHeight-b)/2);
		layout.addView(w);

		w = new ImageView(activity);
		androidx.activity.result.a_2.k(b,b,w);
		w.setImageResource(activity.cancelIconResId);
		w.setOnClickListener(new ShareClickListener(activity));
		w.setX(activity.screenWidth-b-b);
		w.setY((activity.barHeight-b)/2);
		layout.addView(w);

		return layout;
	}

	public static void showLoadingThenRefresh(MainActivity activity){
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(activity.buildProgressLayout(false));
		// Posting instead of calling directly lets this return first, giving the progress view a
		// chance to be laid out before RefreshViewsRunnable runs on the main looper.
		activity.handler.post(new RefreshViewsRunnable(activity));
	}

	public static void checkStoragePermission(MainActivity activity) {
		// Below API 23, storage permission is granted at install, so the write path runs at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (DrawableLoader.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			    activity.onWritePermissionGranted();
			else {
				if (PermissionRequester.Api23.shouldShowRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					String table = activity.getResources().getString(R.string.str_permission_title);
					String message = activity.getResources().getString(R.string.str_permission_message_write);
					String positive = activity.getResources().getString(R.string.str_permission_ja);
					String negative = activity.getResources().getString(R.string.str_permission_nein);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(table);
					builder.setMessage(message);
					builder.setPositiveButton(positive, new StoragePermissionDialogListener(activity));
					builder.setNegativeButton(negative, new ResetDialogConfirmListener(activity));
					// Not cancelable, so the user must choose one of the two buttons.
					builder.setCancelable(false);
					builder.show();
			    }
				else
			        PermissionRequester.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}
		} else
			activity.onWritePermissionGranted();
	}

	public static void composeBitmaps(MainActivity activity) {
		activity.clearPreviewImage();
        // Thresholds are strict, so a 1920 screen height gets 1600, 1080 gets 960, and anything at
        // or below 640 gets 480.
        if (activity.screenHeight > 1920)
        	activity.maxImageSize = 1920;
        else if (activity.screenHeight > 1600)
        	activity.maxImageSize = 1600;
        else if (activity.screenHeight > 1280)
        	activity.maxImageSize = 1280;
        else if (activity.screenHeight > 960)
        	activity.maxImageSize = 960;
        else if (activity.screenHeight > 800)
			activity.maxImageSize = 800;
		else if (activity.screenHeight > 640)
        	activity.maxImageSize = 640;
		else
			activity.maxImageSize = 480;

        // The stencil bitmap is built once and kept until something sets it back to null.
        if (activity.baseBitmap == null)
        	activity.baseBitmap = activity.buildStencilBitmap();

        int blendMode = activity.blendMode;
        // Modes 1 to 3 and 7 to 8 combine base and overlay; every other value, including 0 and 4
        // to 6, falls through to renderPattern.
        if (blendMode >0 && blendMode <4) {
        	// The overlay is rebuilt only while null, so a cached overlay is reused even after
        	// blendMode changes; it has to be set to null to get one for the new mode.
        	if (activity.overlayBitmap == null) {
	        	switch (blendMode) {
	        	case 1: activity.overlayBitmap = activity.buildTiledBitmap(); break;
	        	case 2: activity.overlayBitmap = activity.buildTwoToneTiles(); break;
	        	case 3: activity.overlayBitmap = activity.buildRecycledTiles(); break;
	        	}
        	}

        	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    		activity.resultBitmap = activity.buildPatternBitmap();
            Canvas canvas = new Canvas(activity.resultBitmap);

            if (activity.backgroundMode2 == 0) {
            	// The base is drawn first so the overlay lands on top of it.
            	canvas.drawBitmap(activity.baseBitmap, 0f, 0f, paint);
            	canvas.drawBitmap(activity.overlayBitmap, 0f, 0f, paint);
            } else {
            	// Centres the bitmap in the view, e.g. viewWidth 1080 and bitmapWidth 960 give x =
            	// 60; a bitmap wider than the view gives a negative offset and its edges are
            	// clipped.
            	int x = (activity.viewWidth-activity.bitmapWidth)/2;
            	int y = (activity.viewHeight-activity.bitmapHeight)/2;
            	canvas.drawBitmap(activity.baseBitmap, x, y, paint);
            	canvas.drawBitmap(activity.overlayBitmap, x, y, paint);
            }
        }else if (blendMode>6 && blendMode<9) {
        	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        	activity.resultBitmap = activity.buildPatternBitmap();

        	if (activity.overlayBitmap == null) {
        		switch (activity.blendMode) {
	        	case 7: activity.overlayBitmap = activity.buildTextBitmap(); break;
	        	case 8: activity.overlayBitmap = activity.createColorBitmap(); break;
	        	}
        	}

            Canvas canvas = new Canvas(activity.resultBitmap);

            if (activity.backgroundMode2 == 0) {
            	canvas.drawBitmap(activity.baseBitmap, 0f, 0f, paint);
            	canvas.drawBitmap(activity.overlayBitmap, 0f, 0f, paint);
            } else {
            	int x = (activity.viewWidth-activity.bitmapWidth)/2;
            	int y = (activity.viewHeight-activity.bitmapHeight)/2;
            	canvas.drawBitmap(activity.baseBitmap, x, y, paint);
            	canvas.drawBitmap(activity.overlayBitmap, x, y, paint);
            }
        } else
			activity.resultBitmap = activity.renderPattern();
        // Handing resultTask to runOnUiThread lets this method run on a worker thread while view
        // updates still happen on the UI thread.
        activity.runOnUiThread(activity.resultTask);
    }

    public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// imagePicker must be assigned before this is called, or launch throws a
		// NullPointerException.
		imagePicker.launch(intent,null);
	}

	public final Bitmap createColorBitmap() { // just have a solid color filter
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(colorRed,colorGreen, colorBlue)); // Define color
		// Color.rgb always yields an opaque color and setColor replaces the paint's alpha, so the
		// alpha must be applied after the color, not before.
		paint.setAlpha(alpha);

		Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, paint);
		return resultBitmap;
	}

}
