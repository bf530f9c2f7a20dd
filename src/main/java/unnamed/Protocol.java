/*
 * Holds the StatusCode enum, which maps numeric protocol status codes to names.
 */
package unnamed;

public interface Protocol {


    public enum StatusCode {
        TRYING(100),
        OK(200),
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        NOT_FOUND(404),
        REQUEST_TIMEOUT(408),
        REQUEST_CANCELLED(422),
        INTERNAL_SERVER_ERROR(500),
        SERVICE_UNAVAILABLE(505),
        NETWORK_BROKEN(600),
        UNKNOWN(1000);


        public final int code;

        StatusCode(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the constants. fromCode(404) gives NOT_FOUND, while any unlisted code
         * such as 302 gives UNKNOWN.
         */
        public static StatusCode fromCode(int code) {
            for (StatusCode value : StatusCode.values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }

}
