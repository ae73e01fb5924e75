package unnamed;

/** Hands positions to its listener (through CallbackRunnable). */
public class PositionDispatcher {
    public PositionListener listener;
}
