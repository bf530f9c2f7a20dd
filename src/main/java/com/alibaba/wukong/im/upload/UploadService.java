/*
 * Starts file uploads and removes duplicates using a key built from an error code, a content
 * signature and the absolute path. uploadFile looks the key up in tasksByKey. A new key gets a
 * task, restored from the status stored in UploadDB when one exists, which is recorded in the map
 * and started on the account executor. Every caller's listener is added to whichever task holds
 * the key. When a task calls dispatch its key leaves the map, so a later call for the same file
 * creates a fresh task. openStream is separate: it starts a FileUploadTask for writing without any
 * map entry.
 */
package com.alibaba.wukong.im.upload;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.wukong.im.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.FileUploadTask;
import unnamed.AccountManager;
import unnamed.UploadEntry;
import unnamed.UploadListener;
import unnamed.UploadTask;
import unnamed.UploaderExtra;

@Singleton
public class UploadService implements UploadTask.DispatchCallback {

  private final static String defaultContentType = null;
  private final Map<String, UploadTask> tasksByKey = new HashMap<String, UploadTask>();

  @Inject
  protected AccountManager mIMContext;

  @Inject
  protected UploadDB mUploadDB;

  protected UploadService() {
  }

  public void upload(String filePath, UploadListener listener) {
    // The fixed code "000000" becomes the first part of the task key.
    uploadPath("000000", filePath, listener);
  }

  public void uploadPath(String errorCode, String filePath, UploadListener listener) {
    if (filePath == null) {
      if (listener != null) {
        listener.onError("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
      }
    } else {
      uploadFile(errorCode, new File(filePath), listener);
    }
  }

  public void uploadFile(String errorCode, File file, UploadListener listener) {
    if (listener == null)
      return;

    // A missing file reports an error and returns before any key or task is built. A null listener
    // returns even earlier, with no report at all.
    if (file == null || !file.exists()) {
      listener.onError("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
      return;
    }

    String filePath = file.getAbsolutePath();
    // Building the key reads up to 50 KB of the file, and this happens outside the lock.
    String taskKey = taskKey(errorCode, filePath);
    UploadTask task = null;
    // The check and the insert happen under one lock, so two concurrent calls for the same key
    // share one task instead of starting two.
    synchronized (tasksByKey) {
      task = tasksByKey.get(taskKey);
      if (task == null) {
        task = createTask(taskKey, errorCode, filePath);
        tasksByKey.put(taskKey, task);
        mIMContext.getExecutor().execute(new UploadService$1(this, task));
      }
    }
    // This runs outside the lock, so a listener may be added to a task that is already running.
    task.addListener(listener);
  }

  public FileOutputStream openStream(String filePath, UploadListener listener) {
    FileOutputStream stream = null;
    if (filePath == null) {
      if (listener != null) {
        listener.onError("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
      }
    } else {
      stream = openStream(new File(filePath), listener);
    }
    return stream;
  }

  public FileOutputStream openStream(File file, UploadListener listener) {
    FileOutputStream stream = null;
    if (listener != null) {
      // With a null listener nothing is done and null is returned.
      if (file == null) {
        listener.onError("000000", -1, "default error, such as parameter, out of size limitation, invalid file and so on");
      } else {
        UploaderExtra params = createParams(file.getAbsolutePath());
        FileUploadTask task = new FileUploadTask("000000", params);
        try {
          // If createOutputStream throws, the exception is printed and null is returned, and the
          // listener is not told.
          stream = task.createOutputStream();
          task.setListener(listener);
          task.start();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return stream;
  }

  // resumes from the stored status when one exists
  private UploadTask createTask(String taskKey, String errorCode, String filePath) {
    // The task key also serves as the uploadId in tbupload.
    UploadEntry entry = mUploadDB.queryUpload(taskKey);
    String status = null;
    if (entry != null) {
      status = entry.status;
    }
    // An empty or missing status means a fresh start with parameters derived from the path.
    // Otherwise the stored status is parsed with UploadTask.fromJson.
    UploaderExtra params = TextUtils.isEmpty(status) ? createParams(filePath) : UploadTask.fromJson(status);
    return new UploadTask(errorCode, taskKey, params, this, mUploadDB);
  }

  private UploaderExtra createParams(String filePath) {
    UploaderExtra params = new UploaderExtra();
    params.setFilePath(filePath);
    params.setToken(defaultContentType);
    // The MIME type comes from the path's extension: "a/b.jpg" gives "jpg" and its registered
    // type. An unknown or missing extension gives null.
    params.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath)));
    params.setMediaId(true);
    return params;
  }

  @Override
  public void dispatch(String taskKey, Runnable runnable) {
    // The key is removed before the runnable runs, so a new upload with the same key creates a new
    // task rather than joining the finishing one.
    synchronized (tasksByKey) {
      tasksByKey.remove(taskKey);
    }
    mIMContext.getExecutor().execute(runnable);
  }

  // MD5 of the first 50 KB; smaller or unreadable files share a fixed value
  public static String computeSignature(String filePath) {
    String signature = "FileSignature";
    File file = new File(filePath);

    // Files under 51200 bytes, and files that cannot be read, skip hashing and share the fixed
    // value.
    if (file.length() < 1024 * 50 || !file.canRead()) {
      return signature;
    }

    try {
      // Reads characters through the platform's default decoder, not raw bytes. Any slots the read
      // leaves unfilled stay as zero characters and are hashed too.
      char[] buffer = new char[50 * 1024];
      BufferedReader reader = new BufferedReader(new FileReader(file));
      try {
        reader.read(buffer, 0, buffer.length);
      } finally {
        reader.close();
      }

      String text = new String(buffer);

      signature = Utils.md5(text);

    } catch (FileNotFoundException e) {
      // On a read failure the fixed value is returned, so the key falls back to the shared
      // signature.
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return signature;
  }

  public static String taskKey(String errorCode, String filePath) {
    String signature = computeSignature(filePath);
    return buildTaskKey(errorCode, signature, filePath);
  }

  /**
   * Joins the three parts with colons. For example, "000000", "FileSignature" and "/sdcard/a.jpg"
   * give "000000:FileSignature:/sdcard/a.jpg".
   */
  public static String buildTaskKey(String errorCode, String signature, String filePath) {
    StringBuilder sb = new StringBuilder();
    sb.append(errorCode);
    sb.append(":");
    sb.append(signature);
    sb.append(":");
    sb.append(filePath);
    return sb.toString();
  }
}
