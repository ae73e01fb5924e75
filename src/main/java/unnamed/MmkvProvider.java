package unnamed;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

/** Opens an MMKV store by id, MMKV set up on the application first. */
public class MmkvProvider {
    public static MMKV open(String id) {
        MMKV.initialize(Utils.getApp());
        return MMKV.mmkvWithID(id);
    }
}
