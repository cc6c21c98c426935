/*
 * Holds a single URL field that starts as null and declares no methods.
 */
package com.jalleza.down;

import java.net.URL;

public class HttpDownloader {  
    private URL url = null;  
       
}
