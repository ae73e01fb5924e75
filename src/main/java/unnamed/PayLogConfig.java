package unnamed;

/** Where AlipayLogger's lines go. */
public final class PayLogConfig {
    public interface LogSink {
        void log(String line);
    }
}
