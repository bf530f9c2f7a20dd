/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class ChecksumMismatchError extends UploadErrors.UploadError {

    ChecksumMismatchError(int code, String message) {
        super(code, message);
    }
}
