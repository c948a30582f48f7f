package unnamed;

/** Library residue (an image loader's array pool): not rebuilt. */
public interface BufferPool {
    Object get(int size, Class type);

    void put(Object array);
}
