/*
 * Provides one shared handle to a bundled SQLite file of lesson scores. getInstance works out the
 * file path and makes its folder. It then calls createDatabase, which copies the asset over the
 * file when no file opens or when the version stored in shared preferences differs from
 * DATABASE_VERSION. Last it calls openDatabase, which keeps a read-write handle in the database
 * field. The lookup and write methods all run on that handle against the score_lesson table, so
 * they rely on getInstance having opened it first.
 */
package br.com.dalvelio.realpercussion.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    private SQLiteDatabase database;
    private static DatabaseHelper instance = null;

    /**
     * Set once, when the first instance is built, and read by every file operation below.
     */
    private static String DB_PATH;
    private static String DB_NAME = "score.db";

    private static final int DATABASE_VERSION = 1;
    /**
     * Key under which createDatabase records which DATABASE_VERSION the copied file came from.
     */
    private static final String DATABASE_VERSION_PREF = "com.example.realpercussion.databaseversion";

    public static DatabaseHelper getInstance(Context context){
        if (instance == null) {

            // Newer releases ask the context for the database path, and older ones build the same
            // kind of path under the app data folder.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                DB_PATH = context.getDatabasePath(DB_NAME).getAbsolutePath();
            else
                DB_PATH = context.getApplicationInfo().dataDir + "/databases/" + DB_NAME;

            File file = new File(DB_PATH);
            // The folder must exist before copyDatabase opens a FileOutputStream here, since that
            // stream does not create parent folders.
            if(!file.exists()) {
                File directory = new File(file.getParent());
                directory.mkdirs();
            }

            instance = new DatabaseHelper(context);

            // Creating must come before opening, because opening needs the file that
            // createDatabase may have just copied. Each step only logs its failure, and the
            // instance is returned either way.
            try {
                instance.createDatabase();
            } catch (IOException e) {
                Log.e("database", e.getMessage());
            }
            try {
                instance.openDatabase();
            } catch (SQLException e) {
                Log.e("database", e.getMessage());
            }
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The schema arrives with the copied asset and the file is opened directly with
     * SQLiteDatabase.openDatabase, so these callbacks do nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() throws IOException{

        boolean dbExist = checkDatabase();

        // A missing value reads as 0, so on a first run 0 differs from 1 and the asset is copied,
        // after which 1 is stored. Raising DATABASE_VERSION makes every install copy again, which
        // overwrites the file and drops any scores written into it.
        int databaseVersion =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(DATABASE_VERSION_PREF, 0);

        // Replace the database with the bundled asset when missing or outdated
        if(!dbExist || DATABASE_VERSION != databaseVersion){
            copyDatabase();

            context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putInt(DATABASE_VERSION_PREF, DATABASE_VERSION).commit();
        }

    }

    public void openDatabase() throws SQLException{
        database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDatabase() throws IOException{

        // Both streams are closed whether the copy ends or throws.
        try (InputStream myInput = context.getAssets().open("db/" + DB_NAME);
             OutputStream myOutput = new FileOutputStream(DB_PATH)) {

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which ends the loop. Each pass writes only
            // the bytes actually read, so a final partial chunk of, say, 300 bytes is not padded.
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        }

    }

    /**
     * Counts the file as present only if it opens read-write. An open failure means absent, and a
     * handle that does open is closed at once.
     */
    private boolean checkDatabase() {

        SQLiteDatabase checkDB = null;

        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {

        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;

    }

     /**
      * Returns {score, stars}. When several rows match, the loop keeps the last row's values, and
      * when none match both entries are null.
      */
     public Float[] getStarAndScoreByLessonName(String capturaNome) {

        String sql = "SELECT lesson_score, lesson_stars FROM score_lesson WHERE lesson_name = ?";
        String[] param = {capturaNome};

        Float getScore = null;

        Float getStars = null;

        Cursor cursor = database.rawQuery(sql, param);

        if (cursor.moveToFirst()) {
            do {
                getScore = cursor.getFloat(0);
                getStars = cursor.getFloat(1);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return new Float[]{getScore, getStars};

    }

    /**
     * Values are bound as their string forms, so score 87.5 becomes "87.5".
     */
    public void addStarAndScoreLesson(String capturaNome, Float score, Integer stars) {

        Log.d("frontParaPontos", "NOME MUSICA: " + capturaNome);

        String sql = "INSERT INTO score_lesson(lesson_name, lesson_score, lesson_stars) VALUES (?, ?, ?)";
        String[] param = {capturaNome, score.toString(), stars.toString()};
        database.execSQL(sql, param);

    }

    /**
     * Changes only the score column of rows with this name, and with no matching row nothing is
     * written.
     */
    public boolean updateScoreLesson(String capturaNome, Float score) {

        Log.d("frontParaPontos", "NOME MUSICA: " + capturaNome);

        String sql = "UPDATE score_lesson SET lesson_score = ? WHERE lesson_name = ?";
        String[] param = {score.toString(), capturaNome};
        database.execSQL(sql, param);

        return false;
    }

    /**
     * Works like updateScoreLesson but sets the stars column, bound from a Long.
     */
    public boolean updateStarsLesson(String capturaNome, Long stars) {

        Log.d("frontParaPontos", "NOME STAR MUSICA: " + capturaNome);

        String sql = "UPDATE score_lesson SET lesson_stars = ? WHERE lesson_name = ?";
        String[] param = {stars.toString(), capturaNome};
        database.execSQL(sql, param);

        return false;
    }

}
