/*
 * Holds the app's fixed HTTP settings, business tag strings, stored-value keys, request addresses
 * and local file names as static constants, some grouped in nested holder classes and the rest as
 * top-level fields. The literal constants are compile-time constants, which Java copies into every
 * class that reads them, so a changed value only reaches callers once those callers are
 * recompiled. The address fields work differently: each joins a path onto one of three base
 * strings that HostConfig returns when ApiConfig is first initialized. Those addresses are
 * therefore computed once per process and do not follow a later host change. A few addresses carry
 * a %1$s slot and must go through String.format before use.
 */
package com.obsarex.util;

/**
 * 该类定义了在app中使用到的所有的Url地址以及Http请求时候需要的一些信息
 */
public class ApiConfig {
    //region HttpConstants

    public static class ModeCode {
        /**
         * Four plain integer codes, 1 to 4; nothing in this class ties them to a meaning, and the
         * same numbers reappear as the personType constants at the end, so an int alone cannot
         * tell which group it came from.
         */
        public static final int valueOne = 1;
        public static final int valueTwo = 2;
        public static final int valueThree = 3;
        public static final int valueFour = 4;
    }

    /**
     * Header names, media-type strings and one parameter name, gathered so request code reads them
     * from one place instead of repeating literals.
     */
    public static class HttpConstants {
        /**
         * Both timeouts are 20 * 1000 = 20000, in whatever unit the HTTP client that reads them
         * expects; keep that unit in mind if the client changes.
         */
        public static final int connectTimeout = 20 * 1000;
        public static final int readTimeout = 20 * 1000;

        public static final String authorizationHeader = "Authorization";
        /**
         * The trailing space lets a caller build the header value by plain concatenation, so
         * bearerPrefix + token gives the scheme, one space and the token; without it the scheme
         * and token would run together.
         */
        public static final String bearerPrefix = "Bearer ";
        public static final String contentTypeHeader = "Content-Type";
        /**
         * Carries its own charset parameter, so it is a complete Content-Type value, unlike
         * multipartFormType and jsonMediaType, which name the bare type only.
         */
        public static final String formUrlEncodedType = "application/x-www-form-urlencoded;charset=utf-8";
        public static final String multipartFormType = "multipart/form-data";
        public static final String contentTransferEncodingHeader = "Content-Transfer-Encoding";
        public static final String binaryEncoding = "binary";
        public static final String octetStreamType = "application/octet-stream";
        /**
         * A header name outside standard HTTP; this class only supplies the name, and any meaning
         * comes from the code that sets or reads it.
         */
        public static final String needSpecialErrorHeader = "Need_Special_Error_Message";
        public static final String jsonMediaType = "application/json";
        /**
         * A parameter name, not a header name, even though it sits among the header constants.
         */
        public static final String columnsParam = "columns";
    }

    //endregion

    //region BusinessTag

    public static class BusinessTag {
        /**
         * The BusinessTag groups hold case-sensitive English tokens, and the trailing notes give
         * their meaning in the app's own language. Compare them with equals rather than ==,
         * because a String built at run time with the same text is generally a different object
         * from these literals.
         */
        public static class SourceType {
            public static final String invitationSource = "Invitation"; // 邀请
            public static final String companySource = "Company"; // 招聘
        }

        public static class LearningType {
            public static final String trainType = "Train"; // 培训
            public static final String onlineType = "Online";  // 在线报名
            public static final String examType = "Exam"; // 笔试
        }

        public static class AccountAction {
            public static final String registerAction = "Register";  //注册
            public static final String idcardCertificationAction = "IdcardCertification"; // 验证身份证
            public static final String emailCertificationAction = "EmailCertification"; // 验证邮箱
            public static final String creditCertificationAction = "CreditCertification"; // 信用认证
            public static final String improveAction = "Improve"; // 完善个人资料
            public static final String signContractAction = "SignContract"; // 签订劳动合同
            public static final String signInAction = "SignIn"; // 每日签到
        }

        public static class BuyAction {
            public static final String buyAction = "Buy"; // 购买商品
        }

