/*
 * Checked request failure that may carry the network response; the no-argument and cause
 * constructors leave it null.
 */
package unnamed;

public class RequestException extends Exception {
    public final NetworkResponse response;

    public RequestException() {
        this.response = null;
    }

    public RequestException(Throwable t) {
        super(t);
        this.response = null;
    }

    public RequestException(NetworkResponse response) {
        this.response = response;
    }
}
