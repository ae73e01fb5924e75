package unnamed;

/** The refresh layout itself, as the kernel hands it out. */
public interface LayoutApi {
    LayoutApi setEnableNestedScroll(boolean enabled);
}
