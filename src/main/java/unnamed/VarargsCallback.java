package unnamed;

/** Something that takes a call with any arguments, e.g. a page's JS function. */
public interface VarargsCallback {

    void call(Object... args);
}
