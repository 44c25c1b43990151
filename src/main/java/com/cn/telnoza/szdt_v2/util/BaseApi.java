/*
 * Holds the server endpoint addresses the app calls; it has no state and no methods. Every
 * constant is BASE_URL joined to a fixed path, so each is a compile-time constant that the Java
 * compiler copies into the classes that read it, and a change to BASE_URL or to a path takes
 * effect there only once those classes are recompiled. Callers read a constant, add their own
 * request parameters, and send the request. Several names point to one and the same path, so one
 * endpoint can be reached under different constants.
 */
package com.cn.telnoza.szdt_v2.util;

/**
 * All members are static, so callers reach them through the class name and never need an instance.
 */
public class BaseApi {

  /**
   * Prefix for every URL below; it has no trailing slash, so each path that follows starts with
   * "/".
   */
  public static final String BASE_URL = "https://school-api.example";

  //ftp信息
  public static final String FTPMSG = BASE_URL+"/interface/aquestion/getFTPInfo.do";

  /**
   * The school id is kept as an int and is not joined into any URL in this class, so a request
   * that needs it must have it added by the caller.
   */
  public static final int SCHOOL_ID=148;
  //用户功能
  /**
   * 用户登录
   */
  public static final String LOGIN = BASE_URL + "/interface/auser/login_2.do";

  /**
   * A different path from CG_PASS and CHECK_PASS further down; they are separate endpoints, not
   * aliases of this one.
   */
  public static final String UPDATE_PASS = BASE_URL + "/interface/auser/updatePass.do";

  /**
   * The update check, the task info, the profile and the sign-in calls all sit under the auser
   * prefix, as does LOGIN.
   */
  public static final String CHECK_UPDATE = BASE_URL + "/interface/auser/checkUpdate.do";

  public static final String NOVICE_TASK = BASE_URL + "/interface/auser/userTaskInfo.do";

  /**
   * Unlike the auser entries around it, this path sits under the iappstatistics prefix.
   */
  public static final String DEVICE_INFO = BASE_URL + "/interface/iappstatistics/saveInstallInfo.do";

  /**
   * Points to checkAppTel.do, while CHECK_IS_PHONE_NUM_REGISTERED points to checkTel.do, so
   * swapping one constant for the other changes which server path is called.
   */
  public static final String CHECK_TEL = BASE_URL +"/interface/auser/checkAppTel.do";

  public static final String REG = BASE_URL + "/interface/auser/registerAccount.do";

  /**
   * Sits under the astudent prefix, the same one used by the homework, score and course constants,
   * not under auser.
   */
  public static final String UPDATE_HEADER_IMG = BASE_URL +"/interface/astudent/updateHeadImg.do";

  public static final String UC_INFO = BASE_URL + "/interface/auser/personalCenter.do";
  //签到
  public static final String SIGN_IN = BASE_URL + "/interface/auser/signIn.do";

  //预览历史消息接口
  public static final String EMPTY_MESSAGE = BASE_URL + "/interface/auser/emptyMsg.do";
  //预览历史消息详情接口
  public static final String MESSAGE_DETAIL = BASE_URL + "/interface/ames/messageInfo";
  //预览历史消息接口-列表
  public static final String MESSAGE_LIST = BASE_URL + "/interface/ames/loadData.do";
  //发布问题信息
  public static final String SEARCHQUES = BASE_URL + "/interface/aquestion/queryQuestion.do";
  /**
   * SEARCHQUES, QUESSCHOOL, QUESALL, MY_QS and MY_ANS are all the same queryQuestion path, so the
   * string alone does not tell them apart; any difference comes from the parameters the caller
   * sends.
   */
  public static final String QUESSCHOOL = BASE_URL + "/interface/aquestion/queryQuestion.do";
  /**
   * Changing this path would not move the other queryQuestion constants, because each one repeats
   * the path text rather than referring to another constant.
   */
  public static final String QUESALL = BASE_URL + "/interface/aquestion/queryQuestion.do";
  //列表点赞
  public static final String QUES_DES_ZAM = BASE_URL+"/interface/aquestion/zambia.do";
  //列表取消点赞
  public static final String QUES_DES_CAN = BASE_URL+"/interface/aquestion/cancelZambia.do";
  //问题详情查看更多回复内容，点赞，取消点赞，收藏
  public static final String MY_QS_DETAIL = BASE_URL+"/interface/aquestion/queryAllAnswerByQues.do";  //微问题详情
  /**
   * MY_QS_DC is the same string as QUES_DES_ZAM, and MY_QS_CDC is the same string as QUES_DES_CAN;
   * editing one of a pair leaves its twin unchanged.
   */
  public static final String MY_QS_DC = BASE_URL+"/interface/aquestion/zambia.do"; //微问题点赞
  public static final String MY_QS_CDC = BASE_URL+"/interface/aquestion/cancelZambia.do"; //微问题取消点赞
  /**
   * This path uses the aOnline prefix, whereas EDU_COLLECTION and HOME_COLLECT use the aCollection
   * saveCollectAV2 path, so the two groups reach different endpoints.
   */
  public static final String SAVE_COLLECTION = BASE_URL+"/interface/aOnline/saveCollOnline.do";  //收藏
  /**
   * DEL_COLLECTION and DEL_CLASS_COL are the same string, and EDU_DELE and CANCEL_COLLECT share
   * the aCollection deleteCollectAV2 path.
   */
  public static final String DEL_COLLECTION = BASE_URL +  "/interface/aOnline/delCollOnline.do";  //取消收藏

