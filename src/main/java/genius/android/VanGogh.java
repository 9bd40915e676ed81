/*
 * Loads images through the universal-image-loader singleton. paper(imageView) returns a Painter
 * whose chained setters pick placeholder drawables; its paint methods build DisplayImageOptions
 * with memory and disk caching and display a URL into the view. loadImage downloads an image
 * without a view, writes the bitmap to a path when one is given, and forwards each callback to an
 * optional listener. getLocalCachePath looks up a URL in the loader's disk cache.
 */
package genius.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片加载，基于universal-image-loader（ImageLoader由Application初始化）
 * 
 * VanGogh.paper(imageView).imageLoading(R.drawable.xx).paint(url, null);
 */
public class VanGogh {

	public static Painter paper(ImageView imageView) {
		return new Painter(imageView);
	}

	/**
	 * 下载图片，下载成功后把图片存到path，再回调listener
	 */
	public static void loadImage(String url, final String path, final ImageLoadingListener listener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()//
				.cacheInMemory(true)//
				.cacheOnDisk(true)//
				.build();
		ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Saving happens before the caller's onLoadingComplete, so the file is already
				// written when the listener runs, unless writing failed.
				if (path != null && loadedImage != null) {
					saveBitmap(loadedImage, path);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
	}

	/**
	 * url在磁盘缓存里对应的文件路径
	 */
	public static String getLocalCachePath(String url) {
		File f = ImageLoader.getInstance().getDiskCache().get(url);
		// Returns null only when the disk cache hands back no File.
		return f == null ? null : f.getAbsolutePath();
	}

	private static void saveBitmap(Bitmap bitmap, String path) {
		// The format follows the extension, ignoring case: "a.PNG" is saved as PNG, and any other
		// name, ".jpg" or no extension, as JPEG. Quality is always 100.
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		OutputStream out = null;
		try {
			File f = new File(path);
			// A bare file name has no parent, so folders are created only for paths that have one.
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			out = new FileOutputStream(f);
			bitmap.compress(format, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Once opened, the stream is closed in every case, and errors from close are ignored.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 画板：设置空url、出错、加载中的图片，然后paint
	 */
	public static class Painter {

		private ImageView imageView;
		/**
		 * Ids that are never set keep the int default of 0.
		 */
		private int imageEmpty;
		private int imageError;
		private int imageLoading;

		Painter(ImageView imageView) {
			this.imageView = imageView;
		}

		/** url为空时显示的图片，0表示不显示 */
		public Painter imageEmpty(int resId) {
			imageEmpty = resId;
			return this;
		}

		/** 加载失败时显示的图片，0表示不显示 */
		public Painter imageError(int resId) {
			imageError = resId;
			return this;
		}

		/** 加载中显示的图片，0表示不显示 */
		public Painter imageLoading(int resId) {
			imageLoading = resId;
			return this;
		}

		/**
		 * Uses the loader's default bitmap config; the two variants below differ only in
		 * bitmapConfig.
		 */
		public void paint(String url, ImageLoadingListener listener) {
			display(url, builder().build(), listener);
		}

		/** 列表里的中等图片，用RGB_565解码，省内存 */
		public void paintMiddleImage(String url, ImageLoadingListener listener) {
			display(url, builder().bitmapConfig(Bitmap.Config.RGB_565).build(), listener);
		}

		/** 大图，用ARGB_8888解码 */
		public void paintBigImage(String url, ImageLoadingListener listener) {
			display(url, builder().bitmapConfig(Bitmap.Config.ARGB_8888).build(), listener);
		}

		private DisplayImageOptions.Builder builder() {
			// A new builder is made on each paint, so a Painter can be reused, and setter changes
			// apply only to later paints.
			return new DisplayImageOptions.Builder()//
					.showImageForEmptyUri(imageEmpty)//
					.showImageOnFail(imageError)//
					.showImageOnLoading(imageLoading)//
					.cacheInMemory(true)//
					.cacheOnDisk(true);
		}

		private void display(String url, DisplayImageOptions options, ImageLoadingListener listener) {
			if (url != null && url.startsWith("/")) url = "file://" + url; // 本地文件路径
			ImageLoader.getInstance().displayImage(url, imageView, options, listener);
		}
	}
}
