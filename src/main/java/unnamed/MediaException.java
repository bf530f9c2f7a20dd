/*
 * Checked exception for media reference, codec and type-code failures.
 */
package unnamed;

public class MediaException extends Exception {

    public MediaException(Throwable ex) {
        super(ex);
    }

    public MediaException(String message) {
        super(message);
    }
}
