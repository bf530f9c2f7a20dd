/*
 * Converts instant-message content between typed objects and a JSON text form. Parsing starts at
 * parse, which turns the string into a JSONObject and passes it to parseObject. There a numeric
 * "tp" key in the data, or else the caller's type code, picks which nested class's fromJson builds
 * the result, and MULTIPLE content calls parseObject again for each child. Serializing runs the
 * other way: toString calls the overridable toJson, where each subclass writes "tp" plus its own
 * keys, so one type's toJson output can be fed back to parse. Empty or unparsable text yields an
 * UNKNOWN base instance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base content
 */
public class BaseContent implements MessageContent {
    /**
     * Plain instances are what parsing produces for empty, unparsable or unrecognised data; they
     * serialize to nothing because the base toJson returns null.
     */
    public BaseContent(MessageContentType type) {
        this.contentType = type;
    }

    /**
     * Set once by the constructor; subclasses read it in toJson to write the "tp" key, which
     * parseObject later uses to pick the same class again.
     */
    protected MessageContentType contentType;
    
    @Override
    public MessageContentType type() {
        return this.contentType;
    }

    /**
     * Splits comma-separated text and converts each piece with Utils.toInt, so "3,5,7" gives [3,
     * 5, 7]. Null or empty text returns null rather than an empty list, so callers of volumns()
     * must expect null.
     */
    static List<Integer> parseVolumns(String volumesText) {
        List<Integer> volumes = null;
        if (!TextUtils.isEmpty(volumesText)) {
            volumes = new ArrayList<>();
            String[] volumesArray = volumesText.split(",");
            for (String v : volumesArray) {
                volumes.add(Utils.toInt(v));
            }
        }

        return volumes;
    }

    /**
     * Inverse of parseVolumns: [3, 5, 7] becomes "3,5,7". Null or empty input gives "", which
     * parseVolumns turns back into null, so an empty list comes back as null after a round trip.
     */
    static String joinVolumns(List<Integer> volumes) {
        String volumnsString = "";
        if (volumes != null && !volumes.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Writing the first element before the loop, and starting the loop at 1, puts a comma
            // only between elements; later elements go through Utils.intValue while the first is
            // appended as is.
            sb.append(volumes.get(0));
            for (int i = 1, size = volumes.size(); i < size; ++i) {
                sb.append(",");
                sb.append(Utils.intValue(volumes.get(i)));
            }
            volumnsString = sb.toString();
        }

        return volumnsString;
    }

    @Override
    public String toString() {
        // Base and UNKNOWN instances return null here, as does any subclass whose toJson caught a
        // JSONException.
        JSONObject root = toJson();
        return root == null ? null : root.toString();
    }

    /**
     * Each subclass overrides this to emit "tp" plus its own keys, and returns null if building
     * the object throws; toString and MultipleContent pass that null on.
     */
    protected JSONObject toJson() {
        return null;
    }

