/*
 * Stores item providers by view type in a SparseArray. Null providers are rejected, and a provider
 * whose view type is already registered is ignored, so the first registration for a type wins.
 */
package unnamed;

import android.util.SparseArray;

import com.chad.library.adapter.base.util.ItemProviderException;

/**
 * 负责保存{@link ItemTypeProvider}列表
 */
public class ItemProviderRegistry {

    private SparseArray<ItemTypeProvider> itemProviders = new SparseArray<>();

    public SparseArray<ItemTypeProvider> getItemProviders() {
        // Returns the live array, so callers can change registrations directly and bypass the
        // checks in addItemProvider.
        return itemProviders;
    }

    public void addItemProvider(ItemTypeProvider provider) {
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        int viewType = provider.getViewType();
        //如果已经注册，不重复注册
        if (itemProviders.get(viewType) == null) {
            itemProviders.put(viewType, provider);

        }
    }
}
