/*
 * Concrete UploadError subclass that only forwards its code and message to the base constructor.
 */
package unnamed;

final class UploadParamEmptyError extends UploadErrors.UploadError {

    UploadParamEmptyError(int code, String message) {
        super(code, message);
    }
}
