package unnamed;

import com.tencent.mmkv.MMKV;

/** Opens an MMKV store by id. */
public class MmkvFactory {
    public static MMKV open(String id) {
        return MmkvProvider.open(id);
    }
}
