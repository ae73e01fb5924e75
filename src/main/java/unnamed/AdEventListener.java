/*
 * Callback for reported ad events, with four state codes from idle (0) to failed (3).
 */
package unnamed;

/**
 * 广告事件监听接口
 */
public interface AdEventListener {

    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_SUCCESS = 2;
    int STATE_FAILED = 3;

    void onEvent(String phase, int adSourceId, int eventCode, String errorCode, String errorMessage);


}