        /**
         * Unlike its sibling groups, TaskStage has no meaning notes, so its three tokens are told
         * apart only by their text.
         */
        public static class TaskStage {
            public static final String taskStage = "Task";
            public static final String progressStage = "Progress";
            public static final String planStage = "Plan";
        }

        /**
         * The four recruit stages are listed in the order the notes describe: resume sent,
         * position applied for, interview notified and joined; nothing here enforces that order.
         */
        public static class RecruitStage {
            public static final String resumesStage = "Resumes"; // 投递简历
            public static final String deliveryStage = "Delivery"; // 应聘职位
            public static final String interviewStage = "Interview"; // 通知面试
            public static final String inductionStage = "Induction"; // 已入职
        }
    }

    //endregion

    //region EnterpriseKeys

    public static class EnterpriseKeys {
        /**
         * Keys for enterprise-side values; neither overlaps any PrefKeys entry, so both groups can
         * share one key space without collisions.
         */
        public static final String enterprisePhoneKey = "enterprise_phone";
        public static final String enterpriseUserIdKey = "enterprise_user_id";
    }

    //endregion

    //region PrefKeys

    public static class PrefKeys {
        /**
         * Key names for stored user values. Each must stay unique within the store that uses them,
         * or two values would overwrite each other. The spellings mix snake_case and camelCase and
         * must be kept exactly, because lookups are exact and a renamed key would no longer find
         * values saved under the old one.
         */
        public static final String userAccountKey = "user_account";
        public static final String userPasswordKey = "user_passWord";
        public static final String rememberPasswordKey = "user_rememberPwd";
        public static final String userTokenKey = "user_token";
        public static final String faviconImageKey = "favicon_img";
        public static final String levelNameKey = "level_name";
        public static final String levelImageKey = "level_img";
        public static final String userIntegerKey = "user_integer";
        public static final String payAccountKey = "pay_account";
        public static final String nameKey = "name";
        public static final String moneyKey = "money";
        public static final String platformMoneyKey = "platform_money";
        public static final String idKey = "id";
        public static final String openIdKey = "openId";
        public static final String deviceTokenKey = "device_token";
        public static final String qrCodeUrlKey = "qrCodeUrl";
        public static final String ticketUrlKey = "ticketUrl";
        public static final String unionIdKey = "unionId";
        public static final String tokenTimeKey = "tokenTime";
        /**
         * Unlike the other keys, this one ends in an equals sign, so it is a name plus its
         * separator, ready to have a value appended as name=value text.
         */
        public static final String tokenCookieKey = "zhiduoxin_token=";
    }

    //endregion

    public static final String baseUrl = HostConfig.getHostV1Url();
    /**
     * All three bases come from HostConfig and are read exactly once, during ApiConfig's static
     * initialization. They must stay declared above every field that concatenates them, because
     * Java rejects a simple-name forward reference in a static initializer.
     */
    public static final String businessBaseUrl = HostConfig.getHostV2Url();
    /**
     * Paths joined onto learningBaseUrl begin with a slash, while paths joined onto the other two
     * bases do not. The seam holds exactly one slash only if learningBaseUrl ends without one and
     * the other two bases end with one.
     */
    public static final String learningBaseUrl = HostConfig.getHostSimpleUrl();
    /**
     * personSelfUrl and personSelfUpdateUrl further down hold the same text, so a change to one
     * path does not carry over to the other.
     */
    public static final String personSelfUrl = baseUrl + "person/self";
    /**
     * The login and register addresses sit on baseUrl, while wxRegisterUrl, phoneCodeUrl and
     * personTypeUrl right after them switch to businessBaseUrl, so signing up touches two hosts.
     */
    public static final String loginUrl = baseUrl + "login";  //登陆地址
    public static final String wxLoginUrl = baseUrl + "wxlogin";  //微信第三方登陆
    public static final String qqLoginUrl = baseUrl + "qqlogin";  //QQ第三方登陆
    public static final String registerUrl = baseUrl + "register";    //注册地址
    public static final String forgetPasswordUrl = baseUrl + "person/password/forget";  //忘记密码
    /**
     * phoneCodeUrl just below, phoneVerifyCodeUrl and phoneBindingCodeUrl further down are three
     * different verification-code addresses spread over two bases.
     */
    public static final String wxRegisterUrl = businessBaseUrl + "wx/register";  //微信公众号注册
    // 获取验证码接口
    public static final String phoneCodeUrl = businessBaseUrl + "persons/phone/code";
    // 身份认证
    public static final String personTypeUrl = businessBaseUrl + "persons/type";

