/* Stand-in for the Baidu location SDK (a device service): location mode. */
package com.baidu.location;

public enum q {
    /** Network only, no GPS. */
    Battery_Saving
}
