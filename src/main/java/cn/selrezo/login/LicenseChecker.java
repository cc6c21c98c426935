/*
 * Decides whether this install may run by checking a license file against the device's own ID and
 * an expiry value. getLicenseStatus is the only public entry and hands off to checkLicense.
 * checkLicense reads the file in app storage through readKeyFromFile, which decrypts a short
 * payload with decryptDes; if that file is absent it falls back to a file found on the SD card and
 * copies it in. A true test flag in the "LauncherPrefsFile" preferences skips the whole check. A
 * result that starts with "OK" means continue, with any text after it as a notice; any other
 * result is a message to show.
 */
package cn.selrezo.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.icox.util.SystemTime;
import com.icox.util.checkSD;
import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;
import com.evvitor.launcher.codec.ByteCodec;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseChecker {

	
	/**
	 * 获取当前软件的授权状态
	 * 
	 * @param cxt
	 *            当前软件的Context
	 * @return "OK" 继续执行 ，否则则显示状态
	 */
	public static String getLicenseStatus(Context cxt) {
		return checkLicense(cxt);
	}
	
	/**
	 * 读取许可文件
	 * 
	 * @param file
	 *            完整的文件路径
	 * @return 解密后的许可信息，读取失败时为 null
	 */
	private static byte[] readKeyFromFile(String file) {
		// Stays null when the file is missing, when the length byte is out of range, or when any
		// read or decryption step throws, because every exception is swallowed here.
		byte[] ret = null;
		final File aFile = new File(file);
		if (aFile.exists()) {
			try {
				final RandomAccessFile aRandomAccessFile = new RandomAccessFile(
						aFile, "rw");
				aRandomAccessFile.seek(92);
				byte[] temp = new byte[1];
				aRandomAccessFile.read(temp, 0, 1);
				// The eight bytes at offset 59, each changed by a fixed mask, are passed to
				// decryptDes as both key and IV.
				byte[] seckey = new byte[8];
				aRandomAccessFile.seek(59);
				aRandomAccessFile.read(seckey, 0, 8);
				seckey[0] = (byte) (seckey[0] ^ ((byte) 1));
				seckey[1] = (byte) (seckey[1] ^ ((byte) 2));
				seckey[2] = (byte) (seckey[2] ^ ((byte) 3));
				seckey[3] = (byte) (seckey[3] & ((byte) 4));
				seckey[4] = (byte) (seckey[4] | ((byte) 5));
				seckey[5] = (byte) (seckey[5] ^ ((byte) 6));
				seckey[6] = (byte) (seckey[6] ^ ((byte) 7));
				seckey[7] = (byte) (seckey[7] ^ ((byte) 8));
				// A single length byte at offset 128 sizes the ciphertext that starts at offset
				// 129. The byte is signed, so raw values 128 to 255 read as negative and are
				// rejected, just like 0 or anything from 32 up.
				aRandomAccessFile.seek(128);
				final byte[] len = new byte[1];
				aRandomAccessFile.read(len);
				final byte inLength = len[0];
				if (inLength < 32 && inLength > 0) {
					aRandomAccessFile.seek(129);
					byte[] encrypedkey = new byte[inLength];
					aRandomAccessFile.read(encrypedkey);
					ret = LicenseChecker.decryptDes(encrypedkey, seckey);
				}
				aRandomAccessFile.close();
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Decrypts with DES in CBC mode with PKCS5 padding, using the same eight bytes as key and IV.
	 * A ciphertext that is not a multiple of eight bytes, or a padding that fails to check, throws
	 * here, and readKeyFromFile turns that into null.
	 */
	private static byte[] decryptDes(byte[] ent, byte[] seckey)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		final DESKeySpec desKeySpec = new DESKeySpec(seckey);
		final SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Key key = factory.generateSecret(desKeySpec);
		IvParameterSpec zeroIv = new IvParameterSpec(seckey);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		return cipher.doFinal(ent);
	}

	@SuppressLint("SdCardPath")
	private static String checkLicense(Context cxt) {
		String ret = "";
		final SharedPreferences sharedPreferences = cxt
				.getSharedPreferences("LauncherPrefsFile",
						Context.MODE_PRIVATE);
		// The test flag is the one SaveStatusRunnable writes when these are the same preferences.
		// It returns a trial "OK" without touching any file.
		if(sharedPreferences.getBoolean(LauncherBean.testEnv, false)){
			Log.i("", "测试模式...");
			ret = "OK当前为体验套餐，如需完整功能请购买正式版！";
		}else{
			String keyinstall = cxt.getFilesDir().toString() + File.separator
					+ LauncherBean.keystoreName;
			final DeviceIdentity drm = new DeviceIdentity(cxt);
	
			final byte[] send = drm.getEncryptedDeviceId();
	
			String tryFile = LauncherBean.keystoreName;
	
			// "EMPTY" works as a sentinel: if decoding the encrypted device ID throws, the value
			// stays "EMPTY" and the device is reported as unsupported.
			String myDeviceID = "EMPTY";
	
			try {
				myDeviceID = new String(ByteCodec.decode(send));
			} catch (Exception e) {
			}
	
			if (myDeviceID.equals("EMPTY")){
				ret = "暂不支持当前设备！";
			}else {
				byte[] keyfile = LicenseChecker.readKeyFromFile(keyinstall);
				// The fallback runs only when a file exists at the bare keystoreName path and the
				// installed file does not. The name is then searched for under the default SD
				// path, and the first hit is read and copied into app storage. If the search
				// throws, tryFile keeps the bare name.
				if (keyfile == null || keyfile.length <= 0) {
					if (new File(tryFile).exists() && !new File(keyinstall).exists()) {
						String rootPath = checkSD.getDefaultSdPath();
							try {
								checkSD.clearFoundFiles();
								tryFile = (String) (checkSD.findFilesByName(rootPath, tryFile))
										.get(0);
							} catch (Exception e) {
							}
							keyfile = LicenseChecker.readKeyFromFile(tryFile);
							CopyMode.copyFile(tryFile, keyinstall);
	
					} else {
						return "软件未注册！";
					}
					
				}
				// This check is reached after a fallback attempt too, so an unreadable copy still
				// ends as unregistered.
				if (keyfile == null || keyfile.length <= 0) {
					return "软件未注册！";
				}
				// The fourth license character is looked up in yearLetter and the fifth in
				// monthLetter, giving two-digit values, with "01" for any character not listed.
				// For example, the prefix "abcDF" gives "2abc" + "04" + "06" = "2abc0406".
				String[] yearLetter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L" };
				String[] yearLetterNum = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
				String[] monthLetter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4" };
				String[] monthLetterNum = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
				String keyFile = new String(keyfile);
				String tempKey = keyFile.substring(0, 5);
				tempKey = "2" + tempKey.substring(0, 3);
				String year1 = keyFile.substring(3, 4);
				String year1Varl = "01";
				int loopsize = yearLetter.length;
				for (int i = 0; i < loopsize; i++) {
					if (year1.equals(yearLetter[i])) {
						year1Varl = yearLetterNum[i];
						break;
					}
				}
				String month1 = keyFile.substring(4, 5);
				String month1Varl = "01";
				loopsize = monthLetter.length;
				for (int i = 0; i < loopsize; i++) {
					if (month1.equals(monthLetter[i])) {
						month1Varl = monthLetterNum[i];
						break;
					}
				}
				tempKey = tempKey + year1Varl + month1Varl;
				// The text after the five-character prefix is the device ID the license was issued
				// for, and it is compared with myDeviceID below. split treats the prefix as a
				// regular expression.
				String myLicenseID = keyFile.split(
						keyFile.substring(0, 5))[1];
				// If daysBetween throws, liveDays keeps 0, which a matching license then reports
				// as expiring today.
				int liveDays = 0;
				File file = new File(keyinstall);
				Date oldDate = new Date(file.lastModified());
				try {
					liveDays = SystemTime.daysBetween(oldDate, tempKey);
				} catch (Exception e) {
				}
				// Expiry deletes both the installed file and the located copy, so the next check
				// ends as unregistered.
				if (liveDays < 0) {
					ret = "套餐已过期，请购买新套餐并重新激活！";
					checkSD.deleteFile(keyinstall);
					checkSD.deleteFile(tryFile);
					return ret;
				}
				if (!myDeviceID.equals(myLicenseID)) {
					return "您的密钥校验失败,请重新注册！";
				}else if (myDeviceID.equals(myLicenseID)) {
					String message = "";
					// Only 0 to 7 remaining days add a notice; longer terms return plain "OK".
					if (liveDays == 0){
						message = "您的套餐今天将到期！";
					}else if (liveDays <= 7 && liveDays > 0){
						message = "套餐有效期剩余" + liveDays + "天！";
					}
					LicenseChecker.writeActivationMark(keyinstall);
					ret = "OK" + message;
				}else{
					ret = "注册状态异常！";
				}
			}
		}
		
		return ret;

	}

	/**
	 * Reads three bytes at offset 3, changes each with a fixed mask, and writes a count byte of 3
	 * followed by those bytes at offset 48. That range ends before offsets 59 and 128, so later
	 * reads by readKeyFromFile are unaffected. A missing file or an I/O error is ignored.
	 */
	private static void writeActivationMark(String srcFile) {
		final String tag = "demo";
		final byte[] buf1 = tag.getBytes();
		final byte[] buf = new byte[buf1.length];
		System.arraycopy(buf1, 0, buf, 0, buf.length);
		final File aFile = new File(srcFile);
		if (aFile.exists()) {
			RandomAccessFile aRandomAccessFile;
			try {
				aRandomAccessFile = new RandomAccessFile(aFile, "rw");
				byte[] temp = new byte[3];
				aRandomAccessFile.seek(3);
				aRandomAccessFile.read(temp, 0, 3);
				temp[0] = (byte) (temp[0] | ((byte) 1));
				temp[1] = (byte) (temp[1] ^ ((byte) 2));
				temp[2] = (byte) (temp[2] | ((byte) 3));
				final byte[] data = new byte[temp.length + 1];
				data[0] = (byte) temp.length;
				System.arraycopy(temp, 0, data, 1, temp.length);
				aRandomAccessFile.seek(48);
				aRandomAccessFile.write(data);
				aRandomAccessFile.close();
			} catch (Exception e) {
			}
		}

	}

}
