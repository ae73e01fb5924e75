package unnamed;

/** What the inside guide's triggers ask: the guide's config, and to show the guide. */
public interface InsideGuideController {
    GuideConfig getGuideConfig();

    void showGuide(String triggerTag);
}
