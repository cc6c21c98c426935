/*
 * Round-trips GBK-encoded Chinese text through FileEncryptImpal. A DES key made from a test string
 * encrypts the plain file, and the result is written to a second file. Decrypting that second file
 * with the same key must give back the original text.
 */
package com.jalleza.FileEncrypt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;

import static org.junit.Assert.assertEquals;

public class FileEncryptImpalTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, byte[] data) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    @Test
    public void encryptedGbkFileDecryptsToItsChineseText() throws Exception {
        FileEncryptImpal fei = new FileEncryptImpal();
        Key key = fei.createDesKey("KEY_TEST_ONLY");
        File plain = write("plain.txt", "学习桌面的预置资料，请勿删除。".getBytes("GBK"));
        File sealed = write("sealed.txt", fei.encryptFile(key, plain.getPath()));
        assertEquals("学习桌面的预置资料，请勿删除。", new String(fei.decryptFile(sealed.getPath(), key)));
    }
}
