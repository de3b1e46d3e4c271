/*
 * Holds the endpoint addresses the app requests, as string constants, and one helper,
 * getServiceUrl, that turns a relative path into a full address. Most constants are BASE_URL
 * followed by a path, and all fields are static final Strings that nothing reassigns. A constant
 * ending in '=' or '?' is only the start of a request address, and the value or query string still
 * has to be appended to it.
 */
package com.galnevel.utilities;

public class APIs
{
	//api url base
	public static final String BASE_URL="http://api.appvendor.example";
	public static final String IMAGE_RESIZER_ICON_CROP_URL="http://imgresizer.appvendor.example";

	//All serices methods URLs
	private static final String appTabID="/api.json?apptab_id=";
	public static final String GET_APP_DATA_URL=BASE_URL+"/mobapps/api.json?app_id=";
	public static final String WEDDING_GET_APP_DATA_URL=BASE_URL+"/mobapps/app_search.json?app_name=";

	/**
	 * This ends in a bare '?', so a whole query string of name=value pairs joined by '&' must
	 * follow. FETCH_COUPON_DETAILS, FETCH_LEADER_BOARD, FAN_TOTAL_POINTS,
	 * UPDATE_ACTIVITY_BASED_POINTS and CITRUS_PAYMENT_URL have the same form.
	 */
	public static final String CATALOG_ID_BASED_URL=BASE_URL+"/catalogs/api.json?";
	public static final String PROMOS_URL=BASE_URL+"/promotions/api.json";
	public static final String PUNCHCARD_URL=BASE_URL+"/loyalities/loyalties_punches.json";
	public static final String VIDEO_URL=BASE_URL+"/videos/api.json";
	public static final String STORE_ID_BASED_URL=BASE_URL+"/stores/api.json?";
	public static final String EVENTS_URL=BASE_URL+"/events/api.json";
	public static final String PASTORDERS_URL=BASE_URL+"/orders/order_history.json";
	public static final String REDEEM_REQUEST_URL=BASE_URL+"/loyalities/redeem.json";
	public static final String RESERVATION_REQUEST_URL=BASE_URL+"/reservations/create_reservation.json";
	public static final String VALIDATE_SECRATE_CODE=BASE_URL+"/loyalities/validates.json";
	public static final String URL_SYNC_LOYLITIES = BASE_URL+"/loyalities/sync.json";
	//MUSIC DOWNLOAD CHECK
	public static final String MUSIC_DOWNLOAD_CHECK=BASE_URL+"/mailings/download.json";
	
	public static final String URL_POST_FANWALLPOST = BASE_URL+"/fans/post.json";
	public static final String URL_POST_LIST = BASE_URL+"/posts/get_fanwall_posts.json?mobapp_id=";//post fetch from here

	public static final String URL_MENUS_PLACEORDER=BASE_URL+"/orders/order_add.json";
	public static final String URL_MENUS_PLACEORDER_CC_AVENUE=BASE_URL+"/orders/place_order.json";
	/**
	 * The host is written out here instead of taken from BASE_URL. A change to BASE_URL therefore
	 * leaves this address unchanged, and the same holds for the literal-host constants in the
	 * delivery-address and cart groups below.
	 */
	public static final String URL_PAYMENT_WITH_ORDERID = "http://api.appvendor.example/order?order_id=";
    /**
     * This is the only address here that uses HTTPS, and its host is not one of the two defined at
     * the top.
     */
    public static final String URL_2CHECKOUT="https://www.2checkout.com/checkout/purchase";

	/**
	 * This evaluates to the same string as PUSH_NOTIFICATION_HASH_KEY_URL, so both names reach one
	 * endpoint.
	 */
	public static final String URL_PREVIEW_PUSH = BASE_URL+"/notifications/send_push_message.json";
public static final String URL_PREVIEW_STATS = BASE_URL+"/mobapps/mobapp_stats.json";
	public static final String PRF_GET_ALL_RESERVATIONS_URL = BASE_URL+"/reservations/get_all_reservations.json";
	public static final String PRF_GET_RESERVATION_DETAILS_URL = BASE_URL+"/reservations/get_reservation_info.json";
	public static final String PRF_SET_RESERVATION_STATUS_URL = BASE_URL+"/reservations/set_reservation_status.json";
	public static final String POF_GET_ALL_ORDERS_URL = BASE_URL+"/orders/all_orders.json";
	public static final String POF_GET_ORDER_DETAILS_URL = BASE_URL+"/orders/get_order.json";
	public static final String POF_SET_ORDER_STATUS_URL = BASE_URL+"/orders/set_order_status.json";

