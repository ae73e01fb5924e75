package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import java.util.ArrayList;

/** A function the result page offers next: its icon, texts and the screen it opens. */
public class CleanResultItem {

    private final int icon;
    private final String title;
    private final String desc;
    private final String actionText;
    private final Class<?> target;

    public CleanResultItem(int icon, String title, String desc, String actionText, Class<?> target) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.actionText = actionText;
        this.target = target;
    }

    /** The app's functions, less the one whose result is shown (result type 0 junk clean, 1 boost). */
    public static ArrayList<CleanResultItem> others(Context context, int resultType) {
        Class<?> shown = resultType == 0 ? NewJunkCleanActivity.class : resultType == 1 ? NewQuickenActivity.class : null;
        String action = context.getString(R.string.rest_result_action);
        ArrayList<CleanResultItem> items = new ArrayList<>();
        items.add(new CleanResultItem(R.drawable.ic_main_memory_boost, context.getString(R.string.rest_func_boost),
                context.getString(R.string.rest_func_boost_desc), action, NewQuickenActivity.class));
        items.add(new CleanResultItem(R.drawable.ic_main_rubbish, context.getString(R.string.rest_func_junk),
                context.getString(R.string.rest_func_junk_desc), action, NewJunkCleanActivity.class));
        items.add(new CleanResultItem(R.drawable.ic_main_scan, context.getString(R.string.rest_func_virus),
                context.getString(R.string.rest_func_virus_desc), action, NewAntivirusActivity.class));
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).target == shown) {
                items.remove(i);
            }
        }
        return items;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getActionText() {
        return actionText;
    }

    public Class<?> getTarget() {
        return target;
    }
}
