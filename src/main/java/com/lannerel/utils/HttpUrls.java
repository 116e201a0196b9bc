/*
 * Holds the server endpoint strings the app requests. The two base addresses come from JVM system
 * properties with built-in fallbacks. Every field except PAY_URL is built by appending a path to
 * IP when the class initializes.
 */
package com.lannerel.utils;

/**
 * @Description 接口地址
 */
public class HttpUrls {

	/**
	 * Read once at class load through System.getProperty, and the fallback applies when
	 * lannerel.server is unset. The derived fields copy this value only during initialization, so
	 * assigning IP later leaves them unchanged. The base must end with '/' because paths are
	 * appended without a separator, e.g. base 'B/' gives 'B/app/Car'.
	 */
	public static String IP = System.getProperty("lannerel.server", "https://shop.example:60010/StartButton/");
	
	/**
	 * Not built from IP, so overriding lannerel.server leaves the payment address alone; it is
	 * read from its own property, lannerel.pay.
	 */
	public static String PAY_URL = System.getProperty("lannerel.pay", "http://shop.example:50010/StartButton/app/Pay");
	//注册登录
	public static String ZhUCE_URL = IP+"app/User";
	/**
	 * Same string as ZhUCE_URL and LOGINOUT_URL, so registration, login and logout all share one
	 * address.
	 */
	public static String LOGIN_URL = IP+"app/User";
	//购物车查询
	public static String GOUWUCHE_CX_URL = IP+"app/Car";
	//论坛标签查询
	public static String SHEQUPEIZHU_CX_URL = IP+"api/Tag";
	//启动页广告
	public static String QIDONG_AD_URL = IP+"app/Ad";
	//社区列表查询
	public static String SHEQULIEBIAO_CX_URL = IP+"api/article";
	//点赞&取消点赞
	public static String SHEQUDIANZAN_URL = IP+"api/articleZan";
	//个人中心收货地址
	public static String ADD_ADRESS_URL = IP+"app/UserAddress";
	//待付款
	public static String PERSON_DAI_URL = IP+"app/Order";
	/**
	 * Identical to GOODS_DETAIL_COMMENT_URL; both resolve to the app/Comments path.
	 */
	public static String ORDER_COMMENT_URL = IP+"app/Comments";
	//优惠券
	public static String YOUHUIQUAN_URL = IP+"app/Discount";
	//收藏
	public static String PERSON_COLLECT_URL = IP+"app/UserFavorite";
	//个人中心，申请B端用户
	public static String PERSON_APPLY_URL = IP+"app/Bguser";
	//退款退货
	public static String PERSON_TUIHUAN_URL = IP+"app/Complaints";
	//个人中心身份验证
	public static String PERSON_IDENTI_URL = IP+"app/userIDCarIdImg";
	//首页分类标签查询
	public static String PINLEI_FIRST_URL = IP+"app/Label";
	//商品批销
	public static String PINLEI_GOODS_URL = IP+"app/Good";
	//商品详情评论
	public static String GOODS_DETAIL_COMMENT_URL = IP+"app/Comments";
	//加入购物车
	public static String ADD_TOO_CAR_URL = IP+"app/Car";
	//全部地址
	public static String ALL_ADRESS_URL = IP+"app/UserAddress";
	//生成订单
	public static String ENSURE_ORDER_URL = IP+"app/Order"; 
	//首页侧边
	public static String SHOUYE_CEBIAN_URL = IP+"app/Label";
	//首页广告
	public static String SHOUYE_AD_URL = IP+"app/Ad";
	//首页轮播
	public static String SHOUYE_LUNBO_URL = IP+"app/adHomeT";
	//首页分类
	public static String SHOUYE_FENLEI_URL = IP+"app/homeType";
	//首页BBB广告
	public static String SHOUYE_B1_URL = IP+"app/adHomeB1";
	/**
	 * Continues the B1 group above; the three banner slots differ only in their path suffix.
	 */
	public static String SHOUYE_B2_URL = IP+"app/adHomeB2";
	public static String SHOUYE_B3_URL = IP+"app/adHomeB3";
	//首页非会员可以看到的标签
	public static String SHOUYE_TAG_URL = IP+"api/tagHomeIsTitle";
	//首页推荐专区
	public static String SHOUYE_ZHUANQU_URL = IP+"app/homeTagCode";
	//首页布局
	public static String SHOUYE_LAYOUT_URL = IP+"app/homeLayout";
	//首页热销圈子文章的商品
	public static String SHOUYE_HOTGOOD_URL = IP+"api/homeGoodHot";
	//热销商品详情
	public static String NewDeatil_HOTGOOD_URL = IP+"api/articleGood";
	//首页推荐旅游专区
	public static String LVYOU_ZHUANQU_URL = IP+"app/Sports";
	//旅游专区详情到报名界面
	public static String TRAVEL_DETAIL_URL = IP+"app/SportsRegister";
	//社区文章详情
	public static String SHEQU_DETAIL_URL = IP+"api/article";
	// 文章详情评论
	public static String SHEQU_COMMENT_URL = IP+"api/articleArticlecomment";
	//评论发布
	public static String SHEQU_COMMIT_COMMENT_URL = IP+"api/articleArticlecomment";
	//退出登录
	public static String LOGINOUT_URL = IP+"app/User";
	//推手
	public static String SHEQU_TUISHOU_URL = IP+"api/bguser";
	//推手帖子
	public static String SHEQU_TUISHOU_TIEZI_URL = IP+"api/articleByUserId";
	//推手订阅
	public static String SHEQU_TUISHOU_DINGYUE_URL = IP+"api/articlebook";
	//活动筛选
	public static String SHAIXUAN_ACTIVE_URL = IP+"api/hdlGetlimitAll";
	//颜色筛选
	public static String SHAIXUAN_COLOR_URL = IP+"api/tagByColorAll";
	//尺寸筛选
	public static String SHAIXUAN_SIZE_URL = IP+"api/norm";
	//价格筛选
	public static String SHAIXUAN_PRICE_URL = IP+"app/PriceZone";
	//总筛选
	public static String SHAIXUAN_ALL_URL = IP+"app/Filter";
	//商品收藏
	public static String SHOUCANG_GOOD_URL = IP+"app/UserFavorite";
	//品牌搜索列表
	public static String PINPAI_ALL_URL = IP+"app/Brand";
	
}
