/*
 * Extends LoadMoreBase with one setter for the no-more-data state, limited to library and subclass
 * use.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public interface LoadMoreHolder extends LoadMoreBase {

    /**
     * 设置是否没有更多数据
     *
     * @param state 是否没有更多数据
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean state);

}
