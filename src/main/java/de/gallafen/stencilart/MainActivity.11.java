package de.gallafen.stencilart;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import d.BaseActivity;
import app.listeners.DrawStroke;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

	public final ArrayList<DrawStroke> pendingItems = new ArrayList<DrawStroke>();

	public Bitmap baseBitmap;
	public Bitmap resultBitmap;
	public Bitmap overlayBitmap;

	public Canvas drawCanvas;

	public Paint strokePaint;

	public FrameLayout canvasContainer;
	public ImageView previewImage;

	public float scaleFactor;
	public int imageOffsetX;
	public int imageOffsetY;

	public int containerX;
	public int containerY;

	public int bitmapWidth;
	public int bitmapHeight;

	public int backgroundMode2;
	public boolean privacyAccepted;

	public int allGamesIconRes;
	public int eraserButtonIconRes;
	public int backIconRes;

	public int trialCount;

	public boolean dragLocked;
	public boolean freeZoom;

	public int cropCount;

	public final class DrawView extends View {

		public Canvas bufferCanvas;

		public Path currentPath = new Path();

		public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);

		public float lastX;
		public float lastY;

		public DrawView(Context context) {
			super(context);
		}


		@Override
		public final void onDraw(Canvas canvas) {

			// The result bitmap is painted under the base only when backgroundMode2 is positive.
			if(backgroundMode2 > 0)
				canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
     		canvas.drawBitmap(baseBitmap,0,0, bitmapPaint);
			// Strokes go into drawCanvas rather than onto the view canvas, and every pending
			// stroke is repainted on each frame.
			drawCanvas.drawPath(currentPath, strokePaint);

			for(int i=0; i < pendingItems.size(); i++){
				// draw color part
				drawCanvas.drawPath(pendingItems.get(i).path, pendingItems.get(i).paint);
			}

			// The overlay is painted last so it sits above the base and result bitmaps.
			canvas.drawBitmap(overlayBitmap, 0, 0, bitmapPaint);
		}

		@Override
		public final void onSizeChanged(int width, int height, int oldw, int oldh) {
			// the view always takes the size of the bitmap
			super.onSizeChanged(bitmapWidth, bitmapHeight, bitmapWidth, bitmapHeight);
			// Strokes finished in ACTION_UP are drawn through bufferCanvas into overlayBitmap,
			// which onDraw paints last, so overlayBitmap must exist before the first layout.
			bufferCanvas = new Canvas(overlayBitmap);
		}


		@Override
		public final boolean onTouchEvent(MotionEvent event) {

			// if we are in image adjustment mode don't react to events
			if (!dragLocked)
				return false;

			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:{
					// recreate the paint
					strokePaint = createStrokePaint(MainActivity.this);

					// create a new path and set the start drawing point
					currentPath = new Path();
					currentPath.moveTo(x, y);

					lastX = x;
					lastY = y;

					// redraw the view
					invalidate();
				}
				break;


				case MotionEvent.ACTION_MOVE:
				{
					// figure out how far the touch has moved
					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					// by moving the paths and bitmaps by a few pixels on
					// each touch movement a smooth look can be achieved
					if ((dx >= 4.0f) || (dy >= 4.0f)){
						// The previous point is the control point and the midpoint is the end
						// point: last (10,10) and touch (16,12) give control (10,10) and end
						// (13,11).
						currentPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
						// lastX and lastY change only past the 4 px threshold, so small moves add
						// up until one axis reaches 4.
						lastX = x;
						lastY = y;
					}

					// redraw the view
					invalidate();
				}
				break;
	
				case MotionEvent.ACTION_UP:
				{
					// conclude the path by adding the last section
					currentPath.lineTo(lastX, lastY);

					// draw the line so it cannot be taken away
					bufferCanvas.drawPath(currentPath, strokePaint);

					// remember the finished stroke
					DrawStroke newItem = new DrawStroke();
					newItem.path = currentPath;
					// The stored stroke gets its own new paint, apart from strokePaint, which the
					// next ACTION_DOWN replaces.
					newItem.paint = createStrokePaint(MainActivity.this);
					pendingItems.add(newItem);

					// redraw the view
					invalidate();
				}
				break;

			}

			// consume the event and don't delegate further
			return true;
		}

	}

	public final class ContainerPanListener implements GestureDetector.OnGestureListener {

		@Override
		public final boolean onDown(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final void onShowPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onSingleTapUp(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

			// if we are currently allowing to draw don't react
			if(!dragLocked) {
				// Scroll distances are previous minus current, so subtracting moves the container
				// with the finger; the int fields drop the fraction.
				containerX -= v;
				containerY -= v1;

				canvasContainer.setX(containerX);
				canvasContainer.setY(containerY);
			}
			return true;
		}

		@Override
		public final void onLongPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}
	}

	public final class ImagePanListener implements GestureDetector.OnGestureListener {

		@Override
		public final boolean onDown(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final void onShowPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onSingleTapUp(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

			imageOffsetX += 0 - v;
			imageOffsetY += 0 - v1;

			previewImage.setX(imageOffsetX);
			previewImage.setY(imageOffsetY);
			previewImage.invalidate();
			return true;
		}

		@Override
		public final void onLongPress(MotionEvent motionEvent) {

		}

		@Override
		public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
			return false;
		}
	}

	public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public final boolean onScale(ScaleGestureDetector detector) {
			// The change is added rather than multiplied: 1.35 plus a 1.1 step gives 1.45, which
			// is clamped to 1.4 when freeZoom is off.
			scaleFactor += detector.getScaleFactor() - 1.0f;

			if(freeZoom)
			{
				if (scaleFactor < 0.2f)
					scaleFactor = 0.2f;
			}
			else
			{
				if (scaleFactor < 0.6f)
					scaleFactor = 0.6f;

				if (scaleFactor > 1.4f)
					scaleFactor = 1.4f;
			}

			previewImage.setScaleX(scaleFactor);
			previewImage.setScaleY(scaleFactor);
			previewImage.invalidate();
			return true;
		}

		@Override
		public final boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the detector go on to deliver onScale.
			return true;
		}
	}

}
