/*
 * Holds app-wide constants in nested static classes: history and paging sizes, request codes,
 * server addresses, server response codes, notification ids, and numeric codes for order messages,
 * chat messages and order states. The HttpAddr addresses and BANK_MODE are each picked once, when
 * their class is initialized, by testing Constant.online. The online branch passes a URL through
 * Constant.host, and the other branch uses a fixed literal address. Fields declared without final
 * can be reassigned at run time, and every reader then sees the new value.
 */
package com.jalsalix.letmedo.until;

import com.jalsalix.letmedo.client.util.Constant;
import com.jalsalix.letmedo.manager.CacheManager;

public class Constants {

	
	/**
	 * 常用常量定义
	 * */
	public static final int RECORD_NUMBER = 50;					//搜索的历史记录数
	public static final int PAGE_SIZE = 20;						//每页显示的商品数量
	public static final int ADDRESS_HISTORICAL = 5;
	public static final int PICK_NATIVE_PICTURE = 2000; 		//从本地选择完照片的回调参数
	public static final int REFRESH_ORDER = 21;
	public static final int CLEAR = 2001;						//清除临时文件
	
	/**
	 * Six labels in one comma-separated string with no spaces around the commas, so splitting on
	 * "," yields the entries.
	 */
	public static final String LABELS = "生鲜食品,水果,饮料饮品,快递,代购,其它";
	/**
	 * A bare file name with no directory; it has to be joined to a folder before use.
	 */
	public static final String CAMERA_TEMP_PATH = "camera.jpg";
	
	/**
	 * 这里用来 控制http,tcp的主地址
	 * 修改这里http,tcp服务器的IP地址就会改变
	 * */
	public static class HttpAddr {
		/**
		 * Constant.online is read only once, when HttpAddr is first initialized, so changing it
		 * later does not switch any of these addresses.
		 */
		public static String STATIC_PAGE = Constant.online ? Constant.host("http://res.shop.example:58081//static/resourcegoods/android/") : "http://192.168.2.8:8004//staticpage/resourcegoods/android/"; // 静态页面  
		/**
		 * Unlike its neighbours this field is final, and both branches name the same host and
		 * path; only the online branch passes it through Constant.host.
		 */
		public static final String SHARE_BALANCE = Constant.online ? Constant.host("http://192.168.2.8:18016/letmedo/orderRedPackage/list") : "http://192.168.2.8:18016/letmedo/orderRedPackage/list";			//查询订单的可领红包信息
		
		public static String UPDATE_PREFIX = Constant.online ? Constant.host("http://openapi.shop.example:58080/los-web/") : "http://192.168.2.8:8080/los-web/";	//软件更新
		public static String GOODS_HTML = Constant.online ? Constant.host("http://res.shop.example:58081/data//goods/html/") : "http://192.168.2.8:8081/imageserver//goods/html/";	
		/**
		 * Prefix values end in a slash, so a file name or relative path can be appended directly.
		 */
		public static String GOODS_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//goods/image/") : "http://192.168.2.8:8081/imageserver//goods/image/";				//商品前缀
		public static String ACTIVITY_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//sysPush/image/") : "http://192.168.2.8:8081/imageserver//sysPush/image/";		//流程片前缀
		public static String ORDER_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//order/") : "http://192.168.2.8:8081/imageserver//order/";						//订单图片前缀
		public static String ALBUM_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//album/") : "http://192.168.2.8:8081/imageserver//album/";						//我的相册图片前缀
		public static String STORE_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//store/image/") : "http://192.168.2.8:8081/imageserver//store/image/";						//商店图片地址
		public static String BIAOKE_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//biaoke/image/") : "http://192.168.2.8:8081/imageserver//biaoke/image/";						//晒货图片地址前缀
		public static String CHAT_PREFIX = Constant.online ? Constant.host("http://res.shop.example:58081/data//chat/") : "http://192.168.2.8:8004/imageserver/chat/";									//聊天图片前缀
		
