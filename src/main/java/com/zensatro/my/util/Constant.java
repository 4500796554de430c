/*
 * Gathers the app's shared constants in one class with no methods: names for preferences, the
 * database and its province, city and area tables, intent and bundle keys, request and result
 * codes, server base addresses and endpoint paths, user-facing messages and storage paths. Classes
 * read these static fields directly, so the class is only a lookup table. String and int fields
 * marked final with literal values are compile-time constants copied into each class that reads
 * them. USER_HEAD_PATH, SAVE_PIC_PATH and SAVE_REAL_PATH are instead computed from Environment
 * when the class initializes. XML_NAME and TOKEN_ERROR are the only fields that can be reassigned.
 */
package com.zensatro.my.util;

import android.os.Environment;

/**
 * Every member is static and there is no instance state. Because javac copies final literal
 * constants into the classes that use them, a changed value here reaches other classes only after
 * those classes are recompiled too.
 */
public class Constant {

	// preferences name
	public static final String SP_NAME = "com.zensatro.my.sp";
	
	// database name
	public final static String DB_NAME = "com.zensatro.my.db";

	// database version
	public final static int DB_VERSION = 1;
	
	// database column name
	public final static String PRIMARY_KEY = "number";

	// database table name
	public final static String PROVINCE_TABLE = "province";
	/**
	 * Table names match the data-file node names for the province and city levels only. The third
	 * level is stored in a table named "area" but is read from nodes named "county" (AREA_NODE),
	 * so those two constants must not be merged.
	 */
	public final static String CITY_TABLE = "city";
	public final static String AREA_TABLE = "area";

	// province, city, area data file name
	public static String XML_NAME = "province_city_area.txt";

	// province, city, area node
	public final static String PROVINCE_NODE = "province";
	/**
	 * Node names used to pick out the three levels in the data file named by XML_NAME. XML_NAME
	 * lacks final, so unlike these it is read at run time and any reassignment is seen by every
	 * later reader.
	 */
	public final static String CITY_NODE = "city";
	public final static String AREA_NODE = "county";

	// sp key
	public static final String DB_FLAG = "DB_FLAG";

	// province, city, area column name
	public final static String PROVINCE_NAME = "pname";
	/**
	 * Each level has a name and id column pair, with a one-letter prefix per level: p, c or a.
	 * PRIMARY_KEY is a separate column name shared by the tables.
	 */
	public final static String PROVINCE_ID = "pid";
	public final static String CITY_NAME = "cname";
	public final static String CITY_ID = "cid";
	public final static String AREA_NAME = "aname";
	public final static String AREA_ID = "aid";

	/**
	 * User-facing share text, shown as-is. Like the other Chinese strings in this class, it is
	 * display text rather than a key, so it can be reworded without breaking any lookup.
	 */
	public final static String SHARE_DES = "我在宝宝购发现了一个不错的商品,赶快...";
	
	/**
	 * Each key's value spells its own field name. A sender and a receiver stay matched as long as
	 * both refer to the field rather than retyping the string.
	 */
	public final static String MODEL_HOME_PAGE = "MODEL_HOME_PAGE";
	public final static String MODEL_TOPICS = "MODEL_TOPICS";
	public final static String MODEL_SPECIFICATION = "MODEL_SPECIFICATION";
	public final static String MODEL_ADDRESS = "MODEL_ADDRESS";
	public final static String MODEL_GOODS = "MODEL_GOODS";
	public final static String MODEL_PRODUCT = "MODEL_PRODUCT";
	public final static String MODEL_BRAND = "MODEL_BRAND";
	public final static String MODEL_CATEGORY = "MODEL_CATEGORY";
	public final static String MODEL_NATION = "MODEL_NATION";
	public final static String MODEL_CLASSIFIES_ARRAY = "MODEL_CLASSIFIES_ARRAY";
	public final static String MODEL_CATEGORY_ARRAY = "MODEL_CATEGORY_ARRAY";
	public final static String MODEL_CATEGORY_SUB = "MODEL_CATEGORY_SUB";
	public static final String MODEL_NORMS = "MODEL_NORMS";

