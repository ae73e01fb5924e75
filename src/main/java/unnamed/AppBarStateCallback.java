package unnamed;

/** Hears whether the AppBarLayout is fully expanded or fully collapsed. */
public interface AppBarStateCallback {
    void onAppBarStateChanged(boolean expanded, boolean collapsed);
}
