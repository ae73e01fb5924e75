/*
 * Key-value pair with a type and a priority, where equals and hashCode use all four fields so
 * instances can serve as hash keys. type and priority are mutable and both feed hashCode, so they
 * must not change while an instance is held in a hash-based collection.
 */
package unnamed;

import android.os.Build;

public class ChannelKey {

    public final String key;
    public final String value;

    public int type;
    public int priority;

    {
        // This initializer runs before the constructor body: type becomes 3 on API level 24 or
        // higher and otherwise keeps the default 0, while priority always starts at 1.
        if (Build.VERSION.SDK_INT >= 24) {
            this.type = 3;
        }

        this.priority = 1;
    }

    public ChannelKey(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ChannelKey))
            return false;

        ChannelKey otherKey = (ChannelKey) obj;
        if (this.type != otherKey.type)
            return false;

        if (this.priority != otherKey.priority)
            return false;

        if (this.key == null ? otherKey.key != null : !this.key.equals(otherKey.key)) {
            return false;
        }

        return this.value == null ? otherKey.value == null : this.value.equals(otherKey.value);
    }


    @Override
    public int hashCode() {
        // Example: with key and value both null, result is 0, then 31*0+0 = 0, then type 3 gives
        // 31*0+3 = 3, then priority 1 gives 31*3+1 = 94.
        int result = this.key == null ? 0 : this.key.hashCode();
        result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
        result = 31 * result + this.type;
        result = 31 * result + this.priority;
        return result;
    }
}
