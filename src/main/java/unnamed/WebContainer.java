package unnamed;

/** The screen a JS handler's web page runs in. */
public interface WebContainer {
}
