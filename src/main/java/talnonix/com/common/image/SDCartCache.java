/*
 * Caches bitmaps as PNG files under external storage plus FILEPATH_CACHE_MIDSTR, one file per URL,
 * with the name built by urlToSDCartFilePath; exists, get and put all key on that path. checkFile
 * prunes only after the folder reaches MAX_FILES_SIZE. It then deletes large files, or files older
 * than rank CONFIG_CACHE_MAX_TIMEOUT_RANK. clearImageCache empties the folder regardless of size
 * or age.
 */
package talnonix.com.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import talnonix.com.common.util.BitmapUtil;
import talnonix.com.common.util.CommonUtil;

public class SDCartCache {
	/**
	 * Ages in milliseconds: 5 min = 300000, 2 h = 7200000, 48 h = 172800000, 30 days = 2592000000.
	 */
	public static final int CONFIG_CACHE_SHORT_TIMEOUT = 1000 * 60 * 5;
	public static final int CONFIG_CACHE_MEDIUM_TIMEOUT = 1000 * 60 * 60 * 2;
	public static final int CONFIG_CACHE_ML_TIMEOUT = 1000 * 60 * 60 * 48;
	public static final long CONFIG_CACHE_MAX_TIMEOUT = 1000L * 60 * 60 * 24 * 30;
	/**
	 * checkFileLastTime rank above which a small file is pruned; ranks 3 and 4 mean older than 48
	 * hours.
	 */
	public static final int CONFIG_CACHE_MAX_TIMEOUT_RANK = 2;
	/**
	 * Evaluated once when the class loads, so it captures whatever CommonUtil.cachePath holds at
	 * that moment; later changes to cachePath do not move this folder.
	 */
	public static String FILEPATH_CACHE_MIDSTR = CommonUtil.cachePath + "/_pic/";
	/**
	 * In megabytes, because it is compared with the result of getFolderSize.
	 */
	private static long MAX_FILES_SIZE = 10;
	/**
	 * In kilobytes: pruning compares file.length() / 1024 against it, so it removes files of 100
	 * KB or more.
	 */
	private static long MAX_FILE_SIZE = 100;

	public SDCartCache() {

	}

	/**
	 * 查看sd卡中是否有缓存
	 * 
	 * @param String
	 *            url
	 * @return boolean
	 */
	public boolean exists(String url) {
		// Null for a URL without any dot, which counts as not cached.
		String filePath = urlToSDCartFilePath(url);
		if (filePath == null) {
			return false;
		}

		File img = new File(filePath);
		if (img.exists()) {
			long last = img.lastModified();
		}
		return img.exists();
	}

