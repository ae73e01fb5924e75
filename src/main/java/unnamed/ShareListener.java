package unnamed;

/** The outcome of a share or third-party authorisation. */
public interface ShareListener {

    void onSuccess(String result);

    void onCancel();

    void onError(String message);
}
