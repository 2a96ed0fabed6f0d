/*
 * Resolves the SDK's resource IDs by name at runtime, using the Resources and package name that
 * init() stored, instead of compile-time R constants. Each nested class fills all of its public
 * int fields in its static initializer by calling getResources().getIdentifier(name, type,
 * getPackageName()). That runs the first time the nested class is referenced, so init() must come
 * first. A nested class keeps the IDs it found at that moment. A name the package lacks yields 0,
 * not an error.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 说明：Resources管理类
 */
public final class DcnResources {

	/**
	 * Set only by init() and null until then. A nested class touched earlier dereferences null
	 * inside its static initializer. The JVM reports that as ExceptionInInitializerError, and
	 * reports every later use of that class as NoClassDefFoundError.
	 */
	private static Resources resources; // Resources类
	/**
	 * Taken from the same Context as resources, so every lookup searches the calling app's own
	 * package rather than a fixed one.
	 */
	private static String packageName; // 包名

	/**
	 * Type names passed as the second argument of getIdentifier. A name is found only under the
	 * exact type given, so each string must spell the resource type as Android defines it.
	 */
	private static final String stringType = "string";
	private static final String dimenType = "dimen";
	private static final String colorType = "color";
	private static final String drawableType = "drawable";
	private static final String rawType = "raw";
	private static final String layoutType = "layout";
	private static final String idType = "id";
	private static final String styleType = "style";
	private static final String animType = "anim";
	private static final String integerType = "integer";
	private static final String attrType = "attr";
	private static final String styleableType = "styleable";

	/**
	 * 静态内部类，管理attr资源
	 */
	public static final class AttrRes {

	}

	/**
	 * 静态内部类，管理color资源
	 */
	public static final class ColorRes {

		/**
		 * Yields a color resource ID, not an ARGB value. The value still has to be read through
		 * Resources, e.g. getResources().getColor(ColorRes.orange). All four fields here are
		 * resolved together the first time ColorRes is referenced.
		 */
		public static int orange = DcnResources.getResources().getIdentifier(
				"dcn_orange", colorType, DcnResources.getPackageName());
		/**
		 * A separate resource from orange with its own lookup; it resolves to its own ID, or to 0
		 * if only one of the two names exists.
		 */
		public static int orangePress = DcnResources.getResources()
				.getIdentifier("dcn_orange_press", colorType,
						DcnResources.getPackageName());
		public static int white = DcnResources.getResources().getIdentifier(
				"dcn_white", colorType, DcnResources.getPackageName());
		public static int whitePress = DcnResources.getResources()
				.getIdentifier("dcn_white_press", colorType,
						DcnResources.getPackageName());
	}

	/**
	 * 静态内部类，管理dimen资源
	 */
	public static final class DimenRes {

