/*
 * Wraps one Drawable with position, rotation, scale and alpha that draw() applies on each call,
 * and builds ValueAnimators that change those values over time. Each animate method and
 * createSpinAnimator returns an animator that has not been started; its update listener writes
 * into this object through the static apply helpers or straight into the translate fields. Callers
 * pass these animators to play, playSequentially or playTogether, which queue them on the internal
 * AnimatorSet, then call start or startWithListener. New values appear only when the owner redraws
 * and calls draw, because nothing here invalidates a view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class AnimatedDrawable {

    public Drawable drawable;
    public float translateX;
    public float translateY;
    /**
     * Defaults draw at natural size (scale 1) and fully opaque (255 is the top of Drawable's 0–255
     * alpha range) until something changes them.
     */
    private float scale = 1.0f;
    private float rotation;
    private int alpha = 255;


    /**
     * Collects the animators queued by play, playSequentially and playTogether. release sets it to
     * null, after which start and startWithListener do nothing. reset replaces it with an empty
     * set.
     */
    private AnimatorSet animatorSet;
    /**
     * Only setPaused and isPaused touch this flag; draw and the animators do not read it.
     */
    private boolean paused = false;


    /**
     * Static write used by the rotation update listeners; the value is stored as rotation in
     * degrees, whatever the parameter name, and is returned unchanged.
     */
    public static float applyRotation(AnimatedDrawable drawable, float scale) {
        drawable.rotation = scale;
        return scale;
    }

    public static float applyScale(AnimatedDrawable drawable, float scale) {
        drawable.scale = scale;
        return scale;
    }

    public static int applyAlpha(AnimatedDrawable drawable, int alpha) {
        drawable.alpha = alpha;
        return alpha;
    }

    /**
     * Bounds are set to the intrinsic size at the origin so draw paints at natural size;
     * translation is applied through the canvas instead. Drawables with no intrinsic size, such as
     * a plain color, report -1 for both sides.
     */
    public static Drawable loadDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public AnimatedDrawable(Context context, int resId) {
        this.drawable = loadDrawable(context, resId);
        this.animatorSet = new AnimatorSet();
    }

    /**
     * Applies the same bounds rule as loadDrawable, changing the caller's drawable in place.
     */
    public AnimatedDrawable(Context context, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.drawable = drawable;
        this.animatorSet = new AnimatorSet();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void start() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * AnimatorSet keeps every listener added, so calling this twice with the same adapter
     * registers it twice. It stays attached until removeListener or reset.
     */
    public void startWithListener(AnimatorListenerAdapter listenerAdapter) {
        if (animatorSet != null) {
            animatorSet.addListener(listenerAdapter);
            animatorSet.start();
        }
    }

    /**
     * After this, draw skips painting and getWidth and getHeight return 0 because drawable is
     * null.
     */
    public void release() {
        animatorSet.cancel();
        animatorSet = null;
        drawable = null;
    }

    public void reset() {
        if (animatorSet != null) {
            // Listeners are removed before cancel so cancelling does not fire their
            // onAnimationCancel and onAnimationEnd callbacks.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        // A fresh set is created even when release already nulled the old one, so animators can be
        // queued again afterwards.
        animatorSet = new AnimatorSet();
    }

    public void draw(Canvas canvas) {
        if (drawable != null) {
            canvas.save();
            // Translation comes first, so the rotate and scale pivots below are in the drawable's
            // own coordinates: the center of its intrinsic size. Integer division rounds down, so
            // a width of 25 pivots at 12. save and restore keep these transforms away from later
            // drawing on the same canvas.
            canvas.translate(translateX, translateY);
            canvas.rotate(rotation, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            canvas.scale(scale, scale, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            // Alpha is set on the Drawable object itself, so other users of a shared drawable also
            // see it.
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public ValueAnimator animateAlpha(final float from, final float to, int duration) {
        // Runs a fraction from 0 to 1 and maps it linearly onto from–to. For example, with from 0
        // and to 255, fraction 0.5 gives 127.5, truncated by the int cast to 127.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                applyAlpha(AnimatedDrawable.this, (int) (from + (to - from) * currentValue));
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    public Drawable getDrawable2() {
        return drawable;
    }

    public float getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    public float getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public ValueAnimator animateRotation(final int from, final int to, int duration) {
        // Uses the same 0 to 1 mapping for degrees. No repeat count is set, so ValueAnimator's
        // default of 0 repeats applies and it runs once.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                applyRotation(AnimatedDrawable.this, from + (to - from) * currentValue);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    public ValueAnimator createSpinAnimator(int spinTime) {
        // Counts from 360 down to 0, so the drawable turns counter-clockwise (positive canvas
        // rotation is clockwise), one full turn every spinTime ms. Because it repeats forever, an
        // AnimatorSet containing it only ends when cancelled.
        ValueAnimator addScrollAnimator = ValueAnimator.ofFloat(360, 0);
        addScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyRotation(AnimatedDrawable.this, (Float) valueAnimator.getAnimatedValue());
            }
        });
        addScrollAnimator.setDuration(spinTime);
        addScrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addScrollAnimator.setInterpolator(new LinearInterpolator());
        return addScrollAnimator;
    }

    public ValueAnimator animateScale(final float from, final float to, int duration) {
        // Linear mapping; for example, from 1 to 2 at fraction 0.25 gives scale 1.25.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                applyScale(AnimatedDrawable.this, from + (to - from) * currentValue);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public ValueAnimator animateTranslation(final float fromX, final float toX, final float fromY, final float toY, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // One fraction drives both axes, so the drawable moves in a straight line from (fromX,
        // fromY) to (toX, toY).
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                translateX = fromX + (toX - fromX) * currentValue;
                translateY = fromY + (toY - fromY) * currentValue;
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The Builder that AnimatorSet.play returns is discarded, so the animator gets no ordering
     * relative to the others in the set.
     */
    public void play(Animator animator) {
        animatorSet.play(animator);
    }

    public void playSequentially(Animator... items) {
        animatorSet.playSequentially(items);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void playTogether(Animator... items) {
        animatorSet.playTogether(items);
    }

    public void removeListener(AnimatorListenerAdapter listener) {
        if (animatorSet != null) {
            animatorSet.removeListener(listener);
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTranslation(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