	//REGISTER_DEVICE_GCM_URL
	public static final String REGISTER_DEVICE_GCM_URL = BASE_URL+"/deviceregistrations/registerdevice.json";
	/**
	 * Unlike the register address above it, this one ends in .php rather than .json.
	 */
	public static final String UNREGISTER_DEVICE_GCM_URL = BASE_URL+"/deviceregistrations/unregisterdevice.php";
	public static final String REGISTER_MAILING_LIST_URL = BASE_URL+"/mailings/subscribe.json";

	//APP UPDATE
	public static final String CHECK_VERSION = BASE_URL+"/mobapps/version.json";
	
	public static final String STRIPE_PAYMENT_URL = BASE_URL+"/orders/processnativestripeorder.json";

	public static final String CITRUS_PAYMENT_URL =BASE_URL+"/orders/citruspayment?";
	public static final String PUSH_NOTIFICATION_HASH_KEY_URL = BASE_URL+"/notifications/send_push_message.json";
	
	//All new features API and URLs
	public static final String UPLOAD_PHOTO_URL = BASE_URL+"/fans/aws_upload.json";

	//SNP LOGIN
	public static final String URL_LOGIN_API = BASE_URL+"/fans/login.json";
	public static final String ADD_GROUPS_LOCATIONS_INTERESTS = BASE_URL+"/fans/add_groups.json";

	public static final String SNP_LOGIN_UPDATE_ACCOUNT = BASE_URL+"/fans/account_update.json";
	public static final String SNP_LOGIN_UPDATE_PASSWORD = BASE_URL+"/fans/update_password.json";
	public static final String SNP_LOGIN_KEY_UPDATE_ACCOUNT = BASE_URL+"/fans/account_key_update.json";
	public static final String SNP_LOGIN_CHECK_ACCOUNT = BASE_URL+"/fans/account_check.json";
    public static final String SNP_LOGIN_CREATE_ACCOUNT = BASE_URL+"/fans/account_create.json";

	public static final String SNP_LOGIN_FORGOT_PASSWORD = BASE_URL+"/fans/forgot_password.json";
	public static final String SNP_LOGIN_TAB_CHECK_ACCOUNT = BASE_URL+"/fans/tab_create_account.json";
	public static final String SNP_FORGOT_PASSWORD = BASE_URL+"/fans/get_password.json";

	//google analytics
	public static final String GOOGLE_ANALYTICS_API=BASE_URL+"/homeapplists/settings";
   public static final String SEND_DEVICE_DETAIL=BASE_URL+"/homeapplists/saveDeviceDetail";

	public static final String URL_WALLET_PAYMANET = BASE_URL+"/points/wallet_payment.json";
	public static final String WALLET_POINTS = BASE_URL+"/fans/get_fan_points.json";

	/**
	 * This ends in '/', so the next value is appended as a path segment, not as a query parameter.
	 */
	public static final String ORDER_LIST = BASE_URL+"/orders/mobile_orders/";
	//Preview push redesign
	public static final String PREVIEW_PUSH_APP_TAB_DATA = BASE_URL+"/fans/apptabdata.json";
	public static final String PREVIEW_PUSH_GET_APPS_TAB = BASE_URL+"/fans/getapptabs.json";
	public static final String PREVIEW_LOGOUT_API = BASE_URL+"/users/all_app_logout.json";
	public static final String PREVIEW_GET_APP_DATA = BASE_URL+"/users/get_apps.json";
	public static final String PREVIEW_GET_APPS_BY_NAME = BASE_URL+"/ingredients/get_preview_apps.json";


