package glview;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL state last set on the current context, so that a state is only sent to GL when it changes.
 * The GL thread marks everything unset when a new context starts.
 */
public final class GlStateCache {
    public static int cachedParam1 = -1, cachedParam2 = -1, cachedParam3 = -1, cachedParam4 = -1, cachedParam5 = -1;
    public static Object cachedObject1, cachedObject2;
    public static float cachedFloat1 = -1, cachedFloat2 = -1, cachedFloat3 = -1, cachedFloat4 = -1;
    public static boolean dither, lighting, depthTest, multisample, blend, cullFace, texture2d, texCoordArray, vertexArray;
    public static boolean useVertexBufferObjects, useDrawTexture;

    private GlStateCache() {
    }

    /** Sends the cached texture state to GL: textures are on exactly when texture2d is set. */
    public static void applyCachedState(GL10 gl) {
        if (texture2d) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
        } else {
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }
}
