/*
 * Supplies the long-connection layer with its configuration through the Extension interface. The
 * constructor reads the app key and trace token from manifest meta-data. Those values, the module
 * version string built from AuthService.moduleVersion, and the device and token values from
 * AuthService become headers of the /reg registration request. The VIP and default server
 * addresses depend on the static AuthService.mEnv, so the environment must be set before the URIs
 * are requested. appKey is static, so every new instance overwrites the value that all instances
 * share.
 */
package com.alibaba.wukong.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.wukong.AuthConstants.Environment;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.LWPService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import unnamed.ApiRequest;
import unnamed.AuthSupport;
import unnamed.CertificateStore;
import unnamed.CodeResponse;

public class AuthExtension implements Extension {
    private static String USER_AGENT = null;
    public static String appKey;
    private String traceToken;
    private String version;
    protected Context mContext;

    static class Config {

        /**
         * Both server arrays have two entries and are indexed by Environment.getValue(). Any
         * environment value other than 0 or 1 throws ArrayIndexOutOfBoundsException.
         */
        private static final String[]  DEFAULT_SERVER_URL = {
                "lws://203.0.113.21:443",
                "lws://203.0.113.1:443"
        };

        private static final String[] VIP_SERVER_URL = {
                "http://vip.example/lws?os=android",
                "http://vip.example/lws?sandbox=true&os=android"
        };

        private Config(){

        }
        public static String getVipServer(Environment env){
            return VIP_SERVER_URL[env.getValue()];
        }
        public static String getDefaultServerUrl(Environment env){
            return DEFAULT_SERVER_URL[env.getValue()];
        }
    }


    public AuthExtension(Context context) {
        mContext = context;
        initData();
    }

    /**
     * The application's wk.appKey meta-data is used first. If it is empty, the appKey meta-data
     * declared on the LWPService component is used instead. Both appKey and the trace token are
     * URL-encoded here, because they are later concatenated raw into query strings and headers.
     */
    private void initData() {
        try {
            Bundle data = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appKey = data.getString("wk.appKey");
            if (TextUtils.isEmpty(appKey)) {
                // 如果没有配置wk.appKey, 就从service里取
                ComponentName serviceName = new ComponentName(mContext, LWPService.class);
                appKey = mContext.getPackageManager().getServiceInfo(serviceName,
                        PackageManager.GET_META_DATA).metaData.getString("appKey");
            }
            if (appKey != null) {
                appKey = URLEncoder.encode(appKey, "UTF-8");
            }
            traceToken = data.getString("wk.traceToken");
            if (traceToken != null) {
                traceToken = URLEncoder.encode(traceToken, "UTF-8");
            }
        } catch (Exception e) {
            // Any failure is only printed, including a missing meta-data bundle or an unresolvable
            // service. The fields keep whatever they held before, which is null on a first run.
            e.printStackTrace();
        }
    }

    protected String getAppKey() {
        return appKey;
    }

    protected String getTraceToken() {
        return traceToken;
    }

    protected String getSetVersion() {
        SettingAdapter adapter = AdapterManager.getAdapter(AdapterManager.CLOUD_VERSION);
        return adapter != null ? adapter.get() : null;
    }

    /**
     * Built once and cached, as comma-separated name:version pairs in HashMap iteration order.
     * After doInit registers au:4, the string is "au:4". A module registered through setVersion
     * after the first call does not appear in it.
     */
    protected synchronized String getVersion() {
        if (version == null) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for(Map.Entry<String, Integer> ver : AuthService.getInstance().moduleVersion.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append(ver.getKey()).append(":").append(ver.getValue());
            }
            version = sb.toString();
        }
        return version;
    }

    /**
     * The app's IM server: key im.url of assets/settings.properties.
     */
    @Override
    public URI fixedServerURI() {
        // Returns null when the asset cannot be read or has no im.url key. Otherwise the value is
        // trimmed before parsing. The stream is closed even if Properties.load fails.
        try {
            InputStream in = mContext.getAssets().open("settings.properties");
            Properties settings = new Properties();
            try {
                settings.load(in);
            } finally {
                in.close();
            }
            String url = settings.getProperty("im.url");
            return url == null ? null : URI.create(url.trim());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public URI vipServerUri() {
        // Appends the version and the already-encoded app key to the VIP URL, which already
        // contains a query. For example, the result is ...os=android&ver=au:4&appkey=KEY.
        return URI.create(Config.getVipServer(AuthService.mEnv)+"&ver="+getVersion()+"&appkey="+getAppKey());
    }

    @Override
    public URI defaultServerURI() {
        return URI.create(Config.getDefaultServerUrl(AuthService.mEnv));
    }

    @Override
    final public String refreshTokenUri() {
        return "/r/OAuthI/refreshToken";
    }

    @Override
    final public Map<String, byte[]> pubkeys() {
        return CertificateStore.getCertificates();
    }

    @Override
    final public AuthSupport.AuthCallback registration() {
        return reg();
    }

    private AuthSupport.AuthCallback reg() {
        return new AuthSupport.AuthCallback() {

            @Override
            public ApiRequest.ApiRequestBuilder request() {
                ApiRequest.ApiRequestBuilder builder = ApiRequest.builder("/reg");
                // Token and device id come from AuthService. Before init these are null.
                builder.addCacheableHeader("token", AuthService.getInstance().getAccessToken(), true);
                builder.addCacheableHeader("ua", getUserAgent(), true);
                builder.addCacheableHeader("did", AuthService.getInstance().getDeviceId(), true);
                builder.addCacheableHeader("app-key", getAppKey(), true);
                builder.addCacheableHeader("trace", getTraceToken(), true);
                builder.addCacheableHeader("set-ver", getSetVersion(), true);
                builder.addCacheableHeader("wv", getVersion(), true);
                return builder;
            }

            @Override
            public void refreshToken() {
                AuthService.getInstance().refreshToken();
            }

            @Override
            public List<String> noAuthUrls() {
                // These paths are exempt from authentication. The first one matches
                // refreshTokenUri, so a token refresh never requires the token it is replacing.
                return Arrays.asList("/r/OAuthI/refreshToken", // 刷token接口
                        "/r/OAuthI/login", // 登录
                        "/r/OAuthI/sendLoginSms" // 发送短信验证码
                );
            }

            @Override
            public void apply(CodeResponse response) {
                // ignore
            }

        };
    }

    final String getUserAgent() {
        // Computed lazily once per process, in the form "android (MODEL;RELEASE;en_US)".
        if (USER_AGENT == null) {
            USER_AGENT = "android (" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";"
                    + Locale.getDefault().toString() + ")";
        }
        return USER_AGENT;
    }

}
