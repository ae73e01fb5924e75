package unnamed;

/** Answers of a bridge method to the web page: a final result, or progress while the work goes on. */
public interface JsCallback {

    void onResult(String result);

    void onProgress(String result);
}
