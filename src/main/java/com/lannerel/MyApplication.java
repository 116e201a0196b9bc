/*
 * Application subclass that, when the process starts, publishes itself as a static singleton,
 * configures the global ImageLoader, initialises JPush and registers the social-sharing platform
 * keys. It also holds app-wide mutable state (two tag codes and three lists) that screens set and
 * read through getInstance(), so the values outlive any single activity in the process.
 * getRoundOptions and getSimpleOptions build display options that are passed with each
 * displayImage call on the loader configured here.
 */
package com.lannerel;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.lannerel.java.Bean.CommuSetBean;
import com.lannerel.java.Bean.PayBean;
import com.lannerel.java.Bean.Pay_SureOrderBean;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

public class MyApplication extends Application {
	private static final String TAG = "JPush";
	/**
	 * Set only in onCreate, so getInstance returns null until the Application has been created.
	 */
	private static MyApplication sInstance;
	private List<CommuSetBean> list;
	private List<PayBean> list_pay;
	private List<Pay_SureOrderBean> list_sure_order;
	/**
	 * Starts as an empty string and is replaced only when StartActivity receives a non-null,
	 * non-empty tag code.
	 */
	private String TagCode = "";
	private String pinpai_tagCode = "";

	/*
	 * 获得实体对象
	 */
	public static synchronized MyApplication getInstance() {
		return sInstance;
	}

	/*
	 * activity的生命周期开始之前的准备工作在这里初始化，这里的代码执行早于MainActivity
	 */
	@Override
	public void onCreate() {
		// Assigned before super.onCreate and the library setup, so any code that runs during that
		// setup can already reach getInstance.
		sInstance = this;
		super.onCreate();
		// Must run before any displayImage call. The configuration uses a 2 MiB (2*1024*1024 =
		// 2,097,152 bytes) frequency-limited memory cache and a 50 MiB disc cache capped at 100
		// files named by the MD5 of the URI. It also sets 4 loader threads, LIFO order so the
		// newest requests load first, and 5 s connect and 30 s read timeouts.
		imaginloder();

		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush

		// 微信 appid appsecret
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		// 新浪微博 appkey appsecret

		PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY",
				"YOUR_SINA_WEIBO_APP_SECRET");
		// qq qzone appid appkey
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	/**
	 * Stores the reference as given. Callers read it back through getTagCode on the shared
	 * instance.
	 */
	public void setTagCode(String tagcode) {
		TagCode = tagcode;

	}

	public String getTagCode() {

		return TagCode;
	}

	public void setppai_TagCode(String tagcode) {
		pinpai_tagCode = tagcode;
	}

	public String getppai_TagCode() {
		return pinpai_tagCode;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list are visible through
	 * getlist.
	 */
	public void setlist(List<CommuSetBean> newList) {
		list = newList;

	}

	public List<CommuSetBean> getlist() {
		return list;
	}
	public void setlist_sureorder(List<Pay_SureOrderBean> newList){
		list_sure_order = newList;
	}
	/**
	 * Needs an earlier setlist_sureorder call, since the field starts null. It empties the very
	 * list object the setter received.
	 */
	public void clearlist_sureorder(){
		list_sure_order.clear();;
	}
	public List<Pay_SureOrderBean> getlist_sureorder(){
		return list_sure_order;
	}
	public void setlist_pay(List<PayBean> newList) {
		list_pay = newList;

	}
	/**
	 * Same precondition as clearlist_sureorder: setlist_pay must have been called first, or the
	 * null field is dereferenced.
	 */
	public void clearlist_pay(){
		list_pay.clear();;
	}
	public List<PayBean> getlist_pay() {
		return list_pay;
	}
	/*
	 * 加载图片
	 */
	public void imaginloder() {
		// 新建一个配置ImageLoader类配置的Builder内部类
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(4)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 缓存策略
				// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.denyCacheImageMultipleSizesInMemory()
				// 内存缓存的最大值
				.memoryCache(
						new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				// 硬盘缓存大小
				.discCacheSize(50 * 1024 * 1024)
				// 将保存的时候的URI名称用MD5 加密
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)//
				.discCacheFileCount(100) // 缓存的File数量
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(), 5 * 1000,
								30 * 1000)) // connectTimeout (5 s),
				// readTimeout (30 s)网络连接超时时间
				.writeDebugLogs() // 打印输入
				.build();// 开始构建
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Uses the same settings as getSimpleOptions plus a RoundedBitmapDisplayer with a corner
	 * radius of 360. A new options object is built on every call.
	 */
	public DisplayImageOptions getRoundOptions() {
		// 创建配置ImageLoader(可以在这里配置处理好防止在别处配置的代码过多)

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型//
				.displayer(new RoundedBitmapDisplayer(360))// 设置图片的显示方式
				.build();// 构建完成
		return options;

	}

	/**
	 * RGB_565 decodes at 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory
	 * but dropping alpha. EXACTLY_STRETCHED scales the decoded image to the target view size.
	 */
	public DisplayImageOptions getSimpleOptions() {
		// 创建配置ImageLoader(可以在这里配置处理好防止在别处配置的代码过多)

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.build();// 构建完成
		return options;

	}

}