		/**
		 * These are dimen IDs, not sizes. A caller converts one with getDimensionPixelSize or
		 * getDimension, which apply the device density to the declared value. The five interval
		 * names differ only by their digit, so a mistyped digit picks another existing dimen
		 * instead of failing.
		 */
		public static int interval1 = DcnResources.getResources().getIdentifier(
				"dcn_interval1", dimenType, DcnResources.getPackageName());
		public static int interval2 = DcnResources.getResources().getIdentifier(
				"dcn_interval2", dimenType, DcnResources.getPackageName());
		public static int interval3 = DcnResources.getResources().getIdentifier(
				"dcn_interval3", dimenType, DcnResources.getPackageName());
		public static int interval4 = DcnResources.getResources().getIdentifier(
				"dcn_interval4", dimenType, DcnResources.getPackageName());
		public static int interval5 = DcnResources.getResources().getIdentifier(
				"dcn_interval5", dimenType, DcnResources.getPackageName());
		/**
		 * Only the literal string enters the lookup, not the Java field name. Renaming the field
		 * changes nothing, but renaming the XML resource without updating this string leaves the
		 * field at 0.
		 */
		public static int sdkLvHeight = DcnResources.getResources().getIdentifier(
				"dcn_sdk_lv_height", dimenType, DcnResources.getPackageName());
		public static int sdkWidth = DcnResources.getResources().getIdentifier(
				"dcn_sdk_width", dimenType, DcnResources.getPackageName());
		public static int sdkWidthLittle = DcnResources.getResources()
				.getIdentifier("dcn_sdk_width_little", dimenType,
						DcnResources.getPackageName());
		/**
		 * textSize0, textSize00 and textSize000 are three distinct names. getIdentifier matches
		 * the whole string, so "dcn_text_size00" never resolves to "dcn_text_size0" or the
		 * reverse.
		 */
		public static int textSize0 = DcnResources.getResources().getIdentifier(
				"dcn_text_size0", dimenType, DcnResources.getPackageName());
		public static int textSize00 = DcnResources.getResources().getIdentifier(
				"dcn_text_size00", dimenType, DcnResources.getPackageName());
		public static int textSize000 = DcnResources.getResources().getIdentifier(
				"dcn_text_size000", dimenType, DcnResources.getPackageName());
		public static int textSize1 = DcnResources.getResources().getIdentifier(
				"dcn_text_size1", dimenType, DcnResources.getPackageName());
		public static int textSize2 = DcnResources.getResources().getIdentifier(
				"dcn_text_size2", dimenType, DcnResources.getPackageName());
		public static int textSize3 = DcnResources.getResources().getIdentifier(
				"dcn_text_size3", dimenType, DcnResources.getPackageName());
		public static int textSize4 = DcnResources.getResources().getIdentifier(
				"dcn_text_size4", dimenType, DcnResources.getPackageName());
		/**
		 * Passing a 0 ID from any of these fields to a Resources getter throws
		 * Resources.NotFoundException. A missing name therefore shows up where the ID is used, not
		 * here.
		 */
		public static int textSize5 = DcnResources.getResources().getIdentifier(
				"dcn_text_size5", dimenType, DcnResources.getPackageName());
	}

	/**
	 * 静态内部类，管理drawable资源
	 */
	public static final class DrawableRes {

