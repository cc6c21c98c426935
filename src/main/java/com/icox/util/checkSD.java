/*
 * sdCardPath is fixed once, when the class loads. findFilesByName walks every subdirectory and
 * adds the full path of each file with exactly that name to one static list, which it returns each
 * time. Callers must call clearFoundFiles between searches, or earlier results remain. Directories
 * whose listFiles gives null are skipped.
 */
package com.icox.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * SD 卡路径与文件查找
 */
public class checkSD {
	public static String sdCardPath = getDefaultSdPath();
	private static ArrayList<String> foundFiles = new ArrayList<String>();

	public static String getDefaultSdPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * @return 已挂载时为 SD 卡路径，否则为内部数据目录
	 */
	public static String getSdCardState() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return getDefaultSdPath();
		}
		return Environment.getDataDirectory().getAbsolutePath();
	}

	/**
	 * 在 dir 下递归查找名为 name 的文件，结果累积在同一列表中，由 clearFoundFiles 清空
	 */
	public static ArrayList<String> findFilesByName(String dir, String name) {
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					findFilesByName(f.getAbsolutePath(), name);
				} else if (f.getName().equals(name)) {
					foundFiles.add(f.getAbsolutePath());
				}
			}
		}
		return foundFiles;
	}

	public static void clearFoundFiles() {
		foundFiles.clear();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
