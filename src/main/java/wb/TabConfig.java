package wb;

import java.util.ArrayList;

/** Extra items of the records screen's tabs; none are set in this app, so the screen keeps empty lists. */
public class TabConfig {

    private static final TabConfig INSTANCE = new TabConfig();

    public ArrayList<Object> primary;
    public ArrayList<Object> secondary;

    public static TabConfig instance() {
        return INSTANCE;
    }
}
