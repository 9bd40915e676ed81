/*
 * Finds the app's file root: external app storage when getExternalFilesDir returns a folder,
 * otherwise the internal files folder, created if missing. getFileInRoot joins a name onto that
 * root. Both read SB.context.
 */
package genius.android.file;

import genius.android.SB;

import java.io.File;

/**
 * 应用自己的文件目录
 */
public class Files {

	public static final PathHelper path = new PathHelper();

	public static class PathHelper {

		/** 应用目录：外部存储上的应用目录，没有时用内部files目录 */
		public File getRoot() {
			File root = SB.context.getExternalFilesDir(null);
			if (root == null) {
				root = SB.context.getFilesDir();
			}
			root.mkdirs();
			return root;
		}

		/** 应用目录下名为name的文件的路径 */
		public String getFileInRoot(String name) {
			return new File(getRoot(), name).getAbsolutePath();
		}
	}
}
