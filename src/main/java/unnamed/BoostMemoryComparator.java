/*
 * Orders apps by memory size, largest first: b is compared with a, so an app using 300 sorts
 * before one using 100.
 */
package unnamed;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.Comparator;

/**
 * 按占用内存从大到小排序
 */
public class BoostMemoryComparator implements Comparator<BoostAppInfo> {

    @Override
    public int compare(BoostAppInfo a, BoostAppInfo b) {
        return Long.compare(b.getMemorySize(), a.getMemorySize());
    }
}
