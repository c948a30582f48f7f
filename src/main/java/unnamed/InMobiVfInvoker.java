/*
 * Runs one of eight static calls on the held object, chosen by the index fixed at construction.
 */
package unnamed;

public final class InMobiVfInvoker implements AdCallback {
    public final int index;
    public final com.inmobi.media.vf vf;

    public InMobiVfInvoker(com.inmobi.media.vf vf2, int i) {
        index = i;
        vf = vf2;
    }

    @Override
    public final Object invoke() {
        int i = index;
        com.inmobi.media.vf vfVar = vf;
        // Index 0 calls g, 1 c, 2 e, 3 h, 4 b, 5 a, 6 f; any other index calls d.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? com.inmobi.media.vf.d(vfVar) : com.inmobi.media.vf.f(vfVar) : com.inmobi.media.vf.a(vfVar) : com.inmobi.media.vf.b(vfVar) : com.inmobi.media.vf.h(vfVar) : com.inmobi.media.vf.e(vfVar) : com.inmobi.media.vf.c(vfVar) : com.inmobi.media.vf.g(vfVar);
    }
}
