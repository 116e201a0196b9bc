/*
 * Lets the user fill two image views, iv_zheng and iv_fan, with photos picked from the gallery or
 * taken with the camera, and then uploads both. Tapping either view records in IsZheng which one
 * the next photo is for and opens a chooser dialog. onActivityResult scales the returned image and
 * stores it both as that view's picture and as its tag. Commit reads the two tags, and
 * getIdentiCommit Base64-encodes them on a pool thread into a JSON body with the login id and
 * sends it with HttpUtils.getPut. The reply returns to the UI thread as message 17, where a code
 * of "200" closes the screen.
 */
package com.lannerel.person.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.utils.Base64Utils;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传身份证页面
 * 
 */
public class IdentiActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_commit;// 提交按钮
	private ImageView iv_zheng, iv_fan;
	/**
	 * Selects the view that the next photo fills. onClick sets it before the chooser opens, and
	 * onActivityResult reads it when the photo comes back, so it must not change between those two
	 * calls.
	 */
	private Boolean IsZheng = true;
	/**
	 * Filled on the UI thread just before each upload and then read by the pool thread in
	 * getIdentiCommit.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();
	private ImageView iv_back;
	private TextView tv_title;
	private RelativeLayout rely_top;
	/**
	 * Header colour used when no colour was saved. initView replaces it with the saved value when
	 * there is one.
	 */
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identi);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog);
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		iv_zheng.setOnClickListener(this);
		iv_fan = (ImageView) findViewById(R.id.iv_fan);
		iv_fan.setOnClickListener(this);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("身份证照片");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences sp = getSharedPreferences("test",
				MODE_PRIVATE);
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		// A saved "color" value must be a string that Color.parseColor accepts, such as
		// "#RRGGBB".
		rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:// 提交
			// The tags hold the scaled bitmaps stored by onActivityResult. A null tag means no
			// photo has been chosen for that view yet.
			Bitmap bitmapZheng = (Bitmap) iv_zheng.getTag();
			Bitmap bitmapFan = (Bitmap) iv_fan.getTag();
			if (bitmapZheng != null && bitmapFan != null) {
				// A retry sends the two photos again, not added to those of the last try.
				piclist.clear();
				piclist.add(bitmapZheng);
				piclist.add(bitmapFan);
				// The progress dialog stays up until the handler receives message 17, on success
				// or on failure.
				progressDialog.show();
				getIdentiCommit();
			} else {
				MyUtils.ShowToast(this, "请选择图片");
			}
			break;

		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_zheng:
			IsZheng = true;
			showCustomAlertDialog();
			break;
		case R.id.iv_fan:
			IsZheng = false;
			showCustomAlertDialog();
			break;
		}
	}

	/**
	 * 提交图片到服务器
	 */
	public void getIdentiCommit() {
		// The network call runs off the UI thread, so its result can only come back through the
		// handler and not by a direct UI update.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// 接口信息字符串
				String url = HttpUrls.LOGIN_URL;

				JSONObject json = new JSONObject();
				JSONArray jsonArr = new JSONArray();
				Log.i("TEST", "11111111");

				// Each bitmap becomes one Base64 string in the array, in piclist order: first
				// iv_zheng, then iv_fan.
				for (int i = 0; i < piclist.size(); i++) {
					jsonArr.put(Base64Utils.encodePic(piclist.get(i)));
				}
				Log.i("TEST", "22222");
				// A JSONException is only logged. The request is still sent with whatever fields
				// were put before the failure.
				try {
					json.put("userId", SaveUtils.getLoginCid(IdentiActivity.this));
					json.put("idCarIdImage", jsonArr);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.i("TEST", "333333333");

				String result = HttpUtils.getPut(url, json.toString(),
						"UserIDCarIdImg");

				Log.i("TEST", "身份证上传返回的信息-=--=->" + result);

				// The reply is passed on as message 17, an empty message when there is none.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(17);
				}
			}

		});

	}

	/**
	 * The dialog is shown first and then its window is resized to fill the width and height,
	 * anchored at the bottom, with the custom layout set as its content. Each button closes the
	 * dialog; the two photo buttons first start their activity.
	 */
	private void showCustomAlertDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(lp);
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
	 * The picked image returns to onActivityResult under SYS_INTENT_REQUEST.
	 */
	private void systemPhoto() {
		Intent intent = new Intent();
		// 开启Pictures画面Type设定为image
		intent.setType("image/*");
		// 使用Intent.ACTION_PICK这个Action
		intent.setAction(Intent.ACTION_PICK);
		// 取得相片后返回本画面
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	/**
	 * The camera writes the full image to the file from getPhotopath instead of returning it in
	 * the intent. Request code 2000 routes the result to the matching branch of onActivityResult.
	 */
	private void cameraPhoto() {// 启动相机来拍摄照片
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intentPhote = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			// 指定调用相机拍照后照片的储存路径
			intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			File out = new File(getPhotopath());
			Uri uri = Uri.fromFile(out);
			intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentPhote, 2000);
		} else {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The file name is fixed, so each new shot overwrites the last one. mkdirs creates the folder
	 * on first use and leaves it alone if it already exists.
	 */
	private String getPhotopath() {
		String pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		return pathUrl + imageName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the gallery branch needs data, because the image comes from its Uri. The camera
		// branch reads its file from disk instead.
		if (requestCode == SYS_INTENT_REQUEST && resultCode == RESULT_OK
				&& null != data) {
			try {
				// 取得相片Uri
				Uri uri = data.getData();
				// 取得ContentResolver对象
				ContentResolver cr = this.getContentResolver();
				// 取得图像
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
				// 要显示到imageview中
				int mWidth = bitmap.getWidth();
				int mHeight = bitmap.getHeight();
				Matrix matrix = new Matrix();
				// Width is halved and height is quartered, so a 1200x1600 picture becomes 600x400.
				float scaleWidth = ((float) 0.5);
				float scaleHeight = ((float) 0.25);
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth,
						mHeight, matrix, true);
				if (IsZheng) {
					iv_zheng.setImageBitmap(newBitmap);
					iv_zheng.setTag(newBitmap);
				} else {
					iv_fan.setImageBitmap(newBitmap);
					iv_fan.setTag(newBitmap);
				}
				// The original is freed once createBitmap has made the scaled copy. Only the copy
				// is shown and kept as the tag.
				bitmap.recycle();// 回收该bitmap
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2000
				&& resultCode == RESULT_OK) {
			Log.i("TEST", "!=null");
			// Reads back the same file that cameraPhoto told the camera to write.
			Bitmap bitmap = getBitmapFromUrl(getPhotopath(), 400, 400);
			if (IsZheng) {
				iv_zheng.setImageBitmap(bitmap);
				iv_zheng.setTag(bitmap);
			} else {
				iv_fan.setImageBitmap(bitmap);
				iv_fan.setTag(bitmap);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	final private int CAMERA_INTENT_REQUEST = 1;
	/**
	 * Matches the gallery request in systemPhoto. The camera uses the literal 2000 instead.
	 */
	final private int SYS_INTENT_REQUEST = 2;

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and can touch views. On a failed reply the tagged photos stay in place, so commit can
	 * be pressed again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					MyUtils.ShowToast(IdentiActivity.this, "保存成功");
					progressDialog.dismiss();
					finish();
				} else {
					progressDialog.dismiss();
					MyUtils.ShowToast(IdentiActivity.this, "操作失败，请检查网络连接");
				}
				break;
			}
		};
	};

	/**
	 * Decodes the whole file and then scales both sides by 0.23, so a 4000x3000 photo becomes
	 * 920x690. The decoded original is freed after the copy is made.
	 */
	private Bitmap getBitmapFromUrl(String url, double width, double height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		options.inJustDecodeBounds = false;
		int mWidth = bitmap.getWidth();
		int mHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) 0.23);
		float scaleHeight = ((float) 0.23);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight,
				matrix, true);
		bitmap.recycle();// 回收该bitmap
		return newBitmap;
	}

	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean isSysUp) {
		if (bitmap.getWidth() > 80) {
			float scaleValue = ((float) 80.0) / bitmap.getWidth();
			System.out.println("缩放比例---->" + scaleValue);
			Matrix matrix = new Matrix();
			Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			int widthTemp = destBitmap.getWidth();
			int heightTemp = destBitmap.getHeight();
			Log.i("zhiwei.zhao", "压缩后的宽高---->" + " width: " + heightTemp
					+ " height:" + widthTemp);
			return destBitmap;
		}
		return bitmap;
	}

	private void cameraCamera(Intent data) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String name = formatter.format(Long.valueOf(System.currentTimeMillis()))
				+ ".jpg";
		Log.i("zhiwei.zhao", "image name:" + name);
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		FileOutputStream fos = null;
		String path = "storage/sdcard0";
		File file = new File(path + "/myImage/");
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}
		String fileName = file.getPath() + "/" + name;
		try {
			fos = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			bitmap = BitmapFactory.decodeFile(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
