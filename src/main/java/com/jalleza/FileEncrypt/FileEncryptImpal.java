/*
 * Encrypts a file with DES into hex text and turns such text back into plaintext bytes.
 * encryptFile decodes the file with the charset FileEncodeReferee detects, encrypts it under a key
 * from createDesKey and returns lowercase hex; decryptFile parses that hex and decrypts it with
 * the same key. Both return null when a caught exception occurs, and neither writes a file.
 */
package com.jalleza.FileEncrypt;

import android.annotation.SuppressLint;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/******************************************
 * 类描述：文件的编码与解码
 ******************************************/
public class FileEncryptImpal implements FileEncryptInterface{

    private String getEncoding(String path){
        return new FileEncodeReferee(path).detectEncoding();
    }
    
    /**
     * 创建密匙
     * @param str
     * @return
     */
    public Key createDesKey(String str){
        // Uses the first eight bytes of the string in the platform default charset: "abc" becomes
        // a, b, c and five zero bytes, and bytes past the eighth are dropped.
        byte[] key=str.getBytes();
        byte[] desKey=new byte[8];
        for(int i=0;i<desKey.length&&i<key.length;i++){
            desKey[i]=key[i];
        }
        return new SecretKeySpec(desKey, "DES");
    }
    
    /**
     * 解码文件
     * @param path
     * @param deskey
     * @return
     */
    public byte[] decryptFile(String path,Key deskey){
        byte[] fileBytes=null;
        try {
            FileInputStream fis=new FileInputStream(path);
            byte[] bs = new byte[fis.available()];
            fis.read(bs);
            fis.close();
            String str=new String(bs);
            bs=str.getBytes();
            byte[] bsTemp=new byte[bs.length/2];
            // Each character pair is parsed as one base-16 byte, so "0a" gives 10 and "ff" gives
            // 255 cast to -1; the content must be an even number of hex digits, since other input
            // throws an unchecked exception that none of the catch blocks handle.
            for (int i = 0; i < bs.length; i+=2) {
                String plain = new String(bs, i, 2);
                bsTemp[i/2] = (byte)Integer.parseInt(plain, 16);
            }

            Cipher deCipher=Cipher.getInstance("DES");
            deCipher.init(Cipher.DECRYPT_MODE,deskey);
            byte[] t=deCipher.doFinal(bsTemp);
            fileBytes=new String(t).toString().getBytes();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileBytes;
    }
    
    /**
     * 对指定的文件进行DES加密
     * @param deskey
     * @param path
     * @return
     */
    @SuppressLint("TrulyRandom")
    public byte[] encryptFile(Key deskey,String path){
        byte[] fileBytes=null;
        try {
            Cipher deCipher=Cipher.getInstance("DES");
            deCipher.init(Cipher.ENCRYPT_MODE,deskey);
            FileInputStream fis=new FileInputStream(path);
            byte[] bs = new byte[fis.available()];
            fis.read(bs);
            fis.close();
            // The detected charset decodes the file to text and getBytes re-encodes it in the
            // platform default, the same charset decryptFile uses to rebuild the plaintext.
            String encode=getEncoding(path);
            byte[] temp =  deCipher.doFinal(new String(bs,encode).getBytes());
            StringBuffer sb = new StringBuffer(temp.length * 2);
            for (int i = 0; i < temp.length; i++) {
                // Each byte becomes exactly two hex digits: -6 is lifted to 250 and written "fa",
                // while 5 gets a leading zero to give "05", keeping the pairing decryptFile relies
                // on.
                int v = temp[i];
                if (v < 0)
                    v += 256;
                if (v < 16)
                    sb.append("0");
                sb.append(Integer.toString(v, 16));
            }
            fileBytes=(sb.toString()).getBytes();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return fileBytes;
    }
}
