package unnamed;

import android.os.FileObserver;

import java.io.File;

/**
 * Extends FileObserver to chain the event to the attached parent once an
 * event is triggered.
 */
public class ChainedFileObserver extends FileObserver {
    private String path;

    private ChainedFileObserver parent;

    // FileObserver does not provide a "null" constructor things inheriting it
    // need to call super() with some parameter first.
    public ChainedFileObserver() {
        super("");
    }

    public ChainedFileObserver(String path) {
        super(path);
        this.path = path;
    }

    public ChainedFileObserver getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public void setParent(ChainedFileObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int event, String path) {
        if (parent != null) {
            parent.onChainedEvent(event, path, this.path + File.separator + path);
        }
    }

    public void onChainedEvent(int event, String path, String absolutePath) {
    }
}
