/*
 * Drives the drum screen's three timed modes: recording a take through Base, playing the lessons
 * bundled under the examples asset folder, and playing a song from the device library after a
 * short countdown. Lesson files are text lines of "time;note", optionally headed by a "K;kit"
 * line. carregaKit finds the first note line, playLessonFile replays the lines as a demo on a
 * polling thread, and startLesson then feeds takeNextLessonPads, which lights the pads of one time
 * step while playPadLesson consumes hits and schedules the next step. The mode flags are read and
 * written from the engine's update thread, the UI thread and the demo thread, and stop() clears
 * all of them together. loadFiles must run before the records directory or song lists are used;
 * play() runs it on first use.
 */
package br.com.dalvelio.realpercussion;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import br.com.dalvelio.realpercussion.audio.SoundManager;
import br.com.dalvelio.realpercussion.records.RecordActivity;

import com.ralvaria.kolb_general.DialogHelper;
import com.ralvaria.kolb_general.DirectorySD;
import com.ralvaria.kolb_general.FirebaseHelper;
import com.ralvaria.kolb_general.lessonscore.LessonScore;
import lesson.DailyLessonManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Keeps one flag per mode (isRecording, isPlaying with isPlayingLesson, isPlayingSong); rec,
 * playLesson and playSong each set their own flag and call base.refreshCabButtons so the header
 * buttons follow the mode, and stop() is the single place that resets every flag and releases the
 * song players.
 */
public class RecordManager {

    // Declara variaveis gerais
    private File directory;
    /**
     * isPlaying is true while the demo loop in playLessonFile runs; clearing it from stop,
     * skipLesson or a failed parse in capturaTempo/capturaNota ends that loop. isPlayingLesson
     * stays true from playLesson until stop.
     */
    boolean isPlaying, isPlayingLesson;
    private boolean isRecording;
    /**
     * rec sets this true and nothing in this class sets it false, so stop keeps a take only when
     * outside code has cleared it and more than one second has passed.
     */
    public boolean emptyRecording;
    Base base;
    private Context context;
    private AssetManager assetManager;
    // Variaveis da gravacao
    private long inicioGravacao;
    /**
     * Holds the pending ten-minute cutoff; rec and stop remove its callbacks so a cutoff left from
     * an earlier take cannot end a later one.
     */
    private Handler maxRecordingHandler;
    String mp3FileName;
    /**
     * Converted in rec to 1000 * 60 * 10 = 600000 ms.
     */
    public static final int MAX_RECORDING_MINUTES = 10;

    // Variaveis da reproducao
    long inicioReproducao;
    /**
     * Lines of the lesson being played interactively; linhaAtualLesson indexes the next unread
     * line.
     */
    String[] linhasLesson;
    int linhaAtualLesson;
    /**
     * Pads still expected for the current lesson step; null outside a lesson, which makes
     * playPadLesson ignore pad hits.
     */
    List<Integer> listLesson = null;

    // Objetos deste manager
    private Objetos objetos;

    // Players
    long lessonLenght;
    boolean willPlayFileAgain = false;
    /**
     * playerNative plays songs when the background-song preference is off and playerNDK when it is
     * on; stop() stops both only while a song is playing.
     */
    private MediaPlayer playerNative;
    private IKolbAudioPlayer playerNDK;

    private LayoutGameActivity layoutGameActivity;
    private String lastLesson;

    private LessonScore lessonScore = new LessonScore();

    private ArrayList<Song> songs;
    private ArrayList<SongArtist> songArtists;
    private List<String> lessonsList;
    private boolean filesLoaded = false;

    int primeiraLinha = 1;
    /**
     * Pad of the first hit in a two-note step, or -1 before any hit; the paired time is in
     * milliseconds from currentMillis.
     */
    private int lastDoubleLessonNote = -1;
    private double lastTimeDoubleLessonNote = 0;
    private MediaPlayer mpClap;

    /**
     * Stored by setNextLesson and handed to the score screen by lessonFinish.
     */
    private String[] nextLesson;
    private String unlockedYoutube;
    private boolean isPlayingSong;
    Song lastSong;
    /**
     * Created on first use by handlePlayerFinish, so it posts to the looper of the thread that
     * first calls it.
     */
    private Handler finishPlayerHandler;
    /**
     * Tells the replay dialog's dismiss listener that Yes was chosen, so the song state is not
     * ended after a replay starts.
     */
    private boolean playingMusicAgain;

