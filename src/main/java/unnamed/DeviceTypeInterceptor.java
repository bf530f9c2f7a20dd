/*
 * Singleton hook, created on the first getInstance call, that adds header "dt" with value "p" to
 * each request it is applied to.
 */
package unnamed;

public class DeviceTypeInterceptor implements Hook {

    private static DeviceTypeInterceptor instance;

    public static DeviceTypeInterceptor getInstance() {
        if (instance == null) {
            instance = new DeviceTypeInterceptor();
        }
        return instance;
    }

    @Override
    public void apply(RequestContext request) {
        request.getRequest().addHeader("dt", "p");
    }

    private DeviceTypeInterceptor() {
    }
}
