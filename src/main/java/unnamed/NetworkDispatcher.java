/*
 * Worker for HTTP and HTTPS requests. run first tries a CacheClient and then the default cache
 * store. Only on a miss does it drop cancelled requests, tag traffic, fetch through
 * NetworkFetcher, parse the result, store it in the cache and pass it to the delivery listener. A
 * RequestException is first passed through the request's parseNetworkError and then reported with
 * onError; any other exception is logged and wrapped in a RequestException.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Response;

import java.io.IOException;
import java.util.Map;

public class NetworkDispatcher implements Runnable
{
	private final NetRequest<?>       request;
	private final NetworkFetcher      network;
	private final CacheStore          cache;
	private final RequestListener2    delivery;
	private final DoraemonRequest doraemonRequest;

	public NetworkDispatcher(NetRequest<?> request, DoraemonRequest doraemonRequest, NetworkFetcher network, CacheStore cache, RequestListener2 delivery)
	{
		this.request  = request;
		this.doraemonRequest=doraemonRequest;
		this.network  = network;
		this.cache    = cache;
		this.delivery = delivery;
	}
	
    /**
     * TrafficStats thread tags exist only from API level 14, so older devices skip tagging.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void tagTraffic(NetRequest<?> request)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
    }

	@Override
	public void run()
	{
		// 首先尝试从缓存中获取数据
		if (tryServeFromCache())
			return;

		NetRequest<?> curRequest = this.request;

		try
		{
			curRequest.addMarker("network-queue-take");

			if (curRequest.isCanceled())
			{
				curRequest.finish("network-discard-cancelled");
				return;
			}

			tagTraffic(curRequest);

			NetworkResponse response  = network.performRequest(curRequest);

			curRequest.addMarker("network-http-complete");
			
            // A not-modified answer for a request that has already delivered a response is
            // dropped: its body is closed and the request finishes without a second delivery.
            if (response.notModified && curRequest.hasHadResponseDelivered()) 
            {
                if (response != null && response.stream != null)
                {
                    response.stream.close();
                }
                curRequest.finish("not-modified");
                return;
            }  
			ParsedResponse<?> data = curRequest.parseNetworkResponse(response);

			curRequest.addMarker("network-parse-complete");

			// 保存缓存数据
			writeToCache(data);

			// Marked before the callback, so that a later not-modified response for this request
			// is recognised by the check above.
			curRequest.markDelivered();

			delivery.onResponse(curRequest, data);
		}
		catch (RequestException e)
		{
			deliverError(curRequest, e);
		}
		catch (Exception e)
		{
			Logger.error(e, "Unhandled exception %s", e.toString());

			delivery.onError(curRequest, new RequestException(e));
		}
	}

	/**
	 * A configured CacheClient takes priority. The default store is used when there is no client
	 * or onSaveData returns false, and then only for cacheable requests whose parsed data has a
	 * cache entry.
	 */
	private void writeToCache(ParsedResponse<?> data)
	{

		CacheClient client = request.getCacheClient();

		if (client == null || !saveToClient(client, data))
		{
			// 默认缓存策略
			if (request.shouldCache() && data.cacheEntry != null)
			{
				cache.put(request.getCacheKey(), data.cacheEntry);

				request.addMarker("network-cache-written");
			}
		}
	}

	/**
	 * A response from the CacheClient is rebuilt as a 200 NetworkResponse and parsed, with the
	 * content type that saveToClient recorded under "cachedcontenttype" (default "datacache").
	 * Only a successful parse ends the lookup here. A failed parse closes the body, and a null
	 * response or null parse result falls through to the default cache lookup.
	 */
	private boolean tryServeFromCache()
	{
		CacheClient mClient = request.getCacheClient();

		if (mClient != null)
		{
			Response httpResponse = mClient.onReadData(doraemonRequest);
			
			if ( httpResponse != null) 
			{
				Map<String, String> responseHeaders = httpResponse.getResponseHeaders();
				
				String cachedMimeType = null;
				if (responseHeaders != null) 
				{
					cachedMimeType = responseHeaders.get("cachedcontenttype");
				}
				if (TextUtils.isEmpty(cachedMimeType))
				{
					cachedMimeType = "datacache";
				}
				// A response served from the cache counts as fully downloaded.
				request.updateProgress(100);
				NetworkResponse netWorkResponse = new NetworkResponse(httpResponse.getResponseBody(), responseHeaders, cachedMimeType);
				ParsedResponse<?> data = request.parseNetworkResponse(netWorkResponse);
				
				if (data != null)
				{
					if (data.isSuccess())
					{
						delivery.onResponse(request, data);
						return true;
					}
					else
					{
						if (httpResponse.getResponseBody() != null)
						{
							try {
								httpResponse.getResponseBody().close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		return CacheLookup.deliverCached(request, cache, delivery);
	}
	
	private boolean saveToClient(CacheClient client,ParsedResponse<?> data)
	{
		boolean saved = false;
		
		if (client != null && data != null)
		{
			// Writes the content type into the parsed headers so that tryServeFromCache can
			// restore it; the CacheResponse built next exposes these same headers.
			data.headers.put("cachedcontenttype", data.cacheEntry == null ? "datacache" : data.cacheEntry.contentType);
			
			CacheResponse cacheData = new CacheResponse(this, data);
			
			saved = client.onSaveData(cacheData, null);
		}

		return saved;
	}

	private void deliverError(NetRequest<?> request,RequestException error)
	{
		error = request.parseNetworkError(error);

		delivery.onError(request, error);
	}
}
