package unnamed;

/**
 * Kinds of value in the binary RPC codec, read off the leading byte by Unpacker.typeOf.
 */
public enum ValueType {
    NIL, BOOLEAN, INTEGER, FLOAT, RAW, ARRAY, MAP, DATE
}
