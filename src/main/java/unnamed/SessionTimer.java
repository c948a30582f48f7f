/*
 * Gets elapsed time as a long and sets it from a string.
 */
package unnamed;

public interface SessionTimer {
	long getElapsedTime();

	void setElapsedTime(String str);
}
