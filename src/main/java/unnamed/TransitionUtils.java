package unnamed;

import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 工具类
 */
public class TransitionUtils {

    private TransitionUtils() {
        // no-op
    }

    /**
     * 根据class查找对应的动画
     *
     * @param transitionSet Transition set to search in.
     * @param classType     Searched class type.
     *
     * @return First {@link Transition} found of the specified class.
     */
    @Nullable
    public static Transition findTransition(@NonNull final TransitionSet transitionSet,
                                            @NonNull final Class<? extends Transition> classType) {
        for (int i = 0; i < transitionSet.getTransitionCount(); i++) {
            Transition child = transitionSet.getTransitionAt(i);
            if (child.getClass() == classType) {
                return child;
            } else if (child instanceof TransitionSet) {
                Transition match = findTransition((TransitionSet) child, classType);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    /**
     * 根据class和view id查找对应的动画
     *
     * @param transitionSet Transition set to search in.
     * @param classType     Searched class type.
     * @param id            Target view id:
     *
     * @return First {@link Transition} found of the specified class.
     * @see Transition#addTarget(int)
     */
    @Nullable
    public static Transition findTransitionWithTarget(@NonNull final TransitionSet transitionSet,
                                                      @NonNull final Class<? extends Transition> classType,
                                                      @IdRes final int id) {
        for (int i = 0; i < transitionSet.getTransitionCount(); i++) {
            Transition child = transitionSet.getTransitionAt(i);
            if (child.getClass() == classType && child.getTargetIds().contains(id)) {
                return child;
            } else if (child instanceof TransitionSet) {
                Transition match = findTransitionWithTarget((TransitionSet) child, classType, id);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    /**
     * @param container Container to allow children to be clipped
     * @param clipState List of original clip states
     */
    public static void restoreClipChildren(@NonNull View container, List<Boolean> clipState) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).setClipChildren(clipState.remove(0));
        }
        ViewParent parent = container.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            restoreClipChildren((ViewGroup) parent, clipState);
        }
    }

    /**
     * @param container       Container to allow children to be clipped
     * @param allowClipChildren boolean if the children should be clipped
     *
     * @return List of original clip states
     */
    public static List<Boolean> saveClipChildren(@NonNull View container, boolean allowClipChildren) {

        List<Boolean> allClipStates = new ArrayList<>();
        return collectClipChildren(container, allowClipChildren, allClipStates);
    }

    /**
     * @param container       Container to allow children to be clipped
     * @param allowClipChildren boolean if the children should be clipped
     * @param clipStates        List to collect all clip states of parents
     *
     * @return List of original clip states
     */
    private static List<Boolean> collectClipChildren(@NonNull View container, boolean allowClipChildren, List<Boolean> clipStates) {
        if (container instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) container;
            boolean originalState = parent.getClipChildren();
            clipStates.add(originalState);
            parent.setClipChildren(allowClipChildren);
        }
        ViewParent parent = container.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            collectClipChildren((ViewGroup) parent, allowClipChildren, clipStates);
        }
        return clipStates;
    }


    /**
     * A {@link android.transition.Transition.TransitionListener} with empty implementations for easier custom
     * override of methods.
     */
    public static class EmptyTransitionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(final Transition transition) {
            // no-op
        }

        @Override
        public void onTransitionEnd(final Transition transition) {
            // no-op
        }

        @Override
        public void onTransitionCancel(final Transition transition) {
            // no-op
        }

        @Override
        public void onTransitionPause(final Transition transition) {
            // no-op
        }

        @Override
        public void onTransitionResume(final Transition transition) {
            // no-op
        }
    }
}