		/**
		 * Built from the account's stored IP during HttpAddr initialization, so CacheManager must
		 * already hold account data the first time any HttpAddr field is read. A later change to
		 * that IP is not reflected here. The online and offline branches differ only in the port.
		 */
		public static String SEND_MESSAGE_API_URL = Constant.online ? "http://"+ CacheManager.getInstance().getAccountData().getMinaIP() +":18001/msg_receive" : "http://"+ CacheManager.getInstance().getAccountData().getMinaIP() +":18701/msg_receive";	//发送消息的接口
		/**
		 * Same host and ports as SEND_MESSAGE_API_URL; only the final path segment differs.
		 */
		public static String REPLY_MESSAGE_API_URL =  Constant.online ? "http://"+ CacheManager.getInstance().getAccountData().getMinaIP() +":18001/msg_receipt" : "http://"+ CacheManager.getInstance().getAccountData().getMinaIP() +":18701/msg_receipt";	//回复消息的接口
		
		
		public static String MEMBER_INTRODUCE = Constant.online ? Constant.host("http://openapi.shop.example:58080/los-web//act315/wshy") : "http://192.168.2.8:8080/los-web//act315/wshymore";					//会员说明地址
		public static String NEARBYMERCHANTS = Constant.online ? Constant.host("http://openapi.shop.example:58080/los-web//merchantSide/lineStore/findNearResource") : "http://192.168.2.8:8080/los-web//merchantSide/lineStore/findNearResource";				//附近商家的url
		public static String INDEX = Constant.online ? Constant.host("http://openapi.shop.example:58080/los-web//index") : "http://192.168.2.8:8080/los-web/index";
		public static String GOODS_CLASS = Constant.online ? Constant.host("http://openapi.shop.example:58080/los-web//act315/thfx") : "http://192.168.2.8:8080/los-web//act315/thfx";					//商品分类
		/**
		 * Same address as GOODS_PREFIX in both branches.
		 */
		public static String GOODS_UPLOAD = Constant.online ? Constant.host("http://res.shop.example:58081/data//goods/image/") : "http://192.168.2.8:8081/imageserver//goods/image/";							//商品识别	
		public static String MERCHANTS_SERVICE = Constant.online ? Constant.host("http://openapi.shop.example:58080/los-web//merchantService/index") : "http://192.168.2.8:8080/los-web/merchantService/index";	//商家服务
		public static String QR_CODE_GOODS_DETAIL = Constant.online ? Constant.host("http://res.shop.example:58081/data//goods/qrcode/detail/") : "http://192.168.2.8:8081/imageserver//goods/qrcode/detail/";
		public static String QR_CODE_PERSONAL_INFORMATION = Constant.online ? Constant.host("http://res.shop.example:58081/data//user/qrcode//") : "http://192.168.2.8:8081/imageserver//user/qrcode/";
		/**
		 * Same address as ACTIVITY_PREFIX in both branches.
		 */
		public static String WELCOME_IMAGE = Constant.online ? Constant.host("http://res.shop.example:58081/data//sysPush/image/") : "http://192.168.2.8:8081/imageserver//sysPush/image/";
		public static String MSG_NOTIFICATION_IMAGE = Constant.online ? Constant.host("http://res.shop.example:58081/data//msgSend/image/") : "http://192.168.2.8:8081/imageserver//msgSend/image/";
		
		/**
		 * These three addresses are fixed and do not depend on Constant.online.
		 */
		public static final String LOGO = "http://act.shop.example:58082/download/image/logo.png";
		public static final String SOFTWARE_DOWNLOAD = "http://act.shop.example:58082/download/";
		public static final String LAUNCHER_ICON = "http://apps.bdimg.com/developer/static/04171450/developer/images/icon/terminal_adapter.png";
	}
	
	/**
	 * 服务器返回消息代码定义
	 * */
	public static class ResponseCode {
		/**
		 * Only SUCCESS and NO_NETWORK are non-negative; every other code below is negative.
		 */
		public static final int SUCCESS = 0;										//成功
		public static final int NO_NETWORK = 100;									//没有找到网络
		
		public static final int USER_NOT_EXISTED = -1000;							//用户未注册
		public static final int WRONG_PASSWD = -1001;								//密码错误
		public static final int WRONG_PHONE_NUMBER = -1002;							//手机号错误
		/**
		 * ACCOUNT_FROZEN and FORCE_CLOSE share the value -1108, so a test for one also matches the
		 * other, and a switch can hold only one of them as a case label.
		 */
		public static final int ACCOUNT_FROZEN = -1108;								//账户被冻结	
		public final static int GPS_NOT_OPEN = -9009;								//GPS未打开
		public static final int FORCE_CLOSE = -1108;								//强制下线(登陆被顶掉)
		public static final int LOGIN_SOMEWHERE = -999;								//在其它地方登陆了
		public static final int LOGIN_FAIL = -1107;									//登录失败
		public final static int SERVER_UNACCESS = -9999;							//服务器连接失败
		public final static int CONNECTION_TIME_OUT = -9998;						//连接超时
		public static final int TOKEN_EXPIRED = -1007;								//TOKEN过期
		public static final int UPDATE_VERSION = -9008;								//软件更新
	}

