/*
 * Holds the client's network addresses as public static final strings, plus one mutable flag. Most
 * API addresses are built by concatenating a relative path onto HOST_BASE_URL, and web page
 * addresses onto HOST_H5_URL, so callers read a finished absolute URL instead of assembling one.
 * Entries ending in "?" or "=" expect the caller to append query text. Each string is a
 * compile-time constant expression, so javac copies its value into every class that reads it, and
 * an edit here takes effect in those classes only after they are recompiled.
 */
package com.brasatro.client.network;

/**
 * Has only static members, so it is used through the class name and carries no per-instance state.
 */
public class HttpConstant {

    /**
     * Public, static and not final, so it is one process-wide value that any class can change at
     * run time. It starts false, and nothing in this class reads it. Unlike the strings below, it
     * is not inlined into readers, so they always see its current value.
     */
    public static boolean isP=false;
    //真实服务器地址
    public static final String  APPLYCHANGEPHONENO="https://api.carclub.example/";//applyChangePhoneNo 申请换绑手机号

    public static final String  CHANGEPHONENO="https://api.carclub.example/";//更换绑定手机号

    public static final String  CHANGEPWE="https://api.carclub.example/";//changePwd { 更换密码 },获取验证码为 用户已登陆但是将要重置密码时获取验证码


    /**
     * Every API entry that concatenates onto this inherits its value, so it must end with a slash:
     * HOST_BASE_URL + "user" gives the base followed directly by user. It must stay declared above
     * those entries, because Java rejects a forward reference by simple name in a static field
     * initializer.
     */
    public static final String HOST_BASE_URL= "https://api.carclub.example/";

    /**
     * Page host kept separate from the API host; changing it moves every H5_ page address but no
     * API endpoint.
     */
    public static final String HOST_H5_URL="http://apph5.carclub.example/";//H5地址

    public static final String HOST_H5_SHOP_URL="http://shop.carclub.example/";//H5地址


    /**
     * Each apph5 page address is HOST_H5_URL plus a file path under apph5/, so only HOST_H5_URL
     * needs editing when the pages move.
     */
    public static final String H5_LEASE_PROTOCOL=HOST_H5_URL+"apph5/lease-protocol.html";

    public static final String H5_CAR_DETAIL=HOST_H5_URL+"apph5/headline-detail-new.html";

    public static final String H5_ENROLL_PROTOCOL=HOST_H5_URL+"apph5/enroll-protocol.html";

    public static final String H5_ACTIVITY_DETAIL=HOST_H5_URL+"apph5/activity-detail.html";

    public static final String H5_VIP_MEMBER=HOST_H5_URL+"apph5/vip-member.html";

    public static final String H5_LEASE_PRO=HOST_H5_URL+"apph5/lease-protocol-user.html";

    public static final String H5_HEADLINE_DETAIL=HOST_H5_URL+"apph5/headline-detail.html";

    public static final String H5_SERVICE_DETAIL=HOST_H5_URL+"apph5/service-detail.html";

    /**
     * These three use paths outside apph5/ on the same page host, with no file extension.
     */
    public static final String H5_SHOP_INFO=HOST_H5_URL+"mall/index";//趣车商城

    /**
     * Ends in "trendId=", so the caller appends the id directly. With id 42 the result is
     * HOST_H5_URL followed by trend/trendDetail?trendId=42. Any further parameters need a leading
     * "&", not another "?".
     */
    public static final String H5_TO_WXINFO=HOST_H5_URL+"trend/trendDetail?trendId=";//趣车圈

    public static final String H5_TO_JOIN_IN_INFO=HOST_H5_URL+"partner/index";//傻瓜加盟

    /**
     * Holds the same string as REGIST_SMS_SEND, so the two compare equal with equals, and code
     * that dispatches on the URL string cannot tell them apart.
     */
    public static final String REGIST = HOST_BASE_URL+"register/captcha/v2";  // 用户注册

    public static final String HEADQN = HOST_BASE_URL+"";

    /**
     * Token endpoint under config/qiniu/public; its counterpart under config/qiniu/private is
     * CONFIG_QINIU_PRIVATE further down.
     */
    public static final String queryQiniuToken= HOST_BASE_URL+"config/qiniu/public";//查询云存储UP Token

    /**
     * Uses its own file host instead of HOST_BASE_URL. It ends with a slash, so a path appended to
     * it should not begin with one.
     */
    public static final String queryQiniuUrl= "http://file.carclub.example/";//云存储文件地址

    public static final String USER = HOST_BASE_URL+"user";//users

