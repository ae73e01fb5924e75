package unnamed;

/** The refresh layout's footer, as the kernel hands it out. */
public interface FooterApi extends LoadMoreBase {
}
