/*
 * Shows a paged, pull-to-refresh list of community articles for the tag passed in the fragment's
 * arguments. Requests run on a thread pool and deliver the reply to the UI through a Handler. The
 * fields page and isFresh are shared between the pull listeners and that handler, which uses them
 * to decide whether to replace or append rows and whether to step the page back after a failure.
 * Each row binds one Commu_Data_Bean, shows a nested grid of tag images, and has a like button
 * that toggles the like on the server and patches the bean in place, plus a share button that
 * opens a share panel. Tapping a row opens the detail screen with the article id.
 */
package com.lannerel.communicate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.communicate.detail.Activity.NewDetailActivity;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.order.Bean.Commu_Data_Bean;
import com.lannerel.selfview.MyGridView;
import com.lannerel.selfview.XListView2;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

public class NewFragment extends Fragment implements XListView2.IXListViewListener {

	/**
	 * Set in onCreate and used by the adapters, toasts and requests, so it is null before onCreate
	 * runs.
	 */
	private Context context;
	/**
	 * Read from the arguments' "tagId" entry whenever the fragment becomes visible, and sent as
	 * the tagId query parameter.
	 */
	private String tagId;
	private XListView2 lv_commu;
	/**
	 * Wraps the same list instance as the field below, so the handler changes the rows by mutating
	 * list and then calling notifyDataSetChanged.
	 */
	private Commu_NewAdapter adapter;
	private List<Commu_Data_Bean> list = new ArrayList<Commu_Data_Bean>();
	/**
	 * This is a 1-based page index. Refresh resets it to 1 and load-more adds 1 before each
	 * request, and takes it back when the request fails.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server; the handler enables load-more only when a page returns more
	 * than 9 items, that is, a full page of 10.
	 */
	private String pageNumber = "10";
	/**
	 * Screen width in pixels, used to size each row's content image to four fifths of the width.
	 */
	private int width;
	/**
	 * True means the next reply replaces the list (refresh); false means it is appended
	 * (load-more).
	 */
	private Boolean isFresh=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_conmu_new, null);
		DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);     
		// For example, a 1080 px wide screen gives content images 1080 / 5 * 4 = 864 px high;
		// integer division makes 1079 px give 860.
		width = dm.widthPixels;    
		initView(view);
		return view;
	}
	public void initView(View view){
		lv_commu=(XListView2) view.findViewById(R.id.lv_commu);
		lv_commu.setXListViewListener(this);
		// Load-more stays off until the handler sees a full page.
		lv_commu.setPullLoadEnable(false);
		lv_commu.setPullRefreshEnable(true);
		adapter=new Commu_NewAdapter(list);
		lv_commu.setAdapter(adapter);
		
		//item点击事件
		lv_commu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("TEST", "position-=-=>"+position);
				Intent intent=new Intent(context, NewDetailActivity.class);
				// Positions reported by the list view run one ahead of list indices here, so
				// position 1 opens list.get(0).
				intent.putExtra("tagId", list.get(position-1).getC_ID());
				startActivity(intent);
			}
		});
	};
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// tagId is reread and the list reloaded from page 1 every time the fragment becomes
			// visible to the user.
			tagId=getArguments().getString("tagId");
			Log.i("TEST", "tagId-=-=>"+tagId);
			isFresh=true;
			page=1;
			getSheQu();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share SDK so it can finish its share callbacks.
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 社区列表
	 */
	public void getSheQu(){
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String url=HttpUrls.SHEQULIEBIAO_CX_URL;
				// Builds the query by hand, for example "page=2&pageNumber=10&tagId=..&userId=..",
				// using the current page and tagId at the moment the task runs.
				String jason="page="+String.valueOf(page)+"&pageNumber="+pageNumber+"&tagId="+tagId+"&userId="+SaveUtils.getLoginCid(MyApplication.getInstance());
				Log.i("TEST","jason-=-=>"+jason);
				// A blocking call made on the pool thread; the outcome always reaches the handler
				// as a what 17 message.
				String result=HttpUtils.sendGet(url, jason, "CarbyUserid", "2");
				Log.i("TEST", "社区列表返回信息-=-=>"+result);
				// A null or empty reply is posted as an empty message, which the handler takes as a failure.
				if(result!=null&&!"".equals(result)){
					Message msg=handler.obtainMessage();
					msg.what=17;
					msg.obj=result;
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(17);
				}
			}
		});
	}
	/**
	 * 点赞
	 */
	public void getDianZan( final String ArticleId){
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url=HttpUrls.SHEQUDIANZAN_URL;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("ArticleId", ArticleId));
				params.add(new BasicNameValuePair("userId", SaveUtils.getLoginCid(context)));
				String result = HttpUtils.getPost_ZG(url, params);
				Log.i("TEST", "点赞返回信息-=-=>"+result);
				if(result!=null&&!"".equals(result)){
					Message msg=handler.obtainMessage();
					msg.what=18;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}
		});
		
	}
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// A message sent with sendEmptyMessage has a null obj, so result is null and the code
			// check below fails.
			String result=(String) msg.obj;
			String code=MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				// Only the code "200" counts as success; a null reply or any other code takes the
				// failure branch.
				if ("200".equals(code)) {
					if(isFresh){						
						// The list is cleared before the parse is checked, so a refresh whose
						// reply parses to null leaves the list empty.
						list.clear();							
						if(JsonPara.getcommuForm(result)==null){
							Log.i("TEST","list为空");
							adapter.notifyDataSetChanged();
							lv_commu.stopRefresh();
							// The break skips the shared stopLoadMore below, so this path only
							// stops the refresh indicator.
							break;
						}else {
							// For example, 10 items turn load-more on, while 7 items leave it in
							// its current state.
							if (JsonPara.getcommuForm(result).size() > 9) {							
								lv_commu.setPullLoadEnable(true);
							}
							list.addAll(JsonPara.getcommuForm(result));
							adapter.notifyDataSetChanged();
							lv_commu.stopRefresh();
						}
						
					}else{
						// On load-more, a null parse stops the footer without stepping page back,
						// so the next load-more asks for the page after this one.
						if(JsonPara.getcommuForm(result)==null){							
							Log.i("TEST","list为空");
							lv_commu.stopLoadMore();
							break;
						}else {
							list.addAll(JsonPara.getcommuForm(result));							
							adapter.notifyDataSetChanged();
							// Load-more is turned off and then back on only for a full page; for
							// example, a page of 4 items ends paging.
							lv_commu.setPullLoadEnable(false);	
							if (JsonPara.getcommuForm(result).size() > 9) {
								lv_commu.setPullLoadEnable(true);
							}
						}
					}
					// Both refresh and load-more end here after a 200 code with a non-null parse.
					lv_commu.stopLoadMore();
				}else{   
					MyUtils.ShowToast(context, "请检查网络连接");
					// The failed page is asked for again by the next load-more.
					if(!isFresh){
						page--;
					}
					// Both indicators are stopped because the failure may come from either a
					// refresh or a load-more.
					lv_commu.stopRefresh();
					lv_commu.stopLoadMore();
				}
				break;
			}
			
		};
	};
	
	/**
	 * Binds each Commu_Data_Bean row; list_com is the fragment's list itself, not a copy.
	 */
	class Commu_NewAdapter extends BaseAdapter{
		List<Commu_Data_Bean> list_com;
		public Commu_NewAdapter(List<Commu_Data_Bean> list) {
			list_com=list;
		}
		@Override
		public int getCount() {
			return list_com.size()==0?0:list_com.size();
		}

		@Override
		public Object getItem(int position) {
			return list_com.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null){
				// Rows are inflated once and reused through the ViewHolder tag, so the click
				// listeners are attached once per inflated view while the tags are reset on every
				// bind.
				convertView=LayoutInflater.from(context).inflate(R.layout.adapter_commu_new, null);
				viewHolder=new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			
			ImageLoader.getInstance().displayImage(list_com.get(position).getC_HeadUrl(), viewHolder.iv_pic, MyApplication.getInstance().getRoundOptions()); 
			ViewGroup.LayoutParams params = viewHolder.iv_content.getLayoutParams();  
			params.height=width / 5 * 4;
			viewHolder.iv_content.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(list_com.get(position).getC_ImageUrl(), viewHolder.iv_content, MyApplication.getInstance().getSimpleOptions()); 
			viewHolder.tv_name.setText(list_com.get(position).getC_NeekName());
			viewHolder.tv_article_name.setText(list_com.get(position).getC_ArticleName());
			viewHolder.tv_article_content.setText(list_com.get(position).getC_ShortContent());
			String time=list_com.get(position).getC_CrOn();
			//取/date(1458620861000+0000)/ 的1458620861000
			int startIndex = time.indexOf("(");
			int endIndex = time.indexOf("+");
			Long millis= Long.parseLong(time.substring(startIndex+1, endIndex));
			viewHolder.tv_time.setText(MyUtils.getDate2(millis));
			// A new grid adapter is built on each bind from the item's tag image array.
			GoodsImageAdapter adapter =new GoodsImageAdapter(list.get(position).getTagImgUrls());
			viewHolder.lin_gridview.setAdapter(adapter);
			viewHolder.tv_hot.setText(list_com.get(position).getC_Hot());
			viewHolder.tv_like.setText(list_com.get(position).getC_DZCount());
			// Both buttons carry the bound item in their tag, so a recycled row's listeners act on
			// the item it currently shows.
			viewHolder.iv_like.setTag(list_com.get(position));
			viewHolder.iv_share.setTag(list_com.get(position));
			
			// C_IsDZ equal to "1" selects icon_xin_hong; any other value selects icon_xin.
			if(list_com.get(position).getC_IsDZ().equals("1")){
				viewHolder.iv_like.setImageResource(R.drawable.icon_xin_hong);
			}else{
				viewHolder.iv_like.setImageResource(R.drawable.icon_xin);
			}
			return convertView;
		}
		class ViewHolder{
			ImageView  iv_pic,iv_content,iv_like,iv_share;
			TextView tv_name,tv_article_name,tv_article_content,tv_time,tv_hot,tv_like;
			GridView lin_gridview;
			public ViewHolder(View view) {
				iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				iv_content=(ImageView) view.findViewById(R.id.iv_content);
				iv_like=(ImageView) view.findViewById(R.id.iv_like);
				iv_share=(ImageView) view.findViewById(R.id.iv_share);
				tv_name=(TextView) view.findViewById(R.id.tv_name);
				tv_article_name=(TextView) view.findViewById(R.id.tv_article_name);
				tv_article_content=(TextView) view.findViewById(R.id.tv_article_content);
				tv_time=(TextView) view.findViewById(R.id.tv_time);
				tv_hot=(TextView) view.findViewById(R.id.tv_hot);
				tv_like=(TextView) view.findViewById(R.id.tv_like);
				lin_gridview=(MyGridView) view.findViewById(R.id.lin_gridview);
				iv_like.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The request runs on a pool thread; the bean is read from the tag at
						// click time.
						ThreadPool.threadPool(new Runnable() {
							@Override
							public void run() {
								final Commu_Data_Bean commuFormBean = (Commu_Data_Bean) v.getTag();
								// With no login id, the screen is blurred and LoginActivity is
								// started with no animation, and no request is sent.
								if(!MyUtils.HasString(SaveUtils.getLoginCid(context))){
									BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
										@Override
										public void onBlurComplete() {
											Intent intent=new Intent(getActivity(), LoginActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
											startActivity(intent);
										}
									});
									return;
								}	
								// A flag ending in "0" sends a POST to add the like; any other
								// flag sends a DELETE to the same URL to remove it.
								if(commuFormBean.getC_IsDZ().endsWith("0")){									
									final String url=HttpUrls.SHEQUDIANZAN_URL;
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("ArticleId", commuFormBean.getC_ID()));
									params.add(new BasicNameValuePair("userId", SaveUtils.getLoginCid(context)));
									final String result = HttpUtils.getPost_ZG(url, params);
									Log.i("TEST", "\u9410\u7845\u7990\u6769\u65bf\u6d16\u6dc7\u2103\u4f05-=-=>"+result);
									if ("200".equals(MyUtils.IsNetSuccess(result))) {
										// The count string is parsed, raised by one and stored
										// back, for example "12" becomes "13". The refresh is
										// posted to the UI thread because this code runs on the
										// pool thread.
										commuFormBean.setC_DZCount((Integer.parseInt(commuFormBean.getC_DZCount())+1)+"");
										commuFormBean.setC_IsDZ("1");
										getActivity().runOnUiThread(new Runnable() {		
											@Override
											public void run() {										
												adapter.notifyDataSetChanged();		
											}
										});
									}else if("201".equals(MyUtils.IsNetSuccess(result))){
										MyUtils.ShowToast(context, "\u5bb8\u832c\u7ca1\u9410\u7845\u7990"); 
									}else{
										MyUtils.ShowToast(context, "\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba?");
									}	
								}else{
									final String url=HttpUrls.SHEQUDIANZAN_URL;
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("ArticleId", commuFormBean.getC_ID()));
									params.add(new BasicNameValuePair("userId", SaveUtils.getLoginCid(context)));
									final String result = HttpUtils.getDelete_ZG(url, params);
									Log.i("TEST", "\u9359\u6828\u79f7\u9410\u7845\u7990\u6769\u65bf\u6d16\u6dc7\u2103\u4f05-=-=>"+result);
									if ("200".equals(MyUtils.IsNetSuccess(result))) {
										// The mirror of the add path, for example "13" becomes
										// "12", with the flag reset to "0".
										commuFormBean.setC_DZCount((Integer.parseInt(commuFormBean.getC_DZCount())-1)+"");
										commuFormBean.setC_IsDZ("0");
										getActivity().runOnUiThread(new Runnable() {		
											@Override
											public void run() {										
												adapter.notifyDataSetChanged();		
											}
										});
									}else if("201".equals(MyUtils.IsNetSuccess(result))){
										MyUtils.ShowToast(context, "\u5bb8\u832c\u7ca1\u9410\u7845\u7990"); 
									}else{
										MyUtils.ShowToast(context, "\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba?");
									}
								}
							}
						});				
					}
				});
				iv_share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {					
		              // The share action is built from the row's own item, like the like button's.
		              Commu_Data_Bean bean = (Commu_Data_Bean) v.getTag();
		              // The shared image is the row's content image URL, and the target is the
		              // article's HTML URL; the outcome is reported to umShareListener.
		              UMImage image = new UMImage(getActivity(), bean.getC_ImageUrl());//网络图片
		              SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
			                SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,
			                SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE
			           };
		              new ShareAction(getActivity()).setDisplayList( displaylist )    
			              .withText(bean.getC_ArticleName())                
			              .withTitle(bean.getC_ArticleName())
			              .withTargetUrl(bean.getC_HTML_URL())
			              .withMedia(image)
			              .setListenerList(umShareListener)
			              .open();					
					}
				});
			}
		}
	}
	
	/**
	 * Reports the share outcome for a platform as a short toast: success, error or cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();   
		}
	};
	
	/**
	 * Fills a row's nested grid with one image cell per entry of the item's tag image JSONArray.
	 */
	class GoodsImageAdapter extends BaseAdapter{	
		JSONArray list;
		
		public GoodsImageAdapter( JSONArray jsonArray) {       
			list=jsonArray;
		}
		
		@Override
		public int getCount() {
			return list.length()==0?0:list.length();
		}
		
		@Override
		public Object getItem(int position) {   
			return list.length();      
		}    
    
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override      
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.adapter_image, null);	    
			}
			ImageView iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			try {
				// A null or empty entry skips sizing and loading for that cell.
				if((list.get(position)==null)||list.get(position).equals("")){
					
				}else{

					ViewGroup.LayoutParams params = iv_pic.getLayoutParams();  
					// Each tag image cell is fixed at 100 by 30 pixels.
					params.width=100;   
					params.height=30;    
					iv_pic.setLayoutParams(params); 	
					                 
					ImageLoader.getInstance().displayImage(list.get(position).toString(), iv_pic, MyApplication.getInstance().getSimpleOptions()); 
						   
				}
				
			} catch (JSONException e) {
				// A JSONException from reading the entry is only printed, and the cell is returned
				// as it is.
				e.printStackTrace();
			}
			
			return convertView;
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads from the first page and tells the handler to replace the list.
		isFresh=true;	
		page=1;
		getSheQu();
		
	}
	/**
	 * 加载
	 */
	@Override
	public void onLoadMore() {
		// Pull-up asks for the next page and tells the handler to append it.
		isFresh=false;
		page++;
		getSheQu();
	}
}
