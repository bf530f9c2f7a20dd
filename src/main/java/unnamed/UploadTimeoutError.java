/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class UploadTimeoutError extends UploadErrors.UploadError {

    UploadTimeoutError(int code, String message) {
        super(code, message);
    }
}
