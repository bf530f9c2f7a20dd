/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class FileNotFoundError extends UploadErrors.UploadError {

    FileNotFoundError(int code, String message) {
        super(code, message);
    }
}
