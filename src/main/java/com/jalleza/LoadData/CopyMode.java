/*
 * Copies one file to a target path after creating the target's parent directories; returns true
 * only when the source exists and the copy completes, false otherwise.
 */
package com.jalleza.LoadData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/******************************************
 * 类描述：文件的拷贝
 ******************************************/
public class CopyMode {

    /**
     * 将文件从源路径SrcPath拷贝到目标路径TarPath
     * @param SrcPath   源文件路径
     * @param TarPath   目标文件路径
     * @return 文件存在，返回true
     */
    public static boolean copyFile(String SrcPath,String TarPath) {
        try {
            File copyFile=new File(SrcPath);
            // The parent is everything before the last separator, so a target without one throws
            // inside the try and the method returns false; directories are made even when the
            // source is missing.
            File tempFile=new File(TarPath.substring(0, TarPath.lastIndexOf(File.separator)));
            if(!tempFile.exists())
                tempFile.mkdirs();
            if(copyFile.exists()){
                int byteSum=0;
                int byteRead;
                InputStream inStream=new FileInputStream(SrcPath);
                FileOutputStream fs=new FileOutputStream(TarPath);
                byte[] buffer=new byte[1014];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    byteSum += byteRead; // 字节数文件大小
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
