/*
 * Image view that draws its bitmap itself through a chain of matrices and supports pinch zoom,
 * double-tap zoom, drag panning and fling. baseMatrix fits the bitmap in the view without
 * enlarging it, and supplementMatrix collects the user's zoom and pan. getDisplayMatrix builds
 * their product, setImageMatrix copies it into drawMatrix, and onDraw draws with it. Touches go to
 * a ScaleGestureDetector and, when no pinch is in progress, to a GestureDetector whose callbacks
 * zoom, pan or start a FlingRunnable. A bitmap set before layout goes into a DownloadNotifier held
 * in pendingAction, which the next onLayout runs.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;

public class ZoomImageView extends ImageView {

	private Bitmap bitmap;
	private Paint paint;
	private Runnable redrawRunnable = null;
	private int viewWidth = -1;
	private int viewHeight = -1;

	private Runnable pendingAction = null;
	/**
	 * Upper limit for the supplement scale; each completed setImageBitmap recomputes it.
	 */
	private float maxScale;

	private Matrix baseMatrix = new Matrix();
	private Matrix displayMatrix = new Matrix();
	/**
	 * Holds the user's zoom and pan and is applied after baseMatrix; its x scale is what
	 * getCurrentScale reports.
	 */
	private Matrix supplementMatrix = new Matrix();
	/**
	 * Last matrix applied; onDraw draws with it instead of the ImageView's own matrix.
	 */
	private Matrix drawMatrix = new Matrix();

	private float[] matrixValues = new float[9];

	private GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	Runnable flingRunnable = null;
	ZoomImageListener listener;

	/**
	 * Time of the last filtered draw; 0 makes the next software draw filtered.
	 */
	private double lastDrawTime = 0;

	// cubic ease-out: change * ((time / duration - 1)^3 + 1)
	static float easeOut(float time, float change, float duration) {
		// E.g. halfway through, t = -0.5 gives 0.875 × change; time 0 gives 0, and time equal to
		// duration gives the full change.
		float t = time / duration - 1.0F;
		return (t * (t * t) + 1.0F) * change + 0.0F;
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures();
	}

	public ZoomImageView(Context context) {
		super(context);
		initGestures();
	}

	private void initGestures() {
		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		redrawRunnable = new Runnable() {
			@Override
			public void run() {
				lastDrawTime = 0;
				invalidate();
			}
		};

		scaleDetector = new ScaleGestureDetector(getContext(),
				new ScaleListener());
		gestureDetector = new GestureDetector(getContext(),
				new GestureListener());

		// Uses a hardware layer from API 11 on; setImageBitmap switches to a software layer for
		// bitmaps taller than 1800 pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	public final void setOnZoomListener(ZoomImageListener listener) {
		this.listener = listener;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The sizes are stored before pendingAction runs, so getFitScale and getMaxScale see the
		// real dimensions.
		viewWidth = right - left;
		viewHeight = bottom - top;

		final Runnable r = pendingAction;
		if (r != null) {
			pendingAction = null;
			r.run();
		}

		// Each layout refits baseMatrix to the new size and keeps supplementMatrix.
		if (this.bitmap != null) {
			computeBaseMatrix(this.bitmap, baseMatrix);
			setImageMatrix(getDisplayMatrix());
		}
	}

	private void computeBaseMatrix(Bitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		matrix.reset();
		// The scale is the smaller of the two ratios, capped at 1, so a bitmap is shrunk to fit
		// but never enlarged. E.g. 2160x1920 in a 1080x1920 view gives 0.5 and a vertical offset
		// of (1920 − 960) / 2 = 480.
		float widthScale = Math.min(viewWidth / (float) bitmap.getWidth(), 1.0f);
		float heightScale = Math.min(viewHeight / (float) bitmap.getHeight(),
				1.0f);
		float scale = (widthScale > heightScale) ? heightScale : widthScale;

		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - (float) bitmap.getWidth() * scale) / 2f,
				(viewHeight - (float) bitmap.getHeight() * scale) / 2f);
	}

	public final Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(supplementMatrix);

		return displayMatrix;
	}

	@Override
	public void setImageMatrix(Matrix m) {
		// An identity matrix is stored as null, and drawMatrix.set(null) resets drawMatrix to
		// identity.
		if (m != null && m.isIdentity()) {
			m = null;
		}

		// invalidate is called only on a change, so repeating the same matrix costs no redraw.
		if (m == null && !this.drawMatrix.isIdentity() || m != null
				&& !this.drawMatrix.equals(m)) {
			this.drawMatrix.set(m);
			invalidate();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		final int viewWidth = getWidth();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (bm != null && bm.getHeight() > 1800)
				this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// With no width the bitmap cannot be fitted yet, so it is deferred until onLayout.
		if (viewWidth <= 0) {
			pendingAction = new DownloadNotifier(this, bm);
			return;
		}

		if (bm != null) {
			computeBaseMatrix(bm, baseMatrix);
			this.bitmap = bm;
		} else {
			baseMatrix.reset();
			this.bitmap = bm;
		}

		// A new bitmap drops any earlier zoom and pan.
		supplementMatrix.reset();
		setImageMatrix(getDisplayMatrix());

		// maxScale must be set before zoomTo, which clamps against it.
		maxScale = getMaxScale();
		zoomTo(getFitScale());
	}

	public final void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	protected final void zoomTo(float scale, float cx, float cy) {
		// Scales above maxScale are clamped. The change is applied relative to the current
		// supplement scale, around (cx, cy).
		if (scale > maxScale)
			scale = maxScale;
		float oldScale = getCurrentScale();
		// Relative step: e.g. a current scale of 2 and a target of 3 give 1.5. There is no lower
		// clamp.
		float deltaScale = scale / oldScale;

		supplementMatrix.postScale(deltaScale, deltaScale, cx, cy);
		setImageMatrix(getDisplayMatrix());
		centerImage();
	}

	protected final void centerImage() {
		if (bitmap != null) {
			Matrix m = getDisplayMatrix();

			float[] topLeft = new float[] { 0, 0 };
			float[] bottomRight = new float[] { bitmap.getWidth(),
					bitmap.getHeight() };

			m.mapPoints(topLeft);
			m.mapPoints(bottomRight);

			float height = bottomRight[1] - topLeft[1];
			float width = bottomRight[0] - topLeft[0];

			float deltaX = 0;
			float deltaY = 0;

			int viewHeight = getHeight();
			// For each axis, an image smaller than the view is centered: e.g. height 1500 in a
			// 1920 view with its top at 100 moves by 210 − 100 = 110. A larger image is shifted
			// only to close a gap at one edge.
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - topLeft[1];
			} else if (topLeft[1] > 0) {
				deltaY = -topLeft[1];
			} else if (bottomRight[1] < viewHeight) {
				deltaY = getHeight() - bottomRight[1];
			}

			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - topLeft[0];
			} else if (topLeft[0] > 0) {
				deltaX = -topLeft[0];
			} else if (bottomRight[0] < viewWidth) {
				deltaX = viewWidth - bottomRight[0];
			}
			panBy(deltaX, deltaY);

			setImageMatrix(getDisplayMatrix());
		}
	}

	protected final void panBy(float dx, float dy) {
		supplementMatrix.postTranslate(dx, dy);
	}

	public final float getCurrentScale() {
		if (bitmap != null) {
			supplementMatrix.getValues(matrixValues);
			// Reports only the supplement scale, not base × supplement, and reads only the x
			// scale.
			return matrixValues[Matrix.MSCALE_X];
		} else {
			return 1f;
		}
	}

	protected final float getMaxScale() {
		if (bitmap == null)
			return 1.0f;

		float fw = (float) bitmap.getWidth() / (float) viewWidth;
		float fh = (float) bitmap.getHeight() / (float) viewHeight;
		// Allows up to 16 times the bitmap-to-view ratio, and never less than the fit scale: e.g.
		// 2160x1920 in a 1080x1920 view gives max(2, 1) × 16 = 32.
		return Math.max(Math.max(fw, fh) * 16, getFitScale());
	}

	public final float getFitScale() {
		if (bitmap != null) {
			float fw = (float) viewWidth / (float) bitmap.getWidth();
			float fh = (float) viewHeight / (float) bitmap.getHeight();

			// The supplement scale at which the fitted image meets the view's edges, at least 1:
			// e.g. a 540x960 bitmap in a 1080x1920 view gives 2, while a larger bitmap already
			// shrunk by baseMatrix gives 1.
			return Math.max(Math.min(fw, fh), 1.0f);
		} else {
			return 1f;
		}
	}

	protected final void animateZoom(float targetScale, final float focusX,
			final float focusY) {
		final float toScale = targetScale;
		// delta is the change in scale per millisecond over a fixed 200 ms: going from 1 to 3
		// gives 0.01, so after 100 ms the scale is 2.
		targetScale -= getCurrentScale();
		targetScale /= 200f;
		final float delta = targetScale;

		long startTime = System.currentTimeMillis();
		final long startMillis = startTime;
		final float fromScale = getCurrentScale();
		post(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				long dt = now - startMillis;
				// Past 200 ms the exact target is applied and no further frame is posted.
				if (dt > 200) {
					zoomTo(toScale, focusX, focusY);
					return;
				}

				zoomTo(fromScale + dt * delta, focusX, focusY);
				// The next frame is posted 16 ms later, since 1000 / 60 is integer division.
				postDelayed(this, 1000 / 60);
			}
		});
	}

	protected final void startFling(float velocityX, float velocityY) {
		long startTime = System.currentTimeMillis();
		flingRunnable = new FlingRunnable(startTime, velocityX, velocityY);
		post(flingRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled())
			return;

		// Hardware layers draw without the paint. Software draws use the filtered paint at most
		// once every 250 ms; otherwise they draw unfiltered and post redrawRunnable, which clears
		// lastDrawTime so a filtered frame follows once updates pause for 250 ms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& getLayerType() == View.LAYER_TYPE_HARDWARE) {
			canvas.drawBitmap(bitmap, drawMatrix, null);
		} else {
			if (System.currentTimeMillis() - lastDrawTime > 250) {
				canvas.drawBitmap(bitmap, drawMatrix, paint);
				lastDrawTime = System.currentTimeMillis();
			} else {
				canvas.drawBitmap(bitmap, drawMatrix, null);
				removeCallbacks(redrawRunnable);
				postDelayed(redrawRunnable, 250);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null)
			return true;

		scaleDetector.onTouchEvent(event);
		// The gesture detector is skipped during a pinch, so a pinch is not also read as a scroll
		// or a fling.
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);

		return true;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float currentScale = getCurrentScale();
			float deltaScale = detector.getScaleFactor();

			float nextScale = currentScale * deltaScale;
			// Zooms around the view's center, not the pinch focus.
			zoomTo(nextScale);
			return true;
		}
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			if (flingRunnable != null) {
				((FlingRunnable) flingRunnable).stop();
				flingRunnable = null;
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;

			float scale = getCurrentScale();
			// The velocity is divided by the current scale, and at the fit scale the horizontal
			// part is dropped.
			velocityX /= scale;
			velocityY /= scale;
			if (getFitScale() == getCurrentScale()) {
				velocityX = 0.0f;
			}
			startFling(velocityX, velocityY);

			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			float scale = getCurrentScale();
			float targetScale = getFitScale();
			float defaultScale = targetScale;
			// At any scale other than fit it animates back to fit; at fit it animates to maxScale.
			// Both zooms center on the tap point.
			if (scale != defaultScale) {
				animateZoom(defaultScale, event.getX(), event.getY());
			} else if (defaultScale != maxScale) {
				targetScale = maxScale;
				animateZoom(targetScale, event.getX(), event.getY());
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;

			// Panning works only when zoomed past the fit scale.
			if (getCurrentScale() <= getFitScale()) {
				return false;
			}

			// The distances are the previous position minus the current one, so they are negated
			// to move the image with the finger.
			panBy(-distanceX, -distanceY);
			setImageMatrix(getDisplayMatrix());
			return true;
		}

	}


	protected class FlingRunnable implements Runnable {

		private Scroller scroller;
		private float lastX;
		private float lastY;

		public FlingRunnable(long startTime, float velocityX, float velocityY) {
			scroller = new Scroller(getContext());
		
			float scale = getCurrentScale();
			baseMatrix.getValues(matrixValues);
			// The total on-screen scale is base times supplement: e.g. base 0.5 and supplement 2
			// give 1.
			scale *= matrixValues[Matrix.MSCALE_X];
			// The fling range is half of how far the scaled bitmap exceeds the view: (2160 × 1 −
			// 1080) / 2 gives ±540 horizontally.
			float maxX = (bitmap.getWidth() * scale - viewWidth) / 2F;
			float maxY = (bitmap.getHeight() * scale - viewHeight) / 2F;
			lastX = 0;
			lastY = 0;
			scroller.fling(0, 0, (int) velocityX, (int) velocityY,
					(int) -maxX, (int) maxX, (int) -maxY, (int) maxY);
		}

		public void stop() {
			scroller.forceFinished(true);
		}

		@Override
		public void run() {
			// A stopped or finished fling posts no further frames.
			if (scroller.isFinished()) {
				return;
			}
			if (scroller.computeScrollOffset()) {
				// The scroller reports positions starting from 0, so each frame pans by the change
				// since the previous frame.
				float dx = scroller.getCurrX() - lastX;
				float dy = scroller.getCurrY() - lastY;
		
				panBy(dx, dy);
				setImageMatrix(getDisplayMatrix());
		
				lastX = scroller.getCurrX();
				lastY = scroller.getCurrY();
			
				postDelayed(this, 1000 / 60);
			}
		}
	}

}
