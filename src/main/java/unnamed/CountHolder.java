/*
 * Holds one int count that callers can only read.
 */
package unnamed;

public class CountHolder {
    private int count;

    public int getCount() {
        return count;
    }
}
