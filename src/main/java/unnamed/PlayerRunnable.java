package unnamed;

import ralvaria.com.kolbaudiolib.player.OboePlayer;

/** Library residue (the background work after a kit catalogue's refresh, and a player's): not rebuilt; for the catalogue it does nothing more. */
public final class PlayerRunnable implements Runnable {
    private final OboePlayer player;

    public PlayerRunnable(KitsManager manager) {
        player = null;
    }

    public PlayerRunnable(int tag, OboePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player != null) {
            throw new UnsupportedOperationException();
        }
    }
}
