/*
 * Turns a touch-down on the board into playing one drum pad. Depending on the stored touch mode,
 * it either plays the enabled pad whose centre is nearest the touch, or tests fixed fractional
 * regions of the board in order and plays the cell bound to the first match, falling back to the
 * primary cell. The shared AppPrefs singleton is created on first use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;

public final class MapTouchHandler extends Track {
    public final Context context;
    public final OverlayLayout board;

    /**
     * The first argument to Track is always 0.0f; the other three floats and the sprite sheet pass
     * straight through.
     */
    public MapTouchHandler(OverlayLayout overlayLayoutVar, float f, float f2, float f3, SpriteSheet spriteSheet, Context context) {
        super(0.0f, f, f2, f3, spriteSheet);
        this.board = overlayLayoutVar;
        this.context = context;
    }

    @Override
    public final boolean onTouch(TouchEvent motionEvent, float f, float f2) {
        // Only down events are handled; anything else returns false, so the touch is not consumed.
        if (!motionEvent.isDown()) {
            return false;
        }
        Point point = new Point((int) f, (int) f2);
        // The first touch creates the shared preferences holder, backed by shared preferences
        // named after the app package, opened with mode 0.
        if (AppPrefs.instance == null) {
            AppPrefs.instance = new AppPrefs(5, false);
            Context context = this.context;
            AppPrefs.instance.name = context.getPackageName();
            AppPrefs appPrefs = AppPrefs.instance;
            appPrefs.getClass();
            AppPrefs appPrefs2 = AppPrefs.instance;
            Object obj = appPrefs2.name;
            appPrefs2.getClass();
            appPrefs.preferences = context.getSharedPreferences((String) obj, 0);
        }
        AppPrefs appPrefs3 = AppPrefs.instance;
        appPrefs3.getClass();
        // Any non-zero touch mode selects the nearest-pad path.
        if (appPrefs3.getTouchMode() != 0) {
            // Play the enabled pad whose centre is nearest to the touch point.
            OverlayLayout overlayLayoutVar = this.board;
            overlayLayoutVar.getClass();
            int touchX = point.x;
            int touchY = point.y;
            ArrayList arrayList = overlayLayoutVar.cells;
            int size = arrayList.size();
            int i3 = 0;
            double nearestDistance = Double.MAX_VALUE;
            DrumPad drumPad = null;
            while (i3 < size) {
                DrumPad drumPad2 = (DrumPad) arrayList.get(i3);
                i3++;
                PadSprite padSprite = drumPad2.sprite;
                float centerX = (padSprite.width / 2.0f) + padSprite.left;
                float centerY = (padSprite.height / 2.0f) + padSprite.top;
                float dx = centerX - touchX;
                float dy = centerY - touchY;
                // Squared distance is enough for comparison: a centre of (100, 100) and a touch at
                // (103, 104) give 9 + 16 = 25.
                double distance = dy * dy + dx * dx;
                // A pad must be flagged and have a sound type whose code is non-zero; if none
                // qualifies, nothing plays but the touch is still consumed.
                if (distance < nearestDistance && drumPad2.flagged && PadSoundType.fromId(drumPad2.soundId).code != 0) {
                    drumPad = drumPad2;
                    nearestDistance = distance;
                }
            }
            if (drumPad != null) {
                drumPad.playWithVelocity(null);
            }
            return true;
        }
        // Regions are tried in this order and only the first match plays; a point in none of them
        // plays the primary cell.
        OverlayLayout overlayLayoutVar2 = this.board;
        if (overlayLayoutVar2.containsPoint(point, 0.0f, 0.0f, 0.3333f, 0.5f)) {
            overlayLayoutVar2.octonaryCell.playWithVelocity(null);
        } else {
            OverlayLayout overlayLayoutVar3 = this.board;
            if (overlayLayoutVar3.containsPoint(point, 0.3333f, 0.0f, 0.3333f, 0.5f)) {
                overlayLayoutVar3.undenaryCell.playWithVelocity(null);
            } else {
                OverlayLayout overlayLayoutVar4 = this.board;
                if (overlayLayoutVar4.containsPoint(point, 0.6666f, 0.0f, 0.3333f, 0.5f)) {
                    overlayLayoutVar4.novenaryCell.playWithVelocity(null);
                } else {
                    OverlayLayout overlayLayoutVar5 = this.board;
                    if (overlayLayoutVar5.containsPoint(point, 0.0f, 0.5f, 0.1f, 1.0f)) {
                        overlayLayoutVar5.quaternaryCell.playWithVelocity(null);
                    } else {
                        OverlayLayout overlayLayoutVar6 = this.board;
                        if (overlayLayoutVar6.containsPoint(point, 0.6666f, 0.5f, 1.0f, 1.0f)) {
                            overlayLayoutVar6.quinaryCell.playWithVelocity(null);
                        } else {
                            overlayLayoutVar6.primaryCell.playWithVelocity(null);
                        }
                    }
                }
            }
        }
        return true;
    }
}
