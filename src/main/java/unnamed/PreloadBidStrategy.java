package unnamed;

/** The bid group of a preloading worker: its ads fill the position's cache pool. */
public class PreloadBidStrategy extends CacheModeAdStrategy {
    public PreloadBidStrategy(AdRequestParams params) {
        super(params);
    }
}
