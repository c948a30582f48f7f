package unnamed;

import br.com.dalvelio.realpercussion.MenuActivity;

/** Library residue (a task of the menu screen): not rebuilt. */
public final class MenuTask implements Runnable {
    public MenuTask(MenuActivity activity, int tag) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
