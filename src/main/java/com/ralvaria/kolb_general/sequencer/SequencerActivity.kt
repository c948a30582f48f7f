/*
 * Runs a step-sequencer screen. onCreate loads a sequence from a saved file or from a preset with
 * the same id, and falls back to default kit tracks when there is none. Each track gets a boolean
 * step row sized to `columns`, and the rows of the active tracks go to the grid view and the
 * header canvas. Listener and runnable helpers are built with `this` and an integer code, and they
 * read and write the shared fields `tracks`, `columns`, `play`, `startTime` and `pausedOffset`.
 * startPlayback posts a UI tick on the main looper and starts a new background HandlerThread for
 * step timing. stopPlayback, also called from onDestroy, takes both down again.
 */
package com.ralvaria.kolb_general.sequencer

import android.animation.ValueAnimator
import android.content.Context
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.realpercussion.MainActivity
import br.com.dalvelio.realpercussion.audio.SoundId as PadSoundType
import com.google.android.gms.ads.AdSize
import com.ralvaria.kolb_general.R
import java.io.File
import ralvaria.com.kolbaudiolib.player.OboePlayer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionSuspendLambda
import unnamed.AdsInstance
import unnamed.AppPrefs
import unnamed.BannerAdCache
import unnamed.BannerCallback
import unnamed.CachedBanner
import unnamed.CollectionUtils
import unnamed.DelegatingHandler
import unnamed.SequencerTrack
import unnamed.GridToggleCallback
import unnamed.ItemDragHelper
import unnamed.ItemMoveCallback
import unnamed.JsonParser
import unnamed.KitConfig
import unnamed.KitsManager
import unnamed.SafContainer
import unnamed.ScrollTouchListener
import unnamed.SequencerInvoker as SequencerCallback
import unnamed.SequencerClickListener
import unnamed.SequencerInstrument
import unnamed.SequencerRunnable
import unnamed.SoundManager
import unnamed.ActionSuspendLambda as SoundPreloadTask
import unnamed.ToolbarActivity
import unnamed.TrackCallback
import unnamed.TrackFilterAdapter
import unnamed.TrackMoveCallback
import unnamed.UiTickRunnable
import unnamed.ZoomDecreaseClickListener
import unnamed.ZoomIncreaseClickListener

/**
 * The state is held in public fields so that the helper objects built with `this` and a numeric
 * code can read and change it directly.
 */
class SequencerActivity : ToolbarActivity(2) {

    @JvmField var bannerAdSize: AdSize? = null

    /**
     * If the file filesDir/sequencers/<loopId> is missing or unreadable, onCreate sets this to
     * null, so afterwards it is non-null only when the sequence came from a saved file.
     */
    var loopId: String? = null
    var loopBeats: Int? = null
    var loopSteps: Int? = null
    var presetName: String? = null
    var sequencerTitle: String? = null

    var sequencerTimestamp: Long? = null

    lateinit var instrumentRecycler: RecyclerView

    /**
     * Steps per loop are beats × subdivisions; onCreate replaces both defaults with values from
     * the loaded sequence or the intent.
     */
    @JvmField var beats: Int = 4
    @JvmField var subdivisions: Int = 4

    /**
     * Total grid columns, which is the step count plus 2. Only indices 0 until columns - 2 are
     * regular steps. For example, 4 beats × 4 subdivisions gives 16 steps and 18 columns.
     */
    @JvmField var columns = 0
    /**
     * The column count the loaded loop starts with; updateZoomButtons does not allow zooming out
     * below it.
     */
    var defaultColumns = 0

    // Header customizado (canvas)
    lateinit var headerCanvas: StepHeaderCanvasView

    lateinit var hScroll: HorizontalScrollView
    lateinit var vScroll: ScrollView

    lateinit var instrumentAdapter: TrackFilterAdapter

    lateinit var playHead: View
    lateinit var timerText: TextView

    var tickRunnable: UiTickRunnable? = null

    /**
     * Both values are uptimeMillis based; updateTimer computes elapsed time as now - startTime +
     * pausedOffset.
     */
    var startTime: Long = 0L
    var pausedOffset: Long = 0L

