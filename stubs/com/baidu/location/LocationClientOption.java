// Stand-in for the Baidu Location SDK's LocationClientOption (com.baidu.location).
package com.baidu.location;

public class LocationClientOption {

    /**
     * No stub code reads these fields.
     */
    boolean openGps;
    String addrType;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
