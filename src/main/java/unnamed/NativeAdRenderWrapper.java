package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/** A network's hold on the app's native ad render: the render's views as they are. */
public class NativeAdRenderWrapper implements INativeAdRender {
    private final INativeAdRender render;

    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public View getRootView() {
        return render.getRootView();
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }
}
