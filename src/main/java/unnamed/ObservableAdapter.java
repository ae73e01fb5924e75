/*
 * Base adapter that supplies a header view, an item view per index and an item count, giving each
 * item weight 1.0 unless a subclass overrides getItemWeight. Observers register on an internal
 * DataSetObservable, and notifyDataChanged or notifyDataInvalidated pass that event to every
 * observer registered.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract HeaderView createHeaderView(Context context);

    public abstract ItemView createItemView(Context context, int i);

    public final void notifyDataChanged() {
        observable.notifyChanged();
    }

    public final void notifyDataInvalidated() {
        observable.notifyInvalidated();
    }

    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        observable.registerObserver(dataSetObserver);
    }

    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        observable.unregisterObserver(dataSetObserver);
    }

    public abstract int getItemCount();

    public float getItemWeight(Context context, int i) {
        return 1.0f;
    }
}
