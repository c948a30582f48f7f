/*
 * Supplies the Play Games input mapping for a menu and, when kitConfig is set, a percussion pad
 * layout. Actions, groups and the map all use "1.0.0" identifiers, and every action binds keyboard
 * keys only. kitConfig is read each time actions are built, so the kit actions and the pad group
 * appear only if it is non-null when buildMenuActions or onProvideInputMap runs.
 */
package unnamed;

import android.view.KeyEvent;

import com.google.android.libraries.play.games.inputmapping.InputMappingProvider;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputContext;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputControls;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputIdentifier;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;
import com.google.android.libraries.play.games.inputmapping.datamodel.MouseSettings;

import java.util.ArrayList;
import java.util.List;

public final class MenuInputMapping implements InputMappingProvider {
    /**
     * Only compared with null: a non-null value adds the kit menu actions and the percussion
     * group.
     */
    public static keymap.InputCallbacks kitConfig;
    /**
     * Declared before the static block, so INSTANCE already exists when that block calls
     * buildMenuActions.
     */
    public static final MenuInputMapping INSTANCE = new MenuInputMapping();

    static {
        InputContext.create("Menu", InputIdentifier.create("1.0.0", 0L), ListUtils.listOf(createGroup("Menu", 0L, INSTANCE.buildMenuActions())));
    }

    /**
     * Every action gets an empty mouse list and the given id; the ids used in this class are all
     * distinct.
     */
    public static InputAction createAction(MenuInputMapping menuInputMapping, String name, List keycodes, long id) {
        return InputAction.create(name, InputControls.create(keycodes, EmptyImmutableList.INSTANCE), InputIdentifier.create("1.0.0", id), 1);
    }

    public static InputGroup createGroup(String name, long id, List actions) {
        return InputGroup.create(name, actions, InputIdentifier.create("1.0.0", id), 1);
    }

    /**
     * When kitConfig is null, only "Open Menu" on key 1 is returned; otherwise Kits, Play, Record
     * and Remove Ads on keys 2 to 5 are combined with it.
     */
    public final ArrayList buildMenuActions() {
        List menuActions = ListUtils.listOf(createAction(this, "Open Menu", ListUtils.listOf(KeyEvent.KEYCODE_1), 0L));
        List kitActions;
        if (kitConfig != null) {
            kitActions = Throw.asList(new InputAction[]{
                    createAction(INSTANCE, "Kits", ListUtils.listOf(KeyEvent.KEYCODE_2), 22L),
                    createAction(INSTANCE, "Play", ListUtils.listOf(KeyEvent.KEYCODE_3), 1L),
                    createAction(INSTANCE, "Record", ListUtils.listOf(KeyEvent.KEYCODE_4), 2L),
                    createAction(INSTANCE, "Remove Ads", ListUtils.listOf(KeyEvent.KEYCODE_5), 3L)});
        } else {
            kitActions = EmptyImmutableList.INSTANCE;
        }
        return CollectionUtils.plusAll(kitActions, menuActions);
    }

    @Override
    public final InputMap onProvideInputMap() {
        InputGroup group = createGroup("Menu", 0L, buildMenuActions());
        EmptyImmutableList empty = EmptyImmutableList.INSTANCE;
        List list;
        if (kitConfig != null) {
            // Pad 1 has two bindings, B and Space, as separate actions with ids 111 and 123; the
            // other eleven pads have one key each.
            list = ListUtils.listOf(createGroup("Real Percussion", 1L, Throw.asList(new InputAction[]{
                    createAction(INSTANCE, "Play pad 1", ListUtils.listOf(KeyEvent.KEYCODE_B), 111L),
                    createAction(INSTANCE, "Play pad 1", ListUtils.listOf(KeyEvent.KEYCODE_SPACE), 123L),
                    createAction(INSTANCE, "Play pad 2", ListUtils.listOf(KeyEvent.KEYCODE_V), 212L),
                    createAction(INSTANCE, "Play pad 3", ListUtils.listOf(KeyEvent.KEYCODE_D), 813L),
                    createAction(INSTANCE, "Play pad 4", ListUtils.listOf(KeyEvent.KEYCODE_C), 414L),
                    createAction(INSTANCE, "Play pad 5", ListUtils.listOf(KeyEvent.KEYCODE_N), 315L),
                    createAction(INSTANCE, "Play pad 6", ListUtils.listOf(KeyEvent.KEYCODE_X), 616L),
                    createAction(INSTANCE, "Play pad 7", ListUtils.listOf(KeyEvent.KEYCODE_COMMA), 717L),
                    createAction(INSTANCE, "Play pad 8", ListUtils.listOf(KeyEvent.KEYCODE_M), 518L),
                    createAction(INSTANCE, "Play pad 9", ListUtils.listOf(KeyEvent.KEYCODE_J), 919L),
                    createAction(INSTANCE, "Play pad 10", ListUtils.listOf(KeyEvent.KEYCODE_F), 1020L),
                    createAction(INSTANCE, "Play pad 11", ListUtils.listOf(KeyEvent.KEYCODE_G), 1121L),
                    createAction(INSTANCE, "Play pad 12", ListUtils.listOf(KeyEvent.KEYCODE_H), 1222L)})));
        } else {
            // Without kitConfig, an empty "Default" group takes group id 1.
            list = ListUtils.listOf(createGroup("Default", 1L, empty));
        }
        // The map holds the second group plus the menu group built above, and its final argument
        // is a single InputControls holding only Escape.
        return InputMap.create(CollectionUtils.plusElement(list, group), MouseSettings.create(true, false), InputIdentifier.create("1.0.0", 0L), 1, ListUtils.listOf(InputControls.create(ListUtils.listOf(KeyEvent.KEYCODE_ESCAPE), empty)));
    }
}
