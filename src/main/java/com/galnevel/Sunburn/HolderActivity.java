/*
 * Hosts the app's single navigation shell. At creation it reads stored settings and style JSON
 * from shared preferences, picks one of several navigation layouts, loads that layout's section
 * list from the local database, and adds the first section's fragment to rootFrameLayout. Section
 * taps, QR results and post-login routing arrive as Messages on MainScreenHandler: arg1 2001 opens
 * a top-level section through openSectionFragment, 2002 opens a child fragment named by class, and
 * 2003 asks before exiting. Sections that need a login start StoreLogin with request code 10000
 * and leave their target in static Utility flags, which onActivityResult reads to post the
 * matching message. Back presses are routed by layout type and pop the fragment back stack until
 * an exit prompt appears. After start, a store-version check and a content-version check run;
 * accepting new content ends in mHandlerBigDataAPIObserver restarting the activity.
 */
package com.galnevel.Sunburn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.facebook.Session;
import com.facebook.SessionState;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.card.CardDetailsFragment;
import com.galnevel.customize.SetCustomView;
import com.galnevel.customize.TopbarLayout;
import com.galnevel.customize.ViewType;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.QRCodeResultDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.genericpage.GenericPageFragment;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.quick_response_code.CaptureActivity;
import com.galnevel.quick_response_code.OpenQRScannerFragment;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.section.team.MultiBioDeciderFragment;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.activities.ActivityFragment;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.contacts.ContactsFragment;
import com.galnevel.sections.customtab.CustomTabFragment;
import com.galnevel.sections.events.CalendarViewFragment;
import com.galnevel.sections.events.EventsDetailsFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.sections.location.LocationTypeEnum;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.music.MusicFragment;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.sections.photos.PhotosGridFragment;
import com.galnevel.sections.promotion.PromoDetailsFragment;
import com.galnevel.sections.promotion.PromosFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.sections.snapinfo.SnapInfoFragment;
import com.galnevel.sections.videos.VideoDetailsFragment;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.spendloyalty.SpendLoyaltyWithTabsFragment;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.storelogin.OpenLoginSpecificSection;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.style.datamodel.LeftSliderStyle;
import com.galnevel.style.datamodel.SectionTheme;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As ISetAsyncData it receives POST replies in SetPostData, either QR lookups or post/check-in
 * replies. As OnClickListener it handles the drawer, exit and right-slider buttons. As ISetData it
 * reloads category and settings flags in SetData. Much of its state is static, in AppConstants,
 * Utility and the sContext and isLoggedIn fields, so other screens see the same values.
 */