		/**
		 * Like the other nested classes, DrawableRes reports no lookup failure when it
		 * initializes. A field left at 0 is only noticed once it is passed to code that loads the
		 * drawable.
		 */
		public static int btnDisabled = DcnResources.getResources().getIdentifier(
				"dcn_btn_disabled", drawableType, DcnResources.getPackageName());
		public static int check = DcnResources.getResources().getIdentifier(
				"dcn_check", drawableType, DcnResources.getPackageName());
		public static int checkNo = DcnResources.getResources().getIdentifier(
				"dcn_check_no", drawableType, DcnResources.getPackageName());
		public static int checkYes = DcnResources.getResources().getIdentifier(
				"dcn_check_yes", drawableType, DcnResources.getPackageName());
		public static int close = DcnResources.getResources().getIdentifier(
				"dcn_close", drawableType, DcnResources.getPackageName());
		public static int editVerifyBtnBgN = DcnResources.getResources()
				.getIdentifier("dcn_edit_verify_btn_bg_n", drawableType,
						DcnResources.getPackageName());
		public static int editVerifyBtnBgP = DcnResources.getResources()
				.getIdentifier("dcn_edit_verify_btn_bg_p", drawableType,
						DcnResources.getPackageName());
		/**
		 * The _n, _p and _selector names are three separate drawables. This class holds each ID
		 * independently, and nothing here ties the selector to the other two.
		 */
		public static int editVerifyBtnSelector = DcnResources.getResources()
				.getIdentifier("dcn_edit_verify_btn_selector", drawableType,
						DcnResources.getPackageName());
		public static int floatBgRound = DcnResources.getResources().getIdentifier(
				"dcn_float_bg_round", drawableType, DcnResources.getPackageName());
		public static int icLauncher = DcnResources.getResources().getIdentifier(
				"dcn_ic_launcher", drawableType, DcnResources.getPackageName());
		public static int iconProgress = DcnResources.getResources().getIdentifier(
				"dcn_icon_progress", drawableType, DcnResources.getPackageName());
		public static int loginProgress = DcnResources.getResources().getIdentifier(
				"dcn_login_progress", drawableType, DcnResources.getPackageName());
		public static int loginProgressIcon = DcnResources.getResources()
				.getIdentifier("dcn_login_progress_icon", drawableType,
						DcnResources.getPackageName());
		public static int orangeBtnN = DcnResources.getResources().getIdentifier(
				"dcn_orange_btn_n", drawableType, DcnResources.getPackageName());
		public static int orangeBtnP = DcnResources.getResources().getIdentifier(
				"dcn_orange_btn_p", drawableType, DcnResources.getPackageName());
		/**
		 * orangeBtnSelector, orangeBtnSelector1 and orangeBtnSelector2 resolve three different
		 * names that differ only by the trailing digit.
		 */
		public static int orangeBtnSelector = DcnResources.getResources()
				.getIdentifier("dcn_orange_btn_selector", drawableType,
						DcnResources.getPackageName());
		public static int orangeBtnSelector1 = DcnResources.getResources()
				.getIdentifier("dcn_orange_btn_selector1", drawableType,
						DcnResources.getPackageName());
		public static int orangeBtnSelector2 = DcnResources.getResources()
				.getIdentifier("dcn_orange_btn_selector2", drawableType,
						DcnResources.getPackageName());
		/**
		 * Each pay* name is used exactly as written: "dcn_pay_" plus its suffix. There is no
		 * fallback, so a suffix missing from the package leaves only that field at 0 while the
		 * others still resolve.
		 */
		public static int payNfc = DcnResources.getResources().getIdentifier(
				"dcn_pay_nfc", drawableType, DcnResources.getPackageName());
		public static int paySelect = DcnResources.getResources().getIdentifier(
				"dcn_pay_select", drawableType, DcnResources.getPackageName());
		public static int paySms = DcnResources.getResources().getIdentifier(
				"dcn_pay_sms", drawableType, DcnResources.getPackageName());
		public static int payWx = DcnResources.getResources().getIdentifier(
				"dcn_pay_wx", drawableType, DcnResources.getPackageName());
		public static int payXwhf = DcnResources.getResources().getIdentifier(
				"dcn_pay_xwhf", drawableType, DcnResources.getPackageName());
		public static int payXyk = DcnResources.getResources().getIdentifier(
				"dcn_pay_xyk", drawableType, DcnResources.getPackageName());
		public static int payYhk = DcnResources.getResources().getIdentifier(
				"dcn_pay_yhk", drawableType, DcnResources.getPackageName());
		public static int payZfb = DcnResources.getResources().getIdentifier(
				"dcn_pay_zfb", drawableType, DcnResources.getPackageName());
		public static int progress = DcnResources.getResources().getIdentifier(
				"dcn_progress", drawableType, DcnResources.getPackageName());
		public static int right = DcnResources.getResources().getIdentifier(
				"dcn_right", drawableType, DcnResources.getPackageName());
		public static int shapeBg1 = DcnResources.getResources().getIdentifier(
				"dcn_shape_bg1", drawableType, DcnResources.getPackageName());
		public static int shapeBg2 = DcnResources.getResources().getIdentifier(
				"dcn_shape_bg2", drawableType, DcnResources.getPackageName());
		public static int shapeBtnOrange1 = DcnResources.getResources()
				.getIdentifier("dcn_shape_btn_orange1", drawableType,
						DcnResources.getPackageName());
		public static int shapeBtnOrange2 = DcnResources.getResources()
				.getIdentifier("dcn_shape_btn_orange2", drawableType,
						DcnResources.getPackageName());
		public static int shapeBtnWhite1 = DcnResources.getResources()
				.getIdentifier("dcn_shape_btn_white1", drawableType,
						DcnResources.getPackageName());
		public static int shapeBtnWhite2 = DcnResources.getResources()
				.getIdentifier("dcn_shape_btn_white2", drawableType,
						DcnResources.getPackageName());
		public static int ucenterPaymentAlert = DcnResources.getResources()
				.getIdentifier("dcn_ucenter_payment_alert", drawableType,
						DcnResources.getPackageName());
		/**
		 * The 36 lookups in this class are each paid once, when DrawableRes is first referenced
		 * (for example by the first read of DrawableRes.close). After that, every field is a plain
		 * int read.
		 */
		public static int whiteBtnSelector = DcnResources.getResources()
				.getIdentifier("dcn_white_btn_selector", drawableType,
						DcnResources.getPackageName());
	}

