package unnamed;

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
     * When set, this adds the kit, play, record and remove-ads actions and the percussion pad
     * group. Every call reads it afresh.
     */
    public static keymap.InputCallbacks kitConfig;
    public static final MenuInputMapping INSTANCE = new MenuInputMapping();

    static {
        // INSTANCE is declared above, so it is already non-null when this block builds the menu
        // actions.
        InputContext.create("Menu", InputIdentifier.create("1.0.0", 0L), ListUtils.listOf(createGroup("Menu", 0L, INSTANCE.buildMenuActions())));
    }

    public static InputAction createAction(MenuInputMapping menuInputMapping, String str, List list, long j) {
        // Every identifier uses version "1.0.0". The ids must stay unique within their group.
        return InputAction.create(str, InputControls.create(list, EmptyImmutableList.INSTANCE), InputIdentifier.create("1.0.0", j), 1);
    }

    public static InputGroup createGroup(String str, long j, List list) {
        return InputGroup.create(str, list, InputIdentifier.create("1.0.0", j), 1);
    }

    /**
     * The kit actions are listed before "Open Menu". The "Kits" action uses id 22, apart from the
     * others.
     */
    public final ArrayList buildMenuActions() {
        List h = ListUtils.listOf(createAction(this, "Open Menu", ListUtils.listOf(8), 0L));
        List h2;
        if (kitConfig != null) {
            MenuInputMapping instance = INSTANCE;
            h2 = Throw.asList(new InputAction[]{
                    createAction(instance, "Kits", ListUtils.listOf(9), 22L),
                    createAction(instance, "Play", ListUtils.listOf(10), 1L),
                    createAction(instance, "Record", ListUtils.listOf(11), 2L),
                    createAction(instance, "Remove Ads", ListUtils.listOf(12), 3L)});
        } else {
            h2 = EmptyImmutableList.INSTANCE;
        }
        return CollectionUtils.plusAll(h2, h);
    }

    @Override
    public final InputMap onProvideInputMap() {
        InputGroup group = createGroup("Menu", 0L, buildMenuActions());
        EmptyImmutableList empty = EmptyImmutableList.INSTANCE;
        List list;
        if (kitConfig != null) {
            MenuInputMapping instance = INSTANCE;
            // "Play pad 1" appears twice so that two keys trigger it. Each copy needs its own id,
            // so 111 and 123 are both taken. The ids follow no numeric order, so check for clashes
            // when adding pads.
            list = ListUtils.listOf(createGroup("Real Percussion", 1L, Throw.asList(new InputAction[]{
                    createAction(instance, "Play pad 1", ListUtils.listOf(30), Long.parseLong("111")),
                    createAction(instance, "Play pad 1", ListUtils.listOf(62), Long.parseLong("123")),
                    createAction(instance, "Play pad 2", ListUtils.listOf(50), Long.parseLong("212")),
                    createAction(instance, "Play pad 3", ListUtils.listOf(32), Long.parseLong("813")),
                    createAction(instance, "Play pad 4", ListUtils.listOf(31), Long.parseLong("414")),
                    createAction(instance, "Play pad 5", ListUtils.listOf(42), Long.parseLong("315")),
                    createAction(instance, "Play pad 6", ListUtils.listOf(52), Long.parseLong("616")),
                    createAction(instance, "Play pad 7", ListUtils.listOf(55), Long.parseLong("717")),
                    createAction(instance, "Play pad 8", ListUtils.listOf(41), Long.parseLong("518")),
                    createAction(instance, "Play pad 9", ListUtils.listOf(38), Long.parseLong("919")),
                    createAction(instance, "Play pad 10", ListUtils.listOf(34), Long.parseLong("1020")),
                    createAction(instance, "Play pad 11", ListUtils.listOf(35), Long.parseLong("1121")),
                    createAction(instance, "Play pad 12", ListUtils.listOf(36), Long.parseLong("1222"))})));
        } else {
            // Without a kit config, an empty "Default" group still takes group id 1, so the menu
            // group keeps id 0.
            list = ListUtils.listOf(createGroup("Default", 1L, empty));
        }
        // The menu group is appended after the pad or default group. The map uses the same "1.0.0"
        // identifier as the menu group.
        return InputMap.create(CollectionUtils.plusElement(list, group), MouseSettings.create(true, false), InputIdentifier.create("1.0.0", 0L), 1, ListUtils.listOf(InputControls.create(ListUtils.listOf(Integer.valueOf(111)), empty)));
    }
}
