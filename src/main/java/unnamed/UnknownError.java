/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class UnknownError extends UploadErrors.UploadError {

    UnknownError(int code, String message) {
        super(code, message);
    }
}