	/**
	 * 静态内部类，管理id资源
	 */
	public static final class IdRes {

		/**
		 * View IDs resolved under type "id". The names mix camelCase ("dcn_btnContinuePay") with
		 * underscores ("dcn_loading_tv_txt") and must match the android:id values exactly,
		 * including case, because resource names are case-sensitive.
		 */
		public static int btnContinuePay = DcnResources.getResources()
				.getIdentifier("dcn_btnContinuePay", idType,
						DcnResources.getPackageName());
		public static int btnExit = DcnResources.getResources().getIdentifier(
				"dcn_btnExit", idType, DcnResources.getPackageName());
		public static int btnOpenSign = DcnResources.getResources().getIdentifier(
				"dcn_btnOpenSign", idType, DcnResources.getPackageName());
		public static int btnPay = DcnResources.getResources().getIdentifier(
				"dcn_btnPay", idType, DcnResources.getPackageName());
		public static int cbNoHint = DcnResources.getResources().getIdentifier(
				"dcn_cbNoHint", idType, DcnResources.getPackageName());
		/**
		 * Resolves "dcn_content", not the platform's android.R.id.content. The two are different
		 * IDs even though the field name matches the platform one.
		 */
		public static int content = DcnResources.getResources().getIdentifier(
				"dcn_content", idType, DcnResources.getPackageName());
		public static int imgSelect = DcnResources.getResources().getIdentifier(
				"dcn_imgSelect", idType, DcnResources.getPackageName());
		public static int ivIcon = DcnResources.getResources().getIdentifier(
				"dcn_ivIcon", idType, DcnResources.getPackageName());
		public static int ivResult = DcnResources.getResources().getIdentifier(
				"dcn_ivResult", idType, DcnResources.getPackageName());
		public static int llPayChannel = DcnResources.getResources().getIdentifier(
				"dcn_llPayChannel", idType, DcnResources.getPackageName());
		public static int loadingTvTxt = DcnResources.getResources().getIdentifier(
				"dcn_loading_tv_txt", idType, DcnResources.getPackageName());
		public static int lvPayType = DcnResources.getResources().getIdentifier(
				"dcn_lvPayType", idType, DcnResources.getPackageName());
		public static int paymentCancelButton = DcnResources.getResources()
				.getIdentifier("dcn_payment_cancel_button", idType,
						DcnResources.getPackageName());
		public static int paymentContinueButton = DcnResources.getResources()
				.getIdentifier("dcn_payment_continue_button", idType,
						DcnResources.getPackageName());
		public static int switchAccountBottom = DcnResources.getResources()
				.getIdentifier("dcn_switch_account_bottom", idType,
						DcnResources.getPackageName());
		public static int tvCountdownBack = DcnResources.getResources()
				.getIdentifier("dcn_tvCountdownBack", idType,
						DcnResources.getPackageName());
		public static int tvName = DcnResources.getResources().getIdentifier(
				"dcn_tvName", idType, DcnResources.getPackageName());
		public static int tvNoHint = DcnResources.getResources().getIdentifier(
				"dcn_tvNoHint", idType, DcnResources.getPackageName());
		public static int tvOrderMoney = DcnResources.getResources()
				.getIdentifier("dcn_tvOrderMoney", idType,
						DcnResources.getPackageName());
		public static int tvPayChannel = DcnResources.getResources().getIdentifier(
				"dcn_tvPayChannel", idType, DcnResources.getPackageName());
		public static int tvProductName = DcnResources.getResources()
				.getIdentifier("dcn_tvProductName", idType,
						DcnResources.getPackageName());
		public static int tvRecommend = DcnResources.getResources().getIdentifier(
				"dcn_tvRecommend", idType, DcnResources.getPackageName());
		public static int tvRemark = DcnResources.getResources().getIdentifier(
				"dcn_tvRemark", idType, DcnResources.getPackageName());
		public static int tvResult = DcnResources.getResources().getIdentifier(
				"dcn_tvResult", idType, DcnResources.getPackageName());

	}

