package unnamed;

/** Library residue (the profile installer's diagnostics): not rebuilt. */
public interface InstallDiagnostics {
    void onResult(int code, Object data);

    void logCompressedProfile();
}
