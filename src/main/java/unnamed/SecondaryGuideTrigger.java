package unnamed;

import androidx.annotation.NonNull;

/** The inside guide's secondary trigger: it has no event of its own, a call of {@link #trigger} fires it. */
public final class SecondaryGuideTrigger extends GuideTrigger {
    public SecondaryGuideTrigger(@NonNull InsideGuideController controller) {
        super(controller);
    }
}
