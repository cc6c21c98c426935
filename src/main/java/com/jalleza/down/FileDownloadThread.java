/*
 * Downloads one inclusive byte range of a URL on its own thread and writes it into a file at the
 * same offset. A caller makes one thread per range, starts them, then polls isFinished and
 * getDownloadSize, which only run updates.
 */
package com.jalleza.down;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

//文件下载线程 
public class FileDownloadThread extends Thread {  
    /** 缓冲区大小 */  
    private static final int BUFFER_SIZE = 1024;  
    /** 下载的URL */  
    private URL url;  
    /** 保存下载文件 */  
    private File file;   
    /** 开始位置 */  
    private int startPos;  
    /** 结束位置 */  
    private int endPos;  
    /** 有效字节数 */  
    private int validBytes;  
    /** 已经下载的字节数 */  
    private int downloaded;  
    /** 是否下载完成 */  
    private boolean finished;  

    public FileDownloadThread(URL url, File file, int startPos, int endPos) {
        this.url = url;
        this.file = file;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public int getDownloadSize() {
        return downloaded;
    }

    public boolean isFinished() {
        return finished;
    }
      
    @Override  
    public void run() {  
        //分段下载文件  
        byte[] buffer = new byte[BUFFER_SIZE];  
        BufferedInputStream bis = null;  
        RandomAccessFile raf = null;  
        try {  
            URLConnection connection = url.openConnection();  
            connection.setAllowUserInteraction(true);  
            //设置当前线程下载的起点，终点  
            connection.setRequestProperty("Range", "bytes=" + startPos+ "-" + endPos);  
            //使用java中的RandomAccessFile 对文件进行随机读写操作  
            raf = new RandomAccessFile(file, "rw");
          
            // Seeking to the range start lets several threads with disjoint ranges fill different
            // parts of one file.
            raf.seek(startPos); 
            bis = new BufferedInputStream(connection.getInputStream());  
          
            // Keeps reading until the byte at endPos has arrived or the stream ends.
            while (startPos + downloaded <= endPos) {  
                int len = bis.read(buffer, 0, BUFFER_SIZE);  
                if (len == -1) {  
                    break;  
                }  
                raf.write(buffer, 0, len);   
                downloaded += len;   
                if(startPos+downloaded>endPos){
                	// Counts only bytes up to endPos: with startPos 0, endPos 1000 and one
                	// 1024-byte read, 1024 - (1024 - 1000) + 1 = 1001.
                	validBytes+=len-(startPos+downloaded-endPos)+1;
                }else{
                	validBytes += len;
                }
                    
            }  
            // Also reached when the stream ends early, so finished does not prove the full range
            // arrived.
            finished = true;  
        } catch (IOException e) {  
            // After an error, finished stays false and downloaded keeps the count written so far.
            Log.d(this.getName()+" Error:",String.valueOf(e.getMessage()));
        } finally {
            try {
                if (bis != null) bis.close();
                if (raf != null) raf.close();
            } catch (IOException e) {
            }
        }
    }  
   
}
