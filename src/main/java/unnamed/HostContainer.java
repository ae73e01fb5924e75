package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** Where a BaseViewHolder2 puts its view: the context and the parent group. */
public interface HostContainer {
    Context getContext();

    ViewGroup getViewGroup();
}
