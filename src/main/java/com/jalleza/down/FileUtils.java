/*
 * Computes the external storage root path, plus a trailing slash, for each instance.
 */
package com.jalleza.down;

import android.os.Environment;

public class FileUtils {  
    private String storageDir = Environment.getExternalStorageDirectory()+"/";   
       
}
