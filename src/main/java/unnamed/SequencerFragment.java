package unnamed;

import androidx.fragment.app.Fragment;

/** Library residue (a fragment of the other build's sequencer): not rebuilt. */
public abstract class SequencerFragment extends Fragment {
    public abstract void refresh();
}
