package unnamed;

import com.obraren.sceneadsdk.gdtcore.GDTSource;

/** The winner's network as GDT's loss notification names it: "1" another GDT ad, "2" another network. */
public final class SourceTypeMapper {
    private SourceTypeMapper() {
    }

    public static String map(String sourceType) {
        return GDTSource.KEY.equalsIgnoreCase(sourceType) ? "1" : "2";
    }
}