    // general parse function
    public static BaseContent parse(int contentType, String contentData) {
        BaseContent content = null;
        // Null or empty text goes straight to UNKNOWN without touching JSON. Text that is not a
        // JSON object is only logged, leaving uploadData null so parseObject also yields UNKNOWN.
        // The result can still be null when MULTIPLE data lacks a "multi" array.
        if (TextUtils.isEmpty(contentData)) {
            content = new BaseContent(MessageContentType.UNKNOWN);
        } else {
            JSONObject uploadData = null;
            try {
                uploadData = new JSONObject(contentData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            content = parseObject(contentType, uploadData);
        }

        return content;
    }

    /**
     * Shared dispatcher for parse and for each child inside MultipleContent.fromJson; a null
     * object gives UNKNOWN.
     */
    private static BaseContent parseObject(int contentType, JSONObject uploadData) {
        BaseContent content = null;
        if (uploadData == null) {
            content = new BaseContent(MessageContentType.UNKNOWN);
        } else {
            // a "tp" value in the data overrides the given content type
            int customType = uploadData.optInt("tp", -1);
            final MessageContentType type = MessageContentType.fromValue(customType != -1 ? customType : contentType);
            switch (type) {
                case TEXT:
                    content = TextMessageContent.fromJson(uploadData);
                    break;
                case IMAGE:
                    content = ImageMessageContent.fromJson(uploadData);
                    break;
                case AUDIO:
                    content = AudioMessageContent.fromJson(uploadData);
                    break;
                case FILE:
                    content = FileMessageContent.fromJson(uploadData);
                    break;
                case LINKED:
                    content = LinkContent.fromJson(uploadData);
                    break;
                case CUSTOM:
                    content = CustomContent.fromJson(uploadData);
                    break;
                case MULTIPLE:
                    content = MultipleContent.fromJson(uploadData);
                    break;
                // Any type with no case here, UNKNOWN included, becomes a bare BaseContent and the
                // data is dropped.
                default:
                    content = new BaseContent(MessageContentType.UNKNOWN);
                    break;
            }
        }

        return content;
    }

    /**
     * Text message written under "txt"; parsing also accepts an older nested "text" object.
     */
    public static class TextMessageContent extends BaseContent implements com.alibaba.wukong.im.MessageContent.TextContent {
        public TextMessageContent(String text) {
            super(MessageContentType.TEXT);
            textValue = text;
        }

        private String textValue;

        @Override
        public String text() {
            return textValue;
        }

        @Override
        protected JSONObject toJson() {
            JSONObject root = new JSONObject();
            try {
                root.put("tp", contentType.typeValue());
                root.put("txt", textValue);
            } catch (JSONException e) {
                e.printStackTrace();
                root = null;
            }
            return root;
        }

        /**
         * Returns null only for null input. The flat "txt" key wins; only when it is missing or
         * empty is "textContent" read from a nested "text" object, where a missing key gives "".
         * With neither shape present the text is null, or "" when "txt" existed but was empty.
         */
        private static TextMessageContent fromJson(JSONObject uploadData) {
            TextMessageContent content = null;
            if (uploadData != null) {
                String textString = uploadData.optString("txt", null);
                if (TextUtils.isEmpty(textString)) {
                    JSONObject textObj = uploadData.optJSONObject("text");
                    if (textObj != null) {
                        textString = textObj.optString("textContent");
                    }
                }

                content = new TextMessageContent(textString);
            }

            return content;
        }
    }

    /**
     * Common base for content that carries a URL and a byte size; subclasses with no size of their
     * own pass 0.
     */
    public static abstract class MediaMessageContent extends BaseContent
            implements com.alibaba.wukong.im.MessageContent.MediaContent {
        public MediaMessageContent(MessageContentType type, String url, long size) {
            super(type);
            this.url = url;
            this.mediaSize = size;
        }

        public String url;
        protected long mediaSize;

        @Override
        public String url() {
            return url;
        }

        @Override
        public long size() {
            return mediaSize;
        }
    }

    /**
     * Image message; width and height are not stored but derived from the url each time they are
     * asked for.
     */
    public static class ImageMessageContent extends MediaMessageContent
            implements com.alibaba.wukong.im.MessageContent.ImageContent {
        public ImageMessageContent(String url, long size, int picType) {
            super(MessageContentType.IMAGE, url, size);
            picTypeCode = picType;
        }

        private int picTypeCode;

        @Override
        public int picType() {
            return picTypeCode;
        }

        @Override
        protected JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("tp", contentType.typeValue());
                json.put("url", url);
                json.put("size", mediaSize);
                json.put("picType", picTypeCode);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }

            return json;
        }

        /**
         * Accepts two shapes: flat "url", "size" and "picType", or, when the flat url is missing
         * or empty, a nested "image" object with "mediaUrl", "picSize" and "picType". A nested
         * object returns at once, so flat size and picType are then ignored. Missing numbers
         * default to 0 through optLong and optInt.
         */
        private static ImageMessageContent fromJson(JSONObject uploadData) {
            ImageMessageContent content = null;
            if (uploadData != null) {
                String url = uploadData.optString("url", null);
                if (TextUtils.isEmpty(url)) {
                    JSONObject imageObject = uploadData.optJSONObject("image");
                    if (imageObject != null) {
                        url = imageObject.optString("mediaUrl", null);
                        long picSize = imageObject.optLong("picSize");
                        int picType = imageObject.optInt("picType");

                        return new ImageMessageContent(url, picSize, picType);
                    }
                }

                // Reached when the flat url is set, or when no "image" object exists, in which
                // case url stays null or empty.
                long size = uploadData.optLong("size");
                int picType = uploadData.optInt("picType");

                content = new ImageMessageContent(url, size, picType);
            }
            return content;
        }

        /**
         * Width comes from getMaxRetries of the reference decoded from the url; it stays 0 when
         * decoding gives null or throws MediaException, which is only logged.
         */
        @Override
        public int getWidth() {
            int width = 0;
            try {
                ConnState realReference = MediaRefUtils.decodeReference(MediaRefUtils.toReference(url));
                if (realReference != null) {
                    width = realReference.getMaxRetries();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
            return width;
        }

        /**
         * Same decoding as getWidth, reading getRetryCount instead, with the same 0 fallback.
         */
        @Override
        public int getHeight() {
            int height = 0;
            try {
                ConnState realReference = MediaRefUtils.decodeReference(MediaRefUtils.toReference(url));
                if (realReference != null) {
                    height = realReference.getRetryCount();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
            return height;
        }
    }

    /**
     * Audio message; size is always 0, and the volume list is stored in JSON as comma text through
     * joinVolumns.
     */
    public static class AudioMessageContent extends MediaMessageContent
            implements com.alibaba.wukong.im.MessageContent.AudioContent {
        public AudioMessageContent(String url, long duration, List<Integer> volumes) {
            super(MessageContentType.AUDIO, url, 0);
            durationValue = duration;
            volumnsValue = volumes;
        }

        private long durationValue;
        private List<Integer> volumnsValue;

        @Override
        public long duration() {
            return durationValue;
        }

        @Override
        public List<Integer> volumns() {
            return volumnsValue;
        }

        @Override
        protected JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("tp", contentType.typeValue());
                json.put("url", url);
                json.put("duration", durationValue);
                json.put("volumns", joinVolumns(volumnsValue));
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        /**
         * Same two shapes as images, with a nested "audio" object holding "mediaUrl", "duration"
         * and "volumns". Volume text goes through parseVolumns, so a missing key gives a null list
         * and a missing duration gives 0.
         */
        private static AudioMessageContent fromJson(JSONObject uploadData) {
            AudioMessageContent content = null;
            if (uploadData != null) {
                String url = uploadData.optString("url", null);
                if (TextUtils.isEmpty(url)) {
                    JSONObject audioObject = uploadData.optJSONObject("audio");
                    if (audioObject != null) {
                        url = audioObject.optString("mediaUrl", null);
                        long duration = audioObject.optLong("duration");
                        List<Integer> volumes = parseVolumns(audioObject.optString("volumns", null));

                        return new AudioMessageContent(url, duration, volumes);
                    }
                }

                long duration = uploadData.optLong("duration");
                List<Integer> volumes = parseVolumns(uploadData.optString("volumns", null));

                content = new AudioMessageContent(url, duration, volumes);
            }
            return content;
        }
    }

    /**
     * File message carrying a name and type string next to url and size.
     */
    public static class FileMessageContent extends MediaMessageContent
            implements com.alibaba.wukong.im.MessageContent.FileContent {
        public FileMessageContent(String url, long size, String fileName, String fileType) {
            super(MessageContentType.FILE, url, size);
            fileNameValue = fileName;
            fileTypeValue = fileType;
        }

        public String fileNameValue;
        public String fileTypeValue;

        @Override
        public String fileName() {
            return fileNameValue;
        }

        @Override
        public String fileType() {
            return fileTypeValue;
        }

        @Override
        protected JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("tp", contentType.typeValue());
                json.put("url", url);
                json.put("size", mediaSize);
                json.put("fileName", fileNameValue);
                json.put("fileType", fileTypeValue);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        /**
         * The flat form reads the size from "size" but the nested "file" form reads it from
         * "fileSize", so the two shapes are not interchangeable. A nested object returns at once
         * and ignores the flat keys; missing strings stay null.
         */
        private static FileMessageContent fromJson(JSONObject uploadData) {
            FileMessageContent content = null;
            if (uploadData != null) {
                String url = uploadData.optString("url", null);
                if (TextUtils.isEmpty(url)) {
                    JSONObject fileObject = uploadData.optJSONObject("file");
                    if (fileObject != null) {
                        url = fileObject.optString("mediaUrl", null);
                        String fileName = fileObject.optString("fileName", null);
                        String fileType = fileObject.optString("fileType", null);
                        long fileSize = fileObject.optLong("fileSize");

                        return new FileMessageContent(url, fileSize, fileName, fileType);
                    }
                }

                long size = uploadData.optLong("size");
                String fileName = uploadData.optString("fileName", null);
                String fileType = uploadData.optString("fileType", null);

                content = new FileMessageContent(url, size, fileName, fileType);
            }
            return content;
        }
    }

    /**
     * Link preview; size is always 0. fromJson has no nested form and reads exactly the keys
     * toJson writes, so all four strings survive a round trip.
     */
    public static class LinkContent extends MediaMessageContent
            implements com.alibaba.wukong.im.MessageContent.LinkedContent {
        public LinkContent(String url, String title, String text, String picUrl) {
            super(MessageContentType.LINKED, url, 0);
            titleValue = title;
            textValue = text;
            picUrlValue = picUrl;
        }

        private String titleValue;
        private String textValue;
        private String picUrlValue;

        @Override
        public String title() {
            return titleValue;
        }

        @Override
        public String text() {
            return textValue;
        }

        @Override
        public String picUrl() {
            return picUrlValue;
        }

        @Override
        protected JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("tp", contentType.typeValue());
                json.put("url", url);
                json.put("txt", textValue);
                json.put("title", titleValue);
                json.put("picUrl", picUrlValue);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        private static LinkContent fromJson(JSONObject uploadData) {
            LinkContent content = null;
            if (uploadData != null) {
                String url = uploadData.optString("url", null);
                String title = uploadData.optString("title", null);
                String text = uploadData.optString("txt", null);
                String picUrl = uploadData.optString("picUrl", null);

                content = new LinkContent(url, title, text, picUrl);
            }
            return content;
        }
    }

    /**
     * Application-defined message with a numeric custom type and a string map of extras.
     */
    public static class CustomContent extends MediaMessageContent
            implements com.alibaba.wukong.im.MessageContent.CustomMessageContent {
        public CustomContent(int customType, String url, long size, Map<String, String> extension) {
            super(MessageContentType.CUSTOM, url, size);
            customTypeCode = customType;
            extensionMap = extension;
        }

        private int customTypeCode;
        private Map<String, String> extensionMap;

        @Override
        public int customType() {
            return customTypeCode;
        }

        @Override
        public Map<String, String> extension() {
            return extensionMap;
        }

        @Override
        protected JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("tp", contentType.typeValue());
                json.put("url", url);
                json.put("size", mediaSize);
                json.put("customType", customTypeCode);
                // The map is stored through Utils.toJson under "ext", and fromJson reads it back
                // from that key with Utils.fromJson.
                json.put("ext", Utils.toJson(extensionMap));
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        /**
         * customType defaults to 0 and size to 0; a missing "ext" key passes "" to Utils.fromJson.
         */
        private static CustomContent fromJson(JSONObject json) {
            CustomContent content = null;
            if (json != null) {
                String url = json.optString("url", null);
                long size = json.optLong("size");
                int customType = json.optInt("customType", 0);
                Map<String, String> ext = Utils.fromJson(json.optString("ext"));

                content = new CustomContent(customType, url, size, ext);
            }
            return content;
        }
    }

    /**
     * Groups several contents into one message serialized as a "multi" array.
     */
    public static class MultipleContent extends BaseContent
            implements com.alibaba.wukong.im.MessageContent.MultiMessageContent {
        /**
         * Filled by copying the constructor argument, so later changes to the caller's list are
         * not seen; contents() however returns this list itself, so edits through it change size()
         * and toJson.
         */
        private List<com.alibaba.wukong.im.MessageContent> contentList
                = new ArrayList<com.alibaba.wukong.im.MessageContent>();

        public MultipleContent(List<com.alibaba.wukong.im.MessageContent> contents) {
            super(MessageContentType.MULTIPLE);
            if (contents != null) {
                contentList.addAll(contents);
            }
        }

        public MultipleContent() {
            this(null);
        }

        @Override
        public void add(com.alibaba.wukong.im.MessageContent content) {
            contentList.add(content);
        }

        @Override
        public void remove(com.alibaba.wukong.im.MessageContent content) {
            // List.remove(Object) drops only the first element equal to content and does nothing
            // if none matches.
            contentList.remove(content);
        }

        @Override
        public List<com.alibaba.wukong.im.MessageContent> contents() {
            return contentList;
        }

        @Override
        public int size() {
            return contentList.size();
        }

        @Override
        protected JSONObject toJson() {
            JSONObject root = null;
            // Each element is cast to BaseContent, so adding any other MessageContent makes this
            // throw ClassCastException. Every child writes its own "tp", which lets fromJson
            // restore the right type per entry.
            if (contentList != null) {
                root = new JSONObject();
                try {
                    JSONArray contentArray = new JSONArray();
                    for (com.alibaba.wukong.im.MessageContent c : contentList) {
                        contentArray.put(((BaseContent) c).toJson());
                    }

                    root.put("tp", contentType.typeValue());
                    root.put("multi", contentArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    root = null;
                }
            }
            return root;
        }

        /**
         * Returns null when "multi" is absent or not an array, and parse passes that null on. Each
         * entry is parsed with CUSTOM as the fallback type, replaced by the entry's own "tp". An
         * entry that is not an object becomes UNKNOWN, so an array of one text object and one
         * number yields a text content followed by an UNKNOWN one. An entry typed MULTIPLE is
         * parsed recursively.
         */
        private static MultipleContent fromJson(JSONObject uploadData) {
            MultipleContent content = null;
            if (uploadData != null) {
                JSONArray multi = uploadData.optJSONArray("multi");
                if (multi != null) {
                    int length = multi.length();
                    List<com.alibaba.wukong.im.MessageContent> contents
                            = new ArrayList<com.alibaba.wukong.im.MessageContent>();
                    for (int i = 0; i < length; ++i) {
                        JSONObject json = multi.optJSONObject(i);
                        contents.add(parseObject(
                                MessageContentType.CUSTOM.typeValue(),
                                json));
                    }

                    content = new MultipleContent(contents);
                }
            }

            return content;
        }
    }

}
