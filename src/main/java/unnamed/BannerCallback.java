package unnamed;

/** What the sequencer does once its banner is requested: nothing more. */
public final class BannerCallback implements AdCallback {
    public final int tag;

    public BannerCallback(int tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        return CoroutineUnit.INSTANCE;
    }
}
