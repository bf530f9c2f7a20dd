package unnamed;

/**
 * Runs on a request before it is sent, e.g. to add a header.
 */
public interface Hook {
    void apply(RequestContext context);
}
