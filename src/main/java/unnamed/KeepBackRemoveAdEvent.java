package unnamed;

import java.util.List;

/** EventBus event: the back-press ads of these positions are to be dropped. */
public class KeepBackRemoveAdEvent {
    private final List<String> positions;

    public KeepBackRemoveAdEvent(List<String> positions) {
        this.positions = positions;
    }

    public List<String> getPositions() {
        return positions;
    }
}
