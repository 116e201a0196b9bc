/*
 * Shows the user's account page: login state (name and round avatar), a background image, badges
 * with order counts, and menu entries that open other screens. Login fields are read from
 * SaveUtils in onCreateView and read again when the fragment is shown, and whenever a "geren"
 * broadcast arrives. Order counts are fetched on a pool thread by getGoods and posted to the
 * handler as message 17, which sets badge visibility and text on the handler's thread. Most menu
 * entries first check for a stored login id and, if there is none, blur the screen and open
 * LoginActivity. The receiver is registered in onCreate and unregistered in onDestroy, so context
 * must be set before either.
 */
package com.lannerel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.detail.activity.QuanActivity;
import com.lannerel.java.Bean.OrderCountBean;
import com.lannerel.person.activity.CollectActivity;
import com.lannerel.person.activity.DaiFaHuoActivity;
import com.lannerel.person.activity.DaiFuKuanActivity;
import com.lannerel.person.activity.DaiShouHuoActivity;
import com.lannerel.person.activity.GuanYuActivity;
import com.lannerel.person.activity.HandApplyActivity;
import com.lannerel.person.activity.IdentiActivity;
import com.lannerel.person.activity.PersonActivity;
import com.lannerel.person.activity.ShouHuoAdressActivity;
import com.lannerel.person.activity.TuiHuanActivity;
import com.lannerel.person.activity.WanChengActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

public class PersonFragment extends Fragment implements View.OnClickListener {

    /**
     * The ll_login and ll_not_login panels are kept mutually exclusive: exactly one of them is
     * VISIBLE after each login-state refresh.
     */
    private LinearLayout ll_guanyu, ll_identi, ll_tuihuo_center, ll_collect, ll_login, ll_not_login, ll_hand_apply, ll_quan,
            ll_dizhi;

    private ImageView iv_back, iv_pic;
    private TextView tv_name;
    private Context context;
    /**
     * Cached copies of the SaveUtils values, refreshed at each of the three login-state refresh
     * points.
     */
    private String Name, uri_pic;

    /**
     * These are TextViews despite the ll_ prefix; each opens one order-state list.
     */
    private TextView ll_daifukuan, ll_daifahuo, ll_daishouhuo, ll_wancheng;

    /**
     * Badge containers: re_order_1 for the obligation count, re_order_2 for the shipped count,
     * re_order_3 for the receipt count. Each is shown only when its count is non-empty and not
     * "0".
     */
    private RelativeLayout re_order_1, re_order_2, re_order_3;
    private TextView tv_1, tv_2, tv_3, tv_4;
    /**
     * Null or empty means logged out; every visibility branch tests it this way.
     */
    private String userID;

    /**
     * Replaced on every response with code "200", and set to null when parsing yields nothing.
     */
    private OrderCountBean orderCountBean = null;