    public static final String nineSquaresUrl = baseUrl + "ninesquares";

    //获取职位列表
    public static final String positionsUrl = baseUrl + "positions";
    //获取职位详情
    public static final String positionUrl = baseUrl + "position";
    //获取未处理的简历
    public static final String untreatedResumeUrl = baseUrl + "resume/untreated";
    //获取简历标题
    public static final String resumeTitleUrl = baseUrl + "resume/title";
    //查看职位详情
    public static final String positionViewUrl = baseUrl + "position/view";
    //获取简历生命周期
    public static final String resumeLifecyclesUrl = baseUrl + "resume/lifecycles";
    //获取简历生命周期
    public static final String resumeLifecycleUrl = baseUrl + "resume/lifecycle";
    //获取简历列表
    public static final String resumesUrl = baseUrl + "resumes";
    //获取简历
    public static final String resumeUrl = baseUrl + "resume";
    // 保存简历标题
    public static final String resumeTitleSaveUrl = baseUrl + "resume/title";
    // 保存模板简历
    public static final String resumeSaveUrl = baseUrl + "resume";
    // 更新模板简历
    public static final String resumeUpdateUrl = baseUrl + "resume";
    // 复制简历
    public static final String resumeCopyUrl = baseUrl + "resume/copy";
    /**
     * resumeUrl, resumeSaveUrl, resumeUpdateUrl and resumeDetailUrl all equal baseUrl + "resume".
     * Choosing one name over another changes nothing in the address, and editing one leaves the
     * others on the old path.
     */
    public static final String resumeDetailUrl = baseUrl + "resume";

    /**
     * Shares its path with personResumeEditUrl below; both differ from resumeUrl only by the
     * person/ prefix.
     */
    public static final String personResumeUrl = baseUrl + "person/resume";

    public static final String personResumeEditUrl = baseUrl + "person/resume";
    // 保存个人头像
    public static final String resumeAvatarUrl = baseUrl + "resume/avatar";
    // 工作经验列表
    public static final String workUndergoesUrl = baseUrl + "workundergos";
    // 保存工作经验
    public static final String workUndergoAddUrl = baseUrl + "workundergo";
    // 编辑工作经验
    public static final String workUndergoUpdateUrl = baseUrl + "workundergo";
    // 删除工作经验
    public static final String workUndergoDeleteUrl = baseUrl + "workundergo";
    // 工作经验详情
    public static final String workUndergoDetailUrl = baseUrl + "workundergo";
    // 开始能力方面的接口
    // 能力标签列表
    public static final String individualAbilitiesUrl = baseUrl + "individualabilitys";
    // 添加能力标签
    public static final String individualAbilityAddUrl = baseUrl + "individualability";
    // 更新能力标签
    public static final String individualAbilityUpdateUrl = baseUrl + "individualability";
    // 删除能力标签
    public static final String individualAbilityDeleteUrl = baseUrl + "individualability";
    // 能力标签详情
    public static final String individualAbilityDetailUrl = baseUrl + "individualability";
    // 语言能力列表
    public static final String individualLanguageAbilitiesUrl = baseUrl + "individuallanguageabilitys";
    // 添加语言能力
    public static final String individualLanguageAbilityAddUrl = baseUrl + "individuallanguageability";
    // 更新语言能力
    public static final String individualLanguageAbilityUpdateUrl = baseUrl + "individuallanguageability";
    // 删除语言能力
    public static final String individualLanguageAbilityDeleteUrl = baseUrl + "individuallanguageability";
    // 语言能力详情
    public static final String individualLanguageAbilityDetailUrl = baseUrl + "individuallanguageability";

