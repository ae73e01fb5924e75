package unnamed;

import android.view.View;

/** A part of a screen built on its own view. */
public interface ViewComponent {
    View getContainer();

    void destroy();
}
