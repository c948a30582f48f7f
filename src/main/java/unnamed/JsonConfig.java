package unnamed;

/** Library residue (a JSON serializer's configuration): not rebuilt. */
public final class JsonConfig {
    public Object configuration;
    public Object serializers;
    public String indent;
    public boolean pretty;
}
