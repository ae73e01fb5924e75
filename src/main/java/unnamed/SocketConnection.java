/*
 * Wraps a connected socket: the constructor marks it connected, notifies the listener and starts a
 * daemon reader thread. The thread buffers incoming bytes, parses them into messages and passes
 * them to dispatchMessages. Messages with b of 9001 or more go to the listener, and the rest
 * complete pending requests whose stored Long equals c. close runs once, closes the socket and can
 * queue a disconnect task. The listener must be a PermissionService, because every listener call
 * casts to it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 连接
 */
public class SocketConnection {

    public final SocketListener listener;
    public final Socket socket;
    public final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Weak keys let an entry disappear once its request is no longer referenced elsewhere; a
     * matching message sets the request's response and counts down its latch while holding the
     * latch lock.
     */
    public final Map<PendingRequest, Long> pendingRequests = new WeakHashMap<>();
    public SocketAddress remoteAddress;

    public SocketConnection(Socket socket, SocketListener listener) {
        this.socket = socket;
        this.listener = listener;
        // connected is set before the thread starts, so a close triggered by the reader finds it
        // true and proceeds.
        this.connected.getAndSet(true);
        ((PermissionService) listener).onConnected(this);
        new ReaderThread("mlp-worker").start();
    }

    public void dispatchMessages(List<com.mob.mcl.c.g> messages) {
        for (com.mob.mcl.c.g message : messages) {
            if (listener != null && message.b >= 9000 + 1) {
                ((PermissionService) listener).onMessage(this, message);
            }
            // Only the first pending entry whose value equals c is completed; if none matches, the
            // message is dropped.
            if (message.b < 9000 + 1) {
                for (Map.Entry<PendingRequest, Long> entry : pendingRequests.entrySet()) {
                    if (entry.getValue().equals(message.c)) {
                        PendingRequest request = entry.getKey();
                        synchronized (request.latch) {
                            request.response.set(message);
                            request.latch.countDown();
                        }
                        break;
                    }
                }
            }
        }
    }

    public void close(boolean sendDisconnection) {
        // getAndSet lets only the first caller continue; later or concurrent calls return at once.
        if (!connected.getAndSet(false)) return;
        PermissionService service;
        try {
            socket.close();
            service = (PermissionService) listener;
        } catch (Throwable t) {
            // If closing the socket throws, the state is reset without logging or queuing the
            // disconnect task.
            connected.getAndSet(false);
            pendingRequests.clear();
            return;
        }
        try {
            ConnectionLog.getInstance().log("sc " + sendDisconnection);
            if (sendDisconnection) {
                // The disconnect task runs on the shared executor rather than on the calling
                // thread.
                ConnectionExecutors.executor.execute(new DisconnectTask(service));
            }
        } catch (Throwable t) {
        }
        connected.getAndSet(false);
        pendingRequests.clear();
    }

    public class ReaderThread extends Thread {

        public ReaderThread(String name) {
            super(name);
            setDaemon(true);
        }

        @Override
        public void run() {
            InputStream is;
            try {
                is = socket.getInputStream();
                ByteArrayOutputStream bais = new ByteArrayOutputStream();
                // 单个读取的容量
                final int bs = 8096;
                byte[] bytes = new byte[bs];
                int len;
                while (true) {
                    // 读取到流结束时退出线程
                    while (true) {
                        // A read of -1 marks the end of the stream: the connection closes with the
                        // disconnect task and the thread ends.
                        len = is.read(bytes);
                        if (-1 == len) {
                            close(true);
                            return;
                        }
                        bais.write(bytes, 0, len);
                        // A read shorter than the 8096-byte buffer ends the current batch; full
                        // reads keep reading, so data arriving in exact multiples of 8096 waits
                        // for the next read.
                        if (len < bs) {
                            break;
                        }
                    }
                    bais.flush();
                    // 拿出当前内存总共缓存的数据
                    byte[] data = bais.toByteArray();
                    ByteBuffer wrap = ByteBuffer.wrap(data);
                    // 索引的初始位置
                    int position = 0;
                    // 先移动索引到数据的开头
                    while (wrap.hasRemaining()) {
                        // position ends at the index of the first byte equal to 1, or at
                        // data.length when there is none, so the bytes before it are skipped.
                        if (wrap.get() == 1) {
                            break;
                        }
                        position++;
                    }
                    // 设置索引到相应的位置
                    wrap.position(position);
                    List<com.mob.mcl.c.g> messages = com.mob.mcl.c.g.a(wrap);
                    // 更新当前索引
                    for (com.mob.mcl.c.g message : messages) {
                        // Each parsed message moves position forward by its a field plus 17; e.g.
                        // from 3, two messages with a of 10 and 5 give 3 + 27 + 22 = 52.
                        position += message.a + 17;
                    }
                    dispatchMessages(messages);
                    // 清空原本缓存的字节
                    bais.reset();
                    // 将未解析的字节重新添加到缓存
                    if (data.length - position > 0) {
                        // Bytes after position stay buffered and come first in the next batch; the
                        // skipped leading bytes are discarded.
                        bais.write(data, position, data.length - position);
                    }
                }
            } catch (Throwable t) {
                ((PermissionService) listener).onError(SocketConnection.this, t);
                close(true);
            }
        }
    }

}