	/**
	 * 窗口状态定义
	 * */
	public static class WindowState {
		/**
		 * Plain page ids; the two values only need to differ from each other.
		 */
		public static final int ORDER_MSG_PAGE = 1;
		public static final int SYSTEM_MSG_PAGE = 2;
	}
	
	/**
	 * 发送系统通知ID定义
	 * */
	public static class NotifyID {
		/**
		 * When one of these is passed as the id to LetMeDoNotification.nofication, a new
		 * notification with an id already shown replaces the old one, so each id holds at most one
		 * entry.
		 */
		public static final int NOTIFICATION_ORDER = 4001;
		public static final int NOTIFICATION_MSG_ORDER = 4002;
		public static final int NOTIFICATION_MSG_SYS = 4003;
		
		public static final int CHAT = 4000;
	}
	
	/**
	 * 第三方分享定义
	 */
	public static class Share {
		/**
		 * Fixed identifier string for sharing; unlike HttpAddr it does not depend on
		 * Constant.online.
		 */
		public static final String DESCRIPTOR = "com.umeng.share";
	}
	
	/**
	 * 订单消息类型定义
	 * */
	public static class MsgOrderType {
		
		/**服务端通知消息类型*/
		public static final int SERVER_NEW_ORDER = 0;						//服务端新订单提醒
		public static final int SERVER_GRAB_ORDER_SUCCESS = 1;				//抢单成功
		public static final int DEMONDER_NOTIFY_ORDER_GRABED = 2;			//通知第三方您的 API订单已被我方抢下
		public static final int SERVER_DEMONDER_CONFIRM_SERVICE = 3;		//请在1小时内确认服务请求
		public static final int SERVER_DEMONDER_REFUSE_SERVICE = 4;			//由于超过1小时您没有确认，我们拒绝了您的API提交的毅望订单
		public static final int DEMONDER_SERVER_CANCEL_SERVICE = 5;			//我们取消了您的API(毅望)提交的订单（因为差评超过3次）
		public static final int DEMONDER_SERVER_SERVICE_DONW = 6;			//由于进入黑名单时间过长，我们将会停止您的API订单
		public static final int SERVER_OTHER_ORDER_GRABED = 7;				//请求被其他移动端抢走
		public static final int SERVER_HIDDEN_ORDER = 8;					//请求已被其他服务端接受
		public static final int SERVER_DEMONDER_CANCEL_ORDER = 9;			//客户已取消请求
		public static final int DEMONDER_ONE_SERVER_NOT_WORKING = 10;		//订单推送到服务端
		public static final int DEMONDER_ONE_SERVER_GRABED = 11;			//您在1分钟内接下了新订单
		public static final int DEMONDER_ONE_SERVER_NOT_GRABED = 12;		//订单未接下被退回
		public static final int DEMONDER_NOT_GRABED = 13;					//推单服务端无人抢下
		public static final int SERVER_DEMONDER_REFUND = 14;				//退款到你的零钱包
		public static final int DEMONDER_ONE_SERVER_REFUSE =15;				//订单无法接下被拒
		public static final int DEMONDER_SERVER_CONFIRM_REFUND = 16;		//您同意了毅望退款申请
		public static final int DEMONDER_SERVER_REFUSE_REFUND = 17;			//您拒绝了毅望退款申请
		public static final int SERVER_DEMONDER_VALIDATE = 18;				//注册平台失败
		public static final int SERVER_DEMONDER_REFUSE_GRABED = 19;			//您同意了毅望的违约申请
		public static final int STORE_WAITING_SERVICE = 20;					//送达指定地点由毅望代为采购
		public static final int DEMONDER_STORE_CANCEL_SERVICE = 21;			//5分钟内联系不上毅望，取消订单
		public static final int DEMONDER_SERVER_MODIFIED_PRICE_ = 22;		//修改价格,线上支付
		public static final int SERVER_DEMONDER_MODIFIED_PRICE_PAYED = 23;	//原价格仍有效
		public static final int SERVER_GET_ORDER = 24;						//请为卖家排忧解难
		public static final int DEMONDER_GET_FREE_GOODS_SUCCESS = 25;		//恭喜您免费领取商品
		public static final int DEMONDER_GET_FREE_GOODS_FAILED = 26;		//请扫二维码去评论
		public static final int DEMONDER_DELETE_ORDER = 27;					//新用户订单已失效、服务费已原路返回
		public static final int SERVER_TRANSFER_ORDER = 28;					//转单通知
		public static final int DEMONDER_GIFT_NO_ZERO = 29;					//您下的不是0元购
		public static final int DEMONDER_BIG_GIFT = 30;						//您少一个服务单
		/**
		 * Codes 31 and 37 to 39 are not defined, and 43 is skipped in the cancel group below, so
		 * an incoming type with one of these values matches no constant.
		 */
		public static final int SERVER_TIP_OVER_THIRTY = 32;
		public static final int DEMONDER_TIP_INFORMATION_CONFIRM = 33;		//先跟卖家商量好再联系买家
		public static final int DEMONDER_TIP_TO_PAY = 34;					//支付小费获取服务，股票指定位置推单
																											
