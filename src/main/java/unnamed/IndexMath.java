/*
 * Maps an index through a remainder helper, and a non-positive index returns 0 straight away.
 */
package unnamed;

public final class IndexMath {

	public static final int wrapIndex(int index) {
		if(index <= 0){
			return 0;
		}
		// Because remainder takes its value modulo 1, wrapIndex(5) traces as remainder(0 - 0) = 0.
		int newIndex = remainder(remainder(index) - remainder(0));
		return newIndex + 0;
	}

	private static final int remainder(int value){
		int result = value % 1;
		if (result < 0){
			result++;
		}
		return result;
	}
}
