/*
 * Parses a rule string into a pattern plus an optional rewrite value and a block flag. The tokens
 * come from RuleSyntax.SEPARATOR, and the first token is the pattern. Every later token must be
 * "rewrite <value>" or "block", matched case-insensitively, or zzb is thrown.
 */
package unnamed;

import com.google.android.libraries.play.games.internal.zzb;

public final class ParsedRule implements Comparable {
    public static final ParsedRule EMPTY = new ParsedRule();
    public final boolean block;
    public final String pattern;
    public final String rewrite;

    public ParsedRule() {
        this.pattern = "";
        this.rewrite = null;
        this.block = false;
    }

    public ParsedRule(String rule) throws zzb {
        String[] split = RuleSyntax.SEPARATOR.split(rule);
        if (split.length == 0) {
            throw new zzb("Empty rule");
        }
        this.pattern = split[0];
        String str = null;
        boolean z = false;
        int i = 1;
        while (i < split.length) {
            String lowerCase = split[i].toLowerCase();
            if (lowerCase.equals("rewrite")) {
                int i2 = i + 1;
                // A trailing "rewrite" with no value falls through to the block check and is
                // rejected, and a repeated rewrite keeps the last value; the tokens a, REWRITE, b,
                // block give pattern a, rewrite b, block true.
                if (i2 < split.length) {
                    str = split[i2];
                    i += 2;
                    continue;
                }
            }
            if (!lowerCase.equals("block")) {
                throw new zzb("Illegal rule: ".concat(rule));
            }
            i++;
            z = true;
        }
        this.rewrite = str;
        this.block = z;
    }

    @Override
    public final int compareTo(Object obj) {
        // Compares the other pattern to this one, so sorting puts patterns in descending order.
        return ((ParsedRule) obj).pattern.compareTo(this.pattern);
    }
}
