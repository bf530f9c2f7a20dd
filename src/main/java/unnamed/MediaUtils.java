/*
 * Parses upload responses into MediaInfo and maps file extensions to MediaType2 by matching the
 * end of each constant's name.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUtils {

    /**
     * Needs at least two "&" parts, e.g. "k1&6&2" gives key k1, type 6, index 2; with fewer it
     * returns null and ignores the body. A non-numeric type or index throws NumberFormatException.
     * Malformed JSON keeps the URL fields, and absent or null keys leave their fields null.
     */
    public static MediaInfo parseMediaInfo(String url, byte[] body) {
        MediaInfo mediaInfo = null;
        if (url != null) {
            String[] items = url.split("&");
            if (items.length > 1) {
                mediaInfo = new MediaInfo();
                mediaInfo.setKey(items[0]);
                mediaInfo.setType(Integer.parseInt(items[1]));
                if (items.length > 2) {
                    mediaInfo.setIndex(Integer.parseInt(items[2]));
                }
            }
        }
        if (mediaInfo != null && body != null && body.length > 0) {
            try {
                JSONObject urls = new JSONObject(new String(body));
                if (!urls.isNull("uri")) {
                    mediaInfo.setUri(urls.getString("uri"));
                }
                if (!urls.isNull("thumb")) {
                    mediaInfo.setThumbUrl(urls.getString("thumb"));
                }
                if (!urls.isNull("hd")) {
                    mediaInfo.setHdUrl(urls.getString("hd"));
                }
                if (!urls.isNull("mediaId")) {
                    mediaInfo.setMediaId(urls.getString("mediaId"));
                }
            } catch (JSONException e) {
                //ignore
            }
        }
        return mediaInfo;
    }


    /**
     * Takes the text after the last dot, uppercased, and returns the first constant in declaration
     * order whose name ends with it, e.g. "a.mp3" gives AUDIO_MP3. "JPEG" matches no name, so it
     * is mapped to IMAGE_JPG here; no dot or a trailing dot gives null.
     */
    public static MediaType2 detectMediaType(String path) {
        int index = path.lastIndexOf(".");
        if (index == -1 || index == (path.length() - 1)) {
            return null;
        }
        MediaType2 type = null;
        path = path.substring(index + 1).toUpperCase();
        for (MediaType2 t : MediaType2.values()) {
            if (t.name().endsWith(path)) {
                type = t;
                break;
            }
        }
        if (type == null && "JPEG".equals(path)) {
            type = MediaType2.IMAGE_JPG;
        }
        return type;
    }
}