    // 培训经历列表
    public static final String trainingExperiencesUrl = baseUrl + "trainingexperiences";
    // 添加培训经历
    public static final String trainingExperienceAddUrl = baseUrl + "trainingexperience";
    // 更新培训经历
    public static final String trainingExperienceUpdateUrl = baseUrl + "trainingexperience";
    // 删除培训经历
    public static final String trainingExperienceDeleteUrl = baseUrl + "trainingexperience";
    // 培训经历详情
    public static final String trainingExperienceDetailUrl = baseUrl + "trainingexperience";

    // 添加教育经历
    public static final String educationExperienceAddUrl = baseUrl + "educationexperience";
    // 编辑教育经历
    public static final String educationExperienceUpdateUrl = baseUrl + "educationexperience";
    // 删除教育经历
    public static final String educationExperienceDeleteUrl = baseUrl + "educationexperience";
    // 教育经历详情
    public static final String educationExperienceDetailUrl = baseUrl + "educationexperience";
    // 教育经历列表
    public static final String educationExperienceListUrl = baseUrl + "educationexperience";
    // 项目经历列表
    public static final String projectExperienceListUrl = baseUrl + "projectexperiencess";
    // 添加项目经历
    public static final String projectExperienceAddUrl = baseUrl + "projectexperiences";
    // 更新项目经历
    public static final String projectExperienceUpdateUrl = baseUrl + "projectexperiences";
    // 删除项目经历
    public static final String projectExperienceDeleteUrl = baseUrl + "projectexperiences";
    // 项目经历详情
    public static final String projectExperienceDetailUrl = baseUrl + "projectexperiences";
    // 修改简历基本信息
    public static final String resumeInfoUrl = baseUrl + "resume/info";
    // 查询在校经历
    public static final String schoolExperiencesUrl = baseUrl + "schoolExperiences";
    // 添加在校经历
    public static final String schoolExperienceUrl = baseUrl + "schoolExperiences";
    // 实习经验
    public static final String practicalExperienceUrl = baseUrl + "practical-experience";
    // 推荐职位
    public static final String recommendedPositionsUrl = baseUrl + "positions/recommend";
    //获取任务详情数据
    public static final String taskUrl = baseUrl + "task";
    // 新的获取任务数据
    public static final String tasksUrl = baseUrl + "tasks";
    //获取任务列表
    public static final String taskListUrl = baseUrl + "tasks";
    /**
     * myTasksUrl, myTasksPageUrl, myTasksDetailUrl, myTasksSubmitUrl and myTasksUpdateUrl are five
     * names for one address; only myTasksScheduleUrl adds a further segment. userTasksUrl below
     * sits on businessBaseUrl and ends in a slash, so anything appended to it must not start with
     * one.
     */
    public static final String myTasksUrl = baseUrl + "mytasks";  //订单列表数据
    //任务列表
    public static final String myTasksPageUrl = baseUrl + "mytasks";

    //订单详情
    public static final String myTasksDetailUrl = baseUrl + "mytasks";
    //提交
    public static final String myTasksSubmitUrl = baseUrl + "mytasks";
    //修改
    public static final String myTasksUpdateUrl = baseUrl + "mytasks";
    //获取最新消息
    public static final String userMessagesUrl = businessBaseUrl + "users/me/messages";
    //任务进度
    public static final String myTasksScheduleUrl = baseUrl + "mytasks/schedule";
    //挑选需要查询条件的任务
    public static final String userTasksUrl = businessBaseUrl + "users/me/tasks/";

