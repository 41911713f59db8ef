/*
 * Defines the endpoint strings the community app sends its HTTP requests to, as constants on an
 * interface, so any class can read them as UrlAction.NAME without an instance. Most are relative
 * paths with a query string naming a script and mode, such as "ajax.php?mod=search". A few carry a
 * %s placeholder to fill with String.format, and two are absolute URLs with their own scheme and
 * host. Several names share one identical value, so those constants can be swapped freely as
 * strings.
 */
package com.mi.global.bbs.http;

/**
 * Every field here is implicitly public, static and final, so the values can't be changed at run
 * time.
 */
public interface UrlAction {
    /**
     * The %s takes the target user id: String.format(MSG_URL, "42") gives
     * "home.php?mod=space&do=pm&subop=view&touid=42".
     */
    String MSG_URL = "home.php?mod=space&do=pm&subop=view&touid=%s";
    /**
     * IS_SIGNED below holds this same string.
     */
    String GET_MONTH_SIGN_DATA = "ajax.php?mod=ajaxemotion";
    String SUB_FORUM = "index.php?mod=fidlist";
    String SUB_FORUM_ITEM = "forum.php?mod=forumdisplay";
    String FOR_YOU_CUSTOMIZE = "index.php?mod=fidlist&usage=foryou";
    String FORUM_LIST = "forum.php?outputajax=1";
    String SEARCH = "ajax.php?mod=search";
    String SYNC_URL = "app.php?mod=sync";
    String REGISTER_URL = "app.php?mod=register";
    String LOGIN_CALLBACK_URL = "app.php?mod=loginback";
    String USER_PERMISSION = "home.php?mod=spacecp&isajax=1";
    String USER_PROFILE = "home.php?mod=space&isajax=1";
    /**
     * The query is fixed, with profilesubmit, profilesubmitbtn and isajax already set to 1.
     */
    String EDIT_PROFILE = "home.php?mod=spacecp&ac=profile&op=base&profilesubmit=1&profilesubmitbtn=1&isajax=1";
    String INDEX_URL = "app.php?mod=index&new=1";
    String POST_FORUM_URL = "app.php?mod=adthreadlist&new=1";
    String FORUM_COMMENTS_LIST = "forum.php?mod=viewthread";
    String POST_COMMENTS = "app.php?mod=newreply";
    /**
     * Filled with String.format: a thread id of "123" gives "thread-123-1-0.html". Unlike the
     * other entries it has no query string.
     */
    String THREAD_URL = "thread-%s-1-0.html";
    /**
     * String.format(USER_URL, "9") gives "space-uid-9.html".
     */
    String USER_URL = "space-uid-%s.html";
    String MY_POST = "home.php?mod=space&do=thread&view=me&type=thread&outputajax=1";
    String MY_REPLY = "home.php?mod=space&do=thread&view=me&from=space&type=reply&outputajax=1";
    String GET_THOUGHT_LIST = "app.php?mod=shortmessage";
    String MY_MSG = "home.php?mod=space&do=pm";
    /**
     * SET_PUSH_MSG_FLAG on the next line is the same string, so the two names can't be told apart
     * by value.
     */
    String GET_PUSH_MSG_FLAG = "ajax.php?mod=pushmsgflag";
    String SET_PUSH_MSG_FLAG = "ajax.php?mod=pushmsgflag";
    String HOT_LIST = "ajax.php?outputajax=1";
    String MY_POINT = "home.php?mod=points";
    String MY_FAVOR = "app.php?mod=home&ac=favthread";
    /**
     * Needs a uid through %s, unlike FOLLOWERING, which has no uid in its query.
     */
    String MY_FOLLOWING = "home.php?mod=space&uid=%s&do=newfollow&type=following";
    String POST_SHORT_CONTENT = "ajax.php?mod=ajaxmessage";
    String REPORT_THOUGHT = "misc.php?mod=report&rtype=shortmessage&reportsubmit=1&inajax=1";
    String FEEDBACK = "app.php?mod=feedback";
    String FEEDBACK_UPLOAD = "app.php?mod=upload";
    String UPLOAD_IMAGE = "app.php?mod=uploadimg";
    String FOLLOWERING = "home.php?mod=space&do=newfollow&type=following&isajax=1";
    String FOLLOWERS = "home.php?mod=space&do=newfollow&type=follower&isajax=1";
    String NEW_FAVORITE_URL = "app.php?mod=favorite";
    String NEW_THREAD = "app.php?mod=newthreadtext";
    /**
     * This entry and the next are slash-separated paths with no script name or query string.
     */
    String GET_MIUI_CONTENT = "forum/getMiuiContent";
    String GET_MIUI_FORUM_LIST = "forum/threadList";
    /**
     * Absolute, with its own scheme and host and a trailing slash, unlike the relative paths
     * around it.
     */
    String APP_EVENT_HOST_ONLINE = "http://events.example/";

