/*
 * Draws a sound-level gauge from the static AudioRecorder.decibels value. It shows a pointer image
 * scaled to the view, rotated by an angle derived from that value, with the whole-number reading
 * and a "DB" label below the center. The bitmap and paints are built on the first draw. Each
 * refresh call schedules one more draw 20 ms later, so the gauge keeps moving only while refresh
 * keeps being called.
 */
package com.cyvelix.oid.zshou.view.magnifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.utils.AudioRecorder;
import com.cyvelix.oid.zshou.utils.DensityUtils;

public class DecibelsView extends AppCompatImageView {
    private float newWidth, newHeight;

    private Bitmap indicatorBitmap;
    private final Matrix mMatrix = new Matrix();

    private Paint paint = new Paint();
    private Paint paint1 = new Paint();
    private float height;

    public DecibelsView(Context context) {
        super(context);
    }

    public DecibelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a level to degrees linearly, with 85 at zero: 85 gives 0, 103 gives 30 and 40 gives
     * -75. Positive angles turn clockwise on the canvas.
     */
    private float getAngle(float Decibels) {
        return (Decibels - 85) * 5 / 3;
    }

    /**
     * Runs from the first onDraw rather than a constructor, because getWidth and getHeight only
     * hold the laid-out size then. The pointer image is stretched to exactly that size, so its
     * aspect ratio follows the view's.
     */
    private void init() {
        Bitmap orgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_decibels_pointer);
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        newWidth = getWidth();
        newHeight = getHeight();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        mMatrix.postScale(scaleWidth, scaleHeight);
        indicatorBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, width, height, mMatrix, true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setTextSize(30 * DensityUtils.getDensity(getContext()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint1 = new Paint();
        paint1.setTextSize(15 * DensityUtils.getDensity(getContext()));
        paint1.setAntiAlias(true);
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setColor(Color.parseColor("#FFFFFF"));
        final Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Line height of the large text, used in onDraw to place the number and the label below
        // the view's middle.
        this.height = fmi.bottom - fmi.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorBitmap == null) {
            init();
        }
        final float x = newWidth / 2f;
        // Pivot sits at 215/460 of the height, just above the middle; the pointer turns about it.
        mMatrix.setRotate(getAngle(AudioRecorder.decibels), x, newHeight * 215f / 460f);
        canvas.drawBitmap(indicatorBitmap, mMatrix, paint);
        // The cast truncates, so 72.9 shows as 72.
        canvas.drawText("" + (int) AudioRecorder.decibels, x, newHeight / 2f + height / 3f, paint);
        canvas.drawText("DB", x, newHeight / 2f + height, paint1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static final long ANIMATION_INTERVAL = 20L;

    public void refresh() {
        this.postInvalidateDelayed(ANIMATION_INTERVAL);
    }
}
