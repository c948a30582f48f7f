/*
 * Lays out twelve drum pads on a panel fitted to the screen. The constructor derives the panel's
 * scaled size and centring offsets from the screen size, a fixed aspect ratio and the padding. It
 * stores them in static DrumPad fields that every pad shares. populateCells must first run with
 * update false to create the pads from saved kit data or defaults; later runs with update true
 * reposition and rescale those same pads. Each pad is also stored in a named field chosen by its
 * sound, and setVisible works only through those fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public final class OverlayLayout {
    /**
     * Fallback fractional (x, y) positions, one pair per pad index, used when saved data lacks
     * that pad or its position keys.
     */
    public final float[][] defaultPositions;
    public final ArrayList cells;

    public MapTouchHandler settings;
    public final float height;
    public final float padding;
    /**
     * Named slots that populateCells fills from each pad's sound. They are never cleared, so a
     * slot stays null or keeps an older pad when no pad maps to it in the latest pass.
     */
    public DrumPad primaryCell;
    public final Clock resources;
    public DrumPad secondaryCell;
    public DrumPad tertiaryCell;
    public DrumPad quaternaryCell;
    public DrumPad quinaryCell;
    public DrumPad senaryCell;
    public DrumPad septenaryCell;
    public DrumPad octonaryCell;
    public DrumPad novenaryCell;
    public DrumPad denaryCell;
    public DrumPad undenaryCell;
    public DrumPad duodenaryCell;
    public final float width;

    public OverlayLayout(float w, float h, float padding, Clock res) {
        this.defaultPositions = new float[][]{
                {0.1234f, 0.4321f},
                {0.5678f, 0.8765f},
                {0.2345f, 0.3456f},
                {0.7890f, 0.0987f},
                {0.4567f, 0.7654f},
                {0.6789f, 0.8901f},
                {0.3210f, 0.6543f},
                {0.9876f, 0.5670f},
                {0.5432f, 0.2345f},
                {0.0987f, 0.8901f},
                {0.7896f, 0.4320f},
                {0.6543f, 0.3210f}
        };
        this.width = w;
        this.height = h;
        this.padding = padding;
        this.cells = new ArrayList();
        // Only the height below the padding is laid out; the padding is added back later as a
        // vertical offset.
        float availableHeight = h - padding;
        this.resources = res;

        // Fit the pad panel to a fixed aspect ratio and centre it on the available area.
        float aspectRatio = 2.064516f;
        float sw = availableHeight * aspectRatio;
        float ratio = w / availableHeight;
        float sh;
        float offY;
        float offX;
        // Example: w 2200 with 900 available gives ratio 2.44, above 2.0645. sw starts at 1858.06,
        // and w passes the 1.08 limit of 2006.71, so sw becomes 2006.71, sh 972, offY 36 and offX
        // -96.65.
        if (ratio > aspectRatio) {
            // wider than the target ratio: stretch the width by 8 % when the screen has room for it
            float limit = 1.08f * sw;
            if (w > limit) {
                sw = limit;
            }
            sh = sw / aspectRatio;
            offY = (sh - availableHeight) / 2f;
            offX = (sw - w) / 2f;
        } else if (!(ratio < aspectRatio)) {
            sw = w;
            offX = 0.0f;
            sh = availableHeight;
            offY = 0.0f;
        } else {
            // narrower than the target ratio: let the width overflow by at most 10 %
            float limit = 1.1f * w;
            if (sw > limit) {
                sw = limit;
            }
            sh = sw / aspectRatio;
            offY = (sh - availableHeight) / 2f;
            offX = (sw - w) / 2f;
        }
        // populateCells reads these statics for every pad, so a second OverlayLayout changes them
        // for all pads. originY receives the horizontal offset, marginY the vertical one and
        // originX the padding.
        DrumPad.densityScaleX = sw;
        DrumPad.originY = offX;
        DrumPad.marginY = offY;
        DrumPad.densityScaleY = sh;
        DrumPad.originX = padding;
    }


    /**
     * Null pads are ignored, and any exception raised while setting visibility is swallowed.
     */
    public static void setCellVisible(DrumPad c, Boolean v) {
        if (c != null) {
            try {
                c.sprite.visible = v;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Populate or layout cells from memory or defaults.
     */
    public final void populateCells(Context context, Boolean update) {
        Clock res = this.resources;
        ArrayList list = this.cells;
        KitsManager kits = KitsManager.cache;
        // Saved entries are matched to pads by index. A null array, or one shorter than twelve,
        // leaves the remaining pads on defaults.
        JsonArrayValue memData = kits.load(context).asArray();

        for (int i = 0; i < 12; i++) {
            float[] defaultPos = new float[]{this.defaultPositions[i][0], this.defaultPositions[i][1]};
            float px = defaultPos[0];
            float py = defaultPos[1];
            // Without saved data, a pad is half the panel wide and high, touchable, with sound 0
            // and animatePad -1.
            float pw = 0.5f;
            float ph = 0.5f;
            int animatePadIndex = -1;
            int soundIndex = 0;
            boolean enabled = true;

            // Each key is applied only if present, so a partial entry overrides just those values.
            if (memData != null && i < memData.items.size()) {
                Value vc = (Value) memData.items.get(i);
                ValueObject wm = vc.asObject();
                MemberMap map = wm.members;
                if (map.containsKey("posX"))
                    px = wm.get("posX").asFloat();
                if (map.containsKey("posY"))
                    py = wm.get("posY").asFloat();
                if (map.containsKey(""))
                    soundIndex = wm.get("").asInt();
                if (map.containsKey("touchable"))
                    enabled = wm.get("touchable").asBoolean();
                if (map.containsKey("animatePad"))
                    animatePadIndex = wm.get("animatePad").asInt();
                if (map.containsKey("width"))
                    pw = wm.get("width").asFloat();
                if (map.containsKey("height"))
                    ph = wm.get("height").asFloat();
            }

            if (update) {
                // Assumes a previous non-update pass filled indexes 0 to 11. This get sits outside
                // the try, so a shorter list throws here.
                DrumPad padView = (DrumPad) list.get(i);
                // Sprite sheets are paired with pads by index, so res.sprites needs at least
                // twelve entries.
                SpriteSheet sheet = (SpriteSheet) ((ArrayList) res.sprites).get(i);
                PadSprite sp = padView.sprite;
                try {
                    padView.soundId = soundIndex;
                    padView.flagged = enabled;
                    padView.padIndex = animatePadIndex;
                    // Fractions scale by the panel size. With densityScaleX 2006.71, px 0.5 gives
                    // 1003.36, and subtracting originY of -96.65 puts the pad at x 1100, the
                    // centre of a 2200-wide screen.
                    float rx = px * DrumPad.densityScaleX;
                    float ry = (py * DrumPad.densityScaleY) + DrumPad.originX;
                    float iscaleX = pw * DrumPad.densityScaleX;
                    float iscaleY = ph * DrumPad.densityScaleY;
                    Bitmap bitmap;
                    synchronized (sheet) {
                        bitmap = sheet.getBitmap();
                    }
                    // Any exception in this block, such as a scaled size that truncates to zero,
                    // skips the rest of this pad's update while the loop continues.
                    padView.image = Bitmap.createScaledBitmap(bitmap, (int) iscaleX, (int) iscaleY, false);
                    sp.setPosition(rx - DrumPad.originY, ry - DrumPad.marginY);
                    sp.setWidth(iscaleX);
                    sp.height = iscaleY;
                    sp.updateBounds();
                    sp.pivotX = iscaleX / 2f;
                    sp.pivotY = iscaleY / 2f;
                    sp.pivotXSet = true;
                    sp.pivotYSet = true;
                } catch (Exception ex) {
                }
            } else {
                // New pads start hidden until setVisible shows them through the named fields.
                DrumPad pad2 = new DrumPad((SpriteSheet) ((ArrayList) res.sprites).get(i), soundIndex, px, py, pw, ph, enabled, animatePadIndex);
                try {
                    pad2.sprite.visible = false;
                } catch (Exception ex2) {
                }
                list.add(i, pad2);
            }

            DrumPad created = (DrumPad) list.get(i);
            // Ordinals 1 to 12 pick a slot, with 2 filling tertiaryCell and 3 secondaryCell.
            // Ordinal 0, or any other value, leaves the pad in no slot, so setVisible never
            // reaches it.
            switch (PadKey.forSound(created.soundId).ordinal()) {
                case 1:
                    this.primaryCell = created;
                    break;
                case 2:
                    this.tertiaryCell = created;
                    break;
                case 3:
                    this.secondaryCell = created;
                    break;
                case 4:
                    this.quaternaryCell = created;
                    break;
                case 5:
                    this.quinaryCell = created;
                    break;
                case 6:
                    this.senaryCell = created;
                    break;
                case 7:
                    this.septenaryCell = created;
                    break;
                case 8:
                    this.octonaryCell = created;
                    break;
                case 9:
                    this.novenaryCell = created;
                    break;
                case 10:
                    this.denaryCell = created;
                    break;
                case 11:
                    this.undenaryCell = created;
                    break;
                case 12:
                    this.duodenaryCell = created;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Test if a point lies within the given region (fractional coords).
     */
    public final boolean containsPoint(Point p, float fx, float fy, float fw, float fh) {
        // Fractions scale by the full width and by the height below the padding, without the panel
        // offsets. With width 2200, height 1000 and padding 100, the arguments (0.5, 0.1, 0.2,
        // 0.2) give Rect(1100, 90, 1540, 270).
        float x = fx * this.width;
        float y = fy * (this.height - this.padding);
        Rect r = new Rect((int) x,
                (int) y,
                (int) (x + fw * this.width),
                (int) (y + fh * (this.height - this.padding))
        );
        // Rect.contains counts the left and top edges but not the right and bottom ones, and an
        // empty rectangle contains nothing.
        return r.contains(p.x, p.y);
    }

    /**
     * Show or hide all drum cells and settings.
     */
    public final void setVisible(Boolean visible) {
        NoteTrackBuffer ps = this.settings;
        if (ps != null) {
            try {
                ps.visible = visible;
            } catch (Exception e) {
            }
        }
        setCellVisible(this.primaryCell, visible);
        setCellVisible(this.tertiaryCell, visible);
        setCellVisible(this.secondaryCell, visible);
        setCellVisible(this.quaternaryCell, visible);
        setCellVisible(this.quinaryCell, visible);
        setCellVisible(this.senaryCell, visible);
        setCellVisible(this.septenaryCell, visible);
        setCellVisible(this.octonaryCell, visible);
        setCellVisible(this.novenaryCell, visible);
        setCellVisible(this.denaryCell, visible);
        setCellVisible(this.undenaryCell, visible);
        setCellVisible(this.duodenaryCell, visible);
    }


}
