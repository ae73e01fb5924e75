/*
 * Base for components that inflate their own layout against a HostContainer's ViewGroup without
 * attaching it, then call initView so subclasses can look up children with findView. Both run from
 * the super constructor, so subclass field initializers have not run yet. destroy only drops the
 * parent reference.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class BaseViewHolder2 implements ViewComponent {
    public HostContainer parent;
    public View containerView;

    public BaseViewHolder2(HostContainer parent) {
        this.parent = parent;
        containerView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent.getViewGroup(), false);
        initView();
    }

    public <T extends View> T findView(@IdRes int resId) {
        return containerView == null ? null : containerView.findViewById(resId);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void destroy() {
        parent = null;
    }

    @Override
    public View getContainer() {
        return containerView;
    }
}
