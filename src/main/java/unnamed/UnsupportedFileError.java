/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class UnsupportedFileError extends UploadErrors.UploadError {

    UnsupportedFileError(int code, String message) {
        super(code, message);
    }
}
