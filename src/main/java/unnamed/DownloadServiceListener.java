/*
 * Abstract download-event listener that reacts only to service connection change events and
 * ignores other event types. It keeps the latest status for getConnectStatus and hands each change
 * to one of two callbacks that subclasses implement.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

/**
 * 与Service绑定状态更改有关的监听器
 * {@link DownloadServiceConnectChangedEvent.ConnectStatus#connected} 这个状态响应回调 {@link #onConnected()}
 * 其他状态响应回调 {@link #onDisconnected()}
 */
public abstract class DownloadServiceListener extends BaseDownloadListener {


    /**
     * Null until the first connection change event arrives.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;


    /**
     * 当与Service断开连接时，回调此方法。
     */
    public abstract void onDisconnected();

    /**
     * 当与Service连接时，回调此方法。
     */
    public abstract void onConnected();


    /**
     * 返回当前的连接状态。
     *
     * @return 当前的连接状态
     */
    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }


    @Override
    public boolean onDownloadEvent(final DownloadEvent event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            final DownloadServiceConnectChangedEvent.ConnectStatus connectStatus = ((DownloadServiceConnectChangedEvent) event).getStatus();
            // The status is stored before the callback runs, so getConnectStatus called inside
            // either callback already returns the new value.
            this.connectStatus = connectStatus;
            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        return false;
    }
}
