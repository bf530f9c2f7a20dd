/*
 * RequestException subtype whose constructors pass an optional network response through.
 */
package unnamed;

public class ResponseException extends RequestException {
    public ResponseException(NetworkResponse response) {
        super(response);
    }

    public ResponseException() {
        super();
    }
}