	/**
	 * Intent extra keys follow the same rule as the MODEL_ keys: each value equals the field name.
	 * INTENT_NATION_ID and the plain NATION_ID further down are different strings, so an extra
	 * stored under one is not found under the other.
	 */
	public final static String INTENT_MESSAGE_MODEL = "INTENT_MESSAGE_MODEL";
	public final static String INTENT_NATION_ID = "INTENT_NATION_ID";
	public final static String INTENT_LOGIN_MODEL = "INTENT_LOGIN_MODEL";
	public final static String INTENT_REGISTER_MODEL = "INTENT_REGISTER_MODEL";
	public final static String INTENT_CART_MODEL = "INTENT_CART_MODEL";
	public final static String INTENT_ORDER_MODEL = "INTENT_ORDER_MODEL";
	public final static String INTENT_SELECT_ADDRESS_ID = "INTENT_SELECT_ADDRESS_ID";
	public final static String INTENT_SELECT_GOODS_SKUID = "INTENT_SELECT_GOODS_SKUID";
	public final static String INTENT_COUPON_CODE = "INTENT_COUPON_CODE";
	public final static String INTENT_HEAD_IMG = "INTENT_HEAD_IMG";
	public final static String INTENT_ORDER_ID = "INTENT_ORDER_ID";
	public final static String INTENT_ITEM_POSITION = "INTENT_ITEM_POSITION";
	public final static String INTENT_ORDER_STATUS = "INTENT_ORDER_STATUS";
	public final static String INTENT_FROM_WHERE = "INTENT_FROM_WHERE";
	public final static String INTENT_GOODS_NUM = "INTENT_GOODS_NUM";
	public final static String INTENT_GOODS_MIN_NUM = "INTENT_GOODS_MIN_NUM";
	public final static String INTENT_GOODS_MAX_NUM = "INTENT_GOODS_MAX_NUM";
	public static final String INTENT_ORDER_PRICE = "INTENT_ORDER_PRICE";
	public static final String INTENT_PRODUCT_ID = "INTENT_PRODUCT_ID";
	public static final String INTENT_SEARCH_CONTENT = "INTENT_SEARCH_CONTENT";
	public static final String INTENT_ORDER_FROM = "INTENT_ORDER_FROM";
	public static final String INTENT_SKUID = "INTENT_SKUID";

	public static final String INTENT_PIC_ARRAY = "INTENT_PIC_ARRAY";
	public static final String INTENT_CURRENT_PIC = "INTENT_CURRENT_PIC";

	// update user head
	public final static String CHANGE_HEAD = "com.zensatro.my.CHANGE_HEAD";

	// refresh cart list
	public final static String FRESH_CAR_LIST = "com.zensatro.my.FRESH_CAR_LIST";

	// refresh nation data
	public final static String NATION_FRESH_DATA = "com.zensatro.my.NATION_FRESH_DATA";

	/**
	 * Key named like the nation extras, but its value lacks the INTENT_ prefix. Code that puts and
	 * gets this value must use the same constant.
	 */
	public static final String NATION_ID = "NATION_ID";

	/**
	 * Validation messages for empty password and card number fields. They are shown to the user,
	 * not compared against anything.
	 */
	public final static String PWD_NOT_NULL = "密码不能为空";
	public final static String CARD_NOT_NULL = "卡号不能为空";

	public final static String SHAREDPREFERENCES_TOKEN = "";
	public final static String SHAREDPREFERENCES_USER_ID = "";
	public final static String CODE = "";
	public final static String MSG = "";
	
	public final static int TOKEN_TIME_OUT = 0;
	/**
	 * Without final this field is not a compile-time constant. Reading it therefore triggers
	 * initialization of Constant, which also runs the Environment calls behind the storage-path
	 * fields.
	 */
	public static int TOKEN_ERROR = 2;
	public final static int SUCCESS = 0;

