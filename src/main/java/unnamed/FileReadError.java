/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class FileReadError extends UploadErrors.UploadError {

    FileReadError(int code, String message) {
        super(code, message);
    }
}
