/* Stand-in for the Baidu location SDK (a device service): client options. */
package com.baidu.location;

public class LocationClientOption {
    LocationMode mode = LocationMode.Battery_Saving;
    String coorType;
    int scanSpan;
    boolean needAddress;

    /**
     * Only Battery_Saving exists here; the Baidu SDK also has Hight_Accuracy and Device_Sensors.
     */
    public enum LocationMode {
        /** Network only, no GPS. */
        Battery_Saving
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Coordinate type, such as bd09ll. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether an address is wanted with the fix. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
