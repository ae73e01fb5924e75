package unnamed;

/**
 * 提供默认实例
 */
public interface DefaultInstanceProvider {

    /**
     * 获取默认实例
     */
    Message2 getDefaultInstanceForType();

    /**
     * 是否已初始化
     */
    boolean isInitialized();
}
