package unnamed;

/**
 * 一个应用的缓存: size 为扫描到 (或清理掉) 的大小, cacheSize 为现存大小
 */
public class CacheCleanResult {

    public String packageName;
    public long size;
    public long cacheSize;
}
