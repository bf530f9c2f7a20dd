/*
 * Converts between media URLs and references, which are strings of "@" followed by an encoded
 * token. References resolve to URLs through MediaUrlBuilder and decode to a ConnState. toReference
 * attempts the reverse and keeps a reference only if it resolves back to exactly the same URL.
 */
package unnamed;

public class MediaRefUtils {

    public static final String REFERENCE = "@";

    public static boolean isReference(String ref) {
        return ref != null && ref.trim().startsWith(REFERENCE) && ref.length() > 1;
    }

    public static String resolve(String ref) throws MediaException {
        return resolveWith(ref, null, false);
    }

    /**
     * Non-references come back unchanged. For a reference, the text after the first character goes
     * to buildUrl, and any Throwable it raises is wrapped in MediaException.
     */
    public static String resolveWith(String ref, String extension, boolean hd) throws MediaException {
        if (isReference(ref)) {
            try {
                ref = MediaUrlBuilder.getInstance().buildUrl(ref.substring(1), extension, hd, false);
            } catch (Throwable e) {
                throw new MediaException(e);
            }
        }
        return ref;
    }

    /**
     * Returns null for anything that is not a reference.
     */
    public static ConnState decodeReference(String reference) throws MediaException {
        ConnState state = null;
        if (isReference(reference)) {
            try {
                state = MediaUrlBuilder.getInstance().decode(reference.substring(1));
            } catch (Throwable e) {
                throw new MediaException(e);
            }
        }
        return state;
    }

    /**
     * uri must not be null. Only a URI whose last dot lies past index 7 and is not the final
     * character is considered.
     */
    public static String toReference(String uri) {
        if (!isReference(uri)) {
            int dotIndex = uri.lastIndexOf(".");
            if (dotIndex > 7 && dotIndex < uri.length() - 1) {
                String extension = uri.substring(dotIndex + 1);
                String type = "image_" + extension;
                type = type.toUpperCase();
                MediaType mediaType = null;
                try {
                    mediaType = MediaType.valueOf(type);
                } catch (Throwable e) {
                }
                int lastIndex = uri.lastIndexOf("/");
                String md5;
                String url;
                if (mediaType != null) {
                    // For an image, the name between the last slash and the dot loses its last two
                    // "_" segments, matching the two numbers buildPath appends, so "abc_3_5"
                    // becomes "abc". With fewer than two underscores the uri is returned
                    // unchanged.
                    md5 = uri.substring(lastIndex + 1, dotIndex);
                    // strip the two trailing "_<number>" size parts of an image name
                    for (int i = 0; i < 2; i++) {
                        int underscoreIndex = md5.lastIndexOf("_");
                        if (underscoreIndex <= 0) {
                            return uri;
                        }
                        md5 = md5.substring(0, underscoreIndex);
                    }
                    url = REFERENCE + md5;
                } else {
                    md5 = uri.substring(lastIndex + 1, dotIndex);
                    url = REFERENCE + md5;
                }
                try {
                    // The candidate is accepted only if resolving it reproduces the input exactly;
                    // otherwise, or if resolving fails, the original uri is returned.
                    if (uri.equals(resolve(url))) {
                        uri = url;
                    }
                } catch (MediaException e) {
                }
            }
        }
        return uri;
    }
}