		public static final int SERVER_STOCK_GOODS = 35;
		
		public static final int SERVER_ORDER_TRANSFERED = 36;

		
		/**服务端买家取消通知类型*/
		public static final int SERVER_CANCEL_GOODS = 40;					//买家取消订单
		public static final int DEMONDER_CONFIRM_CANCEL_GOODS = 41;			//同意卖家取消订单
		public static final int DEMONDER_REFUSE_CANCEL_GOODS = 42;			//不同意卖家取消订单
		public static final int DEMONDER_UNPAY_GOODS_MODIFY_GOODS = 44;		//未支付修改清单
	}
	
	/**聊天常用常量定义*/
	public static class Chat {
		/**
		 * The direction codes (0, 1) and the send-status codes below (0 to 2) overlap in value, so
		 * a value's meaning depends on which field it came from.
		 */
		public static final int MY_CHAT = 0;							//我发出的消息
		public static final int OTHER_CHAT = 1;							//别人发出的消息
		
		public static final int SEND_ONGOING = 0;		//发送中
		public static final int SEND_FAIL = 1;			//发送失败
		public static final int SEND_SUCCESS = 2;		//发送成功
		
		/**
		 * Content types are Strings rather than ints, so compare them with equals, not ==.
		 */
		public static final String TEXT = "0";			//文本类型
		public static final String IMAGE = "1";			//图像类型
		public static final String VOICE = "2";			//语音类型
		
		public static final int HALF_WH_IMAGE = 175;	//半宽高
	}
	/**订单状态定义	(未处理紧急状态，不能重启聊天窗口)*/
	public static class OrderDetailStatus {
		/**
		 * Values skip 4, 11, 17 and 19, and each name carries only its number, so the trailing
		 * comments are the only key to each state.
		 */
		public static final int STATUS_1 = 1; //待确认
		public static final int STATUS_2 = 2; //等待服务
		public static final int STATUS_3 = 3; //待支付
		public static final int STATUS_5 = 5; //服务中
		public static final int STATUS_6 = 6; //待评价
		public static final int STATUS_7 = 7; //订单完成
		public static final int STATUS_8 = 8; //订单取消
		public static final int STATUS_9 = 9; //退款中
		public static final int STATUS_10 = 10; //退款完成
		
		public static final int STATUS_12 = 12; //取货中
		public static final int STATUS_13 = 13; //配送中
		public static final int STATUS_14 = 14; //已送达
		public static final int STATUS_15 = 15; //取货失败
		public static final int STATUS_16 = 16; //配送失败
		
		public static final int STATUS_18 = 18; //待配货
		public static final int STATUS_20 = 20; //已接单

	}
	/**
	 * The value is in milliseconds: 180000 ms = 180 s = 3 minutes. The field is not final, so it
	 * can be changed at run time.
	 */
	public static long INTERVAL_TEN_MINUTES = 180000;//3分钟时间
	/**
	 * Picked once at class load from Constant.online: "00" when online, "01" otherwise.
	 */
	public static String BANK_MODE = Constant.online ? "00" : "01";
	
}
