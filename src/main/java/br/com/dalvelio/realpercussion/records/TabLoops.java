/*
 * Lists the loops from LoopManager, whose loop names, thumbnails and tempos are three arrays
 * looked up at the same position. Picking a row finishes the records activity first and then has
 * the main screen play the loop at that row's position.
 */
package br.com.dalvelio.realpercussion.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.R;
import br.com.dalvelio.realpercussion.audio.LoopManager;

/**
 * The loops tab: each loop with its picture and tempo. Choosing one closes the records screen and
 * plays it on the main screen, the metronome set to its tempo.
 */
public class TabLoops extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listLoops = (ListView) inflater.inflate(R.layout.records_tab_loops, container, false);
        // The base adapter fills textName from the loop names. getView then adds the picture and
        // tempo by position, so the thumbnail and bpm arrays must be at least as long as the names
        // list.
        listLoops.setAdapter(new ArrayAdapter<String>(requireContext(), R.layout.song_row, R.id.textName, LoopManager.INSTANCE.getLoopsList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((ImageView) row.findViewById(R.id.imageThumbnail)).setImageResource(LoopManager.INSTANCE.getThumbsList()[position]);
                ((TextView) row.findViewById(R.id.textSummary)).setText(getString(R.string.loop_bpm, LoopManager.INSTANCE.getBpmList()[position]));
                return row;
            }
        });
        listLoops.setOnItemClickListener((parent, v, position, id) -> {
            // The records activity closes before playback starts, so the loop plays on the main
            // screen.
            requireActivity().finish();
            MainActivity.getInstance().playLoop(position);
        });
        return listLoops;
    }
}
