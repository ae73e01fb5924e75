package unnamed;

import androidx.annotation.NonNull;

/** The inside guide's final trigger: it has no event of its own, a call of {@link #trigger} fires it. */
public final class FinalGuideTrigger extends GuideTrigger {
    public FinalGuideTrigger(@NonNull InsideGuideController controller) {
        super(controller);
    }
}