    /**
     * Lesson names are read from assets here, while the song list and records directory wait for
     * loadFiles; the native player's completion listener is attached once and reused for every
     * song.
     */
    public RecordManager(ContextWrapper context, LayoutGameActivity layoutGameActivity, Base base, AssetManager am, Objetos objetos) {

        this.layoutGameActivity = layoutGameActivity;
        this.context = context;
        this.base = base;
        this.assetManager = am;
        this.objetos = objetos;

        isRecording = false;
        isPlaying = false;
        isPlayingLesson = false;
        isPlayingSong = false;

        loadLessonsList();
        playerNDK = AbstractAudioGameActivity.factoryPlayer(context);

        playerNative = new MediaPlayer();
        playerNative.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // The listener keeps its own flag, separate from the playingMusicAgain field used by
            // handlePlayerFinish.
            boolean playingMusicAgain = false;

            @Override
            public void onCompletion(MediaPlayer mp) {

                // A song that ends while a take is being recorded gets no replay prompt.
                if (isRecording) return;

                layoutGameActivity.runOnUiThread(() -> {

                    String message = context.getResources().getString(R.string.record_play_again);
                    String PositiveAnswer = context.getResources().getString(R.string.dialog_yes);
                    String NegativeAnswer = context.getResources().getString(R.string.dialog_no);

                    AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
                    dialog.setTitle(R.string.app_name);
                    dialog.setMessage(message);
                    dialog.setIcon(R.mipmap.ic_launcher);
                    dialog.setCanceledOnTouchOutside(false);

                    // Cleared for each dialog so a Yes from an earlier prompt does not carry over.
                    playingMusicAgain = false;
                    // Botão SIM.
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, PositiveAnswer,
                            (dialog1, which) -> {
                                playingMusicAgain = true;
                                playSong(lastSong);
                            });

                    // Botão NÃO.
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, NegativeAnswer,
                            (dialog1, which) -> dialog1.dismiss());

                    // Android dismisses an AlertDialog after any button, so this runs after Yes as
                    // well; the flag keeps a replay from being treated as the end of the song.
                    dialog.setOnDismissListener(dialog1 -> {
                        if (!playingMusicAgain) {
                            base.maybeShowInterstitial();
                            isPlayingSong = false;
                            base.refreshCabButtons();
                        }
                    });

                    dialog.setCanceledOnTouchOutside(false);
                    // No dialog is shown once the activity is finishing.
                    if (!layoutGameActivity.isFinishing()) DialogHelper.showDialogImmersive(dialog, layoutGameActivity);
                });
            }
        });
    }

    /**
     * Polls the NDK player once a second, re-posting itself until playback reaches 99%, and then
     * offers the same replay prompt the native player's completion listener shows.
     */
    private void handlePlayerFinish() {
        if (finishPlayerHandler == null) {
            finishPlayerHandler = new Handler();
        }

        finishPlayerHandler.postDelayed(() -> {

            // A song at 0.985 keeps polling; at 0.99 or more the poll stops re-posting.
            if (playerNDK.getCurrentPercentage() < .99) {
                handlePlayerFinish();
                return;
            }

            // Once the song has reached the end, the prompt is shown only when a song is still
            // marked as playing and no take is being recorded; otherwise polling ends with no
            // prompt.
            if (!(isPlayingSong && !isRecording))
                return;

            layoutGameActivity.runOnUiThread(() -> {

                String message = context.getResources().getString(R.string.record_play_again);
                String PositiveAnswer = context.getResources().getString(R.string.dialog_yes);
                String NegativeAnswer = context.getResources().getString(R.string.dialog_no);

                AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(message);
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setCanceledOnTouchOutside(false);

                // Uses the shared field, so a later Yes in this dialog also counts for any other
                // reader of playingMusicAgain.
                playingMusicAgain = false;
                // Botão SIM.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, PositiveAnswer,
                        (dialog1, which) -> {
                            playingMusicAgain = true;
                            playSong(lastSong);
                        });

                // Botão NÃO.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, NegativeAnswer,
                        (dialog1, which) -> dialog1.dismiss());

                dialog.setOnDismissListener(dialog1 -> {
                    if (!playingMusicAgain) {
                        base.maybeShowInterstitial();
                        isPlayingSong = false;
                        base.refreshCabButtons();
                    }
                });

                dialog.setCanceledOnTouchOutside(false);
                if (!layoutGameActivity.isFinishing()) DialogHelper.showDialogImmersive(dialog, layoutGameActivity);
            });
        }, 1000);
    }

    /**
     * Loads the device song list and resolves the records directory; sets filesLoaded so play()
     * does this only once.
     */
    public void loadFiles() {
        loadSongList();

        DirectorySD directorySD = new DirectorySD(context);
        directory = directorySD.getDirectoryRecords();

        filesLoaded = true;
    }

    private String appName() {
        return context.getResources().getString(R.string.app_name);
    }

    public String[] getRecordsList() {
        // Names made by rec share one prefix followed by a year-first timestamp, so reverse order
        // lists those newest first. A null directory, or a list() that returns null, throws inside
        // the try and yields an empty array.
        String[] listFiles = new String[0];

        // Checa se o diretório existe.
        try {
            // Preenche a lista com os arquivos.
            listFiles = directory.list();
            // Ordena a lista.
            Arrays.sort(listFiles, Collections.reverseOrder());
        } catch (Exception ignored) {
            // Não existem arquivos.
            listFiles = new String[0];
        }
        return listFiles;
    }

    /**
     * Opens the records screen only when requestRecordPermission returns true, loading files first
     * if they have not been loaded.
     */
    public void play() {
        if (base.requestRecordPermission(0)) {

            if (!filesLoaded)
                loadFiles();

            base.launchActivity(new Intent(layoutGameActivity, RecordActivity.class));
        }
    }

    /**
     * The result of delete is ignored, so a file that cannot be removed stays with no message.
     */
    public void deleteFile(String file) {
        try {
            File f = new File(directory + File.separator + file);
            f.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Both names are relative to the records directory; the equals test lets a name map onto
     * itself without the exists check rejecting it.
     */
    public void renameFile(String oldFile, String newFile) {
        try {
            File from = new File(directory + File.separator + oldFile);
            File to = new File(directory + File.separator + newFile);
            // renameTo reports failure by returning false, and would replace a take of the new
            // name; either way the toast shows, as when an exception is thrown.
            if ((to.exists() && !to.equals(from)) || !from.renameTo(to)) {
                Toast.makeText(context, R.string.record_name_not_possible, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.record_name_not_possible, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the lesson as a demo: reads the asset, finds the first note line, then spins a
     * background thread that triggers each note when its time has elapsed and, if the lesson mode
     * is still on afterwards, shows the Start prompt.
     */
    public void playLessonFile(final String fileName) {
        try {

            // Lesson names come from getLessonsList, which lists this same folder.
            InputStream is = assetManager.open("examples/" + fileName);

            // Each byte read becomes one char of the buffer.
            StringBuffer buf = new StringBuffer("");
            while (true) {
                int read = is.read();
                if (read == -1) {
                    break;
                }
                buf.append((char) read);
            }
            is.close();

            final String arquivo = buf.toString();
            // The demo starts at this lesson's first note line.
            carregaKit(arquivo);
            // Set before the thread starts, since the thread's loop only runs while isPlaying is
            // true.
            isPlaying = true;

            layoutGameActivity.runOnUpdateThread(() -> {

                Thread thread = new Thread(new Runnable() {

                    boolean exportingToMp3Finished = false;

                    public void run() {
                        // On Android the line separator is a newline.
                        String[] linhas = arquivo.split(System.getProperty("line.separator"));
                        long qtdLinhas = linhas.length;
                        long tempo;
                        int nota;
                        // i counts lines one-based, so linhas[i - 1] is the line after the current
                        // note. Example with lines "K;0", "0;3", "250;5", "500;0": primeiraLinha
                        // is 1, note 3 plays at 0 ms, i becomes 3 and reads "250;5", which plays
                        // at 250 ms; i becomes 4 and reads "500;0", whose note 0 is not played; i
                        // becomes 5, which exceeds the 4 lines, and the loop ends.
                        int i = primeiraLinha + 1;
                        if (qtdLinhas > primeiraLinha) {
                            tempo = capturaTempo(linhas[primeiraLinha]);
                            nota = capturaNota(linhas[primeiraLinha]);
                            // All note times are offsets from a start one second in the future, so
                            // the first note at time 0 plays after a one-second delay.
                            inicioReproducao = currentMillis() + 1000;
                            // Busy-waits on the clock; the thread only ends when isPlaying turns
                            // false at the last line, on a parse failure, or through stop or
                            // skipLesson.
                            while (isPlaying) {
                                if (currentMillis() - inicioReproducao >= tempo) {
                                    if (nota != 0) {
                                        base.playNota(nota, true);
                                    }
                                    i++;
                                    if (i <= qtdLinhas) {
                                        tempo = capturaTempo(linhas[i - 1]);
                                        nota = capturaNota(linhas[i - 1]);
                                    } else isPlaying = false;
                                }
                            }
                        }

                        // Skip ends the loop early but still shows the Start prompt, whereas stop
                        // clears isPlayingLesson first so nothing follows.
                        if (isPlayingLesson) showStartLesson(fileName);
                    }

                });
                thread.start();
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends every mode: resets lesson scoring, finishes or cancels a take, stops the song players,
     * clears the flags and lesson state, and restores the record button on the update thread.
     */
    public void stop() {

        // Scoring is reset whenever a lesson is marked playable or running, so a stopped lesson
        // leaves no partial score.
        if (LessonScore.isLessonPlayable || isPlayingLesson) {
            lessonScore.clearScores();
            LessonScore.errorCounter = 0;
            LessonScore.lessonFinished();
        }

        if (isRecording) {
            base.refreshCabButtons();
            if (maxRecordingHandler != null) maxRecordingHandler.removeCallbacksAndMessages(null);

            if (isRecording) {
                // A take is kept only if it lasted more than one second and emptyRecording has
                // been cleared; otherwise base.mp3Cancel discards it.
                if (inicioGravacao + 1000 < currentMillis() && !emptyRecording) {
                    Log.e("xxx", "stop recording ok");
                    if (maxRecordingHandler != null) maxRecordingHandler.removeCallbacksAndMessages(null);
                    // The directory is resolved and created here when loadFiles has not run yet,
                    // before the take is finished into it.
                    if (directory == null) {
                        DirectorySD directorySD = new DirectorySD(context);
                        directory = directorySD.getDirectoryRecords();
                        directory.mkdirs();
                    }
                    Log.e("xxx", "mp3Finish");
                    base.mp3Finish();
                } else {
                    base.mp3Cancel();
                }
            }
            Log.e("xxx", "RecordManager stop");
        }

        // The poll for the song's end stops with the song, so a song played later has only its own.
        if (finishPlayerHandler != null) finishPlayerHandler.removeCallbacksAndMessages(null);

        if (isPlayingSong) {
            // playerNDK is released here, and playSong initializes it again before each background
            // song.
            if (playerNDK != null) {
                playerNDK.stop();
                playerNDK.release();
            }

            if (playerNative != null) {
                playerNative.stop();
                // reset returns the native player to its idle state, so playSong can set a new
                // data source.
                playerNative.reset();
            }
        }

        isPlaying = false;
        isRecording = false;
        isPlayingLesson = false;
        isPlayingSong = false;
        // Nulling listLesson makes later pad hits in playPadLesson do nothing until the next
        // lesson starts.
        linhasLesson = null;
        linhaAtualLesson = 0;
        listLesson = null;
        base.refreshCabButtons();

        // Runs on the update thread, where animateRecord registered the blinking modifier, and
        // sets full opacity so the button does not stay half faded.
        layoutGameActivity.runOnUpdateThread(() -> {
            try {
                if (objetos.getBotaoRecordAtivo() != null) {
                    objetos.getBotaoRecordAtivo().clearEntityModifiers();
                    objetos.getBotaoRecordAtivo().setAlpha(1f);
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Starts a take: sets the flags, arms the ten-minute cutoff, blinks the record button and asks
     * Base to start encoding under a timestamped name.
     */
    public void rec() {
        isRecording = true;
        emptyRecording = true;

        inicioGravacao = currentMillis();

        if (maxRecordingHandler != null) maxRecordingHandler.removeCallbacksAndMessages(null);
        maxRecordingHandler = new Handler();
        // When the cutoff fires during a take it goes through base.stop(false) and then tells the
        // user the limit was reached.
        maxRecordingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    base.stop(false);
                    Toast.makeText(layoutGameActivity, R.string.record_max_recording, Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000 * 60 * MAX_RECORDING_MINUTES);

        if (objetos.getBotaoRecordAtivo() != null) {
            animateRecord(objetos.getBotaoRecordAtivo());
        }

        if (!isPlaying) {
            base.refreshCabButtons();
        }

        // Name is the localized recording label, a space and a "yyyy-MM-dd HH-mm-ss" timestamp;
        // the time fields use hyphens, so the name has no colons.
        String fileName = context.getResources().getString(R.string.record_recording) + " ";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
        fileName += df.format(c.getTime());
        mp3FileName = fileName;
        base.mp3Start(fileName);
    }

    /**
     * Blinks the sprite forever with a one-second fade out followed by a one-second fade in, until
     * stop clears its modifiers.
     */
    private synchronized void animateRecord(final Sprite sprite) {

        layoutGameActivity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing first keeps a second call from stacking another loop on top of the
                    // running one.
                    sprite.clearEntityModifiers();
                    AlphaModifier aOut = new AlphaModifier(1, 1, 0);
                    AlphaModifier aIn = new AlphaModifier(1, 0, 1);
                    SequenceEntityModifier sqm = new SequenceEntityModifier(aOut, aIn);
                    LoopEntityModifier loopEntityModifier = new LoopEntityModifier(sqm);
                    sprite.registerEntityModifier(loopEntityModifier);

                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Wall-clock milliseconds used for every timing in this class, including the demo loop, the
     * recording length and the 200 ms two-note window.
     */
    final synchronized long currentMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the first ";" field of a line; "1200;3" gives 1200. A missing or non-numeric field
     * returns 0 and also clears isPlaying, which stops a running demo.
     */
    final long capturaTempo(String line) {
        try {
            return Integer.parseInt(line.split(";")[0]);
        } catch (Exception ex) {
            isPlaying = false;
            return 0;
        }
    }

    /**
     * Returns the second ";" field; "1200;3" gives 3. A line without it returns 0, which
     * takeNextLessonPads treats as the end of the lesson.
     */
    final int capturaNota(String line) {
        try {
            return Integer.parseInt(line.split(";")[1]);
        } catch (Exception ex) {
            isPlaying = false;
            return 0;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isPlayingLesson() {
        return isPlayingLesson;
    }

    public boolean isPlayingSong() {
        return isPlayingSong;
    }

    /**
     * Fills lessonsList with the names of the files in the examples asset folder.
     */
    private void loadLessonsList() {
        lessonsList = new ArrayList<>();
        String[] spaceList = null;
        try {
            spaceList = assetManager.list("examples");
        } catch (IOException e) {
        }
        Collections.addAll(lessonsList, spaceList);
    }

    /**
     * Builds songs from the device's audio media sorted by artist, flags each song that has
     * artwork, then groups the songs into songArtists. If the query or row reading throws, it
     * closes the cursor and returns, leaving songArtists as it was.
     */
    private void loadSongList() {

        Cursor songCursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri songUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            songCursor = contentResolver.query(songUri, null, null, null, android.provider.MediaStore.Audio.Media.ARTIST);
            songs = new ArrayList<>();
            // Per-album caches of the artwork check, so each album is looked up once and later
            // songs from the same album reuse the answer.
            List<Integer> albumIdListToNotExist = new ArrayList<>();
            List<Integer> albumIdListToExist = new ArrayList<>();
            if (songCursor != null && songCursor.moveToFirst()) {
                int titleColumn = songCursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.TITLE);
                int idColumn = songCursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media._ID);
                int artistColumn = songCursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.ARTIST);
                int songPath = songCursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.DATA);
                int albumId = songCursor.getColumnIndex
                        (android.provider.MediaStore.Audio.Media.ALBUM_ID);
                do {
                    long thisId = songCursor.getLong(idColumn);
                    String thisTitle = songCursor.getString(titleColumn);
                    String thisArtist = songCursor.getString(artistColumn);
                    String thisPath = songCursor.getString(songPath);
                    String thisAlbumId = songCursor.getString(albumId);
                    // Stays 0 when the duration column is missing or unreadable.
                    long duration = 0;
                    try {
                        duration = songCursor.getInt(songCursor.getColumnIndexOrThrow
                                (MediaStore.Audio.Media.DURATION));
                    } catch (Exception ex) {
                    }

                    boolean haveAlbumArt = false;
                    try{
                        // new Integer parses the album id string; a null or non-numeric id throws,
                        // is caught below, and the song is added without artwork.
                        if (albumIdListToExist.indexOf(new Integer(thisAlbumId)) > -1){
                            haveAlbumArt = true;
                        } else if (albumIdListToNotExist.indexOf(new Integer(thisAlbumId)) != -1) {
                            haveAlbumArt = false;
                        } else {
                            // On Android 10 and later the check tries to load a 1x1 thumbnail of
                            // the song itself and records the answer under its album id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Uri artworkUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + thisId);
                                try {
                                    contentResolver.loadThumbnail(artworkUri, new Size(1, 1), null);
                                    haveAlbumArt = true;
                                } catch (Exception ex) {
                                    Log.e("xxx", ex.getMessage());
                                    // Não tem artwork para esse áudio.
                                }
                                if (haveAlbumArt){
                                    albumIdListToExist.add(new Integer(thisAlbumId));
                                } else {
                                    albumIdListToNotExist.add(new Integer(thisAlbumId));
                                }
                            } else {
                                // Before Android 10 the album row's album_art path is read; a row
                                // with no path or no matching row marks the album as having no
                                // art.
                                Cursor cursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                                        new String[]{BaseColumns._ID, "album_art"},
                                        "_id=?",
                                        new String[]{String.valueOf(thisAlbumId)},
                                        null);
                                if (cursor.moveToFirst()){
                                    String path = cursor.getString(cursor.getColumnIndex("album_art"));
                                    if (path != null) {
                                        haveAlbumArt = true;

                                    } else {
                                        albumIdListToNotExist.add(new Integer(thisAlbumId));
                                    }
                                } else {
                                    albumIdListToNotExist.add(new Integer(thisAlbumId));
                                }
                                if (haveAlbumArt){
                                    albumIdListToExist.add(new Integer(thisAlbumId));
                                }
                                cursor.close();
                            }
                        }
                    } catch (Exception ex){
                        Log.e("xxx", ex.getMessage());
                    }

                    // The song is added even when the artwork check failed.
                    songs.add(new Song(thisId, thisTitle, thisArtist, thisPath, haveAlbumArt, duration, false));
                }
                while (songCursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("xxx", ex.getMessage());
            if (songCursor != null) songCursor.close();
            return;
        }

        try {
            if (songCursor != null)
                songCursor.close();

            // index counts songs in sorted order, so each new artist group records the position of
            // its first song.
            int index = 0;
            songArtists = new ArrayList<>();
            if (songs.size() > 0) {
                // The first entry is the "all" group carrying the total number of songs.
                SongArtist songArtist = new SongArtist();
                songArtist.setArtist(layoutGameActivity.getResources().getString(R.string.record_all));
                songArtist.setSongs(songs.size());
                songArtists.add(songArtist);

                // The second entry opens the group for the first song's artist; the loop below
                // counts that song into it.
                songArtist = new SongArtist();
                songArtist.setArtist(songs.get(0).getArtist());
                songArtists.add(songArtist);

                for (Song song : songs) {
                    // Songs of one artist are adjacent because the query sorts by artist, so
                    // comparing with the last group is enough. Example: artists A, A, B give
                    // groups "all" (3), A (count raised twice), and B created with 1 and index 2.
                    if (song.getArtist().equals(songArtists.get(songArtists.size() - 1).getArtist())) {
                        songArtists.get(songArtists.size() - 1).setSongs(songArtists.get(songArtists.size() - 1).getSongs() + 1);
                        if (song.isHaveThumbnail() && !song.getArtist().equals(context.getResources().getString(R.string.record_unknown_artist))) {
                            // The first song with artwork fills an empty thumbnail; songs under
                            // the unknown-artist label never set one.
                            if (songArtists.get(songArtists.size() - 1).getThumbnailPath().equals(""))
                                songArtists.get(songArtists.size() - 1).setThumbnailPath(song.getPath());
                        }
                    } else {
                        songArtist = new SongArtist();
                        songArtist.setArtist(song.getArtist());
                        songArtist.setSongs(1);
                        songArtist.setIndex(index);
                        if (song.isHaveThumbnail() && !song.getArtist().equals(context.getResources().getString(R.string.record_unknown_artist))) {
                            songArtist.setThumbnailPath(song.getPath());
                        }

                        songArtists.add(songArtist);
                    }
                    index++;
                }
            }

        } catch (Exception e) {
            Log.e("xxx", e.getMessage());
        }
    }

    public ArrayList<Song> getSongsList() {
        return songs;
    }

    public ArrayList<SongArtist> getSongArtists() {
        return songArtists;
    }

    /**
     * Returns a new array, so callers cannot change lessonsList.
     */
    public String[] getLessonsList() {
        String[] array = new String[lessonsList.size()];
        for (int c = 0; c < array.length; c++) {
            array[c] = lessonsList.get(c);
        }
        return array;
    }

    /**
     * Starts a lesson: shows the Listen prompt, fades it out after 1.5 s, and at 1.8 s plays the
     * demo if the lesson was not stopped meanwhile; the interactive part starts from
     * showStartLesson when the demo ends.
     */
    public void playLesson(String fileName) {
        FirebaseHelper.sendFirebaseEvent(context, "play_lesson", true);
        linhasLesson = null;
        linhaAtualLesson = 0;
        listLesson = null;
        lastLesson = fileName;
        isPlayingLesson = true;
        // All three prompts are hidden first so a prompt left from an earlier lesson does not stay
        // on screen.
        objetos.getSkip().setVisible(false);
        objetos.getListen().setVisible(false);
        objetos.getStart().setVisible(false);
        base.refreshCabButtons();

        objetos.getListen().setVisible(true);
        objetos.getListen().setAlpha(0);
        base.animateEntityFade(objetos.getListen(), false);

        try {
            // Each timer unregisters itself in its callback, so it fires once.
            layoutGameActivity.getEngine().registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    base.animateEntityFade(objetos.getListen(), true);

                    layoutGameActivity.getEngine().unregisterUpdateHandler(pTimerHandler);
                }
            }));

            layoutGameActivity.getEngine().registerUpdateHandler(new TimerHandler(1.8f, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // stop() during the 1.8 s wait clears isPlayingLesson, so the demo never
                    // starts.
                    if (isPlayingLesson) {
                        objetos.getSkip().setVisible(true);
                        layoutGameActivity.runOnUiThread(() -> {
                            playLessonFile(fileName);
                            objetos.getListen().setVisible(false);
                        });
                    }

                    layoutGameActivity.getEngine().unregisterUpdateHandler(pTimerHandler);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the Start prompt after the demo, fades it at 1.5 s and silences all sounds, then at
     * 1.8 s starts the interactive lesson if it was not stopped meanwhile.
     */
    public void showStartLesson(final String fileName) {
        objetos.getStart().setVisible(true);
        objetos.getStart().setAlpha(0);
        base.animateEntityFade(objetos.getStart(), false);
        objetos.getSkip().setVisible(false);
        try {
            layoutGameActivity.getEngine().registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // showing way of start lesson
                    base.animateEntityFade(objetos.getStart(), true);
                    layoutGameActivity.getEngine().unregisterUpdateHandler(pTimerHandler);
                    SoundManager.INSTANCE.stopAll(1f);
                }
            }));

            layoutGameActivity.getEngine().registerUpdateHandler(new TimerHandler(1.8f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    layoutGameActivity.runOnUiThread(() -> {
                        if (isPlayingLesson) {
                            startLesson(fileName);
                        }
                        objetos.getStart().setVisible(false);
                    });
                    layoutGameActivity.getEngine().unregisterUpdateHandler(pTimerHandler);
                }
            }));

        } catch (Exception ignored) {
        }

    }

    /**
     * Clearing every update handler drops pending prompt timers and next-step timers, so the
     * lesson restarts from its first note without a stale step firing.
     */
    public void resumeLesson() {
        layoutGameActivity.getEngine().clearUpdateHandlers();
        isPlayingLesson = true;
        base.refreshCabButtons();
        startLesson(lastLesson);
    }

    /**
     * Sets up the interactive lesson: marks it started in LessonScore, resets the progress bar,
     * reads the file, points linhaAtualLesson at the first note line and lights the first step. A
     * missing asset or a read error ends the setup silently.
     */
    private void startLesson(final String fileName) {
        LessonScore.setAStringInstruent(false);
        try {
            LessonScore.lessonStarted();
            objetos.getLessonProgress().setVisible(true);
            objetos.getLessonProgressHead().setVisible(true);
            objetos.updateLessonProgress(0);

            InputStream is = assetManager.open("examples/" + fileName);

            StringBuffer buf = new StringBuffer("");
            while (true) {
                int read = is.read();
                if (read == -1) {
                    break;
                }
                buf.append((char) read);
            }
            is.close();
            final String arquivo = buf.toString();
            carregaKit(arquivo);
            linhasLesson = arquivo.split(System.getProperty("line.separator"));
            linhaAtualLesson = primeiraLinha;
            listLesson = new ArrayList<Integer>();

            // Computed from the same text, so it matches the lines being played.
            lessonLenght = getLength(arquivo);

            takeNextLessonPads();
        } catch (Exception ignored) {
        }
    }

    /**
     * Lights the pads of the next time step. Lines sharing one time form a single step of two
     * pads, which playPadLesson expects to be hit within 200 ms of each other.
     */
    private void takeNextLessonPads() {
        lastDoubleLessonNote = -1;
        lastTimeDoubleLessonNote = 0;

        long tempo = capturaTempo(linhasLesson[linhaAtualLesson]);
        int nota = capturaNota(linhasLesson[linhaAtualLesson]);
        // Example: time 1200 in a lesson of length 4800 moves the progress bar to 0.25.
        float percent = (tempo / (float) lessonLenght);
        objetos.updateLessonProgress(percent);
        // Note 0 means the end-of-lesson line; a line that fails to parse also returns 0 and ends
        // the lesson.
        if (nota == 0) { // end of lesson reached
            lessonFinish();
        } else {
            listLesson.add(nota);
            base.setPadLesson(nota);
            LessonScore.setNoteByLesson(capturaNota(linhasLesson[linhaAtualLesson]));
            linhaAtualLesson++;

            // Keeps reading while the next line has the same time; "800;2" followed by "800;5"
            // leaves listLesson as [2, 5] and switches LessonScore to its two-note status.
            boolean nextNotesAlreadyFound_Double = true; // at least 1 re-run needed
            while (nextNotesAlreadyFound_Double) {
                long nextNoteTime = capturaTempo(linhasLesson[linhaAtualLesson]);
                int nextNoteSound = capturaNota(linhasLesson[linhaAtualLesson]);
                if (nextNoteTime == tempo) {
                    LessonScore.twoSimultaneousNotesFlag = true;
                    LessonScore.actualStatus = 2;
                    listLesson.add(nextNoteSound);
                    base.setPadLesson(nextNoteSound);
                    linhaAtualLesson++;
                } else {
                    nextNotesAlreadyFound_Double = false;
                }
            }
        }
    }

    /**
     * Handles a pad hit during a lesson: a pad that is not expected is ignored, a one-pad step is
     * cleared on the hit, and a two-pad step is cleared only when both pads are hit within 200 ms
     * of each other. Each accepted hit updates the score, and an emptied step schedules the next
     * one.
     */
    public void playPadLesson(Integer noteSound) {
        if (listLesson != null) {
            // indexOf compares by equals on the boxed value, so a pad that is not expected yields
            // -1.
            int note = listLesson.indexOf(noteSound);

            if (note > -1) {
                switch (listLesson.size()) {
                    case 1:
                        // Removes by index, which is the position found above.
                        listLesson.remove(note);
                        base.resetAllPadLesson();
                        break;
                    case 2:
                        // Both expected pads are passed to LessonScore on every hit of a two-pad
                        // step.
                        for (int i = 0; i < listLesson.size(); i++) {
                            LessonScore.simultaneousLessonNote.add(listLesson.get(i));
                        } // brings all notes to be analized on lessonscore
                        if (lastDoubleLessonNote == -1) {
                            lastDoubleLessonNote = noteSound;
                            lastTimeDoubleLessonNote = currentMillis();
                        } else if (lastDoubleLessonNote != noteSound) {
                            // Example: pad 2 hit at 1000 ms and pad 5 at 1150 ms is 150 ms apart
                            // and clears the step; pad 5 at 1250 ms is 250 ms apart and becomes
                            // the new first hit instead.
                            if ((currentMillis() - lastTimeDoubleLessonNote) < 200) {
                                LessonScore.actualStatus = 1;
                                listLesson.remove(listLesson.indexOf(noteSound));
                                listLesson.remove(listLesson.indexOf(lastDoubleLessonNote));
                                base.resetAllPadLesson();
                            } else {
                                lastDoubleLessonNote = noteSound;
                                lastTimeDoubleLessonNote = currentMillis();
                            }
                        } else if (lastDoubleLessonNote == noteSound) {
                            lastTimeDoubleLessonNote = currentMillis();
                        }
                        break;
                }
                // Passes the times of the two lines before the score's note index, and the current
                // line pointer, to LessonScore before scoring this hit.
                if (lessonScore.getNoteIndex() < linhasLesson.length) {
                    lessonScore.resetTimer();
                    lessonScore.setNoteMsValue(capturaTempo(linhasLesson[lessonScore.getNoteIndex() - 2]), capturaTempo(linhasLesson[lessonScore.getNoteIndex() - 1]), linhaAtualLesson);
                    lessonScore.addScorePerNote();
                }
                // last note was played, time to take the next.
                if (listLesson.size() == 0) {
                    // The next step is lit 0.1 s later through a one-shot timer on the engine.
                    layoutGameActivity.getEngine()
                            .registerUpdateHandler(
                                    new TimerHandler(0.1f,
                                            new ITimerCallback() {
                                                @Override
                                                public void onTimePassed(
                                                        TimerHandler pTimerHandler) {
                                                    takeNextLessonPads();
                                                    layoutGameActivity.getEngine()
                                                            .unregisterUpdateHandler(pTimerHandler);
                                                }

                                            }));
                }
            }
        }
    }

    /**
     * Ends only the demo loop; isPlayingLesson stays set, so the Start prompt follows.
     */
    public void skipLesson() {
        isPlaying = false;
    }

    /**
     * Plays a library song: fills the progress bar as a countdown, then starts the song on the UI
     * thread with the NDK player or the native player, depending on the background-song
     * preference.
     */
    public void playSong(Song song) {
        lastSong = song;
        FirebaseHelper.sendFirebaseEvent(context, "play_song", true);
        isPlayingSong = true;
        base.refreshCabButtons();
        objetos.getLessonProgress().setVisible(true);
        objetos.getLessonProgressHead().setVisible(true);
        objetos.updateLessonProgress(0);

        // The NDK player is released and initialized with the song path before the countdown
        // starts.
        if (Preferences.getInstance(context).isRecordBackgroundSong()) {
            playerNDK.release();
            playerNDK.initialize(song.getPath(), false, false);
        }

        // Fires at most every 5 ms and resets itself until 150 ticks have filled the bar; a stop
        // during the countdown skips playback and only hides the bar.
        objetos.getLessonProgress().registerUpdateHandler(new TimerHandler(.005f, new ITimerCallback() {

            int percent = 0;
            final float steps = 150;
            // Maps the loops-volume preference onto 0.1 plus a 0.9 share: 90 gives 1.0, 45 gives
            // 0.55, 0 gives 0.1.
            float volume = (Preferences.getInstance(base.getContext()).getLoopsVolume() * 0.9f / 90f) + 0.1f;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                if (isPlayingSong && percent < steps) {
                    objetos.updateLessonProgress(++percent / steps);
                    pTimerHandler.reset();
                    return;
                }

                if (isPlayingSong) {
                    layoutGameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Preferences.getInstance(base.getContext()).isRecordBackgroundSong()) {
                                    playerNDK.play(1, volume, volume, -1);
                                    // The NDK player gives no completion callback here, so the end
                                    // is found by polling.
                                    handlePlayerFinish();
                                } else {
                                    playerNative.reset();
                                    playerNative.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                    // Songs with a media id are played through their content URI;
                                    // an id of 0 falls back to the file path.
                                    if (song.getId() != 0) {
                                        playerNative.setDataSource(context, ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId()));
                                    } else {
                                        playerNative.setDataSource(song.getPath());
                                    }

                                    playerNative.setVolume(volume, volume);
                                    playerNative.prepare();
                                    playerNative.start();
                                }
                            } catch (Exception ex) {
                                // Any failure to start playback ends the song state and refreshes
                                // the buttons.
                                isPlayingSong = false;
                                base.refreshCabButtons();
                            }
                        }
                    });
                }
                // After playback starts or is skipped, the progress bar is hidden and the timer
                // removed.
                base.refreshCabButtons();
                objetos.getLessonProgress().setVisible(false);
                objetos.getLessonProgressHead().setVisible(false);
                objetos.getLessonProgress().unregisterUpdateHandler(pTimerHandler);
            }
        }));
    }

    /**
     * Returns the time of the second-to-last line; for "K;0", "0;1", "500;2", "1000;0" that is
     * 500.
     */
    private long getLength(String s) {
        String[] linhas = s.split(System.getProperty("line.separator"));

        return capturaTempo(linhas[linhas.length - 2]);

    }

    /**
     * Reads the optional header; "K;7" sets primeiraLinha to 1 and returns "7", "K;0" returns an
     * empty kit, and any other first line leaves primeiraLinha at 0 and returns an empty kit.
     */
    private String carregaKit(String arquivo) {
        primeiraLinha = 0;
        String drumkit = "";
        String[] linhas = arquivo.split(System.getProperty("line.separator"));
        int quantidadeLinhas = linhas.length;
        if (quantidadeLinhas > 0) {
            String[] resultado = linhas[0].split(";");
            Log.e("xxx", "qtd>0");
            if (resultado[0].equals("K")) {
                Log.e("xxx", "K");
                primeiraLinha = 1;
                drumkit = resultado[1];
                Log.e("xxx", "Loop:" + drumkit);
                if (drumkit.equals("0")) {
                    drumkit = "";
                }
                base.refreshCabButtons();
            }
        }

        return drumkit;
    }

    /**
     * Takes the video id from the third ";" field and opens it in the YouTube app, falling back to
     * a browser view of the same video when no app handles the app intent.
     */
    public void showYoutube(String link) {
        String[] resultado = link.split(";");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + resultado[2]));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + resultado[2]));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    public String getLastLessonFileName() {
        return lastLesson;
    }

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    /**
     * Ends a lesson: plays the clap sound, finalizes the score, resets the progress bar, records
     * the lesson as completed and opens the score screen with the score, the next lessons and the
     * unlocked video link.
     */
    private void lessonFinish() {
        // The previous clap player is released before a new one is created.
        if (mpClap != null) mpClap.release();
        mpClap = MediaPlayer.create(context, R.raw.claps);
        mpClap.start();
        LessonScore.twoSimultaneousNotesFlag = false;
        lessonScore.defineScore();
        objetos.updateLessonProgress(0);
        layoutGameActivity.runOnUiThread(() -> {
            ArrayList<String> informationLessonScore = lessonScore.getFinalInformation();
            // The lesson file name is appended as the last item of the score list passed to the
            // score screen.
            informationLessonScore.add(lastLesson);
            DailyLessonManager.lessonCompleted(lastLesson);
            Intent intent = new Intent(context, LessonScoreActivity.class);
            intent.putExtra("score", informationLessonScore);
            intent.putExtra("lessons", nextLesson);
            intent.putExtra("unlockedYt", unlockedYoutube);
            Log.d("lessonactivity", "lessonFinish:");
            base.launchActivity(intent);
            SoundManager.INSTANCE.stopAll(1f);
        });
    }

    /**
     * Values are kept until the next lessonFinish passes them on.
     */
    public void setNextLesson(String[] nextLessonList, String youTubeLinkUnlocked) {
        nextLesson = nextLessonList;
        unlockedYoutube = youTubeLinkUnlocked;
    }
}