	/**
	 * A shared suffix string. The endpoint paths below do not include it, so any URL that needs it
	 * has to append it separately.
	 */
	public final static String SERVER_END_ADDRESS = ".ashx";
	public final static String USER_HEAD_NAME = "userHead.png";
	public final static String USER_HEAD_URL = "USER_HEAD_URL";
	public final static String USER_HEAD_DEFAULT = "default.png";

	// request or result code
	public final static int REQUEST_LOGIN = 11;
	/**
	 * Request codes and result codes form two series that both start at 11. Where a name appears
	 * in both, as with LOGIN, SELECT_COUPON, ACCOUNT, OPEN_CART and PAY_ORDER, the two codes also
	 * have the same value.
	 */
	public final static int REQUEST_SELECT_ADDRESS = 12;
	public final static int REQUEST_ADD_ADDRESS = 13;
	public final static int REQUEST_EDIT_ADDRESS = 14;
	public final static int REQUEST_SELECT_COUPON = 15;
	public final static int REQUEST_ACCOUNT = 16;
	public final static int REQUEST_OPEN_CART = 17;
	public final static int REQUEST_ORDER_DETAIL = 18;
	public final static int REQUEST_PAY_ORDER = 19;
	public final static int REQUEST_REFUND = 20;
	public final static int REQUEST_EVALUATE = 21;
	public static final int REQUEST_JOIN_MEMBER = 21;

	/**
	 * Result codes run from 11 to 23. If passed to Activity.setResult, they stay apart from
	 * Android's built-in RESULT_CANCELED (0) and RESULT_OK (-1).
	 */
	public final static int RESULT_LOGIN = 11;
	public final static int RESULT_REGISTER = 12;
	public final static int RESULT_SAVE_ADDRESS = 13;
	public final static int RESULT_SELECT_ADDRESS = 14;
	public final static int RESULT_SELECT_COUPON = 15;
	public final static int RESULT_ACCOUNT = 16;
	public final static int RESULT_OPEN_CART = 17;
	public final static int RESULT_CANCEL_ORDER = 18;
	public final static int RESULT_PAY_ORDER = 19;
	public final static int RESULT_RECEIVING = 20;
	public final static int RESULT_REFUND = 21;
	public final static int RESULT_EVALUATE = 22;
	public static final int RESULT_JOIN_MEMBER = 23;

	/**
	 * The default base address ends without a slash, while OTHER_SERVER_ADDRESS ends with one.
	 * Most paths below start with a slash, but a few do not.
	 */
	public final static String DEFAULT_SERVER_ADDRESS = "https://www.shop.example/API";
	public final static String OTHER_SERVER_ADDRESS = "https://www.shop.example/API/Goid/";

	/**
	 * Generic error texts, numbered rather than named, for an empty server response, bad
	 * parameters, missing data and a failed request.
	 */
	public static final String ERROR_1 = "错误：服务器返回数据为空";
	public static final String ERROR_2 = "错误：参数有误";
	public static final String ERROR_3 = "错误：未获取到数据";
	public static final String ERROR_4 = "请求失败";
	public static final String PREPARE_DATA = "数据准备中";

