// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.util.ItemProviderException), not served
// by any registry: thrown when a list's item provider is wrong.
package com.chad.library.adapter.base.util;

public class ItemProviderException extends IllegalArgumentException {
    public ItemProviderException(String message) {
        super(message);
    }
}