  //获取意见反馈接口
  public static final String FEED_BACK = BASE_URL + "/interface/afeedback/saveFeedback.do";
  //我的问题
  public static final String MY_QS = BASE_URL + "/interface/aquestion/queryQuestion.do";
  //删除我的问题接口
  public static final String DEL_MY_QS = BASE_URL + "/interface/iquestion/delQuestion.do";
  //删除回答
  public static final String DEL_MY_ANS = BASE_URL + "/interface/iquestion/ignoreQuestion.do";
  //我的回答
  public static final String MY_ANS = BASE_URL + "/interface/aquestion/queryQuestion.do";
  //微问题回复提交接口
  public static final String RELEASE = BASE_URL + "/interface/aquestion/release.do";
  //微问题添加回复接口
  public static final String QS_REPLY = BASE_URL + "/interface/aquestion/replay.do";
  //选择采纳接口
  public static final String ADOPT = BASE_URL + "/interface/aquestion/adopt.do";
  //(我要发布问题)上传语音录制接口
  public static final String RELE_YY = BASE_URL + "/interface/aquestion/uploadAudioOrImg.do";
  //(语音录制)上传图片接口
  public static final String REQUES = BASE_URL + "/interface/aCommunity/uploadAudioOrImg.do";

  //我的收藏中的列表 各种收藏接口
  public static final String MY_COL_NEWS = BASE_URL + "/interface/aCollection/infoListAV2.do";
  //我的收藏 教育资讯的收藏接口
  public static final String MY_COL_TOPIC = BASE_URL + "/interface/aCollection/questionListAV2.do";
  //删除收藏接口
  public static final String DEL_CLASS_COL = BASE_URL + "/interface/aOnline/delCollOnline.do";
  //查看消息详情
  public static final String MY_MESSAGE_ITEM = BASE_URL + "/interface/ausermessage/setIsRead.do?";
  //查看消息详情(多类型)
  public static final String MY_MESSAGE_ITEMtTO = BASE_URL + "/interface/ausermessage/mesInfoAnd.do?";
  /**
   * Like MY_MESSAGE_ITEM, MY_MESSAGE_ITEMtTO, DELETE_MY_MESSAGE and CONTACT_SCHOOLL, this ends
   * with "?", so a caller appends "key=value" pairs directly; adding another "?" would send "??"
   * in the request.
   */
  public static final String MY_MESSAGE = BASE_URL + "/interface/ausermessage/queryList.do?";
  //我的积分显示
  public static final String INTEGRAL_SHARE_APP = BASE_URL + "/interface/iuser/shareApp.do";
  /**
   * Sits under the auser prefix, while INTEGRAL_SHARE_APP sits under iuser; both prefixes occur
   * across this class and each constant keeps its own.
   */
  public static final String INTEGRAL = BASE_URL + "/interface/auser/integralInfo.do";

  //注销当前用户
  public static final String LOGOUT = BASE_URL + "/interface/iuser/logout.do";
  //删除消息
  public static final String DELETE_MY_MESSAGE = BASE_URL + "/interface/ausermessage/deleteMessage.do?";

