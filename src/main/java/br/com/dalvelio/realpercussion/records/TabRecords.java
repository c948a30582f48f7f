/*
 * Lists the take names from the main screen's RecordManager and keeps them in an array whose
 * indexes match the list rows. Only one MediaPlayer exists at a time: play, rename, delete and
 * onPause each release the current one first. After a rename or delete through RecordManager,
 * showRecords reloads both the array and the adapter so the rows keep pointing at the right names.
 */
package br.com.dalvelio.realpercussion.records;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.R;
import br.com.dalvelio.realpercussion.RecordManager;

import com.ralvaria.kolb_general.DialogHelper;
import com.ralvaria.kolb_general.DirectorySD;

/**
 * The recordings tab: the takes of the records folder, newest first. A touch plays one (the main
 * screen's audio core is paused behind this screen); a long touch offers to rename or delete it.
 */
public class TabRecords extends Fragment {

    private ListView listRecords;
    private View textEmpty;
    /**
     * Starts as an empty array and is only replaced by showRecords, so it is never null when a row
     * handler indexes it.
     */
    private String[] records = new String[0];
    /**
     * Null whenever nothing is playing. stopPlayer releases it and sets it back to null.
     */
    private MediaPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.records_tab_records, container, false);
        listRecords = view.findViewById(R.id.listRecords);
        textEmpty = view.findViewById(R.id.textEmpty);
        listRecords.setOnItemClickListener((parent, v, position, id) -> play(records[position]));
        listRecords.setOnItemLongClickListener((parent, v, position, id) -> {
            edit(records[position]);
            return true;
        });
        showRecords();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the player here stops a take from playing on after the tab is no longer shown.
        stopPlayer();
    }

    private RecordManager recordManager() {
        return MainActivity.getInstance().getRecordManager();
    }

    private void showRecords() {
        String[] list = recordManager().getRecordsList();
        // A null list from RecordManager is treated as empty. The empty-state text is then shown
        // in place of the list.
        records = list != null ? list : new String[0];
        listRecords.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, records));
        textEmpty.setVisibility(records.length == 0 ? View.VISIBLE : View.GONE);
    }

    private void play(String record) {
        // Any take that is still playing is released before a new player is made, so touching
        // another row switches takes.
        stopPlayer();
        player = new MediaPlayer();
        try {
            // The file is the tapped name inside the records folder that DirectorySD resolves.
            player.setDataSource(new File(new DirectorySD(requireContext()).getDirectoryRecords(), record).getPath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // A take that fails to load or start is released and dropped without a message,
            // leaving no player.
            stopPlayer();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void edit(String record) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.CustomDialog)
                .setTitle(record)
                .setItems(new String[]{getString(R.string.record_rename), getString(R.string.record_delete)},
                        (d, which) -> {
                            // which follows the item order given above: 0 is rename and any other
                            // value is delete.
                            if (which == 0) {
                                rename(record);
                            } else {
                                delete(record);
                            }
                        })
                .create();
        DialogHelper.showDialogImmersive(dialog, requireActivity());
    }

    /** The new name keeps the take's extension. */
    private void rename(String record) {
        int dot = record.lastIndexOf('.');
        // dot > 0 treats a leading dot as part of the name. For "take.wav", dot is 4, the
        // extension is ".wav" and the field shows "take". For ".wav", the extension is empty.
        String extension = dot > 0 ? record.substring(dot) : "";
        EditText input = new EditText(requireContext());
        input.setText(record.substring(0, record.length() - extension.length()));
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.CustomDialog)
                .setTitle(R.string.record_rename)
                .setView(input)
                .setPositiveButton(R.string.record_rename, (d, which) -> {
                    String name = input.getText().toString().trim();
                    // A blank name, after trimming, closes the dialog without renaming. Otherwise
                    // typing "song" renames "take.wav" to "song.wav".
                    if (!name.isEmpty()) {
                        // The player is released before the file is renamed, since it may be
                        // playing this very take.
                        stopPlayer();
                        recordManager().renameFile(record, name + extension);
                        showRecords();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        DialogHelper.showDialogImmersive(dialog, requireActivity());
    }

    private void delete(String record) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.CustomDialog)
                .setMessage(getString(R.string.record_delete_confirm, record))
                .setPositiveButton(R.string.record_delete, (d, which) -> {
                    // As with rename, the player is released before the file is deleted, and the
                    // list is reloaded afterwards.
                    stopPlayer();
                    recordManager().deleteFile(record);
                    showRecords();
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        DialogHelper.showDialogImmersive(dialog, requireActivity());
    }
}
