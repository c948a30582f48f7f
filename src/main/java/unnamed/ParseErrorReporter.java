/*
 * Receives parse warnings and errors by source location and integer type.
 */
package unnamed;

public interface ParseErrorReporter {
    void reportWarning(SourceLocation location, int type);
    void reportError(SourceLocation location, int type);
    void reportError(SourceLocation location, int type, String message);
}