  //教育資訊列表
  public static final String EDUINFO = BASE_URL + "/interface/aCommunity/jumpConsult.do";
  //教育资讯 内容
  public static final String EDUINFO_DES = BASE_URL +"/interface/aCommunity/jumpConsultInfo.do";
  //教育资讯详情
  public static final String EDUINFO_DETAILS = BASE_URL +"/interface/aCommunity/jumpConsultInfo.do";
  //教育留言列表
  public static final String EDU_PL_LIST = BASE_URL + "/interface/aCommunity/queryConsultComm.do";
  //教育留言点赞
  public static final String EDU_ZAM = BASE_URL + "/interface/aCommunity/addZambia.do";
  //教育留言
  public static final String EDU_PL = BASE_URL + "/interface/aCommunity/addConsultComm.do";
  //教育资讯列表
  public static final String EDU_LIST = BASE_URL + "/interface/aCommunity/queryConsultList.do";
  //收藏-添加收藏
  public static final String EDU_COLLECTION = BASE_URL+"/interface/aCollection/saveCollectAV2.do";
  //收藏-删除收藏
  public static final String EDU_DELE = BASE_URL+"/interface/aCollection/deleteCollectAV2.do";
  //取消收藏
  public static final String CANCEL_COLLECT = BASE_URL+"/interface/aCollection/deleteCollectAV2.do";
  //获取校园动态详情
  public static final String COLUMN_DETAIL = BASE_URL+"/interface/AschoolState/jumpSchoolStateInfo.do";
  //获取校园动态列表
  public static final String HOME_COLUMN_ITEM = BASE_URL+"/interface/AschoolState/querySchoolStateList.do";
  //校园动态点赞
  public static final String HOME_ITEM_DC = BASE_URL+"/interface/AschoolState/addZambia.do";
  //登录后首页获取信息列表
  public static final String HOME = BASE_URL + "/interface/auser/index.do";
  //跳转到校园状态
  public static final String STATE_DETAIL = BASE_URL+"/interface/AschoolState/SchoolStateInfoUrl.do";
  //获取校园状态评论列表
  public static final String HOME_COMMENT_LIST = BASE_URL+"/interface/AschoolState/querySchoolStateComm.do";
  //校园状态提交评论
  public static final String HOME_ADD_COMMENT = BASE_URL+"/interface/AschoolState/addSchoolStateComm.do";
  //校园状态收藏
  public static final String HOME_COLLECT = BASE_URL+"/interface/aCollection/saveCollectAV2.do";
  //班級作業
  public static final String HOMEWORW = BASE_URL + "/interface/astudent/loadHomeworkData.do";
  //成绩列表
  public static final String SCORELIST = BASE_URL + "/interface/astudent/queryScoreList.do";
  //成绩趋势
  public static final String SCORECHANGE = BASE_URL + "/interface/astudent/queryResultsChange.do";
  //查看成绩详情
  public static final String SCORE_DES = BASE_URL+"/interface/astudent/queryScoreInfo.do";
  //跳转课表
  public static final String SCHEDULE = BASE_URL + "/interface/astudent/loadCourseData.do";
  /**
   * Points to queryCourseData.do, while SCHEDULE points to loadCourseData.do; they are separate
   * paths under the astudent prefix.
   */
  public static final String CLASS_LIST = BASE_URL + "/interface/astudent/queryCourseData.do";
  //注册时候验证账号和手机号码是否存在
  public static final String CHECK_IS_PHONE_NUM_REGISTERED = BASE_URL + "/interface/auser/checkTel.do";
  //联系学校
  public static final String CONTACT_SCHOOLL =BASE_URL+"/interface/acontact/loadData.do?";
  //下载网页
  public static final String DOWNLOAD = BASE_URL +"/download/downloadPage.do?schoolId=";
  //我的预约
  public static final String MY_APT = BASE_URL + "/interface/aAudition/queryMyAudition.do";
  //回访好评列表
  public static final String VISIT_LIST = BASE_URL + "/interface/acallback/callBackListV2.do";
  //回访好评详情
  public static final String VISIT_DES = BASE_URL + "/interface/acallback/callBackDetailV2.do";
  //回访好评提交回复
  public static final String VISIT_REPLY = BASE_URL + "/interface/acallback/replyV2.do";
  //提交评价
  public static final String RATE = BASE_URL + "/interface/acallback/callBackRateV2.do";
  //学圈(原微组织)
  public static final String COMM_QUE = BASE_URL + "/interface/aCommunity/jumpIcomm.do";
  // 获取在线交流列表接口
  public static final String ONLINE_COLLECTION = BASE_URL + "/interface/acoupons/myCollOnline.do";
  // 获取优惠列：获取优惠券列表信息
  public static final String COMM_COUPONING = BASE_URL + "/interface/acoupons/queryCouponsList.do";
  // 优惠券分享页面
  public static final String COUPONS_SHARE = BASE_URL + "/interface/acoupons/jumpAppCoupons.do";
  // 查看优惠券详情
  public static final String COUPONS_DE = BASE_URL + "/interface/acoupons/queryCouponsInfo.do";
  // 领取优惠券
  public static final String COUPONS_ADD = BASE_URL + "/interface/acoupons/addCouponsUser.do";
  // 获取优惠券列表接口
  public static final String COUPONS_LIST_ITEM = BASE_URL + "/interface/acoupons/queryCouponsById.do";
  // 获取已失效优惠券列表信息
  public static final String COMM_COUPON_END = BASE_URL + "/interface/acoupons/queryCouponsEndList.do";

