/*
 * Streams the file named by the "url" extra into an apk file. It writes to external storage when
 * that is mounted and has more free space than the reported length, and otherwise to app-private
 * internal storage. Progress goes to the ResultReceiver from the "receiver" extra as a percentage
 * under RESULT_PROGRESS, and -1 signals either no space or a failure. The connection, the streams
 * and the receiver live in static fields, so releaseResources and stopService can close them and
 * drop the receiver from outside the worker thread.
 */
package com.dorlera.caronline.notif;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * An {@link IntentService} that downloads the apk and reports progress to a {@link ResultReceiver}.
 */
public class DownloadService extends IntentService {
	/**
	 * A single result code carries both progress updates and the -1 failure signal.
	 */
	public static final int RESULT_PROGRESS = 8344;

	private static URLConnection connection = null;
	private static InputStream input = null;
	private static OutputStream output = null;
	private static ResultReceiver receiver = null;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String urlPath = intent.getStringExtra("url"); // 文件路径
		receiver = intent.getParcelableExtra("receiver");// 结果发送器
		try {
			URL url = new URL(urlPath);
			connection = url.openConnection();
			connection.connect();
			// URLConnection reports -1 here when the server gives no length.
			final int fileLength = connection.getContentLength(); // 获取文件大小
			input = new BufferedInputStream(connection.getInputStream()); // 读取跟输出流初始化
			Log.d("MyMain", "SdFreeSize=" + AppUtils.getSdFreeSize());
			Log.d("MyMain", "filelength=" + fileLength);
			Log.d("MyMain", "AppUtil.getSDFreeSize() > fileLength=" + (AppUtils.getSdFreeSize() > fileLength));
			if (AppUtils.isSdCardMounted()
					&& AppUtils.getSdFreeSize() > fileLength) {// 如果存在SD卡且大小空间足够则下载到SD卡
				String path = Environment.getExternalStorageDirectory().getAbsolutePath();
				output = new FileOutputStream(path + "/4sline.apk");
			} else if (AppUtils.getInternalFreeSize() > fileLength) {// SD卡不存在或空间不足则下载到手机内部空间
				output = MyApplication.appContext.openFileOutput("4sline.apk", MODE_PRIVATE);
			} else {
				// Returning still runs the finally block, which closes the input stream that was
				// already opened.
				if (receiver != null) {// 空间不足无法下载就通过结果接收者返回
					synchronized (receiver) {
						Bundle resultData = new Bundle();
						resultData.putInt("progress", -1);
						receiver.send(RESULT_PROGRESS, resultData);
					}
				}
				return;
			}
			// 创建字节大小为1024的字节数组存储下载下来的数据块
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			Log.d("MyMain", "url=" + url);
			while ((count = input.read(data)) != -1) {// 循环读取并写入文件
				total += count;
				Bundle resultData = new Bundle();
				// The percentage comes from the running total, e.g. 51200 of 204800 bytes gives
				// 25.
				resultData.putInt("progress", (int) (total * 100 / fileLength));
				// When the length is unknown the file is still written, but the receiver hears
				// nothing unless the download fails.
				if (receiver != null && fileLength > 0) {// 将下载的进度发送给结果接收者
					synchronized (receiver) {
						receiver.send(RESULT_PROGRESS, resultData);
					}
				}
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			// Reads the static field once into a local, so that releaseResources nulling it
			// concurrently cannot break the null check and the send.
			ResultReceiver r = receiver;
			if (r != null) {// 下载失败通过结果接收者返回
				synchronized (r) {
					Bundle resultData = new Bundle();
					resultData.putInt("progress", -1);
					r.send(RESULT_PROGRESS, resultData);
				}
			}
		} finally {
			// Closing again is harmless for streams already closed on the success path, and it
			// covers the early return and exceptions.
			try {
				if (input != null)
					input.close();
			} catch (Exception e) {
			}
			try {
				if (output != null)
					output.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 释放资源
	 */
	public static void releaseResources() {
		// Closing the shared streams from here makes the worker's next read or write fail; its
		// catch block then finds the receiver null and reports nothing.
		try {
			Log.d("MyMain", "DownloadServiceStop");
			if (receiver != null)
				synchronized (receiver) {
					receiver = null;
				}
			if (input != null)
				input.close();
			if (output != null) {
				output.flush();
				output.close();
			}
			if (connection != null) {
				connection = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean stopService(Intent intent) {
		try {
			Log.d("MyMain", "DownloadServiceStop");
			if (receiver != null)
				synchronized (receiver) {
					receiver = null;
				}
			if (input != null)
				input.close();
			if (output != null) {
				output.flush();
				output.close();
			}
			if (connection != null) {
				connection = null;
			}
		} catch (Exception e) {
		}
		return super.stopService(intent);
	}
}
