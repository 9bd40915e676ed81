/*
 * Deletes a path only if it is an existing regular file; null paths and folders return false.
 */
package genius.android.file;

import java.io.File;

public class FileUtils {

	/** 删除文件，删掉了返回true */
	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File f = new File(path);
		return f.isFile() && f.delete();
	}
}
