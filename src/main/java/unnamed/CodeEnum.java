package unnamed;

/**
 * An enum packed by the binary RPC codec as its code; it is read back through a static get(int).
 */
public interface CodeEnum {
    int getCode();
}
