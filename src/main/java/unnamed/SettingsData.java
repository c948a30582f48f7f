package unnamed;

/** Library residue (a crash reporter's settings): not rebuilt. */
public interface SettingsData {
}
