/*
 * Walks the file system recursively, by default under StoragePaths.rootDir. It finds files of at
 * least a given size, finds files whose path ends with a suffix, sums folder sizes, lists
 * top-level subdirectories and builds a JSON tree of a directory. The three private walkers share
 * one pattern: they descend into every directory entry and test only the entries that are not
 * directories. Each public wrapper starts a walker with either a fresh map or a callback. Child
 * paths are built by joining the parent's absolute path and the entry name with File.separator,
 * and these strings serve as the map keys.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils2 {

    /**
     * Called once for each qualifying file, with its path string and its length in bytes.
     */
    public interface FileSizeCallback {
        public void onFile(String filePath, long fileSize);
    }

    /**
     * Directories are descended and files are reported when their length is at least minimumSize,
     * so with a 1024 limit a 1024-byte file counts. A directory whose listing returns null is
     * skipped. A missing path has length 0, so it is reported only when minimumSize is 0 or less.
     * A null callback still walks the tree but reports nothing.
     */
    private static void walkLargerFiles(String root, long minimumSize, FileSizeCallback fileSizeCallback) {
        File folder = new File(root);
        if (folder.isDirectory()) {
            String list[] = folder.list();
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    walkLargerFiles(folder.getAbsolutePath() + File.separator + list[i], minimumSize, fileSizeCallback);
                }
            }
        } else {
            long fileSize = folder.length();
            if (fileSize >= minimumSize) {
                if (fileSizeCallback != null) {
                    fileSizeCallback.onFile(root, fileSize);
                }
            }
        }
    }

    /**
     * Same test as walkLargerFiles, but each match is stored in the map as path to length. A
     * repeated path replaces its earlier entry.
     */
    private static void collectLargerFiles(String root, long minimumSize, Map<String, Long> map) {
        File folder = new File(root);
        if (folder.isDirectory()) {
            String list[] = folder.list();
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    collectLargerFiles(folder.getAbsolutePath() + File.separator + list[i], minimumSize, map);
                }
            }
        } else {
            long fileSize = folder.length();
            if (fileSize >= minimumSize) {
                map.put(root, fileSize);
            }
        }
    }

    /**
     * The suffix is matched against the whole path string with case-sensitive endsWith, and size
     * plays no part in the match. The length is still recorded.
     */
    private static void collectFilesWithSuffix(String root, String suffix, Map<String, Long> map) {
        File folder = new File(root);
        if (folder.isDirectory()) {
            String list[] = folder.list();
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    collectFilesWithSuffix(folder.getAbsolutePath() + File.separator + list[i], suffix, map);
                }
            }
        } else {
            if (root.endsWith(suffix)) {
                map.put(root, folder.length());
            }
        }
    }

    /**
     * Returns an empty object when root is not a directory. For a directory, the subfolder array
     * is put again each time a subdirectory is met, so that key appears only if at least one
     * subdirectory exists. The file-name array is always put.
     */
    public static JSONObject buildDirectoryTree(String root) throws JSONException {
        JSONObject rootTree = new JSONObject();
        File folder = new File(root);
        if (folder.isDirectory()) {
            rootTree.put(StringDecoder.decode(""), folder.getName());
            JSONArray subFolders = new JSONArray();
            JSONArray fileArray = new JSONArray();
            String list[] = folder.list();
            for (int i = 0; i < list.length; i++) {
                String path = folder.getAbsolutePath() + File.separator + list[i];
                File childFolder = new File(path);
                if (childFolder.isDirectory()) {
                    subFolders.put(buildDirectoryTree(root + File.separator + list[i]));
                    rootTree.put(StringDecoder.decode(""), subFolders);
                } else {
                    fileArray.put(list[i]);
                }
            }
            rootTree.put(StringDecoder.decode(""), fileArray);
        }
        return rootTree;
    }

    /**
     * Returns 0 for a missing path and a plain file's own length for a file. Otherwise it adds up
     * the lengths of all files below, recursing into each subdirectory.
     */
    public static long getFolderSize(String filePath) {
        File dir = new File(filePath);
        long folderSize = 0;

        if (dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; children != null && i < children.length; i++) {
                    File childFile = new File(dir.getAbsolutePath() + File.separator + children[i]);
                    if (childFile.isDirectory()) {
                        folderSize += getFolderSize(filePath + File.separator + children[i]);
                    } else if (childFile.exists()) {
                        folderSize += childFile.length();
                    }

                }
            } else {
                if (dir.exists()) {
                    folderSize += dir.length();
                }
            }

        }

        return folderSize;
    }


    /**
     * Returns only the bare names of the immediate subdirectories of rootDir, not full paths, and
     * an empty list when rootDir is not a directory.
     */
    public static List<String> listSubDirectories() {
        List<String> dirs = new ArrayList<String>();
        String rootPath = StoragePaths.rootDir;
        File root = new File(rootPath);
        if (root.isDirectory()) {
            String list[] = root.list();
            for (int i = 0; i < list.length; i++) {
                String path = rootPath + File.separator + list[i];
                File childFile = new File(path);
                if (childFile.isDirectory()) {
                    dirs.add(list[i]);
                }
            }
        }
        return dirs;
    }

    /**
     * Each call builds a new map from a full walk of rootDir.
     */
    public static HashMap<String, Long> findLargerFiles(long minimumSize) {
        HashMap<String, Long> fileMap = new HashMap<>();
        collectLargerFiles(StoragePaths.rootDir, minimumSize, fileMap);
        return fileMap;
    }

    public static void walkLargerFilesWithCallback(long minimumSize, FileSizeCallback callback) {
        walkLargerFiles(StoragePaths.rootDir, minimumSize, callback);
    }

    /**
     * Suffix search over all of rootDir; findFilesBySuffixIn below does the same from a chosen
     * directory.
     */
    public static HashMap<String, Long> findFilesBySuffix(final String suffix) {
        HashMap<String, Long> fileMap = new HashMap<>();
        collectFilesWithSuffix(StoragePaths.rootDir, suffix, fileMap);
        return fileMap;
    }

    public static HashMap<String, Long> findFilesBySuffixIn(String direcotry, final String suffix) {
        HashMap<String, Long> fileMap = new HashMap<>();
        collectFilesWithSuffix(direcotry, suffix, fileMap);
        return fileMap;
    }
}
