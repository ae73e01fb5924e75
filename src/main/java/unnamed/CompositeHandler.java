/*
 * Groups four guide triggers, all built on the same controller, behind one handler so a caller
 * drives them with a single set of lifecycle calls. Each of initialize, start, stop and release is
 * forwarded to every trigger in list order.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CompositeHandler implements GuideActionHandler {
    
    private final List<GuideActionHandler> handlers;
    
    public CompositeHandler(@NonNull InsideGuideController controller) {
        this.handlers = new ArrayList<>(4);

        // Insertion order is the order in which every lifecycle call reaches the triggers, so
        // reordering these lines changes which trigger acts first.
        handlers.add(new PrimaryGuideTrigger(controller));
        handlers.add(new SecondaryGuideTrigger(controller));
        handlers.add(new ConnectivityTrigger(controller));
        handlers.add(new FinalGuideTrigger(controller));
    }
    
    @Override
    public void initialize(Context context) {
        for (GuideActionHandler handler : handlers) {
            handler.initialize(context);
        }
    }
    
    @Override
    public void start() {
        for (GuideActionHandler handler : handlers) {
            handler.start();
        }
    }
    
    @Override
    public void stop() {
        for (GuideActionHandler handler : handlers) {
            handler.stop();
        }
    }
    
    @Override
    public void release() {
        for (GuideActionHandler handler : handlers) {
            handler.release();
        }
    }
}
