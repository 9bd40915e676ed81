/*
 * Follows changing the profile picture from the 我的 tab. The header opens a sheet with camera and
 * album entries. An album pick is passed on as the data of the next started intent. A camera
 * capture goes to crop, and the cropped JPEG is uploaded. The test then checks the server path,
 * the saved url, the downloaded bytes and the bitmap shown in the header.
 */
package com.telnotix.fine.ui.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.feipinguser.feipin.R;
import com.telnotix.fine.RoboBase;
import com.telnotix.fine.bean.UserInfo;
import com.telnotix.fine.ui.MainActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PictureTest extends RoboBase {

	private static ViewGroup sheet(MainActivity m) {
		m.findViewById(R.id.iv_personal_header).performClick();
		// The sheet is the latest dialog; item 0 is the camera and item 1 the album.
		ViewGroup items = ShadowDialog.getLatestDialog().findViewById(com.weldatia.widget.R.id.widget_sheet_items);
		assertEquals("相机", ((TextView) items.getChildAt(0)).getText().toString());
		assertEquals("相册", ((TextView) items.getChildAt(1)).getText().toString());
		return items;
	}

	private static Uri output(Intent i) {
		return i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	@Test
	public void cameraThenCropUploadsFile1ShowsItAndSavesItsUrl() throws Exception {
		signInDemo();
		MainActivity m = open(MainActivity.class);
		waitFor(() -> UserInfo.currentUser().imgUrl.startsWith("http://203.0.113.15:8090/mei/pic/head/"));
		((ViewPager) m.findViewById(R.id.main_body)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();

		sheet(m).getChildAt(1).performClick();
		Intent album = started(m);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked image's uri must be passed on as the data of the next started intent.
		shadowOf(m).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, started(m).getData());

		sheet(m).getChildAt(0).performClick();
		Intent camera = started(m);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent names an output file; writing one byte there gives the next step a
		// real file.
		Files.write(Paths.get(output(camera).getPath()), new byte[] { 1 });
		shadowOf(m).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = started(m);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Crop reads the camera's file and writes to its own output uri.
		assertEquals(output(camera), crop.getData());
		try (FileOutputStream out = new FileOutputStream(output(crop).getPath())) {
			// A 7 by 5 JPEG written to the crop output is what gets uploaded; the width 7 is what
			// the header is finally checked for.
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(m).receiveResult(crop, Activity.RESULT_OK, null);
		waitForToast("上传成功");

		String path = server.store().userById("U1001").imgUrl;
		// The server keeps a relative path under the head-picture folder, starting with the user
		// id U1001.
		assertTrue(path, path.startsWith("uploadPic/userHeadPic/U1001_"));
		// The saved url is the server base plus that path, followed by a query part.
		assertTrue(UserInfo.currentUser().imgUrl.startsWith("http://203.0.113.15:8090/mei/" + path + "?"));
		try (InputStream in = new URL("http://203.0.113.15:8090/mei/" + path).openStream()) {
			// The served file must match the cropped file byte for byte.
			assertArrayEquals(Files.readAllBytes(Paths.get(output(crop).getPath())), in.readAllBytes());
		}
		ImageView header = m.findViewById(R.id.iv_personal_header);
		waitFor(() -> header.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 7);
	}
}
