/*
 * Draws an ImageView's content into an offscreen layer and then draws a circle with DST_IN, so
 * only the pixels inside the circle over the padded content area stay visible.
 */
package com.selvoza.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 CENTER_CROP 铺满，再用一个圆形遮罩只留下圆内的部分。
 */
public class CircleImageView extends ImageView {

	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		// DST_IN keeps the already-drawn pixels only where the circle is painted and clears the
		// rest.
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// 遮罩的混合模式在软件绘制下最可靠
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// With no drawable or no size yet, nothing is drawn and the layer work is skipped.
		if (getDrawable() == null || width == 0 || height == 0) {
			return;
		}
		// The offscreen layer makes DST_IN clear only the image pixels, not whatever lies under
		// the view; restoreToCount composites it back.
		int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		float cx = (getPaddingLeft() + width - getPaddingRight()) / 2f;
		float cy = (getPaddingTop() + height - getPaddingBottom()) / 2f;
		// Example: a 100x80 view with 10 px padding on each side has 80x60 content, so the circle
		// is centered at (50,40) with radius 30.
		float radius = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop()
				- getPaddingBottom()) / 2f;
		canvas.drawCircle(cx, cy, radius, mMaskPaint);
		canvas.restoreToCount(saveCount);
	}
}
