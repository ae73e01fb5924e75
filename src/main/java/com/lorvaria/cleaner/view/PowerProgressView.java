/*
 * Draws a circular progress gauge as two translucent wave layers that fill a circle from the
 * bottom, with a percentage label centred on top. setProgress stores the fraction, builds the
 * label, picks colours by range and starts an endless ValueAnimator. Each animation tick stores a
 * horizontal offset and invalidates, so onDraw rebuilds both wave paths from that offset and the
 * current progress. Paints and the gradient are rebuilt on every draw, so colour fields changed
 * between frames show at the next frame. The animator is cancelled when the view is detached.
 */
package com.lorvaria.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;

import unnamed.StringDecoder;

public class PowerProgressView extends View {

    private static final String TAG = PowerProgressView.class.getSimpleName();

    private Paint backgroundPaint;
    private Paint wavePaint;
    private Paint textPaint;
    private Path wavePath;
    private Canvas bufferCanvas;
    private Bitmap bufferBitmap;

    private int backgroundColor;
    private int gradientStartColor;
    private int gradientEndColor;
    private LinearGradient waveGradient;
    private int textColor;
    private Typeface typeface;
    private float textSize;
    private ValueAnimator animator;
    private Path clipPath;
    /**
     * Horizontal shift of both waves in pixels, written by each animation tick and running from 0
     * up to two wave widths.
     */
    private float waveOffset;
    private int waveAmplitude;
    /**
     * Horizontal span of one rQuadTo segment, so a crest plus a trough, one full period, covers
     * two of these.
     */
    private int waveWidth;
    /**
     * Fill fraction: 0 or below draws no waves, 1 puts the wave baseline at the top of the view.
     */
    private float progress;
    private String progressText;
    //波纹个数
    private int waveCount;

    private int reservedStart;
    private int reservedEnd;

    /**
     * Sizes go through PxUtils.dip2px from dp: text 22, wave amplitude 30, half period 60.
     */
    private void initPaints(Context context) {
        backgroundPaint = new Paint();
        wavePaint = new Paint();
        textPaint = new Paint();
        wavePath = new Path();
        clipPath = new Path();
        backgroundColor = Color.parseColor(StringDecoder.decode(""));
        gradientStartColor = Color.parseColor(StringDecoder.decode(""));
        gradientEndColor = Color.parseColor(StringDecoder.decode(""));
        textColor = Color.parseColor(StringDecoder.decode(""));
        typeface = Typeface.DEFAULT_BOLD;
        textSize = PxUtils.dip2px(22);
        waveAmplitude = PxUtils.dip2px(30);
        waveWidth = PxUtils.dip2px(60);
    }

