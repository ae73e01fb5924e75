/*
 * Orders AppInfo objects by score from highest to lowest; equal scores compare as 0.
 */
package unnamed;

import java.util.Comparator;

/**
 * 降序排列
 */
public class DescendingScoreComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        if (o1.getScore() > o2.getScore()) {
            return -1;
        } else if (o1.getScore() == o2.getScore()) {
            return 0;
        }
        return 1;
    }
}
