/*
 * Singleton that turns encoded media tokens into download URLs. encode packs a ConnState with
 * MessagePackWriter and passes the bytes through ByteCodec with cipherKey, and decode reverses
 * both steps. buildUrl decodes the token, then joins a base URL, chosen by the connected flag,
 * with the file name from buildPath.
 */
package unnamed;

import java.io.IOException;

public class MediaUrlBuilder {

    private static final MediaUrlBuilder INSTANCE = new MediaUrlBuilder();

    public static MediaUrlBuilder getInstance() {
        return INSTANCE;
    }

    private String imageBaseUrl = "http://img.example/media/";

    private String privateBaseUrl = "http://api.example/developer/private/";

    /**
     * encode and decode both hand this value to ByteCodec, so it must stay the same for tokens to
     * round-trip.
     */
    private int cipherKey = 11;

    public String encode(ConnState state) throws MediaException {
        MessagePackWriter writer = new MessagePackWriter();
        try {
            return ByteCodec.encode(writer.encode(state), cipherKey);
        } catch (IOException e) {
            throw new MediaException(e);
        }
    }

    public ConnState decode(String md5) throws MediaException {
        try {
            byte[] buffer = ByteCodec.decode(md5, cipherKey);
            MessagePackReader reader = new MessagePackReader(buffer);
            return reader.read();
        } catch (IOException e) {
            throw new MediaException(e);
        }
    }

    public String buildUrl(String md5, String ext, boolean hd, boolean webp) throws MediaException {
        ConnState state = decode(md5);
        // webp appends "_.webp" after the full file name, extension included.
        return (state.isConnected() ?
                privateBaseUrl + buildPath(state, md5, ext, hd) + (webp ? "_.webp" : "") :
                imageBaseUrl + buildPath(state, md5, ext, hd) + (webp ? "_.webp" : ""));
    }

    /**
     * A null md5 is replaced by encoding state. Example with token "abc", hd true, maxRetries 3,
     * retryCount 5 and no pic: IMAGE_PNG not connected gives "abc_hd_3_5.png", connected gives
     * "abc_hd.tfsprivate_3_5.png", and VIDEO_MP4 connected gives "abc.tfsprivate.mp4".
     */
    public String buildPath(ConnState state, String md5, String pic, boolean hd) throws MediaException {
        String url;
        if (md5 == null) {
            md5 = encode(state);
        }
        String name = state.getConnection().name().toLowerCase();

        // file extension is the part of the enum name after the last underscore
        String type = name.substring(name.lastIndexOf("_") + 1);
        if (name.startsWith("image")) {
            String picNotExist = "";
            // A non-empty pic is inserted as an extra ".pic" before the type extension.
            if (pic != null && pic.length() > 0) {
                picNotExist = "." + pic;
            }
            String hds = "";
            if (hd) {
                hds = "_hd";
            }
            if (state.isConnected()) {
                url = md5 + hds + ".tfsprivate_" + state.getMaxRetries() + "_" + state.getRetryCount() + picNotExist + "." + type;
            } else {
                url = md5 + hds + "_" + state.getMaxRetries() + "_" + state.getRetryCount() + picNotExist + "." + type;
            }
        } else {
            if (state.isConnected()) {
                url = md5 + ".tfsprivate." + type;
            } else {
                url = md5 + "." + type;
            }
        }
        return url;
    }
}