    public static final String HOME = HOST_BASE_URL+"home";//首页资讯

    /**
     * Ends with "?", so parameters are appended as name=value pairs joined by "&", for example
     * CAR_SBIMT + "a=1&b=2". CAR_SBIMT_Q holds an identical string.
     */
    public static final String CAR_SBIMT=HOST_BASE_URL+"model/join?";//签到

    public static final String CAR_SBIMT_Q= HOST_BASE_URL+"model/join?";//签到

    public static final String FINCAL_19= HOST_BASE_URL+"hire/list";//拿车列表

    public static final String PERMISSIONS=HOST_BASE_URL+"user/car/setting/browsable"; //car/setting/browsable 车源权限说明

    public static final String WXLOGIN = HOST_BASE_URL+"login/wechat";  // 微信登录

    public static final String NEWS =  HOST_BASE_URL+"news";  // 资讯

    /**
     * The model/ and car/ entries around here all end with "?" and take their parameters the same
     * way.
     */
    public static final String CAR_INFO =  HOST_BASE_URL+"model/detail?";  // 车型介绍

    public static final String CAR_LIST =  HOST_BASE_URL+"car/getTypeList?";

    public static final String CITY_INFO =  HOST_BASE_URL+"model/getModels?";

    public static final String CAR_FINANCIAL_LIST =  HOST_BASE_URL+"model/getApplyList?";  // 拿车方案介绍

    public static final String CAR_PLAN =  HOST_BASE_URL+"model/getProgramme?";

    public static final String CAR_CONFIG = HOST_BASE_URL+"car/config?";

    public static final String CARS_DETAIL = HOST_BASE_URL+"cars/detail";

    public static final String REGIST_SMS_SEND = HOST_BASE_URL+"register/captcha/v2";  // 发送注册短信

    public static final String RESETPWD = HOST_BASE_URL+"rest";  // /rest 用户用密码登录手机掉线，重置密码

    public static final String USER_PHONE_CAPTCHA=HOST_BASE_URL+"user/phone/captcha";//验证原手机号

    public static final String USER_PHONE_NEW_CAPTCHA=HOST_BASE_URL+"user/phone/new/captcha";//绑定新手机号

    public static final String LOGIN = HOST_BASE_URL+"login/phone";  // 账号登录

    public static final String QUIT = HOST_BASE_URL+"";

    public static final String RESETPWD_SEND_SMS_CODE = HOST_BASE_URL+"rest/captcha";  // 重置登录密码的时候发送短信

    public static final String TREND = HOST_BASE_URL+"trend/page/list";  //趣车帖页面  #########首页——可见我的趣车帖内容######

    public static final String TRENDS = HOST_BASE_URL+"trend";

    public static final String TREND_DETAIL = HOST_BASE_URL+"trend/trend/detail";

    public static final String TREND_COMMENT = HOST_BASE_URL+"trend/comment/v2";  //趣车帖评论

    public static final String UPDATEUSERINFO = HOST_BASE_URL+"";  //UPDATE user info

    public static final String TREND_LIKE = HOST_BASE_URL+"trend/like";  // 趣车贴点赞或者取消点赞

    public static final String TREND_COMMENT_DETAIL=HOST_BASE_URL+"trend/comment/detail";//趣车帖评论详情

    /**
     * Both coils entries end with "?", so their parameters are appended directly after the path
     * without adding another separator.
     */
    public static final String MER_QRCODE=HOST_BASE_URL+"coils/detail?";//capId :String商家id

    public static final String MER_QRCOHY=HOST_BASE_URL+"coils/joinCoils?";

    public static final String ACTIVITY_JOIN=HOST_BASE_URL+"activity/join/v2";//参加活动

    public static final String POST_BIND_PHONE=HOST_BASE_URL+"";//绑定手机号

    public static final String POST_MERGE_INFO=HOST_BASE_URL+"";//微信用户信息合并API(绑定信息)

    /**
     * TREND_MY and TA_CIRCLE share one path. Any difference between the two lists can come only
     * from the parameters sent with the request.
     */
    public static final String TREND_MY = HOST_BASE_URL+"trend/list/v2";//我的趣车帖列表

    public static final String TA_CIRCLE = HOST_BASE_URL+"trend/list/v2";

    public static final String GET_SMS_CODE = HOST_BASE_URL+"";


    public static final String TOKEN_INFO = HOST_BASE_URL+"user/rong/token";  //获取融云的token信息

