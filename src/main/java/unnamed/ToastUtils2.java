package unnamed;

/** The SDK's toasts: {@link ToastHelper} under the name its download managers use. */
public class ToastUtils2 extends ToastHelper {
}
