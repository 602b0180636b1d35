package talnonix.com.common.io;

import java.io.File;

public class CacheFileUtil {

	/**
	 * The bytes of all files under the folder; 0 for a folder that is null or missing.
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		File[] fileList = file == null ? null : file.listFiles();
		if (fileList != null) {
			for (File f : fileList) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	/**
	 * Deletes everything under the path, and the folder itself when deleteThisPath is true.
	 */
	public void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (filePath == null || filePath.length() == 0) {
			return;
		}
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFolderFile(f.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