    /**
     * FOUND_INFO and YOU_TREND resolve to the same trend/user/detail address under two names.
     */
    public static final String FOUND_INFO=HOST_BASE_URL+"trend/user/detail";//用户详情

    public static final String FOUCS_INFO=HOST_BASE_URL+"userFollow/followUser";//关注

    public static final String HOT_FOCUS=HOST_BASE_URL+"userFollow/followList";// 关注的人列表

    public static final String HOT_TREND=HOST_BASE_URL+"userFollow/hotUserList";// 热门用户列表

    public static final String FOUCS_LIKE=HOST_BASE_URL+"userFollow/userLikeList";// 你们可能感兴趣的的用户

    public static final String GARAGE_INFO=HOST_BASE_URL+"trend/car/list";//车库

    public static final String YOU_TREND=HOST_BASE_URL+"trend/user/detail";//陌生人的趣车帖

    public static final String CARKU_INFO =  HOST_BASE_URL+"trend/comment/detail/v2";  // 趣车帖评论详情

    public static final String WALLET_WITHDRAW = HOST_BASE_URL+"wallet/withdraw";  // 提现

    public static final String WALLET_WITHDRAW_CAPTCHA = HOST_BASE_URL+"wallet/withdraw/captcha";  // 提现验证码

    public static final String ACTIVITY = HOST_BASE_URL+"activity";// 活动

    public static final String ACTIVITY_COLLECT = HOST_BASE_URL+"activity/collect";  // 活动收藏

    public static final String SHOP_NAME =  HOST_BASE_URL+"classify";  // 商品分类

    public static final String NEWS_READ = HOST_BASE_URL+"news/read";  // 资讯设置已读

    public static final String NEWS_COLLECT = HOST_BASE_URL+"news/collect";  // 咨询收藏

    public static final String NEWS_DETAIL = HOST_BASE_URL+"news/detail";  // 咨询详情

    /**
     * SERVICE_CG and SERVICE_SUCCESS differ only by the trailing "?". Query text can be appended
     * to SERVICE_SUCCESS directly, while SERVICE_CG needs a "?" added first if any parameters are
     * sent.
     */
    public static final String SERVICE_CG =  HOST_BASE_URL+"merchant/services";  //确认购买

    public static final String SERVICE_SUCCESS =  HOST_BASE_URL+"merchant/services?";  //购买成功

    public static final String SHOP_SUCCESS =  HOST_BASE_URL+"commodity/exchange/success?";  //兑换成功

    public static final String SHOP_BUY =  HOST_BASE_URL+"commodity/detail?";  //立即购买

    public static final String SHOP_DH =  HOST_BASE_URL+"commodity/exchange/detail?";  //立即兑换

    public static final String SHOP_JF =  HOST_BASE_URL+"integral/list?";  //积分

    public static final String SHOP_JFLB =  HOST_BASE_URL+"integral/getUserList?";  //积分列表

    public static final String SHOP_SJZX =  HOST_BASE_URL+"merchant/businessCenter";  //商家中心

    /**
     * Ends in "classifyId=", so appending 7 gives commodity?classifyId=7; extra parameters must
     * start with "&".
     */
    public static final String SHOP_INFO =  HOST_BASE_URL+"commodity?classifyId=";  // 产品列表

    public static final String SHOP_FIGURE =  HOST_BASE_URL+"getClassifyList";  // 模块（分类）公告

    public static final String SHOP_ORD =  HOST_BASE_URL+"commodityOrder/list?";  // 购买订单

    public static final String SHOP_INFO_ =  HOST_BASE_URL+"commodityOrder/joinComm?";  // 加入购物车

    public static final String SERVICE = HOST_BASE_URL+"service";  // 商家报名

    public static final String SERVICE_INFO_ =  HOST_BASE_URL+"commodityOrder/join?";  // 立即购买

    public static final String SERVICE_ORD =  HOST_BASE_URL+"merchant/list?";  // 购买订单

    /**
     * HIRE_SEARCH and HIRE_DETAIL extend this path with /search and /detail. Keep them in step if
     * the hire prefix changes.
     */
    public static final String HIRE = HOST_BASE_URL+"hire";

    public static final String HIRE_SEARCH = HOST_BASE_URL+"hire/search";

    public static final String CIRCLE_THE_NEAR=HOST_BASE_URL+"user/nearby";//我附近的人(开始搜索)

    public static final String CIRCLE_THE_OPEN=HOST_BASE_URL+"user/nearby/open";//是否发送位置的开关

    public static final String CIRCLE_SEARCH_NEAR=HOST_BASE_URL+"userFollow/userList";//附近的人搜索

