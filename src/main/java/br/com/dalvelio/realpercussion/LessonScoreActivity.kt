/*
 * Shows the result screen after a lesson: it animates the score and stars, stores the best score
 * and star count in the database, and offers retry, menu, next-lesson, exit and screenshot-share
 * buttons. onCreate reads the score extras and the unlocked-lesson list from Preferences, binds
 * the views, starts a timer-driven score count with star sounds, and then works out which lesson
 * comes next. The next lesson may be gated behind a YouTube reward dialog; accepting it records
 * the lesson as unlocked and lets the next tap play it. Navigation goes through
 * MainActivity.getInstance() for playing lessons and sharing files.
 */
package br.com.dalvelio.realpercussion

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import br.com.dalvelio.realpercussion.database.DatabaseHelper
import br.com.dalvelio.realpercussion.records.RecordActivity

import com.ralvaria.kolb_general.FirebaseHelper

import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.concurrent.thread

class LessonScoreActivity : AppCompatActivity() {
    private var extras: Bundle? = null
    private lateinit var database: DatabaseHelper
    /**
     * Number of stars already lit; setStars and stopAnimation both advance it, and it indexes both
     * the star views and the star sounds.
     */
    private var starCounter = 0

    lateinit var imgShare: LinearLayout

    private lateinit var lessons: Array<String>

    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private lateinit var musicName: List<String>
    /**
     * Filled from the "score" extra: index 0 is the score, index 1 is the earned star count, and
     * index 2 is the lesson's full ";"-separated entry, whose first field is its name.
     */
    lateinit var valuesExtra: ArrayList<String>
    /**
     * The Preferences string split on ";", so each unlocked lesson takes four consecutive entries.
     */
    private lateinit var unlockedLessons: ArrayList<String>
    private lateinit var nextLesson: String
    private lateinit var nextLessonFullName: String
    private lateinit var stars: Array<ImageView>
    private lateinit var tScore: TextView
    private lateinit var tMusicName: TextView
    private lateinit var tBestScore: TextView
    private lateinit var bMenu: LinearLayout
    private lateinit var bRetry: LinearLayout
    private lateinit var bNext: LinearLayout
    private lateinit var bExit: LinearLayout
    private lateinit var imgNext: ImageView
    /**
     * Set to true once setNextLessonButtonImage has looped over at least one unlocked name.
     */
    private var nextLessonAlreadyOpenedFlag = false
    /**
     * Becomes true after the reward dialog is accepted, so the next tap on the next button plays
     * the lesson instead of showing the dialog again.
     */
    private var nextLessonYtLocked = false

    private lateinit var lessonUnlockeYotube: String

    /**
     * Once true, the score timer jumps to the final value and no further star sounds are started.
     */
    var stopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("lessonactivity", "onCreate: ")
        // A single space is the starting value, so nextLesson comparisons work even when the
        // "unlockedYt" extra is never read.
        lessonUnlockeYotube = " "
        val preferences = Preferences.getInstance(this)
        unlockedLessons = ArrayList(
            listOf(
                *preferences.lessonsUnlocked!!
                    .split(";").toTypedArray()
            )
        )
        // Only lesson names are kept here, taken from every fourth entry.
        val unlockedLessonsName = setUnlockedLessonsName(unlockedLessons)
        database = DatabaseHelper.getInstance(this)
        nextLessonAlreadyOpenedFlag = false


