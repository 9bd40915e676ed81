/*
 * Starts system screens for dialing, taking a photo, picking an image and cropping one. The last
 * three use startActivityForResult, so the caller's onActivityResult sees each result under the
 * requestCode it passed. Camera and crop write their image to the given file.
 */
package genius.android.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统的拨号、相机、相册、裁剪
 */
public class SystemIntent {

	/** 打开拨号界面，号码已填好 */
	public static void call(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		// A non-Activity context has no task to start an activity in, so the dialer gets
		// FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 打开相机拍照，照片存到outFile */
	public static void openCamera(Activity activity, File outFile, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
		activity.startActivityForResult(intent, requestCode);
	}

	/** 打开系统相册选一张图片，选中的在返回Intent的data里 */
	public static void openSystemAlbun(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** 裁剪图片uri（正方形），结果存到outFile */
	public static void openPhotoCrop(Activity activity, Uri uri, File outFile, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX and aspectY both set to 1 keep the selection square.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// With return-data false the cropped image does not come back in the result Intent; it is
		// written to outFile as JPEG, as set by the two extras below.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
	}
}