    /**
     * Each when on this value throws for anything other than 1, 2 or 3.
     */
    var play = 1 // 1 stop | 2 play | 3 pause
    /**
     * -1 means no step has been played since the last stop or fresh start.
     */
    var lastPlayedStep = -1

    /**
     * A new thread and handler are created on every restartLoopThread call, and both are nulled on
     * stop.
     */
    var loopThread: HandlerThread? = null
    var loopHandler: Handler? = null

    var soundPool: SoundPool? = null
    var soundStreamId: Int = 0

    var tempo = 120
    var swing = 90

    /**
     * scrollToPlayhead only follows playback when autoScroll is on and userScrolling is off,
     * unless it is forced.
     */
    var autoScroll = true
    var userScrolling = false

    /**
     * Holds every track, disabled ones included; the grid only gets the active ones through
     * enabledTracks.
     */
    val tracks = arrayListOf<SequencerTrack>()

    val mainHandler = Handler(Looper.getMainLooper())
    var scrollAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sequencer)

        // The pro flag decides whether a banner is loaded and which toolbar icons are shown.
        val isPro = AdsInstance.provider
            .get(this)
            .isPro()

        if (!isPro) {
            val adRoot = findViewById<View>(R.id.adRoot)
            // Posted so that adRoot has a measured width, because loadBannerAd returns without
            // doing anything while the width is 0.
            adRoot.post {
                // Banner
                loadBannerAd(
                    adRoot,
                    this,
                )
            }
        }

        loopId = intent.getStringExtra("loop_id")
        // getIntExtra returns 4 when the extra is absent, so these two fields are non-null from
        // here on.
        loopBeats = intent.getIntExtra("loop_beats", 4)
        loopSteps = intent.getIntExtra("loop_steps", 4)
        presetName = intent.getStringExtra("preset_name")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        attachToolbar(toolbar)
        actionBarCompat()?.setHomeAsUpEnabled(false)
        actionBarCompat()?.applyDisplay()

        findViewById<View>(R.id.bt_help).visibility = View.GONE

        // bt_help was hidden just above; it becomes visible only for non-pro users who have 4 or
        // more saved sequences.
        if (isPro) {
            findViewById<View>(R.id.nowPlayingIcon).visibility = View.GONE
        } else {
            findViewById<View>(R.id.bt_help).visibility =
                if (SafContainer.listSaved(this).size >= 4) View.VISIBLE else View.GONE
        }

        val side =
            AdsInstance.provider
                .get(this)
                .safeInset()
        // With a positive side inset, the toolbar and scrollbar row are padded by the inset on
        // both sides; otherwise fixed 16dp paddings are used.
        if (side > 0) {
            toolbar.setPadding(side, 0, side, 0)
            findViewById<View>(R.id.view_scrollbars).setPadding(side, 0, side, 0)
            findViewById<View>(R.id.instrument_list).setPadding(unnamed.NumberFormats.dp(4) + side, 0, 0, 0)
            findViewById<View>(R.id.contentPanel).setPadding(0, 0, unnamed.NumberFormats.dp(4), 0)
        } else {
            toolbar.setPadding(side, 0, unnamed.NumberFormats.dp(16), 0)
            findViewById<View>(R.id.view_scrollbars).setPadding(unnamed.NumberFormats.dp(16), 0, unnamed.NumberFormats.dp(16), 0)
            findViewById<View>(R.id.instrument_list).setPadding(unnamed.NumberFormats.dp(16), 0, 0, 0)
            findViewById<View>(R.id.contentPanel).setPadding(0, 0, unnamed.NumberFormats.dp(4), 0)
        }

        hScroll = findViewById(R.id.hScrollView)
        vScroll = findViewById(R.id.vScrollView)

        hScroll.setOnTouchListener(ScrollTouchListener(1, this))

        playHead = findViewById(R.id.playhead_view)
        // Stays hidden until playback shows it.
        playHead.visibility = View.GONE

        timerText = findViewById(R.id.bpmTextView)

        instrumentRecycler = findViewById(R.id.instrument_list)

        //  Grid
        val contentPanel = findViewById<LinearLayout>(R.id.contentPanel)

        // Header customizado
        headerCanvas = findViewById(R.id.step_header)

        // The result is null when there is no loop_id extra. Otherwise the saved file is tried
        // first, and if it is missing or gives null, the preset with the same id is loaded.
        val sequencer =
            loopId?.let { id ->
                val file = File(
                    File(
                        filesDir,
                        "sequencers"
                    ),
                    id
                )
                val fromFile = if (file.exists()) SafContainer.readSequence(file) else null

                fromFile ?: run {
                    loopId = null
                    SafContainer.loadPreset(this, id)
                }
            }

        // Precedence is the loaded sequence value, then the intent extra, then 4.
        beats = sequencer?.beats() ?: loopBeats ?: 4
        subdivisions = sequencer?.steps() ?: loopSteps ?: 4
        sequencerTitle = sequencer?.title()
        sequencerTimestamp = sequencer?.timestamp()

        tempo = sequencer?.tempo() ?: 120
        swing = sequencer?.swing() ?: 90

