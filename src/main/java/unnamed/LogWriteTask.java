/*
 * Appends one formatted log line to a file managed by FileLogger. The whole run holds the
 * FileLogger's monitor, so writes from different tasks do not interleave and the shared logStream
 * field is not replaced mid-write. Each run opens the file in append mode and has it trimmed
 * through trimLogFile once it grows past 2 MiB. It then writes a timestamped line and, for error
 * entries that have a tag, increments a per-tag counter in FileLogger's static map; stream and
 * channel are closed in finally.
 */
package unnamed;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.HashMap;

class LogWriteTask implements Runnable
{
	final FileLogger service;
	final String       fileName;
	final String       folder;
	final String       level;
	final String       tag;
	final String       message;
	final Throwable    throwable;

	LogWriteTask(FileLogger service, String fileName, String folder, String level, String tag, String message, Throwable throwable)
	{
		this.service  = service;
		this.fileName = fileName;
		this.folder   = folder;
		this.level    = level;
		this.tag      = tag;
		this.message  = message;
		this.throwable  = throwable;
	}
	
	@Override
	public void run()
	{
		synchronized(service)
		{
			FileChannel writer = null;

			// 初始化输出流
			try
			{
				// If the file cannot be opened, the failure is logged through FileLogger2 and this
				// entry is dropped.
				service.logStream = new FileOutputStream(service.buildLogFilePath(fileName,false,folder), true);
			}
			catch(Exception ex)
			{
				FileLogger2.log("LogService", Log.getStackTraceString(ex));
				
				return;
			}

			try
			{
				writer = service.logStream.getChannel();

				// go append
				if(writer.size() > 2 * 1024 * 1024L)
				{
					// too large and trim append
					writer.close();

					service.trimLogFile(fileName,folder);

					writer = service.logStream.getChannel();
				}

				StringBuilder builder = new StringBuilder(service.timestampFormat.format(new Date()));

				builder.append(": ").append(level).append(" ").append(tag);
				builder.append(" ").append(message);

				if(throwable != null)
				{
					// Only the throwable's simple class name is written, not its message or stack
					// trace.
					builder.append(" ").append(throwable.getClass().getSimpleName());
				}
				
				byte[] bytes = builder.append("\n").toString().getBytes();

				// create buffer

				ByteBuffer buffer = ByteBuffer.allocate(bytes.length);

				((Buffer) buffer).clear();
				buffer.put(bytes);
				((Buffer) buffer).flip();

				while (buffer.hasRemaining())
				{
					writer.write(buffer);
				}
				
				// Counting happens only when FileLogger is enabled, the level is "[E]" and the tag
				// is non-empty. The map is created on first use, a tag's first error records 1,
				// and logCount is set to the current time.
				if (FileLogger.enabled && "[E]".equals(level) && tag != null && !"".equals(tag))
				{
					if (FileLogger.fileIndexes == null)
					{
						FileLogger.fileIndexes = new HashMap<String, Integer>();
						FileLogger.fileIndexes.put(tag, 1);
					}
					else
					{
						Integer count = FileLogger.fileIndexes.get(tag);
						if (count == null)
						{
							count = 0;
						}
						FileLogger.fileIndexes.put(tag, ++count);
					}
					
					FileLogger.logCount = System.currentTimeMillis();
				}
			}
			catch(Exception ex)
			{
				FileLogger2.log("LogService", Log.getStackTraceString(ex));
			}
			finally
			{
				try
				{

					if(service.logStream != null)
					{
						service.logStream.close();
					}

					if(writer != null)
					{
						writer.close();
					}
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}

			}
		}
	}
}