public class HolderActivity extends FragmentActivity implements
        ISetAsyncData, OnClickListener ,IFacebookCallback ,ISetData
{
    /**
     * Application object cast from getApplicationContext in onCreate; onCreate registers this
     * activity on it through set_holderActivity, so the application can reach the current shell.
     */
    MyGalneVelApplication app;

    /**
     * Reset to false in onDestroy; nothing else in this class reads or writes it.
     */
    public boolean doPreferenceAddressUsed;

    /**
     * When non-null, onBackPress hands the back key to this object's SetData instead of
     * handleBackPressForLayoutType. Only setiSetData changes it, so whoever sets it must set it
     * back to null to restore normal back handling.
     */
    private ISetData iSetData;

    private String hello;

    /**
     * Bottom-bar style parsed from the "all" preference JSON in setAppStyle. Its text and
     * background colours are hex strings without '#', so callers prefix "#" before
     * Color.parseColor; a malformed value makes parseColor throw.
     */
    public HomeBottomBar bottomBar;
    public boolean isActivitiesSection;

    /**
     * Parsed only when layoutType is LEFT_SLIDER, so it stays null for every other layout,
     * although openHomeScreen still passes it to setViewWithData for the right-slider and
     * fixed-bottom layouts.
     */
    public LeftSliderStyle leftSliderTheme;

    /**
     * Top-bar style from setAppStyle; besides styling topbarLayout, its text colour tints the
     * two-row drawer handle in openHomeScreen.
     */
    public HomeTopBar homeTopBar;

    /**
     * Loaded lazily in initialize and again in the content-update branch of
     * mHandlerBigDataAPIObserver when still null. It supplies the layout id, auto-play and filter
     * flags, the disable and update messages, update_required and whether the login section is
     * shown. SetData builds a local model of the same name and never assigns this field.
     */
    public MobAppSettingDataModel mobAppSettingDataModel;

    /**
     * Container for the horizontal section bar in the fixed and express bottom layouts. Slider
     * layouts hide it in openHomeScreen, and every 2002 message hides it while a child screen is
     * open.
     */
    public RelativeLayout bottomPlaceHolderView;

    /**
     * While true, openSectionFragment first pops back to the team-member details entry and keeps
     * mIsSectionChildFragmentOpen true. The back handlers set it false when that details fragment
     * is the visible one.
     */
    public boolean isInMultiBioInfoScreen = false;

    public boolean isInMultiBioDecider = false;

    public MultyBioDataModel teamMember;

    public TopbarLayout topbarLayout;

    /**
     * Reset to false by every message MainScreenHandler receives; this class never sets it true.
     */
    public boolean doBreakPressCancel = false;

    /**
     * True while a child screen opened through openSectionChildFragment is on top. The back
     * handlers use it to choose between a single super.onBackPressed step and popping all the way
     * to the root section. openSectionFragment sets it to match isInMultiBioInfoScreen.
     */
    public boolean mIsSectionChildFragmentOpen;

    /**
     * Parsed from the "Ingredient" preference; stays null when that preference is absent or not a
     * JSON array, because getIngredientsDataModel swallows the failure.
     */
    private IngredientDataModel ingredientDataModel;

    /**
     * Plain slot filled by setCurrentFragment and read by getCurrentFragment; no other method in
     * this class reads it.
     */
    private Fragment currentFragment;

    public View mainLayout;

    /**
     * When true, onCreate skips openHomeScreen, callFistFragment adds the first section on each
     * onStart, and the back helpers treat a single back-stack entry as the root. The only
     * assignments in this class set it to false.
     */
    private boolean isNonHomeSectionFirst = false;

    /**
     * Created in onCreate on the main thread, so messages posted from network callbacks or
     * onActivityResult run their fragment transactions on the main looper after the current call
     * returns.
     */
    public MainScreenHandler mHandler;

    // Application Side Menu
    public ImageView appDrawer;

    /**
     * Static, so every instance shares it. Feature 29 sets it false right before building the
     * profile screen.
     */
    public static boolean isLoggedIn = false;

    /**
     * Static pointer to the most recently created instance. The content observer, SetPostData
     * toasts and the new-content dialog use it, and the observer casts it back to HolderActivity
     * to check isFinishing, so it must always hold this class.
     */
    public static Context sContext;

    /**
     * Set true just before the content-update restart. While true, initMediaPlayer leaves the
     * music bar as it is; openHomeScreen clears it at its end.
     */
    public boolean mIsNewContentReceived = false;

    /**
     * First section of the current layout, chosen in openHomeScreen. It becomes the root fragment,
     * and openSectionFragment and feature 30 compare against it to decide whether a tap means "go
     * home" or "open the QR scanner inline".
     */
    public HomeTabData firstSectionHomeTabData = null;

    /**
     * Set by features 1004 and 1003, which only show a dialog or a share chooser and return no
     * fragment. openHomeScreen reads it to skip the login placeholder and then clears it.
     */
    public boolean isRateOrShareSection = false;

    /**
     * Cleared at the top of every getSectionFragment call and set true by a login-gated case just
     * before it starts StoreLogin. The startActivityForResult override reads it to clear the back
     * stack before leaving for the login screen.
     */
    private boolean mIsLoginBasedSectionAndUserIsNotLoggedIn = false;
    public RelativeLayout leftSlider;
    public RelativeLayout rightSlider;
    /**
     * Flipped only in the left-slider animation's onAnimationEnd, so during the 300 ms animation
     * it still holds the state from before the tap.
     */
    public boolean isLeftMenuOut = false;
    /**
     * Final bounds of mainLayout after a left-slider animation. TranslateAnimation only moves the
     * drawing, so layoutApp applies these bounds with View.layout to make the view's real position
     * and touch area match.
     */
    public static class AnimParams
    {
        public int left;
        public int top;
        public int right;
        public int bottom;

        void init(int l, int t, int r, int b)
        {
            left = l;
            top = t;
            right = r;
            bottom = b;
        }
    }

    /**
     * Filled by onClick before each left-slider animation and read by layoutApp when it ends.
     */
    public AnimParams animParams = new AnimParams();

    /**
     * Created in onCreate only when SocialManager reports an existing Facebook login. onStart,
     * onStop and onActivityResult all check it for null before use.
     */
    private FacebookUtilities facebookUtilities ;

    /**
     * Reports progress of the big content download and performs the restart once new content is
     * in. A bundle with STOP_PROGRESS hides the progress views. If
     * AppConstants.iBigDataAPIObserver reports a running download, they are shown. Otherwise the
     * progress is hidden and, when AppConstants.isVersionChange is set, cached selections and
     * settings are reset and the activity restarts itself. It returns false every time.
     */
    public Handler mHandlerBigDataAPIObserver = new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            Bundle bundle = msg.getData();
            // STOP_PROGRESS wins only when topbarLayout exists; without it the message falls
            // through to the running and finished checks below.
            if (bundle.getBoolean("STOP_PROGRESS") && topbarLayout != null)
            {
                topbarLayout.dissmissProgress( );
                if (contentUpdatingDialog != null && contentUpdatingDialog.isShowing( ))
                    contentUpdatingDialog.hide( );
            }
            else if (AppConstants.iBigDataAPIObserver != null && AppConstants.iBigDataAPIObserver.isBigDataAPiRunning( ))
            {
                if (topbarLayout != null)
                    topbarLayout.addTopRightProgress( );
                if (contentUpdatingDialog != null)
                    contentUpdatingDialog.show( );
            }
            else
            {
                // Before any finished-download handling, an open left menu is closed, so a restart
                // or refresh never happens with the content shifted aside.
                if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER && HolderActivity.this.isLeftMenuOut)
                    HolderActivity.this.closeSlider( );
                if (topbarLayout != null)
                {
                    topbarLayout.dissmissProgress( );
                    if (contentUpdatingDialog != null && contentUpdatingDialog.isShowing( ))
                        contentUpdatingDialog.hide( );
                    // Clearing isVersionChange first makes this restart run once per update, even
                    // if further observer messages arrive before finish takes effect.
                    if (sContext != null && !((HolderActivity) sContext).isFinishing( ) && AppConstants.isVersionChange)
                    {
                        AppConstants.isVersionChange = false;
                        // Empty catalog tab and catalog ids drop the old selection, so the
                        // restarted catalog screens choose afresh from the new data.
                        AppConstants.sSelectedCatalogTabID = "";
                        AppConstants.sSelectedCatalogID = "";

                        // Both models are reloaded only when missing; the auto-scroll and check-in
                        // flags below are then taken from whichever settings model is held.
                        if (ingredientDataModel == null)
                            ingredientDataModel = getIngredientsDataModel( );
                        if (mobAppSettingDataModel == null)
                            mobAppSettingDataModel = JSONParsingData.getInstance( ).getMobappAppSettingDataModel(HolderActivity.this);
                        AppConstants.sIsAutoScrollHomeImages = mobAppSettingDataModel.isAutoScrollHomeImage( );
                        AppConstants.sIsFacebookCheckin = mobAppSettingDataModel.isFacebookCheckin( );

                        // Clearing the cart location's catalog models makes later catalog screens
                        // rebuild them from the new content instead of keeping the old ones.
                        if (Cart.getInstance( ).getLocationDataModel( ) != null)
                            Cart.getInstance( ).getLocationDataModel( ).setCatalogDataModels(null);

                        String unique_Tab_ID = null;
                        // With Java precedence this reads isPreviewApp || isCustomized ||
                        // (isPasswordlessPreviewApp && left slider). A preview or customised app
                        // takes index 1 in any layout, while a passwordless preview takes index 1
                        // only with the left slider. Index 1 needs tmpList to hold at least two
                        // entries.
                        if(AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp && AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER)
                            unique_Tab_ID = tmpList.get(1).getFeature_id( );
                        else  
                            unique_Tab_ID = tmpList.get(0).getFeature_id( );

                        // Set true before finish so initMediaPlayer, if it runs on this instance
                        // before it is torn down, keeps the current music bar.
                        mIsNewContentReceived = true;
                        setPreviousSectionAppTabIDBeforeUpdate(AppConstants.APPTAB_ID);
                        // Restart the activity so that the new content is loaded
                        SetCustomView.getInstance( ).setCurrentItemPosition(0);
                        finish( );
                        startActivity(getIntent( ));
                        closeSlider();
                    }

                }
            }
            return false;

        }
    });

    /**
     * For the left slider it shows the drawer icon, hides the back button and, if the menu is out,
     * replays a drawer tap so onClick runs the closing animation and resets isLeftMenuOut. Every
     * other layout goes to closeTwoRowSlider, which only acts on the two-row layouts.
     */
    public void closeSlider ()
    {
        if (layoutType == ViewType.LEFT_SLIDER)
        {
            topbarLayout.getAppDrawer( ).setVisibility(View.VISIBLE);
            
            topbarLayout.getBackButton( ).setVisibility(View.GONE);
            
            if(isLeftMenuOut)
                appDrawer.performClick( );
        }
        else
            closeTwoRowSlider( );
    }

    /**
     * Shared database handle, assigned in openHomeScreen and getLocationsForCatalog.
     * getSectionFragment cases 19, 20, 22 and 31 and setSectionBackgroundImage use this field, so
     * one of those two methods must have run first. Each user opens it before reading and closes
     * it afterwards.
     */
    DBProvider bdPro;

    /**
     * Container for the two-row and single-row grid sliders; opening and closing them works by
     * swapping its layout params, mainly its height.
     */
    public RelativeLayout bottomTwoRowSliderRL;
    public ImageView drawerTwoRowSlider;

    public SectionTheme sectionTheme;

    /**
     * When non-null, a back press or a drawer tap dismisses it and nulls it before anything else
     * happens.
     */
    public PopupWindow popupWindow;
    /**
     * Set once in initialize from the settings layout id and copied to AppConstants.LAYOUT_TYPE.
     * Almost every layout-dependent branch in this class switches on it.
     */
    public ViewType layoutType = null;

    public TelephonyManager telephonyManager;
    /**
     * Set to 1 just before a QR lookup POST so SetPostData parses the reply as QR data.
     * SetPostData sets it back to 0, and any other value makes a reply count as a post or
     * check-in.
     */
    private int REQUEST_TYPE = 0 ;
    /**
     * True at creation, so the first onResume skips checkBackgroundUpdate; the delayed store check
     * started in onCreate runs it instead. The store-check callbacks run the content check and
     * then set this true again, so the next onResume skips once more. onResume and onPause set it
     * false.
     */
    private boolean isFirstLaunch = true ;
    /**
     * Pauses music for phone calls. Ringing pauses a playing player and marks it interrupted; idle
     * resumes only if that mark is set. Off-hook pauses without marking, so an incoming call
     * (ringing, off-hook, idle) resumes afterwards, while an outgoing call (off-hook, idle) leaves
     * the music paused.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener( )
    {

        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            if (state == TelephonyManager.CALL_STATE_RINGING)
            {
                if (SLMusicPlayer.getInstance(HolderActivity.this).isPlaying( ))
                {
                    SLMusicPlayer.sIsMusicInterruptedWhilePlaying = true;
                    SLMusicPlayer.getInstance(HolderActivity.this).setPause( );
                }
            }
            else if (state == TelephonyManager.CALL_STATE_IDLE)
            {
                if (SLMusicPlayer.sIsMusicInterruptedWhilePlaying)
                {
                    SLMusicPlayer.sIsMusicInterruptedWhilePlaying = false;
                    SLMusicPlayer.getInstance(HolderActivity.this).setPlay( );
                }
            }
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
                if (SLMusicPlayer.getInstance(HolderActivity.this).isPlaying( ))
                    SLMusicPlayer.getInstance(HolderActivity.this).setPause( );
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    /**
     * Section list for the current layout, loaded and filtered in openHomeScreen. The fixed-bottom
     * back handling reuses it to rebuild the bar, and the content-update branch picks the first
     * section from it.
     */
    private ArrayList<HomeTabData> tmpList;

    public static final int TIME_DIALOG_ID = 0;

    /**
     * Non-cancelable "Updating app content!" dialog built in onCreate. It is shown when the user
     * accepts new content or while the download reports running, and hidden by
     * mHandlerBigDataAPIObserver.
     */
    private ProgressDialog contentUpdatingDialog ;

    public ArrayList<String> musicIDList;
    public ArrayList<String> newsIDList;

    /**
     * Collapses the two-row container to 0 height and hides its grid. closeTwoRowSlider instead
     * keeps a 30 dp strip so the drawer handle stays reachable. No-op outside
     * BOTTOM_SLIDER_TWO_ROW.
     */
    public void hideBottomTwoRowSlider ()
    {
        if (layoutType == ViewType.BOTTOM_SLIDER_TWO_ROW)
        {
            findViewById(R.id.parentRLTwoRow).setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, AQUtility.dip2pixel(this, 0));
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomTwoRowSliderRL.setLayoutParams(p);
        }
    }

    /**
     * Opens the bottom two-row grid with height = half the display width + 30 dp. With a 1080 px
     * wide display at density 3 that is 540 + 90 = 630 px, aligned to the parent bottom. No-op
     * outside BOTTOM_SLIDER_TWO_ROW.
     */
    public void openBottomTwoRowSlider ()
    {
        if (layoutType == ViewType.BOTTOM_SLIDER_TWO_ROW)
        {
            findViewById(R.id.parentRLTwoRow).setVisibility(View.VISIBLE);
            Display display = getWindowManager( ).getDefaultDisplay( );
            int width = display.getWidth( );
            int height = display.getWidth( ) / 2;
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, AQUtility.dip2pixel(this, 30) + height);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomTwoRowSliderRL.setBackgroundColor(getResources( ).getColor(R.color.dark_gray_bg));
            bottomTwoRowSliderRL.setLayoutParams(p);
        }
    }

    /**
     * Parses the stored "Ingredient" JSON array into an IngredientDataModel. When the preference
     * is absent or malformed, the JSONArray constructor throws inside the try, the stack trace is
     * printed, and null is returned.
     */
    private IngredientDataModel getIngredientsDataModel ()
    {

        IngredientDataModel ingredientData = null;
        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        JSONArray jsonArray = null;
        try
        {
            Log.e("Get Ingredients", "GET Ingredients " + prefs.getString("Ingredient", null));
            Log.e("Get Ingredients", "GET Ingredients " + prefs.getString("Ingredient", null));
            jsonArray = new JSONArray(prefs.getString("Ingredient", null));

            ingredientData = JSONParsingData.getInstance( ).setIngredientsData(jsonArray);
        }
        catch (Exception e)
        {
            e.printStackTrace( );
        }

        return ingredientData;
    }

    /**
     * Needs initUI to have found LinearLayout_musicPlayerParent first. Each call empties that
     * container and adds the shared player's view, so calling it twice does not stack two player
     * bars.
     */
    private void initMediaPlayer ()
    {
        if (!mIsNewContentReceived)
        {
            SLMusicPlayer player = SLMusicPlayer.getInstance(this);
            LinearLayout_musicPlayerParent.removeAllViews( );
            LinearLayout_musicPlayerParent.addView(player.getMusicPlayer(this));
        }
    }

    /**
     * The order matters. The app id must be restored before APP_PREFS is derived from it.
     * initialize must set layoutType before setAppStyle and openHomeScreen switch on it.
     * setContentView must come before any findViewById, and setAppStyle needs topbarLayout already
     * found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sContext = HolderActivity.this;
        // AppConstants.APP_ID is static and is lost when the process is recreated;
        // onSaveInstanceState stores it under "APP_ID" and this restores it. On a first launch it
        // keeps whatever value it already held.
        if(savedInstanceState != null)
            AppConstants.APP_ID = savedInstanceState.getString("APP_ID");
        // Every getSharedPreferences(AppConstants.APP_PREFS, ...) in the app reads this name: app
        // id "42" gives "AppData_42". It has to be set before any preference read below.
        AppConstants.APP_PREFS = "AppData_" + AppConstants.APP_ID;
        prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        // The Facebook helper exists only when a Facebook login already exists. Otherwise
        // facebookUtilities stays null and the Facebook callback and result forwarding are
        // skipped.
        if(SocialManager.getInstance( ).isUserAlreadyLoggedInFacebook(this)){
            facebookUtilities = FacebookUtilities.getInstance(this);
            facebookUtilities.setFacebookCallback(this);
            facebookUtilities.initialize();
        }
        app = (MyGalneVelApplication) getApplicationContext( );
        app.set_holderActivity(HolderActivity.this);

        // Reads settings and sets layoutType and the AppConstants flags. It throws if the stored
        // settings cannot be parsed into a model, because it dereferences mobAppSettingDataModel
        // without a check.
        initialize( );

        setContentView(R.layout.holder_layout_main);

        // Utility.saveDatabaseToSDCard runs on every creation, before any view is found.
        Utility.saveDatabaseToSDCard(this);
        bottomPlaceHolderView = (RelativeLayout) findViewById(R.id.bottomParent);

        topbarLayout = (TopbarLayout) findViewById(R.id.topBar);

        mHandler = new MainScreenHandler( );

        mainLayout = findViewById(R.id.mainLayout);

        appDrawer = (ImageView) findViewById(R.id.appDrawer);
        leftSlider = (RelativeLayout)findViewById(R.id.leftSlider);

        rightSlider = (RelativeLayout) findViewById(R.id.rightSlider);
        bottomTwoRowSliderRL = (RelativeLayout) findViewById(R.id.bottomTwoRowSliderRL);
        // Grid pager fragment declared in the layout. openHomeScreen hands it to SetCustomView for
        // the two-row, single-row and more-first layouts.
        twoRowSliderPagerFragment = (PagerWithGridFragment) getSupportFragmentManager( ).findFragmentById(R.id.bottomTwoRowSlider);

        // The catalog back button starts hidden; catalog screens turn it on as needed.
        topbarLayout.setCataloguBackButtonVisibility(false);

        // Built once per instance with this activity as owner, so it dies with the activity.
        // setCancelable(false) keeps the user from dismissing it mid-update.
        contentUpdatingDialog = new ProgressDialog(sContext);
        contentUpdatingDialog.setMessage("Updating app content!");
        contentUpdatingDialog.setCancelable(false);

        // Must follow initialize and the topbarLayout lookup: it picks the left-slider theme by
        // layoutType and styles topbarLayout.
        setAppStyle();

        // isNonHomeSectionFirst is still false here on a new instance, so openHomeScreen runs; in
        // the other case callFistFragment in onStart adds the first section.
        if(!isNonHomeSectionFirst)
            openHomeScreen( );
        
        // printHashKey returns either a Base64 SHA-1 of the signing certificate or an error text;
        // it is only logged.
        String key = printHashKey(this);
        Log.e("FB Key Hash", "Key:" + key);
        
        SegmentAnalytics.getInstance(getApplicationContext( )).sendIdentity(null);
        
        // The 10 ms post lets onCreate return first; the location refresh and the store-version
        // request then start from the main looper.
        new Handler().postDelayed(new Runnable( )
        {

            @Override
            public void run()
            {
                UserLocationManager.getInstance( ).updateLocation(HolderActivity.this, true);
                checkPlaystoreReleaseVersion(HolderActivity.this);
            }
        }, 10);
    }
    
    /**
     * Hashes only the first signing certificate with MessageDigest "SHA", which standard providers
     * map to SHA-1, and Base64-encodes the digest. Base64.DEFAULT ends the text with a newline.
     * With no signatures it returns a failure text. A missing package leaves the initial message
     * in place; a missing algorithm returns its own message.
     */
    public static String printHashKey(Context ctx) {

        String s = "SHA-1 generation: the key count not be generated: NameNotFoundException thrown";
       
        try {

            PackageInfo info = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = info.signatures;

            if(signatures.length == 0) {

                s = "SHA-1 generation: epic failed";
               
            }else{

                // Use only signatures[0].
                Signature signature = signatures[0];

                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());

                s = Base64.encodeToString(md.digest(), Base64.DEFAULT);


            }

        } catch (PackageManager.NameNotFoundException e) {

           

        } catch (NoSuchAlgorithmException e) {

            s = "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown";
           
        }

        return s;

    }

    /**
     * Assigned in onCreate from APP_PREFS; checkBackgroundUpdate's callback reads "version" from
     * it. Several methods declare a local prefs that shadows this field.
     */
    SharedPreferences prefs;

    // Sends the scanned QR code to the server when the scanner reports a result
    public Handler handlerForQRCode = new Handler(new Handler.Callback( )
    {
        @Override
        public boolean handleMessage(Message message)
        {
            if (message.what == 3000)
            {
                String resultsID = message.getData( ).getString("result");
                if (resultsID != null)
                {
                    // REQUEST_TYPE must be 1 before the POST is sent, because SetPostData decides
                    // how to parse the reply from it and resets it after one reply.
                    REQUEST_TYPE = 1;
                    ExtraRequestData extraRequestData =  new ExtraRequestData()
                    .addParam( "mobapp_id", AppConstants.APP_ID )
                    .addParam( "qr_code" , resultsID );
                    String url = "http://api.appvendor.example/qr_codes/get_qr_data.json";
                    sfCallback sfCallback = new sfCallback()
                    {

                        @Override
                        public void onSuccess(Object result)
                        {
                            // The reply's toString is parsed in SetPostData. onFailure does
                            // nothing, so a failed lookup shows the user nothing.
                            HolderActivity.this.SetPostData(result.toString( ));
                        }

                        @Override
                        public void onFailure(Object result)
                        {
                        }
                    };
                    MyGalneVelApplication.doPOST( HolderActivity.this, url , sfCallback , extraRequestData);

                } 
            }
            return false;

        }
    });

    /**
     * Parses the "all" preference JSON once for each style: top bar, bottom bar, section theme,
     * catalog, buttons and, for the left slider only, the cell theme. A JSONException from any
     * parse stops the chain there, leaves the later styles unset, and skips
     * topbarLayout.setTopBarStyle.
     */
    private void setAppStyle()
    {
        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

        try
        {
            System.out.println("DATA FOR JSONConstants.ALL" + prefs.getString("all",null)
                    + "\n *****" + prefs.getAll()+"\n\n\n");

            // The map is only printed.
            Map<String, ?> map = prefs.getAll();

            System.out.println(map);
            
            homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(
                    new JSONObject(prefs.getString("all",null)));

            bottomBar = JSONParsingData.getInstance().setHomeBottomBarStyle(
                    new JSONObject(prefs.getString("all",null)));

            sectionTheme = JSONParsingData.getInstance().setSectionThemeStyle(
                    new JSONObject(prefs.getString("all",null)));

            JSONParsingData.getInstance().setCatelogStyle(
                    new JSONObject(prefs.getString("all",null)));

            JSONParsingData.getInstance().setButtonStyle(
                    new JSONObject(prefs.getString("all",null)));

            if(layoutType == ViewType.LEFT_SLIDER)
            {
                
                leftSliderTheme = JSONParsingData.getInstance().setLeftSliderCellTheme(
                        new JSONObject(prefs.getString("all", null)));
            }
            // Needs topbarLayout; onCreate calls setAppStyle only after the view lookups.
            topbarLayout.setTopBarStyle(homeTopBar);
            
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Loads the ingredient and settings models if missing, copies four behaviour flags into
     * AppConstants, and maps the settings layout id onto a ViewType. The result is copied to
     * AppConstants.LAYOUT_TYPE, which the content-update branch reads without a reference to this
     * activity.
     */
    private void initialize()
    {
        if(ingredientDataModel == null)
            ingredientDataModel = getIngredientsDataModel( );
        
        if (mobAppSettingDataModel == null)
            mobAppSettingDataModel = JSONParsingData.getInstance( ).getMobappAppSettingDataModel(this);

        AppConstants.sIsAutoPlayMusic = mobAppSettingDataModel.isAutoPlay( );
        AppConstants.sIsAutoScrollHomeImages = mobAppSettingDataModel.isAutoScrollHomeImage( );
        AppConstants.sIsFacebookCheckin = mobAppSettingDataModel.isFacebookCheckin( );
        AppConstants.sIsAndFilter = mobAppSettingDataModel.isAndFilter( );

        // Ids 1 to 7 map to fixed bottom, left slider, right slider, bottom two-row, more-first,
        // single-row and top two-row. Any other id, for example 9, falls to the default fixed
        // bottom bar.
        switch (mobAppSettingDataModel.getLayout_id( ))
        {
            case 2:
                layoutType = ViewType.LEFT_SLIDER;
                break;
            case 3:
                layoutType = ViewType.RIGHT_SLIDER;
                break;
            case 1:
                layoutType = ViewType.BOTTOM_SLIDER_FIX;
                break;
            case 4:
                layoutType = ViewType.BOTTOM_SLIDER_TWO_ROW;
                break;
            case 5:
                layoutType = ViewType.MORE_SCREEN_FIRST;
                break;
            case 6:
                layoutType = ViewType.SINGLE_ROW_SLIDER;
                break;
            case 7:
                layoutType = ViewType.TOP_SLIDER_TWO_ROW;
                break;
            default:
                layoutType = ViewType.BOTTOM_SLIDER_FIX;
                break;
        }

        // The express flag overrides the layout id entirely, so an express app with layout id 2
        // still gets BOTTOM_SLIDER_EXPRESS.
        if (AppConstants.isexpress)
            layoutType = ViewType.BOTTOM_SLIDER_EXPRESS;
        AppConstants.LAYOUT_TYPE = layoutType;
    }

    /**
     * Re-registers the Facebook callback that onStop removes, starts call-state listening, and
     * adds the first section when it is not the home screen. Listening is stopped only in
     * onDestroy, so music still pauses and resumes for calls while the activity is stopped.
     */
    @Override
    protected void onStart()
    {
        super.onStart( );

        if (facebookUtilities != null)
            facebookUtilities.addCallback();

        // getSystemService may return null on a device without telephony; then no call-state
        // listening happens.
        telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        callFistFragment();

    }

    /**
     * Container for the music player bar. It stays null until initUI runs, and the express layout
     * never calls initUI.
     */
    LinearLayout LinearLayout_musicPlayerParent;

    private void initUI()
    {
        LinearLayout_musicPlayerParent = (LinearLayout) findViewById(R.id.musicBar);
    }

    /**
     * From the second resume on it checks for new content first. Then a stored "status" of "9"
     * shows a non-cancelable warning with the settings' disable message, whose OK closes every
     * activity of the task via finishAffinity. An empty or missing status counts as 0; "1", for
     * example, shows nothing.
     */
    @Override
    protected void onResume()
    {
        super.onResume( );
        
        if (!isFirstLaunch)
            checkBackgroundUpdate( );
        
        isFirstLaunch = false;

        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        int status = 0;

        // The empty-string check keeps parseInt from seeing "".
        if (!prefs.getString("status", "").equals(""))
            status = Integer.parseInt(prefs.getString("status", "0"));

        if (status == 9)
        {
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(mobAppSettingDataModel.getDisable_message( ))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog.dismiss( );
                            HolderActivity.this.finishAffinity();
                        }
                    }).setCancelable(false).create( );
            alert.show( );
        }

    }

    PagerWithGridFragment twoRowSliderPagerFragment;

    /**
     * Builds the navigation for layoutType. It opens the database, loads and filters the section
     * list, sets up that layout's views, and picks firstSectionHomeTabData. It then closes the
     * database and adds the first section's fragment, or a login placeholder, as the root of
     * rootFrameLayout. Each branch reads tmpList.get(0) or get(1), so the database must return at
     * least that many sections.
     */
    @TargetApi(11)
    public void openHomeScreen()
    {
        tmpList = new ArrayList<HomeTabData>( );
        bdPro = DBProvider.getDatabaseHandle( );
        bdPro.open( );

        Display display = this.getWindowManager( ).getDefaultDisplay( );

        switch (layoutType)
        {
            // The left-slider menu is filled from getSectionsMore. Preview, customised and
            // passwordless preview apps take their first section at index 1 rather than 0.
            case LEFT_SLIDER:
            {
                appDrawer.setVisibility(View.VISIBLE);
                appDrawer.setOnClickListener(this);
                
                initUI( );
                initMediaPlayer( );

                bottomPlaceHolderView.setVisibility(View.GONE);

                tmpList = bdPro.getSectionsTableManager( ).getSectionsMore( );

                // Both filters work in place on tmpList, so the views built below and the index
                // picks that follow already see the filtered list.
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);

                SetCustomView.getInstance( ).setViewWithData(this, leftSlider, ViewType.LEFT_SLIDER, tmpList, bottomBar, leftSliderTheme);

                if(AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp)
                    firstSectionHomeTabData = tmpList.get(1);
                else  
                    firstSectionHomeTabData = tmpList.get(0);
                Utility.setTabbottomImage(tmpList);  
                break;
            }

            // The drawer icon sits at the top bar's right. The slider panel also gets this
            // activity as click listener, so a tap on the panel itself closes it through onClick.
            case RIGHT_SLIDER:
            {
                initUI( );
                initMediaPlayer( );
                bottomPlaceHolderView.setVisibility(View.GONE);
                tmpList = bdPro.getSectionsTableManager( ).getSectionsMore( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance( ).setViewWithData(this, rightSlider, ViewType.RIGHT_SLIDER, tmpList, bottomBar, leftSliderTheme);
                topbarLayout.getAppDrawerRight( ).setVisibility(View.VISIBLE);
                topbarLayout.getAppDrawerRight( ).setOnClickListener(this);
                rightSlider.setOnClickListener(this);
                firstSectionHomeTabData = tmpList.get(0);
                Utility.setTabbottomImage(tmpList);
                break;
            }

            // Uses getMoretabSectionsmore and shows them as a horizontal list in
            // bottomPlaceHolderView; the first entry becomes the root section.
            case BOTTOM_SLIDER_FIX:
            {
                initUI( );
                initMediaPlayer( );
                tmpList = bdPro.getSectionsTableManager( ).getMoretabSectionsmore( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance().setViewWithData(this, bottomPlaceHolderView,
                        ViewType.BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW, tmpList, bottomBar, leftSliderTheme);
                firstSectionHomeTabData = tmpList.get(0);
                Utility.setTabbottomImage(tmpList);
                break;
            }

            // Unlike the other layouts it never calls initUI or initMediaPlayer, so no music bar
            // is set up, and it passes null instead of a left-slider theme.
            case BOTTOM_SLIDER_EXPRESS:
            {
                tmpList = bdPro.getSectionsTableManager( ).getMoretabSections( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance().setViewWithData(this, bottomPlaceHolderView,
                        ViewType.BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW, tmpList, bottomBar, null);  
                firstSectionHomeTabData = tmpList.get(0);
                Utility.setTabbottomImage(tmpList);
                break;
            }

            // Resets the pager's static first-time and selection state, then pins mainLayout above
            // the slider container. The container is half the display width + 30 dp tall; 1080 px
            // at density 3 gives 630 px. The 45x30 dp drawer handle is centred at the bottom and
            // tinted with the top bar's text colour.
            case BOTTOM_SLIDER_TWO_ROW:
            {
                PagerWithGridFragment.isFirstTime = true;
                PagerWithGridFragment.selectedHomeTabID = "";
                initUI( );
                initMediaPlayer( );
                tmpList = bdPro.getSectionsTableManager( ).getMoretabSections( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance().setViewType(ViewType.BOTTOM_SLIDER_TWO_ROW, twoRowSliderPagerFragment);
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                par.addRule(RelativeLayout.ABOVE, R.id.bottomTwoRowSliderRL);
                mainLayout.setLayoutParams(par);

                int height = display.getWidth( ) / 2;
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AQUtility.dip2pixel(this, 30) + height);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomTwoRowSliderRL.setLayoutParams(p);
                bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
                firstSectionHomeTabData = tmpList.get(0);

                RelativeLayout.LayoutParams paramsForDrawer = new RelativeLayout.LayoutParams(AQUtility.dip2pixel(this, 45), AQUtility.dip2pixel(this, 30));
                paramsForDrawer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                paramsForDrawer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                drawerTwoRowSlider = (ImageView) findViewById(R.id.drawer);
                drawerTwoRowSlider.setLayoutParams(paramsForDrawer);
                drawerTwoRowSlider.setOnClickListener(this);
                drawerTwoRowSlider.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color( )), PorterDuff.Mode.SRC_ATOP);

                RelativeLayout.LayoutParams paramsForParentRL = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                paramsForParentRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
                parentRL.setLayoutParams(paramsForParentRL);

                break;
            }

            // The grid hangs below the action bar (top margin = actionbar_height) and is half the
            // display width tall plus 70 dp for preview-type apps or 30 dp otherwise. The extra 70
            // dp leaves room for the exit button shown below. The drawer handle is hidden; the
            // top-bar appDrawer toggles the grid through onClick.
            case TOP_SLIDER_TWO_ROW:
            {
                PagerWithGridFragment.isFirstTime = true;
                PagerWithGridFragment.selectedHomeTabID = "";
                appDrawer.setVisibility(View.VISIBLE);
                appDrawer.setOnClickListener(this);
                initUI( );
                initMediaPlayer( );
                tmpList = bdPro.getSectionsTableManager( ).getMoretabSections( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance().setViewType(ViewType.TOP_SLIDER_TWO_ROW, twoRowSliderPagerFragment);

                int height = display.getWidth( ) / 2;

                RelativeLayout.LayoutParams p;
                if(AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp)
                {
                    p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            AQUtility.dip2pixel(this, 70) + height);
                    
                }
                else
                {
                    p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            AQUtility.dip2pixel(this, 30) + height);
                }
                p.setMargins(0, (int)getResources().getDimension(R.dimen.actionbar_height), 0, 0);
                bottomTwoRowSliderRL.setLayoutParams(p);
                bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
                // The rule is added to the same params object already set on the container, so it
                // applies from the container's next layout pass.
                p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);

                RelativeLayout.LayoutParams paramsDrawer = new RelativeLayout.LayoutParams(45, 30);
                paramsDrawer.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.mainLayout);
                paramsDrawer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                drawerTwoRowSlider = (ImageView) findViewById(R.id.drawer);
                drawerTwoRowSlider.setLayoutParams(paramsDrawer);
                drawerTwoRowSlider.setVisibility(View.GONE);

                firstSectionHomeTabData = tmpList.get(0);
                // Preview-type apps get a visible exit button above the grid, with the grid placed
                // below it. Its text and rounded background use the bottom bar colours, and a tap
                // asks before exiting through onClick.
                if(AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp)
                {
                    Button appExitButton = (Button) HolderActivity.this.findViewById(R.id.appExitButton);
                    appExitButton.setVisibility(View.VISIBLE);
                    
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, R.id.appExitButton);
                    
                    RelativeLayout parent = (RelativeLayout) HolderActivity.this.findViewById(R.id.parentRLTwoRow);
                    parent.setLayoutParams(params);
                    
                    appExitButton.setTextColor(Color.parseColor("#" + bottomBar.getText_color()));
                    appExitButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(10f, 10f, 10f, 10f, Color.parseColor("#" + bottomBar.getBackground_color()), 0, Color.TRANSPARENT));
                    appExitButton.setOnClickListener(this);
                }
                break;
            }

            // The first section is the entry whose feature id is "1000", which getSectionFragment
            // builds as MoreFragment. The loop does not break, so with several such entries the
            // last one wins.
            case MORE_SCREEN_FIRST:
            {
                initUI( );
                initMediaPlayer( );
                tmpList = bdPro.getSectionsTableManager( ).getSectionsWithMore( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance().setViewType(ViewType.MORE_SCREEN_FIRST, twoRowSliderPagerFragment);
                
                bottomPlaceHolderView.setVisibility(View.GONE);  
                
                for (int i = 0; i < tmpList.size( ); i++)
                {
                    if (tmpList.get(i).getFeature_id( ).equalsIgnoreCase("1000"))
                    {
                        firstSectionHomeTabData = tmpList.get(i);
                    }
                }
                Utility.setTabbottomImage(tmpList);
                break;

            }

            // The grid is a single strip: a fifth of the display width + 20 dp tall, for example
            // 216 + 60 = 276 px on a 1080 px display at density 3. It is pinned to the bottom with
            // mainLayout above it, and the drawer handle is hidden.
            case SINGLE_ROW_SLIDER:
            {
                PagerWithGridFragment.isFirstTime = true;
                PagerWithGridFragment.selectedHomeTabID = "";
                initUI( );
                initMediaPlayer( );
                tmpList = bdPro.getSectionsTableManager( ).getMoretabSections( );
                removeVideosSectionIfItsBlackberryApp(tmpList);
                removeLoginSectionIfLoginSectionIsNotVisible(tmpList);
                SetCustomView.getInstance().setViewType(ViewType.SINGLE_ROW_SLIDER, twoRowSliderPagerFragment);
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                par.addRule(RelativeLayout.ABOVE, R.id.bottomTwoRowSliderRL);
                mainLayout.setLayoutParams(par);

                int height = display.getWidth( ) / 5;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        AQUtility.dip2pixel(this, 20) + height);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomTwoRowSliderRL.setLayoutParams(params);
                bottomTwoRowSliderRL.setVisibility(View.VISIBLE);
                bottomTwoRowSliderRL.setBackgroundColor(Color.parseColor("#" + bottomBar.getBackground_color( )));

                RelativeLayout.LayoutParams paramsForParentRL = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                paramsForParentRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
                parentRL.setLayoutParams(paramsForParentRL);

                firstSectionHomeTabData = tmpList.get(0);

                drawerTwoRowSlider = (ImageView) findViewById(R.id.drawer);
                drawerTwoRowSlider.setVisibility(View.GONE);

                break;
            }
                

            default:
            {
                firstSectionHomeTabData = tmpList.get(0);
                break;
            }
        }
        
        // There is only a false assignment: when the first list entry is not "3" (the feature
        // getSectionFragment builds as HomeFragment), the flag is cleared.
        if (!tmpList.get(0).getFeature_id( ).trim( ).equalsIgnoreCase("3"))
            isNonHomeSectionFirst = false;
        
        // Closed before getSectionFragment, whose cases open their own handle or reopen bdPro as
        // they need.
        bdPro.close( );

        // Puts the top bar in section mode for the first section, before its fragment is added.
        topbarLayout.SetCustomize(true, firstSectionHomeTabData, null);
        
        FragmentManager fragmentManager = getSupportFragmentManager( );
        // add rather than replace, and no back-stack entry, so the first section is the permanent
        // root the back handlers return to. Its tag is the feature id, which onBackPressed ("18")
        // and handleBackPressForLayoutType ("1000" and feature 17) look up.
        Fragment fragment = getSectionFragment(firstSectionHomeTabData);
        if (fragment != null)
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
            fragmentTransaction.add(R.id.rootFrameLayout, fragment, firstSectionHomeTabData.getFeature_id( ));
            fragmentTransaction.commit( );
        }
        else
        {
        	// A null fragment means the section redirected to a login, showed a dialog or share
        	// chooser, or has no fragment. Except for rate and share, a login placeholder holding
        	// the same tab data is added as the root so the container is not left empty.
        	if(!isRateOrShareSection)
        	{
	            Bundle bundle = new Bundle();
	            bundle.putParcelable("PROPERTY_FRAGMENT_BUTTON", firstSectionHomeTabData);
	            fragment = new OpenLoginSpecificSection( );
                bundle.putParcelable("HOME_TAB_DATA", firstSectionHomeTabData);
                fragment.setArguments(bundle);
	            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
                fragmentTransaction.add(R.id.rootFrameLayout, fragment,
		                firstSectionHomeTabData.getFeature_id( ));
	            fragmentTransaction.commit( );
        	}
            // Cleared on both paths, so a rate or share flag set earlier never suppresses a later
            // placeholder.
            isRateOrShareSection = false;
        }
        mIsNewContentReceived = false;
       
    }

    /*
     * This Function will remove video section if this is Blackberry app
     */
    public void removeVideosSectionIfItsBlackberryApp (ArrayList<HomeTabData> tabList)
    {
        if (AppConstants.sIsBlackberryApp)
        {
            for (int index = 0; index < tabList.size( ); index++)
            {
                if (tabList.get(index).getFeature_id( ).equalsIgnoreCase("7"))
                {
                    tabList.remove(index);
                    break;
                }
            }
        }

    }
    /**
     * When settings hide the login section, removes the first entry with feature id "29". The
     * break right after remove keeps the for-each iterator from being advanced over a modified
     * list, which would throw ConcurrentModificationException.
     */
    public void removeLoginSectionIfLoginSectionIsNotVisible (ArrayList<HomeTabData> tabList)
    {
        if (!mobAppSettingDataModel.isShowLoginSection( ))
        {
            for (HomeTabData tab : tabList)
            {
                if(tab.getFeature_id( ).equalsIgnoreCase("29"))
                {
                    tabList.remove(tab); 
                    break;
                }
            }
        }

    }
    /**
     * Looks up a section by the decimal string of the given number (17 becomes "17") through its
     * own database handle, leaving the shared bdPro field alone. It opens and closes the database
     * on every call, including each back press that runs handleBackPressForLayoutType.
     */
    public HomeTabData getHomeTabData(int id)
    {
        HomeTabData objData = null;
        DBProvider bdPro = DBProvider.getDatabaseHandle( );
        bdPro.open( );
        objData = bdPro.getSectionsTableManager( ).getSection("" + id);
        bdPro.close( );

        return objData;
    }

    /**
     * The top two-row grid collapses to 0 height. The bottom two-row grid keeps a 30 dp strip so
     * its drawer handle can reopen it. Other layouts are left unchanged.
     */
    private void closeTwoRowSlider()
    {
        if (layoutType == ViewType.TOP_SLIDER_TWO_ROW)
        {
            RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
            parentRL.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);
            bottomTwoRowSliderRL.setLayoutParams(p);
        }
        else if (layoutType == ViewType.BOTTOM_SLIDER_TWO_ROW)
        {
            RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
            parentRL.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AQUtility.dip2pixel(this, 30));
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomTwoRowSliderRL.setLayoutParams(p);
        }
    }

    /**
     * Opens a child screen named by the bundle's "PROPERTY_FRAGMENT_NAME", creating it by
     * reflection, so the class needs a public no-argument constructor. The bundle becomes its
     * arguments. Any failure, such as an unknown class name, is printed and the screen stays as it
     * was. A null bundle or missing name does nothing, although the two-row grid is still closed
     * and the child flag still set.
     */
    private void openSectionChildFragment(FragmentActivity activity, Bundle bundle)
    {
        closeTwoRowSlider( );
        mIsSectionChildFragmentOpen = true;
        try
        {
            if (bundle != null)
            {
                String fragmentName = bundle.getString("PROPERTY_FRAGMENT_NAME");
                if (fragmentName != null)
                {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager( );
                    Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance( );
                    fragment.setArguments(bundle);

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );

                    // Custom animations apply only to operations added after this call, so it has
                    // to precede replace.
                    fragmentTransaction.setCustomAnimations(R.drawable.slide_in_left, R.drawable.slide_out_right);
                    fragmentTransaction.replace(R.id.rootFrameLayout, fragment, fragmentName);
                    
                    // With ADD_TO_BACK_STACK false, the current top entry is popped before this
                    // transaction commits. The new child then takes the old child's place instead
                    // of stacking on it; a child over a child A gives back-stack entries [...] +
                    // new rather than [..., A, new].
                    boolean add_to_back_stack = bundle.getBoolean("ADD_TO_BACK_STACK" , true);
                    
                    if(!add_to_back_stack)
                        fragmentManager.popBackStack( );
                    
                    // Utility.isActivitiesSection is a one-shot switch: the next transaction gets
                    // an unnamed back-stack entry and the switch is cleared. Otherwise the entry
                    // is named after the fragment class.
                    if(!Utility.isActivitiesSection)
                        fragmentTransaction.addToBackStack(fragmentName);
                    else
                    {
                        fragmentTransaction.addToBackStack(null);
                        Utility.isActivitiesSection = false;
                    }
                    
                    fragmentTransaction.commit( );
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace( );
        }
    }

    /**
     * Shows a top-level section. The first condition reduces to: not more-first, tapped feature
     * "3", and the root section also "3". In that case a tap on home does not add a fragment: the
     * left slider pops everything, and other layouts run their back handling. Any other tap
     * replaces the container content with the section's fragment, pushes a back-stack entry named
     * by feature id, and sends a screen event.
     */
    public void openSectionFragment(FragmentActivity activity, HomeTabData homeBtn)
    {
        if (isInMultiBioInfoScreen)
        {
            // popBackStackImmediate with flag 0 pops down to the newest entry with that name and
            // keeps it, so the details screen is on top again before the new section is handled.
            getSupportFragmentManager( ).popBackStackImmediate(
                    "com.galnevel.section.team.TeamMemberDetailsInfoFragment", 0);
        }

        if (layoutType != ViewType.MORE_SCREEN_FIRST
                && homeBtn.getFeature_id( ).equalsIgnoreCase("3")
                && (!homeBtn.getFeature_id( ).equalsIgnoreCase("3") || firstSectionHomeTabData.getFeature_id( ).equalsIgnoreCase("3")))
        {
        	{
		        if (layoutType == ViewType.LEFT_SLIDER)
	            {
	                while (getSupportFragmentManager( ).getBackStackEntryCount( ) > 0)
	                    getSupportFragmentManager( ).popBackStackImmediate( );
	            }
	
		        else
		            handleBackPressForLayoutType( );
        	}

        }
        else
        {
            // A null fragment, meaning a login redirect, dialog or share chooser, changes nothing
            // in the container.
            Fragment fragment = getSectionFragment(homeBtn);
            if (fragment != null)
            {
                FragmentManager fragmentManager = activity.getSupportFragmentManager( );
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
                fragmentTransaction.replace(R.id.rootFrameLayout, fragment, homeBtn.getFeature_id( ));
                fragmentTransaction.setCustomAnimations(R.drawable.slide_in_left, R.drawable.slide_out_right);
                
                if(!Utility.isActivitiesSection)
                    fragmentTransaction.addToBackStack(homeBtn.getFeature_id( ));
                else
                {
                    fragmentTransaction.addToBackStack(null);
                    Utility.isActivitiesSection = false;
                }

                fragmentTransaction.commit( );
                SegmentAnalytics.getInstance(getApplicationContext( )).sendCurrentScreen(homeBtn.getTab_custom_name( ), null);
            }
        }

        // Any open slider or grid is closed after every navigation, whether a fragment was shown
        // or not.
        closeSlider( ); 

        if (!isInMultiBioInfoScreen)
            mIsSectionChildFragmentOpen = false;
        else
            mIsSectionChildFragmentOpen = true;
    }

    /**
     * When a login-gated section is about to open StoreLogin, the flag is consumed here and the
     * whole back stack is popped first. Whether login succeeds or is cancelled, the user comes
     * back to the root section.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
    	if(mIsLoginBasedSectionAndUserIsNotLoggedIn)
    	{
    		mIsLoginBasedSectionAndUserIsNotLoggedIn = false;
    		while (getSupportFragmentManager( ).getBackStackEntryCount( ) > 0)
            {
                getSupportFragmentManager( ).popBackStackImmediate( );
            }
    	}
        super.startActivityForResult(intent, requestCode);

    }

    /**
     * Non-cancelable rating dialog. "No thanks" and "remind me later" only dismiss it. "Rate it"
     * opens the store page with a market: URI and, if no app handles that
     * (ActivityNotFoundException), opens the web store page instead.
     */
    private void showRateAppDialog()
    {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.rate_app_dialog_layout, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Button btn_remind_me_later = (Button) view.findViewById(R.id.btn_remind_me_later);
        Button btn_rate_it = (Button) view.findViewById(R.id.btn_rate_it);
        Button btn_no_thganks = (Button) view.findViewById(R.id.btn_no_thganks);

        View.OnClickListener listener = new OnClickListener( )
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss( );
            }
        };

        btn_no_thganks.setOnClickListener(listener);
        btn_remind_me_later.setOnClickListener(listener);
        btn_rate_it.setOnClickListener(new OnClickListener( )
        {

            @Override
            public void onClick(View v)
            {

                final String appPackageName = getPackageName( );

                try
                {
                    dialog.dismiss( );
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }
                catch (ActivityNotFoundException anfe)
                {
                    dialog.dismiss( );
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        dialog.setCancelable(false);
        dialog.show( );
    }

    /**
     * Sends plain text through the system chooser: the app name as subject, and the share text
     * followed by the store link for this package as body.
     */
    public void shareApp()
    {
        final String appPackageName = getPackageName( );

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources( ).getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources( ).getString(R.string.txt_share)
                + "https://play.google.com/store/apps/details?id=" + appPackageName);
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }

    /**
     * Collects every location stored under tabs of feature "19", parsing each JSON array into one
     * growing list. An entry that fails to parse is printed and skipped while the others are kept.
     * It assigns and opens the shared bdPro field.
     */
    public ArrayList<LocationDataModel> getLocationsForCatalog()
    {
        ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>( );
        bdPro = DBProvider.getDatabaseHandle( );
        bdPro.open( );
        ArrayList<String> data = bdPro.getSectionsTableManager( ).getTabLocationData("19");


        ArrayList<LocationDataModel> locationList = new ArrayList<LocationDataModel>( );
        for (int i = 0; i < data.size( ); i++)
        {
            JSONArray array;
            try
            {
                array = new JSONArray(data.get(i));
                tempList = JSONParsingData.getInstance( ).setLocationData(array, tempList);
            }
            catch (Exception e)
            {
                e.printStackTrace( );
            }
        }

        // keep only the locations having a catalog
        for (int i = 0; i < tempList.size( ); i++)
        {
            // Entries with a null catalog list are skipped the same way as those with an empty
            // one.
            if( tempList.get(i).getCatalogDataModels( ) != null && tempList.get(i).getCatalogDataModels( ).size( ) > 0)
                locationList.add( tempList.get(i));
        }

        return locationList;
    }

    // Menu Catalog Methods Starts From Here
    public HashMap<String, ArrayList<LocationDataModel>> checkOptionsInAllLocations(ArrayList<LocationDataModel> locationList)
    {

        HashMap<String, ArrayList<LocationDataModel>> optionsMap = new HashMap<String, ArrayList<LocationDataModel>>( );

        if (locationList != null && locationList.size( ) > 0)
        {


            for (int i = 0; i < locationList.size( ); i++)
            {

                if (locationList.get(i).getLocationPropertyDataModel( ).getIs_dine_in( ).equals("1"))
                {
                    if (optionsMap.containsKey(getResources( ).getString(R.string.menus_dine_in)))
                    {
                        ArrayList<LocationDataModel> tempList = optionsMap.get(getResources( ).getString(R.string.menus_dine_in));
                        tempList.add(locationList.get(i));
                        optionsMap.put(getResources( ).getString(R.string.menus_dine_in), tempList);
                    }
                    else
                    {
                        // for First Location
                        ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>( );
                        tempList.add(locationList.get(i));
                        optionsMap.put(getResources( ).getString(R.string.menus_dine_in), tempList);
                    }
                }

                if (locationList.get(i).getLocationPropertyDataModel( ).getIs_delivery( ).equals("1"))
                {
                    if (optionsMap.containsKey(getResources( ).getString(R.string.menus_delivery)))
                    {
                        ArrayList<LocationDataModel> tempList = optionsMap.get(getResources( ).getString(R.string.menus_delivery));
                        tempList.add(locationList.get(i));
                        optionsMap.put(getResources( ).getString(R.string.menus_delivery), tempList);
                    }
                    else
                    {
                        // for First Location
                        ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>( );
                        tempList.add(locationList.get(i));
                        optionsMap.put(getResources( ).getString(R.string.menus_delivery), tempList);

                    }
                }

                if (locationList.get(i).getLocationPropertyDataModel( ).getIs_pickup( ).equals("1"))
                {

                    ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>( );
                    if (optionsMap.containsKey(getResources( ).getString(R.string.menus_pickup)))
                    {
                        tempList = optionsMap.get(getResources( ).getString(R.string.menus_pickup));
                        tempList.add(locationList.get(i));
                        optionsMap.put(getResources( ).getString(R.string.menus_pickup), tempList);
                    }
                    else
                    {
                        // for First Location
                        tempList.add(locationList.get(i));
                        optionsMap.put(getResources( ).getString(R.string.menus_pickup), tempList);

                    }

                }

            }

            // Logging only; keySet().toArray() is rebuilt each pass, which is fine for at most
            // three keys.
            for (int i = 0; i < optionsMap.size( ); i++)
            {
                String key = optionsMap.keySet( ).toArray( )[i].toString( );
                ArrayList<LocationDataModel> location = optionsMap.get(key);
                for (int j = 0; j < location.size( ); j++)
                    Log.e("OPTION", "OPTION " + key + "****" + location.get(j).getName( ));
            }
            return optionsMap;

        }
        return optionsMap;

    }

    // Menu Catalog Methods Ends Here

    public Fragment getSectionFragment(HomeTabData homeBtn)
    {
        mIsLoginBasedSectionAndUserIsNotLoggedIn = false;
    	String featureId = null;
        if (homeBtn != null)
        {
            AppConstants.FEATURE_ID = homeBtn.getFeature_id( );
            AppConstants.APPTAB_ID = homeBtn.get_id( );
            featureId =  homeBtn.getFeature_id( );
        }
        else
        {
            homeBtn = HolderActivity.this.getHomeTabData(19);
            featureId = "100";
        }

        Fragment fragment = null;

        Bundle bundle = new Bundle( );
        bundle.putParcelable("PROPERTY_FRAGMENT_BUTTON", homeBtn);
        // Reset on every call; only the single-location branches of the location, reservation and
        // loyalty cases set it true.
        AppConstants.isSingleLocation = false;
        // A feature id that is not a decimal integer throws NumberFormatException to the caller.
        switch (Integer.parseInt(featureId))
        {

            case 3:
                fragment = new HomeFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 4:
                fragment = new AboutFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            // Photos use a local database handle closed in finally. If reading or parsing fails,
            // the grid fragment is still built with a null photo list.
            case 5:
            {
                PhotoAlbumList photosList = null;

                DBProvider bdPro = DBProvider.getDatabaseHandle( );
                bdPro.open( );
                try
                {
                    ArrayList<String> jsonAlbumList = null;
                    jsonAlbumList = bdPro.getPhotosSectionTableManager( ).getPhotoTabData(homeBtn.get_id( ), "0,1,2,3,4");

                    photosList = JSONParsingData.getInstance( ).getAllPhotoData(jsonAlbumList, "");

                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
                finally
                {
                    bdPro.close( );
                }
                fragment = new PhotosGridFragment( );
                bundle.putParcelable("PROPERTY_PHOTO_PHOTOLIST", photosList);
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
            }
            break;

            case 6:
                fragment = new MusicFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 7:
                fragment = new VideosFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 8:
                fragment = new NewsFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 10:
                fragment = new EventsFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 12:
                fragment = new FanwallMainFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 13:
                fragment = new ContactsFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 16:
                fragment = new PromosFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            // Catalog. The selected catalog id becomes "Catalog_" plus the tab id, so tab 55 gives
            // "Catalog_55". A logged-out user gets the catalog flag and tab data stored for
            // onActivityResult, StoreLogin with code 10000, and a null fragment. A logged-in user
            // gets a location refresh and the fragment CatalogController picks.
            case 18:
                AppConstants.isStoreSection = false;
                AppConstants.sSelectedCatalogID = "Catalog_" + homeBtn.get_id( );
                try
                {
                    if (!SocialManager.getInstance( ).isUserLoggedIn(this))
                    {
                        mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
                        Utility.isCardDetailsSelected = false;
                        Utility.isSpendBasedLoyaltySelected = false;
                        Utility.isReservationSelected = false;
                        Utility.isCatalogSelected = true;
                        Utility.isActivitiesSection = false;
                        Utility.homeTabData = homeBtn;
                        Intent i = new Intent( );
                        Bundle b = new Bundle();
                        b.putString("FROM_SCREEN", homeBtn.getTab_custom_name());
                        i.putExtras(b);
                        i.setClass(HolderActivity.this, StoreLogin.class);
                        startActivityForResult(i, 10000);
                        SetCustomView.getInstance( ).setCurrentItemPosition(0);
                    }
                    else
                    {
                        UserLocationManager.getInstance( ).updateLocation(this, true);
                        fragment = CatalogController.getSuitableFragment(this, homeBtn);
                        bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                        fragment.setArguments(bundle);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
                break;

            // Locations. Exactly one location opens its details directly; zero or several open the
            // filterable list. Any exception is printed, and whatever fragment was assigned so
            // far, possibly null, is returned. This case uses the shared bdPro field.
            case 19:
                try
                {
                    bdPro.open( );
                    ArrayList<LocationDataModel> locationList;
                    locationList = new ArrayList<LocationDataModel>( );
                    locationList = JSONParsingData.getInstance( ).setLocationData(new JSONArray(bdPro.getSectionsTableManager( ).getTabData(homeBtn.get_id( ))),
                            locationList);
                    if (locationList.size( ) == 1)
                    {
                        AppConstants.isSingleLocation = true;
                        fragment = new LocationDetailsFragment( );
                        bundle.putParcelable("LOCATION_DATA_MODEL", locationList.get(0));
                        bundle.putInt("POSITION", locationList.get(0).getId( ));
                        bundle.putInt("NUMBER_OF_LOCATIONS", locationList.size( ));
                    }
                    else
                    {
                        AppConstants.isSingleLocation = false;
                        fragment = new LocationWithFiltersFragment( );
                    	bundle.putSerializable("TYPE", LocationTypeEnum.LOCATION);
                        bundle.putParcelableArrayList("LOCATIONS", locationList);
                    }
                    bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                    fragment.setArguments(bundle);

                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
                finally
                {
                    bdPro.close( );
                }
                break;
            // Reservations read every location under feature "19" tabs with the reservation
            // parser. With zero or several locations the filterable list opens in RESERVATION
            // mode. With exactly one, a logged-in user gets the form with that location's currency
            // symbol, or "" when none. Otherwise the location and tab are stored for
            // onActivityResult and StoreLogin starts.
            case 20:
                try
                {
                    bdPro.open( );
                    ArrayList<String> data = bdPro.getSectionsTableManager( ).getTabLocationData("19");
                    ArrayList<LocationDataModel> locationList;
                    locationList = new ArrayList<LocationDataModel>( );
                    for (int i = 0; i < data.size( ); i++)
                    {
                        JSONArray array;
                        array = new JSONArray(data.get(i));
                        locationList = JSONParsingData.getInstance( ).setLocationReservationData(array, locationList);
                    }

                    if (locationList.size( ) == 1)
                    {
                        if (SocialManager.getInstance( ).isUserLoggedIn(this))
                        {
                            if (locationList.get(0).getCurrencyDataModel( ) != null)
                                Utility.appCurrency = locationList.get(0).getCurrencyDataModel( ).getSymbol( );
                            else
                                Utility.appCurrency = "";
                            AppConstants.isSingleLocation = true;
                            fragment = new ReservationFormFragment( );
                            bundle.putParcelable("LOCATION_DATA_MODEL", locationList.get(0));
                            bundle.putInt("POSITION", locationList.get(0).getId( ));
                            bundle.putInt("NUMBER_OF_LOCATIONS", locationList.size( ));
                        }
                        else
                        {
                        	mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
                        	Utility.locationDataModel = locationList.get(0);
                        	Utility.homeTabData = homeBtn;
                            Utility.isReservationSelected = true;
                            Utility.isSpendBasedLoyaltySelected = false;
                            Intent i = new Intent( );
                            Bundle b = new Bundle();
                            b.putString("FROM_SCREEN", homeBtn.getTab_custom_name());
                            i.putExtras(b);
                        	i.setClass(HolderActivity.this, StoreLogin.class);
                            startActivityForResult(i, 10000);
                            SetCustomView.getInstance( ).setCurrentItemPosition(0);
                            // This break leaves the switch from inside the try; finally still
                            // closes bdPro, and the fragment stays null.
                            break;
                        }
                    }
                    else
                    {
                    	AppConstants.isSingleLocation = false;
                        fragment = new LocationWithFiltersFragment( );
                    	bundle.putSerializable("TYPE", LocationTypeEnum.RESERVATION);
                        bundle.putParcelableArrayList("LOCATIONS", locationList);
                    }

                    bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                    fragment.setArguments(bundle);

                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
                finally
                {
                    bdPro.close( );
                }
                break;
            // Loyalty follows the reservation pattern with the loyalty parser. Zero or several
            // locations return the LOYALTY list right away; the break still runs finally. One
            // location with a logged-in user falls through to the bundle below, the same keys the
            // default branch of onActivityResult builds after a login.
            case 22:
                bdPro.open( );

                try
                {
                    ArrayList<String> data = bdPro.getSectionsTableManager( ).getTabLocationData("19");
                    ArrayList<LocationDataModel> locationList;
                    locationList = new ArrayList<LocationDataModel>( );
                    for (int i = 0; i < data.size( ); i++)
                    {
                        JSONArray array;
                        array = new JSONArray(data.get(i));
                        locationList = JSONParsingData.getInstance( ).setLocationLoyalityData(array, locationList);
                    }
                    // IF LOCATION SIZE IS 1 GET SINGLE LOCATION
                    if ( locationList.size( ) == 1 )
                    {
                        if (SocialManager.getInstance( ).isUserLoggedIn(this))
                        {
                            Utility.appCurrency = locationList.get(0).getCurrencyDataModel( ).getSymbol( );
                            AppConstants.isSingleLocation = true;
                            fragment = new LoyaltyListFragment( );
                        }
                        else 
                        {
                        	// Only the location id is stored, and the other Utility route flags
                        	// are cleared, so the post-login default branch of onActivityResult
                        	// opens the loyalty list.
                        	mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
                        	Utility.locationID = locationList.get(0).getId();
                        	Utility.homeTabData = homeBtn;
                            Utility.isReservationSelected = false;
                            Utility.isSpendBasedLoyaltySelected = false;
                            Utility.isCardDetailsSelected = false;
                            Utility.isCatalogSelected = false;
                            Utility.isActivitiesSection = false;
                            Intent i = new Intent( );
                            Bundle b = new Bundle();
                            b.putString("FROM_SCREEN", homeBtn.getTab_custom_name());
                            i.putExtras(b);
                        	i.setClass(HolderActivity.this, StoreLogin.class);
                            startActivityForResult(i, 10000);
                            SetCustomView.getInstance( ).setCurrentItemPosition(0);
                            break;
                        }

                    }
                    else
                    {
                    	AppConstants.isSingleLocation = false;
                        fragment = new LocationWithFiltersFragment( );
                    	bundle.putSerializable("TYPE", LocationTypeEnum.LOYALTY);
                        bundle.putParcelableArrayList("LOCATIONS", locationList);
                        bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                        fragment.setArguments(bundle);
                        break;
                    }

                    // "POSITION" carries an empty list and "POSITION2" the location id, the same
                    // keys onActivityResult sends after a login.
                    bundle.putParcelableArrayList("POSITION", new ArrayList<LocationDataModel>( ));
                    bundle.putInt("POSITION2", locationList.get(0).getId( ));
                    bundle.putInt("NUMBER_OF_LOCATIONS", locationList.size( ));
                    bundle.putBoolean("Flag", true);
                    bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                    fragment.setArguments(bundle);

                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
                finally
                {
                    bdPro.close( );
                }
                break;

            case 23:
                fragment = new CustomTabFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            // The More screen first hides a visible music bar, then shows MoreFragment.
            case 1000:
                // Closing music bar onclick on more section
                LinearLayout ll_music = (LinearLayout) findViewById(R.id.musicBar);
                if( ll_music != null && ll_music.getVisibility( ) == View.VISIBLE)
                    ll_music.setVisibility(View.GONE);
                
                fragment = new MoreFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            case 28:
                fragment = new GenericPageFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;

            // With any login mode enabled (own, social, or the wedding flag), a logged-in user
            // gets the profile screen with sliders collapsed. Otherwise the login fragment opens,
            // the back stack is emptied and the bar goes back to position 0, returning null. With
            // no login mode a dialog says so.
            case 29:
            {
            	if ( mobAppSettingDataModel.isGalnevelLogin( ) || mobAppSettingDataModel.isSocialLogin( ) || AppConstants.isWedding)
            	{
            		if (Utility.isUserAlreadyLoggedIn( HolderActivity.this ))
            		{
            			HolderActivity.isLoggedIn = false;
            			HolderActivity.this.closeSlider( );
            			HolderActivity.this.hideBottomTwoRowSlider( );
            			fragment = new SocialProfileMenuActivity( );
            			bundle.putParcelable("HOME_TAB_DATA", homeBtn);
            		}
            		else
            		{
            			fragment = null;
            			SocialManager.getInstance( ).openLoginFragment( HolderActivity.this, null );
            			FragmentManager fragmentManager = getSupportFragmentManager( );
            			while ( fragmentManager.getBackStackEntryCount( ) > 0 )
            			{
            				fragmentManager.popBackStackImmediate( );
            			}
            			SetCustomView.getInstance( ).setCurrentItemPosition( 0 );
            		}
            	}
            	else
            	{
            		Utility.showDialog( HolderActivity.this , AppConstants.APP_NAME, 
            				getString( R.string.no_login_found ) );
            	}
            }
                break;

            // When the QR section is not the root section, the back stack is cleared and the
            // scanner activity starts with code 3000; its result is handled in onActivityResult.
            // When it is the root, the inline scanner fragment is returned so the container has
            // content.
            case 30:
                if (!firstSectionHomeTabData.getFeature_id( ).equalsIgnoreCase(homeBtn.getFeature_id( )))
                {
                    FragmentManager fragmentManager = getSupportFragmentManager( );
                    while(fragmentManager.getBackStackEntryCount() > 0)
                        fragmentManager.popBackStackImmediate();
                    SetCustomView.getInstance( ).setCurrentItemPosition(0);
                    Intent intent = new Intent(HolderActivity.this, CaptureActivity.class);
                    HolderActivity.this.startActivityForResult(intent, 3000);
                }
                else
                {
                    fragment = new OpenQRScannerFragment( );
                    bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                    fragment.setArguments(bundle);
                }
                break;
            // Activities. The parsed list is only logged. A logged-out user goes through
            // StoreLogin with isActivitiesSection set, so onActivityResult reopens this section
            // via message 2001. A logged-in user gets the fragment with a new bundle holding only
            // "HOME_TAB_DATA". isActivitiesSection then makes the next back-stack entry unnamed.
            case 31:
                bdPro.open( );
                
                try
                {
                    Log.e("Data", "data" +       bdPro.getSectionsTableManager( ).getTabData(homeBtn.get_id( )));
                    ArrayList<ActivityDataModel> tempList= new ArrayList<ActivityDataModel>( );
                    tempList = JSONParsingData.getInstance( ).setActivityData(new JSONArray(bdPro.getSectionsTableManager( ).getTabData(homeBtn.get_id( ))),tempList);
                    
                    for(int k=0;k<tempList.size();k++)
                       Log.e("ACT","Act"+tempList.get(k).getName( ));
                    
                    if(!SocialManager.getInstance( ).isUserLoggedIn( HolderActivity.this )){
                        mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
                        Utility.isCardDetailsSelected = false;
                        Utility.isSpendBasedLoyaltySelected = false;
                        Utility.isReservationSelected = false;
                        Utility.isCatalogSelected = false;
                        Utility.isActivitiesSection = true;
                        Utility.homeTabData = homeBtn;
                        Intent i = new Intent( );
                        Bundle b = new Bundle();
                            b.putString("FROM_SCREEN", homeBtn.getTab_custom_name());
                            i.putExtras(b);
                        i.setClass(HolderActivity.this, StoreLogin.class);
                        startActivityForResult(i, 10000);
                        SetCustomView.getInstance( ).setCurrentItemPosition(0);
                    }
                    else {
                        Utility.isActivitiesSection = true;
                        fragment = new ActivityFragment( );
                        Bundle bnd = new Bundle();
                        bnd.putParcelable("HOME_TAB_DATA", homeBtn);
                        fragment.setArguments(bnd);
                        
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
                finally
                {
                    bdPro.close( );
                }
                break;
                
            // Spend loyalty. Logged out, it stores the route and starts StoreLogin but, unlike the
            // other gated cases, leaves the bar position as it is.
            case 26:
            	if ( SocialManager.getInstance( ).isUserLoggedIn( this ) )
                {
            		fragment = new SpendLoyaltyWithTabsFragment( );
                    bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                    fragment.setArguments(bundle);
                }
                else
                {
                	mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
                	Utility.isSpendBasedLoyaltySelected = true;
                	Utility.isReservationSelected = false;
                	Utility.homeTabData = homeBtn;
                    Intent i = new Intent( );
                    Bundle b = new Bundle();
                    b.putString("FROM_SCREEN", homeBtn.getTab_custom_name());
                    i.putExtras(b);
                	i.setClass(HolderActivity.this, StoreLogin.class);
                    startActivityForResult(i, 10000);
                }
                break;
                
            // Card details. Logged out, it sets the card flag, clears the spend-loyalty and
            // reservation flags, and starts StoreLogin.
            case 27:
                
                if ( SocialManager.getInstance( ).isUserLoggedIn( this ) )
                {
                    fragment = new CardDetailsFragment( );
                    bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                    fragment.setArguments(bundle);
                }
                else
                {
                    mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
                    Utility.isCardDetailsSelected = true;
                    Utility.isSpendBasedLoyaltySelected = false;
                    Utility.isReservationSelected = false;
                    Utility.homeTabData = homeBtn;
                    Intent i = new Intent( );
                    Bundle b = new Bundle();
                    b.putString("FROM_SCREEN", homeBtn.getTab_custom_name());
                    i.putExtras(b);
                    i.setClass(HolderActivity.this, StoreLogin.class);
                    startActivityForResult(i, 10000);
                    SetCustomView.getInstance( ).setCurrentItemPosition(0);
                }
                break;    
            case 17:
                fragment = new MultiBioDeciderFragment( );
                bundle.putParcelable("HOME_TAB_DATA", homeBtn);
                fragment.setArguments(bundle);
                break;
        
        // Rate and share return no fragment; the flag tells openHomeScreen not to add a login
        // placeholder when such a section is the first one.
        case 1004:
        	isRateOrShareSection = true;
        	showRateAppDialog();
        	
        	break;
        case 1003:
        	isRateOrShareSection = true;
        	shareApp();
        	break;
        	
        case 1001:
            fragment = new SnapInfoFragment();
            bundle.putParcelable("HOME_TAB_DATA", homeBtn);
            fragment.setArguments(bundle);
            break;    
        default:
            break;
        }

        return fragment;
    }

    /**
     * Reads the section's background URL through the shared bdPro, which must already be assigned.
     * A non-empty URL replaces all views in rootFrameLayout with an inflated image view, using the
     * cached bitmap or an async load. An empty URL or any exception clears the container to a
     * black background.
     */
    public void setSectionBackgroundImage(String id)
    {
        FrameLayout placeHolder = (FrameLayout) findViewById(R.id.rootFrameLayout);
        try
        {
            bdPro.open( );
            String backgroundImageUrl = bdPro.getSectionsTableManager( ).getbackgroundImage(id);
            bdPro.close( );
            AQuery aq = new AQuery(HolderActivity.this);
            if ((backgroundImageUrl != null) && !backgroundImageUrl.equals(""))
            {
                View root = LayoutInflater.from(HolderActivity.this).inflate(R.layout.background_image, null);

                ImageView placeimage = (ImageView) root.findViewById(R.id.backimage);

                Bitmap bm = aq.getCachedImage(backgroundImageUrl);
                if (bm != null)
                {
                    aq.id(placeimage).image(bm, 0);
                }
                else
                {
                    // The freshly inflated image view has not been laid out yet, so this width is
                    // normally 0.
                    int length = aq.id(placeimage).getImageView( ).getWidth( );
                    aq.id(placeimage).image(backgroundImageUrl, false, true, length, -1, null, 0, 0);
                }
                placeHolder.removeAllViews( );
                placeHolder.addView(root);
            }
            else
            {
                placeHolder.removeAllViews( );
                placeHolder.setBackground(null);
                placeHolder.setBackgroundResource(R.color.black);
            }
        }
        catch (Exception e)
        {
            placeHolder.removeAllViews( );
            placeHolder.setBackground(null);
            placeHolder.setBackgroundResource(R.color.black);
        }

    }

    /**
     * When a fragment tagged "18" (the catalog feature id) is held by the manager, back pops one
     * entry directly and skips popup, calendar and layout handling. Landing on an empty stack
     * resets the section bar to position 0.
     */
    @Override
    public void onBackPressed()
    {
        FragmentManager fragmentManager = getSupportFragmentManager( );
        Fragment fragment = fragmentManager.findFragmentByTag("18");
        if (fragment != null)
        {
            int count = fragmentManager.getBackStackEntryCount( );
            if(count > 0)
                fragmentManager.popBackStackImmediate( );

            if (fragmentManager.getBackStackEntryCount( ) == 0)
                SetCustomView.getInstance( ).setCurrentItemPosition(0);
        }
        else
            onBackPress( );
    }

    /**
     * Checks run in a fixed order: an open popup is dismissed; a visible calendar fragment
     * swallows the key; a registered iSetData gets the key; only then does the layout handling
     * run.
     */
    private void onBackPress()
    {
        FragmentManager fragmentManager = getSupportFragmentManager( );
        if (popupWindow != null)
        {
            popupWindow.dismiss( );
            popupWindow = null;
        }
        else
        {

            Fragment calendarFragment = fragmentManager.findFragmentByTag(CalendarViewFragment.class.getName( ));

            if (calendarFragment != null && calendarFragment.isVisible( ))
                return;

            if (iSetData != null)
                iSetData.SetData( );
            else
                handleBackPressForLayoutType();
        }
    }

    /**
     * Pops according to layoutType. Child screens go back one step; section screens return to the
     * root, or prompt to exit when already there. At the root it refreshes the section list if a
     * group login happened and resets the selected position. Afterwards, a still-visible section
     * of feature 17 is popped once more.
     */
    public void handleBackPressForLayoutType ()
    {
        FragmentManager fragmentManager = getSupportFragmentManager( );
        Fragment teamMemberfragment = fragmentManager.findFragmentByTag("com.galnevel.section.team.TeamMemberDetailsInfoFragment");

        switch (layoutType)
        {
            // With the right slider hidden there is no break, so control falls through into the
            // LEFT_SLIDER handling below.
            case RIGHT_SLIDER:
                if(rightSlider.getVisibility( ) == View.VISIBLE)
                {
                    hideRightSliderBar( );
                    return;
                }
            case LEFT_SLIDER:
    
                if(isLeftMenuOut)
                {
                    closeSlider();
                    return;
                }
                
                // super.onBackPressed pops one back-stack entry, or finishes the activity when the
                // stack is empty.
                if (mIsSectionChildFragmentOpen)
                {
                    if (teamMemberfragment != null && teamMemberfragment.isVisible( ))
                    {
                        isInMultiBioInfoScreen = false;
                        bottomPlaceHolderView.setVisibility(View.GONE);
                        bottomPlaceHolderView.removeAllViews( );
                    }
                    super.onBackPressed( );
                }
                else
                {
                    topbarLayout.getAppDrawer( ).setVisibility(View.VISIBLE);
                    topbarLayout.getBackButton( ).setVisibility(View.GONE);
                    
                    handleBack(fragmentManager);
                    
                    // A stack of 0, or of 1 when a non-home section is the root, means the root
                    // section is showing.
                    if ((fragmentManager.getBackStackEntryCount( ) == 0) || (isNonHomeSectionFirst && fragmentManager.getBackStackEntryCount( ) == 1))
                    {
                        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
                        SharedPreferences groupLoginPrefs = getSharedPreferences("GROUP_LOGIN" ,Context.MODE_PRIVATE);
                        String groupID = prefs.getString( "PREFS_FAN_GROUP_TYPE" , "");
                        // A stored fan group type or the GROUP_LOGIN flag refreshes the section
                        // list once; the flag is then written back to false so later back presses
                        // skip the refresh.
                        if(( groupID != null  && !groupID.equals( "")) || groupLoginPrefs.getBoolean( "GROUP_LOGIN", false ))
                        {
                            SetCustomView.getInstance( ).notifyDataSetChange( );
                            Editor prefEditor = groupLoginPrefs.edit();
                            prefEditor.putBoolean( "GROUP_LOGIN" , false );
                            prefEditor.commit();
                        }
                        // Preview-type left-slider apps select position 1, matching the index
                        // openHomeScreen took their first section from.
                        if(layoutType == ViewType.LEFT_SLIDER && (AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp))
                           SetCustomView.getInstance( ).setCurrentItemPosition(1);
                        else
                            SetCustomView.getInstance( ).setCurrentItemPosition(0);
                    }
                }
                break;

            case BOTTOM_SLIDER_FIX:
            case BOTTOM_SLIDER_EXPRESS:

    		    // A visible MoreFragment (tag "1000") counts as a section, not a child, so back
    		    // returns to the root instead of stepping one entry.
    		    Fragment fragment = fragmentManager.findFragmentByTag("1000");
    		    if(fragment != null && fragment.isVisible())
    		        mIsSectionChildFragmentOpen = false;
                    
                if (mIsSectionChildFragmentOpen)
                {
                    if (teamMemberfragment != null && teamMemberfragment.isVisible())
                    {
                        isInMultiBioInfoScreen = false;
                        bottomPlaceHolderView.setVisibility(View.GONE);
                        bottomPlaceHolderView.removeAllViews( );
                        // Leaving team-member details emptied bottomPlaceHolderView, so the
                        // horizontal section bar is rebuilt from tmpList before popping.
                        Utility.setTabbottomImage(tmpList);  
                        SetCustomView.getInstance( ).setViewWithData(this, bottomPlaceHolderView,
                                ViewType.BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW, tmpList, bottomBar, leftSliderTheme);
                    }
            	super.onBackPressed( );
                }
                else
                {
                	handleBack(fragmentManager);
                    if ((fragmentManager.getBackStackEntryCount( ) == 0) || (isNonHomeSectionFirst && fragmentManager.getBackStackEntryCount( ) == 1))
                    {
                        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
                        SharedPreferences groupLoginPrefs = getSharedPreferences("GROUP_LOGIN" ,Context.MODE_PRIVATE);
                        String groupID = prefs.getString( "PREFS_FAN_GROUP_TYPE" , "");
                        if(( groupID != null  && !groupID.equals( "")) || groupLoginPrefs.getBoolean( "GROUP_LOGIN", false ))
                        {
                            SetCustomView.getInstance( ).notifyDataSetChange( );
                            Editor prefEditor = groupLoginPrefs.edit();
                            prefEditor.putBoolean( "GROUP_LOGIN" , false );
                            prefEditor.commit();
                        }
                        SetCustomView.getInstance( ).setCurrentItemPosition(0);
                        // Back at the root the bottom bar reappears, and outside preview-type apps
                        // the back button is hidden.
                        bottomPlaceHolderView.setVisibility(View.VISIBLE);
                        if(!AppConstants.isPreviewApp && !AppConstants.isCustomized && !AppConstants.isPasswordlessPreviewApp)
                            topbarLayout.getBackButton( ).setVisibility(View.GONE);
                    }
                }
                break;
            // The more-first layout resets the top bar to the "1000" section and the app name,
            // then steps back one entry.
            case MORE_SCREEN_FIRST:
                topbarLayout.SetCustomize(true, getHomeTabData(1000), null);
                topbarLayout.setTitle(AppConstants.APP_NAME);
                super.onBackPressed( );
            break;
            case BOTTOM_SLIDER_TWO_ROW:
            case SINGLE_ROW_SLIDER:
                if (mIsSectionChildFragmentOpen)
                {
                    if (teamMemberfragment != null && teamMemberfragment.isVisible())
                    {
                        isInMultiBioInfoScreen = false;
                        bottomPlaceHolderView.setVisibility(View.GONE);
                        bottomPlaceHolderView.removeAllViews( );
                    }
                    super.onBackPressed( );
                }
                else
                {
                    // handleBackwithCustomView also resets the grid to position 0 in its popping
                    // branches.
                    handleBackwithCustomView(fragmentManager);

                    if ((fragmentManager.getBackStackEntryCount( ) == 0) || (isNonHomeSectionFirst && fragmentManager.getBackStackEntryCount( ) == 1))
                    {
                        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
                        SharedPreferences groupLoginPrefs = getSharedPreferences("GROUP_LOGIN" ,Context.MODE_PRIVATE);
                        String groupID = prefs.getString( "PREFS_FAN_GROUP_TYPE" , "");
                        if(( groupID != null  && !groupID.equals( "")) || groupLoginPrefs.getBoolean( "GROUP_LOGIN", false ))
                        {
                            SetCustomView.getInstance( ).notifyDataSetChange( );
                            Editor prefEditor = groupLoginPrefs.edit();
                            prefEditor.putBoolean( "GROUP_LOGIN" , false );
                            prefEditor.commit();
                        }
                        SetCustomView.getInstance( ).setCurrentItemPosition(0);
                    }
                }
                break;
           
            case TOP_SLIDER_TWO_ROW:
                if (mIsSectionChildFragmentOpen)
                {
                    if (teamMemberfragment != null && teamMemberfragment.isVisible( ))
                    {
                        isInMultiBioInfoScreen = false;
                        bottomPlaceHolderView.setVisibility(View.GONE);
                        bottomPlaceHolderView.removeAllViews( );
                    }
                    super.onBackPressed( );
                }
                else
                {
                    handleBackwithCustomView(fragmentManager);

                    if ((fragmentManager.getBackStackEntryCount( ) == 0) || (isNonHomeSectionFirst && fragmentManager.getBackStackEntryCount( ) == 1))
                    {
                        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
                        SharedPreferences groupLoginPrefs = getSharedPreferences("GROUP_LOGIN" ,Context.MODE_PRIVATE);
                        String groupID = prefs.getString( "PREFS_FAN_GROUP_TYPE" , "");
                        if(( groupID != null  && !groupID.equals( "")) || groupLoginPrefs.getBoolean( "GROUP_LOGIN", false ))
                        {
                            SetCustomView.getInstance( ).notifyDataSetChange( );
                            Editor prefEditor = groupLoginPrefs.edit();
                            prefEditor.putBoolean( "GROUP_LOGIN" , false );
                            prefEditor.commit();
                        }
                        SetCustomView.getInstance( ).setCurrentItemPosition(0);
                    }
                }
                break;
            default:
                break;
        }
        
        // Runs after every layout branch; if the feature-17 section's fragment (tagged by its
        // feature id) is still visible, one extra entry is popped.
        HomeTabData multiBioTab = getHomeTabData(17);
        if (multiBioTab != null)
        {
            Fragment fragment = fragmentManager.findFragmentByTag(multiBioTab.getFeature_id( ) + "");
            if (fragment != null && fragment.isVisible( ))
                fragmentManager.popBackStackImmediate( );

        }
        
    }
    /**
     * Acts only when isNonHomeSectionFirst is true. It adds the first section as a root fragment,
     * or a login placeholder when getSectionFragment returns null. It runs on every onStart and
     * after handleBack trims the stack.
     */
    public void callFistFragment ()
    {
        if(isNonHomeSectionFirst){
            Fragment fragmentTemp = getSectionFragment(firstSectionHomeTabData);
            FragmentManager fragmentManager = getSupportFragmentManager( );
            if (fragmentTemp != null)
            {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
                fragmentTransaction.add(R.id.rootFrameLayout, fragmentTemp, firstSectionHomeTabData.getFeature_id( ));
                fragmentTransaction.commit( );
            }
            else
            {
                Bundle bundle = new Bundle();
                bundle.putParcelable("PROPERTY_FRAGMENT_BUTTON", firstSectionHomeTabData);
                fragmentTemp = new OpenLoginSpecificSection( );
                bundle.putParcelable("HOME_TAB_DATA", firstSectionHomeTabData);
                fragmentTemp.setArguments(bundle);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction( );
                fragmentTransaction.add(R.id.rootFrameLayout, fragmentTemp,
                        firstSectionHomeTabData.getFeature_id( ));
                fragmentTransaction.commit( );
            }
        }
    }
    /**
     * Four cases. A non-home root with one entry pops everything and prompts to exit. A non-home
     * root with more entries trims to one, re-adds the first section and selects 0. Any other
     * non-empty stack pops everything and selects 0. An empty stack prompts to exit. For example,
     * a stack of 3 with a home root empties; the next back press then asks.
     */
    private void handleBackwithCustomView (FragmentManager fragmentManager)
    {
        if (fragmentManager.getBackStackEntryCount( ) == 1 && isNonHomeSectionFirst)
        {

            while (fragmentManager.getBackStackEntryCount( ) > 0)
            {
                fragmentManager.popBackStackImmediate( );
            }
            appExitWarning( );
        }
        else if (fragmentManager.getBackStackEntryCount( ) > 1 && isNonHomeSectionFirst)
        {
            while (fragmentManager.getBackStackEntryCount( ) > 1)
            {
                fragmentManager.popBackStackImmediate( );
            }
            callFistFragment();
            SetCustomView.getInstance( ).setCurrentItemPosition(0);
        }
        else if (fragmentManager.getBackStackEntryCount( ) != 0)
            {
            while (fragmentManager.getBackStackEntryCount( ) > 0)
            {
                fragmentManager.popBackStackImmediate( );
            }
            SetCustomView.getInstance( ).setCurrentItemPosition(0);
            

        }
        else
            appExitWarning( );
    }

    /**
     * Same four cases as handleBackwithCustomView, without resetting the selected position; the
     * LEFT_SLIDER and fixed-bottom callers do that themselves.
     */
    private void handleBack(FragmentManager fragmentManager)
    {
        if (fragmentManager.getBackStackEntryCount( ) == 1 && isNonHomeSectionFirst)
        {

            while (fragmentManager.getBackStackEntryCount( ) > 0)
            {
                fragmentManager.popBackStackImmediate( );
            }
            appExitWarning( );
        }
        else if (fragmentManager.getBackStackEntryCount( ) > 1 && isNonHomeSectionFirst)
        {
            while (fragmentManager.getBackStackEntryCount( ) > 1)
            {
                fragmentManager.popBackStackImmediate( );
            }
            callFistFragment();
        }
        else if (fragmentManager.getBackStackEntryCount( ) != 0)
            {
            while (fragmentManager.getBackStackEntryCount( ) > 0)
            {
                fragmentManager.popBackStackImmediate( );
            }

        }
        else
            appExitWarning( );
    }
    
    /**
     * Asks before exiting. OK calls finishAffinity when the app_Id string resource is non-empty,
     * closing every activity of the task; otherwise it finishes only this activity. Cancel just
     * closes the dialog.
     */
    private void appExitWarning ()
    {
        new AlertDialog.Builder(this).setTitle(R.string.warning)
                .setMessage(getString(R.string.exit_warning) + " " + AppConstants.APP_NAME + "?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        if(!getString(R.string.app_Id).isEmpty() )
                            HolderActivity.this.finishAffinity( );
                        else
                            finish( );

                        dialog.dismiss( );
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int arg1)
            {
                dialog.dismiss( );

            }
        }).show( );
    }
    
    /**
     * Widens the root layout by 100 px and shifts it 100 px left, so on a 1080 px display it spans
     * x = -100 to 1080. The right slider then slides in from the right.
     */
    public void showRightSliderBar()
    {
        Display display = getWindowManager( ).getDefaultDisplay( );
        int width = display.getWidth( );
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width + 100, FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = -100;
        
        RelativeLayout rootFrameLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        rootFrameLayout.setLayoutParams(params); 
        
        rightSlider.setVisibility(View.VISIBLE);
        rightSlider.setAnimation(Utility.inFromRightAnimation());
    }
    
    /**
     * Restores the root layout to the display width at margin 0 and hides the slider; no-op
     * outside RIGHT_SLIDER.
     */
    private void hideRightSliderBar()
    {
        if(layoutType == ViewType.RIGHT_SLIDER)
        {
            Display display = getWindowManager( ).getDefaultDisplay( );
            int width = display.getWidth( );
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            
            RelativeLayout rootFrameLayout = (RelativeLayout) findViewById(R.id.parentLayout);
            rootFrameLayout.setLayoutParams(params);
            
            rightSlider.setVisibility(View.GONE);

            rightSlider.setAnimation(Utility.outToRightAnimation());
        }
    }
    /**
     * Request 10000 with RESULT_OK routes a finished login by the Utility flags, checked in a
     * fixed order: reservation, spend loyalty, card, activities, catalog, then the loyalty list as
     * default. The first true flag wins, which is why each gated case clears the others. Code
     * 64206 is forwarded to facebookUtilities, 3000 sends the scanned code, and 20 saves earned
     * points. super always runs last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK)
        {
        	if ( Utility.isReservationSelected )
        	{
        		Message msg = new Message( );
        		// 2002 messages carry a bundle naming a child fragment class; 2001 messages carry
        		// the HomeTabData of a top-level section.
        		msg.arg1 = 2002;
        		Bundle bundle = new Bundle( );
        		bundle.putParcelable( "LOCATION_DATA_MODEL",  Utility.locationDataModel );
                bundle.putString( "PROPERTY_FRAGMENT_NAME" , ReservationFormFragment.class.getName( ) );
                bundle.putParcelable( "HOME_TAB_DATA" , Utility.homeTabData );
                msg.obj  = bundle;
                mHandler.sendMessage( msg );
        	}
        	else if ( Utility.isSpendBasedLoyaltySelected  )
        	{
        		Message msg = new Message( );
        		msg.arg1 = 2002;
        		Bundle bundle = new Bundle( );
        		bundle.putString( "PROPERTY_FRAGMENT_NAME" , SpendLoyaltyWithTabsFragment.class.getName( ) );
                bundle.putParcelable( "HOME_TAB_DATA" , Utility.homeTabData );
                msg.obj  = bundle;
                mHandler.sendMessage( msg );
        	}
        	else if ( Utility.isCardDetailsSelected  )
            {
                Message msg = new Message( );
                msg.arg1 = 2002;
                Bundle bundle = new Bundle( );
                bundle.putString( "PROPERTY_FRAGMENT_NAME" , CardDetailsFragment.class.getName( ) );
                bundle.putParcelable( "HOME_TAB_DATA" , Utility.homeTabData );
                msg.obj  = bundle;
                mHandler.sendMessage( msg );
            }
            else if (Utility.isActivitiesSection)
            {
                // The activities and catalog flags are cleared before posting, so a later login
                // does not reopen the same section.
                Utility.isActivitiesSection = false;
                Message msg = new Message( );
                msg.arg1 = 2001;
                msg.obj = Utility.homeTabData;
                mHandler.sendMessage( msg );
            }
        	else if ( Utility.isCatalogSelected)
        	{
        		Utility.isCatalogSelected = false;
        		Message msg = new Message( );
    	        msg.arg1 = 2001;
    	        msg.obj = Utility.homeTabData;
    	        mHandler.sendMessage( msg );
        	}
        	else
        	{
        		Message msg = new Message( );
        		msg.arg1 = 2002;
        		Bundle bundle = new Bundle( );
                bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyListFragment.class.getName());
                bundle.putParcelableArrayList("POSITION",
                        new ArrayList<LocationDataModel>());
                bundle.putInt("POSITION2", Utility.locationID );
                bundle.putBoolean("Flag", true);
                bundle.putParcelable("HOME_TAB_DATA", Utility.homeTabData);
                msg.obj  = bundle;
                mHandler.sendMessage( msg );
        	}
        }
        else if (requestCode == 64206)
        {
            if (facebookUtilities != null)
                facebookUtilities.onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == 3000 && resultCode == Activity.RESULT_OK)
        {
            // Same lookup as handlerForQRCode; REQUEST_TYPE 1 makes SetPostData treat the reply as
            // QR data.
            String resultsID = data.getStringExtra("result");
            if (resultsID != null)
            {
                REQUEST_TYPE = 1;
                ExtraRequestData extraRequestData =  new ExtraRequestData()
                                                    .addParam( "mobapp_id", AppConstants.APP_ID )
                                                    .addParam( "qr_code" , resultsID );
                String url = "http://api.appvendor.example/qr_codes/get_qr_data.json";
                sfCallback sfCallback = new sfCallback()
                {

                    @Override
                    public void onSuccess(Object result)
                    {
                        HolderActivity.this.SetPostData(result.toString( ));
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                    }
                };
                MyGalneVelApplication.doPOST( this, url , sfCallback , extraRequestData);
            } 
        }
        else if(requestCode == 20){
        	// Runs for any result code, cancel included.
        	updateUserEarnedPoints();
        }
        super.onActivityResult( requestCode , resultCode , data );
    }

    /**
     * Sends the stored fan id (or "" if none), the id and type of AppConstants.activityData,
     * platform "0" and the app id from resources. activityData must be set before request 20
     * returns, or the builder throws on null.
     */
    private void updateUserEarnedPoints()
    {
        SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS , Context.MODE_PRIVATE );
        String fanId = prefs.getString( "PREFS_FAN_ID"  , "");
        ExtraRequestData extraRequestData  = new ExtraRequestData()
                                    .addParam( "fan_id" , fanId )
                                    .addParam( "activity_id" , AppConstants.activityData.getActivityId( ))
                                    .addParam( "type" , AppConstants.activityData.getType( ))
                                    .addParam( "platform" , "0" )
                                    .addParam( "mobapp_id" , getResources().getString( R.string.app_Id ));
                                   
        sfCallback sfCallback = new sfCallback( )
        {
            
            @Override
            public void onSuccess(Object result)
            {
                parseUpdatePointsResponse(result.toString( ));
               
                
            }
            
            @Override
            public void onFailure(Object result)
            {
            }
        };
       String url =  "http://api.appvendor.example/activities/save_activity.json?" ;
       MyGalneVelApplication.doPOST( this , url , sfCallback ,extraRequestData);
    }

    /**
     * Shows the server message only when result.status is "0"; any other status is silent. Null or
     * malformed replies are ignored.
     */
    public void parseUpdatePointsResponse(String jsonstrString)
    {
        if(jsonstrString != null)
        {
            try
            {
                JSONObject jObj = new JSONObject(jsonstrString);
                if(jObj.has("result"))
                {
                    JSONObject objToParse = jObj.optJSONObject("result");
                    if(objToParse.optString("status").equals("0"))
                    {
                        Utility.showDialog( this ,getResources( ).getString( R.string.app_name ), objToParse.optString( "message" ) );   
                    }
                }
                
                
            }
            catch ( Exception e )
            {
                e.printStackTrace( );
            }
        }
    }

    /**
     * Stops location updates and marks the first resume as passed, so the next onResume checks for
     * new content.
     */
    @Override
    protected void onPause()
    {
        UserLocationManager.getInstance().removeLocationListener();
        isFirstLaunch = false;
        super.onPause( );
    }

    /**
     * Releases shared state: closes the database, resets the logo flag, drops the parser cache,
     * stops the music player and stops call-state listening. Clearing isVersionChange keeps a
     * pending restart flag from firing in the next instance.
     */
    @Override
    protected void onDestroy()
    {
        Log.e("onDestroy", "called");
        doPreferenceAddressUsed = false;
        
        Log.d("onDestroy", "called");

        Log.v("onDestroy", "called");
        DBProvider.getDatabaseHandle( ).closeDB( );
        
        AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = false;
        try
        {
            if (JSONParsingData.sHashMap != null)
            {
                JSONParsingData.sHashMap.clear( );
                JSONParsingData.sHashMap = null;
            }
            
            SLMusicPlayer player = SLMusicPlayer.getInstance(HolderActivity.this);
            player.setStop( );
        }
        catch (Exception e1)
        {
            e1.printStackTrace( );
        }
        if (telephonyManager != null){
            
            telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_NONE);
        }

        AppConstants.isVersionChange = false;
        super.onDestroy( );
    }

    public void setCurrentFragment(Fragment fragment)
    {
        currentFragment = fragment;
    }

    public Fragment getCurrentFragment()
    {
        return currentFragment;
    }

    /**
     * Passing null restores the default back handling in onBackPress.
     */
    public void setiSetData(ISetData data)
    {
        this.iSetData = data;
    }

    /**
     * With REQUEST_TYPE 1 it reads a QR reply: a non-zero result.status counts as success, and the
     * data fields default to "-1" (or "" for custom) through handleNullForString before routing. A
     * zero status shows the server message. Other replies toast "Message Posted" or "Checked In
     * at" when they contain "id". A null result changes nothing, not even REQUEST_TYPE.
     */
    @Override
    public void SetPostData(String result)
    {
        boolean success = false;
        if (result != null)
        {
            if (REQUEST_TYPE == 1)
            {
                REQUEST_TYPE = 0;
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getJSONObject("result").getInt("status") != 0)
                        success = true;

                    if (success)
                    {
                        QRCodeResultDataModel dataModel = new QRCodeResultDataModel( );
                        JSONObject qrData = jsonObject.getJSONObject("result").getJSONObject("data");
                        dataModel.setTab_id(JSONParsingData.getInstance( ).handleNullForString(qrData.getString("tab_id"), "-1"));
                        dataModel.setSection_id(JSONParsingData.getInstance( ).handleNullForString(qrData.getString("section_id"), "-1"));
                        dataModel.setRecord_id(JSONParsingData.getInstance( ).handleNullForString(qrData.getString("record_id"), "-1"));
                        dataModel.setCustom(JSONParsingData.getInstance( ).handleNullForString(qrData.getString("custom"), ""));
                        dataModel.setType(JSONParsingData.getInstance( ).handleNullForString(qrData.getString("type"), "-1"));
                        handleQRCodeResult(dataModel);
                    }
                    else
                        Toast.makeText(sContext, jsonObject.getJSONObject("result").getString("message"), Toast.LENGTH_SHORT).show( );
                }
                catch (Exception e)
                {
                    e.printStackTrace( );
                }
            }
            else
            {
                try
                {
                    JSONObject object = new JSONObject(result);
                    // The wedding_app string resource picks the toast wording; a reply without
                    // "id" shows no toast.
                    if (object.has("id") && sContext.getString(R.string.wedding_app).trim( ).equalsIgnoreCase("true"))
                        Toast.makeText(sContext, "Message Posted", Toast.LENGTH_SHORT).show( );
                    else if (object.has("id"))
                        Toast.makeText(sContext, "Checked In at " + AppConstants.APP_NAME, Toast.LENGTH_SHORT).show( );
                }
                catch (JSONException e)
                {
                    e.printStackTrace( );
                }
            }
        }
    }

    // type 1: show custom html, type 2: open a web page, type 3: open a section or one of its records
    private void handleQRCodeResult(QRCodeResultDataModel dataModel)
    {
        int type = -1;
        try
        {
            type = Integer.parseInt(dataModel.getType( ));
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace( );
        }

        switch (type)
        {
            case 1:
            {
                // The dialog title comes from the section of the current AppConstants.FEATURE_ID,
                // falling back to the app name.
                HomeTabData homeTabData = getHomeTabData(Integer.parseInt(AppConstants.FEATURE_ID));
                String title;
                if (homeTabData == null)
                    title = AppConstants.APP_NAME;
                else
                    title = homeTabData.getTab_custom_name( );

                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(title).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener( )
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss( );
                    }
                });
                WebView wv = new WebView(this);
                wv.loadDataWithBaseURL(null, "<html><body background=\"#00000000\" link=\"white\"><font color=\"white\">"
                        + dataModel.getCustom( ) + "</font></body</html>", "text/html", "UTF-8", null);
                // 0 is a fully transparent colour, so the dialog background shows through the
                // white HTML text.
                wv.setBackgroundColor(0);
                if (Build.VERSION.SDK_INT >= 11)
                {
                    try
                    {
                        // setLayerType is looked up by reflection so this code still loads on API
                        // levels before 11, where the method does not exist; failures are only
                        // printed.
                        Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
                        method.invoke(wv, 1, new Paint( ));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace( );
                    }
                }
                alert.setView(wv);
                alert.show( );
                break;
            }

            case 2:
            {
                Message msg = new Message( );
                msg.arg1 = 2002;
                Bundle bundle = new Bundle( );
                bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName( ));
                // The custom field is used as the URL for the in-app browser child.
                bundle.putString("DATA_BUNDLE_WEB_URL", dataModel.getCustom( ));
                msg.obj = bundle;
                mHandler.sendMessage(msg);
                break;
            }

            case 3:
            {
                DBProvider bdPro = DBProvider.getDatabaseHandle( );
                bdPro.open( );
                HomeTabData tabData = bdPro.getSectionsTableManager( ).getSectionByID(dataModel.getSection_id( ));
                bdPro.close( );
                boolean isChildFound = false;
                String recordID = dataModel.getRecord_id( );
                // A record id of null, "null" or "" means "open the section", not "open a record".
                boolean hasRecordID = recordID != null && !recordID.equalsIgnoreCase("null") && !recordID.equalsIgnoreCase("");

                if (tabData != null)
                {
                    switch (Integer.parseInt(tabData.getFeature_id( )))
                    {
                        case 7:
                        {
                            ArrayList<VideoDataModel> videoList = null;
                            bdPro = DBProvider.getDatabaseHandle( );
                            bdPro.open( );
                            try
                            {
                                videoList = JSONParsingData.getInstance( ).setVideoData(new JSONArray(bdPro.getSectionsTableManager( ).getTabData(tabData.get_id( ))));
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace( );
                            }
                            finally
                            {
                                bdPro.close( );
                            }

                            if (videoList != null && videoList.size( ) != 0)
                            {
                                if (hasRecordID)
                                {
                                    for (int i = 0; i < videoList.size( ); i++)
                                    {
                                        if (videoList.get(i).getId( ) == Integer.parseInt(recordID))
                                        {
                                            isChildFound = true;
                                            // With interstitials on, the video opens as a details
                                            // child screen; otherwise the player starts directly.
                                            if (AppConstants.sIsVideoInterstitial)
                                            {
                                                Message childMsg = new Message( );
                                                childMsg.arg1 = 2002;
                                                Bundle bundle = new Bundle( );
                                                bundle.putString("PROPERTY_FRAGMENT_NAME", VideoDetailsFragment.class.getName( ));
                                                bundle.putParcelable("HOME_TAB_DATA", tabData);
                                                bundle.putParcelable("DATA_BUNDLE_VIDEO_DETAILS", videoList.get(i));
                                                childMsg.obj = bundle;
                                                mHandler.sendMessage(childMsg);
                                            }
                                            else
                                                VideosFragment.openVideoPlayer(videoList.get(i));
                                        }
                                    }
                                }

                                // A matched record skips opening the section. With no match, or no
                                // record id, the section opens as a top-level screen and the bar
                                // position is taken from the tab id.
                                if (isChildFound && hasRecordID)
                                    break;

                                Message msg = new Message( );
                                msg.arg1 = 2001;
                                msg.obj = tabData;
                                SetCustomView.getInstance( ).setCurrentItemPosition(Integer.parseInt(Utility.getTabbottompositionImage(tabData.get_id( ))));
                                mHandler.sendMessage(msg);
                            }
                            break;
                        }

                        case 8:
                        {
                            ArrayList<NewsDataModel> allNewsData = null;
                            bdPro = DBProvider.getDatabaseHandle( );
                            bdPro.open( );
                            try
                            {
                                allNewsData = JSONParsingData.getInstance( ).setNewsData(new JSONArray(bdPro.getSectionsTableManager( ).getTabData(tabData.get_id( ))));
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace( );
                            }
                            finally
                            {
                                bdPro.close( );
                            }

                            if (allNewsData != null && allNewsData.size( ) != 0)
                            {
                                if (hasRecordID)
                                {
                                    for (int i = 0; i < allNewsData.size( ); i++)
                                    {
                                        if (allNewsData.get(i).getId( ) == Integer.parseInt(recordID))
                                        {
                                            isChildFound = true;
                                            NewsDataModel news = allNewsData.get(i);
                                            Message childMsg = new Message( );
                                            childMsg.arg1 = 2002;
                                            Bundle bundle = new Bundle( );
                                            bundle.putParcelable("HOME_TAB_DATA", tabData);
                                            bundle.putString("PROPERTY_FRAGMENT_NAME", NewsDetailsFragment.class.getName( ));
                                            bundle.putParcelable("DATA_BUNDLE_NEWS_DETAILS", news);
                                            childMsg.obj = bundle;
                                            mHandler.sendMessage(childMsg);
                                        }
                                    }
                                }

                                if (isChildFound && hasRecordID)
                                    break;

                                Message msg = new Message( );
                                msg.arg1 = 2001;
                                msg.obj = tabData;
                                SetCustomView.getInstance( ).setCurrentItemPosition(Integer.parseInt(Utility.getTabbottompositionImage(tabData.get_id( ))));
                                mHandler.sendMessage(msg);
                            }
                            break;
                        }

                        case 10:
                        {
                            ArrayList<EventDataModel> allEventData = null;
                            bdPro = DBProvider.getDatabaseHandle( );
                            bdPro.open( );
                            try
                            {
                                allEventData = JSONParsingData.getInstance( ).setEventDataModal(new JSONArray(bdPro.getSectionsTableManager( ).getTabData(tabData.get_id( ))));
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace( );
                            }
                            finally
                            {
                                bdPro.close( );
                            }

                            if (allEventData != null && allEventData.size( ) != 0)
                            {
                                if (hasRecordID)
                                {
                                    for (int i = 0; i < allEventData.size( ); i++)
                                    {
                                        if (allEventData.get(i).getId( ) == Integer.parseInt(recordID))
                                        {
                                            isChildFound = true;
                                            EventDataModel event = allEventData.get(i);
                                            Message childMsg = new Message( );
                                            childMsg.arg1 = 2002;
                                            Bundle bundle = new Bundle( );
                                            bundle.putBoolean("IS_UPCOMING", EventsFragment.isUpcoming);
                                            bundle.putParcelable("HOME_TAB_DATA", tabData);
                                            bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName( ));
                                            bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event);
                                            childMsg.obj = bundle;
                                            mHandler.sendMessage(childMsg);
                                        }
                                    }
                                }

                                if (isChildFound && hasRecordID)
                                    break;

                                Message msg = new Message( );
                                msg.arg1 = 2001;
                                msg.obj = tabData;
                                SetCustomView.getInstance( ).setCurrentItemPosition(Integer.parseInt(Utility.getTabbottompositionImage(tabData.get_id( ))));
                                mHandler.sendMessage(msg);
                            }
                            break;
                        }

                        case 16:
                        {
                            ArrayList<PromotionDataModel> promotionDatas = null;
                            bdPro = DBProvider.getDatabaseHandle( );
                            bdPro.open( );
                            try
                            {
                                promotionDatas = JSONParsingData.getInstance( ).setPromotionData(new JSONArray(bdPro.getSectionsTableManager( ).getTabData(tabData.get_id( ))));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace( );
                            }
                            finally
                            {
                                bdPro.close( );
                            }

                            if (promotionDatas != null && promotionDatas.size( ) != 0)
                            {
                                if (hasRecordID)
                                {
                                    for (int i = 0; i < promotionDatas.size( ); i++)
                                    {
                                        if (promotionDatas.get(i).getId( ) == Integer.parseInt(recordID))
                                        {
                                            isChildFound = true;
                                            Message childMsg = new Message( );
                                            childMsg.arg1 = 2002;
                                            Bundle bundle = new Bundle( );
                                            bundle.putParcelable("HOME_TAB_DATA", tabData);
                                            bundle.putString("PROPERTY_FRAGMENT_NAME", PromoDetailsFragment.class.getName( ));
                                            bundle.putParcelable("DATA_BUNDLE_PROMOS_DETAILS", promotionDatas.get(i));
                                            childMsg.obj = bundle;
                                            mHandler.sendMessage(childMsg);
                                        }
                                    }
                                }

                                if (isChildFound && hasRecordID)
                                    break;

                                Message msg = new Message( );
                                msg.arg1 = 2001;
                                msg.obj = tabData;
                                SetCustomView.getInstance( ).setCurrentItemPosition(Integer.parseInt(Utility.getTabbottompositionImage(tabData.get_id( ))));
                                mHandler.sendMessage(msg);
                            }
                            break;
                        }

                        // Any other feature opens its section directly; a section id not found in
                        // the database does nothing.
                        default:
                        {
                            Message msg = new Message( );
                            msg.arg1 = 2001;
                            msg.obj = tabData;
                            SetCustomView.getInstance( ).setCurrentItemPosition(Integer.parseInt(Utility.getTabbottompositionImage(tabData.get_id( ))));
                            mHandler.sendMessage(msg);
                            break;
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    public TopbarLayout getTopBar()
    {
        return topbarLayout;
    }


    /**
     * Walks the whole view tree depth-first. Every view except the appDrawer button is enabled or
     * disabled, so the drawer stays tappable to close the menu while the content is locked.
     */
    public static void enableDisableViewGroup (ViewGroup viewGroup, boolean enabled)
    {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = viewGroup.getChildAt(i);
            if(view.getId() != R.id.appDrawer)
                view.setEnabled(enabled);
    
            if (view instanceof ViewGroup)
            {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Moves mainLayout to the animParams bounds and clears the fill-after animation so the view is
     * not shifted twice. It then disables the content while the left menu is out and enables it
     * once the menu is closed.
     */
    public void layoutApp(boolean menuOut)
    {
        Log.i("LEFT_SLIDER","layout ["+animParams.left+","+animParams.top+","+animParams.right+","+animParams.bottom+"]");
        mainLayout.layout(animParams.left, animParams.top, animParams.right, animParams.bottom);
        mainLayout.clearAnimation();
        
        if(isLeftMenuOut)
        {
            HolderActivity.enableDisableViewGroup((ViewGroup) mainLayout, false);
        }
        else
        {
            HolderActivity.enableDisableViewGroup((ViewGroup) mainLayout, true);
        }
    }

    /**
     * Routes taps: the exit button, the bottom two-row drawer handle, the top-bar drawer (left
     * slider animation or top two-row grid toggle), and the right slider icon or panel. An open
     * popup is dismissed on a drawer tap before anything else.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId( ))
        {

            case R.id.appExitButton:
                appExitWarning( );
                break;
            
            case R.id.drawer:
                RelativeLayout parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
                if (parentRL.getVisibility( ) == View.GONE)
                {
                    openBottomTwoRowSlider( );
                }
                else
                {
                    closeTwoRowSlider( );
                }
                break;

            case R.id.appDrawer:
            
                if(popupWindow!=null && popupWindow.isShowing( ))
                {
                    popupWindow.dismiss( );
                    popupWindow = null;
                }
                else
                {
                    if (layoutType == ViewType.LEFT_SLIDER)
                    {
                        /**
                         * Left slider animation.
                         */
                        int w = mainLayout.getMeasuredWidth();
                        int h = mainLayout.getMeasuredHeight();
                        
                        // The menu opens to 86% of the content width, for example 0.86 x 1080 =
                        // 928 px on a 1080 px wide mainLayout.
                        int dx = (int) (0.86 * w);
                        Animation anim;
                        
                        if(!isLeftMenuOut)
                        {
                            anim = new TranslateAnimation(0,dx,0,0);
                            leftSlider.setVisibility(View.VISIBLE);
                            animParams.init(dx, 0, dx+w, h);
                        }
                        else
                        {
                            // Closing uses a zero translation: mainLayout stays where layoutApp
                            // put it for 300 ms, and onAnimationEnd then moves it back to 0.
                            anim = new TranslateAnimation(0,0,0,0);
                            animParams.init(0, 0, w, h);
                        }
                        anim.setDuration(300);
                        
                        anim.setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                                System.out.println("onAnimationStart");
                            }
                    
                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                                System.out.println("onAnimationRepeat");
                            }
                    
                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                System.out.println("onAnimationEnd");
                                // The flag changes only when the animation ends; a closed menu's
                                // panel is hidden only then, and layoutApp fixes the final bounds.
                                isLeftMenuOut = !isLeftMenuOut;
                                if(!isLeftMenuOut)
                                {
                                    leftSlider.setVisibility(View.GONE);
                                }
                                layoutApp(isLeftMenuOut);
                            }
                        });
                        anim.setFillAfter(true);
                        mainLayout.startAnimation(anim);
                    }
                    else if (layoutType == ViewType.TOP_SLIDER_TWO_ROW)
                    {

                        parentRL = (RelativeLayout) findViewById(R.id.parentRLTwoRow);
                        if (parentRL.getVisibility( ) == View.GONE)
                        {
                            parentRL.setVisibility(View.VISIBLE);
                            Display display = getWindowManager( ).getDefaultDisplay( );
                            int height = display.getWidth( ) / 2;
                            
                            RelativeLayout.LayoutParams p;
                            if(AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp)
                            {
                                // Top two-row open height is half the display width plus 70 dp for
                                // preview-type apps or 40 dp otherwise, below the action bar.
                                p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        AQUtility.dip2pixel(this, 70) + height);
                                
                            }
                            else
                            {
                                p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        AQUtility.dip2pixel(this, 40) + height);
                            }
                            p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);
                            p.setMargins(0, (int)getResources().getDimension(R.dimen.actionbar_height), 0, 0);
                            bottomTwoRowSliderRL.setLayoutParams(p);
                        }
                        else
                        {
                            parentRL.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                            p.addRule(RelativeLayout.ALIGN_TOP, R.id.mainLayout);
                            bottomTwoRowSliderRL.setLayoutParams(p);
                        }
                    }
                }
                break;
                
            
            case R.id.rightSlider:
            case R.id.appDrawerRight:
            	if(rightSlider.getVisibility() == View.VISIBLE)
            	{
            		hideRightSliderBar();
            	}
            	else 
            	{
            		showRightSliderBar();
            	}
            	
            	break;
        }

    }
    /**
     * Removes the Facebook callback added in onStart and asks the shared request queue to cancel
     * requests registered under this activity.
     */
    @Override
    protected void onStop()
    {
        super.onStop( );
        if (facebookUtilities != null)
            facebookUtilities.removeCallback();
        MyGalneVelApplication.getRequestQueue().cancelAll(this);
    }

    @Override
    public void facebookLoginCallback(Session session, SessionState state, Exception exception)
    {
        Log.i("Facebook", "" + session);
    }

	/**
	 * Re-reads the stored "Mobapp" and "MobappSetting" JSON. Category 20 sets the express flag,
	 * but layoutType changes only when initialize runs again. A white label of "1" hides the logo.
	 * Any other non-empty value sets the video-interstitial flag and contact details, turning
	 * "null" or empty into "". Store URLs, welcome texts and the QR loyalty flag are copied too.
	 */
	@Override
	public void SetData() {
		
		

    	SharedPreferences prefs = getApplicationContext().getSharedPreferences( AppConstants.APP_PREFS , Context.MODE_PRIVATE);
    	

    	try 
    	{
			AppConstants.APP_CATEGORY = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(prefs.getString( "Mobapp" , null ))).getCategory_id();
		} 
    	catch (JSONException e) 
    	{
			e.printStackTrace();
			
		}
    	
    	if ( AppConstants.APP_CATEGORY == 20 )
    		AppConstants.isexpress = true;
    	else 
    		AppConstants.isexpress = false;
    	
    	MobAppSettingDataModel mobAppSettingDataModel = null;
    	try
    	{
			mobAppSettingDataModel = JSONParsingData.getInstance().setMobAppSettingData( new JSONObject( prefs.getString( "MobappSetting", null ) ) );
		} 
    	catch ( Exception e1 )
    	{
			e1.printStackTrace();
		}
    	
    	if ( mobAppSettingDataModel != null )
    	{
    	   if ( !mobAppSettingDataModel.getWhite_label( ).equalsIgnoreCase( "null" ) && !mobAppSettingDataModel.getWhite_label( ).equalsIgnoreCase( "" ) )
    	   {
    	       if ( mobAppSettingDataModel.getWhite_label( ).equalsIgnoreCase( "1" ) )
    	       {
    	           AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = true;
    	       }
    	       else
    	       {
    	           AppConstants.sIsVideoInterstitial = mobAppSettingDataModel.isVideoInterstitial( );
    	           AppConstants.GALNEVEL_MOBILE = mobAppSettingDataModel.getGalnevel_mobile( );
    	           AppConstants.GALNEVEL_EMAIL = mobAppSettingDataModel.getGalnevel_email( );

    	           if(AppConstants.GALNEVEL_MOBILE == null || AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase( "null" ) || AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase( "" ))
    	               AppConstants.GALNEVEL_MOBILE = "";
    	           if(AppConstants.GALNEVEL_EMAIL == null || AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase( "null" ) || AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase( "" ))
    	               AppConstants.GALNEVEL_EMAIL = "";
    	       }
    	    }

    	   if ( !mobAppSettingDataModel.getIsQRCodeLoyalty( ).equalsIgnoreCase( "null" ) && !mobAppSettingDataModel.getIsQRCodeLoyalty( ).equalsIgnoreCase( "" ))
    		   AppConstants.IsQrCodeEnble = Short.parseShort( mobAppSettingDataModel.getIsQRCodeLoyalty( ) );

    	   AppConstants.ANDROID_URL = mobAppSettingDataModel.getAndroidUrl( );
    	   AppConstants.ITUNES_URL = mobAppSettingDataModel.getItunesUrl( );
    	   AppConstants.WELCOME_MESSAGE = mobAppSettingDataModel.getWelcome_msg( );
    	   AppConstants.WELCOME_MESSAGE_TITLE = mobAppSettingDataModel.getWelcome_msg_heading( );
    	}
    	
    	if ( AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO )
    		(( ImageView )findViewById( R.id.powerByLogo) ).setVisibility( View.GONE );
		
	}

    public final String getPreviousSectionAppTabIDBeforeUpdate()
    {
        return "-1.1";
    }

    public final void setPreviousSectionAppTabIDBeforeUpdate( String apptab_id )
    {
    }


    private void loadPreviouslySelectedAppTab()
    {
    }
    
    // for saving Application Id
    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        outState.putString( "APP_ID" , AppConstants.APP_ID);
        super.onSaveInstanceState(outState);
    }
    /**
     * Loads this package's store page, parses its version as a float, and compares it with the
     * installed versionName cut to "major.minor" by the regex below. "3.4.1-beta" becomes 3.4, so
     * an online 3.5 prompts. An unparseable installed version counts as 0. Every path that shows
     * no mandatory prompt runs checkBackgroundUpdate and sets isFirstLaunch true.
     */
    private void checkPlaystoreReleaseVersion(final Activity context)
    {

        final String appPackageName = context.getApplicationInfo().packageName;
        final String stURL = "https://play.google.com/store/apps/details?id=" + appPackageName;
        
        sfCallback callback = new sfCallback( )
        {

            @Override
            public void onSuccess(final Object htmlResult)
            {
                try
                {

                    if (htmlResult != null)
                    {
                        float onlineVersion = Utility.parseCurrentVersionFromPlayStoreHTML(htmlResult.toString( ));
                        String versionName = context.getPackageManager( ).getPackageInfo(context.getPackageName( ), 0).versionName;
                        float appVersion = 0;
                        try
                        {
                            // "major.minor" of the installed version, as read from the store's page
                            appVersion = Float.parseFloat(versionName.trim( ).replaceFirst("^([0-9]+(\\.[0-9]+)?).*$", "$1"));
                        }
                        catch (Exception e)
                        {
                        }
                        // The update text from settings is preferred; a null or empty one falls
                        // back to the update_message resource.
                        String msg = mobAppSettingDataModel.getUpdate_msg( );
                        if (msg == null || msg.isEmpty( ))
                            msg = getString(R.string.update_message);
                        
                        if (onlineVersion > appVersion)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(AppConstants.APP_NAME).setMessage(msg)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener( )
                                    {
                                        // With update_required, finishAffinity runs before the
                                        // store is opened, so the app's activities close while the
                                        // store starts.
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            // Disable app if update_required
                                            // is true
                                            if ( mobAppSettingDataModel.isUpdate_required( ) )
                                                HolderActivity.this.finishAffinity( );
                                            
                                            dialog.dismiss( );
                                            try
                                            {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=" + appPackageName)));
                                            }
                                            catch (ActivityNotFoundException anfe)
                                            {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }

                                        }
                                    }).setCancelable(false);

                            // "LATER" appears only for optional updates; it runs the content check
                            // like the no-update path.
                            if (!mobAppSettingDataModel.isUpdate_required( ))
                            {
                                builder.setNegativeButton("LATER", new DialogInterface.OnClickListener( )
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        dialog.dismiss( );
                                        checkBackgroundUpdate( );
                                        isFirstLaunch = true;
                                    }
                                });
                            }
                            builder.show( );
                        }
                        else
                        {
                            checkBackgroundUpdate( );
                            isFirstLaunch = true ;
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace( );
                    checkBackgroundUpdate( );
                    isFirstLaunch = true;
                }

            }

            @Override
            public void onFailure(Object result)
            {
                System.out.println("" + result.toString( ));
                checkBackgroundUpdate( );
                isFirstLaunch = true;
            }
        };

        MyGalneVelApplication.doGET(context, stURL, callback, null);
    }
    

    /**
     * Requests the server's content version for this app id. A status of "1" compares data with
     * the stored "version" (default "0"). Stored "12" and received 13 prompts; 12 does not.
     * Accepting starts DataStoreModel's download with this activity as listener and shows the
     * progress dialog. The result is cast to JSONObject because of ResultType.JSON.
     */
    private void checkBackgroundUpdate()
    {
        ExtraRequestData extraRequestData = new ExtraRequestData()
            .addParam( "mobapp_id", AppConstants.APP_ID )
            .setMessage( "Please Wait checking for new content!" )
            .setResultType( ExtraRequestData.ResultType.JSON );

        sfCallback sfCallback = new sfCallback()
        {

            @Override
            public void onSuccess(Object result)
            {
                JSONObject object = ((JSONObject)result).optJSONObject( "result" );
                if(object != null)
                {
                    String status  =  object.optString( "status" , "0" );
                    if(status.equalsIgnoreCase( "1" ) )
                    {
                        long receivedVersion = object.optLong( "data" );
                        long currentVersion = Long.parseLong( prefs.getString( "version", "0" ));
                        Log.v( "currentVersion" , ""+ currentVersion);
                        Log.v( "recievedVersion" , ""+ receivedVersion);
                        if(receivedVersion > currentVersion)
                        {
                            new AlertDialog.Builder(HolderActivity.sContext).setCancelable(false).setTitle(AppConstants.APP_NAME)
                            .setMessage(HolderActivity.sContext.getString(R.string.new_content_received))
                            .setPositiveButton(android.R.string.ok,
                            new android.content.DialogInterface.OnClickListener( )

                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DataStoreModel dataStoreModel = new DataStoreModel(HolderActivity.sContext, AppConstants.APP_ID);
                                        dataStoreModel.setData(HolderActivity.this);
                                        dialog.dismiss( );
                                        if ( contentUpdatingDialog != null && !contentUpdatingDialog.isShowing( ) )
                                            contentUpdatingDialog.show();
                                    }
                                }).show( );
                        }
                        
                    }
                }
                
            }

            @Override
            public void onFailure(Object result)
            {
            }
        };
        String url = "http://api.appvendor.example/mobapps/version.json";
        MyGalneVelApplication.doGET(this, url, sfCallback, extraRequestData);

    }
    
    
    /**
     * Runs on the main looper. Every message first resets doBreakPressCancel and shows the top
     * bar. 2002 opens a child screen by class name with the top bar in child mode and the bottom
     * bar hidden. 2001 opens a top-level section. 2003 asks before exiting. Other arg1 values only
     * do the reset.
     */
    public class MainScreenHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            HolderActivity.this.doBreakPressCancel = false;
            HolderActivity.this.topbarLayout.setVisibility(View.VISIBLE);
            switch (msg.arg1)
            {

                case 2002:
                    Bundle bundle = (Bundle) msg.obj;
                    HolderActivity.this.topbarLayout.SetCustomize(false, null, null);
                    HolderActivity.this.bottomPlaceHolderView.setVisibility(View.GONE);
                    openSectionChildFragment(HolderActivity.this, bundle);
                    break;

                case 2001:
                    HomeTabData button = (HomeTabData) msg.obj;
                    // Rate (1004) and share (1003) only open a dialog or chooser, so the top bar
                    // keeps the current section's look.
                    if (!button.getFeature_id( ).equalsIgnoreCase("1004") && !button.getFeature_id( ).equalsIgnoreCase("1003") )
                    {
                        HolderActivity.this.topbarLayout.SetCustomize(true, button, null);
                    }
                	openSectionFragment(HolderActivity.this, button);
                    break;
                case 2003:
                    appExitWarning( );
                    break;
            }

        }
    }

}
