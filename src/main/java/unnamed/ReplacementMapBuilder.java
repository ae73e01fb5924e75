package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.HashMap;
import java.util.Map;

@Beta
@GwtCompatible
public final class ReplacementMapBuilder {
    private int maxChar = -1;
    private final Map<Character, String> replacements = new HashMap<>();

    /**
     * Adds a replacement for a single character.
     *
     * @param c the character to add a replacement for
     * @param replacement the new replacement, must not be null
     * @return this ReplacementMapBuilder
     */
    @CanIgnoreReturnValue
    public ReplacementMapBuilder addReplacement(char c, String replacement) {
        replacements.put(c, Preconditions.checkNotNull(replacement));
        if (c > maxChar) {
            maxChar = c;
        }
        return this;
    }

    /**
     * Adds multiple replacements for a set of characters. All the specified
     * characters have their replacement set to replacement.
     *
     * @param c the characters to add replacements for
     * @param replacement the new replacement for the characters
     * @return this ReplacementMapBuilder
     */
    @CanIgnoreReturnValue
    public ReplacementMapBuilder addReplacements(char[] c, String replacement) {
        Preconditions.checkNotNull(replacement);
        for (char character : c) {
            addReplacement(character, replacement);
        }
        return this;
    }

    /*
     * Constructs the replacement map as array of char[].
     *
     * @return a newly allocated and populated char[][] of replacements
     */
    public char[][] buildArrays() {
        final char[][] array = new char[maxChar+1][];
        for (Map.Entry<Character, String> entry : replacements.entrySet()) {
            array[entry.getKey()] = entry.getValue().toCharArray();
        }
        return array;
    }

    /** Returns a new Escaper based on the current state of the builder. */
    public Escaper build() {
        return new ArrayCharEscaper(buildArrays());
    }

    /*
     * An Escaper that simply takes an array of replacement char[] to decide how
     * to escape a given character.
     */
    public static class ArrayCharEscaper extends CharEscaper {

        private final char[][] replacementArrays;
        private final int replacementsLength;

        public ArrayCharEscaper(char[][] replacementArrays) {
            this.replacementArrays = replacementArrays;
            this.replacementsLength = replacementArrays.length;
        }

        @Override
        public String escape(String s) {
            int slen = s.length();
            for (int index = 0; index < slen; index++) {
                char c = s.charAt(index);
                if (c < replacementArrays.length && replacementArrays[c] != null) {
                    return escapeSlow(s, index);
                }
            }
            return s;
        }

        @Override
        public char[] replacementFor(char c) {
            return c < replacementsLength ? replacementArrays[c] : null;
        }
    }
}