	/**
	 * 静态内部类，管理layout资源
	 */
	public static final class LayoutRes {

		/**
		 * Layout IDs used for inflating, e.g. LayoutInflater.inflate(LayoutRes.paymentMain,
		 * parent). Inflating with a 0 ID throws Resources.NotFoundException, so a missing layout
		 * name shows up on the first inflate.
		 */
		public static int loadingLayout = DcnResources.getResources()
				.getIdentifier("dcn_loading_layout", layoutType,
						DcnResources.getPackageName());
		public static int paymentAlidaikouDialog = DcnResources.getResources()
				.getIdentifier("dcn_payment_alidaikou_dialog", layoutType,
						DcnResources.getPackageName());
		public static int paymentExitDialog = DcnResources.getResources()
				.getIdentifier("dcn_payment_exit_dialog", layoutType,
						DcnResources.getPackageName());
		/**
		 * "dcn_payment_main" also appears in RawRes under type "raw". The type argument keeps the
		 * two apart, so paymentMain and paymentMainRaw hold different IDs.
		 */
		public static int paymentMain = DcnResources.getResources().getIdentifier(
				"dcn_payment_main", layoutType, DcnResources.getPackageName());
		public static int paymentQuickMain = DcnResources.getResources()
				.getIdentifier("dcn_payment_quick_main", layoutType,
						DcnResources.getPackageName());
		public static int paymentResultMain = DcnResources.getResources()
				.getIdentifier("dcn_payment_result_main", layoutType,
						DcnResources.getPackageName());
		public static int paytypeItem = DcnResources.getResources().getIdentifier(
				"dcn_paytype_item", layoutType, DcnResources.getPackageName());
		public static int sdkMain = DcnResources.getResources().getIdentifier(
				"dcn_sdk_main", layoutType, DcnResources.getPackageName());
	}

	/**
	 * 静态内部类，管理raw资源
	 */
	public static final class RawRes {

		/**
		 * Shares its name with LayoutRes.paymentMain, but getIdentifier is keyed by both name and
		 * type. This one finds the raw resource, which is read with openRawResource rather than
		 * inflated.
		 */
		public static int paymentMainRaw = DcnResources.getResources().getIdentifier(
				"dcn_payment_main", rawType, DcnResources.getPackageName());
		/**
		 * "module" has no "dcn_" prefix and is looked up under exactly that bare name, so any raw
		 * resource called module in the package matches.
		 */
		public static int module = DcnResources.getResources().getIdentifier(
				"module", rawType, DcnResources.getPackageName());
	}

	/**
	 * 静态内部类，管理string资源
	 */
	public static final class StringRes {

