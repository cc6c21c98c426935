/* Stand-in for the Baidu location SDK (a device service): client options. */
package com.baidu.location;

public class o {
    q mode = q.Battery_Saving;
    String coorType;
    int scanSpan;
    boolean needAddress;

    /** Location mode. */
    public void a(q mode) {
        this.mode = mode;
    }

    /** Coordinate type, such as bd09ll. */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms. */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether an address is wanted with the fix. */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
