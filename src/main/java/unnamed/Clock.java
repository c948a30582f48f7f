package unnamed;

/** Library residue (a view pager's and a pad board's holder): not rebuilt. */
public final class Clock {
    public Object subject;
    public Object padBanks;
    public Object padTextures;
    public Object bank;
    public Object background;
}
