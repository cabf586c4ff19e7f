/*
 * Stand-in for the app's backend (stub server): a refusal. A handler throws it to answer with the
 * envelope {"status": status, "message": message} instead of success.
 */
package stubserver;

public final class Fail extends Exception {

    private final String status;

    public Fail(String status, String message) {
        super(message);
        this.status = status;
    }

    public String status() {
        return status;
    }
}
