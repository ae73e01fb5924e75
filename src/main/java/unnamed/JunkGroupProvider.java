/*
 * Builds the first-level groups of the junk-clean page, one JunkCleanInfo per junk type, in the
 * fixed display order: cache, ad junk, residual files, APKs, memory, big files. Each group gets a
 * localised name and an icon, and every group but big files starts ticked.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.junkclean.IJunkType;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理页的一级分组, 每种垃圾类型一组, 按显示顺序
 */
public class JunkGroupProvider {

    public static List<JunkCleanInfo> createGroups(Context context) {
        List<JunkCleanInfo> groups = new ArrayList<>();
        add(groups, context, IJunkType.CACHE, R.string.junk_clean_group_cache, R.mipmap.junk_clean_system_cache);
        add(groups, context, IJunkType.AD_JUNK, R.string.junk_clean_group_ad, R.mipmap.junk_clean_folder);
        add(groups, context, IJunkType.RESIDUAL_FILE, R.string.junk_clean_group_residual, R.mipmap.junk_clean_folder);
        add(groups, context, IJunkType.APK_FILE, R.string.junk_clean_group_apk, R.mipmap.junk_clean_folder);
        add(groups, context, IJunkType.MEMORY, R.string.junk_clean_group_memory, R.mipmap.junk_clean_system_cache);
        add(groups, context, IJunkType.BIG_FILE, R.string.junk_clean_group_big_file, R.mipmap.junk_clean_big_files);
        return groups;
    }

    private static void add(List<JunkCleanInfo> groups, Context context, IJunkType type, int name, int icon) {
        JunkCleanInfo group = new JunkCleanInfo();
        group.setType(type);
        // The name is resolved through the given context, so it follows that context's locale when
        // the groups are built.
        group.setName(context.getString(name));
        group.setIcon(icon);
        // Big files start unchecked, and the other five types start checked.
        group.setIsChoosed(type != IJunkType.BIG_FILE);
        groups.add(group);
    }
}
