/*
 * Draws a percentage gauge: a light 270-degree track, a blue arc over it whose sweep follows the
 * progress, and the number with a smaller percent sign centred inside. invalidate(int) stores the
 * value and schedules a redraw. onMeasure sizes the arc box from the height, and onDraw reads
 * both. Every constructor runs init, so the paints exist before measuring.
 */
package com.valnono.credit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valnono.utils.ColorUtils;
import com.valnono.utils.DevicesUtil;
import com.valnono.utils.LogUtil;

public class ZfbQrcodeProgress extends View {
    private Paint mPaint;
    private int mArcWidth;
    private RectF mRectF;
    private int sweepAngle = 0;
    private int radius;
    private Paint mTextPaint;
    private String textProgress = "0";

    public ZfbQrcodeProgress(Context context) {
        super(context);
        init(context);
    }

    public ZfbQrcodeProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZfbQrcodeProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {


        /**
         * 绘制圆形进度条背景边框
         */
        mPaint = new Paint();
        mArcWidth = (int) DevicesUtil.dpToPx(8);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);// 设置画笔宽度

        mTextPaint = new Paint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(ColorUtils.parseColor("#007AFF"));
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is used, so the box is a square inset by one stroke width; e.g. height
        // 200px with a 16px stroke gives 16..184, centred on radius 100.
        radius = getMeasuredHeight() / 2;
        mRectF.left = mArcWidth /* 左上角x */;
        mRectF.top = mRectF.left /* 左上角y */;
        mRectF.right = getMeasuredHeight() - mArcWidth /* 右下角x */;
        mRectF.bottom = mRectF.right /* 右下角y */;
        LogUtil.i("fafdasfasdfasfda", radius + "    " + getX());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.i("fafdasfasdfasfda", "22222222222222222");
        // 绘制圆弧的边框
        mPaint.setColor(ColorUtils.parseColor("#F0F0F8"));
        // 绘制最外面圆环
        canvas.drawArc(mRectF, 135, 270, false, mPaint);
        // Angles run clockwise from three o'clock, so both arcs start at lower left and the full
        // track ends at lower right, leaving a gap at the bottom.
        mPaint.setColor(ColorUtils.parseColor("#007AFF"));
        // 绘制进度圆弧
        canvas.drawArc(mRectF, 135, sweepAngle, false, mPaint);

        // Reset on every draw because the previous draw left the size at 20dp for the percent
        // sign.
        mTextPaint.setTextSize(DevicesUtil.dpToPx(40));
        canvas.drawText(textProgress, radius, radius + DevicesUtil.dpToPx(20), mTextPaint);
        // Measured at 40dp, before the size drops. The number is centred on radius, so with width
        // 60 its right edge sits at +30 while the sign is centred at +44.
        int leftWidth = (int) mTextPaint.measureText(textProgress);
        mTextPaint.setTextSize(DevicesUtil.dpToPx(20));
        canvas.drawText("%", (float) (radius + leftWidth / 1.35), radius + DevicesUtil.dpToPx(20), mTextPaint);
    }

    public void invalidate(int progress) {
        this.textProgress = progress + "";
        // Maps 0..100 onto the 270-degree track: 50 gives 135, and 33 gives 89 after the int cast
        // truncates.
        this.sweepAngle = (int) (2.7 * progress);
        LogUtil.i("fafdasfasdfasfda", "555555555" + sweepAngle);
        // Calls the inherited no-argument invalidate, which must run on the UI thread.
        invalidate();
    }
}
