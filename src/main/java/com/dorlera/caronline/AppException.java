/*
 * Checked exception that carries a message or a cause plus an optional integer error code, which
 * callers read back through getErrorCode.
 */
package com.dorlera.caronline;

public class AppException extends Exception {
    /**
     * Stays -1 unless one of the constructors taking errCode sets it.
     */
    private int errorCode = -1;

    public AppException(String msg) {
        super(msg);
    }

    public AppException(int errCode, String msg) {
        super(msg);

        this.errorCode = errCode;
    }

    public AppException(Exception e) {
        super(e);
    }

    public AppException(String msg, Exception e) {
        super(msg, e);
    }
    
    public AppException(String msg, Exception e, int errCode){
        super(msg, e);
        this.errorCode = errCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
