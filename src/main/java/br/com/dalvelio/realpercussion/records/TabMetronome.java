/*
 * Two seek bars map their progress onto stored values, each shifted by its minimum. The bpm bar's
 * progress 0 to 200 becomes 40 to 240 bpm, and the beats bar's 0 to 7 becomes 1 to 8 beats. The
 * listeners are attached before the stored values are set, and they save only when the user moves
 * a bar, so loading the screen never writes anything back. Start closes the records activity and
 * starts the metronome on the main screen.
 */
package br.com.dalvelio.realpercussion.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.R;

/**
 * The metronome tab: its tempo and beats per bar, saved as they change; start closes the records
 * screen and starts the metronome on the main screen.
 */
public class TabMetronome extends Fragment {

    /**
     * These are the same ranges the settings screen uses for its bpm and beats bars.
     */
    private static final int MIN_BPM = 40, MAX_BPM = 240, MAX_BEATS = 8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.records_tab_metronome, container, false);
        Preferences preferences = Preferences.getInstance(requireContext());
        TextView textBpm = view.findViewById(R.id.textBpm);
        TextView textBeats = view.findViewById(R.id.textBeats);
        SeekBar seekBpm = view.findViewById(R.id.seekBpm);
        SeekBar seekBeats = view.findViewById(R.id.seekBeats);
        seekBpm.setMax(MAX_BPM - MIN_BPM);
        seekBeats.setMax(MAX_BEATS - 1);
        seekBpm.setOnSeekBarChangeListener(new Listener(textBpm, R.string.metronome_bpm, MIN_BPM) {
            @Override
            void save(int bpm) {
                preferences.setMetronomeBpm(bpm);
            }
        });
        seekBeats.setOnSeekBarChangeListener(new Listener(textBeats, R.string.metronome_beats, 1) {
            @Override
            void save(int beats) {
                preferences.setMetronomeBeats(beats);
            }
        });
        // Setting the progress after attaching the listeners updates the label through
        // onProgressChanged with fromUser false, so nothing is saved. A stored 100 bpm gives
        // progress 60.
        seekBpm.setProgress(preferences.getMetronomeBpm() - MIN_BPM);
        seekBeats.setProgress(preferences.getMetronomeBeats() - 1);
        // The labels are also set directly. A stored value at the minimum gives progress 0, which
        // the bar already has, so the change callback may never fire to fill the label.
        textBpm.setText(getString(R.string.metronome_bpm, preferences.getMetronomeBpm()));
        textBeats.setText(getString(R.string.metronome_beats, preferences.getMetronomeBeats()));
        view.findViewById(R.id.btnStart).setOnClickListener(v -> {
            // The records activity is finished before startMetronome is called, so the metronome
            // runs on the main screen.
            requireActivity().finish();
            MainActivity.getInstance().startMetronome();
        });
        return view;
    }

    /** Shows the value (the bar's position plus its minimum) and, when the user moved the bar, saves it. */
    private abstract class Listener implements SeekBar.OnSeekBarChangeListener {
        private final TextView text;
        private final int format, min;

        Listener(TextView text, int format, int min) {
            this.text = text;
            this.format = format;
            this.min = min;
        }

        abstract void save(int value);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text.setText(getString(format, progress + min));
            // Only moves made by the user are saved. Progress set in code, as during setup, just
            // updates the label.
            if (fromUser) {
                save(progress + min);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
