/*
 * Wraps one int set in the constructor and never changed afterwards.
 */
package unnamed;

public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