    /**
     * The activity is captured here because getGuangBo registers the receiver on it, so it must be
     * assigned first.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        getGuangBo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, null);
        // These fields must be read before initView, which uses userID to pick the visible panel
        // and uses Name and uri_pic to fill it.
        userID = SaveUtils.getLoginCid(context);
        Name = SaveUtils.getName(context);
        uri_pic = SaveUtils.getPic(context);

        initView(view);
        // onResume also calls getGoods, so the first display issues the count request twice.
        getGoods();
        return view;
    }

    /**
     * Runs when a FragmentTransaction shows or hides this fragment. Only the hidden-to-visible
     * change refreshes state, because login may have changed while another tab was shown.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("TEST", "---------------onhidden");
        if (!hidden) {
            // The background task reads the login id from SaveUtils itself, so calling it before
            // userID is refreshed does not send a stale id.
            getGoods();
            userID = SaveUtils.getLoginCid(context);
            Name = SaveUtils.getName(context);
            uri_pic = SaveUtils.getPic(context);

            if (userID == null || "".equals(userID)) {
                ll_login.setVisibility(View.GONE);
                ll_not_login.setVisibility(View.VISIBLE);
            } else {
                ll_login.setVisibility(View.VISIBLE);
                ll_not_login.setVisibility(View.GONE);
                tv_name.setText(Name);
                ImageLoader.getInstance().displayImage(uri_pic, iv_pic, MyApplication.getInstance().getRoundOptions());
            }
        }
    }

    /**
     * Binds every view and routes clicks to onClick. It expects userID, Name and uri_pic to be
     * loaded already.
     */
    public void initView(View view) {
        re_order_1 = (RelativeLayout) view.findViewById(R.id.re_order_1);
        re_order_2 = (RelativeLayout) view.findViewById(R.id.re_order_2);
        re_order_3 = (RelativeLayout) view.findViewById(R.id.re_order_3);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);

        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        iv_pic.setOnClickListener(this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        ll_guanyu = (LinearLayout) view.findViewById(R.id.ll_guanyu);
        ll_guanyu.setOnClickListener(this);
        ll_identi = (LinearLayout) view.findViewById(R.id.ll_identi);
        ll_identi.setOnClickListener(this);
        ll_tuihuo_center = (LinearLayout) view.findViewById(R.id.ll_tuihuo_center);
        ll_tuihuo_center.setOnClickListener(this);
        ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
        ll_login.setOnClickListener(this);
        ll_not_login = (LinearLayout) view.findViewById(R.id.ll_not_login);
        ll_not_login.setOnClickListener(this);
        ll_hand_apply = (LinearLayout) view.findViewById(R.id.ll_hand_apply);
        ll_hand_apply.setOnClickListener(this);
        ll_quan = (LinearLayout) view.findViewById(R.id.ll_quan);
        ll_quan.setOnClickListener(this);
        ll_dizhi = (LinearLayout) view.findViewById(R.id.ll_dizhi);
        ll_dizhi.setOnClickListener(this);
        ll_daifukuan = (TextView) view.findViewById(R.id.ll_daifukuan);
        ll_daifukuan.setOnClickListener(this);
        ll_daifahuo = (TextView) view.findViewById(R.id.ll_daifahuo);
        ll_daifahuo.setOnClickListener(this);
        ll_daishouhuo = (TextView) view.findViewById(R.id.ll_daishouhuo);
        ll_daishouhuo.setOnClickListener(this);
        ll_wancheng = (TextView) view.findViewById(R.id.ll_wancheng);
        ll_wancheng.setOnClickListener(this);

        // This is the same login branch as in onHiddenChanged and Receive; a change to one must be
        // copied to the other two.
        if (userID == null || "".equals(userID)) {
            ll_login.setVisibility(View.GONE);
            ll_not_login.setVisibility(View.VISIBLE);
        } else {
            ll_login.setVisibility(View.VISIBLE);
            ll_not_login.setVisibility(View.GONE);
            tv_name.setText(Name);
            ImageLoader.getInstance().displayImage(uri_pic, iv_pic, MyApplication.getInstance().getRoundOptions());
        }
        // The background image loads whatever the login state, with simple options. The avatar
        // uses round options.
        ImageLoader.getInstance().displayImage(SaveUtils.getPersonUrl(context), iv_back, MyApplication.getInstance().getSimpleOptions());
    }

