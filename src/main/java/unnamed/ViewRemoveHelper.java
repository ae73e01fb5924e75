/*
 * Calls a RemoveListener when a view disappears from a container. The view is either a given child
 * of root or, when none is given, a zero-size ObservableRemoveView inserted into root for this
 * purpose. In both cases, exceptions thrown by the listener are swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableRemoveView;

/**
 * 视图移除监听辅助类
 */
public class ViewRemoveHelper {

    public static void attachRemoveListener(ViewGroup root, final View remove, final ObservableRemoveView.RemoveListener listener) {
        if (root == null) {
            return;
        }
        if (remove != null) {
            // 监听子视图的变化，当指定视图移除时触发回调
            root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (listener != null && remove == child) {
                        try {
                            listener.onRemoved();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            // remove 参数为空，插入一个可观察的子视图并监听其移除
            final ObservableRemoveView childView = new ObservableRemoveView(root.getContext());
            // The two ints passed to addView are width and height, so the inserted view takes no
            // space and sits first among root's children.
            root.addView(childView, 0, 0);
            childView.setRemoveListener(() -> {
                if (listener != null) {
                    try {
                        listener.onRemoved();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public static void detachRemoveListener(ViewGroup root, ObservableRemoveView.RemoveListener listener) {

    }
}
