/*
 * Holds an output stream handed in through setStream and closes it when the transfer finishes or
 * is cancelled; cancel also sets the public canceled flag that other code can read. Close failures
 * are only printed.
 */
package unnamed;

import com.alibaba.wukong.im.FileStreamController;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileStreamWriter implements FileStreamController {

    FileOutputStream stream;
    public boolean canceled = false;

    public void setStream(FileOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public void finish() {
        closeStream();
    }

    @Override
    public void cancel() {
        canceled = true;
        closeStream();
    }

    private void closeStream() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