  //身份绑定(绑定完后自定把当前展示账号切换到所绑定的账号上)
  public static final String ADD_BIND_SCHOOL = BASE_URL + "/interface/iuser/bindingAccount_2.do";
  //所有绑定的账号(返回主账号(当前所在的账号),以及主账号的所有附属账号(当前附属账号除外))
  public static final String BIND_SCHOOL_LIST = BASE_URL + "/interface/auser/queryBindingAccount.do";
  //绑定账号切换(把某个绑定账号切换到显示主账号上)
  public static final String CG_BIND_SCHOOL = BASE_URL + "/interface/iuser/changeMainAccount_2.do";
  //账号解绑(把某个绑定账号从主账号上解绑开来)
  public static final String UNBIND_SCHOOL = BASE_URL + "/interface/iuser/removeBinding_2.do";

  /**
   * The nickname, registration check and password constants here all use the auser prefix.
   */
  public static final String CG_NICK_NAME = BASE_URL + "/interface/auser/updateAppName.do";

  public static final String CHECK_USER_REGISTER = BASE_URL + "/interface/auser/checkUserRegister.do";

  /**
   * CG_PASS and CHECK_PASS reach setNewPwd.do and validationOldPwd.do, both apart from UPDATE_PASS
   * at updatePass.do.
   */
  public static final String CG_PASS = BASE_URL + "/interface/auser/setNewPwd.do";

  public static final String CHECK_PASS = BASE_URL + "/interface/auser/validationOldPwd.do";

  /**
   * Sits under the iuser prefix, like LOGOUT and the account-binding constants.
   */
  public static final String INVITE_RRECORD = BASE_URL + "/interface/iuser/inviteRecord.do";

  //商品余量查询接口
  public static final String CHECK_IFOPEN = BASE_URL + "/interface/aOnline/checkIsOpen.do";

  //专属客服接口
  public static final String QUERY_NEW_COUNT = BASE_URL + "/interface/istudent/queryNewCount.do";

  //在线课程列表
  public static final String COURSE_LIST = BASE_URL + "/interface/aOnline/queryOnlineList.do";
  //在线课程详情
  public static final String COURSE_DETAIL = BASE_URL + "/interface/aOnline/queryOnlineInfo.do";

