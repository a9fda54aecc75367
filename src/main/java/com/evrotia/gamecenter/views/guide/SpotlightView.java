/*
 * Draws a translucent black layer over the whole view, with a much lighter circle at a fixed
 * center and radius. Both bitmaps are rebuilt from the measured size on every measure pass. onDraw
 * then XORs a white circle mask against the dim layer in an offscreen layer, which lightens the
 * circle.
 */
package com.evrotia.gamecenter.views.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * The view that creates a spotlight effect on a specified area on the screen.
 */
public final class SpotlightView extends View {

	/**
	 * Opaque white filled circle on a transparent background, the size of the view.
	 */
	private Bitmap holeMask;
	/**
	 * Black at alpha 178 covering the whole view.
	 */
	private Bitmap dimLayer;
	int centerX, centerY, width, height;
	int radius;

	public SpotlightView(Context context, int centerX, int centerY, int radius) {
		super(context);
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The raw spec sizes are used. A zero size, as an UNSPECIFIED spec can give, makes
		// Bitmap.createBitmap throw IllegalArgumentException.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Both bitmaps are allocated anew on each measure, and the old ones are simply replaced.
		holeMask = createHoleBitmap(width, height, centerX, centerY, radius);
		dimLayer = createDimBitmap(width, height);
	}

	private static Bitmap createHoleBitmap(final int width, final int height, final int centerX,
			final int centerY, final int radius) {
		Bitmap holeBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(holeBitmap);
		Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPaint.setColor(Color.WHITE);

		// draw a RectF for holes if you need rounded corners
		canvas.drawOval(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY
				+ radius), colorPaint);
		return holeBitmap;
	}

	private static Bitmap createDimBitmap(final int width, final int height) {
		Bitmap dimBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(dimBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setAlpha(178);
		canvas.drawRect(0.0f, 0.0f, width, height, paint);
		return dimBitmap;
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		Paint paint = new Paint();
		paint.setFilterBitmap(false);
		// The offscreen layer makes XOR combine the mask only with the dim bitmap and not with the
		// window content behind this view.
		int layerId = canvas.saveLayer(0.0f, 0.0f, width, height, null, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(dimLayer, 0, 0, paint);
		// XOR alpha is Sa + Da - 2·Sa·Da. Inside the circle that is 255 + 178 - 356 = 77, a faint
		// white patch. Outside it the mask is transparent, so the alpha stays 178.
		paint.setXfermode(new PorterDuffXfermode(Mode.XOR));
		canvas.drawBitmap(holeMask, 0, 0, paint);
		paint.setXfermode(null); // set xfermode to null for next draw
		// Restoring composites the finished layer onto the real canvas.
		canvas.restoreToCount(layerId);
	}
}
