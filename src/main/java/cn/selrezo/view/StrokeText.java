/*
 * Draws the text twice. First the layout alone is drawn with the shared paint set to a 3 px
 * light-grey stroke, offset by the same paddings TextView uses. TextView's normal draw then goes
 * on top. The style goes back to FILL before super.onDraw, which sets the text colour again
 * itself.
 */
package cn.selrezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带描边的文字
 */
public class StrokeText extends TextView {
	private static final float STROKE_WIDTH = 3f;

	public StrokeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout != null) {
			TextPaint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(STROKE_WIDTH);
			paint.setColor(Color.LTGRAY);
			canvas.save();
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			layout.draw(canvas);
			canvas.restore();
			paint.setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
	}
}
