/*
 * Enumerates media kinds with fixed integer codes; MessagePackWriter writes these codes into
 * encoded state and MessagePackReader maps them back through fromCode. The constant names matter
 * elsewhere too. MediaUrlBuilder takes the text after the last underscore as the file extension
 * and treats names starting with "image" as images. MediaRefUtils looks up "IMAGE_" plus an
 * uppercased extension with valueOf.
 */
package unnamed;

public enum MediaType {

    /**
     * Codes end up inside encoded references, so changing an existing code breaks decoding of
     * references encoded with the old value.
     */
    IMAGE_JPG(0),
    IMAGE_GIF(1),
    IMAGE_PNG(2),
    IMAGE_BMP(3),
    AUDIO_AMR(4),
    AUDIO_MP3(5),
    VIDEO_MP4(6),
    AUDIO_WAV(7),
    NORMAL_FILE(8),
    OFFICE_DOC(9),
    OFFICE_DOCX(10),
    OFFICE_XLS(11),
    OFFICE_XLSX(12),
    OFFICE_PPT(13),
    OFFICE_PPTX(14),
    NORMAL_ZIP(15),
    NORMAL_PDF(16),
    NORMAL_RAR(17),
    NORMAL_PSD(18),
    NORMAL_AI(19),
    NORMAL_TXT(20),
    VIDEO_AVI(21),
    VIDEO_RMVB(22),
    VIDEO_RM(23),
    VIDEO_MPG(24),
    VIDEO_WMV(25),
    VIDEO_MKV(26),
    VIDEO_VOB(27);

    private int code;

    private MediaType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Reverse of getCode, written out case by case, so each new constant needs a matching case
     * here; any unlisted code, such as 28 or -1, throws MediaException.
     */
    public static MediaType fromCode(int code) throws MediaException {
        switch (code) {
            case 0:
                return IMAGE_JPG;
            case 1:
                return IMAGE_GIF;
            case 2:
                return IMAGE_PNG;
            case 3:
                return IMAGE_BMP;
            case 4:
                return AUDIO_AMR;
            case 5:
                return AUDIO_MP3;
            case 6:
                return VIDEO_MP4;
            case 7:
                return AUDIO_WAV;
            case 8:
                return NORMAL_FILE;
            case 9:
                return OFFICE_DOC;
            case 10:
                return OFFICE_DOCX;
            case 11:
                return OFFICE_XLS;
            case 12:
                return OFFICE_XLSX;
            case 13:
                return OFFICE_PPT;
            case 14:
                return OFFICE_PPTX;
            case 15:
                return NORMAL_ZIP;
            case 16:
                return NORMAL_PDF;
            case 17:
                return NORMAL_RAR;
            case 18:
                return NORMAL_PSD;
            case 19:
                return NORMAL_AI;
            case 20:
                return NORMAL_TXT;
            case 21:
                return VIDEO_AVI;
            case 22:
                return VIDEO_RMVB;
            case 23:
                return VIDEO_RM;
            case 24:
                return VIDEO_MPG;
            case 25:
                return VIDEO_WMV;
            case 26:
                return VIDEO_MKV;
            case 27:
                return VIDEO_VOB;
        }
        throw new MediaException("Unsupported media type: " + code);
    }
}
