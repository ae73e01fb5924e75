package unnamed;

/** What FeatureInfo knows of one ROM: its name and version. */
public class RomFeature {
    public String name;
    public int version;
}