    public static final String CAR_HOT_LIST =  HOST_BASE_URL+"car/list";  //车讯 热门 资讯列表

    public static final String CONFIG_USAGE = HOST_BASE_URL+"config/usage";  // 获取用途配置

    /**
     * Unlike the config/ entries that follow, this one uses the carConfig path and ends with "?",
     * so it takes appended parameters.
     */
    public static final String CAR_C_INFO =  HOST_BASE_URL+"carConfig?";  // 获取系统配置

    public static final String CONFIG_CAR_BRAND = HOST_BASE_URL+"config/car/brand";  //获取汽车品牌数据

    public static final String CONFIG_SERVICE_CHARGE = HOST_BASE_URL+"config/service/charge";  //获取服务收费数据

    public static final String CONFIG_QINIU_PRIVATE = HOST_BASE_URL+"config/qiniu/private";  //获取云存储PrivateDown Token

    public static final String CONFIG_BOOTPAGE = HOST_BASE_URL+"config/bootpage";  //获取启动页

    public static final String CONFIG_FEEDBACK_TYPE = HOST_BASE_URL+"config/feedback/type";  //获取意见反馈类型

    /**
     * The three online-region entries share the config/online prefix and differ only in the last
     * segment: region, city or province.
     */
    public static final String CONFIG_ONLINE_REGION = HOST_BASE_URL+"config/online/region";  //获取在线地区（省市区嵌套结构）

    public static final String CONFIG_ONLINE_CITY = HOST_BASE_URL+"config/online/city";  //获取在线地区-城市

    public static final String CONFIG_ONLINE_PROVINCE = HOST_BASE_URL+"config/online/province";  //获取在线地区-省

    public static final String CONFIG_VIP_LEVE = HOST_BASE_URL+"config/vip/leve";  //获取VIP爱车计划等级数据

    public static final String CONFIG_VIP_PRIVILEGE =  HOST_BASE_URL+"config/vip/privilege";  //获取VIP爱车计划特权数据

    public static final String WALLET =  HOST_BASE_URL+"wallet";  // 钱包

    public static final String WALLET_HISTORY = HOST_BASE_URL+"wallet/history";  // 历史纪录

    public static final String PAY_WECHAT = HOST_BASE_URL+"pay/wechat";  // 购买服务的微信支付

    public static final String PAY_ALIPAY = HOST_BASE_URL+"pay/alipay";  // 购买服务的支付宝支付

    public static final String HIRE_DETAIL = HOST_BASE_URL+"hire/detail";  // 拿车列表 详情

    public static final String USER_COLLECT = HOST_BASE_URL+"user/collect";  // 我的收藏

    public static final String SYSTEM_ABOUT = HOST_BASE_URL+"system/about";  // 关于

    public static final String SYSTEM_FEEDBACK = HOST_BASE_URL+"system/feedback";  // 意见反馈

    public static final String SYSTEM_VERSION = HOST_BASE_URL+"system/version";  // 版本

    public static final String SYSTEM_VERSION_CURRENT = HOST_BASE_URL+"system/version/current";  // 当前版本


    //用户 获取个人信息

    public static final String USER_DETAIL = HOST_BASE_URL+"user/detail"; //用户

    public static final String USER_CAR = HOST_BASE_URL+"user/car";  //我的车辆详情

    public static final String USER_CAR_AUTH_DETAIL = HOST_BASE_URL+"user/car/auth/detail";  //获取车辆手续信息

    /**
     * Ends in /v2 like USER_CAR_DETAIL, TREND_COMMENT and ACTIVITY_JOIN. No shared version
     * constant exists, so moving to another version means editing each such entry separately.
     */
    public static final String USER_CAR_HIRE = HOST_BASE_URL+"user/car/hire/v2"; //编辑我的拿车，添加拿车，查询拿车

    public static final String  USER_CAR_HIRE_CLOSE = HOST_BASE_URL+"user/car/hire/close";

    public static final String  USER_CAR_DETAIL = HOST_BASE_URL+"user/car/detail/v2";  //拿车详情

    //个人信息

    public static final String  USER_PASSWORD = HOST_BASE_URL+"user/password";  // 修改密码

    /**
     * Each message category has a list path plus a read path made by adding /read, for example
     * user/message/system and user/message/system/read. A new category needs both entries.
     */
    public static final String   USER_MESSAGE = HOST_BASE_URL+"user/message";  // 消息标题、发布时间和未读数据