    String GET_TODAY_TASK ="ajax.php?mod=ajaxtask&get=1";
    String USER_ACTIVITIES = "ajax.php?mod=useractivity";
    String GET_NEWBIE_TASK ="ajax.php?mod=newcomertask";
    String GET_MEDAL ="ajax.php?mod=medaltask&get=1";
    String MEDAL_CENTER = "home.php?mod=medalcenter";
    /**
     * Ends in "medalid=" with no %s, so the id is appended by concatenation: MEDAL_DETAIL + "7"
     * gives "...&medalid=7". String.format would leave it unchanged.
     */
    String MEDAL_DETAIL = "home.php?mod=medalcenter&medalid=";
    /**
     * The same path as GET_TODAY_TASK without the get=1 parameter.
     */
    String CLAIM_REWARD ="ajax.php?mod=ajaxtask";
    /**
     * Absolute, and it already carries a query string, so any further parameter must start with
     * "&".
     */
    String MI_COM = "http://shop.example/in/index.html?utm_source=community_app&utm_medium=me";
    /**
     * The same path as GET_MEDAL without get=1.
     */
    String CLEAR_MEDAL = "ajax.php?mod=medaltask";
    /**
     * The same string as GET_NEWBIE_TASK.
     */
    String NEWBIE_CLAIM_REWARD ="ajax.php?mod=newcomertask";
    String GET_HOT_SEARCH_KEY ="ajax.php?mod=hotwords";

    //for feed follow
    String URL_GET_FEED_LIST = "app/getfeed";
    /**
     * A slash-separated path with no query string.
     */
    String URL_GET_DISCOVERY_PEOPLE = "feed/getuser";
    /**
     * This entry and the next differ only in the type parameter, 1 here and 2 for comments.
     */
    String URL_THUMB_UP = "app.php?mod=misc&action=thumbup&type=1";
    String URL_THUMB_UP_COMMENT =  "app.php?mod=misc&action=thumbup&type=2";
    String FOLLOWING_FOLLOW_DONE = "ajax.php?mod=feedfollow";

//    for language
    String URL_LANGUAGE_LIST = "app.php?mod=language";
    String URL_OPEN_COUNTRY = "app.php?mod=opencountry";

    String MI_HOME_BBS_SDK_NEW_USER = "app.php?mod=newuser";

