/*
 * Singleton request hook that adds the header "dt" with value "p" to each request it is applied
 * to; it is created on the first getInstance call.
 */
package unnamed;

public class DefaultParamsInjector implements Hook {

    private static DefaultParamsInjector instance;

    private DefaultParamsInjector() {
    }

    public static DefaultParamsInjector getInstance() {
        if (instance == null) {
            instance = new DefaultParamsInjector();
        }
        return instance;
    }

    @Override
    public void apply(RequestContext context) {
        context.getRequest().addHeader("dt", "p");
    }

}
