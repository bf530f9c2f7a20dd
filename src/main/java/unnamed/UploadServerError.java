/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class UploadServerError extends UploadErrors.UploadError {

    UploadServerError(int code, String message) {
        super(code, message);
    }
}
