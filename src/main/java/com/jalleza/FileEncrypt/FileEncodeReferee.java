/*
 * Guesses a file's text encoding from its first three bytes: a recognised byte order mark selects
 * UTF-16LE, UTF-16BE or UTF-8, and anything else, including an empty or unreadable file, yields
 * GBK.
 */
package com.jalleza.FileEncrypt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

/******************************************
 * 类描述：文件编码格式
 ******************************************/
public class FileEncodeReferee {
    private File file=null;
    public FileEncodeReferee(String path) {
        this.file = new File(path);
    }

    /**
     *  获取文件的编码格式
     * @return 编码名称，无法识别时为GBK
     */
    public String detectEncoding() {
        BufferedInputStream bis = null;
        String encode = "GBK";
        byte bytes[] = new byte[3];
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            bis.mark(0);
            int ret = bis.read(bytes, 0, bytes.length);
            if (ret == -1)
                return encode;

            // Java bytes are signed, so the mark bytes are compared as negative values; a file
            // shorter than three bytes leaves the unread slots at zero, which never pass the
            // three-byte UTF-8 test.
            if(bytes[0]==-1&&bytes[1]==-2)
                encode="UTF-16LE";
            else if(bytes[0]==-2&&bytes[1]==-1)
                encode="UTF-16BE";
            else if(bytes[0]==-17&&bytes[1]==-69&&bytes[2]==-65)
                encode="UTF-8";
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(bis!=null){
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return encode;
    }
}
