/*
 * Carries the parameters of one upload that callbacks receive: request data such as user agent,
 * token and file path, the server upload id, index and fragment values, the MIME type and several
 * flags, plus a map of caller-defined parameters. It is a plain holder that performs no
 * validation, and each getter returns the stored value as it is.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调接口附加的相关参数
 */
public class UploaderExtra {
    private String userAgent;
    private String token;
    private String filePath;
    private String upId;
    private int upIdx;
    private int upFrag;
    private long uip;
    private String mimeType;
    /**
     * Each boolean flag starts out false.
     */
    private boolean isPrivate = false;
    private boolean isAvatar = false;
    private boolean isHd = false; // avatar High-definition
    private boolean isMediaId = false;
    /**
     * Created together with the object and never replaced, so every getParas call returns this
     * same map.
     */
    private Map<String, String> paras = new HashMap<String, String>();

    /**
     * 回调接口取得当前userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * 回调接口取得当前token
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 回调接口取得当前filePath
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 回调接口取得当前upId
     */
    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    /**
     * 回调接口取得当前upIdx
     */
    public int getUpIdx() {
        return upIdx;
    }

    public void setUpIdx(int upIdx) {
        this.upIdx = upIdx;
    }

    /**
     * 回调接口取得当前upFrag
     */
    public int getUpFrag() {
        return upFrag;
    }

    public void setUpFrag(int upFrag) {
        this.upFrag = upFrag;
    }

    /**
     * 回调接口取得当前uip
     */
    public long getUip() {
        return uip;
    }

    public void setUip(long uip) {
        this.uip = uip;
    }

    /**
     * 回调接口取得当前mimeType
     */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * 回调接口取得当前是否私有
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * 回调接口取得当前是否是头像
     */
    public boolean isAvatar() {
        return isAvatar;
    }

    /**
     * 回调接口取得当前是否是高清头像
     */
    public boolean isHd() {
        return isHd;
    }

    /**
     * 回调接口取得当前是否媒体Id
     */
    public boolean isMediaId() {
        return isMediaId;
    }

    public void setMediaId(boolean isMediaId) {
        this.isMediaId = isMediaId;
    }

    /**
     * 设置可自定义的参数
     */
    public String putParam(String key, String value) {
        // Returns the value previously stored under key, or null if there was none, as Map.put
        // does.
        return this.paras.put(key, value);
    }

    /**
     * 取请求参数自定义参数
     *
     * @return 返回存储的自定义参数
     */
    public Map<String, String> getParas() {
        // The map itself is returned, so any change made through it is seen by this object and
        // appears in toString.
        return paras;
    }

    @Override
    public String toString() {
        // Lists every field for logging; paras is printed through HashMap's toString, whose entry
        // order is not fixed.
        return "UploaderExtra{" +
                "userAgent='" + userAgent + '\'' +
                ", token='" + token + '\'' +
                ", filePath='" + filePath + '\'' +
                ", upId='" + upId + '\'' +
                ", upIdx=" + upIdx +
                ", upFrag=" + upFrag +
                ", uip=" + uip +
                ", mimeType='" + mimeType + '\'' +
                ", isPrivate=" + isPrivate +
                ", isAvatar=" + isAvatar +
                ", isHd=" + isHd +
                ", isMediaId" + isMediaId +
                ", paras=" + paras +
                '}';
    }

}