  /**
   * The constants from here to QUERY_SUBJECT are grouped by prefix: aOnline for the shopping and
   * order paths, acoupons for the coupon paths and useraddr for the address paths. Moving a server
   * module means editing every constant in its group.
   */
  public static final String ADD_SHOPPING = BASE_URL + "/interface/aOnline/addShopping.do";
  public static final String ADD_ORDER = BASE_URL + "/interface/aOnline/addOrder.do";
  /**
   * COUPONS_LIST reaches queryCouponsUsers.do, which differs from COUPONS_LIST_ITEM
   * (queryCouponsById.do) and COMM_COUPONING (queryCouponsList.do).
   */
  public static final String COUPONS_LIST = BASE_URL + "/interface/acoupons/queryCouponsUsers.do";
  public static final String COUPONS_NO_USE = BASE_URL + "/interface/acoupons/queryCouponsUserList.do";
  public static final String COUPONS_USE = BASE_URL + "/interface/acoupons/updateCouponsUserStatus.do";
  /**
   * ADDRESS_LIST, ALERT_ADDRESS, DELETE_ADDRESS and ADD_ADDRESS all sit under the useraddr prefix.
   */
  public static final String ADDRESS_LIST = BASE_URL + "/interface/useraddr/allList.do";
  public static  final String SHOPPING_CAR_LIST =BASE_URL + "/interface/aOnline/queryShoppingList.do";
  public static final String DELETE_SHOPPING_CAR = BASE_URL + "/interface/aOnline/delShopping.do";
  /**
   * ADD_ORDER_SHOPPING and SURE_ORDER_SHOPPING are paths separate from ADD_ORDER and SURE_ORDER,
   * although all four sit under aOnline.
   */
  public static final String ADD_ORDER_SHOPPING = BASE_URL + "/interface/aOnline/addOrderShopping.do";
  public static final String SURE_ORDER_SHOPPING = BASE_URL + "/interface/aOnline/sureOrderShopping.do";
  public static final String SURE_ORDER = BASE_URL +"/interface/aOnline/sureOrder.do";
  public static final String DEL_ORDER = BASE_URL + "/interface/aOnline/delOrder.do";
  /**
   * Sits under auser with a V2 path, unlike the aOnline entries next to it.
   */
  public static final String CHECK_BLACK_LIST = BASE_URL + "/interface/auser/isBlacklistV2.do";
  public static final String ALERT_ADDRESS = BASE_URL +"/interface/useraddr/update.do";
  public static final String DELETE_ADDRESS = BASE_URL + "/interface/useraddr/delete.do";
  public static final String MY_ORDER = BASE_URL + "/interface/aOnline/queryOrderList.do";
  public static final String MY_ORDER_DETAIL = BASE_URL + "/interface/aOnline/queryOrderById.do";
  public static final String QUERY_SUBJECT = BASE_URL +"/interface/aOnline/querySubject.do";
  /**
   * Both coupon paths sit under acoupons, like the other coupon constants.
   */
  public static final String COUPOS_HISTORY = BASE_URL + "/interface/acoupons/queryCouponsUserHistoryList.do";
  public static final String COUPONS_DESTALS = BASE_URL + "/interface/acoupons/queryCouponsUserInfo.do";

  /**
   * Declared apart from the other address constants, but it shares their useraddr prefix.
   */
  public static final String ADD_ADDRESS = BASE_URL +"/interface/useraddr/save.do";

   /**
    * The same path as DOWNLOAD, but without its "?schoolId=" ending, so a caller using this one
    * writes the whole query string itself.
    */
   public static final String SHARE_URL = BASE_URL + "/download/downloadPage.do";

   public static final String SERVICES_AGREEMENT = BASE_URL +"/interface/iuser/servicesAgreement.do";

   /**
    * The vote list, vote detail, vote action and vote comment constants use the avote prefix;
    * VOTE_SHARE alone sits under iuser.
    */
   public static final String VOTE_LIST = BASE_URL + "/interface/avote/voteList.do";

   public static final String VOTE_ITEM_DETAIL = BASE_URL + "/interface/avote/voteInfo.do";

    /**
     * Ends in "voteId=", so the caller joins the id directly: with an id of 12, VOTE_SHARE + 12
     * ends in "shareVotePage.do?voteId=12". Any further parameter needs a leading "&".
     */
    public static final String VOTE_SHARE = BASE_URL + "/interface/iuser/shareVotePage.do?voteId=";

    public static final String VOTE = BASE_URL + "/interface/avote/vote.do";

    public static final String VOTE_COMMENT = BASE_URL + "/interface/avote/comment.do";

    public static final String VOTE_COMMENT_LIST = BASE_URL + "/interface/avote/loadCommentData.do";

    /**
     * This and the constants below use the "community" prefix, not the "aCommunity" prefix of
     * EDU_ZAM, EDU_PL and REQUES, so the two sets reach different server paths.
     */
    public static final String SUPPORT_COMMENT = BASE_URL + "/interface/community/checkComment.do";
    //发布社区
    public static final String COMMUNITY_PUBLISH = BASE_URL + "/interface/community/release.do";
    //回复评论
    public static final String COMMUNITY_REPLY = BASE_URL + "/interface/community/reply.do";
    //社区评论列表
    public static final String COMMUNITY_COMMENT_LIST = BASE_URL + "/interface/community/queryCommunityInfo.do";
    //社区列表
    public static final String COMMUNITY_LIST = BASE_URL + "/interface/community/queryCommunityList.do";
}
