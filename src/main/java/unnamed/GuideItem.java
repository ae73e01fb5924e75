package unnamed;

/** One entry of an in-app guide section. */
public class GuideItem {
    public String title;
    public String url;
}
