/*
 * Sends a message whose content carries media. Local files are uploaded first, each content url is
 * replaced by the resolved media reference, the cached message is updated, and only then is the
 * message handed to the RPC layer. Remote urls are sent as they are. send picks a single-file path
 * or a multi-file path by content type. The multi-file path shares atomic counters across its
 * upload listeners to merge progress and decide when the group is finished. A FileStreamWriter on
 * the message switches the single-file path to a streamed upload and lets a cancel stop the final
 * send.
 */
package com.alibaba.wukong.im.message;

import android.net.Uri;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.upload.UploadService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import unnamed.BaseContent.MediaMessageContent;
import unnamed.BaseContent.MultipleContent;
import unnamed.FileStreamWriter;
import unnamed.MediaException;
import unnamed.MediaRefUtils;
import unnamed.UploadListener;

public class MessageMediaSender {

    @Inject
    protected MessageCache mMessageCache;

    @Inject
    protected UploadService mUploadService;

    @Inject
    protected MessageRpc mMessageRpc;

    @Inject
    protected MessageMediaSender() {
    }

    /**
     * A null content is reported as 101002. Content that is neither media nor multiple is neither
     * sent nor reported.
     */
    public void send(final MessageImpl message,
                     final Callback<MessageImpl> callback) {
        if(null == message.messageContent) {
            if(null != callback) {
                callback.onException("101002", "PARAMETER_ERR:  messageContent is null");
            }

            return;
        }

        if(message.messageContent instanceof MediaMessageContent) {
            sendFile((MediaMessageContent) message.messageContent, message, callback);
        } else if(message.messageContent instanceof MultipleContent) {
            sendFileGroup((MultipleContent) message.messageContent, message, callback);
        }
    }

    private void sendFile(final MediaMessageContent fileContent,
                          final MessageImpl message,
                          final Callback<MessageImpl> callback) {
        // Only local files are uploaded. Any other url is assumed to point at media that is
        // already on the server.
        if(isLocalFile(fileContent.url)) {
            UploadListener uploadListener = new UploadListener() {
                @Override
                public void onProgress(String taskId, long bytesWritten, long total, int percentage) {
                    if(null != callback) {
                        // One file, so the upload percentage is passed on unchanged.
                        callback.onProgress(message, percentage);
                    }
                }

                @Override
                public void onSuccess(String taskId, String ossMediaId) {
                    try {
                        // If resolving fails, the upload is reported as failed and nothing is
                        // persisted or sent.
                        fileContent.url = MediaRefUtils.resolve(ossMediaId);
                    } catch (MediaException e) {
                        Log.e("MessageMediaSender", "transfer mediaid to url failed");
                        if (null != callback) {
                            callback.onException("101005","UPLOAD_ERR");
                        }
                        return;
                    }

                    // The cache is updated before the cancel check, so even a canceled upload
                    // leaves the resolved url stored locally.
                    String cid = message.conversation().conversationId();

                    // while upload file success, update local message database
                    if(mMessageCache.updateMessageContent(cid, message, fileContent)) {
                    }

                    FileStreamWriter fileStreamController = message.fileStreamController;
                    // Cancellation is checked only after the upload has finished. A canceled
                    // message gets 101008 instead of being sent.
                    if (fileStreamController != null && fileStreamController.canceled) {
                        if (null != callback) {
                            callback.onException("101008","CANCELED_ERR");
                        }
                    } else {
                        // send message to server
                        mMessageRpc.sendMessage(message, callback);
                    }
                    // Cleared in both outcomes, so a later send of the same message takes the
                    // plain upload path.
                    message.fileStreamController = null;
                }

                @Override
                public void onError(String taskId, int errorCode, String errorMessage) {
                    if (null != callback) {
                        callback.onException("101005","UPLOAD_ERR");
                    }
                }
            };

            // Without a writer the file is uploaded by path. With a writer, the stream opened by
            // the upload service is handed to it, and the same listener reports the result.
            FileStreamWriter fileStreamController = message.fileStreamController;
            if (fileStreamController == null) {
                mUploadService.upload(toPath(fileContent.url), uploadListener);
            } else {
                fileStreamController.setStream(mUploadService.openStream(toPath(fileContent.url), uploadListener));
            }
        } else {
            // if not local file, just send;
            mMessageRpc.sendMessage(message, callback);
        }
    }

