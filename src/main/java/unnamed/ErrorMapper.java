package unnamed;

/**
 * Turns an error code as the RPC layer reports it ("408", "600" ...) into a number; codes that are
 * not numbers map to -1.
 */
class ErrorMapper {

    static int mapError(String code) {
        if (code == null) {
            return -1;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
