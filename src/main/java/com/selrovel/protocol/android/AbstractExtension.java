/*
 * Partial Android implementation of Extension that reads an app key from the application's
 * manifest metadata when it is constructed. The key and the subclass's uid go into the VIP gateway
 * URI. The registration callback builds a /reg request carrying token, user agent, app key and SDK
 * version headers. Subclasses supply uid, token and appVersion. The user agent string is built
 * once and cached in a static field shared by all instances.
 */
package com.selrovel.protocol.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AuthSupport;
import unnamed.ByteCache;
import unnamed.CodeResponse;

public abstract class AbstractExtension implements Extension {

    /**
     * Shared by every instance and filled on first use, so it keeps the appVersion of whichever
     * instance first calls getUserAgent.
     */
    private static String USER_AGENT = null;
    private Context context;
    String appKey;

    public AbstractExtension(Context context) {
        this.context = context;
        // The constructor already needs a working context; appKey stays null when the key or the
        // metadata is absent.
        this.appKey = getMetaData("lwp.app.key");
    }

    @Override
    public URI defaultServerURI() {
        return null;
    }

    @Override
    public URI vipServerUri() {
        // With appKey "k" and uid "u" this gives ...?sdk=1.0.0&vhost=k&os=android&uid=u; values
        // are inserted without URL encoding, and a null appKey becomes the text null.
        return URI.create(String.format("http://vip.gateway.example/lws?sdk=%s&vhost=%s&os=android&uid=%s", "1.0.0", appKey, uid()));
    }

    @Override
    public URI fixedServerURI() {
        return null;
    }

    @Override
    public Map<String, byte[]> pubkeys() {
        return ByteCache.entries;
    }

    @Override
    public AuthSupport.AuthCallback registration() {
        return new AuthSupport.AuthCallback() {
            @Override
            public void refreshToken() {

            }

            @Override
            public void apply(CodeResponse codeResponse) {

            }

            @Override
            public List<String> noAuthUrls() {
                return Collections.emptyList();
            }

            @Override
            public ApiRequest.ApiRequestBuilder request() {
                // token() is called again every time a registration request is built, while the
                // user agent comes from the cache.
                ApiRequest.ApiRequestBuilder builder = ApiRequest.builder("/reg");
                builder.addCacheableHeader("token", token(), true);
                builder.addCacheableHeader("ua", getUserAgent(), true);
                builder.addCacheableHeader("app-key", appKey, true);
                builder.addCacheableHeader("sdk-ver", "1.0.0", true);
                return builder;
            }
        };
    }

    @Override
    public String refreshTokenUri() {
        return null;
    }

    public abstract String uid();

    public abstract String token();

    /**
     * With appVersion "2.3", MODEL "M1", release "10" and locale en_US this yields "android 2.3
     * (1.0.0;M1;10;en_US)".
     */
    final String getUserAgent() {
        if (USER_AGENT == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("android ");
            sb.append(appVersion());
            sb.append(" (");
            sb.append("1.0.0").append(";");
            sb.append(Build.MODEL).append(";");
            sb.append(Build.VERSION.RELEASE).append(";");
            sb.append(Locale.getDefault().toString()).append(")");
            USER_AGENT = sb.toString();
        }
        return USER_AGENT;
    }

    /**
     * Returns null when the package has no metadata bundle or the key is absent, and also when the
     * package lookup fails, since that exception is swallowed.
     */
    private String getMetaData(String key) {
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                result = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public abstract String appVersion();

}
