package unnamed;

/**
 * A separate class, so equals tells it apart from other error types.
 */
final class ProtocolError extends UploadErrors.UploadError {

    ProtocolError(int code, String message) {
        super(code, message);
    }
}