    //1、获取是否开启推送    2、修改开启推送
    String SIGN_ALERT="ajax.php?mod=ajaxsignopenalarm";
    //获取用户是否签到
    String IS_SIGNED="ajax.php?mod=ajaxemotion";
    //获取签到日历    传递月份（格式基础语言提示，yyyy-MM）
    String SIGN_CALENDAR="ajax.php?mod=ajaxsigncalendar";
    //获取持续签到天数与攀登记录    信纸、板块leader board通用
    String SIGN_LEADERBOARD="ajax.php?mod=ajaxsignleaderboard";
    //获取签到页面内容    1、获取用户签到页面内容(上半部分)    2、获取用户签到页面内容(下半部分)
    String SIGN_HOME="ajax.php?mod=ajaxsignindex";
    //神评列表
    String SHORT_CONTENT_COMMENTS = "ajax.php?mod=ajaxdynamicreplylist";
    //信纸详情
    String SHORT_CONTENT_DETAIL = "ajax.php?mod=ajaxdynamicdetail";
    //回复动态
    String SHORT_CONTENT_REPLY = "ajax.php?mod=ajaxdynamicreply";
    //点赞
    String SHORT_CONTENT_THUMBUP = "ajax.php?mod=ajaxdynamicthumbup";
    //删除信纸
    String SHORT_CONTENT_DELETE = "ajax.php?mod=ajaxdynamicreplydelete";
    //签到
    String SIGN_POST = "ajax.php?mod=ajaxsign";
    //心情详情
    String SIGN_DETAIL = "ajax.php?mod=ajaxdynamicdetail";
    //点赞
    String SIGN_THUMBUP = "ajax.php?mod=ajaxdynamicthumbup";
    //回复动态
    String SIGN_REPLY = "ajax.php?mod=ajaxdynamicreply";
    //神评列表
    String SIGN_REPLY_LIST = "ajax.php?mod=ajaxdynamicreplylist";
    //删除信纸
    String SIGN_DELETE = "ajax.php?mod=ajaxdynamicreplydelete";
    //奖章中心列表
    String MEDAL_CENTER_MODEL_LIST = "medal/medalcenter";
    //用户奖章详情
    String MEDAL_CENTER_MODEL_INFO = "medal/usermedal";

    //For You 接口，勿动
    String FOR_YOU_LIST = "foryou/list";
    //For You Questions
    String FOR_YOU_QUESTIONS = "foryou/forums";
    //新疑问（最新）
    String QA_NEW_LIST = "app.php?mod=qanewest";
    //精选问题
    String QA_REQUEST_LIST = "ajax.php?mod=qarecommend";
    //问题列表（疑问趋势）
    String QA_TRENDING_LIST = "app.php?mod=qatrend";

    // Column
    //打开通知
    String URL_CHANGE_COLUMN_PUSH = "column/modpush";
    //修改背景
    String URL_CHANGE_COLUMN_BG = "column/modimg";
    //发表元素
    String URL_COLUMN_ARTICLES = "column/articles";
    //关注专栏
    String URL_FOLLOW_COLUMN = "column/subscribe";
    //关注的专栏
    String URL_COLUMN_SUB = "column/subscribelist";
    //板块索引页
    String URL_COLUMN_INDEX = "column/index";
    //板块信息
    String URL_COLUMN_DETAIL = "column/detail";
    //发送投票
    String URL_POST_VOTE = "forum.php?mod=misc&action=votepoll&pollsubmit=yes&quickforward=yes&isajax=1&mobile=2";
    //专栏列表
    String URL_COLUMN_LIST = "column/list";
    //我的专栏 and 我的专栏内容
    String MY_COLUMN_LIST = "column/mythreadlist";
    //专栏关注者
    String COLUMN_FOLLOWERS = "column/subscribeusers";
    //.关注接口
    String FOLLOW = "home.php?mod=spacecp&ac=follow&handlekey=followmod&isajax=1";
    //关注板块
    String FOLLOW_FORUM = "home.php?mod=spacecp&ac=favorite&type=forum&handlekey=favoriteforum&outputajax=1";
    //关注多个板块
    String FOLLOW_SUBS = "home.php?mod=spacecp&ac=favorite&type=forum&handlekey=favoriteforum&outputajax=1&followmulti=1&from=questions_foryou";

    //For City
    String INCITY_ACTIVITY_LIST = "thread/getActivityList";
    //For City online
    String ONLINE_ACTIVITY_LIST = "thread/getOnlineActivityList";
}
