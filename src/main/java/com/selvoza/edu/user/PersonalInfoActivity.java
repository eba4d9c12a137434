/*
 * Shows the logged-in user's profile, read from the local user row through UserHelper and reloaded
 * on every resume. Each profile row opens a child screen with its own request code, and
 * onActivityResult routes the answer by that code. The avatar goes through a chain of screens: the
 * choice screen, then the gallery or the camera, then the cropper, then an upload, and the
 * returned URL is stored in the local row before the view is refreshed. mCurrentPhotoFile and
 * mTempFile carry the image files between these steps and are saved with the instance state.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.area.Constant;
import com.selvoza.edu.area.Position;
import com.selvoza.edu.area.ProvinceActivity;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.MultipartRequestParams;
import com.selvoza.edu.http.model.UpdateAvatarReturn;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PersonalInfoActivity extends Activity implements View.OnClickListener
{

	/**
	 * Passed as the first argument of HttpUtils.updateAvatar.
	 */
	private final String TAG = PersonalInfoActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * The clickable profile rows; each one is routed by its id in onClick.
	 */
	private FrameLayout avatar, name, sex, age, area, sign;
	private CircleImageView show_avatar;
	private TextView show_name, show_sex, show_age, show_area, show_sign;

	/**
	 * Directory the camera writes its photo into; doTakePhoto creates it before each shot.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * File handed to the camera as its output; the CAMERA_WITH_DATA result reads it back instead
	 * of the returned Intent.
	 */
	private File mCurrentPhotoFile;
	/**
	 * Holds the gallery copy (temp.jpg) until getCropImageIntent points it at crop.jpg;
	 * updateAvatar uploads whatever it points to at that moment.
	 */
	private File mTempFile;
	/**
	 * Request codes for the avatar chain started from this screen; they share one switch in
	 * onActivityResult with the public codes, so all values must stay distinct.
	 */
	private static final int CAMERA_WITH_DATA = 101;
	private static final int PHOTO_PICKED_WITH_DATA = 102;
	private static final int PHOTO_CROP_REQUEST = 103;
	// Request Code
	public static final int REQUEST_CODE_AVATAR = 1;
	public static final int REQUEST_CODE_NAME = 2;
	public static final int REQUEST_CODE_SEX = 3;
	public static final int REQUEST_CODE_AGE = 4;
	public static final int REQUEST_CODE_AREA = 5;
	public static final int REQUEST_CODE_SIGN = 6;

	/**
	 * Starts as an empty item, so refreshData can still fill the views when no stored row exists
	 * for the current id.
	 */
	private UserItem mUserItem = new UserItem();

	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On a fresh start the bundle is null and both files stay null until a photo step assigns
		// them.
		if (savedInstanceState != null)
		{
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("photoFile");
			mTempFile = (File) savedInstanceState.getSerializable("tempFile");
		}

		setContentView(R.layout.personal_info_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		show_avatar = (CircleImageView) findViewById(R.id.show_avatar);
		show_name = (TextView) findViewById(R.id.show_name);
		show_sex = (TextView) findViewById(R.id.show_sex);
		show_age = (TextView) findViewById(R.id.show_age);
		show_area = (TextView) findViewById(R.id.show_area);
		show_sign = (TextView) findViewById(R.id.show_sign);

		avatar = (FrameLayout) findViewById(R.id.info_avatar);
		name = (FrameLayout) findViewById(R.id.info_name);
		sex = (FrameLayout) findViewById(R.id.info_sex);
		age = (FrameLayout) findViewById(R.id.info_age);
		area = (FrameLayout) findViewById(R.id.info_area);
		sign = (FrameLayout) findViewById(R.id.info_sign);
		avatar.setOnClickListener(this);
		name.setOnClickListener(this);
		sex.setOnClickListener(this);
		age.setOnClickListener(this);
		area.setOnClickListener(this);
		sign.setOnClickListener(this);

		backTextView.setOnClickListener(this);

		titleTextView.setText("个人资料");

		// The default avatar is shown while loading, for an empty URI and on failure, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avator) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_avator) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_avator) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new SimpleBitmapDisplayer()) // 设置图片以如何的编码方式显示
				.build(); // 构建完成
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The camera and the cropper answer with these files, maybe to a recreated screen.
		outState.putSerializable("photoFile", mCurrentPhotoFile);
		outState.putSerializable("tempFile", mTempFile);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads on every return to the screen, so values that child screens or updateAvatar
		// stored appear without extra calls.
		refreshData();
	}

	private void refreshData()
	{
		UserHelper mHelper = new UserHelper(this);
		// If no row exists for the id, mUserItem keeps its previous value, which is the empty item
		// on first use.
		UserItem mItem = mHelper.getUser(MyApplication.currentLoginId);
		if (mItem != null)
		{
			mUserItem = mItem;
		}
		mHelper.close();

		// The options from onCreate decide the placeholder; no loading listener is passed.
		ImageLoader.getInstance().displayImage(mUserItem.avatar, show_avatar,
				options, null);

		show_name.setText(mUserItem.user_name);
		show_area.setText(mUserItem.area);
		if (mUserItem.sex != null)
		{
			// Only "man" and "woman" are mapped; any other value, or null, leaves the text the
			// view already had.
			if (mUserItem.sex.equals("man"))
			{
				show_sex.setText("男");
			} else if (mUserItem.sex.equals("woman"))
			{
				show_sex.setText("女");
			}
		}
		// The stored birthday is shown through TimeUtils.transformToDate, not as stored.
		show_age.setText(TimeUtils.transformToDate(mUserItem.birthday));
		show_sign.setText(mUserItem.remarks);
	}

	@Override
	public void onClick(View v)
	{
		// Name, sex, age and sign all open PersonalInfoModifyActivity, with "type" choosing the
		// field and the current trimmed text passed under a "show_" key; area opens
		// ProvinceActivity with no current value.
		switch (v.getId())
		{
		case R.id.info_avatar:

			Intent avatarIntent = new Intent(this, ChangeIconActivity.class);
			startActivityForResult(avatarIntent, REQUEST_CODE_AVATAR);

			break;
		case R.id.info_name:

			Intent nameIntent = new Intent(this, PersonalInfoModifyActivity.class);
			nameIntent.putExtra("type", PersonalInfoModifyActivity.DATA_TYPE_NAME);
			nameIntent.putExtra("show_name", show_name.getText().toString()
					.trim());
			startActivityForResult(nameIntent, REQUEST_CODE_NAME);

			break;
		case R.id.info_sex:

			Intent sexIntent = new Intent(this, PersonalInfoModifyActivity.class);
			sexIntent.putExtra("type", PersonalInfoModifyActivity.DATA_TYPE_SEX);
			sexIntent.putExtra("show_sex", show_sex.getText().toString().trim());
			startActivityForResult(sexIntent, REQUEST_CODE_SEX);

			break;
		case R.id.info_age:
			Intent ageIntent = new Intent(this, PersonalInfoModifyActivity.class);
			ageIntent.putExtra("type", PersonalInfoModifyActivity.DATA_TYPE_AGE);
			ageIntent.putExtra("show_age", show_age.getText().toString().trim());
			startActivityForResult(ageIntent, REQUEST_CODE_AGE);

			break;
		case R.id.info_area:

			Intent areaIntent = new Intent(this, ProvinceActivity.class);
			startActivityForResult(areaIntent, REQUEST_CODE_AREA);

			break;
		case R.id.info_sign:

			Intent signIntent = new Intent(this, PersonalInfoModifyActivity.class);
			signIntent.putExtra("type", PersonalInfoModifyActivity.DATA_TYPE_SIGN);
			signIntent.putExtra("show_sign", show_sign.getText().toString()
					.trim());
			startActivityForResult(signIntent, REQUEST_CODE_SIGN);

			break;
		case R.id.top_textView_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results from every child screen are dropped here.
		if (resultCode == RESULT_OK)
		{

			// Codes 1 to 6 answer the screens opened in onClick; 101 to 103 answer the avatar
			// steps started below.
			switch (requestCode)
			{
			case REQUEST_CODE_AVATAR:
				// 1: 从图库选择, 2: 拍照
				int returnresult = data.getExtras().getInt("changeicon");
				// Any value other than 1 or 2 starts neither source, so the avatar chain ends
				// here.
				if (returnresult == 1)
				{
					doPickPhotoFromGallery();
				} else if (returnresult == 2)
				{
					doTakePhoto();
				}
				break;
			// Only the view text changes here; because onActivityResult runs before onResume,
			// refreshData then resets these views from the stored row, so a new value stays
			// visible only if the child screen stored it.
			case REQUEST_CODE_NAME:
				String newName = data.getStringExtra("newname");
				show_name.setText(newName);
				break;
			case REQUEST_CODE_SEX:
				String newSex = data.getStringExtra("newsex");
				show_sex.setText(newSex);
				break;
			case REQUEST_CODE_AGE:
				String newAge = data.getStringExtra("newage");
				show_age.setText(newAge);
				break;
			case REQUEST_CODE_AREA:

				if (data != null)
				{
					Position mPosition = (Position) data
							.getSerializableExtra(Constant.POSITION_KEY);
					if (mPosition != null)
					{
						// Each level is added only when the level above it is present, joined by
						// commas; for example, province "P", city "C" and a null district give
						// "P,C", and a null province gives an empty string.
						StringBuffer area = new StringBuffer();
						if (mPosition.getProvince() != null)
						{
							area.append(mPosition.getProvince());
							if (mPosition.getCity() != null)
							{
								area.append(",");
								area.append(mPosition.getCity());
								if (mPosition.getPiecearea() != null)
								{
									area.append(",");
									area.append(mPosition.getPiecearea());
									if (mPosition.getTown() != null)
									{
										area.append(",");
										area.append(mPosition.getTown());
									}
								}
							}
						}
						show_area.setText(area.toString());
						// Kept in the local user row, so that onResume shows it again.
						mUserItem.area = area.toString();
						UserHelper mHelper = new UserHelper(this);
						mHelper.saveUser(mUserItem);
						mHelper.close();
					}
				}

				break;
			case REQUEST_CODE_SIGN:
				String newSign = data.getStringExtra("newsign");

				show_sign.setText(newSign);
				break;
			// The camera wrote into mCurrentPhotoFile, so that file's URI goes to the cropper and
			// the result Intent is not read.
			case CAMERA_WITH_DATA:
				if (resultCode == RESULT_OK)
				{
					this.doCropPhoto(Uri.fromFile(mCurrentPhotoFile));
				}
				break;
			case PHOTO_PICKED_WITH_DATA:

				if (data != null)
				{
					try
					{
						Uri mTempUri = data.getData();

						if (mTempUri != null)
						{
							// The picked content is copied into a fixed local file, deleted and
							// recreated first so the copy starts empty, and the cropper is given
							// that file's URI.
							mTempFile = new File(Environment
									.getExternalStorageDirectory()
									+ "/ZMEDU/temp/temp.jpg");
							File mParentFile = new File(mTempFile.getParent());
							if (!mParentFile.exists())
							{
								mParentFile.mkdirs();
							}
							if (mTempFile.exists())
							{
								mTempFile.delete();
							}
							mTempFile.createNewFile();
							Uri mUri = Uri.fromFile(mTempFile);
							// false keeps the gallery's original image in place.
							if (savePhotoFromUriToUri(this, mTempUri, mUri, false))
							{
								this.doCropPhoto(mUri);
							} else
							{
								ToastUtils.showToast(this, "头像修改失败");
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
			case PHOTO_CROP_REQUEST:

				// The cropper wrote into mTempFile through the "output" extra set in
				// getCropImageIntent, and updateAvatar uploads that file.
				if (data != null)
				{
					updateAvatar();
				}
				break;
			}
		}
	}

	/**
	 * 以SD卡图片为原始图片
	 */
	protected void doPickPhotoFromGallery()
	{
		try
		{
			// If no app can pick content, the exception is caught and nothing happens.
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

		} catch (ActivityNotFoundException e)
		{

		}
	}

	/**
	 * 创建获取图库图片的Intent
	 * 
	 * @return
	 */
	public Intent getPhotoPickIntent()
	{
		// Asks for content of any image type; the answer arrives as PHOTO_PICKED_WITH_DATA.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);

		intent.setType("image/*");

		return intent;
	}

	/**
	 * 以相机以为原始图片
	 */
	protected void doTakePhoto()
	{

		try
		{
			// The directory is created and an empty file made; the camera fills it through
			// EXTRA_OUTPUT. An IOException is printed and no camera is started.
			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			mCurrentPhotoFile.createNewFile();
			final Intent intent = getTakePhotoIntent(mCurrentPhotoFile);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 创建调用相机的Intent
	 * 
	 * @param f
	 * @return
	 */
	public static Intent getTakePhotoIntent(File f)
	{
		// With EXTRA_OUTPUT set, the camera saves the full image into f.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * 用当前时间给取得的图片命名
	 * 
	 * @return
	 */

	private String getPhotoFileName()
	{
		// Gives 14 digits of local time plus ".jpg"; two shots in the same second get the same
		// name, and createNewFile then leaves the existing file in place.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 将临时的图片保存，以供头像使用
	 * 
	 * @param context
	 * @param inUri
	 * @param outUri
	 * @param deleteAfterSave
	 * @return returns true if succesful, false otherwise.
	 */
	public static boolean savePhotoFromUriToUri(Context context, Uri inUri,
			Uri outUri, boolean deleteAfterSave)
	{

		// Returns false only when opening or copying throws IOException; errors while closing are
		// printed and the result is still true.
		FileOutputStream fileOutputStream = null;
		InputStream contentInputStream = null;
		try
		{

			fileOutputStream = context.getContentResolver()
					.openAssetFileDescriptor(outUri, "rw")
					.createOutputStream();
			contentInputStream = context.getContentResolver().openInputStream(
					inUri);
			// Copies in 16384-byte chunks; a 40000-byte image is read as 16384, 16384 and 7232
			// bytes.
			byte[] buf = new byte[1 << 14];
			int total = 0, r;
			while ((r = contentInputStream.read(buf)) > 0)
			{
				fileOutputStream.write(buf, 0, r);
				total += r;
			}

		} catch (IOException e)
		{
			return false;
		} finally
		{
			try
			{
				if (contentInputStream != null)
				{
					contentInputStream.close();
				}
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			// Runs in finally, so with the flag set the source is deleted even when the copy
			// failed.
			if (deleteAfterSave)
			{
				context.getContentResolver().delete(inUri, null, null);
			}
		}
		return true;
	}

	/**
	 * 图片裁剪
	 */
	private void doCropPhoto(Uri uri)
	{
		// Any exception, including no app handling the crop action or a null Intent, shows the
		// failure toast.
		try
		{
			final Intent intent = getCropImageIntent(uri);
			startActivityForResult(intent, PHOTO_CROP_REQUEST);
		} catch (Exception e)
		{
			ToastUtils.showToast(this, "头像修改失败");
		}

	}

	/**
	 * 创建裁剪图片的Intent
	 * 
	 * @param photoUri
	 * @return
	 */
	public Intent getCropImageIntent(Uri photoUri)
	{
		Intent intent = null;
		try
		{
			// Reassigns mTempFile from the gallery copy to crop.jpg, deleting and recreating it
			// empty for the cropper's output.
			mTempFile = new File(Environment.getExternalStorageDirectory()
					+ "/ZMEDU/temp/crop.jpg");
			File mParentFile = new File(mTempFile.getParent());
			if (!mParentFile.exists())
			{
				mParentFile.mkdirs();
			}
			if (mTempFile.exists())
			{
				mTempFile.delete();
			}
			mTempFile.createNewFile();

			intent = new Intent("com.android.camera.action.CROP", null);

			intent.setDataAndType(photoUri, "image/*");
			intent.putExtra("crop", "true");
			// Asks the cropper for a square region scaled to 100 by 100 pixels and saved as JPEG
			// into mTempFile.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 100);
			intent.putExtra("outputY", 100);
			intent.putExtra("scale", true);
			intent.putExtra("nofacedetection", true);
			intent.putExtra("output", Uri.fromFile(mTempFile));
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns null if preparing the file throws. doCropPhoto then passes null to
		// startActivityForResult, and its catch tells the user.
		return intent;
	}

	/**
	 * 修改头像
	 */
	private void updateAvatar()
	{
		// Sends the current login id as a string and the cropped file as a multipart request; both
		// callbacks come back through Volley listeners.
		MultipartRequestParams mParams = new MultipartRequestParams();
		mParams.put("id", MyApplication.currentLoginId + "");
		mParams.put("alertAvatar", mTempFile);

		HttpUtils.updateAvatar(TAG, mParams, new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject response)
			{
				try
				{
					UpdateAvatarReturn mReturn = JsonParseUtils
							.parseUpdateAvatarReturn(response);
					// Success means the status string equals "true"; otherwise the server's
					// message is shown.
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true"))
					{
						UserHelper mHelper = new UserHelper(
								PersonalInfoActivity.this);
						UserItem currentItem = mHelper
								.getUser(MyApplication.currentLoginId);
						currentItem.avatar = mReturn.getAvatarUrl();
						// A URL not starting with "http" is treated as relative and prefixed with
						// MyApplication.PATH_HEAD; for example "/a.jpg" becomes PATH_HEAD +
						// "/a.jpg".
						String url = mReturn.getAvatarUrl();
						if (!url.startsWith("http"))
						{
							currentItem.avatar = MyApplication.PATH_HEAD + url;
						} else
						{
							currentItem.avatar = url;
						}
						// The new URL is saved first so that refreshData reads it back and shows
						// the new avatar.
						mHelper.saveUser(currentItem);
						mHelper.close();

						refreshData();
						ToastUtils.showToast(PersonalInfoActivity.this, "头像修改成功");
					} else
					{
						ToastUtils.showToast(PersonalInfoActivity.this,
								mReturn.getMessage());
					}
				} catch (Exception e)
				{
					// Parse or database errors are printed only, and the user sees no toast.
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Any Volley error shows one network-error toast.
				ToastUtils.showToast(PersonalInfoActivity.this, "网络异常");
			}
		});

	}

}
