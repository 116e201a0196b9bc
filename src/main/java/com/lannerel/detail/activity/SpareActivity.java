/*
 * Hosts two fragments in fg_content, a category list (PingLeiFragment2) and a brand list
 * (PingPaiFragment), and ll_1 and ll_2 act as tabs between them. The "states" intent extra chooses
 * the first fragment: "1" starts on brand, while anything else, including a missing extra, starts
 * on category. mContent tracks the fragment on screen, and switchContent hides it and then shows
 * or adds the target. Each fragment is therefore added once and keeps its views while hidden.
 */
package com.lannerel.detail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannerel.R;
import com.lannerel.fragment.PingLeiFragment2;
import com.lannerel.fragment.PingPaiFragment;

/**
 * 品牌/分类
 *
 */
public class SpareActivity extends FragmentActivity implements OnClickListener {
    private ImageView iv_back;
    LinearLayout ll_1, ll_2;
    View view_1, view_2;

    /**
     * Created once per activity instance, so every switch reuses the same two fragment objects.
     */
    PingPaiFragment fragment2 = new PingPaiFragment();
    PingLeiFragment2 fragment1 = new PingLeiFragment2();
    Fragment mContent;
    String states = "-1";//0分类，1品牌

    private RelativeLayout rely_top;
    String mColor = "#000000";
    String pColor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        states = getIntent().getStringExtra("states");
        setContentView(R.layout.activity_sparev);
        initView();
        // Calling equals on the literal tolerates a null extra, which then falls to the category
        // branch.
        if ("1".equals(states)) {
            setFragment_default();
            view_1.setVisibility(View.GONE);
            view_2.setVisibility(View.VISIBLE);
            mContent = fragment2;
        } else {
            setFragment();
            // mContent must name the fragment just added, because switchContent hides mContent
            // before showing the next one.
            mContent = fragment1;
        }

    }

    @SuppressLint("NewApi")
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        rely_top = (RelativeLayout) findViewById(R.id.rely_top);
        SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
        String sy = sharedPreferences.getString("color", "");
        Log.e("0000传递的颜色", "msg" + sy);
        pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;// 并且赋值给背景颜色
        mColor = pColor;
        // An empty "color" preference leaves the header black.
        rely_top.setBackgroundColor(Color.parseColor(mColor));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_1:
                switchContent(mContent, fragment1);
                // view_1 and view_2 mark the selected tab, and only these click handlers update
                // them.
                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.GONE);
                break;
            case R.id.ll_2:
                switchContent(mContent, fragment2);
                view_1.setVisibility(View.GONE);
                view_2.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Adds without hiding anything, so it is only suitable for the first fragment placed in
     * fg_content.
     */
    public void setFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fg_content, fragment1).commit();
    }

    public void setFragment_default() {// 设置默认进来
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fg_content, fragment2).commit();
    }

    /**
     * Switches fragments without changing the view_1/view_2 tab markers.
     */
    public void setFragment1() {
        switchContent(mContent, fragment1);
    }

    public void setFragment2() {
        switchContent(mContent, fragment2);
    }

    /**
     * 当Fragment切换的时候，根据Fragmetn的添加状况决定如何切换
     *
     * @param from
     * @param to
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        // Selecting the fragment already shown does nothing, which avoids hiding the current
        // fragment and then showing it again.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fm.beginTransaction();
            // Returning to a fragment that was added earlier uses show, so it is not added a
            // second time.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fg_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

}
