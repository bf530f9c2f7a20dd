package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Log the message with the tag stuff.
 */
public final class TagLogger {

 /**
  * the pool of tag loggers.
  */
 static final Map<String, TagLogger> loggers = new HashMap<String, TagLogger>();

 /**
  * the tag stuff.
  */
 String tag;

 /**
  * create logger.
  * 
  * @param tag
  */
 private TagLogger(String tag) {
  this.tag = tag;
 }

 /**
  * for tag.
  * 
  * @param tag
  */
 public static synchronized TagLogger forTag(String tag) {
  TagLogger logger = loggers.get(tag);
  if (logger == null) {
   logger = new TagLogger(tag);
   loggers.put(tag, logger);
  }
  return logger;
 }

 /**
  * verbose logger.
  * 
  * @param method
  * @param message
  * @return
  */
 public int verbose(String method, String message) {
  if (Log.isLoggable(this.tag, Log.VERBOSE)) {
   return Log.v(formatTag(method), message);
  }
  return 0;
 }

 /**
  * format the method as the tag item.
  * 
  * @param method
  * @return
  */
 private String formatTag(String method) {
     if (method == null) {
         return this.tag;
     } else {
         return this.tag + ':' + method;
     }
 }

 /**
  * verbose for exception.
  * 
  * @param method
  * @param message
  * @return
  */
 public int verbose(String method, String message, Throwable t) {
  if (Log.isLoggable(this.tag, Log.VERBOSE)) {
   return Log.v(formatTag(method), message, t);
  }
  return 0;
 }

 /**
  * log the message.
  * 
  * @param method
  * @param message
  */
 public int debug(String method, String message) {
  if (Log.isLoggable(this.tag, Log.DEBUG)) {
   return Log.d(formatTag(method), message);
  }
  return 0;
 }

 /**
  * the debug exception.
  * 
  * @param method
  * @param message
  * @param t
  * @return
  */
 public int debug(String method, String message, Throwable t) {
  if (Log.isLoggable(this.tag, Log.DEBUG)) {
   return Log.d(formatTag(method), message, t);
  }
  return 0;
 }

 /**
  * the info logger.
  * 
  * @param method
  * @param message
  * @return
  */
 public int info(String method, String message) {
  return Log.i(formatTag(method), message);
 }

 /**
  * the exception logger.
  * 
  * @param method
  * @param message
  * @param t
  * @return
  */
 public int info(String method, String message, Throwable t) {
  return Log.i(formatTag(method), message, t);
 }

 /**
  * log error message.
  * 
  * @param method
  * @param message
  * @return
  */
 public int error(String method, String message) {
  return Log.e(formatTag(method), message);
 }

 /**
  * @param method
  * @param message
  * @param t
  * @return
  */
 public int error(String method, String message, Throwable t) {
  return Log.e(formatTag(method), message, t);
 }

 /**
  * @see TagLogger#error(String, String)
  * @param method
  * @param message
  * @return int
  */
 public int logError(String method, String message) {
  return Log.e(formatTag(method), message);
 }

 /**
  * warn for exception.
  * 
  * @param method
  * @param message
  * @param t
  * @return
  */
 public int warn(String method, String message, Throwable t) {
  return Log.w(formatTag(method), message, t);
 }

 /**
  * log for what a terrible failure !!!!!!!
  * 
  * @param method
  * @param message
  * @return
  */
 public int wtf(String method, String message) {
  return Log.wtf(formatTag(method), message);
 }

 /**
  * log for what a terrible failure with the exception.
  * 
  * @param method
  * @param message
  * @param throwable
  * @return
  */
 public int wtf(String method, String message, Throwable throwable) {
  return Log.wtf(formatTag(method), message, throwable);
 }

 /**
  * log the message and the throwable with the plain tag.
  *
  * @param throwable
  * @return
  */
 public int wtf(String message, Throwable throwable) {
   return Log.wtf(formatTag(null),message, throwable);
 }
}
