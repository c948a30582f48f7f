/*
 * Defers a call on an Ed owner: invoke runs Ed.b for kind 0 and Ed.a for every other kind,
 * returning that result.
 */
package unnamed;

import com.inmobi.media.Ed;

public final class SupplierTask implements AdCallback {
    public final int kind;
    public final Ed owner;

    public SupplierTask(Ed ed, int kind) {
        this.kind = kind;
        this.owner = ed;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Ed.b(this.owner);
            default:
                return Ed.a(this.owner);
        }
    }
}
