/*
 * Draws a circular bubble level: a filled disc, a cross of lines broken by a small ring at the
 * center, an outer limit circle and a moving bubble. setAngle turns roll and pitch into a bubble
 * position offset from the center and pulls it back onto a circle if it would leave the limit
 * ring. It then stores the angles for the getters and requests a redraw. When the bubble is within
 * one pixel of the center on both axes, onDraw draws the limit ring and bubble in the level color.
 */
package com.cyvelix.oid.zshou.view.magnifier;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvelix.oid.zshou.EmptyIntArrays;

public class GradienterView extends View {
    private Paint mFillPaint;
    private Paint mLimitPaint;
    private Paint mBubbleRulePaint;
    private Paint mBubblePaint;

    /**
     * Only mLimitRadius can come from attributes; mFillRadius stays at 400 and sizes both the disc
     * and the cross lines.
     */
    private float mLimitRadius = 400;
    private float mFillRadius = 400;
    private float mBubbleRadius = 50;


    private int mLimitColor = Color.parseColor("#000000");
    private float mLimitCircleWidth = 15;

    private int mBubbleRuleColor = Color.BLACK;
    private float mBubbleRuleWidth = 10;
    private float mBubbleRuleRadius = 60;
    //气泡居中时的颜色
    private int mHorizontalColor = Color.parseColor("#242746");
    //气泡非居中时的裸泡颜色
    private int mBubbleColor = Color.parseColor("#FFFFFF");

    //气泡坐标
    private PointF bubblePoint;
    /**
     * Center of the drawing, set while measuring. Every geometry method measures from it, so until
     * the first measure pass positions are taken from (0,0).
     */
    private final PointF centerPnt = new PointF();

    public GradienterView(Context context) {
        super(context);
        init(null, 0);
    }

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GradienterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Both coordinates receive the same value, half the smaller of the two computed values, so the
     * center lies on the diagonal from the top-left corner.
     */
    private void calculateCenter(int width, int height) {
        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
        int min = Math.min(width, height) / 2;
        centerPnt.set(min, min);
    }

    /**
     * 判断点是否超出内侧大圆
     *
     * @param point  数据点
     * @param radius 大圆半径
     * @return 是否超出大圆
     */
    private boolean outLimit(PointF point, float radius) {
        // Squared distance minus squared radius, which avoids a square root; a point exactly on
        // the circle gives 0 and counts as inside.
        final float v = (point.x - centerPnt.x) * (point.x - centerPnt.x) + (point.y - centerPnt.y) *
                (point.y - centerPnt.y) - radius * radius;
        return v > 0;
    }

    /**
     * 当点超出内侧大圆时，纠正点到圆上
     *
     * @param point  数据点
     * @param radius 大圆半径
     */
    private void onCirclePoint(PointF point, double radius) {
        // Moves the point along its ray from the center out to the given radius. For example,
        // center (400,400), point (800,400) and radius 350 give angle 0 and the new point
        // (750,400).
        double angle = Math.atan2(point.y - centerPnt.y, point.x - centerPnt.x);
        if (angle < 0) {
            angle += Math.PI * 2;
        }
        point.set((float) (centerPnt.x + radius * Math.cos(angle)), (float) (centerPnt.y + radius * Math.sin(angle)));
    }

    /**
     * 转换坐标，将角度转为向量，
     *
     * @return 二维向量
     */
    private PointF convertCoordinate(double roll, double pitch, double radius) {
        // An angle of π/2 maps to one full radius; with radius 400 that is about 254.6 px per
        // radian, so roll 0.5 lands about 127 px right of center.
        double threshold = radius / Math.toRadians(90);
        double x = -(roll * threshold);
        double y = -(pitch * threshold);
        return new PointF((float) (centerPnt.x - x), (float) (centerPnt.y - y));
    }

    private boolean isCenter(PointF point) {
        if (point == null) {
            return false;
        }
        // True only when both axis offsets are under one pixel; a null point, before the first
        // setAngle, never counts as centered.
        return !(Math.abs(point.x - centerPnt.x) >= 1 || Math.abs(point.y - centerPnt.y) >= 1);
    }

    private void drawBubble(Canvas canvas) {
        if (bubblePoint != null) {
            canvas.drawCircle(bubblePoint.x, bubblePoint.y, mBubbleRadius, mBubblePaint);
        }
    }

