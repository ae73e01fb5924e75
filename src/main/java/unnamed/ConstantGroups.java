/*
 * Groups constants into three nested interfaces: two sets of strings filled by
 * StringDecoder.decode when each interface is initialized, and one set of int codes 1 through 4.
 * Interface fields are implicitly public static final, so any class reads them as, for example,
 * ConstantGroups.TextKeys.TEXT_1.
 */
package unnamed;

public interface ConstantGroups {
    /**
     * Each field here calls StringDecoder.decode once, on first use of TextKeys; a method call is
     * not a compile-time constant, so the values are not inlined into callers.
     */
    interface TextKeys {
        String TEXT_1 = StringDecoder.decode("");
        String TEXT_2 = StringDecoder.decode("");
        String TEXT_3 = StringDecoder.decode("");
        String TEXT_4 = StringDecoder.decode("");
        String TEXT_5 = StringDecoder.decode("");
        String TEXT_6 = StringDecoder.decode("");
        String TEXT_7 = StringDecoder.decode("");
        String TEXT_8 = StringDecoder.decode("");
        String TEXT_9 = StringDecoder.decode("");
        String TEXT_10 = StringDecoder.decode("");
        String TEXT_11 = StringDecoder.decode("");
        String TEXT_12 = StringDecoder.decode("");
        String TEXT_13 = StringDecoder.decode("");
        String TEXT_14 = StringDecoder.decode("");
        String TEXT_15 = StringDecoder.decode("");
        String TEXT_16 = StringDecoder.decode("");
    }
    interface StatusCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
    }
    interface LabelKeys {
        String LABEL_1 = StringDecoder.decode("");
        String LABEL_2 = StringDecoder.decode("");
        String LABEL_3 = StringDecoder.decode("");
    }
}
