/*
 * Appends key=value pairs to a shared StringBuilder as one [CONTEXT section. The first
 * appendContext call opens the section, and later pairs are separated by spaces. hasContext
 * records that the section is open; no closing bracket is written here.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class LogContextWriter {
    public static final HashSet primitiveTypes = new HashSet(Arrays.asList(Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class));
    public final StringBuilder builder;
    public boolean hasContext = false;

    public LogContextWriter(StringBuilder sb) {
        this.builder = sb;
    }

    /**
     * Returns the first index from i on that holds a control character below space, a double quote
     * or a backslash, or -1. A start at or past the end gives -1.
     */
    public static int findEscapeIndex(int i, String str) {
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt < ' ' || charAt == '\"' || charAt == '\\') {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void appendContext(Object obj, String str) {
        boolean contextStarted = this.hasContext;
        StringBuilder stringBuilder = this.builder;
        if (contextStarted) {
            stringBuilder.append(' ');
        } else {
            if (stringBuilder.length() > 0) {
                char c;
                // Text over 1000 characters, or text already spanning lines, puts the section on
                // its own line; shorter single-line text gets a space.
                if (stringBuilder.length() > 1000 || stringBuilder.indexOf("\n") != -1) {
                    c = '\n';
                } else {
                    c = ' ';
                }
                stringBuilder.append(c);
            }
            stringBuilder.append("[CONTEXT ");
            this.hasContext = true;
        }
        stringBuilder.append(str);
        stringBuilder.append('=');
        // Null is written as true, and boxed numbers and Boolean are written unquoted. Everything
        // else is quoted via toString with escapes, so a value a<tab>b becomes "a\tb". Character
        // is not in the set, so it is quoted too.
        if (obj == null) {
            stringBuilder.append(true);
        } else if (primitiveTypes.contains(obj.getClass())) {
            stringBuilder.append(obj);
        } else {
            stringBuilder.append('\"');
            String text = obj.toString();
            int start = 0;
            while (true) {
                int escapeIndex = findEscapeIndex(start, text);
                if (escapeIndex == -1) {
                    break;
                }
                stringBuilder.append(text, start, escapeIndex);
                start = escapeIndex + 1;
                char escaped = text.charAt(escapeIndex);
                if (escaped == '\t') {
                    escaped = 't';
                } else if (escaped == '\n') {
                    escaped = 'n';
                } else if (escaped == '\r') {
                    escaped = 'r';
                } else if (escaped != '\"' && escaped != '\\') {
                    // other control characters are replaced, not escaped
                    stringBuilder.append('\ufffd');
                    continue;
                }
                stringBuilder.append("\\");
                stringBuilder.append(escaped);
            }
            stringBuilder.append(text, start, text.length()).append('\"');
        }
    }
}
