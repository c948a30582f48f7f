/*
 * A Producer that runs one of four sequencer-activity actions, chosen by the actionId fixed at
 * construction: reading enabled tracks, computing how many columns fit each step, refreshing the
 * grid, or laying out the seek bar padding.
 */
package unnamed;

import br.com.dalvelio.realpercussion.R;

import com.google.android.gms.ads.AdSize;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;

public final class SequencerInvoker implements Producer {
    public final int actionId;
    public final SequencerActivity activity;

    public SequencerInvoker(SequencerActivity sequencerActivity, int i) {
        this.actionId = i;
        this.activity = sequencerActivity;
    }

    @Override
    public final Object invoke() {
        CoroutineUnit unit = CoroutineUnit.INSTANCE;
        int i = 0;
        int cells;
        switch (this.actionId) {
            case 0:
                return this.activity.enabledTracks();
            case 1:
                // Two columns are held back; with 34 columns, 4 beats and 4 subdivisions the
                // result is 32/16 = 2, and it stays 0 when either the free columns or the cell
                // count is not positive.
                if ((this.activity.columns - 2) > 0 && (cells = this.activity.beats * this.activity.subdivisions) > 0) {
                    i = (this.activity.columns - 2) / cells;
                }
                return Integer.valueOf(i);
            case 2:
                this.activity.refreshGrid(false);
                return unit;
            default:
                AdSize adSize = this.activity.bannerAdSize;
                // With no banner size the bottom padding is 0.
                int bannerHeight = adSize != null ? adSize.getHeightInPixels(this.activity) : 0;
                int startInset = AdsInstance.provider.get(this.activity).safeInset();
                // A positive safe inset replaces the default 16dp left padding with 4dp plus that
                // inset.
                if (startInset > 0) {
                    this.activity.findViewById(R.id.seekProgressContainer).setPadding(NumberFormats.dp(4) + startInset, 0, 0, bannerHeight);
                } else {
                    this.activity.findViewById(R.id.seekProgressContainer).setPadding(NumberFormats.dp(16), 0, 0, bannerHeight);
                }
                this.activity.runOnUiThread(new QueuedAction(24));
                return unit;
        }
    }
}