	/**
	 * Endpoint paths start here. Each begins with a slash, so plain concatenation onto
	 * DEFAULT_SERVER_ADDRESS, which has no trailing slash, gives exactly one separator.
	 */
	public static final String REGISTER_URL = "/register";
	public static final String LOGIN_URL = "/login";
	public static final String LOGOUT_URL = "/logout";
	public static final String REFER_LIST_URL = "/getProductConsultationList";
	public static final String RUSH_OR_GROUP_BUY_URL = "/getProductPromotionList";
	public static final String ADD_CART_URL = "/addToCart";
	public static final String GET_CART_URL = "/getShoppingCart";
	public static final String MODIFY_CART_URL = "/setShoppingCartQuantity";
	public static final String DELETE_CART_URL = "/delCartItem";
	public static final String ADD_ADDRESS_URL = "/saveUserAddr";
	public static final String ADD_EVALUATE_URL = "/addProductReview";
	public static final String APPLY_REFUND_URL = "/setOrderReturnRefund";
	public static final String BANK_LIST_URL = "/getBankTypes";
	public static final String BANNER_URL = "/getAppBannerList";
	public static final String BRAND_URL = "/getBrandCategories";
	public static final String BSO_FAQ_URL = "/getHelpInfoById";
	public static final String CANCEL_ORDER_URL = "/cancelOrder";
	public static final String CATEGORISE_URL = "/getShopCategories";
	public static final String COMMIT_ORDER_URL = "/submitOrder";
	public static final String CONFIRM_RECEIVING_URL = "/setConfirmOrderFinish";
	public static final String COUPON_LIST_URL = "/getUserCoupons";
	public static final String COUPON_PRICE_URL = "/getUseCoupon";
	public static final String DEAL_LIST_URL = "/getTradeList";
	public static final String DEFAULT_ADDRESS_URL = "/setDefaultAddr";
	public static final String DELETE_ADDRESS_URL = "/removeUserAddr";
	public static final String DELETE_EVALUATE_URL = "/delProductReview";
	public static final String EVALUATE_LIST_URL = "/getProductReviewList";
	public static final String FREIGHT_URL = "/getOrderShippingPrice";
	public static final String GET_CONFIG_URL = "/getExtendInfo";
	public static final String GET_MESSAGE_URL = "/getMessages";
	public static final String GET_SHEQUINFO = "/shequgetUserInfos";
	public static final String GET_SHEQU_FRIENDS = "/shequgetFriendInfos";
	public static final String GET_USERINFO_URL = "/getUserInfo";
	public static final String GOODS_LIST_URL = "/getProductList";
	public static final String HOME_PAGE_URL = "/getShopOverview";
	public static final String HOT_SEARCH_URL = "/getHotKeywords";
	/**
	 * Holds the same path string as GET_MESSAGE_URL, so the two names are interchangeable when
	 * building a request.
	 */
	public static final String MESSAGE_URL = "/getMessages";
	public static final String NATION_URL = "/getNationList";
	public static final String ORDER_DETAIL_URL = "/getOrderDetails";
	public static final String ORDER_LIST_URL = "/getOrderList";
	public static final String ORDER_STATUS_URL = "/getOrderStatusCount";
	public static final String PAY_ORDER_URL = "/payOrder";
	/**
	 * Unlike its neighbours, this path has no leading slash. PAY_RECHARGE_URL, GET_ORDER_URL,
	 * ACTIVATE_CARD_URL and BBB_URL share this form, which matches OTHER_SERVER_ADDRESS because
	 * that base already ends in a slash.
	 */
	public static final String RECHARGE_URL = "GoidType";
	public static final String REMINDER_ORDER_URL = "/alertSentOut";
	public static final String SAVE_USER_INFO_URL = "/setUserInfo";
	public static final String SET_PWD_URL = "/setPassword";
	public static final String SET_SHE_QU_HEAD_AND_NICK = "/shequsetUserInfo";
	public static final String SHIPPING_MODEL_URL = "/getShippingModel";
	public static final String SPECIFICATION_URL = "/getSpecificationList";
	public static final String USER_ADDRESS_URL = "/getUserAddrList";
	public static final String WITHDRAW_URL = "/setRequestBalanceDraw";
	/**
	 * Two keys sit in the endpoint list: IS_MEMBER and CATEGORY_ID. Their values equal their
	 * names, like the intent keys, and are not paths.
	 */
	public static final String IS_MEMBER = "IS_MEMBER";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String GOODS_NUM_NOT_NULL = "商品数不能为空";
	public static final String GOODS_NUM_MUST_MORE_THAN_ZERO = "商品数必须大于0";
	public static final String MOST_TEN_ADDRESS = "最多添加10个地址";
	public static final String PLEASE_INPUT_NAME = "请输入姓名";
	public static final String ADD_CART_SUCCESS = "加入购物车成功";
	public static final String CART_IS_NULL = "购物车里空空如也";
	public static final String PLEASE_SELETE_BALANCE_GOODS = "请选择要结算的商品";
	public static final String PLEASE_SELECT_AREA = "请选择地区";
	public static final String PLEASE_INPUT_DETAIL_ADDRESS = "请输入详细地址";
	public static final String PLEASE_SET_ADDRESS = "请设置收货地址";
	public static final String PLEASE_SELECT_PAY_TYPE = "请选择支付方式";
	public static final String PLEASE_SELECT_SHIPPING_MODEL = "请选择配送方式";
	public static final String GOODS_NO_STOCK = "商品暂无库存";
	public static final String SAVE_SUCCESS = "保存成功";
	public static final String SAVE_FAIL = "保存失败";
	public static final String MOST_INPUT_15_NUM = "金额最多可输入14个数字";
	public static final String MOST_INPUT_200 = "最多可输入200个字符";
	public static final String REMINDER_SUCCESS = "催单成功，尽快为您安排发货";
	public static final String SERVICE_PHONE = "4000000000";

