/*
 * Holds one compile-time boolean constant, DEBUG, set to false.
 */
package com.dorlera.caronline;

public final class DebugConfig {
    
    public static final boolean DEBUG = false;
}
