/*
 * Loads the scene images from gfx/ into one atlas of 512-pixel cells, 8 columns by 4 rows, and
 * gives each image the next free cell in load order. The countdown image goes into the cell after
 * the last single image, as a tiled region whose frame grid comes from the image source's cell
 * counts. The asset base path must be set before the first load, and every image must be added
 * before the atlas is handed to the engine's texture manager. The getters then hand the finished
 * regions to the scene.
 */
package br.com.dalvelio.realpercussion;

import android.content.Context;

import atlas.BitmapAtlas;
import engine.Engine;
import filtering.TextureSettings;
import helpers.EngineHelpers;
import imagesource.AssetImageSource;
import region.TiledRegion;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The images of the scene (assets gfx/), placed in one atlas of 512-pixel cells that the engine
 * loads.
 */
public class TextureRegions {

    /**
     * Images sit at multiples of 512. An image wider or taller than this would spill into the next
     * cell.
     */
    private static final int CELL = 512;
    /**
     * Cell n lies at column n % 8 and row n / 8. For example, cell 10 is at x = 2 × 512 = 1024 and
     * y = 1 × 512 = 512.
     */
    private static final int COLUMNS = 8;

    /**
     * The atlas is 4096 by 2048, which makes 32 cells. The 27 single images fill cells 0 to 26 and
     * the countdown takes cell 27, so 4 cells remain free.
     */
    private final BitmapAtlas atlas = new BitmapAtlas(COLUMNS * CELL, 4 * CELL, TextureSettings.DEFAULT);
    private final Context context;
    /**
     * The index of the next free cell. load advances it after each image.
     */
    private int cell;

    private final TextureRegion cabecalho, logo, botaoConfig, botaoPlay, botaoStop, botaoRecordAtivo,
            botaoRecordInativo, botaoYoutube, fundo, congam, congal, congar, timbaleLeft, timbaleRight,
            bongoLeft, bongoRight, crashLeft, crashRight, block, cowbell, tambourine, start, listen, skip,
            lessonProgressBar, lessonProgressHead, balao;
    private final TiledTextureRegion countdown;

    public TextureRegions(Context context, Engine engine) {
        this.context = context;
        atlas.prepare();
        // This must come before the first load. The countdown path below also reads assetBasePath
        // directly.
        EngineHelpers.setAssetBasePath("gfx/");
        cabecalho = load("header.png");
        logo = load("logo.png");
        botaoConfig = load("bt_config.png");
        botaoPlay = load("bt_play.png");
        botaoStop = load("bt_stop.png");
        botaoRecordAtivo = load("bt_record.png");
        botaoRecordInativo = load("bt_record_off.png");
        botaoYoutube = load("bt_how_to_play.png");
        fundo = load("fundo.png");
        congam = load("congam.png");
        congal = load("congal.png");
        congar = load("congar.png");
        timbaleLeft = load("timbale_left.png");
        timbaleRight = load("timbale_right.png");
        bongoLeft = load("bongo_left.png");
        bongoRight = load("bongo_right.png");
        crashLeft = load("crash_left.png");
        crashRight = load("crash_right.png");
        block = load("block.png");
        cowbell = load("cowbell.png");
        tambourine = load("tambourine.png");
        start = load("start.png");
        listen = load("listen.png");
        skip = load("bt_skip.png");
        lessonProgressBar = load("lesson_progress_bar.png");
        lessonProgressHead = load("lesson_progress_head.png");
        balao = load("balao.png");
        // The countdown's frames are the 2x2 cells of its image.
        AssetImageSource countdownImage = new AssetImageSource(context, EngineHelpers.assetBasePath + "loop_countdown.png");
        // The frame grid uses the image source's own cell counts, so the number of frames follows
        // the picture file and not a fixed count.
        countdown = new TiledRegion(atlas, countdownImage.widthCellCount, countdownImage.heightCellCount);
        // After 27 loads, cell is 27, so the countdown is placed at column 3, row 3, which is
        // (1536, 1536). The counter is not advanced here because no image follows.
        atlas.addSource(countdownImage, (cell % COLUMNS) * CELL, (cell / COLUMNS) * CELL);
        // The atlas is loaded only after every source has been added. A source added after this
        // line would not be in the loaded texture.
        engine.textureManager.load(atlas);
    }

    private TextureRegion load(String name) {
        // The image is placed at the current cell, and only then does the counter move on, so each
        // image gets a distinct cell.
        TextureRegion region = EngineHelpers.createFromAsset(atlas, context, name, (cell % COLUMNS) * CELL, (cell / COLUMNS) * CELL);
        cell++;
        return region;
    }

    public TextureRegion getCabecalho() {
        return cabecalho;
    }

    public TextureRegion getLogo() {
        return logo;
    }

    public TextureRegion getBotaoConfig() {
        return botaoConfig;
    }

    public TextureRegion getBotaoPlay() {
        return botaoPlay;
    }

    public TextureRegion getBotaoStop() {
        return botaoStop;
    }

    public TextureRegion getBotaoRecordAtivo() {
        return botaoRecordAtivo;
    }

    public TextureRegion getBotaoRecordInativo() {
        return botaoRecordInativo;
    }

    public TextureRegion getBotaoYoutube() {
        return botaoYoutube;
    }

    public TextureRegion getFundo() {
        return fundo;
    }

    public TextureRegion getCongam() {
        return congam;
    }

    public TextureRegion getCongal() {
        return congal;
    }

    public TextureRegion getCongar() {
        return congar;
    }

    public TextureRegion getTimbaleLeft() {
        return timbaleLeft;
    }

    public TextureRegion getTimbaleRight() {
        return timbaleRight;
    }

    public TextureRegion getBongoLeft() {
        return bongoLeft;
    }

    public TextureRegion getBongoRight() {
        return bongoRight;
    }

    public TextureRegion getCrashLeft() {
        return crashLeft;
    }

    public TextureRegion getCrashRight() {
        return crashRight;
    }

    public TextureRegion getBlock() {
        return block;
    }

    public TextureRegion getCowbell() {
        return cowbell;
    }

    public TextureRegion getTambourine() {
        return tambourine;
    }

    public TextureRegion getStart() {
        return start;
    }

    public TextureRegion getListen() {
        return listen;
    }

    public TextureRegion getSkip() {
        return skip;
    }

    public TextureRegion getLessonProgressBar() {
        return lessonProgressBar;
    }

    public TextureRegion getLessonProgressHead() {
        return lessonProgressHead;
    }

    public TextureRegion getBalao() {
        return balao;
    }

    public TiledTextureRegion getCountdown() {
        return countdown;
    }
}