    private void sendFileGroup(final MultipleContent messageContent,
                               final MessageImpl message,
                               final Callback<MessageImpl> callback) {
        // Only local media parts with a nonzero file length are uploaded. A missing file also
        // reports length 0, so it is skipped and keeps its local url.
        long totalSize = 0;
        Map<MediaMessageContent, Long> filesToBeSent = new HashMap<MediaMessageContent, Long>();
        List<MessageContent> contents = messageContent.contents();
        for (MessageContent content : contents) {
            if (content instanceof MediaMessageContent) {
                MediaMessageContent fileContent = (MediaMessageContent) content;
                if (isLocalFile(fileContent.url)) {
                    long length = new File(toPath(fileContent.url)).length();
                    if (length != 0) {
                        totalSize += length;
                        filesToBeSent.put(fileContent, length);
                    }
                }
            }
        }

        // if the total size is 0, means we don't need upload for this message
        if (totalSize == 0) {
            mMessageRpc.sendMessage(message, callback);
            return;
        }

        // multiple upload
        final int totalUploadCount = filesToBeSent.size();
        final AtomicInteger uploadedCount = new AtomicInteger(0);
        final AtomicBoolean uploadResult = new AtomicBoolean(true);
        final AtomicInteger totalProgress = new AtomicInteger(0);
        Set<Entry<MediaMessageContent, Long>> entrySet = filesToBeSent.entrySet();
        for (final Entry<MediaMessageContent, Long> entry : entrySet) {
            // Each file's share of the bar is its size over the total. For files of 300 and 700
            // bytes the weights are 0.3 and 0.7.
            final float weight = (float) entry.getValue() / totalSize;
            final AtomicInteger fileProgress = new AtomicInteger(0);
            mUploadService.upload(toPath(entry.getKey().url), new UploadListener() {
                @Override
                public void onProgress(String localPath, long bytesWritten, long total,
                                       int percentage) {
                    // Only increases count. If the 700-byte file moves from 0 to 40 percent, it
                    // adds (int)(40 × 0.7) = 28 to the total.
                    int delta = percentage - fileProgress.intValue();
                    if (delta > 0) {
                        fileProgress.set(percentage);
                        if (null != callback) {
                            percentage = totalProgress.addAndGet((int) (delta * weight));
                            // The int cast drops fractions, so the sum can stop short of 100. Any
                            // value of 99 or more is shown as 100.
                            if (percentage >= 99) {
                                percentage = 100;
                            }
                            callback.onProgress(message, percentage);
                        }
                    }
                }

                @Override
                public void onSuccess(String uploadLocalPath, String mediaId) {
                    try {
                        // A failed resolve marks the group as failed, but the file still counts
                        // toward completion so the group can finish.
                        entry.getKey().url = MediaRefUtils.resolve(mediaId);
                    } catch (MediaException e) {
                        Log.e("MessageMediaSender", "transfer mediaId to url failed");
                        uploadResult.set(false);
                    }

                    String cid = message.conversation().conversationId();
                    // The whole multiple content is written back after each file, so the cache
                    // holds every url resolved so far.
                    mMessageCache.updateMessageContent(cid, message, messageContent);

                    // The callback whose increment reaches the upload count ends the group,
                    // whether it is a success or an error. It sends the message only if no file
                    // failed.
                    if (uploadedCount.incrementAndGet() >= totalUploadCount) {
                        if (uploadResult.get()) {
                            // send message to server after upload all file
                            mMessageRpc.sendMessage(message, callback);
                        } else {
                            if (null != callback) {
                                callback.onException("101005","UPLOAD_ERR");
                            }
                        }
                    }
                }

                @Override
                public void onError(String uploadLocalPath, int errorCode,
                                    String errorMessage) {
                    // An error only marks failure and counts the file. Only the last upload to
                    // finish reports 101005.
                    uploadResult.set(false);
                    if (uploadedCount.incrementAndGet() >= totalUploadCount
                        && null != callback) {
                        callback.onException("101005", "UPLOAD_ERR");
                    }
                }
            });
        }
    }

    /**
     * True for an absolute path or a file: url, matched case-insensitively. Null is never local.
     */
    private boolean isLocalFile(String url) {
        return url != null && (url.startsWith("/") || url.toLowerCase().startsWith("file:"));
    }

    // A "file:" url becomes its path; an absolute path, or a url without a path, is returned as
    // it is.
    private String toPath(String url) {
        String path = url.toLowerCase().startsWith("file:") ? Uri.parse(url).getPath() : null;
        return path != null ? path : url;
    }
}