    // 上传附件
    public static final String attachmentUploadUrl = baseUrl + "upload/attachments";
    // 提交作品
    public static final String taskWorksUrl = baseUrl + "task-works";
    // 提交磋商
    public static final String bidsUrl = baseUrl + "bids";
    // 保存进度表
    public static final String taskScheduleSavePatchUrl = baseUrl + "tasks/schedule/patch/save";
    // 获取进度表列表
    public static final String taskScheduleListUrl = baseUrl + "tasks/schedule/list";
    // 删除进度表
    public static final String taskScheduleUrl = baseUrl + "tasks/schedule";
    // 获取进度表详情
    public static final String taskScheduleDetailUrl = baseUrl + "tasks/schedule";
    // 保存进度表
    public static final String taskScheduleSaveUrl = baseUrl + "tasks/schedule/save";
    // 更新进度表
    public static final String taskScheduleReasonUrl = baseUrl + "tasks/schedule/reason";
    /**
     * This path is hyphenated, while the entry-talent paths after it run the words together, so
     * the two forms are distinct addresses.
     */
    public static final String toEntryPositionTalentUrl = baseUrl + "to-entry-position-talent";
    // 入职人才列表
    public static final String entryPositionTalentsUrl = baseUrl + "entrypositiontalents";
    // 上传入职信息
    public static final String entryPositionTalentAddUrl = baseUrl + "entrypositiontalent";
    // 获取入职信息
    public static final String entryPositionTalentDetailUrl = baseUrl + "entrypositiontalent";
    // 收藏列表
    public static final String favoritesUrl = baseUrl + "person/favorites";
    // 添加收藏
    public static final String favoritesAddUrl = baseUrl + "person/favorites";
    /**
     * Same value as favoritesUrl and favoritesAddUrl. Nearby, interviewRecordsUrl ends in ss while
     * the add and detail paths end in a single s, so those are distinct addresses.
     */
    public static final String favoritesDeleteUrl = baseUrl + "person/favorites";
    // 获取消息和通知
    public static final String userMessagesListUrl = businessBaseUrl + "users/me/messages";
    // 将消息列表设置为已读
    public static final String userMessagesReadUrl = businessBaseUrl + "users/me/messages/read";
    // 面试记录列表
    public static final String interviewRecordsUrl = baseUrl + "interviewrecordss";
    // 添加面试记录
    public static final String interviewRecordAddUrl = baseUrl + "interviewrecords";
    // 面试记录详情
    public static final String interviewRecordDetailUrl = baseUrl + "interviewrecords";
    // 查看简历
    public static final String viewResumeUrl = baseUrl + "view-resume";
    // 查询培养方式
    public static final String cultivateUrl = baseUrl + "cultivate";
    // 企业关注
    public static final String enterpriseAttentionUrl = baseUrl + "enterprise-attention";
    //获取个人信息
    public static final String personSelfUpdateUrl = baseUrl + "person/self";

    // 获取个人信息
    public static final String personInfoUrl = baseUrl + "person/info";

    // 用户签到
    public static final String checkinsUrl = baseUrl + "checkins";
    // 积分消费/账单流水列表/积分明细 ↓
    public static final String personJournalAccountUrl = baseUrl + "person-journal-account";
    // 积分消费/账单流水列表/积分明细
    public static final String personJournalAccountListUrl = baseUrl + "person-journal-account";
    // 积分消费/账单流水列表/积分明细 ↑

    // 积分账单流水
    public static final String integralJournalAccountUrl = baseUrl + "integral/journal/account";

    // 支付宝交易订单金额
    public static final String alipayOrderUrl = businessBaseUrl + "alipay/app/order";

    // 云钱包充值微信
    public static final String rechargeWxPayUrl = businessBaseUrl + "recharge/wxpay";

    // 轮询支付结果，支付宝
    public static final String alipayPayResultUrl = businessBaseUrl + "alipay/app/pay/result";

    // 意见反馈
    public static final String userFeedbacksUrl = businessBaseUrl + "users/me/feedbacks";
    // 获取手机验证码
    public static final String phoneVerifyCodeUrl = baseUrl + "phone/getvcode";

    // 获取邮箱验证码
    public static final String emailBindingCodeUrl = baseUrl + "email/binding/getvcode";
    // 绑定邮箱
    public static final String emailBindingUrl = baseUrl + "email/binding";

