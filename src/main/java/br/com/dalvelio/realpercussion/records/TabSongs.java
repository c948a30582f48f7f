/*
 * Shows the recorded songs in a two-level list inside a fragment: first the artists, then the
 * songs of one artist or of a text search, and plays the song that is picked. onCreateView takes
 * the full song and artist lists from the main activity's record manager. It then shows the
 * artists, or rebuilds the last song list from lastArtist and lastFind. The query methods refill
 * querySongs, and showSongsList puts a ".." row in front of it and binds it to the list. The song
 * adapter and selectSong index querySongs by row position, while the artist adapter indexes
 * songArtists the same way. Album art is read from each file's embedded picture on a background
 * thread and posted back on the UI thread.
 */
package br.com.dalvelio.realpercussion.records;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.R;
import br.com.dalvelio.realpercussion.Song;
import br.com.dalvelio.realpercussion.SongArtist;

import com.ralvaria.kolb_general.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TabSongs extends Fragment {
    private ListView listSongs;
    /**
     * Every song from the record manager; querySongByArtist addresses it by position, so each
     * artist's songs must sit in one contiguous run.
     */
    private ArrayList<Song> songs = new ArrayList<Song>();
    /**
     * Artists in list order; a row position in the artist list is used directly as an index into
     * this list.
     */
    private ArrayList<SongArtist> songArtists = new ArrayList<SongArtist>();
    /**
     * Songs the song list shows; after showSongsList its index 0 is the ".." row, so row positions
     * map one to one onto it.
     */
    private ArrayList<Song> querySongs = new ArrayList<Song>();

    /**
     * -1 while the artist list is shown; otherwise the index of the artist whose songs are shown,
     * or 0 after a search.
     */
    private int lastArtist = -1;
    // The text of the search that the song list shows, or null when it shows an artist's songs.
    private String lastFind = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.records_tab_songs, container, false);

        listSongs = view.findViewById(R.id.listSongs);

        // If either call throws, the field keeps its previous list, and the views below show
        // nothing for it.
        try {
            songs = MainActivity.getInstance().getRecordManager().getSongsList();
            songArtists = MainActivity.getInstance().getRecordManager().getSongArtists();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Needed for onCreateOptionsMenu to be called, which adds the search item.
        setHasOptionsMenu(true);

        // A value other than -1 rebuilds the song list from that artist index, or from the search
        // that it showed, so a recreated view returns to the list it was showing.
        if(lastArtist == -1) {
            showSongArtistList();
        }
        else {
            if (lastFind != null) querySongByText(lastFind);
            else querySongByArtist(lastArtist);
            showSongsList();
        }

        // Only reveals the permission notice; it does not request the permission.
        try {
            if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                TextView textPermission = view.findViewById(R.id.textPermission);
                textPermission.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);

        super.onCreateOptionsMenu(menu, inflater);

        // The item menuitem from the shared menu resource is reused as the search action.
        MenuItem item = menu.findItem(R.id.menuitem);
        item.setTitle(R.string.record_find);
        item.setIcon(R.drawable.ic_search);

    }

    /**
     * Any menu item opens the search dialog, and the event is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            if (getContext() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomDialog);
                builder.setTitle(R.string.record_find_song);

                final EditText input = new EditText(getContext());
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                builder.setPositiveButton(R.string.record_find, (dialog, id) -> {
                    String text = input.getText().toString();

                    // An empty entry closes the dialog without changing the list.
                    if (!text.equals("")) {
                        // querySongByText replaces querySongs, so the current list is kept in case
                        // nothing matches.
                        ArrayList<Song> shownSongs = querySongs;
                        querySongByText(text);

                        if (querySongs.size() == 0) {
                            // The shown list's adapter reads querySongs, so it gets its songs back.
                            querySongs = shownSongs;
                            Toast.makeText(getContext(), R.string.record_no_song_found, Toast.LENGTH_SHORT).show();
                        } else {
                            // 0 marks that a song list is shown, so onCreateView rebuilds it, and
                            // lastFind makes that rebuild run the search again.
                            lastArtist = 0;
                            lastFind = text;
                            showSongsList();
                        }
                    }

                    dialog.cancel();
                });
                builder.setNegativeButton(R.string.dialog_cancel, (dialog, id) -> dialog.cancel());

                DialogHelper.showDialogImmersive(builder.create(), getActivity());
            }
        }
        catch (Exception e) {
        }

        return true;
    }

    public void querySongByText(String find) {
        // Always starts a new list, so querySongs is empty when there are no songs.
        querySongs = new ArrayList<Song>();
        
        if (songs != null && songs.size() > 0) {
            // Upper-casing both sides makes the match ignore case: "bea" becomes "BEA" and matches
            // the title "Beat It".
            find = find.toUpperCase();

            for (Song song : songs) {
                String title = song.getTitle().toUpperCase();
                String artist = song.getArtist().toUpperCase();

                if (title.contains(find)) {
                    querySongs.add(song);
                } else if (artist.contains(find) && !artist.equalsIgnoreCase(getString(R.string.record_unknown_artist))) {
                    querySongs.add(song);
                }
            }
            
            // Title order, ignoring case; a null song or a failing title comparison counts as
            // equal.
            Collections.sort(querySongs, (song1, song2) -> {
                if (song1 != null && song2 != null) {
                    try {
                        return song1.getTitle().compareToIgnoreCase(song2.getTitle());
                    } catch (Exception e) {
                    }
                }

                return 0;
            });
        }
    }

    public void showSongsList() {
        try {
            if (getContext() != null) {
                // With no songs the previous adapter stays, but the click handler below is still
                // replaced.
                if (querySongs != null && querySongs.size() > 0) {
                    // ".." entry leads back to the artist list
                    querySongs.add(0, new Song(-1, "..", "", "", false, 0, true));

                    // The ".." row is inserted on every call, so querySongs must be rebuilt before
                    // each call, as each caller here does.
                    listSongs.setAdapter(new XSongsAdapter(getContext(), R.layout.song_row, querySongs));
                }

                // Row clicks pass the row position, which equals the querySongs index because of
                // the ".." row.
                listSongs.setOnItemClickListener((parent, arg1, position, rowId) -> selectSong(position));
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Row 0 returns to the artist list; any other row plays querySongs at that position, so
     * position 2 is the second song after the ".." row.
     */
    void selectSong(int position) {
        if (position == 0) {
            lastArtist = -1;
            showSongArtistList();
        }
        else {
            // The host activity is finished before playback starts, and any exception from
            // playSong is ignored.
            getActivity().finish();

            try {
                MainActivity.getInstance().getRecordManager().playSong(querySongs.get(position));
            }
            catch(Exception e) {
            }
        }
    }

    public void showSongArtistList() {
        try {
            if (getContext() != null) {
                // Without artists no adapter is set, but clicks are still wired.
                if (songArtists != null && songArtists.size() > 0) {
                    listSongs.setAdapter(new XSongArtistsAdapter(getContext(), R.layout.artist_row, songArtists));
                }

                // Clicking an artist stores its position so onCreateView can rebuild this list,
                // and clears any search.
                listSongs.setOnItemClickListener((parent, arg1, position, rowId) -> {
                    try {
                        lastArtist = position;
                        lastFind = null;

                        querySongByArtist(position);
                        showSongsList();
                    } catch (Exception e) {
                    }
                });
            }
        }
        catch(Exception e) {
        }
    }

    /**
     * Copies songs from getIndex over getSongs entries: an artist with index 10 and 3 songs yields
     * songs 10, 11 and 12, which are then sorted by title.
     */
    private void querySongByArtist(int artistIndex) {
        querySongs = new ArrayList<Song>();
        
        if (songs != null && songs.size() > 0) {
            SongArtist songArtist = songArtists.get(artistIndex);

            for (int i = songArtist.getIndex(); i < songArtist.getIndex() + songArtist.getSongs(); i++) {
                querySongs.add(songs.get(i));
            }
            
            Collections.sort(querySongs, (song1, song2) -> {
                if (song1 != null && song2 != null) {
                    try {
                        return song1.getTitle().compareToIgnoreCase(song2.getTitle());
                    } catch (Exception e) {
                    }
                }

                return 0;
            });
        }
    }

    /**
     * Artist rows; imageCache maps thumbnail paths to decoded art and lasts only as long as this
     * adapter, which showSongArtistList creates anew on each call.
     */
    public class XSongArtistsAdapter extends ArrayAdapter<SongArtist> {
        private Map<String, Bitmap> imageCache;

        public XSongArtistsAdapter(Context context, int textViewResourceId, ArrayList<SongArtist> list) {
            super(context, textViewResourceId, list);

            imageCache = new HashMap<String, Bitmap>();
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * A new row is inflated on every call, ignoring convertView, so each background load
         * captures its own ImageView.
         */
        public View getCustomView(int position, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(R.layout.artist_row, parent, false);

            final ImageView imageThumbnail = view.findViewById(R.id.imageThumbnail);
            TextView textName = view.findViewById(R.id.textName);
            TextView textSummary = view.findViewById(R.id.textSummary);

            // Row 0 shows no thumbnail; other rows load art only when the artist has a thumbnail
            // path.
            if (position > 0) {
                if (!songArtists.get(position).getThumbnailPath().equals("")) {
                    // A hit shows the stored bitmap; a path is cached only after its art was
                    // decoded, so a file without an embedded picture is read again each time its
                    // row is bound.
                    if (imageCache.containsKey(songArtists.get(position).getThumbnailPath())) {
                        Bitmap bitmap = imageCache.get(songArtists.get(position).getThumbnailPath());
                        if (bitmap != null) {
                            imageThumbnail.setImageBitmap(bitmap);
                        }
                    } else {
                        try {
                            if (getContext() != null) {
                                // Placeholder shown until the background load finishes.
                                imageThumbnail.setImageDrawable(getContext().getResources().getDrawable(R.drawable.progress_image_square));
                            }
                        }
                        catch(Exception ignored) {
                        }

                        // Reads the embedded picture off the UI thread, using the artist's
                        // thumbnail path as the media file.
                        AsyncTask.execute(() -> {
                            MediaMetadataRetriever mLoaderMMR = new MediaMetadataRetriever();
                            try {
                                mLoaderMMR.setDataSource(songArtists.get(position).getThumbnailPath());

                                byte[] rawArt = mLoaderMMR.getEmbeddedPicture();
                                if (rawArt != null) {
                                    final Bitmap bitmap = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);

                                    // Skipped when the fragment is detached, so the art is then
                                    // neither shown nor cached.
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> {
                                            try {
                                                // Either side over 128 pixels scales to exactly 128
                                                // by 128, so 300 by 200 becomes 128 by 128 without
                                                // keeping its ratio; the cache stores the unscaled
                                                // bitmap.
                                                if (bitmap.getHeight() > 128 || bitmap.getWidth() > 128) {
                                                    imageThumbnail.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 128, 128, false));
                                                } else {
                                                    imageThumbnail.setImageBitmap(bitmap);
                                                }

                                                imageCache.put(songArtists.get(position).getThumbnailPath(), bitmap);
                                            }
                                            catch(Exception e) {
                                            }
                                        });
                                    }
                                }
                            }
                            catch(Exception e) {
                            }
                            // Released also when setDataSource or decoding throws.
                            try {
                                mLoaderMMR.release();
                            }
                            catch(Exception e) {
                            }
                        });
                    }
                }
            }

            try {
                textName.setText(songArtists.get(position).getArtist());
                // Summary is the songs-size label, a space and the artist's song count, so an
                // artist with 3 songs shows the label followed by " 3".
                textSummary.setText(getResources().getString(R.string.record_songs_size) + " " + songArtists.get(position).getSongs());
            }
            catch(Exception e){
            }

            return view;
        }
    }

    /**
     * Song rows bound to querySongs, whose row 0 is the ".." entry; like the artist adapter it
     * keeps its own art cache, here keyed by song file path.
     */
    public class XSongsAdapter extends ArrayAdapter<Song> {
        private Map<String, Bitmap> imageCache;

        public XSongsAdapter(Context context, int textViewResourceId, ArrayList<Song> list) {
            super(context, textViewResourceId, list);

            imageCache = new HashMap<String, Bitmap>();
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(final int position, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(R.layout.song_row, parent, false);
            TextView textName = view.findViewById(R.id.textName);
            TextView textSummary = view.findViewById(R.id.textSummary);

            ImageView imageThumbnail = view.findViewById(R.id.imageThumbnail);
            final LinearLayout imageButtonPlay = view.findViewById(R.id.imageButtonPlay);
            final LinearLayout layoutButtonPlay = view.findViewById(R.id.layoutButtonPlay);

            try {
                // The ".." row gets a back icon and a folder image with empty text.
                if (position == 0) {
                    imageButtonPlay.setBackgroundResource(R.drawable.ic_back);

                    imageThumbnail.setImageResource(R.drawable.back_folder);
                    textName.setText("");
                    textSummary.setText("");
                }
                else {
                    textName.setText(querySongs.get(position).getTitle());

                    // Duration is in milliseconds: 185000 gives 3 minutes and 185 minus 180 = 5
                    // seconds, shown as "03:05".
                    long duration = querySongs.get(position).getDuration();
                    textSummary.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

                    // Art is loaded only for songs flagged as having a thumbnail, read from the
                    // song's own file.
                    if(querySongs.get(position).isHaveThumbnail()) {
                        if (imageCache.containsKey(querySongs.get(position).getPath())) {
                            Bitmap bitmap = imageCache.get(querySongs.get(position).getPath());
                            if (bitmap != null) {
                                imageThumbnail.setImageBitmap(bitmap);
                            }
                        } else {
                            try {
                                if (getContext() != null) {
                                    imageThumbnail.setImageDrawable(getContext().getResources().getDrawable(R.drawable.progress_image_square));
                                }
                            }
                            catch(Exception ignored) {
                            }

                            AsyncTask.execute(() -> {
                                MediaMetadataRetriever mLoaderMMR = new MediaMetadataRetriever();
                                try {
                                    mLoaderMMR.setDataSource(querySongs.get(position).getPath());

                                    byte[] rawArt = mLoaderMMR.getEmbeddedPicture();
                                    if (rawArt != null) {
                                        final Bitmap bitmap = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);

                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                try {
                                                    if (bitmap.getHeight() > 128 || bitmap.getWidth() > 128) {
                                                        imageThumbnail.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 128, 128, false));
                                                    } else {
                                                        imageThumbnail.setImageBitmap(bitmap);
                                                    }

                                                    // Cached under the song path; the cache keeps the
                                                    // unscaled bitmap.
                                                    imageCache.put(querySongs.get(position).getPath(), bitmap);
                                                }
                                                catch(Exception e) {
                                                }
                                            });
                                        }
                                    }
                                }
                                catch(Exception e) {
                                }
                                // Released also when setDataSource or decoding throws.
                                try {
                                    mLoaderMMR.release();
                                }
                                catch(Exception e) {
                                }
                            });
                        }
                    }
                }
            }
            catch(Exception e){
            }

            // The play area runs the same selectSong as a row click, so on row 0 it returns to the
            // artist list.
            layoutButtonPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSong(position);
                }
            });

            return view;
        }
    }
}
