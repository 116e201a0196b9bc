/*
 * Collects a sign-up for the item whose C_ID came with the intent: contact name, phone, e-mail,
 * number of people, and a planned date split over three text fields that a date picker fills. The
 * submit button checks the required fields, then getCommit posts them as JSON from a ThreadPool
 * worker. A non-empty reply goes to the main-thread handler as message 17. On code "200" the
 * handler shows a success toast and closes the screen; otherwise it asks the user to check the
 * network.
 */
package com.lannerel.detail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.utils.DateTimePickDialogUtil;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

/*
报名联系人
 */
public class EnrollActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lin_back;
    private TextView tv_title;
    private TextView edit_1, edit_2, edit_3;
    private EditText edit_phone, edit_ren, edit_mail;
    private Button btn_baoming;
    String mColor = "#000000";
    String pColor = null;
    private RelativeLayout rely_top;
    private EditText edit_name;
    /**
     * Id of the item being signed up for, sent as C_SportId.
     */
    private String C_ID;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog); // 设置此页面为Dialog
        C_ID = getIntent().getStringExtra("C_ID");
        initView();
    }

    public void initView() {
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("在线报名");

        edit_1 = (TextView) findViewById(R.id.edit_1);
        edit_2 = (TextView) findViewById(R.id.edit_2);
        edit_3 = (TextView) findViewById(R.id.edit_3);
        edit_1.setOnClickListener(this);
        edit_2.setOnClickListener(this);
        edit_3.setOnClickListener(this);

        edit_ren = (EditText) findViewById(R.id.edit_ren);
        edit_mail = (EditText) findViewById(R.id.edit_mail);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_name = (EditText) findViewById(R.id.edit_name);

        btn_baoming = (Button) findViewById(R.id.btn_baoming);
        btn_baoming.setOnClickListener(this);

        rely_top = (RelativeLayout) findViewById(R.id.rely_top);
        // The header color comes from the "color" entry of the "test" preferences, with black used
        // when it is empty.
        String sy = getSharedPreferences("test",
                Context.MODE_PRIVATE).getString("color", "");
        Log.e("0000传递的颜色", "msg" + sy);
        pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
        mColor = pColor;
        rely_top.setBackgroundColor(Color.parseColor(mColor));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // All three date fields open the same picker, which is handed all three fields.
            case R.id.edit_1:
                getTiem();

                break;
            case R.id.edit_2:
                getTiem();
                break;
            case R.id.edit_3:
                getTiem();
                break;
            case R.id.btn_baoming:
                // Name, phone, people count and the first date field are required; e-mail is
                // optional, and of the date fields only edit_1 is checked.
                if (MyUtils.HasString(edit_name.getText().toString())
                        && MyUtils.HasString(edit_phone.getText().toString())
                        && MyUtils.HasString(edit_ren.getText().toString())
                        && MyUtils.HasString(edit_1.getText().toString())) {
                    getCommit();
                } else {
                    MyUtils.ShowToast(this, "请输入完整的信息");
                }
                break;
        }
    }

    /*
   弹出时间选择
    */
    public void getTiem() {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                this, null);
        // The picker receives edit_1, edit_2 and edit_3 as the fields to fill.
        dateTimePicKDialog.dateTimePicKDialog(edit_1, edit_2, edit_3);
    }

    /*
      提交报名信息
     */
    public void getCommit() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {

                String url = HttpUrls.TRAVEL_DETAIL_URL;
                JSONObject json = new JSONObject();

                try {
                    json.put("C_SportId", C_ID);
                    json.put("C_UserId", SaveUtils.getLoginCid(EnrollActivity.this));
                    json.put("C_UserName", edit_name.getText().toString());
                    // The planned time joins the three date fields with hyphens; for example,
                    // fields "1", "2" and "3" give "1-2-3".
                    json.put("C_PlanTime", edit_1.getText() + "-" + edit_2.getText() + "-" + edit_3.getText());
                    json.put("C_Phone", edit_phone.getText().toString());
                    json.put("C_Mail", edit_mail.getText().toString());
                    json.put("C_PeopleNum", edit_ren.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.getPost(url, json.toString(), "SportsRegistersave");
                Log.i("TEST", "在线报名返回信息-=-=>" + result);
                // A null or empty reply posts nothing, so the user sees no toast in that case.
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
        @Override
        public void handleMessage(Message msg) {
            final String result = (String) msg.obj;
            String code = MyUtils.IsNetSuccess(result);
            switch (msg.what) {
                case 17:
                    // Only code "200" counts as success; any other code shows the network toast
                    // and keeps the form open.
                    if ("200".equals(code)) {
                        MyUtils.ShowToast(EnrollActivity.this, "报名成功");
                        finish();
                    } else {
                        MyUtils.ShowToast(EnrollActivity.this, "请检查网络连接");
                    }
                    break;
            }
        }
    };


}
