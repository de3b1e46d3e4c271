/*
 * Builds the home screen fragment shown inside the host activity. The screen has a swipeable image
 * gallery, a scrolling news ticker, a music bar, optional Facebook check-in and share buttons, and
 * first-run coach marks. onCreateView inflates the layout, sends stored loyalty punches to the
 * backend, and starts a background task that reads music and news JSON from the local database; on
 * the UI thread that data becomes the ticker text and the shared music player's track list.
 * onResume sets up the top bar, the login button and the coach marks, while a second task moves
 * the gallery on every four seconds while the fragment is visible. Several AppConstants flags are
 * read here and some are written here (sIsFromGCM, FEATURE_ID, APP_CATEGORY, isexpress), so the
 * order of onCreateView, onResume and onDestroyView matters.
 */
package com.galnevel.sections.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.facebook.Session;
import com.google.android.gcm.PushNotificationData;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.SplashScreen;
import com.galnevel.customize.SetCustomView;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.home.homegallery.HomeGallery;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.social.SocialManager;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;
import com.galnevel.wedding.WeddingSplashActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISetData so the host can call SetData() to reload the app category and the express
 * flag from stored prefs.
 */
public class HomeFragment extends Fragment implements ISetData {

    /**
     * Kept so that a task left over from an earlier onCreateView can be cancelled before a new one
     * starts.
     */
    private MusicAndNewsBarAsync musicAndNewsBarAsync;
    /**
     * Created again in every onCreateView; the auto-scroll task reads its adapter count from its
     * own thread to decide whether to keep looping.
     */
    private HomeGallery homeGallery;
    /**
     * Last path segment of AppConstants.facebook_link, sent as the place of a check-in post.
     */
    private String facebookLinkID;
    private MobAppSettingDataModel mobAppSettingDataModel;
    private HolderActivity holderActivity;
    /**
     * Self-reference set in onCreateView so the auto-scroll task can ask whether the fragment is
     * visible.
     */
    private HomeFragment homeFragment;
    private AutoScrollHomeImagesAsync autoScrollHomeImagesAsync;
    private View rootLayout;

    private TextView flashNewsTxt = null;
    /**
     * Ticker text built by showNewsAndMusicBar; an empty string hides the news bar.
     */
    String allNewsTogether = "";
    /**
     * Shared by the gallery page listener and the auto-scroll task. The listener records the page
     * the user swiped to, and the task advances from that page, so a manual swipe changes where
     * the next automatic step lands.
     */
    public int currentHomeImagePosition = 0;
    private Button fbCheckInButton;
    static int btnWidth;
    private ArrayList<MusicDataModel> musicDataModel;
    /**
     * App prefs opened in multi-process mode; assigned again in both onCreateView and onResume.
     */
    SharedPreferences prefs;
    private IngredientDataModel ingredientDataModel = null;



    /* News Variables */
    ArrayList<NewsDataModel> newsDataModels;
    Timer newsTimer;
    LinearLayout newsParent;
    /**
     * Found in the host activity's layout, not in rootLayout, because the music bar belongs to the
     * activity; onDestroyView hides it again.
     */
    LinearLayout LinearLayout_musicPlayerParent;
    SLMusicPlayer player;
    /**
     * Keeps onResume from opening the coach marks a second time before the first-run prefs file
     * has been written.
     */
    private boolean mIsCoachMarkShowed = false;

    /**
     * Tab data passed in the "HOME_TAB_DATA" argument; stays null when no arguments were given,
     * and onResume passes it to the top bar either way.
     */
    HomeTabData homeTabData;
    private LinearLayout shareLayout;



