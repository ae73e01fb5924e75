package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** The download listener a CSJ loader hands its ad: the download of an advertised app, tied to the loader. */
public class DownloadListener4 {
    private final AdLoader loader;

    public DownloadListener4(AdLoader loader) {
        this.loader = loader;
    }

    public AdLoader getLoader() {
        return loader;
    }
}
