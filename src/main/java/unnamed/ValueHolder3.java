package unnamed;

/**
 * A mutable box for one int that callers can read and overwrite.
 */
public class ValueHolder3 {
    public int value;
    public ValueHolder3(int i) {
        value = i;
    }
}
