package unnamed;

public interface ValueInterpolator<T> {
    T evaluate(float fraction, T start, T end);
}
