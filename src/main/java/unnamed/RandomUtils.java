/*
 * Draws random ints from a half-open range and returns 0 for an invalid range instead of throwing.
 */
package unnamed;

import java.util.Random;

public class RandomUtils {

  /**
   * Returns min plus nextInt(max - min), so max is excluded: randomInRange(3, 7) yields 3 to 6.
   * min == max returns min.
   */
  public static int randomInRange(int min, int max) {
    if (min < 0) {
      return 0;
    }

    if (min > max) {
      return 0;
    }

    int distance = max - min;
    // An empty range has only one possible value
    if (distance == 0) {
      return min;
    }
    Random random = new Random();
    return min + random.nextInt(distance);
  }

  /**
   * randomBelow(5) yields 0 to 4; any max below 1 gives 0.
   */
  public static int randomBelow(int max) {
    if (max < 1) {
      return 0;
    }
    return RandomUtils.randomInRange(0, max);
  }
}