    public static final String   USER_MESSAGE_SYSTEM = HOST_BASE_URL+"user/message/system";  // 系统消息列表

    public static final String   USER_MESSAGE_ORDER = HOST_BASE_URL+"user/message/order";  // 订单消息列表

    public static final String   USER_MESSAGE_SYSTEM_READ = HOST_BASE_URL+"user/message/system/read";  // 设置系统消息已读

    public static final String   USER_MESSAGE_ORDER_READ = HOST_BASE_URL+"user/message/order/read";  // 设置订单消息已读

    public static final String   USER_MESSAGE_ACTIVITY = HOST_BASE_URL+"user/message/activity";  // 活动消息列表

    public static final String   USER_MESSAGE_ACTIVITY_READ = HOST_BASE_URL+"user/message/activity/read";  // 设置活动消息已读





    public static final String   USER_HIRE_ORDER = HOST_BASE_URL+"user/hire/order";  //用户拿车列表

    /**
     * The four count entries below sit under the prefix of the list they count: user/hire/order,
     * owner/order, commodityOrder and user/activity/order, each with /count appended.
     */
    public static final String   ZL_NUM_URL = HOST_BASE_URL+"user/hire/order/count";  //用户拿车订单数量

    public static final String   CAR_ORDER_NUM_URL = HOST_BASE_URL+"owner/order/count";  //车主订单数量

    public static final String   SHOP_ORDER_NUM_URL = HOST_BASE_URL+"commodityOrder/count";  //商品订单数量

    public static final String   ACTIVITY_NUM_URL = HOST_BASE_URL+"user/activity/order/count";  //活动订单数量

    public static final String   USER_HIRE_ORDER_DETAIL = HOST_BASE_URL+"user/hire/order/detail";  //用户拿车详情

    public static final String   OWNER_ORDER = HOST_BASE_URL+"owner/order";  //用户车主拿车列表

    public static final String   OWNER_ORDER_DETAIL = HOST_BASE_URL+"owner/order/detail";  //用户车主拿车详情

    /**
     * The cancel and finish paths add a final segment to the matching order list path. Owner and
     * user hire orders therefore cancel through two distinct resources.
     */
    public static final String   OWNER_ORDER_CANCEL = HOST_BASE_URL+"owner/order/cancel";  //车主拿车取消订单

    public static final String   USER_HIRE_ORDER_CANCEL = HOST_BASE_URL+"user/hire/order/cancel";  //用户拿车取消订单

    public static final String   USER_HIRE_ORDER_FINISH = HOST_BASE_URL+"user/hire/order/finish";  //用户拿车 - 完成订单

    public static final String   USER_ACTIVITY_ORDER = HOST_BASE_URL+"user/activity/order";  // "活动报名列表

    public static final String   USER_ACTIVITY_ORDER_DETAIL = HOST_BASE_URL+"user/activity/order/detail";  // "活动报名订单详情

    public static final String   USER_ACTIVITY_ORDER_CANCEL = HOST_BASE_URL+"user/activity/order/cancel";  // 活动取消订单

    public static final String   USER_VVIP_HIRE = HOST_BASE_URL+"user/vvip/hire";

    /**
     * The vvip entries share the user/vvip prefix. The hire and order branches each add their own
     * /detail or /status segment.
     */
    public static final String   USER_VVIP_HIRE_DETAIL = HOST_BASE_URL+"user/vvip/hire/detail";  // vvip拿车详情

    public static final String   USER_ORDER_VVIP = HOST_BASE_URL+"user/vvip/order";  // VVIP订单列表

    public static final String   USER_VVIP_ORDER_STATUS = HOST_BASE_URL+"user/vvip/order/status";  // VVIP车主订单状态

    public static final String   USER_EXP_HISTORY = HOST_BASE_URL+"user/exp/history";  // 经验历史记录

    /**
     * Uses the plural cars path, distinct from CARS_DETAIL's cars/detail and from the singular
     * car/ entries above.
     */
    public static final String   MAPS = HOST_BASE_URL+"cars";  //地图列表请求

    public static final String   ACTIVITY_DETAIL = HOST_BASE_URL+"activity/detail";  //活动

    /**
     * Ended and ongoing activities come from two separate paths, listPast and listConduct, so a
     * caller picks the constant for the state it wants rather than passing a status parameter.
     */
    public static final String   ISSUE_ACTIVITY = HOST_BASE_URL+"activity/listPast";  // 已结束
    public static final String   ONGOING_ACTIVITY = HOST_BASE_URL+"activity/listConduct";  // 進行中

}