	/**
	 * 从sd卡中取缓存
	 * 
	 * @param String
	 *            url
	 * @return Bitmap
	 */
	public Bitmap get(String url) {
		String filePath = urlToSDCartFilePath(url);
		Bitmap tBitmap = null;
		File img = new File(filePath);
		if (img.exists()) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 1;
			// The first decode reads only the bounds into opt, without pixels, so the sample size
			// can come from the real width and height against a 1000 by 1000 target before the
			// full decode.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opt);
			opt.inSampleSize = new BitmapUtil().calculateInSampleSize(opt, 1000, 1000);
			opt.inJustDecodeBounds = false;
			tBitmap = BitmapFactory.decodeFile(filePath, opt);
		}
		return tBitmap;
	}

	/**
	 * 为url保存缓存
	 * 
	 * @param String
	 *            url
	 * @param Bitmap
	 *            tBitmap
	 */
	public void put(String url, Bitmap tBitmap) {
		String filePath = urlToSDCartFilePath(url);
		File file = new File(filePath);
		Log.v("file", filePath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		try {
			// createNewFile keeps an existing file, but FileOutputStream truncates it, so putting
			// the same URL again replaces the entry; the quality of 100 has no effect on PNG.
			file.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

			try {
				tBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}

		} catch (IOException e) {
			Log.e("fileError", "---------" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("Error", "---------" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Ranks the age since last modification: 0 up to 5 minutes or for a future timestamp, 1 past 5
	 * minutes, 2 past 2 hours, 3 past 48 hours, 4 past 30 days. A file three days old gives
	 * 259200000 ms, above 172800000, so rank 3.
	 */
	private int checkFileLastTime(File file) {
		long now = System.currentTimeMillis();
		long lastModified = file.lastModified();
		long te = now - lastModified;
		if (te < 0)
			return 0;
		if (te > CONFIG_CACHE_MAX_TIMEOUT) {
			return 4;
		} else if (te > CONFIG_CACHE_ML_TIMEOUT) {
			return 3;
		} else if (te > CONFIG_CACHE_MEDIUM_TIMEOUT) {
			return 2;
		} else if (te > CONFIG_CACHE_SHORT_TIMEOUT) {
			return 1;
		}
		return 0;
	}

	private long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			// 如果下面还有文件
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		// Integer division truncates to whole megabytes: 1500000 bytes gives 1, and anything under
		// 1048576 gives 0.
		return size / 1048576;
	}

	/**
	 * Checks size first and age second: a 150 KB file is deleted at any age, a 40 KB file only at
	 * rank 3 or 4; directories stay.
	 */
	private void removeFileOutSize(File file) {
		if (file.isDirectory()) {
			return;
		} else {
			if ((file.length() / 1024) >= MAX_FILE_SIZE) {
				file.delete();
			} else {
				if (this.checkFileLastTime(file) > CONFIG_CACHE_MAX_TIMEOUT_RANK) {
					file.delete();
				}
			}
		}
	}

	public void clearImageCache() {
		String SDCardUrl = Environment.getExternalStorageDirectory().toString();
		String filePath = SDCardUrl + FILEPATH_CACHE_MIDSTR;
		File file = new File(filePath);
		if (file.exists()) {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					if (fileList[i].listFiles().length == 0) {
						fileList[i].delete();
					}
				} else {
					fileList[i].delete();
				}
			}
		}
	}

	public void checkFile() {
		String SDCardUrl = Environment.getExternalStorageDirectory().toString();
		String filePath = SDCardUrl + FILEPATH_CACHE_MIDSTR;
		File file = new File(filePath);
		if (file.exists()) {
			try {
				// Below 10 MB nothing is removed; an exception from the size walk is printed and
				// ends the pass.
				if (this.getFolderSize(file) >= MAX_FILES_SIZE) {
					File[] fileList = file.listFiles();
					for (int i = 0; i < fileList.length; i++) {
						// 如果下面还有文件
						if (fileList[i].isDirectory()) {
							if (fileList[i].listFiles().length == 0) {
								fileList[i].delete();
							}
						} else {
							this.removeFileOutSize(fileList[i]);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String urlToSDCartFilePath(String url) {
		String sdCartFilePath = null;
		int start = -1;
		int stop = -1;
		String name = url;
		stop = url.lastIndexOf('.');
		if (stop == -1) {
			return null;
		} else {
			start = url.lastIndexOf('/');
			if (start == -1) {
				name = url.substring(0, stop);
			} else if (start >= stop) {
				name = url.substring(start);
			} else if (start < stop) {
				name = url.substring(start, stop);
			}

			if (name.equals("")) {
				sdCartFilePath = null;
			} else {
				String SDCardUrl = Environment.getExternalStorageDirectory().toString();
				// the whole URL's hash keeps apart names shared by other folders or extensions
				sdCartFilePath = SDCardUrl + FILEPATH_CACHE_MIDSTR + name + "_" + Integer.toHexString(url.hashCode());
			}
			Log.v("sdCartFilePath:", sdCartFilePath);
		}
		return sdCartFilePath;
	}

	/**
	 * Appends the argument unchanged, with no name extraction or hash, so it does not match
	 * urlToSDCartFilePath for the same string.
	 */
	public String urlshareFilePath(String url) {

		String SDCardUrl = Environment.getExternalStorageDirectory().toString();
		String sdCartFilePath = SDCardUrl + FILEPATH_CACHE_MIDSTR + url;
		Log.v("sdCartFilePath:", sdCartFilePath);
		return sdCartFilePath;
	}
}
