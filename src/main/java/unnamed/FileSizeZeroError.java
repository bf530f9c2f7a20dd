/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class FileSizeZeroError extends UploadErrors.UploadError {

    FileSizeZeroError(int code, String message) {
        super(code, message);
    }
}
