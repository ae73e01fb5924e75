package unnamed;

import androidx.annotation.NonNull;

/** The inside guide's primary trigger: it has no event of its own, a call of {@link #trigger} fires it. */
public final class PrimaryGuideTrigger extends GuideTrigger {
    public PrimaryGuideTrigger(@NonNull InsideGuideController controller) {
        super(controller);
    }
}
