package com.galnevel.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is the database provider for the application. It provides
 * different database operations like creating tables, inserting, deleting,
 * etc. For each feature, there is a separate inner class which is basically a
 * Data Access Layer(DAO) serving that module. The inner class obtains the
 * single instance of DBProvider and uses its database to perform operations and
 * uses the methods to fill or get entities from the database.
 * 
 */
public class DBProvider extends DBConstants
{
	private DBHelper dbHelper;

	private SQLiteDatabase database;

	private static DBProvider dbProvider = null;

	private static Context context = null;

	private SectionsTableManager sectionsTableManager;

	private GlobalStylesTableManager globalStylesTableManager;

	private PhotosSectionTable photosSectionTable;

	private MenuTableManager menuTableManager;

	private LoyaltyTableManager loyaltyTableManager;

	private StripeTokens stripeTokens;

	/**
	 * A private constructor which will create an instance of DBHelper.
	 */
	private DBProvider()
	{
		// setApplicationContext must run before the first getDatabaseHandle call. The helper keeps
		// this context, and onUpgrade also reads the static field.
		dbHelper = new DBHelper(context);
	}

	/**
	 * The single point from where rest of the application can obtain
	 * DBProvider object instance.
	 * 
	 * @return
	 * 		  An instance of this class.
	 */
	public static DBProvider getDatabaseHandle()
	{
		// The singleton is created on first use. Later calls return the same instance and its
		// helper, even if the context changes.
		if (null == dbProvider) {
			// The DBConstants instance is not kept.
			new DBConstants();
			dbProvider = new DBProvider();
		}
		return dbProvider;
	}

