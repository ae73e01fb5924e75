package unnamed;

/** The SDK's toasts: {@link ToastHelper} under the name its request layer uses. */
public class ToastUtils2 extends ToastHelper {
}