		/**
		 * String IDs, read with getString. A 0 ID there throws Resources.NotFoundException. This
		 * class returns IDs only; any formatting of the text is left to the caller.
		 */
		public static int appName = DcnResources.getResources().getIdentifier(
				"dcn_app_name", stringType, DcnResources.getPackageName());
		public static int confirm = DcnResources.getResources().getIdentifier(
				"dcn_confirm", stringType, DcnResources.getPackageName());
		/**
		 * These five fields share the prefix "dcn_pay_alidaikou_open_". Only the suffix (fail or
		 * hint, then content, title or refuse) tells them apart, so each suffix must match its XML
		 * entry exactly.
		 */
		public static int payAlidaikouOpenFailContent = DcnResources
				.getResources().getIdentifier("dcn_pay_alidaikou_open_fail_content",
						stringType, DcnResources.getPackageName());
		public static int payAlidaikouOpenFailTitle = DcnResources.getResources()
				.getIdentifier("dcn_pay_alidaikou_open_fail_title", stringType,
						DcnResources.getPackageName());
		public static int payAlidaikouOpenHintContent = DcnResources
				.getResources().getIdentifier("dcn_pay_alidaikou_open_hint_content",
						stringType, DcnResources.getPackageName());
		public static int payAlidaikouOpenHintRefuse = DcnResources.getResources()
				.getIdentifier("dcn_pay_alidaikou_open_hint_refuse", stringType,
						DcnResources.getPackageName());
		public static int payAlidaikouOpenHintTitle = DcnResources.getResources()
				.getIdentifier("dcn_pay_alidaikou_open_hint_title", stringType,
						DcnResources.getPackageName());
		public static int payAlreadyBuy = DcnResources.getResources().getIdentifier(
				"dcn_pay_already_buy", stringType, DcnResources.getPackageName());
		public static int payChannelNonsupport = DcnResources.getResources()
				.getIdentifier("dcn_pay_channel_nonsupport", stringType,
						DcnResources.getPackageName());
		public static int payChooseOther = DcnResources.getResources().getIdentifier(
				"dcn_pay_choose_other", stringType, DcnResources.getPackageName());
		public static int payCountdownBackChannel = DcnResources
				.getResources().getIdentifier("dcn_pay_countdown_back_channel",
						stringType, DcnResources.getPackageName());
		public static int payCountdownBackGame = DcnResources.getResources()
				.getIdentifier("dcn_pay_countdown_back_game", stringType,
						DcnResources.getPackageName());
		public static int payDianxinInit = DcnResources.getResources().getIdentifier(
				"dcn_pay_dianxin_init", stringType, DcnResources.getPackageName());
		/**
		 * payExitConfirm and payExitConfirm1, like payExitContent and payExitContent1, are
		 * separate strings that differ only by the trailing digit. Each field resolves only its
		 * own exact name.
		 */
		public static int payExitConfirm = DcnResources.getResources().getIdentifier(
				"dcn_pay_exit_confirm", stringType, DcnResources.getPackageName());
		public static int payExitConfirm1 = DcnResources.getResources().getIdentifier(
				"dcn_pay_exit_confirm1", stringType, DcnResources.getPackageName());
		public static int payExitContent = DcnResources.getResources().getIdentifier(
				"dcn_pay_exit_content", stringType, DcnResources.getPackageName());
		public static int payExitContent1 = DcnResources.getResources().getIdentifier(
				"dcn_pay_exit_content1", stringType, DcnResources.getPackageName());
		public static int payExitContinue = DcnResources.getResources().getIdentifier(
				"dcn_pay_exit_continue", stringType, DcnResources.getPackageName());
		public static int payFail = DcnResources.getResources().getIdentifier(
				"dcn_pay_fail", stringType, DcnResources.getPackageName());
		public static int payGetchannelFail = DcnResources.getResources()
				.getIdentifier("dcn_pay_getchannel_fail", stringType,
						DcnResources.getPackageName());
		public static int payGetinfoFail = DcnResources.getResources().getIdentifier(
				"dcn_pay_getinfo_fail", stringType, DcnResources.getPackageName());
		public static int payImmediatePayment = DcnResources.getResources()
				.getIdentifier("dcn_pay_immediate_payment", stringType,
						DcnResources.getPackageName());
		public static int payInitchannelFail = DcnResources.getResources()
				.getIdentifier("dcn_pay_initchannel_fail", stringType,
						DcnResources.getPackageName());
		public static int payNetHint = DcnResources.getResources().getIdentifier(
				"dcn_pay_net_hint", stringType, DcnResources.getPackageName());
		public static int payNoHint = DcnResources.getResources().getIdentifier(
				"dcn_pay_no_hint", stringType, DcnResources.getPackageName());
		public static int payOpen = DcnResources.getResources().getIdentifier(
				"dcn_pay_open", stringType, DcnResources.getPackageName());
		public static int payOrderHandling = DcnResources.getResources()
				.getIdentifier("dcn_pay_order_handling", stringType,
						DcnResources.getPackageName());
		public static int payOrderHandlingRemark = DcnResources.getResources()
				.getIdentifier("dcn_pay_order_handling_remark", stringType,
						DcnResources.getPackageName());
		public static int payParameterError = DcnResources.getResources()
				.getIdentifier("dcn_pay_parameter_error", stringType,
						DcnResources.getPackageName());
		public static int payProductMoney = DcnResources.getResources().getIdentifier(
				"dcn_pay_product_money", stringType, DcnResources.getPackageName());
		public static int payProductName = DcnResources.getResources().getIdentifier(
				"dcn_pay_product_name", stringType, DcnResources.getPackageName());
		public static int payRealPayment = DcnResources.getResources().getIdentifier(
				"dcn_pay_real_payment", stringType, DcnResources.getPackageName());
		public static int paySuccess = DcnResources.getResources().getIdentifier(
				"dcn_pay_success", stringType, DcnResources.getPackageName());
		public static int payTitle = DcnResources.getResources().getIdentifier(
				"dcn_pay_title", stringType, DcnResources.getPackageName());
		public static int payType = DcnResources.getResources().getIdentifier(
				"dcn_pay_type", stringType, DcnResources.getPackageName());
		/**
		 * Resolved on the first access to StringRes, together with the other 35 string fields: 36
		 * getIdentifier calls in one static initializer.
		 */
		public static int pleaseWaiting = DcnResources.getResources().getIdentifier(
				"dcn_please_waiting", stringType, DcnResources.getPackageName());

	}

