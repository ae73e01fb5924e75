/*
 * Receives URL, progress, completion and title events from a web view.
 */
package unnamed;

public interface WebViewCallback {
    void onReceivedUrl(String url);
    void onProgressChanged(int progress);
    void onComplete();
    void onReceivedTitle(String title);
}
