package unnamed;

/**
 * 这个接口提供一个 ItemType 取值方法
 */
public interface ItemTyped {

    /**
     * 对应的 ItemType
     */
    int getItemType();
}
