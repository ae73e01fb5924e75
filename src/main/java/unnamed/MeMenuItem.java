/*
 * One Me-tab menu row that binds itself. The adapter gets the row layout as its type and calls
 * bindView with the inflated row. bindView then fills the icon, title, description and red dot
 * from the public fields.
 */
package unnamed;

import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/** One row of the Me tab's menu: icon, title, description and a red dot. */
public class MeMenuItem implements MultiTypeAsyncAdapter.Item {

    public String title;
    public int iconRes;
    public boolean isRedDot;
    public String description;

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public int getType() {
        return R.layout.item_me_menu;
    }

    @Override
    public void bindView(View view) {
        ((ImageView) view.findViewById(R.id.me_menu_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.me_menu_title)).setText(title);
        ((TextView) view.findViewById(R.id.me_menu_desc)).setText(description);
        // GONE rather than INVISIBLE, so a row without a dot leaves no empty gap.
        view.findViewById(R.id.me_menu_red_dot).setVisibility(isRedDot ? View.VISIBLE : View.GONE);
    }
}