// ----------------- DEFINE TITLE -----------------
        findViewById<Toolbar>(
            R.id.toolbar,
        ).title =
            (
                sequencer
                    ?.title()
                    ?.takeIf { !it.isBlank() }
                    ?: presetName
                    ?: findViewById<Toolbar>(
                        R.id.toolbar,
                    ).title
            )

        // The computed count is capped by maxColumns. For a non-pro user with 4×4 the cap is 16 ×
        // 4 + 2 = 66, so 18 stays 18.
        defaultColumns = (subdivisions * beats) + 2
        columns = defaultColumns

        if (columns > maxColumns()) columns = maxColumns()

        tracks.clear()
        // This pad count is used only by the fallback branch, where tracks at or beyond this index
        // start disabled; it is 12 when no main activity or kit is available.
        val instruments = mainActivity?.drumKit?.pads?.size ?: 12

        if (sequencer != null) {
            // Carrega a sequência salva
            columns = sequencer.columns()
            if (columns > maxColumns()) columns = maxColumns()

            for (i in sequencer.instruments().indices) {
                val name = sequencer.instruments()[i]
                // Busca vetor existente ou cria novo
                val steps =
                    CollectionUtils
                        .getOrNull(i, sequencer.matrix())
                        ?.let { ArrayList(it) }
                        ?: ArrayList(
                            List(columns) {
                                false
                            },
                        )

                // Ajusta tamanho de colunas
                if (steps.size < columns) {
                    repeat(columns - steps.size) { steps.add(false) }
                } else if (steps.size > columns) {
                    steps.subList(columns, steps.size).clear()
                }

                // Missing enabled and color entries default to true, and a missing config defaults
                // to a new KitConfig.
                val enabled = CollectionUtils.getOrNull(i, sequencer.enabledList()) ?: true
                val color = sequencer.activeList()?.let {
                    CollectionUtils.getOrNull(i, it)
                } ?: true
                val config = CollectionUtils.getOrNull(i, sequencer.configs()) ?: KitConfig()
                tracks += SequencerTrack(name, enabled, color, config, steps)
            }
        } else {
            // FALLBACK
            val sampleNames = createDefaultTracks()

            sampleNames.forEachIndexed { i, name ->
                val initiableInstrument = i < instruments
                val steps = ArrayList<Boolean>(columns).apply { repeat(columns) { add(false) } }
                tracks += SequencerTrack(name, initiableInstrument, initiableInstrument, KitConfig(), steps)
            }
        }

        // The header draws columns - 2 step cells and is told how many steps one loop of beats ×
        // subdivisions spans.
        headerCanvas.setCols(columns - 2)
        headerCanvas.setStepsPerMeasure(subdivisions * beats)

        // Adapter + Touch Helper
        instrumentAdapter =
            TrackFilterAdapter(
                SequencerCallback(this, 0),
                TrackCallback(this, 0),
                TrackCallback(this, 1),
            )

        instrumentRecycler.layoutManager = LinearLayoutManager(this)
        instrumentRecycler.adapter = instrumentAdapter
        val dragHelper =
            ItemDragHelper(
                ItemMoveCallback(
                    SequencerCallback(this, 1),
                    TrackMoveCallback(this, 0),
                ),
            )

        dragHelper
            .attach(instrumentRecycler)

        //    ----------------------------- M A T R I X -----------------------------
        with(findViewById<SequencerGridView>(R.id.gridLayout)) {
            // A new outer list is built, but each row is the track's own steps list, so cells
            // toggled in the grid and the track rows are the same objects.
            val activeInstruments = enabledTracks()

            stepsPerMeasure = subdivisions

            rows = activeInstruments.size

            cols = columns

            matrix =
                ArrayList(
                    activeInstruments.map { instrument ->

                        instrument.steps // Mapeia cada instrumento para sua linha de boleanos
                    },
                )

            setOnToggleStep(
                GridToggleCallback(
                    1,
                    this@SequencerActivity,
                    this,
                ),
            )

            requestLayout()
            invalidate()
        }

        // Each button gets the same listener type, told apart by its integer code; what each code
        // does is decided inside SequencerClickListener.
        findViewById<ImageButton>(R.id.btPlay)
            .setOnClickListener(SequencerClickListener(this, 3))
        findViewById<ImageButton>(R.id.btStop).setOnClickListener(SequencerClickListener(this, 4))

        findViewById<ImageButton>(
            R.id.btClear,
        ).setOnClickListener(SequencerClickListener(this, 5))

        findViewById<ImageButton>(R.id.btInitNoSave)
            .setOnClickListener(SequencerClickListener(this, 6))

        findViewById<ImageButton>(R.id.btAutoScroll).apply {
            isSelected = autoScroll
            setOnClickListener(SequencerClickListener(this@SequencerActivity, 7))
        }

        // Zoom logic
        val zoomOutView = findViewById<TextView>(R.id.zoomOut)
        val zoomInView = findViewById<TextView>(R.id.zoomIn)
        val zoomMinusView = findViewById<ImageView>(R.id.zoomMinus)

        // HIDDEN
        zoomMinusView.visibility = View.GONE

        val zoomPlusView = findViewById<ImageView>(R.id.zoomPlus)
        val zoomSeekBar = findViewById<ImageView>(R.id.zoomSeekBar)

        zoomSeekBar.visibility = View.GONE

        val isProZoom =
            AdsInstance.provider
                .get(this)
                .isPro()

        zoomOutView.setOnClickListener(
            ZoomIncreaseClickListener(
                this,
                zoomOutView,
                isProZoom,
                zoomMinusView,
                zoomSeekBar,
                zoomInView,
                zoomPlusView,
            ),
        )

        zoomInView.setOnClickListener(
            ZoomDecreaseClickListener(
                this,
                zoomMinusView,
                zoomSeekBar,
                zoomInView,
                zoomOutView,
                zoomPlusView,
            ),
        )

        zoomPlusView.setOnClickListener(
            ZoomIncreaseClickListener(
                this,
                zoomPlusView,
                isProZoom,
                zoomMinusView,
                zoomSeekBar,
                zoomInView,
                zoomOutView,
            ),
        )

        // Sets the initial enabled state of the zoom controls. Note the mapping: zoomInView goes
        // to the zoomIn parameter, zoomOutView to zoomOut, and zoomPlusView to zoomSeek.
        updateZoomButtons(
            this,
            zoomInView,
            zoomOutView,
            zoomPlusView,
        )

        findViewById<TextView>(
            R.id.voltage_number,
        ).text = tempo.toString()

        findViewById<LinearLayout>(R.id.bt_tempo).setOnClickListener(SequencerClickListener(this, 2))

        // Scroll Y synchronization with fast scroller
        val fastScrollView = findViewById<FastScrollView>(R.id.vScrollView)
        // Posted so that it runs after layout, when the scroll view has its size.
        fastScrollView.post(SequencerRunnable(this, 0))

        fastScrollView.setOnFastScrollListener(
            DelegatingHandler(
                22,
                this,
            ),
        )

        findViewById<FrameLayout>(
            R.id.bt_load,
        ).setOnClickListener(
            SequencerClickListener(
                this,
                0,
            ),
        )
        findViewById<FrameLayout>(R.id.bt_settings).setOnClickListener(
            SequencerClickListener(
                this,
                1,
            ),
        )

        // Carrega os sons dos instrumentos em segundo plano
        val instrumentsToLoad = sequencer?.instruments() ?: createDefaultTracks()
        CoroutineScope(Dispatchers.IO).launch(
            block = SoundPreloadTask(instrumentsToLoad, null, 9) as suspend CoroutineScope.() -> Unit,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped first, so the loop thread is gone before the handlers and adapter
        // are cleared.
        stopPlayback()
        // The null token removes every pending callback on the main handler, including the UI
        // tick.
        mainHandler.removeCallbacksAndMessages(null)

        // DETACH ADAPTERS
        instrumentRecycler.adapter = null


        // RELEASE players
        if (mainActivity != null) {
            // Each pooled player gets loadedId -1 before the shared pool is emptied; this runs
            // only while mainActivity is set.
            val pool = SoundManager.players

            for (player in pool.values) {
                (player as OboePlayer).loadedId = -1
            }

            pool.clear()
        }

        Log.e("XXX", "BANNER - onDestroy")
        // The key must match the one used in loadBannerAd, onPause and onResume.
        val banner = BannerAdCache.banners.remove("sequencer_bottom") as CachedBanner?
        banner?.adView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        BannerAdCache.pauseBanner("sequencer_bottom")
    }

    override fun onResume() {
        super.onResume()
        BannerAdCache.resumeBanner("sequencer_bottom")
    }

    /**
     * Pro users get 512 step columns. Others get four loops' worth of steps; for example, 4×4
     * gives 64 + 2 = 66.
     */
    fun maxColumns(): Int {
        val pro =
            AdsInstance.provider
                .get(this)
                .isPro()

        return (if (pro) 512 else beats * subdivisions * 4) + 2
    }

    /**
     * Returns a new list of the active tracks, in their order in `tracks`.
     */
    fun enabledTracks(): ArrayList<SequencerTrack> = ArrayList(tracks.filter { it.active })

    // Recarrega grid e header
    fun refreshGrid(useUpdate: Boolean) {
        // When useUpdate is true the adapter is not notified, and only the header and grid are
        // rebuilt; `cols` is left to updateGridColumns.
        if (!useUpdate) {
            instrumentAdapter.notifyDataSetChanged()
        }
        headerCanvas.setCols(columns - 2)
        headerCanvas.setStepsPerMeasure(subdivisions * beats)
        headerCanvas.invalidate()

        with(findViewById<SequencerGridView>(R.id.gridLayout)) {
            // rows and matrix are rebuilt from the enabled tracks, so they reflect reordering or
            // toggling done through the adapter.
            rows = enabledTracks().size
            // GET ACTUAL STEPS
            matrix = ArrayList(enabledTracks().map { it.steps })
            requestLayout()
            invalidate()
        }

        playHead.visibility = View.INVISIBLE
    }

    /**
     * Resizes every track row, disabled ones too, to the current `columns`, then pushes the new
     * width to the header and grid.
     */
    fun updateGridColumns() {
        val total = columns // colunas totais
        val regularCols = total - 2

        tracks.forEach { instrument ->
            val track = instrument.steps
            val oldSize = track.size

            if (oldSize < total) {
                // expands mantendo as células antigas (true/false nos índices 0..oldSize-1)
                val add = total - oldSize
                // Existing cells keep their values, and the new cells start as false.
                repeat(add) { track.add(false) }
            }

            if (oldSize > total) {
                track.subList(total, track.size).clear()
            }

            // Desmarca as colunas além das regulares
            if (regularCols >= 0) {
                for (i in regularCols until track.size) {
                    if (track[i]) {
                        track[i] = false
                    }
                }
            }
        }

        // Atualiza canvas do cabeçalho
        headerCanvas.setCols(columns - 2)
        headerCanvas.setStepsPerMeasure(subdivisions * beats)

        // Atualiza o GRID
        with(findViewById<SequencerGridView>(R.id.gridLayout)) {
            // A relayout is requested only when the width actually changes; otherwise a redraw is
            // enough.
            if (cols != total) {
                cols = total
                requestLayout() // garante passar novamente no onMeasure com o novo cols
            }
            invalidate()
        }
    }

    // Recria a thread do loop e agenda o primeiro passo
    fun restartLoopThread() {
        // Pending steps are dropped and the old thread is quit before a new one is made, so two
        // loops never post steps at the same time.
        loopHandler?.removeCallbacksAndMessages(null)
        loopThread?.quitSafely()
        loopThread = null
        loopHandler = null

        val thread = HandlerThread("lumo-loop-thread")
        thread.start()
        loopThread = thread
        loopHandler = Handler(loopThread!!.looper)

        // duração de um passo em ms
        var duration = (60_000.0f / tempo / subdivisions).toLong()
        if (duration < 1L) duration = 1L

        val settings = JsonParser.getInstance()
        // The first step task is posted on the new loop thread with this duration and the current
        // settings.
        loopHandler?.post(ActionSuspendLambda(this, duration, settings))
    }

    // Controla o start da reprodução
    fun startPlayback() {
        // Calling this while already playing does nothing.
        if (play == 2) return

        val now = SystemClock.uptimeMillis()
        when (play) {
            // Coming from stop, timing and step position are reset. Coming from pause,
            // pausedOffset is kept and only startTime moves to now.
            1 -> {
                lastPlayedStep = -1
                pausedOffset = 0L
                startTime = now
            }

            3 -> {
                // retomando: recomeça relativo ao offset pausado
                startTime = now
            }

            2 -> {
            }

            else -> throw NoWhenBranchMatchedException()
        }

        play = 2
        // play is set to 2 before this block, so an exception caught here leaves the state at
        // playing without a tick or loop thread.
        try {
            tickRunnable =
                UiTickRunnable(
                    15,
                    this@SequencerActivity,
                ).apply {
                    mainHandler.post(this@apply)
                }
            restartLoopThread()
        } catch (e: Exception) {
        }
    }

    /**
     * Besides the Stop button path, this also runs from onDestroy. It resets all timing, ends the
     * loop thread and UI tick, and resets the timer text and play icon.
     */
    fun stopPlayback() {
        play = 1
        pausedOffset = 0L
        lastPlayedStep = -1

        startTime = SystemClock.uptimeMillis()

        loopHandler?.removeCallbacksAndMessages(null)
        loopThread?.quitSafely()
        loopThread = null
        loopHandler = null
        tickRunnable?.let { mainHandler.removeCallbacks(it) }
        timerText.text = "0:00:00"
        playHead.visibility = View.GONE
        updatePlayButtonIcon()
    }

    // Move o indicador, o cabeçalho e o divisor conforme o deslocamento vertical
    fun syncVerticalOffset(offset: Int) {
        if (play == 2) {
            playHead.visibility = View.INVISIBLE
        }
        val indicator = findViewById<View>(R.id.scrollIndicator)
        val header: View = headerCanvas
        val divider = findViewById<View>(R.id.headerDivider)
        val center = vScroll.height / 2f
        val shift = offset.toFloat()
        indicator.translationY = center + shift - indicator.height / 2f - indicator.top
        header.translationY = shift
        divider.translationY = shift
    }

    // Atualiza o texto do tempo decorrido (min:seg:centésimos)
    fun updateTimer() {
        val now = SystemClock.uptimeMillis()
        val steps = columns - 2
        if (steps <= 0) {
            timerText.text = "0:00:00"
            return
        }
        // For example, 16 steps at 120 bpm with 4 subdivisions gives 16 × 125 = 2000 ms.
        val loopLength = (steps * (60_000.0f / (tempo * subdivisions))).toLong()
        val elapsed = now - startTime + pausedOffset
        // For example, 2345 ms elapsed in non-continuous mode becomes 345 ms, which is 34
        // hundredths and shows as 0:00:34.
        val centis = ((if (!JsonParser.getInstance().continuous) elapsed % loopLength else elapsed) / 10L).toInt()
        val minutes = centis / 6000
        val seconds = centis / 100 % 60
        val hundredths = centis % 100
        timerText.text = String.format("%d:%02d:%02d", minutes, seconds, hundredths)
    }

    fun updatePlayButtonIcon() {
        val bt = findViewById<ImageButton>(R.id.btPlay)
        // Stop and pause both show the play arrow; only the playing state shows pause.
        when (play) {
            1 -> bt.setImageResource(R.drawable.svg_play_arrow_36px)

            3 -> bt.setImageResource(R.drawable.svg_play_arrow_36px)

            2 -> bt.setImageResource(R.drawable.svg_pause_36px)

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Scrolls horizontally so the given step sits about in the middle of the view, animating
     * linearly over `duration` ms.
     */
    fun scrollToPlayhead(
        duration: Long,
        step: Int,
        force: Boolean,
    ) {
        try {
            if (!force && !(autoScroll && !userScrolling)) return
            val scrollChild = hScroll.getChildAt(0) ?: return
            // Returns when there is no content or before the scroll view has a width.
            val scrollViewWidth = hScroll.width.takeIf { it > 0 } ?: return
            val maxScroll = (scrollChild.width - scrollViewWidth).coerceAtLeast(0)

            // The step's x position comes from the header's cell width and right padding, plus
            // three 32dp offsets. One more 32dp is added below, then half the view width is
            // subtracted, and the result is clamped to 0..maxScroll.
            val cell = headerCanvas.run { step * cellW + rightPadW }
            val targetX = cell + headerCanvas.dp(32) * 3
            val targetScrollX =
                (headerCanvas.dp(32) + targetX - scrollViewWidth / 2).coerceIn(
                    0,
                    maxScroll,
                )

            // Moves of 1px or less are skipped. Otherwise a running animation is cancelled first,
            // so only one animation drives scrollX.
            if (abs(hScroll.scrollX - targetScrollX) > 1) {
                scrollAnimator?.cancel()
                scrollAnimator =
                    ValueAnimator.ofInt(hScroll.scrollX, targetScrollX).apply {
                        this.duration =
                            max(
                                1L,
                                duration,
                            )
                        interpolator = LinearInterpolator()
                        addUpdateListener {
                            hScroll.scrollTo(
                                it.animatedValue as Int,
                                0,
                            )
                        }
                        start()
                    }
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Shared across instances; createDefaultTracks, onCreate and onDestroy return empty,
         * default or skip their work while this is null.
         */
        @JvmField
        var mainActivity: MainActivity? = null

        @JvmStatic
        fun loadBannerAd(
            view: View,
            activity: SequencerActivity,
        ) {
            // Returns until the view has been laid out with a positive width.
            val width = view.width
            if (width <= 0) return

            var availableWidth: Int
            // On API 30 and above, the usable width is the window width minus the side insets of
            // the system bars and display cutout. Earlier versions use the full display width in
            // pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = activity.windowManager.currentWindowMetrics
                val insets =
                    metrics.windowInsets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
                val bounds = metrics.bounds
                availableWidth = bounds.width() - insets.left - insets.right
                if (availableWidth < 0) availableWidth = 0
            } else {
                availableWidth = activity.resources.displayMetrics.widthPixels
            }

            // The adaptive size is asked for in dp, from the smaller of the view width and the
            // usable width. For example, 1080 px at density 2.75 gives 392 dp.
            val adSize =
                AdSize.getLargeAnchoredAdaptiveBannerAdSize(
                    activity,
                    (min(width, availableWidth) / activity.resources.displayMetrics.density).toInt(),
                )
            activity.bannerAdSize = adSize

            Log.e(
                "xxx",
                "banner sequencer minimun size: $adSize | dp=${adSize.width}x${activity.bannerAdSize?.height}" +
                    " | px=${activity.bannerAdSize?.getWidthInPixels(activity)}x${activity.bannerAdSize?.getHeightInPixels(activity)}",
            )

            BannerAdCache.loadBanner(
                activity,
                activity.findViewById<LinearLayout>(R.id.adRoot),
                activity.getString(R.string.admob_banner_sequencer),
                activity.bannerAdSize!!,
                BannerCallback(0),
                SequencerCallback(activity, 3),
                "sequencer_bottom",
            )
        }

        @JvmStatic
        fun formatPan(pan: Int): String =
            when {
                pan == 0 -> "PAN: C"
                pan < 0 -> "PAN: L${-pan}"
                else -> "PAN: R$pan"
            }

        @JvmStatic
        fun updateZoomButtons(
            activity: SequencerActivity,
            zoomIn: TextView,
            zoomOut: TextView,
            zoomSeek: ImageView,
        ) {
            // One zoom step is one loop of beats × subdivisions columns, and at least 1.
            val current = (activity.beats * activity.subdivisions).coerceAtLeast(1)
            // With 4×4 and defaultColumns 18, at 18 columns 18 - 16 = 2 < 18, so zoomIn is
            // disabled; at 34, 34 - 16 = 18 and it is enabled. The upper limit 514 is the pro cap
            // of 512 plus 2.
            val canZoomOut = (activity.columns - current) >= activity.defaultColumns
            val canZoomIn = (activity.columns + current) <= 514
            setEnabledWithAlpha(zoomIn, canZoomOut)
            setEnabledWithAlpha(zoomOut, canZoomIn)
            setEnabledWithAlpha(zoomSeek, canZoomIn)
        }

        @JvmStatic
        fun setEnabledWithAlpha(
            view: View,
            enabled: Boolean,
        ) {
            view.isEnabled = enabled
            // Disabled views keep a background alpha of 51 out of 255, about 20%.
            view.background.alpha = if (enabled) 255 else 51
        }

        @JvmStatic
        fun createDefaultTracks(): List<SequencerInstrument> {
            // Returns an empty list when there is no main activity, or when the stored kit id
            // matches no kit.
            val activity = mainActivity ?: return emptyList()
            val list = ArrayList<SequencerInstrument>()
            val kitsManager = KitsManager.cache.getInstance(activity)

            // The preferences singleton is created here if needed, reading the shared preferences
            // named after the package.
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs(5, false)
                AppPrefs.instance!!.packageName = activity.packageName
                AppPrefs.instance!!.preferences = activity.getSharedPreferences(AppPrefs.instance!!.packageName, Context.MODE_PRIVATE)
            }
            val kitConfig = kitsManager.findKit(AppPrefs.instance!!.kitId)

            if (kitConfig != null) {
                val kitId = kitConfig.id
                val kitFolder = kitConfig.folder
                // A kit's own folder is used only when it is set and the kit type is 1; otherwise
                // assets come from kit<id>/padN.mp3.
                val useFolder = kitFolder != null && kitConfig.type == 1
                val pads = activity.drumKit.pads

                val padOrder =
                    listOf(
                        PadSoundType.CONGA_CENTER,
                        PadSoundType.CONGA_LEFT,
                        PadSoundType.CONGA_RIGHT,
                        PadSoundType.BONGO_LEFT,
                        PadSoundType.BONGO_RIGHT,
                        PadSoundType.TIMBALE_LEFT,
                        PadSoundType.TIMBALE_RIGHT,
                        PadSoundType.CRASH_LEFT,
                        PadSoundType.CRASH_RIGHT,
                        PadSoundType.BLOCK,
                        PadSoundType.COWBELL,
                        PadSoundType.TAMBOURINE,
                    )

                // Pads are keyed by sound type; if two pads share a code, the last one wins.
                val padMap = pads.associateBy { PadSoundType.fromCode(it.code) }

                for (soundType in padOrder) {
                    // Tracks follow the fixed order above, and sound types with no pad in this kit
                    // are skipped.
                    val pad = padMap[soundType] ?: continue
                    // For example, CONGA_CENTER gives "CONGA". For any kit id other than 0, the
                    // name is replaced with "pad " plus the pad number.
                    var name = soundType.name.substringBefore('_')
                    val padName = "pad${PadSoundType.fromCode(pad.code).number}"
                    val assetPath =
                        if (useFolder) "$kitFolder/$padName.mp3" else "kit$kitId/$padName.mp3"
                    val number = PadSoundType.fromCode(pad.code).number
                    if (kitId != 0) name = "pad ${PadSoundType.fromCode(pad.code).number}"
                    list.add(SequencerInstrument(name, null, number, assetPath))
                }
            }
            return list
        }
    }
}
