/*
 * Plain holder for a parsed upload result: MediaUtils.parseMediaInfo fills key, type and index
 * from "&"-separated URL parts, and uri, thumbUrl, hdUrl and mediaId from a JSON body.
 */
package unnamed;

public class MediaInfo {

    private String key;
    private int type;
    /**
     * Stays 0 when the URL has only two parts.
     */
    private int index;
    private String uri;
    private String thumbUrl;
    private String hdUrl;
    private String mediaId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