        // Request storage permission if it isn't granted yet.
        val permission =
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // Request code 1 (REQUEST_EXTERNAL_STORAGE) asks for both read and write storage together.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE
            )
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lesson_score_layout)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Order matters: the views must be bound before the listeners and values are set, and the
        // extras must be read before assignInterfaceValues and defineNextLesson use valuesExtra
        // and lessons.
        setLayoutVariables()
        setListeners()
        getExtrasFromIntent()
        assignInterfaceValues()
        val fullName = defineNextLesson()
        nextLessonFullName = fullName
        // The next lesson's full entry is kept for playLesson, while its first field is used for
        // name comparisons.
        nextLesson = fullName.split(";")[0]
        setNextLessonButton(unlockedLessonsName)

        // safeMargin is a static set outside this class; the exit button's left margin and the
        // share button's right margin each grow by it, e.g. 16 + 40 = 56 px.
        if (safeMargin > 0) {
            try {
                val btnExit = findViewById<View>(R.id.score_exit)
                val btnShare = findViewById<View>(R.id.score_share)
                val exitLayoutParams: MarginLayoutParams =
                    btnExit.layoutParams as MarginLayoutParams
                exitLayoutParams.leftMargin = exitLayoutParams.leftMargin + safeMargin
                btnExit.layoutParams = exitLayoutParams

                val shareLayoutParams: MarginLayoutParams =
                    btnShare.layoutParams as MarginLayoutParams
                shareLayoutParams.rightMargin = shareLayoutParams.rightMargin + safeMargin
                btnShare.layoutParams = shareLayoutParams

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Called directly so the immersive flags take effect at once, without waiting for a real
        // focus change.
        onWindowFocusChanged(true)
    }

    /**
     * Runs before leaving the screen: it sets stopped, stops the counting sound, and lights at
     * most one more star if fewer than the earned count are lit.
     */
    private fun stopAnimation() {
        stopped = true
        if (pontosMediaPlayer != null) {
            pontosMediaPlayer!!.stop()
        }
        val listRaw =
            arrayListOf(
                R.raw.star_0, R.raw.star_1, R.raw.star_2, R.raw.star_3, R.raw.star_4
            )
        if (starCounter < valuesExtra[1]!!.toInt()) {
            mediaPlayerController(listRaw[starCounter])
            stars[starCounter].setImageResource(R.drawable.star)
            starCounter++
        }
    }

    private fun setNextLessonButton(unlockedLessonsName: ArrayList<String>) {

        // After the final lesson, the button wraps to the first unlocked lesson, and its full
        // entry is rebuilt from the first four stored fields, e.g. "A;1;id;p".
        if (nextLessonFullName.equals("lastLesson")) {
            nextLesson = unlockedLessonsName[0]

            nextLessonFullName =
                unlockedLessons[0] + ";" + unlockedLessons[1] + ";" + unlockedLessons[2] + ";" + unlockedLessons[3]
            Log.d("fullLessonName", "next full name: " + nextLessonFullName)
            setNextLessonButtonImage(unlockedLessonsName)
        } else {
            setNextLessonButtonImage(unlockedLessonsName)
        }
    }


    private fun hideNextLessonButton() {
        bNext.visibility = View.INVISIBLE
    }

    /**
     * setMusicName must run first because defineBestScoreAndStar looks up the database by
     * musicName[0].
     */
    private fun assignInterfaceValues() {
        setMusicName(valuesExtra[2])
        defineBestScoreAndStar(valuesExtra[0]!!.toFloat(), valuesExtra[1]!!.toInt())
        scoreAnimation()
    }


    var pontosMediaPlayer: MediaPlayer? = null

    /**
     * The timer ticks every 20 ms for up to 10 s, and each tick adds score/100, so the count
     * reaches the final score after about 100 ticks (about 2 s). Each time the running sum passes
     * another 20% of the final score, setStars gets a chance to light one star. For example, with
     * a score of 80 and 3 stars, stars light at 16, 32 and 48, and the calls at 64 and 80 change
     * nothing.
     */
    private fun scoreAnimation() {
        pontosMediaPlayer = MediaPlayer.create(baseContext, R.raw.pontos_engrenagem)
        pontosMediaPlayer?.start()

        var percent = 0.2
        val score = valuesExtra[0]?.toFloat()!! / 100

        // The timer is created on the UI thread, so its ticks can update tScore directly.
        runOnUiThread {
            object : CountDownTimer(10000, 20) {
                var sum = 0f
                override fun onTick(millisUntilFinished: Long) {
                    if (stopped) {
                        onFinish()
                    }
                    if (sum >= valuesExtra[0]?.toFloat()!! * percent) {
                        setStars(valuesExtra[1]?.toInt()!!)
                        percent += 0.2
                    }

                    if (sum < valuesExtra[0]?.toFloat()!!) {
                        tScore.text = format(sum, 2)
                        sum += score
                    } else {
                        pontosMediaPlayer?.stop()
                        pontosMediaPlayer?.reset()
                        pontosMediaPlayer?.release()
                        pontosMediaPlayer = null
                        tScore.text = format(valuesExtra[0]?.toFloat()!!, 2)
                    }
                }

                override fun onFinish() {
                    tScore.text = format(valuesExtra[0]?.toFloat()!!, 2)
                }
            }.start()
        }
    }

    private fun getExtrasFromIntent() {
        val extras = intent.extras
        if (extras != null) {
            valuesExtra = extras.getStringArrayList("score") as ArrayList<String>
            Log.d("bestscore", "getExtrasFromIntent: " + valuesExtra)
            try {
                lessons = extras.getStringArray("lessons") as Array<String>
                // A missing "unlockedYt" extra becomes the text "null" through string
                // concatenation.
                lessonUnlockeYotube = extras.getString("unlockedYt") + ""
            } catch (e: Exception) {
                Log.e("novoproblema", "getExtrasFromIntent: ", e)
                // If the "lessons" array or the YouTube name cannot be read, the lesson list is
                // taken from MainActivity's record manager instead.
                lessons = MainActivity.getInstance().recordManager.lessonsList
            }
        }
    }

    /**
     * Lights one star per call, at most, until starCounter reaches starNumber, and plays star_0
     * through star_4 for the first through fifth star.
     */
    fun setStars(starNumber: Int) {

        val listRaw =
            arrayListOf(
                R.raw.star_0, R.raw.star_1, R.raw.star_2, R.raw.star_3, R.raw.star_4
            )

        if (starCounter < starNumber) {
            mediaPlayerController(listRaw[starCounter])
            stars[starCounter].setImageResource(R.drawable.star)
            starCounter++
        }
    }

    /**
     * Each sound gets its own player on a background thread, plays for 2 s, and is then released;
     * nothing plays once stopped is set.
     */
    private fun mediaPlayerController(id: Int) {
        if (!stopped) {
            thread {
                val mediaPlayer = MediaPlayer.create(this@LessonScoreActivity, id)
                mediaPlayer.start()
                Thread.sleep(2000)
                mediaPlayer?.reset()
                mediaPlayer?.release()
            }
        }
    }

    private fun setMusicName(name: String?) {
        musicName = name!!.split(";")
        tMusicName.text = musicName[0]
    }

    /**
     * The score is rounded up to two decimals through its decimal text, e.g. 87.341 becomes 87.35.
     * Stars and score are each updated only when the new value is higher, and the best score shown
     * is whichever is larger.
     */
    private fun defineBestScoreAndStar(valScore: Float, valStar: Int) {
        val score = BigDecimal(valScore.toString()).setScale(
            2, RoundingMode.UP
        ).toFloat()
        // A null score means no row for this lesson yet.
        val resultOf = database.getStarAndScoreByLessonName(musicName[0])
        val databaseScore = resultOf[0]
        val databaseStars = resultOf[1]
        if (databaseScore != null) {
            val oldScore = databaseScore.toFloat()
            if (valStar > databaseStars) {
                database.updateStarsLesson(musicName[0], valStar.toLong())
            }
            if (oldScore < score) {
                database.updateScoreLesson(musicName[0], score)
                tBestScore.text = format(score, 2)
            } else {
                tBestScore.text = format(oldScore, 2)
            }
        } else {
            // This is the first result for this lesson, so a new row is inserted.
            database.addStarAndScoreLesson(musicName[0], score, valStar)
            tBestScore.text = format(score, 2)
        }
    }

    fun shareScreenShot() {
        // The bitmap is captured on the calling thread, which is the UI thread when reached
        // through the share button.
        val bm = getScreenShot(window.decorView.rootView)
        // The file is written off the UI thread.
        thread { storeAndShare(bm!!, musicName[0]) }
    }

    /**
     * For each unlocked name, the plain next icon is used if the next lesson is unlocked or
     * isRkadl is set. The YouTube icon replaces it when the next lesson is the YouTube lesson and
     * is not yet in the stored unlocked string. With an empty list, neither icon is set.
     */
    private fun setNextLessonButtonImage(lessonsUnlockedName: ArrayList<String>) {
        for (lessonUnlocked in lessonsUnlockedName) {
            Log.d("ytlesson", "setNextLessonButtonImage: $lessonUnlocked")
            Log.d("ytlesson", "ytnome: " + lessonUnlockeYotube)

            if (lessonUnlocked == nextLesson || Preferences.getInstance(this).isRkadl) {
                imgNext.setImageResource(R.drawable.ic_next)
            }

            if (nextLesson == lessonUnlockeYotube && !Preferences.getInstance(this).isRkadl && !Preferences.getInstance(this).lessonsUnlocked!!.contains(
                    lessonUnlockeYotube
                )
            ) {
                imgNext.setImageResource(R.drawable.ic_next_youtube)
            }
            nextLessonAlreadyOpenedFlag = true
        }
    }

    /**
     * Compares full entries and returns the one after the current lesson; the last entry, or an
     * entry not found, gives "lastLesson". For example, with [A, B, C], B gives C and C gives
     * "lastLesson".
     */
    private fun defineNextLesson(): String {
        for (x in 0 until lessons.size - 1) {
            if (lessons[x] == valuesExtra[2]) return lessons[x + 1]!!
        }
        return "lastLesson"
    }

    private fun setLayoutVariables() {
        bMenu = findViewById(R.id.btn_score_menu)
        bRetry = findViewById<LinearLayout>(R.id.btn_score_retry)
        bNext = findViewById<LinearLayout>(R.id.btn_score_nextlesson)
        imgNext = findViewById<ImageView>(R.id.img_btn_next)
        imgShare = findViewById(R.id.score_share)
        bExit = findViewById(R.id.score_exit)
        stars = arrayOf(
            findViewById<ImageView>(R.id.score_star1),
            findViewById<ImageView>(R.id.score_star2),
            findViewById<ImageView>(R.id.score_star3),
            findViewById<ImageView>(R.id.score_star4),
            findViewById<ImageView>(R.id.score_star5)
        )
        tScore = findViewById<TextView>(R.id.score)
        tMusicName = findViewById<TextView>(R.id.music_name)
        tBestScore = findViewById<TextView>(R.id.best_score)
    }

    private fun setListeners() {
        try {
            bMenu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Each navigation button stops the animation and sounds before finishing, so
                    // no star sound starts after the screen closes.
                    stopAnimation()
                    finish()
                    val myIntent = Intent(this@LessonScoreActivity, RecordActivity::class.java)
                    startActivity(myIntent)
                }
            })

            bRetry.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    stopAnimation()
                    finish()
                    MainActivity.getInstance().playLesson(valuesExtra[2])
                }
            })

            bNext.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The reward dialog appears only while the next lesson is the YouTube lesson,
                    // the dialog has not been accepted, and the lesson is not stored as unlocked.
                    if (nextLesson == lessonUnlockeYotube && !nextLessonYtLocked &&
                        !Preferences.getInstance(this@LessonScoreActivity).lessonsUnlocked!!.contains(
                            lessonUnlockeYotube
                        )
                    ) {
                        showRewardYoutubeMessage(nextLesson)
                    } else {
                        stopAnimation()
                        finish()
                        MainActivity.getInstance().playLesson(nextLessonFullName)
                    }
                }
            })

            imgShare.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The share button is hidden, then the capture waits 600 ms so the redraw
                    // without the button lands before the screenshot, which is taken on the UI
                    // thread. The button is not made visible again.
                    imgShare.visibility = View.INVISIBLE
                    thread(start = true) {
                        Thread.sleep(600)
                        runOnUiThread { shareScreenShot() }
                    }
                }
            })


            bExit.setOnClickListener { v ->
                stopAnimation()
                finish()
            }

        } catch (e: Exception) {
            Log.d("OnClickError", "Error on Click Lesson: $e")
        }
    }

    // Each unlocked lesson is stored as four fields; the first one is its name.
    private fun setUnlockedLessonsName(unlockedLessons: ArrayList<String>): ArrayList<String> {
        // Indices 0, 4, 8 and so on are kept, so "A;1;x;p;B;1;y;p" gives [A, B].
        val qtyFields = 4
        val unlockedLessonsName = ArrayList<String>()
        for (x in unlockedLessons.indices) if (x == 0 || x % qtyFields == 0) unlockedLessonsName.add(
            unlockedLessons[x]
        )
        return unlockedLessonsName
    }


    fun getScreenShot(view: View): Bitmap? {
        // The root view's drawing cache is rendered, then copied into a new Bitmap.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)
        return Bitmap.createBitmap(view.drawingCache)
    }

    fun storeAndShare(
        bm: Bitmap,
        fileName: String?
    ) {
        // The file goes in the app-specific external files directory and is named after the
        // lesson, so sharing the same lesson again overwrites it.
        val file = File(
            getExternalFilesDir(null),
            "$fileName.png"
        )

        try {
            // Bitmap.compress ignores the quality value for PNG because the format is lossless;
            // use closes the stream even when compress throws.
            FileOutputStream(file).use { fos ->
                bm.compress(Bitmap.CompressFormat.PNG, 85, fos)
                fos.flush()
            }


            // The event and the share run only if the file was written; any failure is only
            // logged.
            FirebaseHelper.sendFirebaseEvent(this, "play_export_mp3", true)
            MainActivity.getInstance().share(file)
        } catch (e: Exception) {
            Log.e("xxx", "store: ", e)
        }
    }

    @Synchronized
    override fun onWindowFocusChanged(pHasWindowFocus: Boolean) {
        super.onWindowFocusChanged(pHasWindowFocus)
        if (pHasWindowFocus) {
            // The navigation and status bars are hidden again in sticky immersive mode each time
            // the window regains focus.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    private fun showRewardYoutubeMessage(lesson: String) {
        try {
            val alertDialog = AlertDialog.Builder(
                this@LessonScoreActivity,
                R.style.CustomDialog
            ).create()
            alertDialog.setTitle(R.string.app_name)
            alertDialog.setMessage(this@LessonScoreActivity.getString(R.string.unlock_youtube))
            alertDialog.setIcon(R.drawable.reward_youtube)
            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                this@LessonScoreActivity.getString(R.string.dialog_yes)
            ) { dialog, which ->
                try {
                    // The lesson is stored as four fields, matching the layout
                    // setUnlockedLessonsName expects.
                    Preferences.getInstance(this@LessonScoreActivity).addLessonUnlocked(
                        "$lesson;1;CkWIendqXpo;lesson_play"
                    )
                    // Clearing the gate here means a later tap on the next button skips the dialog
                    // and plays the lesson.
                    clearNextButtonYoutube()
                    MainActivity.getInstance().setFromYoutubeActivity(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this@LessonScoreActivity.runOnUiThread {
                    try {
                        // The YouTube app is tried first; if no app handles the URI, the channel
                        // opens as a web page.
                        val youtubeAppIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("youtube://channel/EXAMPLE_CHANNEL_ID"))
                        this@LessonScoreActivity.startActivity(youtubeAppIntent)
                    } catch (e: ActivityNotFoundException) {
                        val uri =
                            "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"
                        val youtubeAppIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        this@LessonScoreActivity.startActivity(youtubeAppIntent)
                    }
                    alertDialog.dismiss()
                }
            }

            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                this@LessonScoreActivity.getString(R.string.dialog_cancel)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun clearNextButtonYoutube() {
        imgNext.setImageResource(R.drawable.ic_next)
        nextLessonYtLocked = true
    }

    /**
     * String.format uses the default locale, so format(87.3f, 2) gives "87.30", or "87,30" where a
     * comma is the decimal separator.
     */
    fun format(value: Float, digits: Int): String {
        return String.format("%." + digits + "f", value)
    }

    companion object {
        /**
         * Extra horizontal inset added to the exit and share buttons in onCreate; zero means no
         * change.
         */
        @JvmStatic
        var safeMargin = 0
    }
}