	/**
	 * Every path in this group starts with the shequ prefix. They come in get, set, add and del
	 * variants of the same resource names, so a maintainer adding one should keep the prefix and
	 * the leading slash.
	 */
	public static final String SHEQUGETDIANZANS_URL = "/shequgetDianzans";
	public static final String SHEQUGETGUANZHU_URL = "/shequgetGuanzhus";
	public static final String SHEQU_JUBAO = "/shequsetJubaos";
	public static final String SHEQUDELSHOUCANG_URL = "/shequdelShoucangs";
	public static final String SHEQUDIANZANS_URL = "/shequaddDianzans";
	public static final String SHEQUSHOUCANG_URL = "/shequaddShoucangs";
	public static final String SHEQUDELGUANZHU_URL = "/shequdelGuanzhus";
	public static final String SHEQUGUANZHU_URL = "/shequaddGuanzhus";
	public static final String SHEQUDELDIANZANS_URL = "/shequdelDianzans";
	public static final String SHEQUSETZHUANJIAS_URL = "/shequsetZhuanjias";
	public static final String SHEQUGETZHUANJIAS_URL = "/shequgetZhuanjias";
	public static final String SHEQUGETZHUANJIAVIDEOS_URL = "/shequgetZjVideos";
	public static final String SHEQUSETTIEZIS_URL = "/shequsetTiezis";
	public static final String SHEQUSETTAOLUNS_URL = "/shequsetTaoluns";
	public static final String SHEQUSETVIDEOS_URL = "/shequsetVideos";
	public static final String SHEQUGETFENSI_URL = "/shequgetFans";
	public static final String SHEQUGETVIDEOS_URL = "/shequgetVideos";
	public static final String SHEQUGETTAOLUNS_URL = "/shequgetTaoluns";
	public static final String SHEQUGETTAOLUNDETAIL_URL = "/shequgetTaolunDetails";
	public static final String SHEQUGETSHOUCANG_URL = "/shequgetShoucangs";
	public static final String SHEQUGETTIEZIS_URL = "/shequgetTiezis";
	public static final String SHEQUGETTIEZIDETAILS_URL = "/shequgetTieziDetails";
	public static final String SHEQUSETBIAOQIANS_URL = "/shequsetBiaoqians";
	public static final String SHEQUSETPINGLUNS_URL = "/shequsetPingluns";
	public static final String SHEQUSETPICS_URL = "/shequsetPics";
	public static final String SHEQUGETBIAOQIANS_URL = "/shequgetBiaoqians";
	public static final String SHEQUGETPINGLUNS_URL = "/shequgetPingluns";
	public static final String SHEQUGETPICS_URL = "/shequgetPics";
	public static final String SHEQUGETVIDEODETAIL_URL = "/shequgetVideoDetails";
	public static final String SHEQUGETPICDETAILS_URL = "/shequgetPicDetails";

