/*
 * Supported media kinds; getCode is the last part of FileUploader's state header.
 */
package unnamed;

public enum MediaType2 {
    IMAGE_JPG(0), IMAGE_GIF(1), IMAGE_PNG(2), IMAGE_BMP(3), AUDIO_AMR(4), AUDIO_MP3(5), VIDEO_MP4(6), AUDIO_WAV(7);

    private int code;

    private MediaType2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
