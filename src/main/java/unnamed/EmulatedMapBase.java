/*
 * GWT-compatible abstract subclass of BaseMap that adds no members.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible

public abstract class EmulatedMapBase<K, V> extends BaseMap<K, V> {

}