    /**
     * mobileVerifyUrl, isCheckinsUrl and personAvatarUrl sit on baseUrl, while the cash,
     * withdrawal and report entries right after them switch to businessBaseUrl.
     */
    public static final String mobileVerifyUrl = baseUrl + "mobile-verify";
    public static final String isCheckinsUrl = baseUrl + "ischeckins"; //查看是否已经签到
    /**
     * Differs from resumeAvatarUrl only in the person/ versus resume/ prefix.
     */
    public static final String personAvatarUrl = baseUrl + "person/avatar";
    // 获取可转让金额接口
    public static final String userCashUrl = businessBaseUrl + "users/me/cash";
    // 申请提现
    public static final String userMoneyApplyUrl = businessBaseUrl + "users/me/money/apply";
    // 举报页面
    public static final String reportPageUrl = businessBaseUrl + "report/page";
    // 举报内容
    public static final String reportDetailUrl = businessBaseUrl + "report/detail";

    // 获取版本号
    public static final String appVersionUrl = baseUrl + "appversion";
    // 密码重置
    public static final String personPasswordUrl = baseUrl + "person/password";
    // 更换手机号
    public static final String phoneBindingUrl = baseUrl + "phone/binding";
    // 获取手机验证码
    public static final String phoneBindingCodeUrl = baseUrl + "phone/binding/getvcode";
    // 微信绑定
    public static final String wxBindingUrl = baseUrl + "wxbinding";
    // QQ绑定
    public static final String qqBindingUrl = baseUrl + "qqbinding";
    // 更换手机号 - 验证手机号 - 下一步
    public static final String changePhoneUrl = businessBaseUrl + "change/phone";

    // 获取基础信息
    public static final String baseDataUrl = baseUrl + "basedata";
    // 获取企业列表
    public static final String companyUrl = baseUrl + "company";
    // 获取城市信息
    public static final String cityUrl = baseUrl + "city";

    /**
     * Deleting the device token has its own path segment instead of reusing deviceTokenUrl.
     */
    public static final String deviceTokenUrl = baseUrl + "person/deviceToken";
    public static final String deviceTokenDeleteUrl = baseUrl + "person/deviceToken/delete";

    // 法大大注册
    public static final String fadadaRegisterUrl = baseUrl + "contract/fadadaRegistered";
    // 显示合同页面
    public static final String contractInvokeSignUrl = baseUrl + "contract/invokeExtSign";
    // 获取合同结果
    public static final String contractResultUrl = baseUrl + "contract/result";

    // 申请认证公司
    public static final String companiesUrl = businessBaseUrl + "companies";

    // 验证公司是否审核
    public static final String companyBusinessVerifyUrl = businessBaseUrl + "companies/business/verify";

    // 获取支付列表
    public static final String workerPackagePageUrl = businessBaseUrl + "worker/package/page";

    // 购买服务 - 用户
    public static final String workerPackageOrderUrl = businessBaseUrl + "worker/package/order";

    // 查询支付宝支付结果
    public static final String alipayPayResultQueryUrl = businessBaseUrl + "alipay/app/pay/result";
    // 取消支付宝交易
    public static final String alipayPayCancelUrl = businessBaseUrl + "alipay/app/pay/cancel";

    // 获取任务在其他任务条件下的数量
    public static final String businessStatisticUrl = businessBaseUrl + "business/statistic";

    // 完成任务，转订单认证
    public static final String integralTaskCompleteUrl = businessBaseUrl + "integral/task/complete";

    // 积分明细
    public static final String integralDetailUrl = businessBaseUrl + "integral/detail";
    /**
     * integralLevelUrl is on businessBaseUrl, while integralLevelRulesUrl further down is on
     * learningBaseUrl. The mail update, delete and default entries below each hold a %1$s slot for
     * one argument, so they must be filled with String.format, for example
     * String.format(mailUpdateUrl, id); used raw, they would send the literal %1$s.
     */
    public static final String integralLevelUrl = businessBaseUrl + "integral/level";

    // 获取地址列表
    public static final String mailPageUrl = businessBaseUrl + "mail/page";
    // 新增地址
    public static final String mailSaveUrl = businessBaseUrl + "mail/save";
    // 编辑地址
    public static final String mailUpdateUrl = businessBaseUrl + "mail/%1$s/update";
    // 删除地址
    public static final String mailDeleteUrl = businessBaseUrl + "mail/%1$s/delete";
    // 设置默认地址
    public static final String mailDefaultUrl = businessBaseUrl + "mail/%1$s/default";

