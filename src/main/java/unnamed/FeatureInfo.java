/*
 * Plain holder for an int version and an insertion-ordered map from Integer keys to RomFeature;
 * the setter keeps the given map reference, and toString prints both, the map through its own
 * toString.
 */
package unnamed;

import java.util.LinkedHashMap;

public class FeatureInfo {

    private int version;
    private LinkedHashMap<Integer,RomFeature> romMap;

    public LinkedHashMap<Integer,RomFeature> getRomMap() {
        return romMap;
    }

    public int getVersion() {
        return version;
    }

    public void setRomMap(LinkedHashMap<Integer,RomFeature> romMap) {
        this.romMap = romMap;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "{ " +
                "FeatureInfo : " +
                "mVersion = " + version +
                " mRomMap = " + romMap +
                " }";
    }
}
