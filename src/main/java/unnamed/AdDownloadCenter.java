package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The packages of the advertised apps being downloaded, so that their install is told to the download managers. */
public class AdDownloadCenter {
    private static final AdDownloadCenter INSTANCE = new AdDownloadCenter();
    private final Set<String> packages = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static AdDownloadCenter getInstance() {
        return INSTANCE;
    }

    public void addPackage(String packageName) {
        if (packageName != null) {
            packages.add(packageName);
        }
    }

    public void registerPackage(String packageName) {
        addPackage(packageName);
    }

    /** Whether the package was an advertised app's; it is forgotten. */
    public boolean remove(String packageName) {
        return packages.remove(packageName);
    }
}
