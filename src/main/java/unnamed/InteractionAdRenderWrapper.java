package unnamed;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/** A network's hold on the app's interstitial render. */
public class InteractionAdRenderWrapper implements IInteractionAdRender {
    private final IInteractionAdRender render;

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        this.render = render;
    }
}
