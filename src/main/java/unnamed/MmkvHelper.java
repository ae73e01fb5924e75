/*
 * A static entry point that opens an MMKV instance by id through MmkvProvider.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 对mmkv的静态方法包装
 */
public class MmkvHelper {
    public static MMKV openMmkv(String id) {
        return MmkvProvider.open(id);
    }
}