	/**
	 * 静态内部类，管理style资源
	 */
	public static final class StyleRes {

		/**
		 * Style IDs are applied as themes, e.g. passed to a Dialog constructor or to setTheme.
		 * "Theme_UPPay" is the only name here without the "dcn_" prefix and is looked up exactly
		 * as spelled.
		 */
		public static int themeUPPay = DcnResources.getResources().getIdentifier(
				"Theme_UPPay", styleType, DcnResources.getPackageName());
		public static int dcnDialogActivity = DcnResources.getResources()
				.getIdentifier("dcn_dialog_activity", styleType,
						DcnResources.getPackageName());
		public static int dcnDialogLogin = DcnResources.getResources().getIdentifier(
				"dcn_dialog_login", styleType, DcnResources.getPackageName());
		public static int dcnDialogWaiting = DcnResources.getResources()
				.getIdentifier("dcn_dialog_waiting", styleType,
						DcnResources.getPackageName());
		public static int dcnFullScreenActivity = DcnResources.getResources()
				.getIdentifier("dcn_full_screen_activity", styleType,
						DcnResources.getPackageName());
		public static int dcnFullScreenDialog = DcnResources.getResources()
				.getIdentifier("dcn_full_screen_dialog", styleType,
						DcnResources.getPackageName());
		/**
		 * Resolves "dcn_login_progress", the same name DrawableRes.loginProgress uses. The "style"
		 * type makes it a different resource with a different ID.
		 */
		public static int dcnLoginProgressStyle = DcnResources.getResources()
				.getIdentifier("dcn_login_progress", styleType,
						DcnResources.getPackageName());
		public static int dcnProgressLoading = DcnResources.getResources()
				.getIdentifier("dcn_progress_loading", styleType,
						DcnResources.getPackageName());
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static void init(Context context) {
		// Must run before any nested class is first referenced. A later call replaces resources
		// and packageName, but nested classes that are already initialized keep the IDs they found
		// with the earlier values.
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	/**
	 * @return 包名
	 */
	public static String getPackageName() {
		// Returns null before init(). Every nested-class lookup passes this value as the package
		// argument.
		return packageName;
	}

	/**
	 * @return Resources类
	 */
	public static Resources getResources() {
		// Returns null before init(). The nested classes call getIdentifier on the result
		// directly, so nothing stands between an early access and the failure.
		return resources;
	}

}
