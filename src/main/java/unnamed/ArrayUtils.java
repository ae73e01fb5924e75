package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtils {

    /**
     * 转换数组为集合
     *
     * @param array 数组
     * @param <T>   泛型
     * @return 集合
     */
    public static <T> List<T> toList(T[] array) {
        return Arrays.asList(array);
    }

}