	public static final String LOGIN_FAIL = "登录失败";
	public static final String PAY_FAIL = "支付失败";
	public static final String PLEASE_LOGIN_BEFORE = "请先登录";
	public static final String NOT_JOIN_MEMBER = "尚未加入会员";
	public static final String ORDER_CANCEL = "订单已取消";
	public static final String A_TAO = "已签收";
	public static final String NO_DEAL_RECORD = "无交易记录";
	public static final String BALANCE_GOODS_IS_NOT_ZERO = "结算的商品数量不能为零";
	/**
	 * A product-tag endpoint that follows the same slash-prefixed form as the paths above, even
	 * though it sits among message texts.
	 */
	public static final String GOODS_TAG_URL = "/getProductTagList";

	public static final String THIS_USE_BBB = "本次使用宝宝币";
	public static final String THIS_MOST_USE_BBB = "本次最多可使用宝宝币";
	public static final String THIS_GOODS_MIN_GROUP = "购买数少于该商品最少团购数：";
	public static final String THIS_GOODS_MOST_RUSH = "购买数超出该商品最多抢购数：";
	public static final String MAX_NOT_LESS_MIN = "最高价格不能小于最低价格";

	/**
	 * Most entries here are keys whose value equals the field name. MEMBER is the exception: it
	 * holds display text, so it must not be used as a lookup key.
	 */
	public static final String PHONE = "PHONE";
	public static final String MEMBER = "会员";
	public static final String NICK_NAME = "NICK_NAME";
	public static final String GENDER = "GENDER";
	public static final String USEABLE_BALANCE = "USEABLE_BALANCE";
	public static final String TOTAL_BALANCE = "TOTAL_BALANCE";
	public static final String FROZEN_BALANCE = "FROZEN_BALANCE";
	public static final String GOLD_NUM = "GOLD_NUM";
	public static final String USEABLE_BALANCE_MUST_MORE_THAN_ZERO = "可用金额必须大于0";
	public static final String PLEASE_INPUT_MONEY = "请输入提现金额";
	public static final String PLEASE_INPUT_RIGHT_NUM = "请输入正确的金额";
	public static final String MONEY_MUST_MORE_THAN_ZERO = "金额必须大于0";
	public static final String PLEASE_INPUT_OLD_PWD = "请输入原密码";
	public static final String PLEASE_INPUT_NEW_PWD = "请输入新密码";
	public static final String TWO_PWD_NOT_ALIKE = "新密码两次输入不一致";
	public static final String PLEASE_INPUT_RENEW_PWD = "请确认新密码";
	public static final String PLEASE_INPUT_NEW_NICK = "请输入新昵称";
	public static final String NICK_MAX_LENGTH_IS_10 = "昵称最长10个字符";
	public static final String NICK_MODIFY_SUCCESS = "昵称修改成功";
	public static final String MODIFY_PWD_SUCCESS = "修改密码成功";
	/**
	 * Another name-equals-value key, placed among the balance and password messages. It has no
	 * link to the texts around it.
	 */
	public static final String GOLD_DISCOUNT_FEE = "GOLD_DISCOUNT_FEE";
	public static final String NO_NET_GET_MEMBER_INFO_FAIL = "网络不可用，获取会员信息失败";
	public static final String CONFIRM_RECEIVING = "确定收货吗?";
	public static final String NO_GOODS_TO_SELECT = "没有可供选择的商品";
	public static final String ALREADY_REFUND = "发起退款申请";
	public static final String PLEASE_INPUT_DECLARE = "请输入退货说明";
	public static final String PLEASE_INPUT_REFUND_PRICE = "请输入退款金额";
	public static final String PLEASE_INSTALL_WEIXIN = "请先安装微信";
	public static final String LOGOUT_SUCCESS = "退出成功";
	public static final String PLEASE_SELECT_DELETE_ITEM = "请选择要删除的条目";
	public static final String CONFIRM_DELETE_EVALUATE = "确定删除这条评论吗?";
	public static final String PLEASE_INPUT_SEARCH_CONTENT = "请输入搜索内容";
	public static final String NO_MORE_DATA = "没有更多数据";
	public static final String PRODUCT_DETAIL_URL = "/getProductDetail";
	public static final String GET_GOODS_DETAIL_FAIL = "获取商品详情失败";
	/**
	 * Keys for passing HTML content in a bundle and for storing search history. Both values equal
	 * their field names.
	 */
	public static final String BUNDLE_WEB_HTML = "BUNDLE_WEB_HTML";
	public static final String HISTORY_SEARCH = "HISTORY_SEARCH";
	public static final int ALI_PAY_FLAG = 1;
	public static final String LESS_STOCK = "库存不足";
	public static final String PLEASE_INPUT_LEGAL_NUM = "请输入合法数字";
	/**
	 * Starts with a slash so that appending it to a directory path without a trailing slash gives
	 * one separator. SAVE_REAL_PATH spells the same suffix as its own literal instead of using
	 * this field, so changing IMAGE_PATH alone leaves SAVE_REAL_PATH on the old folder.
	 */
	public static final String IMAGE_PATH = "/com.zensatro.my/img";
	/**
	 * Evaluated once, when the class initializes, from whatever storage directory Environment
	 * reports at that moment; a later mount or unmount is not reflected. Unlike SAVE_PIC_PATH
	 * below, it does not check the mount state first. The File is joined through its string form,
	 * e.g. "/storage/emulated/0" + IMAGE_PATH gives "/storage/emulated/0/com.zensatro.my/img".
	 */
	public static final String USER_HEAD_PATH = Environment.getExternalStorageDirectory() + IMAGE_PATH;
	// 外部存储器状态
		public static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath()
				: "/mnt/sdcard";

