package com.app.leanpushlibs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**

* 文件管理工具类

*/
public class FileUtil {


	/**
	 * When storage is not mounted read-write, the internal cache is returned. A read-only mount
	 * counts as unavailable.
	 */
	public static File getAvailableCacheDir(Context context) {
		// Prefer the external cache dir when external storage is mounted
		if (FileUtil.isExternalStorageWritable()) {
			return context.getExternalCacheDir();
		} else {
			return context.getCacheDir();
		}
	}


	/* Checks if external storage is available for read and write */

	public static boolean isExternalStorageWritable() {

		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);

	}
}
