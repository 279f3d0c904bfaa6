package de.gallafen.stencilart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;
import util.DrawableLoader;

public class MainActivity extends BaseActivity {

	public int startCounter;
	public int backgroundResId;
	public int viewWidth,viewHeight;
	public int screenWidth,screenHeight;
	public int colorRed,colorGreen,colorBlue;

	public Bitmap baseBitmap;
	public Bitmap resultBitmap;
	public Bitmap overlayBitmap;

	public int containerY;
	public int frameHeight;

	public String bannerText;
	public Typeface fontTypeface;
	public boolean backgroundCentered;
	public int bitmapWidth,bitmapHeight;
	public Drawable backgroundDrawable;

	public int alpha;
	public boolean darkMode,checkeredMode,altDrawMode;
	public int maxImageSize,cropCount;
	public int cachedDensity;
	
	public int color2Red,color2Green,color2Blue;
	public boolean colorMode;
	public int backIconRes,backgroundRes,cellSize;
	public int cardMargin;
	public int blendMode,alphaValue;
	public int baseTextSize;
	public int backgroundMode2,textSize;
	public int backgroundRed,backgroundGreen,backgroundBlue;
	public Canvas drawCanvas;
	public int colorRed1,colorGreen1,colorBlue1;
	
	public FrameLayout canvasContainer;
	public GestureDetector dragDetector;
	public String imagePath;
	public Paint strokePaint;
	public int unitSize;
	public int containerX;
	public int filterPosition;
	public int selectionIndex;
	
