/*
 * Builds an edit script turning source into target as an array of OP_KEEP, OP_INSERT and OP_DELETE
 * codes, where KEEP consumes one char from each side, DELETE one source char and INSERT one target
 * char, so KEEPs plus DELETEs equal source.length and KEEPs plus INSERTs equal target.length.
 * computeDiff pairs chars outside commonChars one-for-one and sends runs of commonChars chars from
 * both sides to diffRange, which aligns them by an edit-distance table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TextDiff {
	public static final int OP_KEEP = 0;
	public static final int OP_INSERT = 1;
	public static final int OP_DELETE = 2;

	private static void diffRange(
			List<Integer> ops, char[] source, char[] target, int i1, int i2, int j1, int j2) {
		int len1 = i2 - i1;
		int len2 = j2 - j1;
		int maxLen = Math.max(len1, len2);

		// Equal-length runs are paired position by position without building the table.
		if (len1 == len2) {
			addOps(ops, maxLen, OP_KEEP);
			return;
		}

		int[][] dp = new int[len1 + 1][len2 + 1];

		for (int x = 0; x < len1 + 1; x++) {
			dp[x][0] = x;
		}
		for (int y = 0; y < len2 + 1; y++) {
			dp[0][y] = y;
		}
		for (int x = 1; x < len1 + 1; x++) {
			for (int y = 1; y < len2 + 1; y++) {
				int cost = source[x - 1 + i1] == target[y - 1 + j1] ? 0 : 1;
				dp[x][y] = min3(
						dp[x - 1][y] + 1, dp[x][y - 1] + 1, dp[x - 1][y - 1] + cost);
			}
		}

		List<Integer> rev = new ArrayList<>(maxLen * 2);
		int x = len1;
		int y = len2;
		while (x > 0 || y > 0) {
			int operation;
			if (x == 0) {
				operation = OP_INSERT;
			} else if (y == 0) {
				operation = OP_DELETE;
			} else {
				int left = dp[x][y - 1];
				int deep = dp[x - 1][y];
				int leftDeep = dp[x - 1][y - 1];
				// Backtracking picks INSERT only when strictly cheapest, then DELETE, and ties go
				// to KEEP; e.g. run ab against run b gives DELETE then KEEP.
				if (left < deep && left < leftDeep) {
					operation = OP_INSERT;
				} else if (deep < leftDeep) {
					operation = OP_DELETE;
				} else {
					operation = OP_KEEP;
				}
			}

			rev.add(operation);

			switch (operation) {
				case OP_KEEP:
					x -= 1;
					y -= 1;
					break;
				case OP_DELETE:
					x -= 1;
					break;
				case OP_INSERT:
					y -= 1;
					break;
			}
		}

		// rev was built from the end of both runs, so it is appended in reverse.
		for (int i = rev.size() - 1; i >= 0; i--) {
			ops.add(rev.get(i));
		}
	}

	public static int[] computeDiff(char[] source, char[] target, Set<Character> commonChars) {
		List<Integer> ops = new ArrayList<>();

		int sp = 0;
		int tp = 0;
		while (true) {
			boolean reachSourceEnd = sp == source.length;
			boolean reachTargetEnd = tp == target.length;
			if (reachSourceEnd && reachTargetEnd) {
				break;
			} else if (reachSourceEnd) {
				addOps(ops, target.length - tp, OP_INSERT);
				break;
			} else if (reachTargetEnd) {
				addOps(ops, source.length - sp, OP_DELETE);
				break;
			}

			boolean sourceCommon = commonChars.contains(source[sp]);
			boolean targetCommon = commonChars.contains(target[tp]);

			if (sourceCommon && targetCommon) {
				int newSp = skipCommon(source, sp + 1, commonChars);
				int newTp = skipCommon(target, tp + 1, commonChars);

				diffRange(ops, source, target, sp, newSp, tp, newTp);

				sp = newSp;
				tp = newTp;
			} else if (sourceCommon) {
				// Only the source side sits on a common char, so the target char is inserted
				// alone; the next branch mirrors this with a delete.
				ops.add(OP_INSERT);
				tp += 1;
			} else if (targetCommon) {
				ops.add(OP_DELETE);
				sp += 1;
			} else {
				// Neither side is common: the chars are paired as KEEP without being compared.
				ops.add(OP_KEEP);
				sp += 1;
				tp += 1;
			}
		}

		int[] opsArray = new int[ops.size()];
		for (int i = 0; i < ops.size(); i++) {
			opsArray[i] = ops.get(i);
		}
		return opsArray;
	}

	private static void addOps(List<Integer> ops, int length, int op) {
		for (int i = 0; i < length; i++) {
			ops.add(op);
		}
	}

	/**
	 * Returns the index of the first char not in commonChars at or after startIndex, or aux.length
	 * if there is none.
	 */
	private static int skipCommon(char[] aux, int startIndex, Set<Character> commonChars) {
		for (int i = startIndex; i < aux.length; i++) {
			boolean isCommon = commonChars.contains(aux[i]);
			if (!isCommon) {
				return i;
			}
		}
		return aux.length;
	}

	private static int min3(int n1, int n2, int n3) {
		return Math.min(n1, Math.min(n2, n3));
	}
}
