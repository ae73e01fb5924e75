/*
 * Groups integer status constants that callers compare against by name.
 */
package unnamed;

public interface StateCodes {
    int CODE_FIVE = 5;
    int CODE_SIX = 6;
    int CODE_SEVEN = 7;
    int CODE_TEN = 10;
    int CODE_10029 = 10029;
    int CODE_10030 = 10030;
}
