/*
 * Drives the profile screen through its child screens by hand: start it, build the activity it
 * started, then feed that activity's result back. Each edit pauses the profile screen while
 * PersonalInfoModifyActivity is in front, then resumes it after the result. The checks cover the
 * screen, the StubServer member row and the local user row. Avatar cases add a chooser, a gallery
 * or camera answer and a crop step; some recreate the screen between them.
 */
package com.selvoza.edu.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.utils.TimeUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** P4, P5: editing the profile and changing the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

	/**
	 * The member registered in setUp, whose data every check reads back.
	 */
	private UserItem member;
	/**
	 * Kept so edit() can pause and resume the screen and choose() can recreate it.
	 */
	private ActivityController<PersonalInfoActivity> controller;
	/**
	 * Replaced whenever the screen is recreated; later steps must use the new instance.
	 */
	private PersonalInfoActivity info;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Logging in before building the screen gives it a member to show.
		member = FreshMember.login("旧名字", "");
		controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
		info = controller.get();
	}

	private String shown(int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	/** Taps a row, fills PersonalInfoModifyActivity, saves, and comes back with its result. */
	private void edit(int row, Consumer<PersonalInfoModifyActivity> input) {
		// The order copies Android's: the screen pauses when the editor covers it, gets
		// onActivityResult, then resumes.
		info.findViewById(row).performClick();
		IntentForResult sent = shadowOf(info).getNextStartedActivityForResult();
		controller.pause();
		PersonalInfoModifyActivity modify = Robolectric.buildActivity(PersonalInfoModifyActivity.class, sent.intent).setup().get();
		input.accept(modify);
		modify.findViewById(R.id.top_textView_right).performClick();
		// Saving sends the change and finishes the editor only after the reply, so the result code
		// and intent are read after that.
		StandIn.idleUntil(modify::isFinishing);
		shadowOf(info).receiveResult(sent.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		controller.resume();
	}

	@Test
	public void editedFieldsAreSentSavedAndShownOnReturn() {
		edit(R.id.info_name, m -> ((EditText) m.findViewById(R.id.info_modify)).setText("新名字"));
		edit(R.id.info_sex, m -> ((RadioGroup) m.findViewById(R.id.radioGroup1)).check(R.id.radio1));
		// DatePicker months count from zero, so 4 is May and the date shows as 1990-05-06.
		edit(R.id.info_age, m -> ((DatePicker) m.findViewById(R.id.datePicker1)).updateDate(1990, 4, 6));
		edit(R.id.info_sign, m -> ((EditText) m.findViewById(R.id.info_modify)).setText("天天向上"));

		String expected = "新名字 女 1990-05-06 天天向上";
		assertEquals(expected, shown(R.id.show_name) + " " + shown(R.id.show_sex) + " " + shown(R.id.show_age) + " "
				+ shown(R.id.show_sign));
		Map<String, Object> row = FreshMember.row(member.id);
		UserItem saved = new UserHelper(info).getUser(member.id);
		// The server and the local row keep the sex as "woman" where the screen shows 女.
		assertEquals(expected.replace("女", "woman"), row.get("userName") + " " + row.get("sex") + " "
				+ TimeUtils.transformToDate((Long) row.get("birthday")) + " " + row.get("remarks"));
		assertEquals(expected.replace("女", "woman"), saved.user_name + " " + saved.sex + " "
				+ TimeUtils.transformToDate(saved.birthday) + " " + saved.remarks);
	}

	private static byte[] jpeg(int rgb) throws Exception {
		// An 8 by 8 image with one pixel set; different colours give different JPEG bytes, so each
		// step's file can be told apart.
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** Taps the avatar and a source in ChangeIconActivity; returns the picker or camera that this starts. */
	private IntentForResult source(int button) {
		info.findViewById(R.id.info_avatar).performClick();
		IntentForResult sent = shadowOf(info).getNextStartedActivityForResult();
		ChangeIconActivity chooser = Robolectric.buildActivity(ChangeIconActivity.class, sent.intent).setup().get();
		chooser.findViewById(button).performClick();
		// The chooser's result reaches the profile screen, which then starts the gallery or the
		// camera.
		shadowOf(info).receiveResult(sent.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		return shadowOf(info).getNextStartedActivityForResult();
	}

	/**
	 * Chooses a source in ChangeIconActivity; the picker or camera then started answers with a JPEG. With recreate,
	 * the screen is recreated while the picker or camera, and then the cropper, is in front.
	 */
	private IntentForResult choose(int button, byte[] photo, boolean recreate) throws Exception {
		IntentForResult app = source(button);
		// Only the camera intent names an output file; for the gallery this is null.
		Uri camera = app.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera expects the photo at its output path; a gallery answer points at a file in
		// the cache.
		File file = camera != null ? new File(camera.getPath()) : new File(info.getCacheDir(), "picked.jpg");
		Files.write(file.toPath(), photo);
		if (recreate) {
			info = controller.recreate().get();
		}
		// A camera answers with no data, since the photo is already at its output; a gallery
		// answers with the picture's URI.
		shadowOf(info).receiveResult(app.intent, Activity.RESULT_OK, camera != null ? null : new Intent().setData(Uri.fromFile(file)));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		// The cropper's input must hold the photo's exact bytes, which shows the answer was copied
		// for cropping.
		assertArrayEquals(photo, Files.readAllBytes(new File(crop.intent.getData().getPath()).toPath()));
		// A second recreate while the cropper is in front; the crop result must still reach the
		// new instance.
		if (recreate) {
			info = controller.recreate().get();
		}
		return crop;
	}

	/** The crop app writes its JPEG where the crop intent says; the upload that follows is real. */
	private void cropAndUpload(IntentForResult crop, byte[] cropped) throws Exception {
		// The cropped image is written to the crop intent's "output" path, where the screen reads
		// it.
		Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), cropped);
		// Clearing old toasts makes the wait see only this upload's success toast.
		ShadowToast.reset();
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		StandIn.idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		String avatar = new UserHelper(info).getUser(member.id).avatar;
		// The local user row and the server row must name the same avatar URL after the upload.
		assertEquals(avatar, FreshMember.row(member.id).get("avatar"));
		// The URL must serve exactly the cropped bytes.
		try (InputStream in = new URL(avatar).openStream()) {
			assertArrayEquals(cropped, in.readAllBytes());
		}
		StandIn.idleUntil(() -> ((ImageView) info.findViewById(R.id.show_avatar)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void avatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
		// Gallery, then camera, then camera with the screen recreated twice; each run uploads a
		// new colour.
		cropAndUpload(choose(R.id.change_icon_native, jpeg(0xff0000), false), jpeg(0x00ff00));
		cropAndUpload(choose(R.id.change_icon_camera, jpeg(0x0000ff), false), jpeg(0xffff00));
		// the camera's and the cropper's answers reach a screen recreated meanwhile
		cropAndUpload(choose(R.id.change_icon_camera, jpeg(0x00ffff), true), jpeg(0xff00ff));
	}

	@Test
	public void avatarChangeSaysWhenThePhotoCannotBeCopiedOrCropped() throws Exception {
		// the gallery answers with a picture that can't be read
		IntentForResult gallery = source(R.id.change_icon_native);
		// gone.jpg is never written, so copying the picture fails.
		shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(info.getCacheDir(), "gone.jpg"))));
		assertEquals("头像修改失败", ShadowToast.getTextOfLatestToast());
		// No cropper is started after the failed copy.
		assertNull(shadowOf(info).getNextStartedActivityForResult());

		// the camera answers, but no app on the phone crops
		IntentForResult camera = source(R.id.change_icon_camera);
		ShadowToast.reset();
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
		// activity handles, so starting the cropper fails.
		shadowOf(info.getApplication()).checkActivities(true);
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("头像修改失败", ShadowToast.getTextOfLatestToast());
	}
}