    // 积分支付
    public static final String goodsPayUrl = businessBaseUrl + "goods/pay";
    // 积分商品
    public static final String goodsManagePageUrl = businessBaseUrl + "goods/manage/page";
    // 积分商品详情
    public static final String goodsManageDetailUrl = businessBaseUrl + "goods/manage/detail";

    // 物流信息
    public static final String goodsExchangeMessageUrl = businessBaseUrl + "goods/exchange/message";
    // 物流兑换列表
    public static final String myChangeListUrl = businessBaseUrl + "my/change/list";

    //经验等级规则列表
    public static final String integralLevelRulesUrl = learningBaseUrl + "/integral/level/rules/list";
    public static final String trainsIndexUrl = learningBaseUrl + "/trains/index";
    //我的培训
    public static final String myTrainUrl = learningBaseUrl + "/trains/myTrain";
    //我的考试
    public static final String examMeListUrl = learningBaseUrl + "/exam/me/list";
    //我的任务订单
    public static final String taskOrderMeUrl = learningBaseUrl + "/taskOrder/me";
    //region image address
    // userHead image address
    public static final String userHeadImageName = "img_userhead.jpg";
    // phone scan code image address
    public static final String userQrCodeImageName = "img_user_qrcode.jpg";
    // business license image address
    public static final String businessLicenseImageName = "img_business_license.jpg";
    /**
     * Unlike the three image names above, this one has no file extension.
     */
    public static final String selectPictureImageName = "select_picture_img";
    //endregion

    //region some address of file
    public static final String idTypeFile = "id_type.json";
    /**
     * This name and the ones after it are bare file names with no directory part, so the code that
     * opens them supplies the location.
     */
    public static final String wageTypesFile = "wage_types.json";
    public static final String educationFile = "education.json";
    public static final String companyScaleFile = "company_scale.json";
    public static final String languageCategoryFile = "language_category.json";
    public static final String companyNatureFile = "company_nature.json";
    public static final String projectPeriodFile = "project_period.json";
    public static final String teamStatusFile = "team_status.json";
    public static final String projectCompanyScaleFile = "project_company_scale.json";
    public static final String projectRoleFile = "project_role.json";
    public static final String projectEfficeFile = "project_effice.json";
    public static final String workTypeFile = "work_type.json";
    public static final String salarySituationFile = "salary_situation.json";
    public static final String provinceFile = "province.json";
    public static final String cityFile = "city.json";
    public static final String areaFile = "area.json";
    public static final String preferencesName = "zhiduoxin_pre";
    /**
     * Starts with a slash, so it can be appended straight onto a root directory path without
     * adding a separator.
     */
    public static final String appDirectory = "/com.zhiduoxin.client";

    public static final String appConfigFile = "appConfig.json";
    /**
     * Also has no extension. wxPayQueryResultUrl and expressQueryUrl below are full literal
     * addresses rather than paths on a HostConfig base, so switching hosts leaves them unchanged;
     * expressQueryUrl carries a %1$s slot for String.format.
     */
    public static final String fileAttachmentName = "file_attachment";
    //endregion

    //微信支付结果查询
    public static final String wxPayQueryResultUrl = "http://api.recruit-app.example/wxpay/query/result";
    //快递查询结果
    public static final String expressQueryUrl = "http://www.kuaidi100.com/chaxun?nu=%1$s";

    //region personType
    public static final int personTypeOne = 1;
    /**
     * personTypeOne to personTypeFour repeat the values 1 to 4 used by ModeCode, so an int holding
     * 2 matches both personTypeTwo and ModeCode.valueTwo, and the group has to be known from
     * context.
     */
    public static final int personTypeTwo = 2;
    public static final int personTypeThree = 3;
    public static final int personTypeFour = 4;
    /**
     * Sits in the personType region but is a String key, not a type code.
     */
    public static final String pidKey = "pid";
    //endregion
}
