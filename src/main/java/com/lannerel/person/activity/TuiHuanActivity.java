/*
 * Collects a return-or-exchange request made of four text fields and at least one photo, posts it
 * as JSON, and closes the screen once the server accepts it. Photos come from the gallery or the
 * camera. Each is scaled down, added to piclist and shown in the grid by PicAdapter, which also
 * draws a trailing add tile. The commit button checks the fields and the photo list, shows
 * progressDialog and calls getCommit. getCommit sends the request on a pool thread and hands the
 * reply to handler as message 17. The handler dismisses the dialog and then either finishes or
 * shows a failure toast.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TuiHuanActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private Button btn_commit;
	private EditText edit_name, edit_number, edit_phone, edit_xuqiu;
	private LinearLayout ll_add_pic;
	private GridView gv_pic;

	/**
	 * The same list instance is given to PicAdapter, so changes made here and in the delete
	 * listener show up after notifyDataSetChanged. getCommit reads it to build the image array.
	 */
	private List<Bitmap> piclist = new ArrayList<Bitmap>();
	private PicAdapter adapter;
	private final int CAMERA_INTENT_REQUEST = 1;
	/**
	 * Only the gallery request uses this constant; the camera request is started and matched with
	 * the literal 2000.
	 */
	private final int SYS_INTENT_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuihuan);
		initView();
	}

	RelativeLayout rely_top;
	/**
	 * Color.parseColor below receives this value or the stored one, so any stored value must be a
	 * colour string it accepts, such as "#RRGGBB".
	 */
	String mColor = "#000000"; // 默认是 黑色主题

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("退换货中心");
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_number = (EditText) findViewById(R.id.edit_number);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_xuqiu = (EditText) findViewById(R.id.edit_xuqiu);
		ll_add_pic = (LinearLayout) findViewById(R.id.ll_add_pic);
		ll_add_pic.setOnClickListener(this);
		gv_pic = (GridView) findViewById(R.id.gv_pic);

		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences sp = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		// The top bar takes the colour stored under "color" in the "test" preferences; while none
		// is stored it keeps the default in mColor.
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));

		adapter = new PicAdapter(piclist);
		gv_pic.setAdapter(adapter);
	}

	String pColor = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// Each of the four fields must pass MyUtils.HasString before the photo count is
			// checked, so the incomplete-info toast wins when both are missing.
			if (!MyUtils.HasString(edit_name.getText().toString())
					|| !MyUtils.HasString(edit_phone.getText().toString())
					|| !MyUtils.HasString(edit_number.getText().toString())
					|| !MyUtils.HasString(edit_xuqiu.getText().toString())) {
				MyUtils.ShowToast(TuiHuanActivity.this, "请填写完整的信息");
			} else {
				if (piclist.size() < 1) {
					MyUtils.ShowToast(TuiHuanActivity.this, "请添加照片");
				} else {
					// The dialog is shown on the UI thread before the background post starts;
					// handleMessage dismisses it on both the success and the failure branch.
					progressDialog.show();
					getCommit();
				}
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_add_pic:
			showCustomAlertDialog();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		// An empty reply arrives as an empty message 17 with a null obj, and that null is still
		// passed to IsNetSuccess. Only the code "200" finishes the screen. Any other result keeps
		// the form filled so it can be sent again.
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					progressDialog.dismiss();
					MyUtils.ShowToast(TuiHuanActivity.this, "提交成功");
					finish();
				} else {
					progressDialog.dismiss();
					MyUtils.ShowToast(TuiHuanActivity.this, "提交失败");
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 添加补录 "/Complaintssave",new string[]{"C_UserId","C_OrderId","C_ComplUser","C_Content","C_Complaintsimg","C_Phone"
	 */
	public void getCommit() {
		// The HTTP post and the Base64 encoding of every bitmap run on a pool thread, and the
		// result comes back through handler.
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.PERSON_TUIHUAN_URL;

				JSONObject json = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				// The array keeps piclist order, which is the order photos were added, minus any
				// deleted ones.
				for (int i = 0; i < piclist.size(); i++) {
					jsonArray.put(Base64Utils.encodePic(piclist.get(i)));
				}
				// If a put throws, the trace is printed and the partly filled object is still
				// sent.
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(TuiHuanActivity.this));
					json.put("C_OrderId", edit_number.getText().toString());
					json.put("C_ComplUser", edit_name.getText().toString());
					json.put("C_Content", edit_xuqiu.getText().toString());
					json.put("C_Complaintsimg", jsonArray);
					json.put("C_Phone", edit_phone.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// The last argument names the server method listed in the javadoc above; the reply
				// string is what handleMessage parses.
				String info = HttpUtils.getPost(url, json.toString(), "Complaintssave");
				Log.i("TEST", "退换货返回的信息-=--=->" + info);
				// The response goes to the handler as what 17, which handleMessage matches; an
				// empty response as an empty message 17.
				if (info != null && !"".equals(info)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = info;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(17);
				}
			}
		});
	}

	private void showCustomAlertDialog() {
		// show() comes before the window is configured because the AlertDialog installs its own
		// content the first time it is shown, which would replace the layout set here.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(lp);
		win.setContentView(R.layout.dialog);
		Button cancelBtn = (Button) win.findViewById(R.id.camera_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.cancel();
			}
		});

		Button camera_phone = (Button) win.findViewById(R.id.camera_phone);
		camera_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button starts its picker and then closes the sheet. The chosen image
				// arrives later in onActivityResult.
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
	 * The gallery returns the picked image's URI in data.getData(), which the SYS_INTENT_REQUEST
	 * branch of onActivityResult reads.
	 */
	private void systemPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	private void cameraPhoto() {
		String status = Environment.getExternalStorageState();
		// The camera's output file lives on external storage, so capture is offered only while it
		// is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intentPhote = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// 指定调用相机拍照后照片的储存路径
			File out = new File(getPhotopath());
			Uri uri = Uri.fromFile(out);
			// Because EXTRA_OUTPUT is set, the camera writes the image to this file. The 2000
			// branch of onActivityResult reads the file back and ignores the returned Intent.
			intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentPhote, 2000);
		} else {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/** 获得照片的存储地址 */
	private String getPhotopath() {
		// 文件夹路径
		String pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
		// Every capture uses this fixed name and overwrites the last one, which is fine because
		// the image is decoded into memory as soon as the camera returns.
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		return pathUrl + imageName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery branch needs a non-null data because the URI comes from it; a cancelled pick
		// matches neither branch.
		if (requestCode == SYS_INTENT_REQUEST && resultCode == RESULT_OK
				&& null != data) {
			try {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);

				float scaleWidth = 0, scaleHeight = 0;
				int mWidth = bitmap.getWidth();
				int mHeight = bitmap.getHeight();
				Matrix matrix = new Matrix();
				// Both sides shrink to a quarter, so a 4000x3000 pick becomes 1000x750.
				scaleWidth = (float) 0.25;
				scaleHeight = (float) 0.25;
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap newBitmap = Bitmap
						.createBitmap(bitmap, 0, 0, mWidth, mHeight, matrix,
								true);
				piclist.add(newBitmap);
				adapter.notifyDataSetChanged();
				// 如果图片大于0
				if (piclist.size() > 0) {
					// Once a photo exists, the grid's own trailing add tile takes over from this
					// standalone add area.
					ll_add_pic.setVisibility(View.GONE);
				}
				// The scaled copy is a separate bitmap, so the full-size decode can be released
				// right away.
				bitmap.recycle();// 解决oom
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (requestCode == 2000 && resultCode == RESULT_OK) {
			Log.i("TEST", "!=null");
			// The file written by the camera is read back from the same path that cameraPhoto
			// passed as EXTRA_OUTPUT.
			Bitmap bitmap = getBitmapFromUrl(getPhotopath(), 400, 400);

			piclist.add(bitmap);
			adapter.notifyDataSetChanged();
			// 如果图片大于0
			if (piclist.size() > 0) {
				ll_add_pic.setVisibility(View.GONE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 避免 oom
	 */
	private Bitmap getBitmapFromUrl(String url, double width, double height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		opts.inJustDecodeBounds = false;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = (float) 0.23;
		float scaleHeight = (float) 0.23;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
				true);
		bitmap.recycle(); // 避免oom  内存释放
		return resizeBitmap;
	}

	private Bitmap compressionBigBitmap(Bitmap srcBitmap, boolean isSysUp) {
		float mWidth = 80;
		float mHeight = 80;

		float oldWidth = srcBitmap.getWidth();
		float oldHeight = srcBitmap.getHeight();

		if (oldWidth > mWidth) {
			float scaleValue = mWidth / oldWidth;
			System.out.println("缩放比例---->" + scaleValue);
			Matrix matrix = new Matrix();
			srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), matrix,
					true);
			int widthTemp = srcBitmap.getWidth();
			int heightTemp = srcBitmap.getHeight();
			Log.i("sample.user", "压缩后的宽高----> width: " + heightTemp
					+ " height:" + widthTemp);
			return srcBitmap;
		}
		return srcBitmap;
	}

	/** 拍照之后将图片保存到SD卡里面 */
	private void cameraCamera(Intent data) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String name = formatter.format(System.currentTimeMillis()) + ".jpg";
		Log.i("sample.user", "image name:" + name);
		Bitmap bm = (Bitmap) data.getExtras().get("data");
		FileOutputStream fileOutputStream = null;
		// 定义存储路径及创建路径文件夹等
		String path = "storage/sdcard0";
		File file = new File(path + "/myImage/");
		if (!file.exists() && !file.isDirectory()) {
			file.mkdirs();
		}
		String fileName = file.getPath() + "/" + name;

		try {
			fileOutputStream = new FileOutputStream(fileName);

			if (null != fileOutputStream) {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				BitmapFactory.decodeFile(fileName);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Holds the same list as piclist, so the grid always reflects the activity's current photos.
	 */
	class PicAdapter extends BaseAdapter {
		List<Bitmap> list;

		public PicAdapter(List<Bitmap> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			int mCount = 0;
			// The count is 0 for an empty list, size+1 below nine photos (for example, 3 photos
			// give 4 cells, the last being the add tile), and exactly size from nine on, which
			// hides the add tile.
			if (list.size() < 9) {
				if (list.size() != 0) {
					mCount = list.size() + 1;
				} else {
					mCount = 0;
				}
			} else {
				if (list.size() != 0) {
					mCount = list.size();
				} else {
					mCount = 0;
				}
			}
			return mCount;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View mView = null;
			// A position equal to the list size can only be the extra add tile, which exists only
			// while getCount returned size+1.
			if (position != list.size()) {
				mView = LayoutInflater.from(TuiHuanActivity.this).inflate(
						R.layout.adapter_tuihuan, null);
				ImageView iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
				ImageView iv_delet = (ImageView) mView
						.findViewById(R.id.iv_delet);

				iv_pic.setImageBitmap(list.get(position));
				// The tag carries this cell's position for the delete click. notifyDataSetChanged
				// rebuilds every cell, so later tags match the shifted indices.
				iv_delet.setTag(position);
				iv_delet.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						piclist.remove(index);
						adapter.notifyDataSetChanged();
						// With the last photo gone, getCount returns 0 and the grid draws nothing,
						// so the standalone add area must come back.
						if (piclist.size() == 0) {
							ll_add_pic.setVisibility(View.VISIBLE);
						}
					}
				});
			} else {
				mView = LayoutInflater.from(TuiHuanActivity.this).inflate(
						R.layout.adapter_tuihuan2, null);
				// This local view is the tile's own add button and shadows the activity's field of
				// the same name, which is left untouched here.
				LinearLayout ll_add_pic = (LinearLayout) mView
						.findViewById(R.id.ll_add_pic);
				ll_add_pic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showCustomAlertDialog();
					}
				});
			}
			return mView;
		}

	}
}
