/*
 * Offers static helpers, none needing an instance, that turn theme strings and colours into view
 * styles and drawables. Other helpers build image-resizer addresses, read the app prefs and the
 * sections table, and format times. A map from tab id to bar position is filled by
 * setTabbottomImage and read by the two lookups, so they see only the last bar set. Public static
 * fields carry the pending login-gated section between screens, without synchronisation.
 */
package com.galnevel.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.BuildConfig;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.MenusApiResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utility {

	/**
	 * A cached pool has no upper bound: threads are created as tasks arrive and idle ones end
	 * after a while, so tasks never wait in a queue.
	 */
	public static final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	// The login-based section waiting for the login result (HolderActivity.onActivityResult).
	public static boolean isActivitiesSection, isCardDetailsSelected, isCatalogSelected, isReservationSelected, isSpendBasedLoyaltySelected;
	public static HomeTabData homeTabData;
	public static LocationDataModel locationDataModel;
	public static int locationID;
	public static String appCurrency = "";
	public static MenusApiResponse menus_ApiResponse;

	// Tab _id -> its position in the tab bar.
	private static HashMap<String, String> sTabPositions = new HashMap<String, String>();

	private Utility() {
	}

	public static void log(String message) {
		Log.i("Galnevel", message);
	}

	/**
	 * Records the bar position of each tab, replacing the previous bar's positions.
	 */
	public static void setTabbottomImage(ArrayList<HomeTabData> tabs) {
		// Clearing first drops tabs from an earlier bar, so getTabTitleExist answers only for the
		// tabs passed last.
		sTabPositions.clear();
		for (int i = 0; i < tabs.size(); i++)
			sTabPositions.put(tabs.get(i).get_id(), "" + i);
	}

	public static boolean getTabTitleExist(String tabId) {
		return sTabPositions.containsKey(tabId);
	}

	/**
	 * The bar position of the tab, "0" for a tab not in the bar.
	 */
	public static String getTabbottompositionImage(String tabId) {
		String position = sTabPositions.get(tabId);
		// A tab that isn't in the map also gets "0", so callers can tell it from the first tab
		// only through getTabTitleExist.
		return position == null ? "0" : position;
	}

	/**
	 * Colour is hex without '#', size in sp.
	 */
	public static void setBottomTextStyles(TextView textView, String font, String color, String size) {
		// A null or empty font keeps the current typeface. Typeface.create falls back to the
		// default family for a name it doesn't know.
		if (font != null && !font.equals(""))
			textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
		// Color.parseColor throws IllegalArgumentException unless 6 or 8 hex digits follow the
		// '#', and Float.parseFloat throws on a non-numeric size. For example, "ffffff" and "12"
		// give white text at 12 sp.
		textView.setTextColor(Color.parseColor("#" + color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size));
	}

	public static GradientDrawable getGradientDrawable(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		return drawable;
	}

	public static GradientDrawable getGradientDrawableWithSpecificCornerRound(float topLeft, float topRight, float bottomLeft, float bottomRight, int color) {
		GradientDrawable drawable = getGradientDrawable(color);
		// GradientDrawable wants an x and a y radius per corner, in the order top-left, top-right,
		// bottom-right, bottom-left. The bottom pair is therefore swapped relative to the
		// parameter order.
		drawable.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft });
		return drawable;
	}

	public static GradientDrawable getGradientDrawableWithSpecificCornerRound(float topLeft, float topRight, float bottomLeft, float bottomRight, int color, int strokeWidth, int strokeColor) {
		GradientDrawable drawable = getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	public static GradientDrawable getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(float topLeft, float topRight, float bottomLeft, float bottomRight, int color, int strokeColor, int strokeWidth) {
		// Same as the stroked overload, but strokeColor and strokeWidth arrive in the opposite
		// order.
		return getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color, strokeWidth, strokeColor);
	}

	public static GradientDrawable getGradientDrawableWithSpecificCornerRoundAndTransparency(float topLeft, float topRight, float bottomLeft, float bottomRight, int color, int alpha) {
		GradientDrawable drawable = getGradientDrawableWithSpecificCornerRound(topLeft, topRight, bottomLeft, bottomRight, color);
		drawable.setAlpha(alpha);
		return drawable;
	}

	/**
	 * The colour, and a fixed grey while pressed.
	 */
	public static Drawable getGradientDrawableWithFixedSelector(int color) {
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first entry that matches, so the pressed entry must come
		// before the empty catch-all.
		states.addState(new int[] { android.R.attr.state_pressed }, getGradientDrawable(Color.GRAY));
		states.addState(new int[] {}, getGradientDrawable(color));
		return states;
	}

	/**
	 * A gradient from a lighter shade to the colour, the plain colour while pressed.
	 */
	public static Drawable getLightGradientDrawableWithStateList(int cornerRadius, GradientDrawable.Orientation orientation, int color, boolean withStroke, int strokeWidth) {
		// Each channel moves a quarter of the way towards 255 with integer division, so 0 becomes
		// 63 and 200 becomes 213; alpha is kept.
		int light = Color.argb(Color.alpha(color), Color.red(color) + (255 - Color.red(color)) / 4, Color.green(color) + (255 - Color.green(color)) / 4,
				Color.blue(color) + (255 - Color.blue(color)) / 4);
		GradientDrawable normal = new GradientDrawable(orientation, new int[] { light, color });
		GradientDrawable pressed = getGradientDrawable(color);
		normal.setCornerRadius(cornerRadius);
		pressed.setCornerRadius(cornerRadius);
		if (withStroke) {
			// Both states share the lighter stroke, so the border doesn't change on press.
			normal.setStroke(strokeWidth, light);
			pressed.setStroke(strokeWidth, light);
		}
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] {}, normal);
		return states;
	}

	/**
	 * List selector in the given colour (hex without '#').
	 */
	public static Drawable getSelector(Context context, String color) {
		StateListDrawable states = new StateListDrawable();
		ColorDrawable selected = new ColorDrawable(Color.parseColor("#" + color));
		// Any state that is neither pressed nor selected falls to the transparent entry, so the
		// row's own background shows through.
		states.addState(new int[] { android.R.attr.state_pressed }, selected);
		states.addState(new int[] { android.R.attr.state_selected }, selected);
		states.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
		return states;
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// A radius of half the shorter side turns a square into a circle and any other shape into
		// a rectangle with fully round short ends.
		float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Animation inFromRightAnimation() {
		return slideAnimation(1.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slideAnimation(0.0f, 1.0f);
	}

	private static Animation slideAnimation(float fromX, float toX) {
		// X values are fractions of the parent's width, where 1.0 is one full width to the right.
		// The in animation therefore slides from the right edge and the out animation slides to
		// it; Y never moves.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Image-resizer address of the picture cropped to the centre at width x height.
	 */
	public static String getCenterCropLeftSliderImage(String url, int width, int height) {
		return getResizedImageURL(url, "crop", width, height, "");
	}

	public static String getCenterCropImage(String url, int width, int height, int padding) {
		return getResizedImageURL(url, "crop", width, height, "&pad=" + padding);
	}

	public static String getSquareImageThumbPhotoURL(String url, int width, int height) {
		return getResizedImageURL(url, "thumb", width, height, "");
	}

	private static String getResizedImageURL(String url, String mode, int width, int height, String extra) {
		// Null or empty addresses come back unchanged instead of being sent to the resizer.
		if (url == null || url.equals(""))
			return url;
		// The source address is encoded as one query value. For example, crop mode with width 100,
		// height 50 and padding 5 gives /crop?w=100&h=50&pad=5&url= followed by the encoded
		// address.
		return APIs.IMAGE_RESIZER_ICON_CROP_URL + "/" + mode + "?w=" + width + "&h=" + height + extra + "&url=" + Uri.encode(url);
	}

	/**
	 * Shows the section's background image from the sections table, or the default colour.
	 */
	public static void setSectionBackgroundImage(Context context, String tabId, ImageView imageView, int defaultColor) {
		DBProvider db = DBProvider.getDatabaseHandle();
		// The database is opened for this single lookup and closed before any image work starts.
		db.open();
		String url = db.getSectionsTableManager().getbackgroundImage(tabId);
		db.close();
		if (url != null && !url.equals("")) {
			new AQuery(context).id(imageView).image(url, true, true);
		} else {
			// Clears an image left by an earlier load, since it would otherwise cover the default
			// colour set as background.
			imageView.setImageDrawable(null);
			imageView.setBackgroundResource(defaultColor);
		}
	}

	/**
	 * Puts the login button in the top bar's right slot; the caller sets its click.
	 */
	public static View addLoginButton(Context context, HolderActivity holderActivity) {
		ImageView loginButton = new ImageView(context);
		loginButton.setImageResource(R.drawable.login_on_home);
		holderActivity.topbarLayout.addNewTopRightButton(loginButton);
		return loginButton;
	}

	/**
	 * Goes back to the catalogue's menu screen.
	 */
	public static void clearToCatalogueSubsectionMenu(Context context) {
		((FragmentActivity) context).getSupportFragmentManager().popBackStackImmediate("CatalogMainScreenFragment", 0);
	}

	public static boolean isOnline(Context context) {
		NetworkInfo info = ConnectionUtility.getNetworkInfo(context);
		// No network info at all counts as offline. Otherwise the network must be connected, not
		// merely connecting.
		return info != null && info.isConnected();
	}

	/**
	 * A fan is logged in when the app prefs hold a fan id.
	 */
	public static boolean isUserAlreadyLoggedIn(Context context) {
		// A fan id stored as an empty string counts as logged out, just like a missing one.
		String fanId = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", "");
		return fanId != null && !fanId.equals("");
	}

	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Copies the app database to the app's folder on the SD card, in debug builds only: other apps
	 * can read that folder.
	 */
	public static void saveDatabaseToSDCard(Context context) {
		File database = context.getDatabasePath("galnevel.db");
		File dir = context.getExternalFilesDir(null);
		// Also does nothing when the database file doesn't exist yet, or when getExternalFilesDir
		// returns null because external storage isn't available.
		if (!BuildConfig.DEBUG || !database.exists() || dir == null)
			return;
		try {
			FileChannel src = new FileInputStream(database).getChannel();
			try {
				FileChannel dst = new FileOutputStream(new File(dir, database.getName())).getChannel();
				try {
					// Copies from position 0 for the source's full size into a freshly truncated
					// file, replacing any earlier copy.
					dst.transferFrom(src, 0, src.size());
				} finally {
					dst.close();
				}
			} finally {
				src.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The "major.minor" of the softwareVersion shown on the store page.
	 */
	public static float parseCurrentVersionFromPlayStoreHTML(String html) {
		// Takes the first number after softwareVersion" and ">", keeping at most one dot part. So
		// "3.10.2" reads as 3.1, and as a float 3.10 can't be told from 3.1.
		Matcher matcher = Pattern.compile("softwareVersion\"\\s*>\\s*([0-9]+(\\.[0-9]+)?)").matcher(html);
		// A page without the marker throws the same NumberFormatException type as a bad number, so
		// a single catch covers both.
		if (!matcher.find())
			throw new NumberFormatException("no softwareVersion in the page");
		return Float.parseFloat(matcher.group(1));
	}

	/**
	 * Epoch seconds shown in the zone timezone seconds east of GMT; Integer.MAX_VALUE (no
	 * timezone) uses the device's zone.
	 */
	public static String getTimeBasedOnTimeZoneWithGMT(String epochSeconds, int timezone, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		// The offset is in seconds, so 19800 gives GMT+5:30; the "GMT" id is only a label.
		if (timezone != Integer.MAX_VALUE)
			format.setTimeZone(new SimpleTimeZone(timezone * 1000, "GMT"));
		// Long.parseLong throws NumberFormatException on non-numeric text, and the seconds are
		// scaled to milliseconds for Date.
		return format.format(new Date(Long.parseLong(epochSeconds) * 1000));
	}

	/**
	 * A GMT "yyyy-MM-dd HH:mm:ss" time shown in the device's zone; unparsable text is returned as
	 * it is.
	 */
	public static String getTimeBasedOnTimeZoneWithGMT(String gmtTime, String pattern) {
		// Parsing uses Locale.US so the digits read the same whatever the device language; only
		// the output uses the device locale.
		SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(gmt.parse(gmtTime));
		} catch (ParseException e) {
			return gmtTime;
		}
	}

	/**
	 * ANDROID_ID, or a random id kept in the SLPref prefs when the device has none.
	 */
	public static String getUniqueIdentifierOfDevice(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.equals("")) {
			SharedPreferences prefs = context.getSharedPreferences("SLPref", Context.MODE_PRIVATE);
			id = prefs.getString("DEVICE_ID", null);
			// Generated once and committed at once, so later calls return the same id until the
			// app's data is cleared.
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString("DEVICE_ID", id).commit();
			}
		}
		return id;
	}
}