	/**
	 * Method to open the database. When getWritableDatabase() gets called,
	 * it internally calls onCreate() or onUpgrade() of DBHelper class.
	 * 
	 * @throws SQLException
	 * 		   If there is any error in opening the database.
	 */
	public void open() throws SQLException
	{
		// This must be called before any manager method, since database is null until then. Only
		// setCatalogData and truncateCatalogTable reopen it on their own.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Does nothing; the database stays open for the lifetime of the
	 * application. Use closeDB() to actually close it.
	 */
	public void close()
	{

	}

	/**
	 * Closes the database and the helper.
	 */
	public void closeDB()
	{
		// After this, open() reopens the database through the same helper.
		if (database != null && database.isOpen()) {
			database.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Helper which creates the tables and recreates them on upgrade.
	 */
	private class DBHelper extends SQLiteOpenHelper
	{
		/**
		 * Ctor which takes in the context of application.
		 * 
		 * @param context
		 *            The context of the application, used in creating
		 *            database.
		 */
		public DBHelper(Context context)
		{
			// The file name and DATABASE_VERSION fix which database is opened. Raising the version
			// runs onUpgrade, which wipes the tables.
			super(context, "galnevel.db", null, DATABASE_VERSION);
		}

		/**
		 * When the database is being created from the device filesystem,
		 * this method gets called.
		 * 
		 * @param database
		 *            The database instance that will be created on
		 *            filesystem.
		 */
		@Override
		public void onCreate(SQLiteDatabase database)
		{
			String sectionsTableString = "create table if not exists table_sections(_id integer, feature_id integer, tab_custom_name text , sort_order integer , "
					+ "tab_logo_selected_image text , tab_logo_unselected_image text , bg_image text, app_id integer, primary key(_id, app_id));";
			database.execSQL(sectionsTableString);
			String globalSectionTableString = "create table if not exists table_global_styles(_id integer primary key autoincrement, theme_id text UNIQUE , "
					+ "bottom_bar_bg_panel_img text , bottom_bar_title_font_size text , "
					+ "bottom_bar_title_font_color text , bottom_bar_title_font_name text , "
					+ "top_bar_backbtn_sel_img text , top_bar_backbtn_unsel_img text , top_bar_backbtn_pressed_img text , top_bar_bg_panel_img text , "
					+ "top_bar_app_logo_img text , top_bar_title_font_size text , top_bar_title_font_color text , "
					+ "top_bar_title_font_name text , default_font text , default_color text, app_id integer);";
			database.execSQL(globalSectionTableString);
			String photosTableString = "create table if not exists photos_section(app_id integer, _id integer, data text , sort_order integer);";
			database.execSQL(photosTableString);
			// Unlike the other tables, app_id here is text.
			String tokenTableString = "create table if not exists stripe_tokens(tokens text, card_type text, card_name text, cards_last_four_nums text, app_id text);";
			database.execSQL(tokenTableString);

			String menusTableString = "create table if not exists MENUS_SECTION (MENU_API_RESPONSE TEXT, app_id integer);";
			database.execSQL(menusTableString);

			String deliveryAddressTableString = "create table if not exists MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, address_id TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, LATTITUDE TEXT, LONGITUDE TEXT, ispickup TEXT, app_id integer);";
			database.execSQL(deliveryAddressTableString);

			String favoriteSearchesTableString = "create table if not exists TABLE_MENUS_FAVORITES_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_ID TEXT, CATALOG_ID TEXT, app_id integer);";
			database.execSQL(favoriteSearchesTableString);

			String catalogTableString = "create table if not exists CATALOG (CATALOG_APPTAB_ID INTEGER, CATALOG_ID INTEGER, CATALOG_DATA TEXT, app_id integer);";
			database.execSQL(catalogTableString);

			// ID_PK carries UNIQUE, so a second row with the same ID_PK fails to insert whatever
			// its APP_ID. onUpgrade neither drops nor recreates this table.
			String loyaltiesTableString = "create table if not exists LOYALTIES (" + "ID_PK INTEGER PRIMARY_KEY UNIQUE, " + "APP_ID INTEGER, " + "NAME_OF_CARD TEXT, " + "PROMO_TEXT TEXT, "
					+ "SECRET_CODE TEXT, " + "SECRET_REMEPTION_CODE TEXT, " + "NO_OF_PUNCHES INTEGER, " + "GIFT_MESSAGE TEXT, " + "VALID_FROM TEXT, " + "VALID_THROUGH TEXT, "
					+ "CREATION_DATE TEXT, " + "MODIFICATION_DATE TEXT, " + "IS_EXPIRED INTEGER, " + "USED_PUNCHES INTEGER, " + "IS_REDEEMED INTEGER" + ");";
			database.execSQL(loyaltiesTableString);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// The upgrade keeps no data except LOYALTIES, which is never dropped here and so keeps
			// its rows. It also never recreates LOYALTIES, so a database that lacked it still
			// lacks it afterwards. Any rise in DATABASE_VERSION takes this path.
			Log.w
					(DBHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			db.execSQL ("DROP TABLE IF EXISTS table_sections");
			db.execSQL ("DROP TABLE IF EXISTS table_global_styles");
			db.execSQL ("DROP TABLE IF EXISTS table_about");
			db.execSQL ("DROP TABLE IF EXISTS table_contacts");
			db.execSQL ("DROP TABLE IF EXISTS table_events");
			db.execSQL ("DROP TABLE IF EXISTS table_eventstheme");
			db.execSQL ("DROP TABLE IF EXISTS table_news");
			db.execSQL ("DROP TABLE IF EXISTS table_newstheme");
			db.execSQL ("DROP TABLE IF EXISTS MENUS_SECTION;");
			db.execSQL ("DROP TABLE IF EXISTS MENUS_DELIVERY_ADDRESSES;");
			db.execSQL ("DROP TABLE IF EXISTS TABLE_MENUS_FAVORITES_SEARCHES;");
			db.execSQL ("DROP TABLE IF EXISTS CATALOG");
			// photos_section is dropped only when upgrading from version 10 or later. From older
			// versions, the "if not exists" create below keeps whatever table is already there.
			if (oldVersion > 9) {
				db.execSQL ("DROP TABLE IF EXISTS photos_section");
			}
			// stripe_tokens follows the same rule as photos_section, but from version 11 onward.
			if (oldVersion > 10) {
				db.execSQL ("DROP TABLE IF EXISTS stripe_tokens");
			}
			String sectionsTableString = "create table if not exists table_sections(_id integer, feature_id integer, tab_custom_name text , sort_order integer , "
					+ "tab_logo_selected_image text , tab_logo_unselected_image text , bg_image text, app_id integer, primary key(_id, app_id));";
			db.execSQL (sectionsTableString);
			String globalSectionTableString = "create table if not exists table_global_styles(_id integer primary key autoincrement, theme_id text UNIQUE , "
					+ "bottom_bar_bg_panel_img text , bottom_bar_title_font_size text , "
					+ "bottom_bar_title_font_color text , bottom_bar_title_font_name text , "
					+ "top_bar_backbtn_sel_img text , top_bar_backbtn_unsel_img text , top_bar_backbtn_pressed_img text , top_bar_bg_panel_img text , "
					+ "top_bar_app_logo_img text , top_bar_title_font_size text , top_bar_title_font_color text , "
					+ "top_bar_title_font_name text , default_font text , default_color text, app_id integer);";
			db.execSQL (globalSectionTableString);

			String menusTableString = "create table if not exists MENUS_SECTION (MENU_API_RESPONSE TEXT, app_id integer);";
			db.execSQL (menusTableString);

			String deliveryAddressTableString = "create table if not exists MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, address_id TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, LATTITUDE TEXT, LONGITUDE TEXT, ispickup TEXT, app_id integer);";
			db.execSQL (deliveryAddressTableString);

			String favoriteSearchesTableString = "create table if not exists TABLE_MENUS_FAVORITES_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_ID TEXT, CATALOG_ID TEXT, app_id integer);";
			db.execSQL (favoriteSearchesTableString);

			String catalogTableString = "create table if not exists CATALOG (CATALOG_APPTAB_ID INTEGER, CATALOG_ID INTEGER, CATALOG_DATA TEXT, app_id integer);";
			db.execSQL (catalogTableString);

			String photosTableString = "create table if not exists photos_section(app_id integer, _id integer, data text , sort_order integer);";
			db.execSQL (photosTableString);
			String tokenTableString = "create table if not exists stripe_tokens(tokens text, card_type text, card_name text, cards_last_four_nums text, app_id text);";
			db.execSQL (tokenTableString);
			// The preferences file path is built by hand from the data folder and APP_PREFS. The
			// file is removed straight from disk.
			File f = new File (context.getApplicationInfo ().dataDir
					+ "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
			if (f.exists ()) {
				f.delete ();
			}
			// This deletes a file named after APP_PREFS under databases. It is a different file
			// from galnevel.db, which this upgrade is running inside.
			File database = new File (context.getApplicationInfo ().dataDir
					+ "/databases/" + AppConstants.APP_PREFS);
			if (database.exists ()) {
				database.delete ();
			}
		}
	}

	/**
	 * Set the context for the database. Needs to be invoked before this
	 * class is used for any operations.
	 * 
	 * @param ctx
	 *            The context from which creation of DBProvider is
	 *            happening.
	 */
	public static void setApplicationContext(Context ctx)
	{
		DBProvider.context = ctx;
	}

	/**
	 * Splits a comma separated list of IDs into its trimmed items.
	 */
	private static String[] splitIdList(String list)
	{
		// "a, b" gives ["a", "b"]. An empty string gives one empty item, while "," gives none,
		// because split drops trailing empty strings. Duplicates are kept, and a null list throws.
		String[] parts = list.split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/**
	 * Builds a comma separated list of the given number of bind markers.
	 */
	private static String placeholders(int count)
	{
		// For example 3 gives "?,?,?" and 0 gives "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	public MenuTableManager getMenuTableManager()
	{
		if (null == menuTableManager) {
			menuTableManager = new MenuTableManager();
		}
		return menuTableManager;
	}

	public SectionsTableManager getSectionsTableManager()
	{
		if (null == sectionsTableManager) {
			sectionsTableManager = new SectionsTableManager();
		}
		return sectionsTableManager;
	}

	/**
	 * Get method for GlobalStylesTableManger class
	 * 
	 * @return the globalStylesTableManager, created on first use.
	 */
	public GlobalStylesTableManager getGlobalStylesTableManager()
	{

		if (null == globalStylesTableManager) {
			globalStylesTableManager = new GlobalStylesTableManager();
		}
		return globalStylesTableManager;
	}

	public PhotosSectionTable getPhotosSectionTableManager()
	{
		if (null == photosSectionTable) {
			photosSectionTable = new PhotosSectionTable();
		}
		return photosSectionTable;
	}

	/**
	 * Self contained Data Access Layer(DAO) providing methods needed to
	 * save in and fetch data from the database in the sections table
	 * section of Home screen module.
	 */
	public class SectionsTableManager
	{
		/**
		 * Checks whether a row with the current ID is already existing in
		 * the database.
		 * 
		 * @param feature_id
		 *            The section id to be tested for existence in the
		 *            database.
		 * @return
		 *         True if there is already a row for this section.
		 *         False otherwise.
		 */
		public boolean isSectionExist(String feature_id)
		{
			try {
				Cursor mCursor = null;
				// A match needs both the bound _id and this app's APP_ID, which is spliced into
				// the SQL unquoted. A row counts as existing when at least one matches.
				mCursor = database.query("table_sections", null, "_id=? and app_id=" + AppConstants.APP_ID, new String[] { feature_id }, null, null, null);
				if (mCursor != null) {
					try {
						mCursor.moveToFirst();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
					if (mCursor != null && mCursor.getCount() > 0) {
						mCursor.close();
						return true;
					}
					mCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					return false;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}

		public void updateSectionDataByID(String id, String data)
		{
			// This is a no-op when the row is missing. Only tab_logo_unselected_image is replaced,
			// and that is the column getTabData and getTabLocationData read back.
			if (isSectionExist(id)) {
				ContentValues values = new ContentValues();
				values.put("tab_logo_unselected_image", data);
				database.update("table_sections", values, "_id=? and app_id=" + AppConstants.APP_ID, new String[] { id });
				Log.v("####id", data);
				Log.e("####id", data);
				Log.d("####id", data);
			}
		}

		/**
		 * Used to insert a new tab into the database, or update it if it
		 * already exists.
		 * 
		 * @param id
		 * 
		 * @param feature_id
		 * @param tab_custom_name
		 * @param sort_order
		 * @param tab_logo_selected_image
		 * @param tab_logo_unselected_image
		 * @param bg_image
		 * @param appID
		 */
		public void insertSection(String id, String feature_id, String tab_custom_name, String sort_order, String tab_logo_selected_image, String tab_logo_unselected_image, String bg_image, String appID)
		{
			// Existence is checked under AppConstants.APP_ID, but a new row stores the appID
			// argument. The row is found again only when the two match. The update path never
			// changes app_id.
			if (isSectionExist(id)) {
				updateSection(id, feature_id, tab_custom_name, sort_order, tab_logo_selected_image, tab_logo_unselected_image, bg_image);
			} else {
				ContentValues values = null;
				values = new ContentValues();
				// This path throws NumberFormatException unless id parses as an int. The update
				// path passes id through as text.
				values.put("_id", Integer.parseInt(id));
				values.put("feature_id", feature_id);
				values.put("tab_custom_name", tab_custom_name);
				values.put("sort_order", sort_order);
				values.put("tab_logo_selected_image", tab_logo_selected_image);
				values.put("tab_logo_unselected_image", tab_logo_unselected_image);
				values.put("bg_image", bg_image);
				values.put("app_id", appID);
				Log.e("Inserted Data", "_id" + "=" + id + ", " + "feature_id" + "=" + feature_id + ", " + "tab_custom_name" + "=" + tab_custom_name + ", " + "sort_order" + "=" + sort_order
						+ ", " + "tab_logo_selected_image" + "=" + tab_logo_selected_image + ", " + "tab_logo_unselected_image" + "=" + tab_logo_unselected_image + ", " + "bg_image" + "=" + bg_image + ", "
						+ "app_id" + "=" + appID);
				database.insert("table_sections", null, values);
			}
		}

		/**
		 * Used to update particular record having the same ID.
		 * 
		 * @param id
		 * 
		 * @param feature_id
		 * @param tab_custom_name
		 * @param sort_order
		 * @param tab_logo_selected_image
		 * @param tab_logo_unselected_image
		 * @param bg_image
		 * @return
		 *         True if a row was updated. False otherwise.
		 */
		public boolean updateSection(String id, String feature_id, String tab_custom_name, String sort_order, String tab_logo_selected_image, String tab_logo_unselected_image, String bg_image)
		{

			ContentValues values = new ContentValues();
			// _id is rewritten with its own value. A missing row makes the update match nothing,
			// and the method returns false.
			values.put("_id", id);

			values.put("feature_id", feature_id);
			values.put("tab_custom_name", tab_custom_name);
			values.put("sort_order", sort_order);
			values.put("tab_logo_selected_image", tab_logo_selected_image);
			values.put("tab_logo_unselected_image", tab_logo_unselected_image);
			values.put("bg_image", bg_image);

			int affectedRows = database.update("table_sections", values, "_id" + "=? and app_id=" + AppConstants.APP_ID, new String[] { id });
			return affectedRows > 0;
		}

		/**
		 * Used to fetch a record with the same feature ID.
		 * 
		 * @param featureId
		 *            The feature id for which the record to be fetched.
		 * @return
		 *         The tab data fetched as a HomeTabData object on success.
		 *         Null otherwise.
		 */
		public HomeTabData getSection(String featureId)
		{
			Cursor mCursor = null;
			// Several rows can share a feature_id, and only the first one returned is used.
			// tab_logo_unselected_image is not copied into the result.
			mCursor = database.query("table_sections", null, "feature_id" + "=? and app_id=" + AppConstants.APP_ID, new String[] { featureId }, null, null, null);
			if (mCursor != null) {
				try {
					if (mCursor.moveToFirst()) {
						HomeTabData dataModel = new HomeTabData();
						dataModel.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
						dataModel.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
						dataModel.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
						dataModel.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
						dataModel.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
						dataModel.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
						mCursor.close();
						return dataModel;
					}
					mCursor.close();
				} catch (Exception ise) {
					ise.printStackTrace();
					mCursor.close();
				}
			}
			return null;
		}

		/**
		 * Used to fetch a record with the same section ID.
		 * 
		 * @param sectionId
		 *            The section id for which the record to be fetched.
		 * @return
		 *         The tab data fetched as a HomeTabData object on success.
		 *         Null otherwise.
		 */
		public HomeTabData getSectionByID(String sectionId)
		{
			Cursor mCursor = null;
			mCursor = database.query("table_sections", null, "_id" + "=? and app_id=" + AppConstants.APP_ID, new String[] { sectionId }, null, null, null);
			if (mCursor != null) {
				try {
					if (mCursor.moveToFirst()) {
						HomeTabData dataModel = new HomeTabData();
						dataModel.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
						dataModel.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
						dataModel.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
						dataModel.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
						dataModel.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
						dataModel.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
						mCursor.close();
						return dataModel;
					}
					mCursor.close();
				} catch (Exception ise) {
					mCursor.close();
					ise.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Query the database for the sections except the more section
		 * (and the map section when the logo is hidden) and return them
		 * in the form of an arraylist for view generation.
		 * 
		 * @return
		 *         The arraylist of sections.
		 */
		public ArrayList<HomeTabData> getSectionsMore()
		{
			Cursor mCursor = null;
			try {
				if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
					// feature_id 1000 is always left out, and 1001 only when
					// IS_DO_NOT_SHOW_GALNEVEL_LOGO is set. sort_order has integer affinity, so
					// "10" sorts after "9".
					mCursor = database.query("table_sections", new String[] { "_id", "feature_id", "tab_custom_name", "bg_image", "sort_order", "tab_logo_selected_image" },
							"feature_id!=1000 and feature_id!=1001 and app_id=" + AppConstants.APP_ID, null, null, null, "sort_order");

				} else {
					mCursor = database.query("table_sections", new String[] { "_id", "feature_id", "tab_custom_name", "bg_image", "sort_order", "tab_logo_selected_image" },
							"feature_id!=1000 and app_id=" + AppConstants.APP_ID, null, null, null, "sort_order");
				}
			} catch (Exception e) {
				// A failed query leaves mCursor null, and the method returns null instead of a
				// list.
				e.printStackTrace();
			}
			ArrayList<HomeTabData> tmpList = null;
			if (mCursor != null) {
				tmpList = new ArrayList<HomeTabData>();
				while (mCursor.moveToNext()) {
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
					b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
					Log.v("pos", b.getFeature_id() + "**********");
					tmpList.add(b);
					Log.e("Success", b.getTab_custom_name());
				}
				mCursor.close();
			}
			return tmpList;
		}

		public ArrayList<HomeTabData> getSectionsWithMore()
		{
			Cursor mCursor = null;
			if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
				mCursor = database.query("table_sections", null, "app_id=" + AppConstants.APP_ID + " and feature_id!=1001", null, null, null, "sort_order");
			} else {
				// This list keeps the feature 1000 row, unlike getSectionsMore.
				mCursor = database.query("table_sections", null, "app_id=" + AppConstants.APP_ID, null, null, null, "sort_order");
			}
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return null;
				}
				ArrayList<HomeTabData> tmpList = new ArrayList<HomeTabData>();
				while (mCursor.isAfterLast() == false) {
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
					b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
					tmpList.add(b);
					mCursor.moveToNext();
				}
				mCursor.close();
				return tmpList;
			}
			return null;
		}

		/**
		 * Query the database for the first five sections by sort order
		 * and return them in the form of an arraylist for view generation.
		 * 
		 * @return
		 *         The arraylist of sections.
		 */
		public ArrayList<HomeTabData> getMoretabSections()
		{
			Cursor mCursor = null;
			if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
				mCursor = database.query("table_sections", null, "app_id=" + AppConstants.APP_ID + " and feature_id!=1001", null, null, null, "sort_order", "5");
			} else {
				// LIMIT 5 counts the feature 1000 row like any other.
				mCursor = database.query("table_sections", null, "app_id=" + AppConstants.APP_ID, null, null, null, "sort_order", "5");
			}
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return null;
				}
				ArrayList<HomeTabData> tmpList = new ArrayList<HomeTabData>();
				while (mCursor.isAfterLast() == false) {
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
					b.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
					tmpList.add(b);
					mCursor.moveToNext();
				}
				mCursor.close();
				return tmpList;
			}
			return null;
		}

		/**
		 * Query the database for the first four sections by sort order,
		 * appending the more section when there are more than three, and
		 * return them in the form of an arraylist for view generation.
		 * 
		 * @return
		 *         The arraylist of sections.
		 */
		public ArrayList<HomeTabData> getMoretabSectionsmore()
		{
			Cursor mCursor = null;
			Log.e("AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO", "AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO" + AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO);
			if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
				// bg_image is selected but never copied into the results of this method.
				mCursor = database.query("table_sections", new String[] { "_id", "feature_id", "tab_custom_name", "bg_image", "sort_order", "tab_logo_selected_image" },
						"feature_id<>1000 and feature_id<>1001 and app_id=" + AppConstants.APP_ID, null,
						null, null, "sort_order", "4");
			} else {
				mCursor = database.query("table_sections", new String[] { "_id", "feature_id", "tab_custom_name", "bg_image", "sort_order", "tab_logo_selected_image" },
						"feature_id<>1000 and app_id=" + AppConstants.APP_ID, null, null, null, "sort_order", "4");
			}
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return null;
				}
				ArrayList<HomeTabData> tmpList = new ArrayList<HomeTabData>();
				while (mCursor.isAfterLast() == false) {
					HomeTabData b = new HomeTabData();
					b.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
					tmpList.add(b);
					mCursor.moveToNext();
				}
				mCursor.close();
				// The query is capped at 4 rows, so this branch runs only when there are exactly 4
				// regular tabs. The feature 1000 row is then appended last, for at most 5 entries.
				// With 6 regular tabs the result is the first 4 by sort_order plus the 1000 row.
				// With 3 it is just those 3.
				if (tmpList.size() > 3) {
					Cursor mCursor1 = database.query("table_sections", null, "feature_id=1000 and app_id=" + AppConstants.APP_ID, null, null, null,
							null);
					if (mCursor1 != null) {
						// A feature_id 1000 row for this app must exist here. Reading columns from
						// an empty cursor throws.
						mCursor1.moveToFirst();
						HomeTabData b = new HomeTabData();
						Log.e("Cursor length", "Cursor length" + mCursor1.getCount());
						b.set_id(mCursor1.getString(mCursor1.getColumnIndex("_id")));
						b.setFeature_id(mCursor1.getString(mCursor1.getColumnIndex("feature_id")));
						b.setTab_custom_name(mCursor1.getString(mCursor1.getColumnIndex("tab_custom_name")));
						b.setSort_order(mCursor1.getString(mCursor1.getColumnIndex("sort_order")));
						b.setTab_logo_selected_image(mCursor1.getString(mCursor1.getColumnIndex("tab_logo_selected_image")));
						tmpList.add(b);
					}
					mCursor1.close();
				}
				return tmpList;
			}
			return null;
		}

		/**
		 * Checks whether a row with the same tab ID and catalog ID is
		 * already existing in the database.
		 * 
		 * @param appTabID
		 *            The tab id to be tested for existence in the
		 *            database.
		 * @param catalogID
		 *            The catalogID to be tested for existence in the
		 *            database.
		 * @return
		 *         True if there is already a row for this combination.
		 *         False otherwise.
		 */
		public boolean isCatalogExist(int appTabID, int catalogID)
		{

			try {
				Cursor mCursor = null;
				mCursor = database.query("CATALOG", null, "CATALOG_APPTAB_ID" + "=" + appTabID + " AND " + "CATALOG_ID" + "=" + catalogID + " and app_id=" + AppConstants.APP_ID, null, null, null, null);
				if (mCursor != null) {
					try {
						mCursor.moveToFirst();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
					if (mCursor != null) {
						if (mCursor.getCount() > 0) {
							mCursor.close();
							return true;
						}
					}
					mCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					return false;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}

		private long updateCatalog(int appTabID, int catalogID, String data)
		{
			ContentValues cv = new ContentValues();
			cv.put("CATALOG_DATA", data);
			// The IDs are ints, so splicing them into the SQL text cannot break the clause. The
			// result is the number of rows changed.
			return database.update("CATALOG", cv, "CATALOG_APPTAB_ID" + "=" + appTabID + " AND " + "CATALOG_ID" + "=" + catalogID + " and app_id=" + AppConstants.APP_ID, null);
		}

		/**
		 * Sets the catalog data for a specified tab and location in the
		 * database. Existing rows are updated; otherwise a new row is inserted.
		 * 
		 * @param catalogID
		 *            The tab ID the data belongs to.
		 * @param locationID
		 *            The location ID associated with the tab ID.
		 * @param data
		 *            The data to be associated with the combination of
		 *            tabID and locationID.
		 * @param appID
		 */
		public void setCatalogData(int catalogID, int locationID, String data, String appID)
		{
			// This method reopens the database itself if it was never opened or was closed by
			// closeDB. Most other methods here assume open() has already run.
			if (database == null || database.isOpen() == false) {
				open();
			}
			if (isCatalogExist(catalogID, locationID)) {
				updateCatalog(catalogID, locationID, data);
				return;
			}
			ContentValues cv = new ContentValues();
			// catalogID fills CATALOG_APPTAB_ID and locationID fills CATALOG_ID. This matches the
			// (appTabID, catalogID) order of isCatalogExist and getCatalogData.
			cv.put("CATALOG_APPTAB_ID", catalogID);
			cv.put("CATALOG_ID", locationID);
			cv.put("CATALOG_DATA", data);
			cv.put("app_id", appID);
			database.insert("CATALOG", null, cv);
		}

		public void truncateCatalogTable()
		{
			if (database == null || database.isOpen() == false) {
				open();
			}
			database.delete("CATALOG", null, null);
		}

		/**
		 * Queries the catalog table and returns the catalog for a
		 * specified combination of tab ID and catalog ID.
		 * 
		 * @param appTabID
		 *            The tab to which the data needs to be fetched.
		 * @param catalogID
		 *            The catalog ID to which the data is associated.
		 * @return
		 *         The catalog on success. Null otherwise.
		 */
		public String getCatalogData(int appTabID, int catalogID)
		{
			String data = null;
			// Only the first matching row is returned, and the result is null when none exists.
			Cursor mCursor = database.query("CATALOG", new String[] { "CATALOG_DATA" }, "CATALOG_APPTAB_ID" + "=" + appTabID + " AND " + "CATALOG_ID" + "=" + catalogID + " and app_id=" + AppConstants.APP_ID,
					null, null, null, null);
			if (mCursor != null) {
				try {
					if (mCursor.moveToFirst()) {
						data = mCursor.getString(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCursor.close();
			}
			return data;
		}

		public String getbackgroundImage(String tabId)
		{
			String image = "";
			Cursor mCursor = null;
			mCursor = database.query("table_sections", new String[] { "bg_image" }, "_id" + "=? and app_id=" + AppConstants.APP_ID, new String[] { tabId }, null, null, null, null);
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
					// For a missing row, getString throws before image is assigned. The catch
					// closes the cursor, and "" is returned.
					image = mCursor.getString(mCursor.getColumnIndex("bg_image"));
					mCursor.close();
				} catch (Exception exception) {
					exception.printStackTrace();
					mCursor.close();
				}
			}
			return image;
		}

		public String getTabData(String tabId)
		{
			String tabData = "";
			Cursor mCursor = null;
			mCursor = database.query("table_sections", new String[] { "tab_logo_unselected_image" }, "_id" + "=? and app_id=" + AppConstants.APP_ID, new String[] { tabId }, null, null, null, null);
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
					tabData = mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image"));
					mCursor.close();
				} catch (Exception exception) {
					exception.printStackTrace();
					mCursor.close();
				}
			}
			return tabData;
		}

		public ArrayList<String> getTabLocationData(String tabfeatureId)
		{
			Cursor mCursor = null;
			ArrayList<String> data = new ArrayList<String>();
			// The ORDER BY is carried inside the selection text. It works only while the groupBy,
			// having, orderBy and limit arguments stay null, since the query builder would place
			// them after it.
			mCursor = database.query("table_sections", new String[] { "tab_logo_unselected_image" }, "feature_id" + "=? and app_id=" + AppConstants.APP_ID + " order by " + "sort_order", new String[] { tabfeatureId },
					null, null, null, null);
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return null;
				}
				while (mCursor.isAfterLast() == false) {
					data.add(mCursor.getString(mCursor.getColumnIndex("tab_logo_unselected_image")));
					mCursor.moveToNext();
				}
				mCursor.close();
			}
			return data;
		}

		/**
		 * Builds the list of tabs to show for a team member, based on
		 * which kinds of data the member has.
		 * 
		 * @param teamMember
		 * @return
		 *         The list of tabs; empty if teamMember is null.
		 */
		public ArrayList<HomeTabData> getSectionTabsForMultiBio(MultyBioDataModel teamMember)
		{
			ArrayList<HomeTabData> tmpList = new ArrayList<HomeTabData>();
			if (null != teamMember) {
				// The built-in Info tab always comes first and is never null. The other tabs are
				// added only when their table_sections row exists.
				tmpList.add(getSectionsDataBasedOnFeatureID(-1));
				HomeTabData homeTabData = null;
				if (null != teamMember.getPhotoDataModels() &&
						teamMember.getPhotoDataModels().size() > 0)
				{
					homeTabData = getSectionsDataBasedOnFeatureID(-2);
					if (null != homeTabData) {
						tmpList.add(homeTabData);
					}
				}
				if (null != teamMember.getAlbumData() &&
						teamMember.getAlbumData().size() > 0)
				{
					homeTabData = getSectionsDataBasedOnFeatureID(5);
					if (null != homeTabData) {
						tmpList.add(homeTabData);
					}
				}
				if (null != teamMember.getVideoDataModels() &&
						teamMember.getVideoDataModels().size() > 0)
				{
					homeTabData = getSectionsDataBasedOnFeatureID(7);
					if (null != homeTabData) {
						tmpList.add(homeTabData);
					}
				}
				if (null != teamMember.getEventDataModels() &&
						teamMember.getEventDataModels().size() > 0)
				{
					homeTabData = getSectionsDataBasedOnFeatureID(10);
					if (null != homeTabData) {
						tmpList.add(homeTabData);
					}
				}
				if (null != teamMember.getPromotionDataModels() &&
						teamMember.getPromotionDataModels().size() > 0)
				{
					homeTabData = getSectionsDataBasedOnFeatureID(16);
					if (null != homeTabData) {
						tmpList.add(homeTabData);
					}
				}
				if (null != teamMember.getMusicDataModels() &&
						teamMember.getMusicDataModels().size() > 0)
				{
					homeTabData = getSectionsDataBasedOnFeatureID(6);
					if (null != homeTabData) {
						tmpList.add(homeTabData);
					}
				}
				// Location and custom tabs are added only while the list has at most 5 entries.
				// Example: Info plus photo and music data gives 3 entries, the location tab makes
				// 4 and the custom tab makes 5. With all six earlier kinds present the list
				// already holds 7, and neither is added.
				if (tmpList.size() <= 5) {
					if (null != teamMember.getLocationDataModels() && teamMember.getLocationDataModels().size() > 0) {
						homeTabData = getSectionsDataBasedOnFeatureID(19);
						if (null != homeTabData) {
							tmpList.add(homeTabData);
						}
					}
				}
				if (tmpList.size() <= 5) {
					if (null != teamMember.getCustomDataModels() &&
							teamMember.getCustomDataModels().size() > 0)
					{
						// The custom tab is looked up by table_sections _id, taken from the first
						// custom entry's getMobapp_id. The entry must be a CustomTab or the cast
						// throws.
						homeTabData = getSectionsDataBasedOnAppTabID(((CustomTab) teamMember.getCustomDataModels().get(0)).getMobapp_id());
						if (null != homeTabData) {
							tmpList.add(homeTabData);
						}
					}
				}
			}
			return tmpList;
		}

		/**
		 * gets the sections data based on the Feature ID. -1 and -2 give
		 * the built-in Info and Map tabs.
		 * 
		 * @param featureID
		 *            The feature ID whose data needs to be obtained.
		 * @return
		 *         The HomeTabData for the tab on success. Null
		 *         otherwise.
		 */
		private HomeTabData getSectionsDataBasedOnFeatureID(int featureID)
		{
			HomeTabData homeTabDatas = new HomeTabData();
			// -1 and -2 are built in memory, not read from table_sections. Any other value returns
			// null when no row matches, and an empty HomeTabData if the query gives no cursor.
			if (featureID == -1) {
				homeTabDatas.set_id("-1");
				homeTabDatas.setFeature_id("-1");
				homeTabDatas.setTab_custom_name("Info");
				homeTabDatas.setSort_order("0");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else if (featureID == -2) {
				homeTabDatas.set_id("-2");
				homeTabDatas.setFeature_id("-2");
				homeTabDatas.setTab_custom_name("Map");
				homeTabDatas.setSort_order("1000");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else {
				Cursor mCursor = null;
				mCursor = database.query("table_sections", null, "feature_id" + "=" + featureID + " and " + "app_id" + "=" + AppConstants.APP_ID, null, null, null, null);
				if (null != mCursor) {
					if (mCursor.moveToFirst()) {
						homeTabDatas.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
						homeTabDatas.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
						homeTabDatas.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
						homeTabDatas.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
						homeTabDatas.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
						homeTabDatas.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
					} else {
						homeTabDatas = null;
					}
					mCursor.close();
				}
			}
			return homeTabDatas;
		}

		/**
		 * gets the sections data based on the tab ID. -1 and -2 give the
		 * built-in Info and Map tabs.
		 * 
		 * @param appTabID
		 *            The tab ID whose data needs to be obtained.
		 * @return
		 *         The HomeTabData for the tab on success. Null
		 *         otherwise.
		 */
		public HomeTabData getSectionsDataBasedOnAppTabID(int appTabID)
		{
			HomeTabData homeTabDatas = new HomeTabData();
			// This uses the same built-in -1 and -2 values as the feature lookup. Other values are
			// matched against _id instead of feature_id.
			if (appTabID == -1) {
				homeTabDatas.set_id("-1");
				homeTabDatas.setFeature_id("-1");
				homeTabDatas.setTab_custom_name("Info");
				homeTabDatas.setSort_order("0");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else if (appTabID == -2) {
				homeTabDatas.set_id("-2");
				homeTabDatas.setFeature_id("-2");
				homeTabDatas.setTab_custom_name("Map");
				homeTabDatas.setSort_order("1000");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else {
				Cursor mCursor = null;
				mCursor = database.query("table_sections", null, "_id" + "=" + appTabID + " and " + "app_id" + "=" + AppConstants.APP_ID, null, null, null, null);
				if (null != mCursor) {
					if (mCursor.moveToFirst()) {
						homeTabDatas.set_id(mCursor.getString(mCursor.getColumnIndex("_id")));
						homeTabDatas.setFeature_id(mCursor.getString(mCursor.getColumnIndex("feature_id")));
						homeTabDatas.setTab_custom_name(mCursor.getString(mCursor.getColumnIndex("tab_custom_name")));
						homeTabDatas.setSort_order(mCursor.getString(mCursor.getColumnIndex("sort_order")));
						homeTabDatas.setTab_logo_selected_image(mCursor.getString(mCursor.getColumnIndex("tab_logo_selected_image")));
						homeTabDatas.setBg_image(mCursor.getString(mCursor.getColumnIndex("bg_image")));
					} else {
						homeTabDatas = null;
					}
					mCursor.close();
				}
			}
			return homeTabDatas;
		}

		/**
		 * Delete a particular section using Feature ID.
		 * 
		 * @param featureId
		 *            The feature id that needs to be deleted.
		 * @return
		 *         True if the row was deleted. False otherwise.
		 */
		public boolean deleteSection(String featureId)
		{
			// This deletes every row with this feature_id for the app.
			int res = database.delete("table_sections", "feature_id" + " = ? and app_id=" + AppConstants.APP_ID, new String[] { featureId });
			return res == 0 ? false : true;
		}

		/**
		 * Deletes all sections whose ID is not in the given list.
		 * 
		 * @param ids
		 *            Comma separated section IDs to keep.
		 * @return
		 *         True if any row was deleted. False otherwise.
		 */
		public boolean deleteSectionmore(String ids)
		{
			boolean success = false;
			try {
				String[] idList = splitIdList(ids);
				// Example: "3, 7" becomes "_id not in (?,?)" bound to "3" and "7", and every other
				// section of this app is deleted. A string of only commas splits into no IDs. The
				// clause then reads "not in ()", which SQLite treats as true, so every section of
				// this app goes. A null list throws inside the try, and the method returns false.
				int res = database.delete("table_sections", "app_id" + "=" + AppConstants.APP_ID + " and " + "_id" + " not in (" + placeholders(idList.length) + ")", idList);
				if (res != 0) {
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}
	}

	/**
	 * Self contained Data Access Layer(DAO) providing methods needed to
	 * save in and fetch data from the database.
	 */
	public class GlobalStylesTableManager
	{
		/**
		 * Checks whether there is a global style with the same ID.
		 * 
		 * @param theme_id
		 *            The ID to be tested in the database for existence.
		 * @return
		 *         True if there is a globalSytle with the same ID.
		 *         False otherwise.
		 */
		public boolean isGlobalStyleExist(String theme_id)
		{

			boolean res = false;
			Cursor mCursor = null;
			// The lookup ignores app_id because theme_id is UNIQUE across the whole table. A theme
			// stored under another app_id therefore sends the call to updateGlobalStyle, which
			// filters by app_id and matches no row.
			mCursor = database.query("table_global_styles", null, "theme_id" + "=?", new String[] { theme_id }, null, null, null);
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}
				if (mCursor != null && mCursor.getCount() > 0) {
					res = true;
				}
				mCursor.close();
			}
			return res;
		}

		/**
		 * Method to save a particular global style into database, or
		 * update it if it already exists.
		 * 
		 * @param theme_id
		 *            The theme id of the style.
		 * @param bottom_bar_bg_panel_img
		 * @param bottom_bar_title_font_size
		 * @param bottom_bar_title_font_color
		 * @param bottom_bar_title_font_name
		 * @param top_bar_bg_panel_img
		 * @param top_bar_app_logo_img
		 * @param top_bar_title_font_size
		 * @param top_bar_title_font_color
		 * @param top_bar_title_font_name
		 * @param top_bar_backbtn_sel_img
		 * @param top_bar_backbtn_unsel_img
		 * @param top_bar_backbtn_pressed_img
		 * @param default_font
		 * @param default_color
		 */
		public void insertGlobalStyle(String theme_id, String bottom_bar_bg_panel_img, String bottom_bar_title_font_size, String bottom_bar_title_font_color, String bottom_bar_title_font_name,
				String top_bar_bg_panel_img, String top_bar_app_logo_img, String top_bar_title_font_size, String top_bar_title_font_color, String top_bar_title_font_name, String top_bar_backbtn_sel_img,
				String top_bar_backbtn_unsel_img, String top_bar_backbtn_pressed_img, String default_font, String default_color)
		{

			if (isGlobalStyleExist(theme_id)) {
				updateGlobalStyle(theme_id, bottom_bar_bg_panel_img, bottom_bar_title_font_size, bottom_bar_title_font_color, bottom_bar_title_font_name, top_bar_bg_panel_img, top_bar_app_logo_img,
						top_bar_title_font_size, top_bar_title_font_color, top_bar_title_font_name, top_bar_backbtn_sel_img, top_bar_backbtn_unsel_img, top_bar_backbtn_pressed_img, default_font,
						default_color);
			} else {
				ContentValues values = new ContentValues();
				values.put("theme_id", theme_id);
				values.put("bottom_bar_bg_panel_img", bottom_bar_bg_panel_img);
				values.put("bottom_bar_title_font_size", bottom_bar_title_font_size);
				values.put("bottom_bar_title_font_color", bottom_bar_title_font_color);
				values.put("bottom_bar_title_font_name", bottom_bar_title_font_name);
				values.put("top_bar_bg_panel_img", top_bar_bg_panel_img);
				values.put("top_bar_app_logo_img", top_bar_app_logo_img);
				values.put("top_bar_title_font_size", top_bar_title_font_size);
				values.put("top_bar_title_font_color", top_bar_title_font_color);
				values.put("top_bar_title_font_name", top_bar_title_font_name);
				values.put("top_bar_backbtn_sel_img", top_bar_backbtn_sel_img);
				values.put("top_bar_backbtn_unsel_img", top_bar_backbtn_unsel_img);
				values.put("top_bar_backbtn_pressed_img", top_bar_backbtn_pressed_img);
				values.put("default_font", default_font);
				values.put("default_color", default_color);
				// New styles are stored under AppConstants.APP_ID, the same app_id
				// updateGlobalStyle filters by.
				values.put("app_id", AppConstants.APP_ID);
				database.insert("table_global_styles", null, values);
			}
		}

		/**
		 * Method to update a particular global style in the database.
		 * 
		 * @param theme_id
		 *            The theme id of the style to be updated.
		 * @param bottom_bar_bg_panel_img
		 * @param bottom_bar_title_font_size
		 * @param bottom_bar_title_font_color
		 * @param bottom_bar_title_font_name
		 * @param top_bar_bg_panel_img
		 * @param top_bar_app_logo_img
		 * @param top_bar_title_font_size
		 * @param top_bar_title_font_color
		 * @param top_bar_title_font_name
		 * @param top_bar_backbtn_sel_img
		 * @param top_bar_backbtn_unsel_img
		 * @param top_bar_backbtn_pressed_img
		 * @param default_font
		 * @param default_color
		 * @return
		 *         True if a row was updated. False otherwise.
		 */
		public boolean updateGlobalStyle(String theme_id, String bottom_bar_bg_panel_img, String bottom_bar_title_font_size, String bottom_bar_title_font_color, String bottom_bar_title_font_name,
				String top_bar_bg_panel_img, String top_bar_app_logo_img, String top_bar_title_font_size, String top_bar_title_font_color, String top_bar_title_font_name, String top_bar_backbtn_sel_img,
				String top_bar_backbtn_unsel_img, String top_bar_backbtn_pressed_img, String default_font, String default_color)
		{
			ContentValues values = new ContentValues();
			values.put("theme_id", theme_id);

			values.put("bottom_bar_bg_panel_img", bottom_bar_bg_panel_img);
			values.put("bottom_bar_title_font_size", bottom_bar_title_font_size);
			values.put("bottom_bar_title_font_color", bottom_bar_title_font_color);
			values.put("bottom_bar_title_font_name", bottom_bar_title_font_name);

			values.put("top_bar_bg_panel_img", top_bar_bg_panel_img);
			values.put("top_bar_app_logo_img", top_bar_app_logo_img);
			values.put("top_bar_title_font_size", top_bar_title_font_size);
			values.put("top_bar_title_font_color", top_bar_title_font_color);
			values.put("top_bar_title_font_name", top_bar_title_font_name);
			values.put("top_bar_backbtn_sel_img", top_bar_backbtn_sel_img);
			values.put("top_bar_backbtn_unsel_img", top_bar_backbtn_unsel_img);
			values.put("top_bar_backbtn_pressed_img", top_bar_backbtn_pressed_img);
			values.put("default_font", default_font);
			values.put("default_color", default_color);
			int affectedRows = database.update("table_global_styles", values, "theme_id" + "=? and " + "app_id" + "=" + AppConstants.APP_ID, new String[] { theme_id });
			return affectedRows > 0;
		}
	}

	public class PhotosSectionTable
	{
		/**
		 * Checks whether a row with the current ID is already existing in
		 * the database.
		 * 
		 * @param feature_id
		 *            The section id to be tested for existence in the
		 *            database.
		 * @return
		 *         True if there is already a row for this section.
		 *         False otherwise.
		 */
		public boolean isSectionExist(String feature_id)
		{
			try {
				Cursor mCursor = null;
				mCursor = database.query("photos_section", null, "_id" + "=? and app_id=" + AppConstants.APP_ID, new String[] { feature_id }, null, null, null);
				if (mCursor != null) {
					try {
						mCursor.moveToFirst();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
					if (mCursor != null && mCursor.getCount() > 0) {
						mCursor.close();
						return true;
					}
					mCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					return false;
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			return false;
		}

		/**
		 * Used to insert a new chunk of photos into the database.
		 * 
		 * @param id
		 * @param sort_order
		 * @param data
		 * 
		 */
		public void insertSection(String id, String sort_order, String data)
		{
			ContentValues values = null;
			values = new ContentValues();
			// No existence check is made. A tab keeps one row per chunk, told apart by sort_order,
			// and id must parse as an int.
			values.put("_id", Integer.parseInt(id));
			values.put("sort_order", sort_order);
			values.put("data", data);
			values.put("app_id", AppConstants.APP_ID);
			database.insert("photos_section", null, values);

		}

		/**
		 * Used to update particular record having the same ID.
		 * 
		 * @param id
		 * @return
		 *         True if a row was updated. False otherwise.
		 */
		public boolean updateSection(String id, String sort_order, String data)
		{

			boolean success = false;
			String SQL = "delete from " + "photos_section" + " WHERE " + "_id" + "=? and " + "app_id" + "=" + AppConstants.APP_ID;
			// The delete goes through rawQuery and only runs once the cursor is moved, which
			// happens on the next line.
			Cursor cursor = database.rawQuery(SQL, new String[] { id });
			if (cursor != null) {
				try {
					cursor.moveToFirst();
					ContentValues values = new ContentValues();
					values.put("_id", Integer.parseInt(id));
					values.put("sort_order", sort_order);
					values.put("data", data);
					values.put("app_id", AppConstants.APP_ID);
					long rowId = database.insert("photos_section", null, values);
					if (rowId != -1) {
						success = true;
					}
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
					cursor.close();
				}

			}
			return success;
		}

		/**
		 * Used to save photos into the database, split into chunks that
		 * are stored with increasing sort order.
		 * 
		 * @param id
		 * @param tabJsonData
		 * 
		 */
		public void savePhotoSectionData(String id, JSONArray tabJsonData)
				throws JSONException
		{
			// The old chunks for this tab are deleted before any new ones are written, and nothing
			// here runs in a transaction. If tabJsonData.get throws, the old rows are already gone
			// and only the chunks inserted so far remain.
			String SQL = "delete from " + "photos_section" + " WHERE " + "_id" + "=? and " + "app_id" + "=" + AppConstants.APP_ID;
			Cursor cursor = database.rawQuery(SQL, new String[] { id });
			// The delete is sent through rawQuery, and rawQuery runs its statement only when the
			// cursor is first moved. This moveToFirst is what actually removes the old rows.
			cursor.moveToFirst();
			cursor.close();
			// This is the chunk size. Chunks are read back by the sort_order assigned in this
			// loop, not by position.
			int threshold = 20;
			int chunkEnd = threshold;

			int number = tabJsonData.length() / threshold;
			number = number + 1;
			int start = 0;
			int sort_order = 0;
			// The loop makes number + 1 passes, i1 only counts them. For 45 items, number is 45 /
			// 20 + 1 = 3, so there are 4 passes.
			for (int i1 = number; i1 >= 0; i1--) {
				JSONArray subTabJsonData = new JSONArray();
				for (int i = start; i < tabJsonData.length() && i < chunkEnd; i++) {
					subTabJsonData.put(tabJsonData.get(i));
				}
				// Only the trailing passes can come out empty, and those are not stored. The
				// stored chunks therefore carry sort orders 0, 1, 2 and so on with no gaps, which
				// is what getPhotoTabData asks for.
				if (subTabJsonData.length() > 0) {
					insertSection(id, sort_order + "", subTabJsonData.toString());
				}
				start = chunkEnd;
				chunkEnd = chunkEnd + threshold;
				sort_order++;

			}
		}

		/**
		 * Queries the photos table and returns the stored chunks of a tab
		 * for the given sort orders.
		 * 
		 * @param get_id
		 *            The tab to which the data needs to be fetched.
		 * @param numberOfChunks
		 *            Comma separated sort orders of the chunks to fetch.
		 * @return
		 *         The photos on success. An empty list otherwise.
		 */
		public ArrayList<String> getPhotoTabData(String get_id, String numberOfChunks)
		{

			Cursor mCursor = null;
			ArrayList<String> result = new ArrayList<String>();
			try {

				String[] chunks = splitIdList(numberOfChunks);
				String[] args = new String[chunks.length + 1];
				args[0] = get_id;
				System.arraycopy(chunks, 0, args, 1, chunks.length);
				// Example: get_id "12" and chunks "0,1" bind as ["12", "0", "1"] against "_id=?
				// and ... sort_order in (?,?)". With no ORDER BY, chunks come back in whatever
				// order SQLite returns them.
				mCursor = database.query("photos_section", null, "_id" + "=? and " + "app_id" + "=" + AppConstants.APP_ID + " and " + "sort_order" + " in (" + placeholders(chunks.length) + ")",
						args, null, null, null);
				if (mCursor != null) {
					while (mCursor.moveToNext()) {

						result.add(mCursor.getString(mCursor.getColumnIndex("data")));
					}
					mCursor.close();
				}
			} catch (Exception e) {
				// Any failure, including a null chunk list, yields an empty list rather than a
				// partial one.
				result = new ArrayList<String>();
				e.printStackTrace();
			}

			return result;
		}
	}

	public class MenuTableManager
	{
		/**
		 * Checks whether particular table has no rows for this app.
		 * 
		 * @param tableName
		 *            name of the table that needs to be checked for
		 *            emptiness.
		 * @return
		 *         True if the table is empty. False otherwise.
		 */

		public boolean isTableEmpty(String tableName)
		{
			boolean returnValue = false;
			Cursor cur = null;
			try {
				// The table must have an app_id column. If the query cannot be prepared, cur stays
				// null and the table is reported empty.
				cur = database.rawQuery("SELECT COUNT(*) FROM " + tableName + " where app_id=" + AppConstants.APP_ID, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cur != null) {
				cur.moveToFirst();
				if (cur.getInt(0) == 0) {
					returnValue = true;
				} else {
					returnValue = false;
				}
				if (!cur.isClosed()) {
					cur.close();
				}
			} else {
				returnValue = true;
			}

			Log.i(tableName, "isTableEmpty -> " + returnValue);
			return returnValue;
		}

		/**
		 * Inserts a record into a table.
		 * 
		 * @param tableName
		 *            The name of the table into which the values needs
		 *            to be inserted.
		 * @param contentValues
		 *            The values needs to be inserted in the table.
		 * @return
		 *         Integer value with the status of operation.
		 */
		private synchronized long insertIntoTable(String tableName, ContentValues contentValues)
		{
			long result = 0;
			try {
				// insertOrThrow reports failure by throwing. A duplicate TITLE in
				// MENUS_DELIVERY_ADDRESSES lands in the catch, and this method then returns 0.
				result = database.insertOrThrow(tableName, null, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result == -1) {
				Log.e(" Failed MTK", "Failed insert table " + tableName + " \n" + contentValues);
			} else {
				Log.e(" Success MTK", "Success insert table " + tableName + " \n" + contentValues);
			}
			return result;
		}

		/**
		 * Updates a table using the given values.
		 * 
		 * @param tableName
		 *            The name of the table needs to be updated.
		 * @param contentValues
		 *            The values of the table that needs to be updated.
		 * @param whereClause
		 * @param whereArgs
		 * @return
		 *         Integer value with the status of operation.
		 */
		private synchronized long updateTable(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs)
		{

			long result = 0;
			try {
				result = database.update(tableName, contentValues, whereClause, whereArgs);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (result == -1) {
				Log.e("MTK", "update table " + tableName + " failed\n" + contentValues);
			}
			return result;
		}

		public DeliveryAddress getDeliveryAddress(String title)
		{
			Cursor mCursor = null;
			DeliveryAddress deliveryAddress = new DeliveryAddress();
			// Utility.menus_ApiResponse and its menu must be set before this call. Pickup and
			// dine-in read rows stored with ispickup "1", and everything else reads "0".
			if ((Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP)
					|| (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)) {
				Log.e("Section1", "Section1");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND " + "TITLE" + "=? AND app_id=?", new String[] { "1", title, AppConstants.APP_ID }, null, null,
						null);

			} else {
				Log.e("Section2", "Section2");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND " + "TITLE" + "=? AND app_id=?", new String[] { "0", title, AppConstants.APP_ID },
						null, null, null);

			}
			if (mCursor != null) {
				if (mCursor.moveToNext()) {
					try {
						deliveryAddress.setId(mCursor.getString(mCursor.getColumnIndex("address_id")));
						deliveryAddress.setAddressLine1(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_1")));
						deliveryAddress.setAddressLine2(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_2")));
						deliveryAddress.setTitle(mCursor.getString(mCursor.getColumnIndex("TITLE")));
						deliveryAddress.setName(mCursor.getString(mCursor.getColumnIndex("NAME")));
						deliveryAddress.setCountryCode(mCursor.getString(mCursor.getColumnIndex("COUNTRY_CODE")));
						deliveryAddress.setPhone(mCursor.getString(mCursor.getColumnIndex("PHONE")));
						deliveryAddress.setEmail(mCursor.getString(mCursor.getColumnIndex("EMAIL")));
						deliveryAddress.setCity(mCursor.getString(mCursor.getColumnIndex("CITY")));
						// ispickup is stored as "1" / "0"
						deliveryAddress.setPickup("1".equals(mCursor.getString(mCursor.getColumnIndex("ispickup"))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mCursor.close();
			}
			// The result is never null. When no row matches, its fields stay unset, and the
			// latitude and longitude are never read here.
			return deliveryAddress;
		}

		public ArrayList<DeliveryAddress> getDeliveryAddressList()
		{
			Cursor mCursor = null;
			ArrayList<DeliveryAddress> DeliveryAddressList = new ArrayList<DeliveryAddress>();
			DeliveryAddress deliveryAddress = new DeliveryAddress();
			if ((Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP)
					|| (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)) {
				Log.e("Section1", "Section1");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND app_id=?", new String[] { "1", AppConstants.APP_ID }, null, null, null);
			} else {
				Log.e("Section2", "Section2");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND app_id=?", new String[] { "0", AppConstants.APP_ID }, null, null, null);
			}
			if (mCursor != null) {
				try {
					while (mCursor.moveToNext()) {
						deliveryAddress = new DeliveryAddress();

						deliveryAddress.setId(mCursor.getString(mCursor.getColumnIndex("address_id")));
						deliveryAddress.setAddressLine1(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_1")));
						deliveryAddress.setAddressLine2(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_2")));
						deliveryAddress.setTitle(mCursor.getString(mCursor.getColumnIndex("TITLE")));
						deliveryAddress.setName(mCursor.getString(mCursor.getColumnIndex("NAME")));
						deliveryAddress.setCountryCode(mCursor.getString(mCursor.getColumnIndex("COUNTRY_CODE")));
						deliveryAddress.setPhone(mCursor.getString(mCursor.getColumnIndex("PHONE")));
						deliveryAddress.setEmail(mCursor.getString(mCursor.getColumnIndex("EMAIL")));
						deliveryAddress.setCity(mCursor.getString(mCursor.getColumnIndex("CITY")));
						deliveryAddress.setPickup("1".equals(mCursor.getString(mCursor.getColumnIndex("ispickup"))));
						DeliveryAddressList.add(deliveryAddress);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCursor.close();
			}
			return DeliveryAddressList;
		}

		public DeliveryAddress getOnlyDeliveryAddress(String title, Context mContext)
		{
			Cursor mCursor = null;
			DeliveryAddress deliveryAddress = new DeliveryAddress();

			// The app id here comes from the R.string.app_Id resource rather than
			// AppConstants.APP_ID. Only delivery rows (ispickup "0") are searched.
			mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND " + "TITLE" + "=? AND app_id=?", new String[] { "0", title,
					mContext.getResources().getString(R.string.app_Id) }, null, null, null);
			Log.e("GetAddress", "Adresss " + mCursor + "**");
			Log.e("GetAddress", "Adresss " + mCursor.getCount() + "**" + mCursor);
			if (mCursor != null && mCursor.getCount() > 0) {
				try {
					if (mCursor.moveToFirst()) {

						deliveryAddress.setAddressLine1(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_1")));
						deliveryAddress.setId(mCursor.getString(mCursor.getColumnIndex("address_id")));

						deliveryAddress.setAddressLine2(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_2")));
						deliveryAddress.setTitle(mCursor.getString(mCursor.getColumnIndex("TITLE")));
						deliveryAddress.setName(mCursor.getString(mCursor.getColumnIndex("NAME")));
						deliveryAddress.setCountryCode(mCursor.getString(mCursor.getColumnIndex("COUNTRY_CODE")));
						deliveryAddress.setPhone(mCursor.getString(mCursor.getColumnIndex("PHONE")));
						deliveryAddress.setEmail(mCursor.getString(mCursor.getColumnIndex("EMAIL")));
						deliveryAddress.setCity(mCursor.getString(mCursor.getColumnIndex("CITY")));
						deliveryAddress.setPickup("1".equals(mCursor.getString(mCursor.getColumnIndex("ispickup"))));
						deliveryAddress.setLattitude(mCursor.getString(mCursor.getColumnIndex("LATTITUDE")));
						deliveryAddress.setLongitude(mCursor.getString(mCursor.getColumnIndex("LONGITUDE")));

						Log.e("DB Data", "DB Data " + deliveryAddress.getId() + "," + deliveryAddress.getName() + "," + deliveryAddress.getTitle() + "," + deliveryAddress.getPhone() + ","
								+ deliveryAddress.getLongitude() + "," + deliveryAddress.getLattitude() + "," + deliveryAddress.getEmail() + "," + deliveryAddress.getCountryCode() + ","
								+ deliveryAddress.getCity() + "," + deliveryAddress.getAddressLine2() + "," + deliveryAddress.getAddressLine1());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCursor.close();
			}
			return deliveryAddress;
		}

		public void fillDeliveryAddresses()
		{
			Cursor mCursor = null;
			if ((Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP)
					|| (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)) {
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND app_id=?", new String[] { "1", AppConstants.APP_ID }, null, null, null);
			} else {
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES", null, "ispickup" + "=? AND app_id=?", new String[] { "0", AppConstants.APP_ID }, null, null, null);
			}
			if (mCursor != null) {
				ArrayList<DeliveryAddress> tmpList = new ArrayList<DeliveryAddress>();
				while (mCursor.moveToNext()) {
					DeliveryAddress deliveryAddress = new DeliveryAddress();

					deliveryAddress.setAddressLine1(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_1")));
					deliveryAddress.setId(mCursor.getString(mCursor.getColumnIndex("address_id")));
					deliveryAddress.setAddressLine2(mCursor.getString(mCursor.getColumnIndex("ADDRESS_LINE_2")));
					deliveryAddress.setTitle(mCursor.getString(mCursor.getColumnIndex("TITLE")));
					deliveryAddress.setName(mCursor.getString(mCursor.getColumnIndex("NAME")));
					deliveryAddress.setPhone(mCursor.getString(mCursor.getColumnIndex("PHONE")));
					deliveryAddress.setEmail(mCursor.getString(mCursor.getColumnIndex("EMAIL")));
					deliveryAddress.setCity(mCursor.getString(mCursor.getColumnIndex("CITY")));
					deliveryAddress.setPickup("1".equals(mCursor.getString(mCursor.getColumnIndex("ispickup"))));
					tmpList.add(deliveryAddress);
				}
				// This replaces the list held by the DeliveryAddressList singleton. It leaves the
				// list alone when the query gives no cursor, and stores an empty list when no rows
				// match.
				DeliveryAddressList deliveryAddressList = DeliveryAddressList.getInstance();
				deliveryAddressList.setListOfDeliveryAddresses(tmpList);
				mCursor.close();
			}
		}

		/**
		 * Saves the raw menu API response, inserting it if the table has
		 * no row for this app and updating it otherwise.
		 * 
		 * @param mainScreen
		 * @param menuAPIResponse
		 */
		public void saveMenusDataIntoSQLite(final HolderActivity mainScreen, final String menuAPIResponse)
		{
			ContentValues values = new ContentValues();
			values.put("MENU_API_RESPONSE", menuAPIResponse);
			if (isTableEmpty("MENUS_SECTION")) {
				values.put("app_id", AppConstants.APP_ID);
				insertIntoTable("MENUS_SECTION", values);
			} else {
				// With a null where clause, this update rewrites MENU_API_RESPONSE in every row of
				// MENUS_SECTION.
				updateTable("MENUS_SECTION", values, null, null);
			}
		}

		/**
		 * Deletes one address having the same title.
		 * 
		 * @param title
		 *            The title for a record that needs to be deleted.
		 * @return
		 *         True if a row was deleted. False otherwise.
		 */

		public boolean deleteAddress(String title)
		{
			boolean success = false;
			// This deletes this app's rows with the title, both pickup and delivery.
			int result = database.delete("MENUS_DELIVERY_ADDRESSES", "TITLE" + "=?" + " and app_id=" + AppConstants.APP_ID, new String[] { String.valueOf(title) });
			if (result >= 1) {
				success = true;
			}
			return success;
		}

		/**
		 * Deletes all delivery addresses.
		 * 
		 * @return
		 *         True if any row was deleted. False otherwise.
		 */
		public boolean deleteAllAddressesForDelievery()
		{
			boolean success = false;
			// This clears the delivery rows of every app, while pickup rows stay.
			int result = database.delete("MENUS_DELIVERY_ADDRESSES", "ispickup" + "=?", new String[] { "0" });
			if (result >= 1) {
				success = true;
			}
			return success;
		}

		/**
		 * Deletes the delivery addresses having the given title.
		 * 
		 * @return
		 *         True if any row was deleted. False otherwise.
		 */
		public boolean deleteAddressesByTitleForDelivery(String title)
		{
			boolean success = false;
			// This matches delivery rows with this title in every app.
			int result = database.delete("MENUS_DELIVERY_ADDRESSES", "TITLE" + "=? and " + "ispickup" + "=?", new String[] { title, "0" });
			if (result >= 1) {
				success = true;
			}
			return success;
		}

		/**
		 * Deletes the addresses having the given address ID.
		 * 
		 * @return
		 *         True if any row was deleted. False otherwise.
		 */
		public boolean deleteDelieveryAddressesById(String id)
		{
			boolean success = false;
			// This matches pickup and delivery rows in every app.
			int result = database.delete("MENUS_DELIVERY_ADDRESSES", "address_id" + "=?", new String[] { id });
			if (result >= 1) {
				success = true;
			}
			return success;
		}

		/**
		 * Saves the list of delivery addresses into the database.
		 * 
		 * @param mainScreen
		 * @param deliveryAddressList
		 * @return
		 *         Result of the last insert, or -1 if nothing was
		 *         inserted.
		 */

		public long saveDeliveryAddressDataIntoSQLite(final Activity mainScreen, final ArrayList<DeliveryAddress> deliveryAddressList)
		{
			ContentValues values = null;
			long isTitleAlreadyExist = -1;
			int k = 0;
			// Null entries are skipped. The return value is the result of the last insert, and it
			// stays -1 for an empty list.
			for (DeliveryAddress deliveryAddress : deliveryAddressList) {
				if (null != deliveryAddress) {
					values = new ContentValues();
					values.put("address_id", deliveryAddress.getId());
					values.put("ADDRESS_LINE_1", deliveryAddress.getAddressLine1());
					values.put("ADDRESS_LINE_2", deliveryAddress.getAddressLine2());
					values.put("TITLE", deliveryAddress.getTitle());
					values.put("NAME", deliveryAddress.getName());
					values.put("CITY", deliveryAddress.getCity());
					values.put("EMAIL", deliveryAddress.getEmail());
					values.put("COUNTRY_CODE", deliveryAddress.getCountryCode());
					values.put("PHONE", deliveryAddress.getPhone());
					// ispickup is stored as "1" or "0", which is the form every reader here
					// compares against.
					values.put("ispickup", deliveryAddress.isPickup() ? "1" : "0");
					values.put("LATTITUDE", deliveryAddress.getLattitude());
					values.put("LONGITUDE", deliveryAddress.getLongitude());
					values.put("app_id", AppConstants.APP_ID);

					isTitleAlreadyExist = insertIntoTable("MENUS_DELIVERY_ADDRESSES", values);
					Log.v("data inserted", k + "times");
					k++;
				}
			}
			return isTitleAlreadyExist;
		}

		/**
		 * inserts one delivery address into the database
		 * 
		 * @param mainScreen
		 * @return
		 *         Result of the insert, or -1 if nothing was inserted.
		 */
		public long saveDeliveryAddressDataIntoSQLite(final Activity mainScreen, final DeliveryAddress deliveryAddress)
		{
			ContentValues values = null;
			long isTitleAlreadyExist = -1;
			if (null != deliveryAddress) {
				values = new ContentValues();
				values.put("address_id", deliveryAddress.getId());
				values.put("ADDRESS_LINE_1", deliveryAddress.getAddressLine1());
				values.put("ADDRESS_LINE_2", deliveryAddress.getAddressLine2());
				values.put("TITLE", deliveryAddress.getTitle());
				values.put("NAME", deliveryAddress.getName());
				values.put("CITY", deliveryAddress.getCity());
				values.put("EMAIL", deliveryAddress.getEmail());
				values.put("COUNTRY_CODE", deliveryAddress.getCountryCode());
				values.put("PHONE", deliveryAddress.getPhone());
				values.put("ispickup", deliveryAddress.isPickup() ? "1" : "0");
				values.put("LATTITUDE", deliveryAddress.getLattitude());
				values.put("LONGITUDE", deliveryAddress.getLongitude());
				values.put("app_id", AppConstants.APP_ID);
				isTitleAlreadyExist = insertIntoTable("MENUS_DELIVERY_ADDRESSES", values);
			}
			return isTitleAlreadyExist;
		}

		/**
		 * Gets the list of delivery addresses from the database.
		 * 
		 * @param mainScreen
		 * @param isPickup
		 * @return
		 *         ArrayList of delivery addresses.
		 */
		public ArrayList<DeliveryAddress> getDeliveryAddressDataIntoSQLite(final Activity mainScreen, final boolean isPickup)
		{
			String selectQuery = null;
			Cursor cursor = null;
			ArrayList<DeliveryAddress> list = new ArrayList<DeliveryAddress>();
			String pickUpFlag = isPickup ? "1" : "0";

			// This query has no app_id filter, and the flag is spliced in as a literal.
			selectQuery = "SELECT * FROM " + "MENUS_DELIVERY_ADDRESSES" + " WHERE " + "ispickup" + "=" + pickUpFlag;

			cursor = database.rawQuery(selectQuery, null);

			if ((cursor != null) && (cursor.getCount() > 0)) {
				try {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						DeliveryAddress address = new DeliveryAddress();
						address.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
						address.setPickup(cursor.getString(cursor.getColumnIndex("ispickup")).equalsIgnoreCase("1"));
						address.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
						address.setName(cursor.getString(cursor.getColumnIndex("NAME")));
						address.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
						address.setLattitude(cursor.getString(cursor.getColumnIndex("LATTITUDE")));
						address.setId(cursor.getString(cursor.getColumnIndex("address_id")));
						address.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL")));
						address.setCountryCode(cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")));
						address.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
						address.setAddressLine2(cursor.getString(cursor.getColumnIndex("ADDRESS_LINE_2")));
						address.setAddressLine1(cursor.getString(cursor.getColumnIndex("ADDRESS_LINE_1")));
						// Rows without an address_id are left out. An exception, for example a
						// NULL ispickup, ends the scan and returns the addresses gathered so far.
						if (null != address.getId()) {
							list.add(address);
						}
						cursor.moveToNext();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cursor.close();
			}

			Log.e("List Size", "Size " + list.size());

			return list;
		}

		/**
		 * Insert the item ID into database.
		 * 
		 * @param mainScreen
		 * @param itemID
		 *            The ID of item that needs to be added in the
		 *            database.
		 * @param catalogID
		 *            The catalog ID in which the item resides, which
		 *            needs to be added in the database.
		 */
		public void insertItemID(Activity mainScreen, String itemID, String catalogID)
		{
			// The duplicate check matches item and catalog across all apps, while the insert
			// stores this app's APP_ID.
			Cursor c = database.rawQuery("select " + "ITEM_ID" + " from " + "TABLE_MENUS_FAVORITES_SEARCHES" + " where " + "ITEM_ID" + "=?"
					+ " and " + "CATALOG_ID" + "=?", new String[] { itemID, catalogID });
			if (c != null) {
				if (!c.moveToFirst()) {
					ContentValues cv = new ContentValues();
					cv.put("ITEM_ID", itemID);
					cv.put("CATALOG_ID", catalogID);
					cv.put("app_id", AppConstants.APP_ID);

					insertIntoTable("TABLE_MENUS_FAVORITES_SEARCHES", cv);
				}
				c.close();
			}
		}

		/**
		 * Fetches all the item IDs which are part of MyFavorites
		 * bookmarked Items table from the database.
		 * 
		 * @param catalogID
		 *            The catalog ID to fetch all bookmarked items.
		 * @return
		 *         ArrayList with all the items that are part of my
		 *         favorites, most recently bookmarked first.
		 */
		public ArrayList<String> getItemIDs(String catalogID)
		{
			ArrayList<String> searches = new ArrayList<String>();
			Cursor cursor = database.rawQuery("select * from " + "TABLE_MENUS_FAVORITES_SEARCHES" + " WHERE " + "CATALOG_ID" + "=? and app_id=" + AppConstants.APP_ID
					+ " order by ID desc", new String[] { catalogID });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column 1 is ITEM_ID, given the create order ID, ITEM_ID, CATALOG_ID, app_id,
					// so reordering those columns breaks this read. ID is AUTOINCREMENT, so
					// ordering by it descending puts the newest bookmark first.
					searches.add(cursor.getString(1));
				}
				cursor.close();
			}
			return searches;
		}

		/**
		 * Deletes a particular item from myfavorites by its ID and the
		 * catalogID.
		 * 
		 * @param itemID
		 *            The ID with which the items to be deleted.
		 * @param catalogID
		 *            The catalogID which has the item.
		 * @return
		 *         True if the items were deleted. False otherwise.
		 */

		public boolean deleteItemID(String itemID, String catalogID)
		{
			boolean success = false;
			// All three values must match, so the same item in another catalog stays bookmarked.
			int result = database.delete("TABLE_MENUS_FAVORITES_SEARCHES", "ITEM_ID" + "=?" + " AND " + "CATALOG_ID" + "=?"
					+ " and app_id=" + AppConstants.APP_ID, new String[] { itemID, catalogID });
			if (result >= 1) {
				success = true;
			}
			return success;
		}

	}

	public LoyaltyTableManager getLoyaltyTableManager()
	{
		if (null == loyaltyTableManager) {
			loyaltyTableManager = new LoyaltyTableManager();
		}
		return loyaltyTableManager;
	}

	public class LoyaltyTableManager
	{

		/**
		 * Inserts a record into a table.
		 * 
		 * @param tableName
		 *            The name of the table into which the values needs
		 *            to be inserted.
		 * @param contentValues
		 *            The values needs to be inserted in the table.
		 * @return
		 *         Integer value with the status of operation.
		 */
		private synchronized long insertIntoTable(String tableName, ContentValues contentValues)
		{
			long result = 0;
			try {
				result = database.insertOrThrow(tableName, null, contentValues);
			} catch (SQLException e) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + contentValues);
				e.printStackTrace();
				result = -1;
			}
			if (result == -1) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + contentValues);
			}
			return result;
		}

		/**
		 * Updates a table using the given values.
		 * 
		 * @param tableName
		 *            The name of the table needs to be updated.
		 * @param contentValues
		 *            The values of the table that needs to be updated.
		 * @param whereClause
		 * @param whereArgs
		 * @return
		 *         Integer value with the status of operation.
		 */

		public synchronized long updateTable(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs)
		{

			long result = 0;
			try {
				result = database.update(tableName, contentValues, whereClause, whereArgs);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (result == -1) {
				Log.e("MTK", "update table " + tableName + " failed\n" + contentValues);
			}
			return result;
		}

		/**
		 * Updates the loyalty row if it exists, inserts it otherwise.
		 * 
		 * @param tableName
		 *            table name in which the row is checked and inserted
		 * @param values
		 *            Content values
		 * @param id
		 *            Id of the row to be checked if it exist or not
		 * @param appID
		 *            App id of the row
		 * @return True unless the update or insert returned -1
		 */

		public boolean updateTable(String tableName, ContentValues values, int id, int appID)
		{
			boolean returnValue = false;
			long success = -1;
			if (checkIfRowExists(appID, id, new String[] { "ID_PK", "APP_ID" }, tableName)) {
				// The update always targets LOYALTIES, while the existence check and the insert
				// use tableName. The two paths hit the same table only when tableName is
				// "LOYALTIES".
				success = updateTable("LOYALTIES", values, "ID_PK" + "=? and " + "APP_ID" + "=?", new String[] { id + "", appID + "" });
			} else {
				// On the insert path, ID_PK and APP_ID are written into the caller's
				// ContentValues, so the object changes after this call.
				values.put("ID_PK", id);
				values.put("APP_ID", appID);
				success = insertIntoTable(tableName, values);
			}
			returnValue = success != -1 ? true : false;
			return returnValue;
		}

		private boolean checkIfRowExists(int appID, int id, String[] columnName, String tableName)
		{
			Cursor mCursor = null;
			mCursor = database.query(tableName, null, columnName[0] + "=" + id + " and " + columnName[1] + "=" + appID, null, null, null, null);
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}
				if (mCursor != null && mCursor.getCount() > 0) {
					mCursor.close();
					return true;
				}
				mCursor.close();
			}
			return false;
		}

		public int retrieveUsedPunchesFromTable(String tableName, int appID, int loyaltyID)
		{
			int usedPunches = 0;
			String query = "select " + "USED_PUNCHES" + " from " + tableName + " where " + "APP_ID" + "=" + appID + " and "
					+ "ID_PK" + "=" + loyaltyID;
			Cursor cursor = database.rawQuery(query, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// This returns 0 when no row matches or USED_PUNCHES is NULL.
						usedPunches = cursor.getInt(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cursor.close();
			}
			return usedPunches;
		}

		public boolean deleteUsedPunchesFromTable(String tableName, int appID, int loyaltyID)
		{
			// This removes the whole loyalty row, not just its punch count.
			int res = database.delete(tableName, "APP_ID" + " = " + appID + " and " + "ID_PK" + " =" + loyaltyID, null);
			return res == 0 ? false : true;
		}

		public ArrayList<String> ispunchcard(String tableName, int appID)
		{
			ArrayList<String> ids = new ArrayList<String>();
			String query = "select " + "ID_PK" + " from " + tableName + " where " + "APP_ID" + "=" + appID;
			Cursor cursor = database.rawQuery(query, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						String id = cursor.getInt(0) + "";
						ids.add(id);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cursor.close();
			}
			return ids;
		}

		public int isPunchCardUsed(String tableName, int appID, int loyaltyID)
		{
			int isUsed = 0;
			String query = "select " + "IS_REDEEMED" + " from " + tableName + " where " + "APP_ID" + "=" + appID + " and "
					+ "ID_PK" + "=" + loyaltyID;
			Cursor cursor = database.rawQuery(query, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// This returns 0 when no row matches or IS_REDEEMED is NULL.
						isUsed = cursor.getInt(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cursor.close();
			}
			return isUsed;
		}
	}

	public StripeTokens getStripeTokensTableManager()
	{
		if (null == stripeTokens) {
			stripeTokens = new StripeTokens();
		}
		return stripeTokens;
	}

	public class StripeTokens
	{
		/**
		 * Checks whether particular table is empty.
		 * 
		 * @param tableName
		 *            name of the table that needs to be checked for
		 *            emptiness.
		 * @return
		 *         True if the table is empty. False otherwise.
		 */

		public boolean isTableEmpty(String tableName)
		{
			boolean returnValue = false;
			Cursor cur = null;
			try {
				// This count covers every app. If the query fails, cur stays null and the result
				// is false, unlike the menu version, which reports true.
				cur = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != cur) {
				cur.moveToFirst();
				if (cur.getInt(0) == 0) {
					returnValue = true;
				} else {
					returnValue = false;
				}
			}
			if (null != cur && !cur.isClosed()) {
				cur.close();
			}
			Log.i(tableName, "isTableEmpty -> " + returnValue);
			return returnValue;
		}

		/**
		 * Inserts a record into a table.
		 * 
		 * @param tableName
		 *            The name of the table into which the values needs
		 *            to be inserted.
		 * @param contentValues
		 *            The values needs to be inserted in the table.
		 * @return
		 *         Integer value with the status of operation.
		 */
		private synchronized long insertIntoTable(String tableName, ContentValues contentValues)
		{
			long result = 0;
			try {
				result = database.insertOrThrow(tableName, null, contentValues);
			} catch (SQLException e) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + contentValues);
				e.printStackTrace();
			}
			if (result == -1) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + contentValues);
			}
			return result;
		}

		/**
		 * Updates the row whose token matches the token in the given
		 * values; whereClause is ignored.
		 * 
		 * @param tableName
		 *            The name of the table needs to be updated.
		 * @param contentValues
		 *            The values of the table that needs to be updated.
		 * @param whereClause
		 * @param whereArgs
		 * @return
		 *         Integer value with the status of operation.
		 */
		private synchronized long updateTable(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs)
		{
			long result = 0;
			try {
				// The row is chosen by the "tokens" value inside contentValues, across all apps.
				// contentValues must therefore carry the token being updated.
				result = database.update(tableName, contentValues, "tokens" + "=?", new String[] { contentValues.getAsString("tokens") });
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (result == -1) {
				Log.e("MTK", "update table " + tableName + " failed\n" + contentValues);
			}
			return result;
		}

		/**
		 * Deletes the stored token.
		 * 
		 * @return
		 *         True if a row was deleted. False otherwise.
		 */
		public boolean deleteToken(String token)
		{
			boolean success = false;
			// The delete is limited to this app, unlike updateTable in this class.
			int result = database.delete("stripe_tokens", "tokens" + "=?" + " and app_id=" + AppConstants.APP_ID, new String[] { token });
			if (result >= 1) {
				success = true;
			}
			return success;
		}
	}

	public boolean isTokenExist(String token)
	{
		try {
			Cursor mCursor = null;
			// A token counts only when it is stored under this app's APP_ID.
			mCursor = database.query("stripe_tokens", null, "tokens" + "=? and app_id=" + AppConstants.APP_ID, new String[] { token }, null, null, null);
			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}
				if (mCursor != null && mCursor.getCount() > 0) {
					mCursor.close();
					return true;
				}
				mCursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return false;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}

}
