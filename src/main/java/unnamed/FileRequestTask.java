/*
 * Handles a non-HTTP request by treating its URL as a local file path. It reports full progress
 * first, then delivers the file's stream as a 200 success with no headers.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;

public class FileRequestTask implements Runnable
{
	private final NetRequest<RequestInputStream>    request;
	private final RequestListener2                  delivery;

	public FileRequestTask(NetRequest<RequestInputStream> request, RequestListener2 delivery)
	{
		this.request  = request;
		this.delivery = delivery;
	}

	@Override
	public void run()
	{
		try
		{
			// 获取请求目标
			String itemPath = request.getUrl();

			// 更新读取进度
			request.updateProgress(100);

			// 读取文件内容
			RequestInputStream itemData = ReusableInputStream.fromFile(itemPath);

			// 发送结果
			delivery.onResponse
			(
				request, 
				ParsedResponse.success(200, itemData, null, null)
			);
		}
		catch (Exception e)
		{
			// Any exception from reading the file is wrapped in a RequestException and passed to
			// onError.
			delivery.onError
			(
				request, 
				new RequestException(e)
			);
		}
	}
}
