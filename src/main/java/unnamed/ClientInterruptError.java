/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class ClientInterruptError extends UploadErrors.UploadError {

    ClientInterruptError(int code, String message) {
        super(code, message);
    }
}
