/*
 * Keeps one byte array in a single file: save overwrites the whole file and load reads all of it
 * back.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStore {
  File file;

  protected FileStore(File file) {
    this.file = file;
  }
  Logger2 logger = LoggerRegistry.getLogger();

  /**
   * Returns true only when the data was written; a null file gives false, and an IOException is
   * logged and also gives false. FileOutputStream truncates, so earlier content is replaced.
   */
  public boolean save(byte[] data) {
    boolean result = false;
    if (file != null) {
      try {
        if (!file.exists()) {
          file.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
          StreamUtils.write(data, outputStream);
        } finally {
          StreamUtils.closeQuietly(outputStream);
        }
        result = true;
      } catch (IOException e) {
        logger.errorWithCause("save file error", e);
      }
    }
    return result;
  }

  /**
   * Returns null when no file is set, the file is missing, or reading fails; the IOException is
   * dropped without logging.
   */
  public byte[] load() {
    byte[] result = null;
    if (file != null && file.exists()) {
      try {
        FileInputStream inputStream = new FileInputStream(file);
        try {
          result = StreamUtils.readAll(inputStream);
        } finally {
          StreamUtils.closeQuietly(inputStream);
        }
      } catch (IOException e) {
      }
    }
    return result;
  }
}
