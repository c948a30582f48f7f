/*
 * Declares one operation that returns a byte array from two int arguments and a byte array.
 */
package unnamed;

public interface ByteReader
{
	public byte[] readBytes(int n1, int n2, byte[] arr);
}