    private double pitchAngle = -90D;
    private double rollAngle = -90D;

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, EmptyIntArrays.EMPTY, defStyle, 0);

        // EmptyIntArrays.EMPTY stands for a styleable that is not given here, so the array holds
        // no entries; reads past its length would take stale pooled data: keep the defaults.
        if (a.length() > 8) {
            // Each index feeds one field, and none is read unless the array holds at least nine
            // entries.
            mBubbleRuleColor = a.getColor(
                    2,
                    mBubbleRuleColor);
            mBubbleColor = a.getColor(
                    0,
                    mBubbleColor);

            mLimitColor = a.getColor(
                    7,
                    mLimitColor);
            mHorizontalColor = a.getColor(
                    5,
                    mHorizontalColor);

            mLimitRadius = a.getDimension(
                    8,
                    mLimitRadius);
            mBubbleRadius = a.getDimension(
                    1,
                    mBubbleRadius);
            mLimitCircleWidth = a.getDimension(
                    6,
                    mLimitCircleWidth);
            mBubbleRuleWidth = a.getDimension(
                    4,
                    mBubbleRuleWidth);
            mBubbleRuleRadius = a.getDimension(
                    3,
                    mBubbleRuleRadius);
        }

        a.recycle();

        mBubblePaint = new Paint();
        mBubblePaint.setColor(mBubbleColor);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setAntiAlias(true);

        mLimitPaint = new Paint();
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setColor(mLimitColor);
        mLimitPaint.setStrokeWidth(mLimitCircleWidth);
        mLimitPaint.setAntiAlias(true);


        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.parseColor("#0049C4"));
        mFillPaint.setStrokeWidth(mLimitCircleWidth);
        mFillPaint.setAntiAlias(true);


        mBubbleRulePaint = new Paint();
        mBubbleRulePaint.setColor(mBubbleRuleColor);
        mBubbleRulePaint.setStyle(Paint.Style.STROKE);
        mBubbleRulePaint.setStrokeWidth(mBubbleRuleWidth);
        mBubbleRulePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paints are recolored on every draw, so the centered color goes away as soon as the
        // bubble moves off center.
        boolean isCenter = isCenter(bubblePoint);
        int limitColor = isCenter ? mHorizontalColor : mLimitColor;
        int bubbleColor = isCenter ? mHorizontalColor : mBubbleColor;
        mBubblePaint.setColor(bubbleColor);
        mLimitPaint.setColor(limitColor);
        //画蓝色圆背景
        canvas.drawCircle(centerPnt.x, centerPnt.y, mFillRadius, mFillPaint);
        //画中间气泡的十字直线
        canvas.drawLine(centerPnt.x - mFillRadius, centerPnt.y,
                centerPnt.x - mBubbleRuleRadius, centerPnt.y, mBubbleRulePaint);
        // Each arm runs from the ring to the disc edge, so the lines stop at the ring instead of
        // crossing the center.
        canvas.drawLine(centerPnt.x + mBubbleRuleRadius, centerPnt.y,
                centerPnt.x + mFillRadius, centerPnt.y, mBubbleRulePaint);
        canvas.drawLine(centerPnt.x, centerPnt.y - mFillRadius,
                centerPnt.x, centerPnt.y - mBubbleRuleRadius, mBubbleRulePaint);
        canvas.drawLine(centerPnt.x, centerPnt.y + mBubbleRuleRadius,
                centerPnt.x, centerPnt.y + mFillRadius, mBubbleRulePaint);
        //画空泡的圈
        canvas.drawCircle(centerPnt.x, centerPnt.y, mBubbleRuleRadius, mBubbleRulePaint);
        //画外侧限制圈
        canvas.drawCircle(centerPnt.x, centerPnt.y, mLimitRadius, mLimitPaint);
        //画活动气泡
        drawBubble(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculateCenter(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAngle(double roll, double pitch) {
        this.pitchAngle = pitch;
        this.rollAngle = roll;
        // Subtracting the bubble's radius keeps its whole disc inside the limit ring: 400 - 50 =
        // 350 with the defaults. The position is still scaled with the full mLimitRadius, so a
        // single-axis angle beyond about 1.37 radians (350/400 of π/2) gets clamped.
        float bubbleLimitRadius = mLimitRadius - mBubbleRadius;
        bubblePoint = convertCoordinate(roll, pitch, mLimitRadius);
        if (outLimit(bubblePoint, bubbleLimitRadius)) {
            onCirclePoint(bubblePoint, bubbleLimitRadius);
        }
        // invalidate belongs on the UI thread, so setAngle is meant to be called from it.
        invalidate();
    }
}
