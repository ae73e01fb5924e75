/*
 * Pairs an event object with the source it came from. Both are passed through un0.E when stored,
 * and toString lists them under the labels source and event using qn0.c.
 */
package unnamed;

import com.google.common.annotations.Beta;

@Beta
public class SourceEvent {

    private final Object source;
    private final Object event;

    public SourceEvent(Object source, Object event) {
        this.source = un0.E(source);
        this.event = un0.E(event);
    }

    public Object getEvent(){
        return this.event;
    }

    public Object getSource(){
        return this.source;
    }

    public String toString() {
        return qn0.c(this).f("source",this.source)
                .f("event",this.event).toString();
    }
}