    private void resetBackgroundPaint() {
        backgroundPaint.reset();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor(StringDecoder.decode("")));
    }

    private void resetWavePaint() {
        wavePaint.reset();
        wavePaint.setAntiAlias(true);
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL);
        // The gradient runs horizontally from x 0 to the measured width. It is recreated on each
        // draw so it follows the current width and the latest gradient colours.
        waveGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveGradient);
    }

    private void resetTextPaint() {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        waveOffset = (float) animation.getAnimatedValue();
        // postInvalidate queues a redraw, and onDraw then reads the new waveOffset.
        postInvalidate();
    }

    /**
     * The animator is built once and reused. It moves linearly from 0 to 2 × waveWidth in 1500 ms
     * and restarts forever, so the waves slide exactly one period per cycle. The jump back to 0
     * therefore lands on an identical wave shape.
     */
    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, waveWidth * 2);
            animator.setDuration(1500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    private void drawBackground(Canvas canvas) {
        resetBackgroundPaint();
        float cx = getWidth(), cy = getHeight();
        canvas.drawCircle(cx / 2, cy / 2, cx / 2, backgroundPaint);
    }

    private void drawWave(Canvas canvas) {
        // Zero or negative progress draws nothing, not even the circle.
        if (progress <= 0) {
            return;
        }
        resetWavePaint();

        float cx = getWidth(), cy = getHeight();

        int alpha = 0;
        // Wave baseline measured from the top: with height 200 and progress 0.25, py = 150, so the
        // bottom quarter is filled.
        float py = (float) (cy * (1 - progress));

        // 先裁剪成圆形
        clipPath.reset();
        // clipPath first holds the full circle and is later intersected with the wave shape. It is
        // reset before each layer because the op replaces its contents.
        clipPath.addCircle(cx / 2, cy / 2, cx / 2, Path.Direction.CW);
        clipPath.close();

        // 第一层波浪
        wavePath.reset();
        // The path starts two wave widths left of the edge plus the offset. The offset never
        // exceeds 2 × waveWidth, so the start stays at or left of x 0 and the left edge is always
        // covered.
        wavePath.moveTo(-waveWidth * 2 + waveOffset, py);
        // Control-point height shrinks as the fill rises: 30 dp × (1 − 0.25) gives 22.5 dp at a
        // quarter full, and the wave is flat at full progress.
        float waveHeight = (float) (waveAmplitude * (1 - progress));
        // Number of full periods needed to cross the width. For width 300 and waveWidth 60:
        // ceil(300 / 60 / 2) = 3, plus 1 gives 4 periods, or 480 px from x −120 + offset. That
        // always reaches past 300.
        waveCount = (int) Math.ceil(cx / waveWidth / 2) + 1;
        for (int i = 0; i < waveCount; i++) {
            // Positive y is downward, so this layer dips first and then rises.
            wavePath.rQuadTo(waveWidth / 2, waveHeight, waveWidth, 0);
            wavePath.rQuadTo(waveWidth / 2, -waveHeight, waveWidth, 0);
        }
        // Dropping to the bottom corners and closing makes the shape the whole area below the
        // wave.
        wavePath.lineTo(cx, cy);
        wavePath.lineTo(0, cy);
        wavePath.close();
        clipPath.op(wavePath, Path.Op.INTERSECT);

        // 255 × 2 / 3 = 170 in integer maths. This is the stronger of the two layers.
        alpha = 255 * 2 / 3;
        wavePaint.setAlpha(alpha);
        canvas.drawPath(clipPath, wavePaint);

        // 第二层波浪（反相）
        clipPath.reset();
        clipPath.addCircle(cx / 2, cy / 2, cx / 2, Path.Direction.CW);
        clipPath.close();

        wavePath.reset();
        wavePath.moveTo(-waveWidth * 2 + waveOffset, py);
        for (int i = 0; i < waveCount; i++) {
            // Signs are swapped, so this layer mirrors the first around the same baseline. The
            // crossing curves give the rippled look.
            wavePath.rQuadTo(waveWidth / 2, -waveHeight, waveWidth, 0);
            wavePath.rQuadTo(waveWidth / 2, waveHeight, waveWidth, 0);
        }
        wavePath.lineTo(cx, cy);
        wavePath.lineTo(0, cy);
        wavePath.close();
        clipPath.op(wavePath, Path.Op.INTERSECT);

        alpha = 96;
        wavePaint.setAlpha(alpha);
        canvas.drawPath(clipPath, wavePaint);
    }

    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(progressText)) {
            return;
        }
        resetTextPaint();
        float textWidth = textPaint.measureText(progressText);
        float x = (getMeasuredWidth() - textWidth) / 2;
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the glyph box on the vertical centre.
        float y = canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progressText, x, y, textPaint);


    }


    public PowerProgressView(Context context) {
        this(context, null);
    }

    public PowerProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas);
        drawText(canvas);
    }

    /**
     * Only changes the gradient pair (60 and above vs below). It does not redraw by itself.
     * resetWavePaint reads the fields, so the change shows at the next draw.
     */
    public void setPoint(int p) {
        if (p >= 60) {
            gradientStartColor = Color.parseColor(StringDecoder.decode(""));
            gradientEndColor = Color.parseColor(StringDecoder.decode(""));
        } else {
            gradientStartColor = Color.parseColor(StringDecoder.decode(""));
            gradientEndColor = Color.parseColor(StringDecoder.decode(""));
        }
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // Setting the same value again returns early, so the label is not rebuilt and the
        // animation is not restarted.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        // Truncates to a whole percent: 0.456 gives 45, followed by a decoded suffix.
        progressText = (int) (progress * 100) + StringDecoder.decode("");
        // A float is widened to double for these tests. setProgress(0.6f) becomes 0.6000000238,
        // which is above 0.6d, so it takes this top band. Likewise 0.2f lands in the middle band.
        if (progress > 0.6d) {
            backgroundColor = Color.parseColor(StringDecoder.decode(""));
            gradientStartColor = Color.parseColor(StringDecoder.decode(""));
            gradientEndColor = Color.parseColor(StringDecoder.decode(""));
            textColor = Color.parseColor(StringDecoder.decode(""));
        } else if (progress <= 0.6d && progress >= 0.2d) {
            backgroundColor = Color.parseColor(StringDecoder.decode(""));
            gradientStartColor = Color.parseColor(StringDecoder.decode(""));
            gradientEndColor = Color.parseColor(StringDecoder.decode(""));
            textColor = Color.parseColor(StringDecoder.decode(""));
        } else  {
            backgroundColor = Color.parseColor(StringDecoder.decode(""));
            gradientStartColor = Color.parseColor(StringDecoder.decode(""));
            gradientEndColor = Color.parseColor(StringDecoder.decode(""));
            textColor = Color.parseColor(StringDecoder.decode(""));
        }

        // Called on every change of progress, so the waves start moving on the first real update.
        startAnimation();
    }
}