    /**
     * Runs on the main thread when the message onResume delays by 2 seconds arrives, and turns the
     * ticker into a marquee that never stops. A TextView marquee only moves while the view is
     * single-line, ellipsized with MARQUEE and selected, so these calls go together. Returning
     * true marks the message as handled.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (flashNewsTxt != null) {
                flashNewsTxt.setSingleLine(true);
                flashNewsTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A repeat limit of -1 repeats the marquee without end.
                flashNewsTxt.setMarqueeRepeatLimit(-1);
                flashNewsTxt.setSelected(true);
                flashNewsTxt.setHorizontallyScrolling(true);
                flashNewsTxt.requestFocus();
            }
            return true;
        }
    });

    /**
     * Reads only the optional tab data argument; all view work waits for onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // Every later method relies on holderActivity being set here, before onCreateView runs.
        holderActivity = (HolderActivity) activity;

    }
    String message = "";

    @Override
    @TargetApi(16)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Supplies the tint and background colors used below. The check-in and share branches read
        // it without a null check, while the logout button does check it.
        HomeTopBar homeTopBar = holderActivity.topbarLayout.getHomeTopBar();

        // Right-slider layouts show the right drawer. Left-slider layouts hide the back button and
        // tint the drawer icon with the top bar text color. Colors are stored as hex without "#",
        // so the prefix is added before parsing.
        if (holderActivity.layoutType == ViewType.RIGHT_SLIDER) {
            holderActivity.topbarLayout.getAppDrawerRight().setVisibility(View.VISIBLE);
        } else if (holderActivity.layoutType == ViewType.LEFT_SLIDER) {
            holderActivity.topbarLayout.getBackButton().setVisibility(View.GONE);
            holderActivity.topbarLayout.getAppDrawer().setVisibility(View.VISIBLE);
            holderActivity.topbarLayout.getAppDrawer().setImageResource(R.drawable.app_drawer_button_states);
            holderActivity.topbarLayout.getAppDrawer().setColorFilter(Color.parseColor("#" + holderActivity.homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
        }

        homeFragment = this;

        // For a logged-in user, the used punch count of each punch card stored for this app is
        // sent to the backend, one POST per card. setPostData clears the local count once the
        // server confirms it.
        if (SocialManager.getInstance().isUserLoggedIn(holderActivity)) {
            SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(holderActivity);
            String fanid = myPref.getString("PREFS_FAN_ID", null);

            DBProvider databaseHelper = DBProvider.getDatabaseHandle();
            databaseHelper.open();
            // Returns punch card ids as strings, and each is parsed back to an int below, so a
            // non-numeric id throws NumberFormatException out of onCreateView.
            ArrayList<String> punchCardIds = databaseHelper.getLoyaltyTableManager().ispunchcard("LOYALTIES", Integer.parseInt(AppConstants.APP_ID));
            databaseHelper.close();

            // The database is opened and closed around each read instead of being held open for
            // the whole loop.
            for (int i = 0; i < punchCardIds.size(); i++) {
                databaseHelper.open();
                int usedPunches = databaseHelper.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES", Integer.parseInt(AppConstants.APP_ID), Integer.parseInt(punchCardIds.get(i)));
                databaseHelper.close();

                // Each request carries the fan id from prefs, the card's used punches as a string
                // and the card id.
                ExtraRequestData extraRequestData = new ExtraRequestData()
                        .addParam("fan_id", fanid)
                        .addParam("current_no_of_punches", usedPunches + "")
                        .addParam("punchcard_id", punchCardIds.get(i));

                String url = "https://api.backend.example/loyalities/loyalties_punches.json";
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Runs separately for each card; the reply carries the punchcard_id that
                        // setPostData uses to pick the row to clear.
                        setPostData(data.toString());
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                };

                MyGalneVelApplication.doPOST(holderActivity, url, callback, extraRequestData);
            }
        }
        // Wedding and event builds get a logout button in the top bar; each resource string is
        // compared to "true" ignoring case.
        if (getResources().getString(R.string.wedding_app).equalsIgnoreCase("true") || getResources().getString(R.string.event_app).equalsIgnoreCase("true")) {

            LinearLayout logoutButton = (LinearLayout) LayoutInflater.from(holderActivity).inflate(R.layout.fanwall_login_btn, null);
            // The button is added to the top bar only when a home top bar style exists, though its
            // click listener is set either way.
            if (homeTopBar != null) {
                ((ImageView) logoutButton.getChildAt(0)).setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
                holderActivity.topbarLayout.addTopRightButton(logoutButton);
            }
            logoutButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(holderActivity)
                            .setTitle(R.string.warning)
                            .setMessage(getString(R.string.logout_warning) + " from " + AppConstants.APP_NAME + "?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Logout stops music, removes APP_ID from the "SLPref" prefs
                                    // and deletes the app prefs XML file straight from the data
                                    // directory. It then starts the splash screen and finishes
                                    // this activity.
                                    SLMusicPlayer.getInstance(holderActivity).setStop();
                                    SharedPreferences prefs = holderActivity.getSharedPreferences("SLPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.remove("APP_ID");
                                    editor.commit();
                                    // The path is <dataDir>/shared_prefs/<APP_PREFS>.xml, the file
                                    // in which the platform keeps prefs of that name.
                                    File f = new File(holderActivity.getApplicationInfo().dataDir + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
                                    f.delete();
                                    startActivity(new Intent(holderActivity, SplashScreen.class));
                                    holderActivity.finish();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).show();


                }
            });
        }

        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        rootLayout = inflater.inflate(R.layout.home_layout_more, container, false);

        RelativeLayout ViewPager_placeHolderView = (RelativeLayout) rootLayout.findViewById(R.id.ViewPager_placeHolderView);


        /* Add Home Image */
        homeGallery = new HomeGallery(holderActivity, this);
        // Keeps currentHomeImagePosition in step with manual swipes, so auto-scroll continues from
        // the page the user chose.
        homeGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                currentHomeImagePosition = pos;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Both -1 values are MATCH_PARENT, so the gallery fills the placeholder.
        ViewPager_placeHolderView.addView(homeGallery, -1, -1);


        flashNewsTxt = (TextView) rootLayout.findViewById(R.id.flash_news);
        // Selection is what runs the marquee once the handler makes the view single-line.
        flashNewsTxt.setSelected(true);
        newsParent = (LinearLayout) rootLayout.findViewById(R.id.flashnewsParent);
        fbCheckInButton = (Button) rootLayout.findViewById(R.id.fbCheckInButton);


        // The check-in button appears only when a Facebook link is set and check-in is turned on.
        if (AppConstants.facebook_link != null && !AppConstants.facebook_link.equalsIgnoreCase("") && AppConstants.sIsFacebookCheckin) {
            fbCheckInButton.setVisibility(View.VISIBLE);
            // Keeps everything after the last "/"; for example "pages/MyPlace" gives "MyPlace". A
            // link with no "/" makes lastIndexOf return -1, so the whole string is kept.
            facebookLinkID = AppConstants.facebook_link.substring(AppConstants.facebook_link.lastIndexOf("/") + 1);
            fbCheckInButton.setTextColor(Color.parseColor("#" + homeTopBar.getText_color()));
            // Index 0 of getCompoundDrawables is the left drawable, tinted with the same text
            // color as the label.
            fbCheckInButton.getCompoundDrawables()[0].setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);

