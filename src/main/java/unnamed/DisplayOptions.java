package unnamed;

/** How {@link ImageLoaderHolder} shows an image: the default options. */
public final class DisplayOptions {

    private DisplayOptions() {
    }

    public static DisplayOptions create() {
        return new DisplayOptions();
    }
}
