/*
 * Callbacks for a paged view: page start and finish, scroll progress, selection, scroll state and
 * refresh.
 */
package unnamed;

public interface PageScrollListener {

    public void onPageStarted();

    public void onPageFinished();

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageScrollStateChanged(int state);

    public void onPageRefresh();
}
