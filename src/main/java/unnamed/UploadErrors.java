/*
 * Declares the fixed upload error constants, each an instance of its own UploadError subclass with
 * a numeric code and message. Building any UploadError stores it in a static registry keyed by
 * code. Errors compare by concrete class, code and message, and print as their code.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public interface UploadErrors {
    /**
     * Codes are distinct across these constants, so each one has its own registry key.
     */
    UploadError FILE_NOT_FOUND = new FileNotFoundError(40001, "File not found");
    UploadError FILE_SIZE_ZERO = new FileSizeZeroError(40002, "File size zero");
    UploadError UPLOAD_PARAM_EMPTY = new UploadParamEmptyError(40003, "Upload parameter empty");
    UploadError UPLOAD_TIMEOUT = new UploadTimeoutError(40005, "Upload timeout");
    UploadError PROTOCOL_ERROR = new ProtocolError(40006, "LWP protocol network error");
    UploadError UPLOAD_SERVER_ERROR = new UploadServerError(40007, "Upload server error");
    UploadError CHECKSUM_MISMATCH = new ChecksumMismatchError(40008, "File checksum not match");
    UploadError CLIENT_INTERRUPT = new ClientInterruptError(40009, "Client interrupt upload");
    UploadError FILE_READ_ERROR = new FileReadError(40010, "File read error");
    UploadError UNSUPPORTED_FILE = new UnsupportedFileError(40011, "Unsupport file error");
    UploadError UNKNOWN_ERROR = new UnknownError(40020, "Unknown error");

    public static abstract class UploadError {
        /**
         * A later UploadError with an existing code replaces the earlier entry.
         */
        private static final Map<Integer, UploadError> registry = new HashMap<Integer, UploadError>();
        private final int code;
        private final String message;

        protected UploadError(int code, String message) {
            // Locks the shared HashMap, which is not thread-safe, while this instance is added.
            synchronized (registry) {
                this.code = code;
                this.message = message;
                registry.put(code, this);
            }
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            // Gives only the code, e.g. "40002" for FILE_SIZE_ZERO; the text comes from
            // getMessage.
            return String.valueOf(code);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requires the same concrete subclass, so errors of different subclasses are unequal
            // even with the same code and message.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            UploadError that = (UploadError) o;
            return code == that.code && message.equals(that.message);
        }

        @Override
        public int hashCode() {
            // Hashes the same code and message that equals compares, keeping the two consistent.
            return Arrays.hashCode(new Object[]{code, message});
        }
    }
}