	//Loyality punch based
	public static final String FETCH_COUPON_DETAILS = BASE_URL+"/orders/get_coupon_status.json?";
	public static final String FETCH_LEADER_BOARD = BASE_URL+"/fans/fan_leaderboard.json?";
	public static final String POF_GET_ALL_LOCATIONS_URL = BASE_URL+"/locations/all_locations.json";
	public static final String POF_ALL_LOCATIONS_ENABLE_URL=BASE_URL+"/deviceregistrations/add_all_locations.json";
	public static final String POF_PARTICULAR_LOCATION_ENABLE_URL=BASE_URL+"/deviceregistrations/add_device_location.json";

	//prefixes the base url unless the method name is already a full url
	public static String getServiceUrl(String methodName)
	{
		if(!methodName.contains("http"))
		{
			methodName=BASE_URL+methodName;
		}
		return methodName;
	}

	//points related API
	public static final String GET_POINTS_SPEND_BASED_LOYALTY = BASE_URL+"/points/get_points.json";
	public static final String EARN_POINTS_SPEND_BASED_LOYALTY = BASE_URL+"/points/earn_points.json?fan_id=";
	/**
	 * This has the same path as GET_POINTS_SPEND_BASED_LOYALTY. The two differ only in this
	 * trailing '?', after which a query string must be appended.
	 */
	public static final String FAN_TOTAL_POINTS = BASE_URL+"/points/get_points.json?";
	public static final String UPDATE_ACTIVITY_BASED_POINTS = BASE_URL+"/activities/save_activity.json?";

	//point rewards
	public static final String GET_REDEEM_LIST_SPEND_BASED_LOYALTY = BASE_URL+"/rewards/get_rewards_list.json?apptab_id=";
	/**
	 * This ends in 'fan_id=', so the fan id comes first in the query. Any further parameters must
	 * follow it, each prefixed with '&'.
	 */
	public static final String REDEEM_REWARD_SPEND_BASED_LOYALTY= BASE_URL+"/rewards/redeem_reward.json?fan_id=";
	public static final String FAN_STATUS_DATA_URL = BASE_URL+"/fans/fan_status.json";

	//post like , comment,like comment
	public static final String URL_SOCIAL_LOGIN = BASE_URL+"/fans/signin.json";
	/**
	 * This has the same path as POST_LIKE_URL plus the .json extension. URL_SOCIAL_POSTCOMMENT and
	 * POST_COMMENT_URL pair up the same way.
	 */
	public static final String URL_SOCIAL_POSTLIKE = BASE_URL+"/likes/likeapost.json";
	public static final String URL_SOCIAL_POSTCOMMENT = BASE_URL+"/comments/postacomment.json";
	public static final String URL_SOCIAL_POSTRATING = BASE_URL+"/ratings/rate.json";
	public static final String URL_SOCIAL_GETCOMMENTS = BASE_URL+"/comments/get_comments.json";
	public static final String POST_LIKE_URL = BASE_URL+"/likes/likeapost";
	public static final String POST_COMMENT_URL = BASE_URL+"/comments/postacomment";
	public static final String GET_ITEM_URL = BASE_URL+"/comments/getcomments.json";

	//delivery addresses
	public static final String MANAGE_ADDRESS = BASE_URL+"/shipping_addresses/update_address";
	public static final String METHOD_FETCH_ADDRESS = "http://api.appvendor.example/shipping_addresses/get_address.json";
	public static final String METHOD_ADD_DELIVERY_ADDRESS = "http://api.appvendor.example/shipping_addresses/add_address.json";
	/**
	 * This is the only delivery-address constant ending in '?', so it needs a query string
	 * appended before use.
	 */
	public static final String METHOD_EDIT_DELIVERY_ADDRESS = "http://api.appvendor.example/shipping_addresses/edit_address.json?";
	public static final String METHOD_DELETE_DELIVERY_ADDRESS = "http://api.appvendor.example/shipping_addresses/delete_address.json";


	//prepare cart and charge page
	public static final String PREPARE_CART = "http://api.appvendor.example/orders/prepare_cart.json";
	public static final String CHARGE_GENERIC_PAGE = "http://api.appvendor.example/generic_pages/charge.json";

	//code integration
	public static final String METHOD_REFRESH_LOCATIONS = BASE_URL+"/locations/api.json?";
	public static final String API_GET_QR_CODE = BASE_URL+"/qr_codes/get_qr_data.json";
	public static final String UPDATE_MOVING_LOCATIONS = BASE_URL+"/locations/update_moving_locations.json";
}
