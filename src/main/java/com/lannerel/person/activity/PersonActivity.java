/*
 * Profile screen that shows the saved nickname and avatar, lets the user pick a new avatar from
 * the gallery or camera, and saves the profile or cancels the account through the server. onCreate
 * reads the user id, name and picture URL from SaveUtils before initView fills the views. An
 * avatar pick goes through showCustomAlertDialog to systemPhoto or cameraPhoto, and
 * onActivityResult stores the result in bitmap_chuan and shows it as a circle. getChange (message
 * 18) and getOut (message 17) send PUT requests on a pool thread and report to the shared handler.
 * On code "200" the handler updates or clears saved state, broadcasts action "geren" and finishes.
 */
package com.lannerel.person.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.utils.Base64Utils;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;
import com.lannerel.utils.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	// 图片 选项卡
	private ImageView iv_pic;
	// 用户名
	private EditText edit_name;
	// 用户之前的名字
	private String name;

	// 用户ID
	private String userID;
	// 头像连接
	private String uri_pic;

	private TextView tv_pic;
	private LinearLayout ll_back;
	/**
	 * Holds the avatar picked in this session and stays null until a gallery or camera result
	 * arrives; getChange sends it Base64-encoded, or an empty string while it is null.
	 */
	private Bitmap bitmap_chuan;
	private TextView tv_name;
	private TextView tv_save;
	 private RelativeLayout rely_top;
	  String mColor = "#000000"; 
	  String pColor=null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		userID = SaveUtils.getLoginCid(this);
		name = SaveUtils.getName(this);
		uri_pic = SaveUtils.getPic(this);
		initView();
		setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog);
	}

	/**
	 * 初始化视图
	 * */
	public void initView() {
		edit_name = (EditText) findViewById(R.id.edit_name);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		iv_pic.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_pic = (TextView) findViewById(R.id.tv_pic);
		tv_pic.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);

		iv_back.setOnClickListener(this);

		tv_name.setOnClickListener(this);
		
		
		rely_top=(RelativeLayout)findViewById(R.id.rely_top);
		
		// As on the other screens, an empty saved "color" entry keeps the black default, and a
		// saved value must be a form Color.parseColor accepts.
		SharedPreferences sp =  getSharedPreferences("test",Context.MODE_PRIVATE);
		String color = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg"+color);
		pColor=color;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));

		// Name and avatar URL are the values SaveUtils returned in onCreate, and the avatar is
		// loaded with the application's round display options.
		edit_name.setText(name);

		ImageLoader.getInstance().displayImage(uri_pic, iv_pic,
				MyApplication.getInstance().getRoundOptions());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_name:
			// Tapping the name label only shows the edit cursor; the name is sent when tv_save is
			// tapped.
			edit_name.setCursorVisible(true);
			break;

		case R.id.iv_back:
			finish();
			break;

		case R.id.iv_pic:
			showCustomAlertDialog();
			break;
		case R.id.tv_save:
			if (!MyUtils.HasString(edit_name.getText().toString())) {
				MyUtils.ShowToast(this, "请输入昵称");
				return;
			}
			getChange();
			break;
		case R.id.tv_pic:
			showCustomAlertDialog();
			break;

		// This row does more than close the screen: it asks the server to cancel the account, and
		// the handler then clears the login state.
		case R.id.ll_back:

			getOut();

			break;
		default:
			break;
		}

	}

	/**
	 * 修改个人信息
	 * */
	public void getChange() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ZhUCE_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_ID", SaveUtils.getLoginCid(PersonActivity.this));
					// Without a newly picked image the request still carries C_HeadUrl, set to an
					// empty string.
					if (bitmap_chuan != null) {
						json.put("C_HeadUrl", Base64Utils.encodePic(bitmap_chuan));
					} else {
						json.put("C_HeadUrl", "");
					}
					json.put("C_NeekName", edit_name.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// Profile saving and account cancellation both PUT to ZhUCE_URL and differ in body
				// and in the name passed as third argument.
				String result = HttpUtils.getPut(url, json.toString(),
						"UserUpdateHeadImg");
				Log.i("TEST", "修好个人信息返回信息-=-=>" + result);
				// A null or empty reply posts nothing, so the screen stays open with no feedback;
				// getOut behaves the same way.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 获取注销信息
	 * */
	public void getOut() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ZhUCE_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_ID", SaveUtils.getLoginCid(PersonActivity.this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.getPut(url, json.toString(),
						"UserCancellation");
				Log.i("TEST", "注销返回信息-=-=>" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			// The code is worked out once, before the switch, for both message kinds.
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					// Login state is cleared before the "geren" broadcast so that receivers
					// refreshing on it already see the logged-out state.
					SaveUtils.ClearLoginStates(PersonActivity.this);
					Intent intent = new Intent();
					intent.setAction("geren");
					sendBroadcast(intent);
					finish();
				} else {
					MyUtils.ShowToast(PersonActivity.this, "登录失败，请检查网络连接");
				}
				break;
			case 18:
				if ("200".equals(code)) {

					String imaurl = null;
					try {
						// optString gives an empty string when "data" is absent, and if the reply
						// isn't valid JSON imaurl stays null; either value is then saved as the
						// picture.
						imaurl = new JSONObject(result).optString("data");

					} catch (JSONException e) {
						e.printStackTrace();
					}

					SaveUtils.SavePic(PersonActivity.this, imaurl);
					// The name saved is the field's text at the time the reply is handled.
					SaveUtils.SaveName(PersonActivity.this, edit_name.getText()
							.toString());
					
					Intent intent = new Intent();
					intent.setAction("geren");
					sendBroadcast(intent);

					finish();

				} else {
					MyUtils.ShowToast(PersonActivity.this, "登录失败，请检查网络连接");
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 显示对话框
	 * */
	private void showCustomAlertDialog() {
		// The dialog is shown before its window content is replaced with R.layout.dialog and
		// anchored bottom-centre, and each of the three buttons closes it after acting.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		win.setContentView(R.layout.dialog);
		Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
		camera_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				systemPhoto();
				alertDialog.cancel();
			}
		});
		Button camera_camera = (Button) win.findViewById(R.id.camera_camera);
		camera_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraPhoto();
				alertDialog.cancel();
			}
		});
	}

	/**
	 * Request code for gallery picks; camera captures use 2000, and onActivityResult tells the two
	 * apart by these codes.
	 */
	private final int SYS_INTENT_REQUEST = 2;

	private void systemPhoto() {
		Intent intent = new Intent();
		// 开启Pictures画面Type设定为image
		intent.setType("image/*");
		// 使用Intent.ACTION_PICK这个Action
		intent.setAction(Intent.ACTION_PICK);
		// 取得相片后返回本画面
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	private void cameraPhoto() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// The camera writes its full image to the fixed path from getPhotopath, and
		// onActivityResult reads it back from that path, so each capture overwrites the previous
		// file.
		File out = new File(getPhotopath());
		Uri uri = Uri.fromFile(out);
		intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		startActivityForResult(intentPhote, 2000);
	}

	private String getPhotopath() {
		// Creates the "mymy" folder under external storage when missing and returns the path of
		// imageTest.jpg inside it.
		String file = Environment.getExternalStorageDirectory() + "/mymy/";
		String fileName = "imageTest.jpg";
		File destDir = new File(file);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		return file + fileName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 相册返回 */
		if (requestCode == SYS_INTENT_REQUEST) {
			if (resultCode == RESULT_OK) {
				// The picked image is loaded at full size through the content resolver; on an I/O
				// error the trace is printed and bitmap_chuan keeps its previous value.
				if (data != null) {
					try {
						Uri uri = data.getData();
						ContentResolver cr = this.getContentResolver();
						bitmap_chuan = MediaStore.Images.Media.getBitmap(cr, uri);
						showImgs(bitmap_chuan, false);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/** 相机返回 */
		else if (requestCode == 2000 && resultCode == RESULT_OK) {
			Log.i("TEST", "!=null");
			bitmap_chuan = getBitmapFromUrl(getPhotopath(), 400, 400);
			showImgs(bitmap_chuan, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 防止内存不好
	 * */
	@SuppressWarnings("deprecation")
	private Bitmap getBitmapFromUrl(String url, double w, double h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Decodes the whole file, then scales both sides by 0.23; for example, a 4000×3000 photo
		// becomes 920×690.
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		opts.inJustDecodeBounds = false;
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = (float) 0.23;
		float scaleHeight = (float) 0.23;
		matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
		// The filter flag smooths the downscaled copy, and the full-size source is recycled right
		// after to free its memory.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
		bitmap.recycle();
		return resizeBmp;
	}

	/**
	 * 显示bitmap
	 * 
	 * @param bitmap
	 * @param isSysUp
	 *            true:表示底层照相机照的相片bitmap,false:表示系统相册返回的bitmap
	 */
	private void showImgs(Bitmap bitmap, boolean isSysUp) {
		// Gallery and camera bitmaps are shown the same way, as the circular bitmap from
		// ViewUtil.getCirlceBitmap.
		iv_pic.setImageBitmap(ViewUtil.getCirlceBitmap(bitmap));
	}

	@SuppressWarnings("unused")
	private void cameraCamera(Intent data) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		String imageName = formatter.format(date) + ".jpg";
		Log.i("sample.user", "image name:" + imageName);
		Bundle bundle = data.getExtras();
		Bitmap bitmap = (Bitmap) bundle.get("data");
		FileOutputStream fos = null;
		String mSaveImagePath = "storage/sdcard0";
		File myMediaFile = new File(mSaveImagePath + "/myImage/");
		if (!myMediaFile.exists() && !myMediaFile.isDirectory()) {
			myMediaFile.mkdirs();
		}
		String fileImageName = myMediaFile.getPath() + "/" + imageName;
		try {
			fos = new FileOutputStream(fileImageName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			BitmapFactory.decodeFile(fileImageName);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// 文件无法打开时不显示图片
			if (fos == null) {
				return;
			}
		} finally {
			try {
				// The stream is flushed and closed only when it was opened, and close errors are
				// printed and ignored.
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		showImgs(bitmap, true);
	}
}
