package filtering;

/** How a texture is sampled; DEFAULT is the plain setting every atlas here uses. */
public class TextureSettings {
    public static final TextureSettings DEFAULT = new TextureSettings();
}