    @Override
    public void onClick(View v) {
        // Login-gated entries read the login id fresh from SaveUtils rather than using the cached
        // userID, so a logout is noticed even before a refresh.
        switch (v.getId()) {
        case R.id.ll_quan://我的优惠券
            // When no login id is stored, the current screen is blurred first. LoginActivity
            // starts only in the completion callback, with no transition animation.
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                // The coupon screen opens with extra "states" set to "0".
                startActivity(new Intent(context, QuanActivity.class).putExtra("states", "0"));
            }
            break;
        case R.id.iv_pic://个人中心
            // The avatar opens the profile screen without a login check.
            startActivity(new Intent(context, PersonActivity.class));
            break;
        // Always goes to login without checking, since this panel is the logged-out view.
        case R.id.ll_not_login:
            BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                @Override
                public void onBlurComplete() {
                    Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    PersonFragment.this.startActivity(intent);
                }
            });
            break;
        case R.id.ll_daifukuan://待付款
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, DaiFuKuanActivity.class));
            }
            break;
        case R.id.ll_daifahuo://待发货
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, DaiFaHuoActivity.class));
            }
            break;
        case R.id.ll_daishouhuo://待收货
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, DaiShouHuoActivity.class));
            }
            break;
        case R.id.ll_wancheng://完成
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, WanChengActivity.class));
            }
            break;
        case R.id.ll_collect:
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, CollectActivity.class));
            }
            break;
        case R.id.ll_dizhi:
            // The address, hand-apply and identity entries open directly, with no login check.
            startActivity(new Intent(context, ShouHuoAdressActivity.class));
            break;
        case R.id.ll_hand_apply:
            startActivity(new Intent(context, HandApplyActivity.class));
            break;
        case R.id.ll_identi:
            startActivity(new Intent(context, IdentiActivity.class));
            break;
        case R.id.ll_tuihuo_center:
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, TuiHuanActivity.class));
            }
            break;
        case R.id.ll_guanyu:
            if (!MyUtils.HasString(SaveUtils.getLoginCid(context))) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent intent = new Intent(PersonFragment.this.getActivity(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PersonFragment.this.startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(context, GuanYuActivity.class));
            }
            break;

        default:
            break;
        }
    }

    /**
     * Builds {"C_UserId": id} and sends it through HttpUtils.sendGet with method name
     * "selectOrderfindByCount". A non-empty reply is posted to the handler as message 17. A null
     * or empty reply posts nothing, so the badges keep their previous state and no toast appears.
     */
    public void getGoods() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.PERSON_DAI_URL;
                JSONObject json = new JSONObject();
                try {
                    // With org.json, putting a null value removes the key, so a logged-out user
                    // sends "{}".
                    json.put("C_UserId", SaveUtils.getLoginCid(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("TEST", "-=--=->" + json);
                // This is a blocking call, which is why it runs inside the ThreadPool task rather
                // than on the UI thread.
                String result = HttpUtils.sendGet(url, json.toString(), "selectOrderfindByCount", "1");
                Log.i("TEST", "订单数目返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    // Views must not be touched on this pool thread. The result travels to the
                    // handler as msg.obj, and msg.what selects the branch.
                    android.os.Message msg = handler.obtainMessage();
                    msg.what = 17;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment. View updates from message 17 run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            String result = (String) msg.obj;
            // The status code is extracted once before the switch and used by both cases.
            String code = MyUtils.IsNetSuccess(result);

            switch (msg.what) {
            case 17://获取订单数目
                // Only "200" counts as success; any other code shows the "check network" toast and
                // leaves the badges unchanged.
                if ("200".equals(code)) {
                    orderCountBean = JsonPara.getordercount(result);
                    // If the response has no parsable counts, all three badges are hidden.
                    if (JsonPara.getordercount(result) == null) {
                        re_order_1.setVisibility(View.GONE);
                        re_order_2.setVisibility(View.GONE);
                        re_order_3.setVisibility(View.GONE);
                    } else {
                        // The non-short-circuit & evaluates both tests. Example: "3" shows the
                        // badge, while "0" or "" hides it.
                        if (!"0".equals(orderCountBean.getObligationCount()) & MyUtils.HasString(orderCountBean.getObligationCount())) {
                            re_order_1.setVisibility(View.VISIBLE);
                        } else {
                            re_order_1.setVisibility(View.GONE);
                        }
                        if (!"0".equals(orderCountBean.getShippedCount()) & MyUtils.HasString(orderCountBean.getShippedCount())) {
                            re_order_2.setVisibility(View.VISIBLE);
                        } else {
                            re_order_2.setVisibility(View.GONE);
                        }
                        // This applies the same non-empty and not-"0" rule to the receipt count,
                        // using a flag.
                        boolean receiptNotZero = true;
                        if ("0".equals(orderCountBean.getReceiptCount())) {
                            receiptNotZero = false;
                        } else {
                            receiptNotZero = true;
                        }
                        if (MyUtils.HasString(orderCountBean.getReceiptCount()) & receiptNotZero) {
                            re_order_3.setVisibility(View.VISIBLE);
                        } else {
                            re_order_3.setVisibility(View.GONE);
                        }
                    }
                    // The counts are written even when a badge is hidden. A null bean leaves the
                    // previous texts in place.
                    if (orderCountBean != null) {
                        tv_1.setText(orderCountBean.getObligationCount());
                        tv_2.setText(orderCountBean.getShippedCount());
                        tv_3.setText(orderCountBean.getReceiptCount());
                    }
                } else {
                    MyUtils.ShowToast(context, "请检查网络连接");
                }
                break;
            // For message 18, only a failure is reported; success does nothing here.
            case 18:
                if (!"200".equals(code)) {
                    MyUtils.ShowToast(context, "请检查网络连接");
                }
                break;
            default:
                break;
            }
        }
    };

    public void onResume() {
        super.onResume();
        // This refreshes the counts whenever the host activity resumes, for example after
        // returning from an order screen.
        getGoods();
    }

    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in getGuangBo. It must use the same context, which is
        // why context is kept in a field.
        context.unregisterReceiver(receive);
    }

    Receive receive;

    /**
     * Registers the receiver for the action "geren" on the activity context. Any broadcast with
     * that action triggers a full refresh.
     */
    public void getGuangBo() {
        receive = new Receive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("geren");
        context.registerReceiver(receive, filter);
    }

    /**
     * This is an inner class, so it writes the fragment's fields and views directly. It relies on
     * initView having bound the views before a broadcast arrives.
     */
    class Receive extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Values are read through the receiver's own context parameter, which shadows the
            // field.
            userID = SaveUtils.getLoginCid(context);
            Name = SaveUtils.getName(context);
            uri_pic = SaveUtils.getPic(context);

            if (userID == null || "".equals(userID)) {
                ll_login.setVisibility(View.GONE);
                ll_not_login.setVisibility(View.VISIBLE);
            } else {
                ll_login.setVisibility(View.VISIBLE);
                ll_not_login.setVisibility(View.GONE);
                tv_name.setText(Name);
                ImageLoader.getInstance().displayImage(uri_pic, iv_pic, MyApplication.getInstance().getRoundOptions());
            }
            // Counts are fetched again because a login change alters which user's orders apply.
            getGoods();
        }
    }

}