	/**
	 * Builds a bitmapWidth x bitmapHeight overlay tiled with the drawable loaded for cardMargin.
	 * alphaValue sets roughly how many tiles fit across and must not be 0. Both tile sides must
	 * come out at least 1 pixel, or createBitmap and the row count division fail.
	 */
	public final Bitmap buildTiledBitmap() {
		// Tile width
		int tileSize = Math.round (bitmapWidth / alphaValue);
		// Drawable scale
		Drawable drawable = DrawableLoader.load(this, cardMargin);
		float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		// Tile height keeps the drawable's aspect ratio
		int tileHeight = (int) (tileSize * ratio);
		// Number of vertical and horizontal image areas
		int mx = bitmapWidth / tileSize + 1;
		// One extra column and row cover the remainder. For example, width 640 and alphaValue 6
		// give tiles 106 wide and 7 columns, 742 pixels in all. With no mode set, the tiles start
		// at the top-left and the last ones are clipped.
		int my = bitmapHeight / tileHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones and keeps the border gaps
		int gapX=0,gapY=0,shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			// The shift is negative here so the overflow is split between both sides: (640 - 742)
			// / 2 = -51.
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		} else if (filterPosition == 3) {
			// Dropping the extra column leaves only whole tiles: 6 * 106 = 636, shift 2, gap 2.
			// The gap also takes the odd pixel left over when the shift is halved.
			--mx;
			--my;
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
			gapX = bitmapWidth - tileSize*mx - shiftX;
			gapY = bitmapHeight - tileHeight*my - shiftY;
		}
		// Draw a single tile
		Bitmap canvasBitmap = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas (canvasBitmap);
		// Prepare image
		drawable.setBounds (0, 0, tileSize, tileHeight);
		// The SRC_ATOP tint recolours only opaque drawable pixels. A drawable holds a single
		// colour filter, so in darkMode the XOR filter below replaces this tint.
		if (!altDrawMode)
			drawable.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
		if (darkMode)
			drawable.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.XOR);
		drawable.draw (canvas);
		// Combine it all, if necessary, with transparency
		Paint markPaint = new Paint ();
		// The alpha is applied when each tile copy is composited, not to the tile bitmap itself.
		markPaint.setAlpha (alpha);
		// Bitmap for the entire tile
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		// Checkerboard pattern
		if (checkeredMode) {
			int x,y,mx2,my2;
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor (Color.rgb (colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			for (y=0, my2=0; y<my; y++, my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					// Tiles go only where row and column share parity. Loop indices are never
					// negative, so <= 0 means even. The other cells get a solid band only in
					// darkMode; otherwise they stay transparent.
					if ((y%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
						else { 
							if (darkMode) 
								tileCanvas.drawRect (shiftX2,shiftY2, shiftX2+tileSize, shiftY2+tileHeight, bandPaint);
						}
					} else {
						if ((x%2)<=0) {
							if (darkMode) 
								tileCanvas.drawRect (shiftX2,shiftY2, shiftX2+tileSize, shiftY2+tileHeight, bandPaint);
						}
						else
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
					}
				}
			}
		} else {
			int x,y,mx2,my2;
			for (y=0, my2=0; y<my; y++,my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
				}
			}
		}
		// Fill the border around the tiles in negative mode
		if (darkMode && filterPosition==3) {
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor(Color.rgb(colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			// These four bands are left full height, top, bottom, and right between the top and
			// bottom bands. Together they fill the margins that mode 3 leaves around the whole
			// tiles.
			tileCanvas.drawRect (0,																		0,  							shiftX, 						bitmapHeight, bandPaint);
			tileCanvas.drawRect (shiftX, 																		0, 							bitmapWidth, 					shiftY, bandPaint);
			tileCanvas.drawRect (shiftX, 																	bitmapHeight-gapY,  				bitmapWidth, 					bitmapHeight, bandPaint);
			tileCanvas.drawRect (bitmapWidth-gapX, 															shiftY,				bitmapWidth,                    bitmapHeight-gapY, bandPaint);
		}
		return tiledBitmap;
	}
	
	
	/**
	 * Works like buildTiledBitmap but uses backgroundDrawable. Its colour filter is cleared first,
	 * so the tiles keep the drawable's own colours. Skipped checkerboard cells stay transparent,
	 * and there are no border bands.
	 */
	public final Bitmap buildRecycledTiles() {
		// Tile width
		int tileSize = Math.round (bitmapWidth / alphaValue);
		// Drawable scale
		backgroundDrawable.clearColorFilter();
		float ratio = (float) backgroundDrawable.getIntrinsicHeight() / backgroundDrawable.getIntrinsicWidth();
		// Tile height keeps the drawable's aspect ratio
		int tileHeight = (int) (tileSize * ratio);
		// Number of vertical and horizontal image areas
		int mx = bitmapWidth / tileSize + 1;
		int my = bitmapHeight / tileHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones
		int shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		}
		// Draw a single tile
		Bitmap canvasBitmap = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas (canvasBitmap);
		// Prepare image
		backgroundDrawable.setBounds(0, 0, tileSize, tileHeight);
		backgroundDrawable.draw(canvas);
		// Combine it all, if necessary, with transparency
		Paint markPaint = new Paint ();
		markPaint.setAlpha (alpha);
		// Bitmap for the entire tile
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		// Checkerboard pattern
		if (checkeredMode) {
			int x,y,mx2,my2;
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor (Color.rgb(colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			for (y=0, my2=0; y<my; y++, my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					if ((y%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
					} else {
						if ((x%2)>0)
							tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
					}
				}
			}
		} else {
			int x,y,mx2,my2;
			for (y=0, my2=0; y<my; y++,my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					tileCanvas.drawBitmap (canvasBitmap, shiftX2, shiftY2, markPaint);
				}
			}
		}
		// Release resources
		canvasBitmap.recycle();
		return tiledBitmap;
	}

	
	/**
	 * Alternates two tints of the same drawable. Both tile bitmaps are rendered before any copy is
	 * placed, so switching the filter does not affect tiles already drawn.
	 */
	public final Bitmap buildTwoToneTiles() {
		// Tile width
		int tileSize = Math.round (bitmapWidth / alphaValue);
		// Drawable scale
		Drawable drawable = DrawableLoader.load(this, cardMargin);
		float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		// Tile height keeps the drawable's aspect ratio
		int tileHeight = (int) (tileSize * ratio);
		// Number of vertical and horizontal image areas
		int mx = bitmapWidth / tileSize + 1;
		int my = bitmapHeight / tileHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones
		int shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - tileSize*mx)/2;
			shiftY = (bitmapHeight - tileHeight*my)/2;
		}
		// Draw one tile in each colour
		Bitmap canvasBitmap1 = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas1 = new Canvas (canvasBitmap1);
		Bitmap canvasBitmap2 = Bitmap.createBitmap (tileSize, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas (canvasBitmap2);
		// Prepare image
		drawable.setBounds (0, 0, tileSize, tileHeight);
		drawable.setColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_ATOP);
		drawable.draw (canvas1);
		// This filter replaces the first one. canvasBitmap1 was already drawn with the first
		// colour.
		drawable.setColorFilter(Color.rgb(color2Red, color2Green, color2Blue), PorterDuff.Mode.SRC_ATOP);
		drawable.draw (canvas2);
		// Combine it all, if necessary, with transparency
		Paint markPaint = new Paint ();
		markPaint.setAlpha (alpha);
		// Bitmap for the entire tile
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		{
			int x,y,mx2,my2;
			for (y=0, my2=0; y<my; y++,my2+=tileHeight) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=tileSize) {
					int shiftX2 = mx2+shiftX;
					if ((y%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (canvasBitmap1, shiftX2, shiftY2, markPaint);
						else 
							tileCanvas.drawBitmap (canvasBitmap2, shiftX2, shiftY2, markPaint);
					} else {
						if ((x%2)<=0) {
							tileCanvas.drawBitmap (canvasBitmap2, shiftX2, shiftY2, markPaint);
						}
						else
							tileCanvas.drawBitmap (canvasBitmap1, shiftX2, shiftY2, markPaint);
					}
				}
			}
		}
		// Free up resources
		canvasBitmap1.recycle();
		canvasBitmap2.recycle();
		// Leaves the drawable with no tint after this method.
		drawable.clearColorFilter();
		return tiledBitmap;
	}
	
	
	public final Bitmap buildTextBitmap() {
		// String width and height, rectangle to determine the bounds
		String[] linesArray = bannerText.split ("\n");
		int textWidth=0;
		Rect rect = new Rect ();
		int height = (int) (baseTextSize*0.2f);
		// Top margin before the first line
		int textHeight = height;
		Paint textPaint = new Paint ();
		textPaint.setTextSize (baseTextSize);
		textPaint.setTypeface (fontTypeface);
		textPaint.setColor (Color.rgb (colorRed, colorGreen, colorBlue));
		textPaint.setStyle (Paint.Style.FILL);
		textPaint.setAntiAlias (true);
		for(int n=0; n<linesArray.length; ++n) {
			String caption = linesArray[n];
			textPaint.getTextBounds(caption, 0, caption.length(), rect);
			float len = textPaint.measureText (caption);
			if (len > textWidth)	// Widest line
				textWidth = (int) len;
			// rect is the tight glyph box, so line height depends on the actual characters rather
			// than the font's ascent and descent.
			textHeight += (height+rect.height());
		}
		// To support negative bitmap processing
		if (darkMode)
			textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		// Horizontal margin on both sides
		textWidth += (int) (baseTextSize*0.4f);
		// Adding 40% of the size gives a 20% margin on each side. Size 50 gives 20 extra pixels
		// and text starting at x = 10.
		float textX = baseTextSize*0.2f;
		// Draw the text into a bitmap
		Bitmap textBitmap = Bitmap.createBitmap (textWidth, textHeight, Bitmap.Config.ARGB_8888);
		// In darkMode the bitmap is filled with the text colour, and the glyphs are drawn with
		// XOR. Where both are opaque, XOR yields transparency, so the text becomes holes.
		if (darkMode)
			textBitmap.eraseColor (Color.argb(255, colorRed, colorGreen, colorBlue));
		textPaint.setTypeface (fontTypeface);
		Canvas canvas = new Canvas (textBitmap);		
		float y=0;
		for(int n=0;n<linesArray.length;++n) {
			String caption = linesArray[n];
			textPaint.getTextBounds (caption, 0, caption.length(), rect);
			// The baseline advances by height/1.2 plus the line's glyph height. With height 10 and
			// glyphs 36 high, the first baseline is about 44.3.
			y = (float) (height/1.2 + rect.height() + y);
			canvas.drawText (caption, textX, y, textPaint);
		}
		// Number of horizontal and vertical tiles
		int mx = bitmapWidth / textWidth + 1;
		int my = bitmapHeight / textHeight + 1;
		// Mode 2 centers the tiles, mode 3 also drops the partial ones and keeps the border gaps
		int gapX=0,gapY=0,shiftX=0,shiftY=0;
		if (filterPosition == 2) {
			shiftX = (bitmapWidth - textWidth*mx)/2;
			shiftY = (bitmapHeight - textHeight*my)/2;
		} else if (filterPosition == 3) {
			--mx;
			--my;
			shiftX = (bitmapWidth - textWidth*mx)/2;
			shiftY = (bitmapHeight - textHeight*my)/2;
			gapX = bitmapWidth - textWidth*mx - shiftX;
			gapY = bitmapHeight - textHeight*my - shiftY;
		}
		// Bitmap for the entire tile
		Paint markPaint = new Paint ();
		markPaint.setAlpha (alpha);
		Bitmap tiledBitmap = Bitmap.createBitmap (bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas (tiledBitmap);
		// Checkerboard pattern
		if (checkeredMode) {
			int x,row,mx2,my2;
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor (Color.rgb (colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			for (row=0, my2=0; row<my; row++, my2+=textHeight) {
				float fy = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=textWidth) {
					float fx = mx2+shiftX;
					if ((row%2)<=0){
						if ((x%2)<=0)
							tileCanvas.drawBitmap (textBitmap, fx, fy, markPaint);
						else { 
							if (darkMode) 
								tileCanvas.drawRect (fx,fy, fx+textWidth, fy+textHeight, bandPaint);
						}
					} else {
						if ((x%2)<=0) {
							if (darkMode) 
								tileCanvas.drawRect (fx,fy, fx+textWidth, fy+textHeight, bandPaint);
						}
						else
							tileCanvas.drawBitmap (textBitmap, fx, fy, markPaint);
					}
				}
			}
		} else {
			int x,row,mx2,my2;
			for (row=0, my2=0; row<my; row++,my2+=textHeight) {
				float fy = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++,mx2+=textWidth) {
					float fx = mx2+shiftX;
					tileCanvas.drawBitmap (textBitmap, fx, fy, markPaint);
				}
			}
		}
		// Fill the border around the tiles in negative mode
		if (darkMode && filterPosition==3) {
			Paint bandPaint = new Paint (Paint.ANTI_ALIAS_FLAG);				
			bandPaint.setColor(Color.rgb(colorRed, colorGreen, colorBlue));
			bandPaint.setAlpha (alpha);
			tileCanvas.drawRect (0,																		0,  							shiftX, 						bitmapHeight, bandPaint);
			tileCanvas.drawRect (shiftX, 																		0, 							bitmapWidth, 					shiftY, bandPaint);
			tileCanvas.drawRect (shiftX, 																	bitmapHeight-gapY,  				bitmapWidth, 					bitmapHeight, bandPaint);
			tileCanvas.drawRect (bitmapWidth-gapX, 															shiftY,				bitmapWidth,                    bitmapHeight-gapY, bandPaint);
		}
		// Free up resources
		textBitmap.recycle();
		return tiledBitmap;
	}
	
	/**
	 * Sets bitmapWidth and bitmapHeight for a 2:3 portrait. maxImageSize 960 gives 640 x 960. The
	 * tile builders read these fields.
	 */
	public final Bitmap loadScaledPhoto() {		
		bitmapHeight = (int) (maxImageSize);
		bitmapWidth = (int) (bitmapHeight/1.5);
		Bitmap src = BitmapFactory.decodeResource (getResources(), R.drawable.frau_1);
		Bitmap dst = Bitmap.createScaledBitmap (src, bitmapWidth, bitmapHeight, false);		
		return dst;		
	}
	

	public final FrameLayout buildStencilLayout() {
		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, frameHeight));
		layout.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View view, MotionEvent event) {
	        	// Returning true keeps the move and up events coming after the down event.
	        	dragDetector.onTouchEvent(event);
	            return true;
	        }
		});
		layout.setX(0);
		layout.setY(0);
		// Image size steps by screen height
		     if (screenHeight > 1920)	maxImageSize = 1920;
		else if (screenHeight > 1600) 	maxImageSize = 1600;
		else if (screenHeight > 1280) 	maxImageSize = 1280;
		else if (screenHeight > 960)	maxImageSize = 960;
		else if (screenHeight > 800) 	maxImageSize = 800;
		else if (screenHeight > 640)	maxImageSize = 640;
		else							maxImageSize = 480;
		// Initialize
		baseBitmap = buildStencilBitmap();
		// resultBitmap is rebuilt only for a positive backgroundMode2; otherwise it keeps its
		// previous value.
		if (backgroundMode2>0) {
			resultBitmap = buildPatternBitmap();
		}
		// The overlay bitmap depends on the blend mode
		switch (blendMode) {
		case 1:	// Tinted drawable tiles
			overlayBitmap = buildTiledBitmap();
			break;
		case 2:	// Two-colour checkerboard tiles
			overlayBitmap = buildTwoToneTiles();
			break;
		case 3:	// Untinted drawable tiles
			overlayBitmap = buildRecycledTiles();
			break;
		case 7:	// Text tiles
			overlayBitmap = buildTextBitmap();
			break;
		case 8:
			overlayBitmap = createColorBitmap();
			break;
		}
		// Center the container
		containerX = (screenWidth - bitmapWidth)/2;
		containerY = (frameHeight - bitmapHeight)/2;
		canvasContainer = new FrameLayout(this);
		canvasContainer.setLayoutParams (new FrameLayout.LayoutParams (bitmapWidth, bitmapHeight));
		canvasContainer.setX (containerX);
		canvasContainer.setY (containerY);
		DrawView drawView = new DrawView (this);
		strokePaint = new Paint ();
		strokePaint.setColor (Color.TRANSPARENT);
		// CLEAR makes every stroke erase overlay pixels to transparent, so whatever lies beneath
		// shows through.
		strokePaint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.CLEAR));
		strokePaint.setAntiAlias (true);
		// Integer division: a screen height of 1920 gives a width of 45.
		strokePaint.setStrokeWidth (screenHeight/42);
		strokePaint.setStyle (Paint.Style.STROKE);
		strokePaint.setStrokeJoin (Paint.Join.ROUND);
		strokePaint.setStrokeCap (Paint.Cap.ROUND);
		// Needs overlayBitmap to be a mutable bitmap by now. For a blendMode not listed in the
		// switch, it keeps whatever value it had before.
		drawCanvas = new Canvas (overlayBitmap);
		canvasContainer.addView (drawView);
		layout.addView (canvasContainer);
		return layout;
	}
	

	
	public final FrameLayout buildDeleteNoticeLayout() {
		// The margin is 1/24 of the screen on each side. A 1080-pixel screen gives 45 and a text
		// width of 990.
		final int edge = screenWidth / 24, width = screenWidth-edge-edge;
		FrameLayout layout = new FrameLayout (this);
		layout.setLayoutParams (new FrameLayout.LayoutParams (screenWidth, frameHeight));
		layout.setBackgroundColor (Color.WHITE);
		layout.setX (0);
		layout.setY (0);
		final TextView textView = new TextView (this);
		textView.setLayoutParams (new FrameLayout.LayoutParams (width, frameHeight));
		if (colorMode)
			textView.setTextColor (getResources().getColor (R.color.col_werbung_abstand));
		else
			textView.setTextColor (getResources().getColor (R.color.col_menu_text));
		textView.setText (getResources().getString (R.string.str_videoloeschen));
		textView.setTextSize (TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setGravity (Gravity.CENTER);
		textView.setX ((screenWidth-width)/2);
		textView.setY (0);
		layout.addView (textView);
		return layout;
	}
	

	/**
	 * Returns a viewWidth x viewHeight bitmap. For backgroundMode2 values other than 1 or 2 it
	 * stays fully transparent.
	 */
	public final Bitmap buildPatternBitmap() {
		// Create the background
		Bitmap backgroundBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Paint backgroundPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
		Canvas backgroundCanvas = new Canvas (backgroundBitmap);
		// Fill depending on the background type
		if (backgroundMode2==1)	{	// Monotone
			backgroundBitmap.eraseColor (Color.rgb(backgroundRed, backgroundGreen, backgroundBlue));
		} else if (backgroundMode2==2)	{	// Image
			Bitmap backgroundBitmap0 = BitmapFactory.decodeResource(getApplicationContext().getResources(), backgroundRes);
			// cellSize must be positive, both for scaling and for the row count division.
			Bitmap backgroundBitmap1 = Bitmap.createScaledBitmap(backgroundBitmap0, cellSize, cellSize, false);
			int mx = viewWidth/cellSize +1;
			int my = viewHeight/cellSize +1;
			// Centered tiling adds one more row and column
			int shiftX,shiftY;
			// A negative centring shift moves the grid up and left, so one more row and column
			// keep the far edges covered.
			if (backgroundCentered) {
				++mx; ++my;
				shiftX = (bitmapWidth - cellSize*mx)/2;
				shiftY = (bitmapHeight - cellSize*my)/2;
			} else {
				shiftX = 0;
				shiftY = 0;
			}
			int x, y, mx2, my2;
			for (y=0, my2=0; y<my; y++, my2+=cellSize) {
				int shiftY2 = my2+shiftY;
				for (x=0, mx2=0; x<mx; x++, mx2+=cellSize) {
					int shiftX2 = mx2+shiftX;
					backgroundCanvas.drawBitmap (backgroundBitmap1, shiftX2, shiftY2, backgroundPaint);
				}
			}
			backgroundBitmap0.recycle();	// Bitmap will not be used anymore
			backgroundBitmap1.recycle();	// Bitmap will not be used anymore
		}
		return backgroundBitmap;
	}
	
	
	/**
	 * The Text flag adds a centred label under the spinner.
	 */
	public final LinearLayout buildProgressLayout(final boolean Text) {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams (screenWidth, unitSize));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.col_progressbar_fon));
		layout.setGravity(Gravity.CENTER);
		layout.setX(0);
		layout.setY(0);
		ProgressBar progressBar = new ProgressBar (this,null,android.R.attr.progressBarStyleLarge);
		progressBar.getIndeterminateDrawable().setColorFilter(getResources()
                .getColor(R.color.col_progressbar_kreis), PorterDuff.Mode.SRC_ATOP );		
		layout.addView(progressBar);
		if (Text) {
			final TextView textView = new TextView (this);
			textView.setLayoutParams (new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor (Color.BLACK);
			textView.setText(getResources().getString(R.string.str_werbung_kommt));
			// Integer pixel size: unitSize 1600 gives 40 px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize/40);
			layout.addView(textView);
		}
		return layout;
	}
	
	
	/**
	 * The parameter hides the field with the same name. Heights up to 40 return 40. Larger heights
	 * are passed to nearestValue with a bracket that doubles at each step: 40-80, 80-160, then
	 * 160-320.
	 */
	public final int computeStepSize(int screenHeight) {
			 if (screenHeight <= 40) 	return 40;
		else if (screenHeight <= 80) 	return nearestValue(40, screenHeight, 80);
		else if (screenHeight <= 160)	return nearestValue(80, screenHeight, 160);
		else							return nearestValue(160, screenHeight, 320);
	}	
}