		// 连接路径
		public static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/com.zensatro.my/img";
	/**
	 * Validation texts for the review and coin-use screens. They hold no values the code compares
	 * against.
	 */
	public static final String PLEASE_GRADE_ALL_GOODS = "请给所有商品打分后，提交评论";
	public static final String PLEASE_INPUT_THIS_USE_BBB = "请输入本次使用的宝宝币数量";

	/**
	 * Slash-prefixed captcha and password-reset paths. They belong with the endpoint list above
	 * even though they are declared here.
	 */
	public final static String RESET_PWD_CODE_URL = "/getResetPasswordCaptcha";
	public static final String LOGIN_CODE_URL = "/getLoginCaptcha";
	public static final String RESET_PWD_URL = "/resetPassword";
	/**
	 * Like RECHARGE_URL, these payment and record paths have no leading slash, so they only fit a
	 * base address that already ends in one, such as OTHER_SERVER_ADDRESS.
	 */
	public static final String PAY_RECHARGE_URL = "payGoid";
	public static final String GET_ORDER_URL = "ChargeConsume";
	public static final String ACTIVATE_CARD_URL = "GoidVolume";
	public static final String BBB_URL = "GoidConsumption";//宝宝币消费记录
	/**
	 * Key for storing the token. Its value equals its name, unlike SHAREDPREFERENCES_TOKEN earlier
	 * in the class.
	 */
	public static final String TOKEN = "TOKEN";
	/**
	 * The standard ascending and descending sort keywords. Code that needs a sort direction uses
	 * one of these two strings.
	 */
	public static final String SMALL_TO_BIG = "asc";
	public static final String BIG_TO_SMALL = "desc";
	/**
	 * Feedback endpoint and its two related messages: a success notice and a prompt for empty
	 * input.
	 */
	public static final String FEEDBACK_URL = "/setFeedback";
	public static final String FEEDBACK_SUCCESS = "反馈成功";
	public static final String PLEASE_INPUT_FEEDBACK_CONTENT = "请输入反馈内容";
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	public static final String WEIXIN_PARTNER_ID = "YOUR_WEIXIN_PARTNER_ID";
	public static final String WEIXIN_SIGN_KEY = "YOUR_WEIXIN_SIGN_KEY";
	/**
	 * Message shown when WeChat cannot be launched.
	 */
	public static final String CALL_WEIXIN_FAIL = "唤起微信失败";
	/**
	 * Logistics lookup path, which starts with a slash like the other DEFAULT_SERVER_ADDRESS
	 * paths.
	 */
	public static final String SEE_LOGISTICS_URL = "/getExpressData";
}
