/*
 * Wraps the platform ViewPropertyAnimator of one view behind the ViewPropertyAnimatorCompat API
 * and holds it only through a weak reference. Every method fetches the animator again and forwards
 * the call; once the reference is cleared, setters do nothing but still return this for chaining,
 * getters return -1, and cancel and start do nothing. Listener events reach the compat listener
 * with a null argument.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public class ViewPropertyAnimatorCompatImpl extends ViewPropertyAnimatorCompat {
    /**
     * Durations and delays are never negative on the platform animator, so -1 marks a cleared
     * reference.
     */
    private static final long NO_VALUE = -1;
    /**
     * A weak reference, so this wrapper does not by itself keep the animator alive.
     */
    private final WeakReference<ViewPropertyAnimator> animatorRef;

    public ViewPropertyAnimatorCompatImpl(View view) {
        // view must be non-null; animate() is called once here and its result reused by every
        // method.
        this.animatorRef = new WeakReference<>(view.animate());
    }

    @Override
    public ViewPropertyAnimatorCompat xBy(float value) {
        // Shifts the absolute x position by value, e.g. x 100 with xBy(20) animates to 120.
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.xBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translateYTo(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Targets the absolute y coordinate through y(), not translationY; translateY sets the
            // translation.
            animator.y(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat yBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Relative to the current y, e.g. y 40 with yBy(-10) ends at 30.
            animator.yBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat alpha(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Target opacity, 0 transparent to 1 opaque.
            animator.alpha(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat alphaBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Adds to the current alpha, e.g. 0.5 with alphaBy(0.25) ends at 0.75.
            animator.alphaBy(value);
        }
        return this;
    }

    @Override
    public void cancel() {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Stops the running and pending property animations of this animator.
            animator.cancel();
        }
    }

    @Override
    public long getDuration() {
        final ViewPropertyAnimator animator = animatorRef.get();
        // Returns NO_VALUE instead of a duration once the animator is gone.
        return (animator != null) ? animator.getDuration() : NO_VALUE;
    }

    @Override
    public long getStartDelay() {
        final ViewPropertyAnimator animator = animatorRef.get();
        return (animator != null) ? animator.getStartDelay() : NO_VALUE;
    }

    @Override
    public ViewPropertyAnimatorCompat rotation(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Absolute rotation in degrees around the z axis.
            animator.rotation(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Adds degrees, e.g. rotation 30 with rotationBy(90) ends at 120.
            animator.rotationBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationX(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Rotation in degrees around the horizontal axis.
            animator.rotationX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationXBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationY(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Rotation in degrees around the vertical axis.
            animator.rotationY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat rotationYBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.rotationYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleX(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Scale factor where 1 is the unscaled size.
            animator.scaleX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleXBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Adds to the factor, e.g. 1.0 with scaleXBy(0.5) ends at 1.5.
            animator.scaleXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleY(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.scaleY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat scaleYBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.scaleYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setDuration(long duration) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // In milliseconds; the platform animator rejects negative values with
            // IllegalArgumentException.
            animator.setDuration(duration);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setListener(final AnimatorCompat.ViewAnimatorListener listener) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // A null listener clears any previously set one.
            if (listener == null) {
                animator.setListener(null);
            } else {
                // A new adapter replaces the previous listener on each call; it drops the platform
                // Animator and passes null to the compat listener.
                animator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel(null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        listener.onAnimationRepeat(null);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onAnimationStart(null);
                    }
                });
            }
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setStartDelay(long startDelay) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Delay in milliseconds before the queued animations begin.
            animator.setStartDelay(startDelay);
        }
        return this;
    }

    @Override
    public void start() {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Starts the queued animations now rather than on the next frame.
            animator.start();
        }
    }

    @Override
    public ViewPropertyAnimatorCompat translateX(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Offset from the layout position, e.g. left 50 with translationX 10 puts x at 60.
            animator.translationX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translateXBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.translationXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translateY(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Vertical offset from the layout top, not the absolute y.
            animator.translationY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat translateYBy(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.translationYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat x(float value) {
        final ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            // Absolute x; the platform sets translationX to value minus the view's left, e.g. left
            // 50 and x(80) gives translation 30.
            animator.x(value);
        }
        return this;
    }
}
