package unnamed;

/** Hears the position a PositionDispatcher hands on. */
public interface PositionListener {
    void onPosition(int position);
}
