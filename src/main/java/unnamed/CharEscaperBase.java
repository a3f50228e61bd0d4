package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.escape.CharEscaper;

import java.util.Map;

@Beta
@GwtCompatible
public abstract class CharEscaperBase extends CharEscaper {
	/**
	 * A map of replacement chars for the chars in the BMP that need to be escaped. The array is
	 * indexed by the character being escaped and maps to either null or the escaped replacement.
	 */
	private final char[][] replacementTable;
	/**
	 * The length of the {@link #replacementTable} array.
	 */
	private final int tableLength;
	/**
	 * The first and last provided char values that do not require escaping.
	 */
	private final char minChar, maxChar;

	/**
	 * Constructs a new CharEscaperBase with specific replacements and safe range.
	 */
	protected CharEscaperBase(Map<Character, String> replacementMap, char safeMin, char safeMax) {
		this(CharTable.create(replacementMap), safeMin, safeMax);
	}

	/**
	 * Returns the string unchanged if no char needs escaping, otherwise escapes from the first such char on.
	 */
	@Override
	public final String escape(String s) {
		Preconditions.checkNotNull(s);

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c < tableLength && replacementTable[c] != null) || c > maxChar || c < minChar) {
				return escapeSlow(s, i);
			}
		}
		return s;
	}

	/**
	 * Escapes a single char using the replacement array and safe range values.
	 */
	@Override
	protected final char[] escape(char c) {
		if (c < tableLength) {
			char[] chars = replacementTable[c];
			if (chars != null) {
				return chars;
			}
		}

		if (c >= minChar && c <= maxChar) {
			// If no replacement and within safe range, return null to get the default no-op behavior
			return null;
		}

		return escapeUnsafe(c);
	}

	/**
	 * Constructs a new CharEscaperBase with the specified replacement table and safe range.
	 */
	protected CharEscaperBase(CharTable table, char safeMin, char safeMax) {
		Preconditions.checkNotNull(table);
		replacementTable = table.getTable();
		tableLength = replacementTable.length;

		if (safeMax < safeMin) {
			safeMax = 0;
			safeMin = Character.MAX_VALUE;
		}

		minChar = safeMin;
		maxChar = safeMax;
	}

	/**
	 * Escapes a char that has no replacement and lies outside the safe range.
	 */
	protected abstract char[] escapeUnsafe(char c);
}