            // Rounded background with radius 10 on every corner, in the top bar background color.
            // setBackground needs API 16, which the TargetApi annotation on this method declares.
            fbCheckInButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(10, 10, 10, 10, Color.parseColor("#" + homeTopBar.getBackground_color()), 0, 0));

            fbCheckInButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Offline shows a toast. Online with an open Facebook session shows a message
                    // dialog. Online without a session opens the login fragment.
                    if (Utility.isOnline(holderActivity)) {

                        // The dialog is built only when the active session is open, so checkin can
                        // read the session's access token.
                        Session session = Session.getActiveSession();
                        if (session != null && session.isOpened()) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(holderActivity);

                            alert.setTitle("Facebook Check In");
                            alert.setMessage(getActivity().getString(R.string.check_in_text));

                            final EditText input = new EditText(holderActivity);
                            alert.setView(input);

                            // The listeners are null here and replaced in onShow, because a button
                            // set through the builder always dismisses the dialog, while the text
                            // check below must keep it open when the text is empty.
                            alert.setPositiveButton(android.R.string.ok, null);

                            alert.setNegativeButton(android.R.string.cancel, null);

                            // Created rather than shown, so the show listener can be attached
                            // before the buttons exist.
                            final AlertDialog alertDialog = alert.create();
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                @Override
                                public void onShow(DialogInterface dialog) {
                                    // getButton returns the buttons only once the dialog is shown,
                                    // which is why the lookup sits in the show listener.
                                    Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    b.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            // Stored in the message field. Only an exact empty
                                            // string is rejected here, but the watcher below
                                            // already disables OK for blank or whitespace-only
                                            // text.
                                            message = input.getEditableText().toString();
                                            if (!message.equalsIgnoreCase("")) {

                                                checkin(message);
                                                alertDialog.dismiss();
                                            } else {
                                                Toast.makeText(holderActivity, getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    Button b2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    b2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                }
                            });

                            // Turns OK on only while the trimmed text is non-empty.
                            input.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (input.getText().toString().trim().length() > 0) {
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                                    } else {
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                                    }
                                }
                            });

                            alertDialog.show();
                            // OK starts disabled because the input starts empty and the watcher
                            // runs only after an edit.
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        } else {
                            // The true argument is passed on to the login fragment; its meaning
                            // lies in SocialManager.
                            SocialManager.getInstance().openLoginFragment(holderActivity, null, true);
                        }
                    } else {
                        Toast.makeText(holderActivity, getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        // MODE_MULTI_PROCESS makes the platform check the file for changes when it is opened, so
        // values written by another process are seen.
        prefs = holderActivity.getSharedPreferences(
                AppConstants.APP_PREFS,
                Context.MODE_MULTI_PROCESS);


        try {
            // Parses the stored "Ingredient" JSON array; a JSONException is only logged, and
            // ingredientDataModel then stays null.
            ingredientDataModel = JSONParsingData.getInstance().setIngredientsData(new JSONArray(prefs.getString("Ingredient", null)));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Comes from stored settings; onResume and the coach marks use it to decide whether login
        // is offered.
        mobAppSettingDataModel = JSONParsingData.getInstance().getMobappAppSettingDataModel(holderActivity);

        /* News Bar */
        newsParent.setVisibility(View.GONE);
        // Both news views start hidden; only setNewsBar shows them, once the ticker text is ready.
        flashNewsTxt.setVisibility(View.GONE);
        // Express apps skip the music and news bars entirely; setData sets this flag from the app
        // category.
        if (AppConstants.isexpress == false) {
            if (musicAndNewsBarAsync != null) {
                musicAndNewsBarAsync.cancel(true);
            }
            musicAndNewsBarAsync = new MusicAndNewsBarAsync(holderActivity);
            // On SDK 11 and up, execute() runs tasks one at a time on a single background thread,
            // so the pool executor is chosen to let this task run alongside others.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                musicAndNewsBarAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                musicAndNewsBarAsync.execute();
            }
        }
        /* autoscroll against Time */
        if (AppConstants.sIsAutoScrollHomeImages) {
            // Runs only when auto-scroll is turned on for the app.
            autoScrollHomeImages();
        }

        // When the app was opened from a push notification, the matching section is opened by
        // sending message 2001 with its tab data to the host handler.
        if (AppConstants.sIsFromGCM) {
            DBProvider bdPro = DBProvider.getDatabaseHandle();
            bdPro.open();

            try {
                MyGalneVelApplication application = (MyGalneVelApplication) holderActivity.getApplicationContext();
                // With no push data, the section looked up by "12" is used and the flag is cleared
                // at once. With push data, the flag is cleared only when no section matches its
                // app tab id.
                if (application.getPushNotificationData() == null) {

                    HomeTabData tabData;
                    tabData = bdPro.getSectionsTableManager().getSection("12");
                    AppConstants.sIsFromGCM = false;
                    if (tabData != null) {
                        Message msg = new Message();
                        msg.arg1 = 2001;
                        msg.obj = tabData;
                        holderActivity.mHandler.sendMessage(msg);
                    }


                } else {
                    PushNotificationData data = application.getPushNotificationData();


                    HomeTabData tabData = bdPro.getSectionsTableManager().getSectionByID(data.getApptab_id());

                    if (tabData != null) {
                        Message msg = new Message();
                        msg.arg1 = 2001;
                        msg.obj = tabData;
                        holderActivity.mHandler.sendMessage(msg);
                    } else {
                        AppConstants.sIsFromGCM = false;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so an exception during the lookup still releases the database
                // handle.
                if (bdPro != null) {
                    bdPro.close();
                }
            }
        }


        shareLayout = (LinearLayout) rootLayout.findViewById(R.id.shareLayout);
        ImageView shareImageView = (ImageView) rootLayout.findViewById(R.id.shareImageView);

        // Both store URLs must be non-empty and must not be the literal text "null" for the share
        // button to show; the coach marks use the same test for their share step.
        if (AppConstants.ANDROID_URL != null && !AppConstants.ANDROID_URL.equalsIgnoreCase("") && !AppConstants.ANDROID_URL.equalsIgnoreCase("null") && AppConstants.ITUNES_URL != null && !AppConstants.ITUNES_URL.equalsIgnoreCase("") && !AppConstants.ITUNES_URL.equalsIgnoreCase("null")) {
            shareLayout.setVisibility(View.VISIBLE);

            shareLayout.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(10, 10, 10, 10, Color.parseColor("#" + homeTopBar.getBackground_color()), 0, 0));

            shareImageView.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);

            shareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HolderActivity) getActivity()).shareApp();
                }
            });
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the current feature to "3" for any code that reads AppConstants.FEATURE_ID.
        AppConstants.FEATURE_ID = "3";
        holderActivity.topbarLayout.SetCustomize(true, homeTabData, null);

        if (AppConstants.isexpress == false) {

            // The first-run check looks for the file FIRST_TIME_<APP_ID>.xml in the prefs
            // directory. That file exists only after an edit for that prefs name has been
            // committed, as below and in showPopups.
            File f = new File(holderActivity.getApplicationInfo().dataDir + "/shared_prefs/FIRST_TIME_" + AppConstants.APP_ID + ".xml");

            // Both conditions must hold: no first-run file on disk, and no coach marks opened yet
            // during this fragment's life.
            if (!f.exists() && !mIsCoachMarkShowed) {
                mIsCoachMarkShowed = true;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("STOP_PROGRESS", true);
                msg.setData(data);
                // Tells the host's observer handler to stop its progress indicator before the
                // coach marks may cover the screen.
                holderActivity.mHandlerBigDataAPIObserver.sendMessage(msg);


                // Coach marks show only when this home tab is the app's first section, compared by
                // feature id; a null homeTabData goes to the else branch and only writes the file.
                if (homeTabData != null && homeTabData.getFeature_id().equalsIgnoreCase(holderActivity.firstSectionHomeTabData.getFeature_id())) {
                    showCoachMarks();
                } else {
                    // Creates the first-run prefs file so the coach marks are skipped next time
                    SharedPreferences prefsMailing = holderActivity.getSharedPreferences("FIRST_TIME_" + AppConstants.APP_ID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefsMailing.edit();
                    editor.commit();
                }
            }
        }
        // A login button is added when either login kind is turned on or the app is a wedding app;
        // wedding apps use it as an exit button instead.
        if (mobAppSettingDataModel.isGalnevelLogin() || mobAppSettingDataModel.isSocialLogin() || AppConstants.isWedding) {
            // Add Login Button
            View view = Utility.addLoginButton(holderActivity, holderActivity);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wedding apps ask for confirmation, then leave the app.
                    if (AppConstants.isWedding) {
                        new AlertDialog.Builder(holderActivity)
                                .setTitle(R.string.warning)
                                .setMessage(getString(R.string.exit_warning) + " " + AppConstants.APP_NAME + "?")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Finishes first, then clears APP_ID and the prefs file
                                        // the same way as the logout button, and starts the
                                        // wedding splash screen.
                                        holderActivity.finish();
                                        if (AppConstants.isWedding) {
                                            SLMusicPlayer.getInstance(holderActivity).setStop();
                                            SharedPreferences prefs = holderActivity.getSharedPreferences("SLPref", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.remove("APP_ID");
                                            editor.commit();
                                            File f = new File(holderActivity.getApplicationInfo().dataDir + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
                                            if (f.exists()) {
                                                f.delete();
                                            }
                                            Intent notifyIntent = new Intent();
                                            notifyIntent.setClass(holderActivity, WeddingSplashActivity.class);
                                            startActivity(notifyIntent);
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).show();

                    } else {
                        // Chooses between the profile menu and the login screen depending on
                        // whether a user is already logged in.
                        if (Utility.isUserAlreadyLoggedIn(holderActivity)) {
                            // The side menus close, and the profile menu fragment replaces
                            // rootFrameLayout.
                            HolderActivity.isLoggedIn = false;

                            holderActivity.closeSlider();
                            holderActivity.hideBottomTwoRowSlider();

                            FragmentManager fragmentManager = getFragmentManager();
                            SocialProfileMenuActivity fragment = new SocialProfileMenuActivity();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                            fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SocialProfileMenuActivity");
                            // Added to the back stack, so Back returns to the home screen.
                            fragmentTransaction.addToBackStack("SocialProfileMenuActivity");
                            fragmentTransaction.commit();
                        } else {
                            SocialManager.getInstance().openLoginFragment(holderActivity, null);
                        }

                    }
                }
            });
        }

        // A short-lived thread waits 100 ms and then posts work back to the UI thread, so the top
        // bar and the bars are set up after the current resume pass instead of inside it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    holderActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The loop runs all at once on the UI thread. If the fragment is
                            // visible, the first pass sets isHomeVisible and the loop ends after
                            // that pass; if it is not, the same steps repeat up to 20 times.
                            boolean isHomeVisible = false;
                            int repeatations = 0;
                            while (!isHomeVisible && repeatations < 20) {
                                if (isVisible()) {
                                    isHomeVisible = true;
                                    // Triggers the marquee handler above 2 seconds later.
                                    handler.sendEmptyMessageDelayed(0, 2000);// send delay message for 2 sec
                                }
                                /* Handle TopBar Message START */
                                if (!AppConstants.topBarMessageImg.equalsIgnoreCase("")) {
                                    // An image message in the top bar takes priority over a text
                                    // message; with neither, the title falls back to the app name.
                                    if (isVisible()) {

                                        holderActivity.topbarLayout.getTopBarImg().setVisibility(View.VISIBLE);
                                        holderActivity.topbarLayout.getTitleTV().setVisibility(View.GONE);

                                        String imageURL = AppConstants.topBarMessageImg;
                                        AQuery aq = new AQuery(holderActivity);
                                        // Checks the AQuery memory cache first. On a miss, the
                                        // image is fetched at the image view's current width, with
                                        // file caching and no_image_logo as the fallback.
                                        Bitmap bitmap = aq.getCachedImage(imageURL);
                                        if (bitmap != null) {
                                            holderActivity.topbarLayout.getTopBarImg().setImageBitmap(bitmap);
                                        } else {
                                            int reqWidth = aq
                                                    .id(holderActivity.topbarLayout.getTopBarImg()).getImageView().getWidth();
                                            aq
                                                    .id(holderActivity.topbarLayout.getTopBarImg())
                                                    .image(imageURL, false, true,
                                                            reqWidth, R.drawable.no_image_logo,
                                                            new BitmapAjaxCallback() {
                                                                @Override
                                                                protected void callback(
                                                                        String url, ImageView iv,
                                                                        Bitmap bm,
                                                                        AjaxStatus status) {
                                                                    // The bitmap is applied only while the fragment is
                                                                    // still visible, since the download can finish after
                                                                    // the user has left.
                                                                    if (isVisible()) {
                                                                        super.callback(url, iv, bm, status);
                                                                        iv.setImageBitmap(bm);
                                                                    }
                                                                }
                                                            });
                                        }
                                    }
                                }
                                else if (!AppConstants.topBarMessage.equalsIgnoreCase("")) {
                                    if (isVisible()) {
                                        holderActivity.topbarLayout.setTitle(AppConstants.topBarMessage);
                                    }
                                } else {
                                    if (isVisible()) {
                                        holderActivity.topbarLayout.setTitle(AppConstants.APP_NAME);
                                    }
                                }
                                /* Handle TopBar Message END */


                                /* News and Music Bar START */
                                showNewsAndMusicBar();
                                /* News and Music Bar END */
                                repeatations++;
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();


        // Opened again here because onResume can run without a fresh onCreateView.
        prefs = holderActivity.getSharedPreferences(
                AppConstants.APP_PREFS,
                Context.MODE_MULTI_PROCESS);
        // A non-empty fan group type, or the GROUP_LOGIN flag in its own prefs file, triggers a
        // refresh of the custom views. The flag is then reset to false, so that part fires once
        // per group login.
        SharedPreferences pref1 = holderActivity.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
        String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE", "");
        if ((groupID != null && !groupID.equals("")) || pref1.getBoolean("GROUP_LOGIN", false)) {
            SetCustomView.getInstance().notifyDataSetChange();
            SharedPreferences.Editor prefEditor = pref1.edit();
            prefEditor.putBoolean("GROUP_LOGIN", false);
            prefEditor.commit();
        }
    }


    /**
     * Restarts gallery auto-scroll. Any earlier task is stopped with both the flag its loop checks
     * and cancel, the position goes back to the first image, and a new task starts on the shared
     * pool from Utility.
     */
    @TargetApi(11)
    private void autoScrollHomeImages() {
        if (autoScrollHomeImagesAsync != null) {
            autoScrollHomeImagesAsync.isAutoScrollAsyncTaskIsCancelled = true;
            autoScrollHomeImagesAsync.cancel(true);
        }
        currentHomeImagePosition = 0;
        autoScrollHomeImagesAsync = new AutoScrollHomeImagesAsync();
        autoScrollHomeImagesAsync.isAutoScrollAsyncTaskIsCancelled = false;
        // Below SDK 11, executeOnExecutor does not exist, so plain execute is used.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            autoScrollHomeImagesAsync.executeOnExecutor(Utility.threadPoolExecutor);
        } else {
            autoScrollHomeImagesAsync.execute();
        }
    }

    /**
     * Shows both news views with the joined text, or hides them when the text is empty. Does
     * nothing while the fragment isn't visible or allNewsTogether is null.
     */
    @SuppressWarnings("deprecation")
    private void setNewsBar() {
        if (isVisible()) {
            if (holderActivity != null && allNewsTogether != null) {
                if (!allNewsTogether.equals("")) {
                    newsParent.setVisibility(View.VISIBLE);
                    flashNewsTxt.setVisibility(View.VISIBLE);
                    flashNewsTxt.setText(allNewsTogether);
                } else {
                    newsParent.setVisibility(View.GONE);
                    flashNewsTxt.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the activity's music bar, then shows it again only when tracks were loaded. A player
     * that is already playing keeps its track and only gets its progress updater posted again
     * after 500 ms. Otherwise the tracks go to refreshTrackList at index 0 when auto-play is on,
     * or to setTrackList when it is off.
     */
    private void setMusicBar() {
        if (isVisible()) {

            player = SLMusicPlayer.getInstance(holderActivity);
            LinearLayout_musicPlayerParent = (LinearLayout) holderActivity.findViewById(R.id.musicBar);
            if (LinearLayout_musicPlayerParent != null) {
                LinearLayout_musicPlayerParent.setVisibility(View.GONE);
            }
            if (holderActivity != null && musicDataModel != null && musicDataModel.size() > 0) {
                if (LinearLayout_musicPlayerParent != null) {
                    LinearLayout_musicPlayerParent.setVisibility(View.VISIBLE);
                }
                if (!player.isPlaying()) {

                    if (AppConstants.sIsAutoPlayMusic)
                        player.refreshTrackList(musicDataModel, 0);
                    else
                        player.setTrackList(musicDataModel);

                } else {
                    player.mHandler.postDelayed(player.mUpdateTimeTask, 500);
                }
            }
        }
    }


    /**
     * Joins all news titles into one ticker string, then updates both bars. For example, titles
     * "A", "B" and "C" give "A...     B...     C". While the text so far is empty, the next title
     * starts it again, so leading empty titles add no separator. When newsDataModels is still
     * null, the old text is kept.
     */
    private void showNewsAndMusicBar() {

        if (newsDataModels != null) {
            allNewsTogether = "";
            for (int i = 0; i < newsDataModels.size(); i++) {
                if (allNewsTogether.equalsIgnoreCase("")) {
                    allNewsTogether = newsDataModels.get(i).getTitle();
                } else {
                    allNewsTogether = allNewsTogether + "...     " + newsDataModels.get(i).getTitle();
                }
            }
        }
        setNewsBar();
        setMusicBar();
    }

    /**
     * Loads music and news JSON from the sections table on a background thread and fills
     * musicDataModel and newsDataModels. onPostExecute then turns them into the two bars on the UI
     * thread.
     */
    @TargetApi(16)
    private class MusicAndNewsBarAsync extends AsyncTask<Void, Void, Boolean> {

        FragmentActivity activity;

        public MusicAndNewsBarAsync(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // One database handle serves both queries and is closed in finally, even if a query
            // throws.
            DBProvider bdPro = DBProvider.getDatabaseHandle();
            bdPro.open();
            try {


                // Each row for location "6" is parsed in turn and replaces musicDataModel, so the
                // last row that parses wins; a row that fails to parse keeps the earlier result.
                ArrayList<String> musicIDList = bdPro
                        .getSectionsTableManager().getTabLocationData("6");

                for (int i = 0; i < musicIDList.size(); i++) {
                    try {
                        musicDataModel = JSONParsingData.getInstance().setMusicDataModal(new JSONArray(musicIDList.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Only the first row for location "8" is used. When it is missing or fails to
                // parse, newsModels stays empty, so the ticker gets no text.
                ArrayList<String> newsIDList = bdPro.getSectionsTableManager().getTabLocationData("8");
                ArrayList<NewsDataModel> newsModels = new ArrayList<NewsDataModel>();
                newsModels = new ArrayList<NewsDataModel>();
                // A fresh list is assigned before filling, so news from an earlier run is dropped.
                newsDataModels = new ArrayList<NewsDataModel>();
                try {
                    if (newsIDList.size() > 0) {
                        newsModels = JSONParsingData.getInstance().setNewsData(new JSONArray(newsIDList.get(0)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                newsDataModels.addAll(newsModels);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bdPro != null) {
                    bdPro.close();
                }
            }
            // Always true; onPostExecute does not use the result to choose what it does.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);

            // Runs on the UI thread once loading has finished, which is where the bars may be
            // touched.
            showNewsAndMusicBar();
            setMusicBar();

        }

    }

    /**
     * Moves the home gallery on one page every four seconds. The background loop only sleeps and
     * publishes; the page change happens in onProgressUpdate, because views may only be touched on
     * the UI thread.
     */
    private class AutoScrollHomeImagesAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Checked by the loop on every pass. Set both by onCancelled and directly by the fragment,
         * because cancel(true) only interrupts a sleep, and the caught exception would otherwise
         * let the loop go on.
         */
        public boolean isAutoScrollAsyncTaskIsCancelled = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset here as well, so a task reused after the flag was set still starts looping.
            isAutoScrollAsyncTaskIsCancelled = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs only while the gallery has more than one page; with one page or none there is
            // nothing to scroll, and the task ends.
            while (!isAutoScrollAsyncTaskIsCancelled && homeGallery != null && homeGallery.getAdapter() != null && homeGallery.getAdapter().getCount() > 1) {
                try {
                    // Sleeps and publishes only while the fragment is visible and the left menu is
                    // closed.
                    if (homeFragment != null && homeFragment.isVisible() && (holderActivity.isLeftMenuOut == false)) {

                        // The four-second wait sets the time between page changes.
                        Thread.sleep(4000);
                        publishProgress();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            isAutoScrollAsyncTaskIsCancelled = true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // Checked again on the UI thread, because the fragment may have been hidden during the
            // sleep.
            if (isVisible()) {
                if ((holderActivity.isLeftMenuOut == false) && (homeGallery != null)) {
                    // Wraps to the first page after the last one. For example, with 3 pages
                    // position 2 becomes 3, which is not below the count, so page 0 is shown.
                    currentHomeImagePosition = currentHomeImagePosition + 1;
                    if (homeGallery != null && currentHomeImagePosition >= homeGallery.getAdapter().getCount()) {
                        currentHomeImagePosition = 0;
                    }
                    homeGallery.setCurrentItem(currentHomeImagePosition);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {

        // Restores the shared top bar and music bar that the home screen changed, since the
        // activity keeps those views after this fragment's view is gone.
        if (LinearLayout_musicPlayerParent != null) {
            LinearLayout_musicPlayerParent.setVisibility(View.GONE);
        }
        holderActivity.topbarLayout.getTopBarImg().setVisibility(View.GONE);
        holderActivity.topbarLayout.getTitleTV().setVisibility(View.VISIBLE);

        // Stops auto-scroll so the task does not keep running after the view is destroyed.
        if (autoScrollHomeImagesAsync != null) {
            autoScrollHomeImagesAsync.isAutoScrollAsyncTaskIsCancelled = true;
            autoScrollHomeImagesAsync.cancel(true);
        }

        super.onDestroyView();
    }



    /**
     * Reads the stored "Mobapp" JSON and copies its category id to AppConstants.APP_CATEGORY. On a
     * parse error the earlier category stays, and the flag is set from it.
     */
    private void setData() {
        SharedPreferences prefs = this.holderActivity.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        try {
            AppConstants.APP_CATEGORY = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(prefs.getString("Mobapp", null))).getCategory_id();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Category 20 turns on express mode, which skips the news bar and the coach marks.
        if (AppConstants.APP_CATEGORY == 20) {
            AppConstants.isexpress = true;
        } else {
            AppConstants.isexpress = false;
        }
    }

    @Override
    public void SetData() {
        setData();
    }


    /**
     * Posts the text to the Graph API feed of the stored Facebook id, with the check-in place and
     * the active session's token. A success reply leads on to the points update.
     */
    private void checkin(String msg) {

        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(holderActivity);
        // An id missing from prefs gives an empty string, so the path has no id in it.
        String url = "https://graph.facebook.com/" + myPref.getString("PREFS_FACEBOOK_ID", "") + "/feed";
        Session session = Session.getActiveSession();

        ExtraRequestData extraRequestData = new ExtraRequestData()
                .addParam("message", msg)
                .addParam("place", facebookLinkID)
                .addParam("access_token", session.getAccessToken());

        sfCallback callback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                parseCheckinResponse(data.toString());
            }

            @Override
            public void onFailure(Object data) {

            }
        };
        MyGalneVelApplication.doPOST(holderActivity, url, callback, extraRequestData);
    }

    /**
     * The reply body is not parsed; every success callback goes on to the points update.
     */
    public void parseCheckinResponse(String jsonString) {

        updateUserEarnedPoints();

    }

    /**
     * Handles the reply for one punch card. A result.status of 0 means failure and leaves the
     * local count alone; any other status deletes the used punches for the punchcard_id named in
     * the reply. Missing keys or bad JSON are logged and ignored.
     */
    public void setPostData(String data) {

        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(data);

            boolean success;
            if (jsonObject.getJSONObject("result").getInt("status") == 0) {
                success = false;
            } else {
                success = true;
            }

            if (success == true) {
                DBProvider databaseHelper = DBProvider.getDatabaseHandle();
                databaseHelper.open();
                databaseHelper.getLoyaltyTableManager().deleteUsedPunchesFromTable("LOYALTIES", Integer.parseInt(AppConstants.APP_ID), Integer.parseInt((jsonObject.getJSONObject("result").getString("punchcard_id"))));
                databaseHelper.close();
            }


        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    /**
     * Finds the first section with feature id "31" and parses its activity list from the tab data.
     * It then picks the first activity whose type is "checkin", ignoring case, and posts it for
     * the current fan so the backend can record it.
     */
    private void updateUserEarnedPoints() {

        String fanId = getActivity().getSharedPreferences(AppConstants.APP_PREFS,
                Context.MODE_MULTI_PROCESS).getString("PREFS_FAN_ID", "");


        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        /* Get activity_id of checkin Activity from DB */
        String tabId = null;
        // Walks the list in order and stops at the first match, so duplicate sections after it are
        // ignored.
        ArrayList<HomeTabData> appTabList = bdPro.getSectionsTableManager().getSectionsMore();
        if (appTabList != null) {
            for (int i = 0; i < appTabList.size(); i++) {
                if (appTabList.get(i).getFeature_id().equals(String.valueOf(31))) {
                    tabId = appTabList.get(i).get_id();
                    break;
                }
            }
        }
        Log.e("tabId", "Tabid " + tabId);
        // Closes early when no section matches; otherwise the finally below closes the handle once
        // the tab data has been read.
        if (tabId == null) {
            bdPro.close();
        }
        if (tabId != null) {

            ArrayList<ActivityDataModel> activityList = null;
            try {
                try {
                    // A parse failure is logged and leaves activityList null, which later means
                    // nothing is sent.
                    activityList = JSONParsingData.getInstance().setActivityData(new JSONArray(bdPro.getSectionsTableManager().getTabData(tabId)), new ArrayList<ActivityDataModel>());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                bdPro.close();
            }
            Log.e("Size", "Size " + (activityList != null ? activityList.size() : 0));
            ActivityDataModel checkinActivity = null;
            if (activityList != null && activityList.size() > 0) {
                for (int i = 0; i < activityList.size(); i++) {
                    Log.e("TYPE", "TYPE " + activityList.get(i).getType());
                    if (activityList.get(i).getType().equalsIgnoreCase("checkin")) {
                        checkinActivity = activityList.get(i);
                        break;
                    }
                }
            }

            // Nothing is posted when no check-in activity exists.
            if (checkinActivity != null) {
                ExtraRequestData extraRequestData = new ExtraRequestData()
                        .addParam("fan_id", fanId)
                        .addParam("activity_id", checkinActivity.getActivityId())
                        .addParam("type", checkinActivity.getType())
                        .addParam("platform", "0")
                        .addParam("mobapp_id", getResources().getString(R.string.app_Id));

                String url = "https://api.backend.example/activities/save_activity.json?";
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        parseUpdatePointsResponse(data.toString());
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                };

                MyGalneVelApplication.doPOST(holderActivity, url, callback, extraRequestData);
            }
        }

    }


    /**
     * Shows the server's result message in a dialog whenever result has a status key, whatever its
     * value. Null input or missing keys show nothing.
     */
    public void parseUpdatePointsResponse(String jsonstrString) {

        if (jsonstrString != null) {
            try {
                JSONObject jObj = new JSONObject(jsonstrString);
                if (jObj.has("result")) {
                    JSONObject objToParse = jObj.optJSONObject("result");
                    if (objToParse.has("status")) {
                        Utility.showDialog(getActivity(), getResources().getString(R.string.app_name), objToParse.optString("message"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a full-screen dialog that walks the user through the home screen. The first view
     * depends on the layout type. Each tap on the overlay moves status through the login, check-in
     * and share pointers, then closes the dialog and calls showPopups.
     */
    @TargetApi(11)
    private void showCoachMarks() {
        final Dialog dialog = new Dialog(holderActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#aa000000")));
        dialog.setContentView(R.layout.coach_mark_homescreen_layout);
        // A touch outside the content also closes the dialog, but then showPopups is not called
        // and the first-run file is not written by this path.
        dialog.setCanceledOnTouchOutside(true);
        final View masterView = dialog.findViewById(R.id.coachMarkView);
        final RelativeLayout loginLayout = (RelativeLayout) masterView.findViewById(R.id.loginLayout);
        final ImageView loginArrowPointerIV = (ImageView) masterView.findViewById(R.id.loginArrowPointerIV);
        final RelativeLayout leftSliderLayout = (RelativeLayout) masterView.findViewById(R.id.leftSliderLayout);
        final LinearLayout bottomBarLayout = (LinearLayout) masterView.findViewById(R.id.bottomBarLayout);
        final ImageView bottomScrollerArrowPointerIV = (ImageView) masterView.findViewById(R.id.bottomScrollerArrowPointerIV);
        final TextView bottomScrollerCoachMarkTV = (TextView) masterView.findViewById(R.id.bottomScrollerCoachMarkTV);
        final LinearLayout bottomScrollerLayout = (LinearLayout) masterView.findViewById(R.id.bottomScrollerLayout);

        // Layout types not listed show none of the first-step pointers.
        switch (AppConstants.LAYOUT_TYPE) {
            case SINGLE_ROW_SLIDER:
                bottomScrollerLayout.setVisibility(View.VISIBLE);
                // The bottom margin is one fifth of the display width plus 10 px, so the text sits
                // above a bottom row. For example, a 1080 px wide display gives 216 + 10 = 226 px.
                int height = holderActivity.getWindowManager().getDefaultDisplay().getWidth() / 5;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.bottomMargin = height + 10;
                param.leftMargin = AQUtility.dip2pixel(holderActivity, 10);
                param.rightMargin = AQUtility.dip2pixel(holderActivity, 10);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomScrollerLayout.setLayoutParams(param);
                break;
            case BOTTOM_SLIDER_FIX:
            case BOTTOM_SLIDER_EXPRESS:
                bottomBarLayout.setVisibility(View.VISIBLE);
                height = holderActivity.getWindowManager().getDefaultDisplay().getWidth() / 5;
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                        AQUtility.dip2pixel(holderActivity, 60), AQUtility.dip2pixel(holderActivity, 60));
                // One fifth of the display width, without the extra 10 px used for the single-row
                // slider.
                param1.bottomMargin = height;
                param1.gravity = Gravity.CENTER;
                bottomScrollerArrowPointerIV.setLayoutParams(param1);

                // View.setRotation exists from SDK 11. Older versions rotate the bitmap itself
                // with a Matrix, which requires the drawable to be a BitmapDrawable.
                if (Build.VERSION.SDK_INT >= 11) {
                    bottomScrollerArrowPointerIV.setRotation(180);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180);

                    Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV.getDrawable()).getBitmap();

                    Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                            src.getHeight(), matrix, true);

                    bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                }

                break;
            case BOTTOM_SLIDER_TWO_ROW:
                bottomBarLayout.setVisibility(View.VISIBLE);
                // Two-row bottom sliders use a fixed 30 dp bottom margin and a 20 dp right margin
                // instead of the width-based margin.
                height = AQUtility.dip2pixel(holderActivity, 30);
                param1 = new LinearLayout.LayoutParams(
                        AQUtility.dip2pixel(holderActivity, 60), AQUtility.dip2pixel(holderActivity, 60));
                param1.bottomMargin = height;
                param1.rightMargin = AQUtility.dip2pixel(holderActivity, 20);

                param1.gravity = Gravity.CENTER;
                bottomScrollerArrowPointerIV.setLayoutParams(param1);

                if (Build.VERSION.SDK_INT >= 11) {
                    bottomScrollerArrowPointerIV.setRotation(180);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180);

                    Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV.getDrawable()).getBitmap();

                    Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                            src.getHeight(), matrix, true);

                    bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                }

                break;
            case LEFT_SLIDER:
            case TOP_SLIDER_TWO_ROW:
                leftSliderLayout.setVisibility(View.VISIBLE);
                break;

        }
        masterView.setOnClickListener(new OnClickListener() {
            // Step counter starting at 1, kept in the listener so it survives from one tap to the
            // next.
            int status = 1;

            @Override
            public void onClick(View view) {
                showNextDirection();
            }

            @SuppressLint("RtlHardcoded")
            private void showNextDirection() {
                // The cases rely on fall-through. When a step's feature is off, status is raised
                // and control runs straight into the next case in the same tap, so turned-off
                // steps are skipped without showing an empty screen.
                switch (status) {
                    case 1:
                        bottomScrollerLayout.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.GONE);
                        leftSliderLayout.setVisibility(View.GONE);
                        // The login step is also skipped in preview apps.
                        if ((mobAppSettingDataModel.isGalnevelLogin() || mobAppSettingDataModel.isSocialLogin() || AppConstants.isWedding) && !AppConstants.isPreviewApp) {
                            loginLayout.setVisibility(View.VISIBLE);
                            Matrix m = new Matrix();
                            // Mirrors the arrow horizontally by scaling x by -1. The density is
                            // set to DENSITY_DEFAULT so that BitmapDrawable scales the new bitmap
                            // as a baseline-density image.
                            m.preScale(-1, 1);
                            Bitmap src = ((BitmapDrawable) loginArrowPointerIV.getDrawable()).getBitmap();
                            Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
                            dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);

                            @SuppressWarnings("deprecation")
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                    getResources(), dst);
                            loginArrowPointerIV.setImageDrawable(bitmapDrawable);
                            status++;
                            break;
                        } else {
                            status++;
                        }
                    case 2:
                        loginLayout.setVisibility(View.GONE);
                        if (AppConstants.sIsFacebookCheckin) {
                            bottomBarLayout.setVisibility(View.VISIBLE);
                            // The button's position on screen is read only now, once the home
                            // layout has been laid out under the dialog.
                            int[] screenLocation = new int[2];
                            fbCheckInButton.getLocationOnScreen(screenLocation);
                            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                                    AQUtility.dip2pixel(holderActivity, 60), AQUtility.dip2pixel(holderActivity, 60));
                            int height = holderActivity.getWindowManager().getDefaultDisplay().getHeight();

                            // The arrow's bottom margin is the distance from the button's top edge
                            // to the bottom of the screen, so the arrow ends just above the
                            // button. For example, a 1920 px display height with the button's top
                            // at 1700 gives 220 px.
                            param1.bottomMargin = height - screenLocation[1];
                            param1.leftMargin = screenLocation[0];

                            bottomScrollerArrowPointerIV.setLayoutParams(param1);

                            if (Build.VERSION.SDK_INT >= 11) {
                                bottomScrollerArrowPointerIV.setRotation(180);
                            } else {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(180);

                                Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV.getDrawable()).getBitmap();

                                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                                        src.getHeight(), matrix, true);

                                bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                            }
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            param.gravity = Gravity.RIGHT;
                            param.leftMargin = AQUtility.dip2pixel(holderActivity, 10);
                            param.rightMargin = AQUtility.dip2pixel(holderActivity, 10);
                            param.bottomMargin = AQUtility.dip2pixel(holderActivity, 10);
                            bottomScrollerCoachMarkTV.setLayoutParams(param);
                            bottomScrollerCoachMarkTV.setText(getString(R.string.checkin_facebook_coach_mark));
                            status++;
                            break;
                        } else {
                            status++;
                        }
                    case 3:
                        // Uses the same store-URL test that decided whether the share button is
                        // visible.
                        if (AppConstants.ANDROID_URL != null && !AppConstants.ANDROID_URL.equalsIgnoreCase("") && !AppConstants.ANDROID_URL.equalsIgnoreCase("null") && AppConstants.ITUNES_URL != null && !AppConstants.ITUNES_URL.equalsIgnoreCase("") && !AppConstants.ITUNES_URL.equalsIgnoreCase("null")) {
                            bottomBarLayout.setVisibility(View.VISIBLE);
                            int[] screenLocationBottomBar = new int[2];
                            bottomBarLayout.getLocationOnScreen(screenLocationBottomBar);

                            int[] screenLocation = new int[2];
                            shareLayout.getLocationOnScreen(screenLocation);

                            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                                    AQUtility.dip2pixel(holderActivity, 60), AQUtility.dip2pixel(holderActivity, 60));
                            int height = holderActivity.getWindowManager().getDefaultDisplay().getHeight();

                            param1.bottomMargin = height - screenLocation[1];
                            // The left margin starts 20 dp left of the share button's x position.
                            param1.leftMargin = screenLocation[0] - AQUtility.dip2pixel(holderActivity, 20);
                            param1.rightMargin = screenLocation[0];
                            bottomScrollerArrowPointerIV.setLayoutParams(param1);

                            if (Build.VERSION.SDK_INT >= 11) {
                                bottomScrollerArrowPointerIV.setRotation(180);
                            } else {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(180);

                                Bitmap src = ((BitmapDrawable) bottomScrollerArrowPointerIV.getDrawable()).getBitmap();

                                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                                        src.getHeight(), matrix, true);

                                bottomScrollerArrowPointerIV.setImageBitmap(rotated);
                            }
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            // The text is centred when the check-in button is also shown, and
                            // right-aligned otherwise.
                            if (AppConstants.sIsFacebookCheckin)
                                param.gravity = Gravity.CENTER;
                            else
                                param.gravity = Gravity.RIGHT;
                            param.leftMargin = AQUtility.dip2pixel(holderActivity, 10);
                            param.rightMargin = AQUtility.dip2pixel(holderActivity, 20);
                            param.bottomMargin = AQUtility.dip2pixel(holderActivity, 10);
                            bottomScrollerCoachMarkTV.setLayoutParams(param);
                            bottomScrollerCoachMarkTV.setText(getString(R.string.share_coach_mark));
                            status++;
                            break;
                        } else {
                            status++;
                        }
                    // Last step: hides and closes the overlay, then shows the welcome message. The
                    // default case covers any later status the same way.
                    case 4:
                        masterView.setVisibility(View.GONE);
                        dialog.dismiss();
                        showPopups();
                        break;
                    default:
                        masterView.setVisibility(View.GONE);
                        dialog.dismiss();
                        showPopups();
                        break;
                }

            }

        });
        dialog.show();
    }

    /**
     * Committing an empty edit creates the FIRST_TIME_<APP_ID> prefs file, so the next onResume
     * finds it and skips the coach marks. Any welcome message is then shown as HTML in a WebView
     * inside an alert.
     */
    private void showPopups() {
        SharedPreferences prefsMailing = holderActivity.getSharedPreferences("FIRST_TIME_" + AppConstants.APP_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsMailing.edit();
        editor.commit();

        // An empty message, or the literal text "null", ends here, after the first-run file has
        // been written.
        if (AppConstants.WELCOME_MESSAGE.equals("") || AppConstants.WELCOME_MESSAGE.equalsIgnoreCase("null")) {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(holderActivity)

                .setTitle(AppConstants.WELCOME_MESSAGE_TITLE)

                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        WebView wv = new WebView(holderActivity);

        // The message is inserted as raw HTML in white text; with a null base URL, the data loads
        // without an origin.
        wv.loadDataWithBaseURL(null,
                "<html><body background=\"#00000000\" link=\"white\"><font color=\"white\">"
                        + AppConstants.WELCOME_MESSAGE + "</font></body</html>",
                "text/html", "UTF-8", null);
        // A fully transparent background lets the dialog's own background show through the page.
        wv.setBackgroundColor(0x00000000);

        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Looked up by reflection and called only on SDK 11 or newer. It puts the WebView
                // on a software layer so that its transparent background takes effect.
                Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
                method.invoke(wv, View.LAYER_TYPE_SOFTWARE, new Paint());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        alert.setView(wv);
        // The alert is shown only while the fragment is still added and not being removed, because
        // the host activity may be leaving.
        if (isAdded() && !isRemoving()) {
            alert.show();
        }
    }

}
