package unnamed;

public interface ErrorReporter2 {
    void reportWarning(SourceLocation location, int type);
    void reportError(SourceLocation location, int type);
    void reportError(SourceLocation location, int type, String message);
}
