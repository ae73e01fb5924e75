/*
 * Escapes characters using a lookup table indexed by char value together with a safe range. A
 * table hit uses its replacement, a character outside [minChar, maxChar] goes to the subclass's
 * escapeChar, and anything else stays as it is. escape scans for the first character that needs
 * work and hands the rest to escapeFrom.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

import java.util.Map;

@Beta
@GwtCompatible
public abstract class TableCharEscaper extends CharEscaper {

	public TableCharEscaper(Map<Character, String> replacementMap, char safeMin, char safeMax) {
		this(ReplacementTable.create(replacementMap), safeMin, safeMax);
	}

	@Override
	public final String escape(String s) {
		Preconditions.E(s);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A character below tableLength with a non-null entry, or one outside the safe range,
			// starts escaping at index i, so the safe prefix is not rescanned. With no such
			// character, the input itself is returned.
			if ((c < this.tableLength && this.table[c] != null) || c > maxChar || c < minChar) {
				return escapeFrom(s, i);
			}
		}
		return s;
	}
	public abstract char[] escapeChar(char c);
	@Override
	public final char[] replacementFor(char c) {
		if (c >= this.tableLength || this.table[c] == null) {
			// A null result tells the caller the char stays unchanged, and table entries take
			// precedence over the safe range.
			return ((c < this.minChar) || (c > this.maxChar)) ? escapeChar(c) : null;
		}
		return this.table[c];
	}

	public TableCharEscaper(ReplacementTable replacementMap, char safeMin, char safeMax) {
		Preconditions.E(replacementMap);
		this.table = replacementMap.replacementArray();
		this.tableLength = this.table.length;
		if (safeMax < safeMin) {
			safeMax = '\000';
			safeMin = '\uFFFF';
		}
		this.minChar = safeMin;
		this.maxChar = safeMax;
	}

	private final char[][] table;
	  private final int tableLength;

	  private final char minChar;
	  private final char maxChar;
}
