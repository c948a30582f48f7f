package glview;

/**
 * What a {@link GLSurfaceViewBase} renders with. The GL thread works through the one kind there is,
 * {@link RendererWrapper}.
 */
public interface Renderer {
}
