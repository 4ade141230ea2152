/*
 * An event that carries one mt4id, read back through getMt4id.
 */
package unnamed;

public class LoginSuccessEvent {
    private final int mt4id;

    public LoginSuccessEvent(String attachmentId, int mt4id) {
        this.mt4id = mt4id;
    }

    public int getMt4id() {
        return mt4id;
    }
}
