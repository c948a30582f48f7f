package unnamed;

import androidx.fragment.app.Fragment;

/** Library residue (a kit list): not rebuilt. */
public abstract class KitFragment extends Fragment {
}
