package de.gallafen.stencilart;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import base.BaseActivity;
import app.listeners.AppOnlyClickListener;
import app.listeners.ColorPickClickListener;
import app.listeners.DappPanelOpenListener;
import app.listeners.DappPanelRefreshListener;
import app.listeners.NoiseSeekBarListener;
import app.listeners.OffsetSeekBarListener;
import app.listeners.ProgressChangeListener;
import app.listeners.SecondSeekListener;
import app.listeners.SeekListener;
import app.listeners.ShowAppPanelClickListener;
import app.listeners.TaggedValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class MainActivity extends BaseActivity
{
	public int barHeight;

	public int color2Red;
	public int color2Green;
	public int color2Blue;

	public int alphaValue;

	public int bgRed;
	public int bgGreen;
	public int bgBlue;

	public int bitmapWidth;
	public int alpha;
	public int bitmapHeight;

	public int colorRed;
	public int viewWidth;
	public int colorGreen;
	public int viewHeight;
	public int colorBlue;

	public int layoutStyle;
	public int textSize;

	public int maxImageSize;
	public int maxExportSize;

	public int cancelIconResId;
	public String statusText;
	public boolean rgbSliderMode;
	public int backIconRes;
	public boolean altDrawMode;
	public int brushIconRes;
	public int spare;
	public boolean backgroundFine;
	public int cropCount;

	public TaggedValue bitmapLoader;

	public Bitmap resultBitmap;
	public Bitmap baseBitmap;
	public int backgroundResId;
	public Bitmap overlayBitmap;
	public String lastAction;

	public int blendMode;
	public int screenWidth;
	public int backgroundMode2;
	public int screenHeight;


		    /**
		     * Pans the canvas container with one-finger drags unless dragLocked is set.
		     */
		    public final class ContainerPanListener implements GestureDetector.OnGestureListener {
		        @Override
		public boolean onDown(MotionEvent event) {
		            return false;
		        }

		        @Override
		        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		            return false;
		        }

				@Override
				public void onLongPress(MotionEvent e) {
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {

					if(!dragLocked)
					{
						// Scroll distances are the previous position minus the current one, so
						// they are subtracted to make the container follow the finger.
						containerX -=distanceX;
						containerY -=distanceY;
						canvasContainer.setX(containerX);
						canvasContainer.setY(containerY);
					}
					// The scroll is consumed even while dragging is locked.
					return true;
				}

				@Override
				public void onShowPress(MotionEvent e) {
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}
		    }


	/**
	 * Zooms the preview image around its current scale.
	 */
	public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	        @Override
	        public boolean onScale(ScaleGestureDetector detector) {
	            // The scale factor accumulates the change additively, e.g. a step of 1.1 adds 0.1
	            // instead of multiplying.
	            scaleFactor += detector.getScaleFactor() - 1;
	            // Free zoom only has a lower bound of 0.2; otherwise the scale stays between 0.6
	            // and 1.4.
	            if(freeZoom)
	            {
	            	if(scaleFactor<0.2f)scaleFactor=0.2f;
	            }
	            else
	            {
	            	if(scaleFactor<0.6f)scaleFactor=0.6f;
	            	if(scaleFactor>1.4f)scaleFactor=1.4f;
	            }
	            previewImage.setScaleX(scaleFactor);
	            previewImage.setScaleY(scaleFactor);
	            previewImage.invalidate();
	            return true;
	        }

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Returning true lets the detector deliver the following onScale calls.
				return true;
			}
	}


	// Renders the current image in full size, stores it in the gallery and then
	// goes back to the preview size.
	public static void buildStencilBitmap(MainActivity activity) {
		activity.createAppOnlyPreviewContainer();
		// Pick a full-size render limit from the screen height; the thresholds are strict, so a
		// 1920-high screen gets 1600 and a 1080-high screen gets 960.
		if (activity.screenHeight > 1920) {
			activity.maxImageSize = 1920;
		} else if (activity.screenHeight > 1600) {
			activity.maxImageSize = 1600;
		} else if (activity.screenHeight > 1280) {
			activity.maxImageSize = 1280;
		} else if (activity.screenHeight > 960) {
			activity.maxImageSize = 960;
		} else if (activity.screenHeight > 800) {
			activity.maxImageSize = 800;
		} else if (activity.screenHeight > 640) {
			activity.maxImageSize = 640;
		} else {
			activity.maxImageSize = 480;
		}

		// The full-size render needs a base image; a null one is rebuilt from the current color.
		if (activity.baseBitmap == null) {
			activity.baseBitmap = activity.createColorBitmap();
		}

		// Modes 1 to 3 and 7 to 8 draw the base and an overlay onto a fresh pattern bitmap; every
		// other mode renders the pattern alone.
		if (activity.blendMode > 0 && activity.blendMode < 4) {
			// The overlay is built only when null, so an existing one is reused at whatever size
			// it was built.
			if (activity.overlayBitmap == null) {
				switch (activity.blendMode) {
					case 1:
						activity.overlayBitmap = activity.buildTiledBitmap();
						break;
					case 2:
						activity.overlayBitmap = activity.buildRecycledTiles();
						break;
					case 3:
						activity.overlayBitmap = activity.buildTwoToneTiles();
						break;
				}
			}

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			activity.resultBitmap = activity.buildPatternBitmap();
			Canvas canvas = new Canvas(activity.resultBitmap);

			if (activity.backgroundMode2 == 0) {
				canvas.drawBitmap(activity.baseBitmap, 0, 0, paint);
				canvas.drawBitmap(activity.overlayBitmap, 0, 0, paint);
			} else {
				// Centers the image in the view, e.g. view 1000 and bitmap 800 give an offset of
				// 100; a bitmap wider than the view gives a negative offset.
				int offsetX = (activity.viewWidth - activity.bitmapWidth) / 2;
				int offsetY = (activity.viewHeight - activity.bitmapHeight) / 2;
				canvas.drawBitmap(activity.baseBitmap, offsetX, offsetY, paint);
				canvas.drawBitmap(activity.overlayBitmap, offsetX, offsetY, paint);
			}
		} else if (activity.blendMode > 6 && activity.blendMode < 9) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			activity.resultBitmap = activity.buildPatternBitmap();

			if (activity.overlayBitmap == null) {
				switch (activity.blendMode) {
					case 7:
						activity.overlayBitmap = activity.buildTextBitmap();
						break;
					case 8:
						activity.overlayBitmap = activity.buildColorBitmapPlaceholder();
						break;
				}
			}

			Canvas canvas = new Canvas(activity.resultBitmap);

			if (activity.backgroundMode2 == 0) {
				canvas.drawBitmap(activity.baseBitmap, 0, 0, paint);
				canvas.drawBitmap(activity.overlayBitmap, 0, 0, paint);
			} else {
				int offsetX = (activity.viewWidth - activity.bitmapWidth) / 2;
				int offsetY = (activity.viewHeight - activity.bitmapHeight) / 2;
				canvas.drawBitmap(activity.baseBitmap, offsetX, offsetY, paint);
				canvas.drawBitmap(activity.overlayBitmap, offsetX, offsetY, paint);
			}
		} else {
			activity.resultBitmap = activity.renderPattern();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues contentValues = new ContentValues();

			contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			// DATE_ADDED is stored in seconds, while DATE_TAKEN below is in milliseconds.
			contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			}
			contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name));
			// Keeps the entry hidden from other apps until the PNG is written and the flag is
			// cleared below.
			contentValues.put(MediaStore.Images.Media.IS_PENDING, true);
			Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			// When insert returns null, nothing is written and the reset in the finally block does
			// not run, so the full-size bitmaps stay in place.
			if (uri != null) {
				try {
					Bitmap bitmap = activity.resultBitmap;
					OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);

					if (outputStream != null) {
						try {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
							outputStream.close();
						} catch (Exception e) {
							// ignored, the entry is still published below
						}
					}
					// Clearing the pending flag publishes the entry even if compression failed
					// above.
					contentValues.put(MediaStore.Images.Media.IS_PENDING, false);
					activity.getContentResolver().update(uri, contentValues, null, null);
					// lastAction holds the content URI here and the file path on older versions.
					activity.lastAction = uri.toString();
					activity.resultBitmap.recycle();
				} catch (FileNotFoundException e) {
					// ignored, the bitmaps are reset below
				} finally {
					// Frees the full-size bitmaps, then renders the preview again at half the
					// screen height, capped at maxExportSize; e.g. a 2400-high screen gives 1200
					// unless the cap is lower.
					activity.resultBitmap = null;
					if (activity.baseBitmap != null) {
						activity.baseBitmap.recycle();
						activity.baseBitmap = null;
					}
					if (activity.overlayBitmap != null) {
						activity.overlayBitmap.recycle();
						activity.overlayBitmap = null;
					}
					activity.maxImageSize = activity.screenHeight / 2;
					if (activity.maxImageSize > activity.maxExportSize) {
						activity.maxImageSize = activity.maxExportSize;
					}
					activity.resultBitmap = activity.renderPattern();
				}
			}
		} else {
			// Before Android 10, the PNG goes into a folder named after the app under the external
			// storage root, named by the current time in milliseconds.
			File path = new File(Environment.getExternalStorageDirectory().toString() + "/" + activity.getString(R.string.app_name));
			if (!path.exists()) {
				path.mkdirs();
			}
			String fileName = System.currentTimeMillis() + ".png";
			File imageFile = new File(path, fileName);

			try {
				Bitmap bitmap = activity.resultBitmap;
				FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
					fileOutputStream.close();
				} catch (Exception e) {
					// ignored, the file is still registered below
				}

				ContentValues contentValues = new ContentValues();
				// Registers the written file with the media store by its absolute path so the
				// gallery lists it.
				contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
				activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
				activity.resultBitmap.recycle();
				activity.lastAction = imageFile.getAbsolutePath();
			} catch (FileNotFoundException e) {
				// ignored, the bitmaps are reset below
			} finally {
				activity.resultBitmap = null;
				if (activity.baseBitmap != null) {
					activity.baseBitmap.recycle();
					activity.baseBitmap = null;
				}
				if (activity.overlayBitmap != null) {
					activity.overlayBitmap.recycle();
					activity.overlayBitmap = null;
				}
				activity.maxImageSize = activity.screenHeight / 2;
				if (activity.maxImageSize > activity.maxExportSize) {
					activity.maxImageSize = activity.maxExportSize;
				}
				activity.resultBitmap = activity.renderPattern();
			}
		}
		// Runs on the UI thread after every save attempt, whether or not an image was stored.
		activity.runOnUiThread(activity.rewardedTask);
	}


		    // Builds either the RGB slider panel or the scrollable color palette.
		    public static FrameLayout createColorPanel(final MainActivity mainActivity) {
		    	FrameLayout colorPanel;
		    	if (mainActivity.rgbSliderMode) {
		    	// With barHeight 200, barHigh is 40 and spaceAdd 20, putting the red, green and
		    	// blue bars at y 20, 80 and 140.
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int spaceAdd =(barHigh+barHigh)/4;
		    	// With screenWidth 1080, borderS is 36 and the icons are 108 wide, so each bar is
		    	// 864 wide and the cancel icon starts at x 936.
		    	int borderS = mainActivity.screenWidth / 30;
		    	int app_panel_icons_size = borderS*3;

		    	colorPanel = new FrameLayout(mainActivity);
				colorPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				colorPanel.setBackgroundResource(mainActivity.backgroundResId);
				colorPanel.setX(0);
				colorPanel.setY(0);

				int cRed = mainActivity.colorRed;
		    	int cGreen = mainActivity.colorGreen;
		    	int cBlue = mainActivity.colorBlue;

				SeekBar redSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				cRed
	    				, R.color.col_seek_red, R.color.col_seek_thumb_red);
				redSeek.setOnSeekBarChangeListener(new ProgressChangeListener(mainActivity));
				redSeek.setX(barHigh);
				redSeek.setY(spaceAdd);

				colorPanel.addView(redSeek);

				SeekBar greenSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				cGreen
	    				, R.color.col_seek_green, R.color.col_seek_thumb_green);
				greenSeek.setOnSeekBarChangeListener(new SeekListener(mainActivity));
				greenSeek.setX(barHigh);
				greenSeek.setY(spaceAdd+barHigh+spaceAdd);
				colorPanel.addView(greenSeek);

	    		SeekBar blueSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				cBlue
	    				, R.color.col_seek_blue, R.color.col_seek_thumb_blue);
				blueSeek.setOnSeekBarChangeListener(new SecondSeekListener(mainActivity));
				blueSeek.setX(barHigh);
				blueSeek.setY(mainActivity.barHeight-spaceAdd-barHigh);
				colorPanel.addView(blueSeek);

				ImageView cancel = new ImageView(mainActivity);
				cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
				cancel.setImageResource(mainActivity.cancelIconResId);
				// In slider mode the cancel icon uses AppOnlyClickListener, while the palette's
				// cancel icon uses ShowAppPanelClickListener.
				cancel.setOnClickListener(new AppOnlyClickListener(mainActivity));
				cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
				cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

	    		colorPanel.addView(cancel);
		    	} else {
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int borderS = mainActivity.screenWidth / 30;
		    	int halfSpace=borderS/2;
		    	int app_panel_icons_size = borderS*3;
		    	// Swatches are squares three bars high, and each arrow is one bar wide.
		    	int backW=barHigh*3;
		    	int arrowS = backW/3;

		    	colorPanel = new FrameLayout(mainActivity);
				colorPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				colorPanel.setBackgroundResource(mainActivity.backgroundResId);
				colorPanel.setX(0);
				colorPanel.setY(0);

				HorizontalScrollView colorScroll = new HorizontalScrollView(mainActivity);
				// The scroll area is the screen width minus two icon widths and both arrows,
				// placed just right of the left arrow.
				colorScroll.setLayoutParams(new ViewGroup.LayoutParams(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size-arrowS-arrowS, backW));
				colorScroll.setHorizontalScrollBarEnabled(true);
				colorScroll.setX(borderS+arrowS);
				colorScroll.setY(barHigh);

				LinearLayout colorLine = new LinearLayout(mainActivity);
				colorLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, backW));
				colorLine.setOrientation(LinearLayout.HORIZONTAL);

				// The palette entries come from bitmapLoader.value, which must hold an int array;
				// an empty array gives an empty strip.
				for(int i=0;i<((int[]) mainActivity.bitmapLoader.value).length;i++)
				{
					ImageView color = new ImageView(mainActivity);
					color.setLayoutParams(new FrameLayout.LayoutParams(backW, backW));
					color.setBackgroundColor(((int[]) mainActivity.bitmapLoader.value)[i]);
					color.setOnClickListener(new ColorPickClickListener(mainActivity));
					colorLine.addView(color);

					// Empty view that spaces each swatch one bar width from the next.
					ImageView col = new ImageView(mainActivity);
					col.setLayoutParams(new FrameLayout.LayoutParams(barHigh, backW));
					colorLine.addView(col);
				}
				colorScroll.addView(colorLine);
				colorPanel.addView(colorScroll);

				ImageView left = new ImageView(mainActivity);
				left.setLayoutParams(new FrameLayout.LayoutParams(arrowS, backW));
				left.setImageResource(R.drawable.drawable_pfeil_links);
				left.setX(halfSpace);
				left.setY(barHigh);
	    		colorPanel.addView(left);

	    		ImageView right = new ImageView(mainActivity);
	    		right.setLayoutParams(new FrameLayout.LayoutParams(arrowS, backW));
	    		right.setImageResource(R.drawable.drawable_pfeil_rechts);
	    		// Keeps the right arrow half a border left of the cancel icon.
	    		right.setX(mainActivity.screenWidth-app_panel_icons_size-borderS-halfSpace-arrowS);
	    		right.setY(barHigh);
		    	colorPanel.addView(right);

				ImageView cancel = new ImageView(mainActivity);
					cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
					cancel.setImageResource(mainActivity.cancelIconResId);
					cancel.setOnClickListener(new ShowAppPanelClickListener(mainActivity));
					cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
					cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

		    		colorPanel.addView(cancel);
		    	}
				return colorPanel;
			}

		    public static FrameLayout createAlphaPanel(final MainActivity mainActivity) {
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int borderS = mainActivity.screenWidth / 30;
		    	// The slider range follows the bitmap width, e.g. 800 gives a maximum of 47;
		    	// widths under 48 give a maximum of zero or less.
		    	int seekMax =(mainActivity.bitmapWidth/16)-3;
		    	int app_panel_icons_size = borderS*3;

		    	FrameLayout alphaPanel = new FrameLayout(mainActivity);
				alphaPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				alphaPanel.setBackgroundResource(mainActivity.backgroundResId);
				alphaPanel.setX(0);
				alphaPanel.setY(0);

				SeekBar alphaSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				mainActivity.alphaValue
	    				, R.color.col_seek_alpha, R.color.col_seek_thumb_alpha);
				// The maximum is set after the initial progress, so an alphaValue above the new
				// maximum is clamped to it.
				alphaSeek.setMax(seekMax);
				alphaSeek.setOnSeekBarChangeListener(new OffsetSeekBarListener(mainActivity));
				alphaSeek.setX(borderS);
				alphaSeek.setY((mainActivity.barHeight-barHigh)/2);

				alphaPanel.addView(alphaSeek);

				ImageView cancel = new ImageView(mainActivity);
				cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
				cancel.setImageResource(mainActivity.cancelIconResId);
				cancel.setOnClickListener(new DappPanelRefreshListener(mainActivity));
				cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
				cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

	    		alphaPanel.addView(cancel);
				return alphaPanel;
			}


		    /**
		     * Unlike the other alpha panel, this slider keeps the range set by createSeekBar and
		     * starts from alpha.
		     */
		    public static FrameLayout createSecondAlphaPanel(final MainActivity mainActivity) {
		    	int barHigh =mainActivity.barHeight/ 5;
		    	int borderS = mainActivity.screenWidth / 30;
		    	int app_panel_icons_size = borderS*3;

		    	FrameLayout alphaPanel = new FrameLayout(mainActivity);
				alphaPanel.setLayoutParams(new FrameLayout.LayoutParams(mainActivity.screenWidth, mainActivity.barHeight));
				alphaPanel.setBackgroundResource(mainActivity.backgroundResId);
				alphaPanel.setX(0);
				alphaPanel.setY(0);

				SeekBar alphaSeek = mainActivity.createSeekBar(mainActivity.screenWidth- app_panel_icons_size-app_panel_icons_size, barHigh,
	    				mainActivity.alpha
	    				, R.color.col_seek_alpha, R.color.col_seek_thumb_alpha);
				alphaSeek.setOnSeekBarChangeListener(new NoiseSeekBarListener(mainActivity));
				alphaSeek.setX(borderS);
				alphaSeek.setY((mainActivity.barHeight-barHigh)/2);

				alphaPanel.addView(alphaSeek);

				ImageView cancel = new ImageView(mainActivity);
				cancel.setLayoutParams(new FrameLayout.LayoutParams(app_panel_icons_size, app_panel_icons_size));
				cancel.setImageResource(mainActivity.cancelIconResId);
				cancel.setOnClickListener(new DappPanelOpenListener(mainActivity));
				cancel.setX(mainActivity.screenWidth-app_panel_icons_size-borderS);
				cancel.setY((mainActivity.barHeight-app_panel_icons_size)/2);

	    		alphaPanel.addView(cancel);
				return alphaPanel;
			}
}
