/*
 * Turns server JSON into the app's model objects: photo albums, tab definitions, locations with
 * their properties, music, events, settings, styles, fan posts, orders and reservations. Almost
 * every parser walks a JSONArray in order, builds one model per element with the element's index
 * as sort order, and runs text values through handleNullForString, handleNullForInt or
 * handleNullForBoolean so that JSON nulls become defaults. Albums and multibio categories call
 * their own parser again for nested arrays. Location parsers share private helpers that attach
 * country, currency, property, tax, message and catalog sub-models. Errors are caught and printed,
 * so callers get a partial or empty result instead of an exception. A few methods also write
 * shared state: SharedPreferences, static AppConstants flags, static checkout colours and the
 * static song map.
 */
package com.galnevel.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.galnevel.Sunburn.R;
import com.galnevel.card.CardModel;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.AppTabDataModel;
import com.galnevel.datamodel.entities.BackgroundImageDataModel;
import com.galnevel.datamodel.entities.BioDataModel;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.CatalogDataModel;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.CommentDataModel;
import com.galnevel.datamodel.entities.ContactDataModel;
import com.galnevel.datamodel.entities.CopyrightDataModel;
import com.galnevel.datamodel.entities.CountryDataModel;
import com.galnevel.datamodel.entities.CurrencyDataModel;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.FanDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.InterestsInProfileDataModel;
import com.galnevel.datamodel.entities.LikeDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationMessage;
import com.galnevel.datamodel.entities.LocationPropertyDataModel;
import com.galnevel.datamodel.entities.LocationPropertyTimingData;
import com.galnevel.datamodel.entities.LocationTaxDataModel;
import com.galnevel.datamodel.entities.LocationsInProfileDataModel;
import com.galnevel.datamodel.entities.LocationsProximityalertModel;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.datamodel.entities.LoyalitiesLocationDataModel;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.datamodel.entities.PreviewPushAppTabDataRecords;
import com.galnevel.datamodel.entities.PreviewPushAppsTabData;
import com.galnevel.datamodel.entities.PreviewPushGroupsData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.ProximityalertDataModel;
import com.galnevel.datamodel.entities.ReservationDataModel;
import com.galnevel.datamodel.entities.SettingTagData;
import com.galnevel.datamodel.entities.TabDataModel;
import com.galnevel.datamodel.entities.TicketDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.entities.menu.Item;
import com.galnevel.entities.menu.ShippingAddress;
import com.galnevel.genericpage.GenericPageDataModel;
import com.galnevel.genericpage.GenericPageField;
import com.galnevel.processorderflow.datamodel.AllOrdersDataModel;
import com.galnevel.processorderflow.datamodel.AllReservationsDataModel;
import com.galnevel.processorderflow.datamodel.MessageTypeInOrderDetailsEnum;
import com.galnevel.processorderflow.datamodel.Order;
import com.galnevel.processorderflow.datamodel.OrderDetails;
import com.galnevel.processorderflow.datamodel.OrderMessageDataModel;
import com.galnevel.processorderflow.datamodel.POFOrdersItem;
import com.galnevel.processorderflow.datamodel.POFOrdersItemsAddon;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.style.datamodel.LeftSliderStyle;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.style.datamodel.SectionTheme;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description   To parse json for all tabs
 */
public class JSONParsingData {

    /**
     * Created lazily by getInstance. The class has no instance fields, so any instance behaves the
     * same; the single instance only gives callers one shared entry point, and some methods here
     * call getInstance() on themselves.
     */
    private static JSONParsingData instance = null;
    /**
     * Static and public. getSongsByAlbumName clears and refills this same map object on every
     * call, so a map returned by an earlier call changes under whoever still holds it.
     */
    public static HashMap<String, ArrayList<MusicDataModel>> sHashMap = null;

    /**
     * Declared synchronized so the null check and the creation run under the class lock; two
     * threads calling at the same moment for the first time cannot each build their own instance.
     */
    public static synchronized JSONParsingData getInstance() {
        if (instance == null)
            instance = new JSONParsingData();
        return instance;
    }

    /**
     * Function to set album data model.
     *
     * @param jsonArray [array of album json]
     * @return [Arraylist of AlbumData]
     */
    public ArrayList<AlbumData> setAlbumData(JSONArray jsonArray) {
        // Builds one AlbumData per element, in input order, with the element's index as sort
        // order. Nested album arrays are parsed by calling this method again. An exception not
        // caught by the inner tries ends the loop, and the albums already parsed are returned; for
        // example, a bad third element gives a list of two albums.
        AlbumData albumdata = null;
        ArrayList<AlbumData> albumdatas = new ArrayList<AlbumData>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsnArray = null;
                // The app id comes from the AppConstants string and is parsed on every element. A
                // missing integer "id" or a non-numeric app id throws here and ends the loop.
                albumdata = new AlbumData(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID));
                // Android's getString gives the text "null" for a JSON null. handleNullForString
                // turns that text, and a real null, into "" when its default is null.
                albumdata.setAlbumName(handleNullForString(jsonObject.getString("albumName"),null));
                albumdata.setSortOrder(i);
                // Requires a boolean "isRoot". If the key is missing, the outer catch stops the
                // parse at this album.
                albumdata.setRoot(jsonObject.getBoolean("isRoot"));

                // JSONArray.isNull(0) is true both when the first element is null and when the
                // array is empty, so "Photo": [] gives an empty photo list without calling
                // setPhotoData. A missing "Photo" key makes getJSONArray throw, which ends the
                // whole loop.
                if (!jsonObject.getJSONArray("Photo").isNull(0)) {
                    jsnArray = jsonObject.getJSONArray("Photo");
                    albumdata.setPhotodata(setPhotoData(jsnArray));
                } else {
                    albumdata.setPhotodata(new ArrayList<PhotoDataModel>());
                }
                // A missing "Album" key throws into this catch, which sets an empty sub-album list
                // so the parent is still kept. Errors deeper in the tree never reach here, because
                // the recursive call catches them itself and returns whatever it parsed.
                try {
                    if (!jsonObject.getJSONArray("Album").isNull(0)) {
                        jsnArray = jsonObject.getJSONArray("Album");
                        albumdata.setAlbumData(setAlbumData(jsnArray));
                    }
                } catch (Exception e1) {
                    albumdata.setAlbumData(new ArrayList<AlbumData>());
                }
                // "children" is read after "Album". When both are present and non-empty, the
                // children list replaces the sub-albums set just above.
                if (jsonObject.has("children")) {
                    if (!jsonObject.getJSONArray("children").isNull(0)) {
                        try {
                            jsnArray = jsonObject.getJSONArray("children");
                            albumdata.setAlbumData(setAlbumData(jsnArray));
                        } catch (Exception e1) {
                            albumdata.setAlbumData(new ArrayList<AlbumData>());
                        }
                    }
                }
                // Albums are added in input order, so list position and sortOrder agree: the album
                // at index 2 has sortOrder 2.
                albumdatas.add(albumdata);
            }
            return albumdatas;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return albumdatas;
    }

    /**
     * Function to get all photo Data.
     *
     * @param jsonAlbum [Json of Album]
     * @param jsonphoto [Json of Photo]
     * @return [photoalbumlist]
     */
    public PhotoAlbumList getAllPhotoData(String jsonAlbum, String jsonphoto) {
        // If the album string is malformed, the JSONArray constructor throws before anything is
        // set, and an empty PhotoAlbumList is returned. If only the photo string is malformed, the
        // albums are already set and stay in place.
        PhotoAlbumList photoAlbumList = new PhotoAlbumList();
        try {
            photoAlbumList.setAlbumData(setAlbumData(new JSONArray(jsonAlbum)));
            if (jsonphoto != "") {
                // Loose photos that belong to no album come from jsonphoto and are parsed with the
                // same setPhotoData used inside albums.
                photoAlbumList.setPhotos(setPhotoData(new JSONArray(jsonphoto)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return photoAlbumList;
    }

    /**
     * Function to get Photo Data
     *
     * @param jsonAlbumList [Json Array List of Album]
     * @param jsonphoto     [Json of Photo]
     * @return [photolist]
     */
    public PhotoAlbumList getAllPhotoData(ArrayList<String> jsonAlbumList, String jsonphoto) {
        // Merges albums from several JSON strings into one flat list, in list order. Each string
        // is parsed separately, so sortOrder starts again at 0 for each string. Two strings with 2
        // and 3 root albums give 5 albums with sort orders 0,1,0,1,2.
        PhotoAlbumList photoAlbumList = new PhotoAlbumList();
        try {

            ArrayList<AlbumData> albumData = new ArrayList<>();
            for (int i = 0; i < jsonAlbumList.size(); i++) {
                // A malformed string throws out of the loop. The merged list is attached only
                // after the loop, so one bad string leaves the result with no albums at all, even
                // if earlier strings parsed.
                albumData.addAll(setAlbumData(new JSONArray(jsonAlbumList.get(i))));
            }
            // The list is set only once every string has been parsed. This ordering is what makes
            // the result all albums or none.
            photoAlbumList.setAlbumData(albumData);
            if (jsonphoto != "") {
                photoAlbumList.setPhotos(setPhotoData(new JSONArray(jsonphoto)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return photoAlbumList;
    }


    /**
     * function to set Photo.
     *
     * @param jsonArray [Photo Json]
     * @return [photo array list]
     */
    public ArrayList<PhotoDataModel> setPhotoData(JSONArray jsonArray) {
        // Builds one PhotoDataModel per element, with the index as sort order. "id", "thumbImg",
        // "largeImg" and "caption" are required. A missing key ends the loop, and the photos
        // parsed before it are returned.
        PhotoDataModel photodata;
        ArrayList<PhotoDataModel> photodatas = new ArrayList<PhotoDataModel>();

        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsnObject = jsonArray.getJSONObject(j);

                photodata = new PhotoDataModel();
                photodata.setId(jsnObject.getInt("id"));
                photodata.setThumbImg(handleNullForString(jsnObject.getString("thumbImg"), null));
                photodata.setLargeImg(handleNullForString(jsnObject.getString("largeImg"), null));
                photodata.setCaption(handleNullForString(jsnObject.getString("caption"), null));
                photodata.setSortOrder(j);
                // The email key is optional. If it is absent, the model stores the literal text
                // "null". If it is present but JSON null, handleNullForString stores "". Code that
                // reads this email has to handle both empty forms.
                photodata.setEmail(jsnObject.has("email") ? handleNullForString(jsnObject.getString("email"),null) : "null");
                photodatas.add(photodata);
            }
            return photodatas;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return photodatas;
    }

    /**
     * function to parse an app tab
     *
     * @param dataStoreModel [imagestore Model]
     * @param jsonObject     [jsonobject]
     * @param _context       [Context]
     * @param index          [position]
     * @return [AppTabDataModel]
     */
    public AppTabDataModel setAppTabData(DataStoreModel dataStoreModel, JSONObject jsonObject, Context _context, int index) {
        // Builds an AppTabDataModel from one tab entry. The outer tab_id chooses between a short
        // path and the regular path. The inner "Tab" object's id then chooses which payload is
        // kept. Any uncaught error returns what was built so far, which is null only if reading
        // tab_id itself failed.
        AppTabDataModel apptabdata = null;
        try {
            // tab_id 1000 or 1001 takes a separate path. The model uses the three-argument
            // constructor, the sort order is the tab_id itself rather than the index, and no
            // type-specific payload is stored.
            if (jsonObject.getInt("tab_id") == 1000 || jsonObject.getInt("tab_id") == 1001) {
                apptabdata = new AppTabDataModel(jsonObject.getInt("tab_id"),
                        handleNullForString(jsonObject.getString("tabCustomName"), null), handleNullForString(jsonObject.getString("icon"), null));
                // Because the sort order here is 1000 or 1001 and not the caller's index, these
                // tabs sort after regular tabs that are indexed 0, 1, 2, and so on.
                apptabdata.setSortOrder(jsonObject.getInt("tab_id"));
                try {
                    // The background image is optional on this path. A missing or malformed
                    // "Backgroundimage" is printed and the tab is still returned.
                    apptabdata.setBackgroundImage(getInstance().setbackgroundImageData(jsonObject.getJSONObject("Backgroundimage")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsnObject = jsonObject.getJSONObject("Tab");
                TabDataModel tabdata = new TabDataModel();
                tabdata.setId(jsnObject.getInt("id"));
                tabdata.setTabName(handleNullForString(jsnObject.getString("tabName"), null));
                tabdata.setIcon(handleNullForString(jsnObject.getString("icon"), null));
                // An icon that is null, empty, or the text "null" is replaced with a fixed default
                // image address, so code that reads the inner tab's icon always finds a value.
                if(tabdata.getIcon()==null || tabdata.getIcon().equals("") || tabdata.getIcon().equals("null")){
                    tabdata.setIcon("http://static.example/330/Homeimage/3N4h3603TqKD82Sc9ZXM_93038");
                }
                apptabdata.setTabdata(tabdata);
                return apptabdata;
            }

            // Regular path: the model's id is the entry's own "id", the app id comes from
            // AppConstants, and the sort order is the index the caller passes in.
            apptabdata = new AppTabDataModel(
                    jsonObject.getInt("id"),
                    Integer.parseInt(AppConstants.APP_ID),
                    null, null);
            apptabdata.setTab_id(jsonObject.getInt("tab_id"));
            // tabCustomName is stored without handleNullForString, so a JSON null reaches the
            // model as the text "null". On the short path above, the same value is normalised to
            // "".
            apptabdata.setTabCustomName(jsonObject.getString("tabCustomName"));
            apptabdata.setSortOrder(index);
            apptabdata.setIcon(jsonObject.getString("icon") == null && jsonObject.getString("icon").equals("") ? "http://static.example/330/Homeimage/3N4h3603TqKD82Sc9ZXM_93038" : jsonObject.getString("icon"));
            // getJSONObject throws when "Tab" is missing. The outer catch then returns the tab
            // without inner tab data.
            JSONObject jsnObject = jsonObject.getJSONObject("Tab");
            if (jsnObject == null) {
                return apptabdata;
            }
            TabDataModel tabdata = new TabDataModel();
            tabdata.setId(jsnObject.getInt("id"));
            tabdata.setTabName(handleNullForString(jsnObject.getString("tabName"), null));
            tabdata.setIcon(handleNullForString(jsnObject.getString("icon"), null));
            if(tabdata.getIcon()==null || tabdata.getIcon().equals("") || tabdata.getIcon().equals("null")){
                tabdata.setIcon("http://static.example/330/Homeimage/3N4h3603TqKD82Sc9ZXM_93038");
            }
            apptabdata.setTabdata(tabdata);
            // The inner Tab id decides which payload key is kept. Most cases store the payload's
            // JSON text in tabcommandata instead of parsed models. Each case has its own catch, so
            // a missing payload key leaves the rest of the tab intact. Ids not listed store no
            // payload.
            switch (tabdata.getId()) {
                case 5:
                    try {
                        // Case 5 passes the "Album" JSONArray itself through setTabData, not its
                        // text, unlike the other cases.
                        apptabdata.setTabData(jsonObject.getJSONArray("Album"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 13:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Contact").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    try {
                        Log.e("HOMEIMAGE","HOMEIMAGE "+jsonObject.has("Homeimage"));
                        // Case 3 stores nothing on the tab. The "Homeimage" array is saved as text
                        // under the "Homeimage" preference key through dataStoreModel and then
                        // handed to cacheHomeImages. With a null dataStoreModel, the call throws
                        // inside this case's catch and nothing is saved.
                        if (jsonObject.has("Homeimage")) {
                            Log.e("SET","SET "+jsonObject.getJSONArray("Homeimage").toString());
                            dataStoreModel.setSharePreferanceData("Homeimage", jsonObject.getJSONArray("Homeimage").toString());
                            dataStoreModel.cacheHomeImages(jsonObject.getJSONArray("Homeimage"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Music").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Video").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("News").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 10:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Event").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 12:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Post").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 29:
                    try {
                        // Cases 29, 18 and 28 expect a JSON object under their key, not an array.
                        // An array there throws inside the case's catch, and the tab keeps no
                        // payload.
                        apptabdata.setTabcommandata(jsonObject.getJSONObject("Login").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Promotion").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 17:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Multibiocategory").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 18:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONObject("Catalog").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 19:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Location").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Customtab").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 26:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Reward").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 27:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Card").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 28:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONObject("GenericPage").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 31:
                    // Case 31 uses optJSONArray and has no catch of its own, so any error here
                    // goes to the outer catch and ends the method early. Its background image
                    // comes from the plain "image" field of "Backgroundimage".
                    apptabdata.setTabcommandata(jsonObject.optJSONArray("Activity").toString());
                    Log.e("ACTIVITY", "ACTIVITY" + apptabdata.getTabcommandata());
                    if (jsonObject.has("Backgroundimage")) {
                        apptabdata.setBackgroundImage(jsonObject.optJSONObject("Backgroundimage").optString("image"));
                    }
                    break;
                case 4:
                    try {
                        apptabdata.setTabcommandata(jsonObject.getJSONArray("Bio").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // After the switch, the background image is set again through setbackgroundImageData.
            // When that call works, it replaces any value case 31 chose. A failure here is
            // swallowed without printing anything.
            try {
                apptabdata.setBackgroundImage(getInstance().setbackgroundImageData(jsonObject.getJSONObject("Backgroundimage")));
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the partly built model instead of throwing, so callers must expect missing
            // inner tab data or payload after a malformed entry.
            return apptabdata;
        }
        return apptabdata;
    }

    /**
     * Save data locally
     *
     * @param Tag       [key to save value]
     * @param value     [value to be stored]
     * @param _context  [Context]
     */
    public void setSharePreferanceData(String Tag, String value, Context _context) {

        // Writes one string under Tag into the preference file named by AppConstants.APP_PREFS.
        // commit() stores it synchronously, so the value is on disk before this method returns,
        // and the calling thread waits for that write.
        SharedPreferences prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Tag, value);
        editor.commit();
    }

    /**
     * To return custom tab arraylist from json
     *
     * @param jsonArray [array of custom tab json]
     * @return [custom array data]
     */
    public ArrayList<CustomTab> setcustomtabData(JSONArray jsonArray) {

        // Each element needs integer "id" and "apptab_id". url and content default to "". The
        // first bad element ends the loop, and the tabs before it are returned.
        ArrayList<CustomTab> list = new ArrayList<CustomTab>();
        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                // The cast means an element that is not an object throws ClassCastException, which
                // the catch also absorbs.
                JSONObject customJSONObj = (JSONObject) jsonArray.get(j);

                CustomTab customTab = new CustomTab(customJSONObj.getInt("id"), customJSONObj.getInt("apptab_id"), null, null);
                customTab.setUrl(handleNullForString(customJSONObj.getString("url"), null));
                customTab.setContent(handleNullForString(customJSONObj.getString("content"), null));
                list.add(customTab);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public ArrayList<CardModel> setCardTabData(JSONArray jsonArray) {

        // Each card needs string "id" and "apptab_id" and a nested "Photo" object. The photo's
        // text fields are copied without null handling, so a JSON null becomes the text "null".
        ArrayList<CardModel> list = new ArrayList<CardModel>();
        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject cardJSONObj = (JSONObject) jsonArray.get(j);

                CardModel cardTab = new CardModel();
                cardTab.setId(cardJSONObj.getString("id"));
                cardTab.setApptab_id(cardJSONObj.getString("apptab_id"));
                PhotoDataModel dataModel = new PhotoDataModel();
                JSONObject photoObject = cardJSONObj.getJSONObject("Photo");
                // The photo id arrives as a string and is parsed to int. "12" gives 12; a
                // non-numeric id ends the loop at this card.
                dataModel.setId(Integer.parseInt(photoObject.getString("id")));
                dataModel.setThumbImg(photoObject.getString("thumbImg"));
                dataModel.setLargeImg(photoObject.getString("largeImg"));
                dataModel.setCaption(photoObject.getString("caption"));
                dataModel.setEmail(photoObject.getString("email"));
                cardTab.setPhotoDataModel(dataModel);
                list.add(cardTab);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public GenericPageDataModel setGenericPageTabData(JSONObject gpJSONObj) {

        // A JSON null id or apptab_id becomes "-1", amount becomes "0", and button_name becomes
        // "". hasNowPay goes through handleNullForBoolean, so only the text "true" in any case
        // gives true; "1" gives false.
        GenericPageDataModel genericPageTab = new GenericPageDataModel();
        try {
            genericPageTab.setId(handleNullForString(gpJSONObj.getString("id"), "-1"));
            genericPageTab.setApptab_id(handleNullForString(gpJSONObj.getString("apptab_id"), "-1"));
            genericPageTab.setAmount(handleNullForString(gpJSONObj.getString("amount"), "0"));
            genericPageTab.setHasNowPay(handleNullForBoolean(gpJSONObj.getString("hasNowPay"), false));
            genericPageTab.setButton_name(handleNullForString(gpJSONObj.getString("button_name"), ""));
            // The field list is filled locally and attached to the page only at the end of the
            // try.
            ArrayList<GenericPageField> genericPageFields = new ArrayList<GenericPageField>();
            if (gpJSONObj.has("GenericPageField")) {
                JSONArray genericPageFieldArray = gpJSONObj.getJSONArray("GenericPageField");
                GenericPageField genericPageField;
                // getJSONArray throws rather than returning null, so reaching this point means
                // "GenericPageField" held an array. Its entries are parsed in order.
                if (genericPageFieldArray != null) {
                    genericPageField = new GenericPageField();
                    for (int i = 0; i < genericPageFieldArray.length(); i++) {
                        JSONObject gpFieldObj = genericPageFieldArray.getJSONObject(i);
                        genericPageField = new GenericPageField();
                        genericPageField.setId(handleNullForString(gpFieldObj.getString("id"), "-1"));
                        genericPageField.setField_type(handleNullForString(gpFieldObj.getString("field_type"), ""));
                        genericPageField.setField_name(handleNullForString(gpFieldObj.getString("field_name"), ""));
                        // dropdown and hint are optional. An absent key and a JSON null both end
                        // up as "".
                        if (gpFieldObj.has("dropdown")) {
                            genericPageField.setDropdown(handleNullForString(gpFieldObj.getString("dropdown"), ""));
                        } else {
                            genericPageField.setDropdown("");
                        }
                        if (gpFieldObj.has("hint")) {
                            genericPageField.setHint(handleNullForString(gpFieldObj.getString("hint"), ""));
                        } else {
                            genericPageField.setHint("");
                        }

                        if (gpFieldObj.has("isRequired")) {
                            // isRequired is true only for the text "true", ignoring case. "1",
                            // "null" or a missing key all give false.
                            genericPageField.setRequired(handleNullForString(gpFieldObj.getString("isRequired"), "").equalsIgnoreCase("true"));
                        } else {
                            genericPageField.setRequired(false);
                        }
                        genericPageFields.add(genericPageField);
                    }
                }
            }
            if (gpJSONObj.has("Currency")) {
                // setCurrencyDataModel returns the same page object it was given, so this
                // assignment keeps the same reference and only adds currency data.
                genericPageTab = setCurrencyDataModel(genericPageTab, gpJSONObj);
            }
            // The field list is attached only after the field loop and the currency step finish. A
            // failure while reading any field leaves the page with no field list set at all, not a
            // partial one.
            genericPageTab.setGenericPageFields(genericPageFields);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return genericPageTab;
    }

    /**
     * Reads the nested "Currency" object. A "null" id becomes 0, and a null symbol or code becomes
     * "". The currency model is attached only when all three fields parse; otherwise
     * genericPageData is returned unchanged.
     */
    private GenericPageDataModel setCurrencyDataModel(GenericPageDataModel genericPageData, JSONObject jsonObject) {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("Currency");
            CurrencyDataModel currencyDataModel = new CurrencyDataModel();
            currencyDataModel.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject2.getInt("id"));
            currencyDataModel.setSymbol(jsonObject2.getString("symbol").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("symbol"), null));
            currencyDataModel.setCode(jsonObject2.getString("code").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("code"), null));
            genericPageData.setCurrencyDataModel(currencyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return genericPageData;
    }

    /**
     * Set image data for backgorund image.
     *
     * @param jsonObject [background json]
     * @return [backgroundataimage]
     */
    public String setbackgroundImageData(JSONObject jsonObject) {
        // Only the image string is returned. The BackgroundImageDataModel is a temporary object
        // that lets the image pass through handleNullForString. Its integer "id" and "tab_id" must
        // parse before "image" is read.
        BackgroundImageDataModel backgrounddata = null;
        try {
            backgrounddata = new BackgroundImageDataModel(
                    jsonObject.getInt("id"),
                    Integer.parseInt(AppConstants.APP_ID),
                    null, null);
            backgrounddata.setTab_id(jsonObject.getInt("tab_id"));
            // A JSON null image becomes "". The caller stores this string directly as the tab's
            // background.
            backgrounddata.setImage(handleNullForString(jsonObject.getString("image"), null));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgrounddata.getImage();
    }

    /**
     * To return arraylist of biodata
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<BioDataModel> setBioData(JSONArray jsonArray) {
        // Builds one BioDataModel per element. Integer "id" is required, and img, imgThumb and
        // content default to "". A bad element ends the loop, and the bios before it are returned.
        BioDataModel biodata;
        ArrayList<BioDataModel> bioDataModal = new ArrayList<BioDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                biodata = new BioDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                biodata.setImg(handleNullForString(jsonObject.getString("img"), null));
                biodata.setImgThumb(handleNullForString(jsonObject.getString("imgThumb"), null));
                biodata.setContent(handleNullForString(jsonObject.getString("content"), null));
                bioDataModal.add(biodata);
            }
            return bioDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bioDataModal;
    }

    /**
     * To return list of contactdata
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<ContactDataModel> setContactData(JSONArray jsonArray) {
        // Each contact needs an integer "id" and a "content" key. A JSON null content becomes "".
        // The list keeps input order.
        ContactDataModel contactdata;
        ArrayList<ContactDataModel> contactDataModal = new ArrayList<ContactDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                contactdata = new ContactDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                contactdata.setContent(handleNullForString(jsonObject.getString("content"), null));
                contactDataModal.add(contactdata);
            }
            return contactDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactDataModal;
    }

    /**
     * To return copyright arraylist
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<CopyrightDataModel> setCopyrightData(JSONArray jsonArray) {
        // Same layout as the bio parser: integer id, then img, imgThumb and content normalised to
        // "". The first failing element stops the loop, and earlier entries are kept.
        CopyrightDataModel copyrightdata;
        ArrayList<CopyrightDataModel> copyrightDataModal = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                copyrightdata = new CopyrightDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                copyrightdata.setImg(handleNullForString(jsonObject.getString("img"), null));
                copyrightdata.setImgThumb(handleNullForString(jsonObject.getString("imgThumb"), null));
                copyrightdata.setContent(handleNullForString(jsonObject.getString("content"), null));
                copyrightDataModal.add(copyrightdata);
            }

            return copyrightDataModal;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return copyrightDataModal;
    }

    /**
     * To return list of event data.
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<EventDataModel> setEventDataModal(JSONArray jsonArray) {
        // Builds one EventDataModel per element, with the index as sort order. The text fields go
        // through handleNullForString, so JSON nulls become "". country_id is stored raw, so a
        // JSON null there stays as the text "null".
        EventDataModel eventdata;
        ArrayList<EventDataModel> eventDataModal = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                eventdata = new EventDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                eventdata.setTitle(handleNullForString(jsonObject.getString("title"), null));
                eventdata.setDescription(handleNullForString(jsonObject.getString("description"), null));
                eventdata.setStartDate(handleNullForString(jsonObject.getString("startDate"), ""));
                eventdata.setEndDate(handleNullForString(jsonObject.getString("endDate"), ""));
                eventdata.setCity(handleNullForString(jsonObject.getString("city"), null));
                eventdata.setCountry_id(jsonObject.getString("country_id"));
                eventdata.setVenue(handleNullForString(jsonObject.getString("venue"), null));
                eventdata.setTicketURL(handleNullForString(jsonObject.getString("ticketURL"), null));
                eventdata.setLatitude(handleNullForString(jsonObject.getString("latitude"), null));
                eventdata.setLongitude(handleNullForString(jsonObject.getString("longitude"), null));
                eventdata.setPhoneNo(handleNullForString(jsonObject.getString("phone_number"), null));
                eventdata.setImg(handleNullForString(jsonObject.getString("img"), null));
                eventdata.setImgThumb(handleNullForString(jsonObject.getString("imgThumb"), null));
                eventdata.setSortOrder(i);
                if (jsonObject.has("timezone")) {
                    // An absent "timezone" leaves the model's starting value. A JSON null becomes
                    // Integer.MAX_VALUE, which marks a missing timezone. Any other value must be
                    // an integer, or getInt throws and ends the loop at this event.
                    eventdata.setTimezone(jsonObject.getString("timezone").equalsIgnoreCase("null") ? Integer.MAX_VALUE : jsonObject.getInt("timezone"));
                }
                // Country parsing has its own try, so an event without a "Country" object, or with
                // a malformed one, is still added, just without country data.
                try {
                    JSONObject jsnObject = jsonObject.getJSONObject("Country");
                    if (jsnObject != null) {
                        CountryDataModel countrydata = new CountryDataModel();
                        countrydata.setId(jsnObject.getInt("id"));
                        countrydata.setIso2(jsnObject.getString("iso2"));
                        countrydata.setShort_name(jsnObject.getString("short_name"));
                        countrydata.setLong_name(jsnObject.getString("long_name"));
                        countrydata.setIso3(jsnObject.getString("iso3"));
                        countrydata.setNumcode(jsnObject.getString("numcode"));
                        countrydata.setUn_member(jsnObject.getString("un_member"));
                        countrydata.setCalling_code(jsnObject.getString("calling_code"));
                        countrydata.setCctld(jsnObject.getString("cctld"));
                        eventdata.setCountryData(countrydata);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                eventDataModal.add(eventdata);
            }
            return eventDataModal;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return eventDataModal;
    }

    /**
     * To return list of homeImage data.
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<HomeImageDataModel> setHomeImageData(JSONArray jsonArray) {
        // Home images take "mobapp_id" from the JSON with optInt, which gives 0 when the key is
        // absent, instead of using the AppConstants app id the other parsers use. link_apptab_id
        // and link_id are stored raw.
        HomeImageDataModel homeimagedata;
        ArrayList<HomeImageDataModel> homeImageDataModal = new ArrayList<HomeImageDataModel>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                homeimagedata = new HomeImageDataModel(
                        jsonObject.getInt("id"),
                        jsonObject.optInt("mobapp_id"),
                        null, null);
                homeimagedata.setLink_apptab_id(jsonObject.getString("link_apptab_id"));
                homeimagedata.setLink_id(jsonObject.getString("link_id"));
                // The image path goes through handleNullForString, so a JSON null becomes "". The
                // sort order follows the array index.
                homeimagedata.setImage(handleNullForString(jsonObject.getString("image"), null));
                homeimagedata.setSortOrder(i);

                homeImageDataModal.add(homeimagedata);
            }
            return homeImageDataModal;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return homeImageDataModal;
    }

    /**
     * To return list of musicdata
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<MusicDataModel> setMusicDataModal(JSONArray jsonArray) {
        // Builds one MusicDataModel per track. Tracks from one particular source are filtered out
        // below, so the result can be shorter than the input array.
        MusicDataModel musicdata;
        ArrayList<MusicDataModel> musicDataModal = new ArrayList<MusicDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                musicdata = new MusicDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                // The text "null" gives trackId 0. Otherwise handleNullForInt parses the text; its
                // default of -1 would itself map to 0. "17" gives 17, and a non-numeric id throws
                // and ends the loop at this track.
                musicdata.setTrackId(jsonObject.getString("trackId").equalsIgnoreCase("null") ? 0 : handleNullForInt(jsonObject.getString("trackId"), -1));
                musicdata.setTrackTitle(handleNullForString(jsonObject.getString("trackTitle"), null));
                musicdata.setArtistName(handleNullForString(jsonObject.getString("artistName"), null));
                musicdata.setAlbumName(handleNullForString(jsonObject.getString("albumName"), null));
                musicdata.setRecordLabel(handleNullForString(jsonObject.getString("recordLabel"), null));
                musicdata.setiTuneURL(handleNullForString(jsonObject.getString("iTuneURL"), null));
                musicdata.setNotes(handleNullForString(jsonObject.getString("notes"), null));
                musicdata.setLyrics(handleNullForString(jsonObject.getString("lyrics"), null));
                musicdata.setBuyURL(handleNullForString(jsonObject.getString("buyURL"), null));
                // A JSON null year becomes "1970", not "".
                musicdata.setYear(handleNullForString(jsonObject.getString("year"), "1970"));
                musicdata.setMusicFile(handleNullForString(jsonObject.getString("musicFile"), null));
                // enableDownload must be an integer, and tempStatus is required as text. Either
                // one missing ends the loop at this track.
                musicdata.setEnableDownload(jsonObject.getInt("enableDownload"));
                musicdata.setTempStatus(jsonObject.getString("tempStatus"));
                musicdata.setArtworkUrl(handleNullForString(jsonObject.getString("artworkUrl"), null));
                musicdata.setSortOrder(i);
                musicdata.setMusicSource(handleNullForString(jsonObject.getString("musicSource"), null));
                // Tracks whose musicSource matches the fixed source name, ignoring case, are
                // skipped and never read downloadURL or itunes_territory_id. musicSource is never
                // null here, because handleNullForString returns "" at worst. sortOrder was
                // already set from i, so with index 1 skipped the kept tracks have sort orders 0,
                // 2, 3.
                if (!musicdata.getMusicSource().equalsIgnoreCase("iTUNES")) {
                    musicdata.setDownloadURL(handleNullForString(jsonObject.getString("downloadURL"), null));
                    musicdata.setItunes_territory_id(jsonObject.getInt("itunes_territory_id"));
                    musicDataModal.add(musicdata);
                }

            }
            return musicDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicDataModal;
    }

    /**
     * To return promotion list from json object
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<PromotionDataModel> setPromotionData(JSONArray jsonArray) {
        PromotionDataModel promotiondata;
        ArrayList<PromotionDataModel> promotionDataModal = new ArrayList<PromotionDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                promotiondata = new PromotionDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                promotiondata.setTitle(handleNullForString(jsonObject.getString("title"), null));
                promotiondata.setContent(handleNullForString(jsonObject.getString("content"), null));
                promotiondata.setImg(handleNullForString(jsonObject.getString("img"), null));
                promotiondata.setImgThumbSmall(handleNullForString(jsonObject.getString("imgThumbSmall"), null));
                promotiondata.setImgThumbBig(handleNullForString(jsonObject.getString("imgThumbBig"), null));
                promotiondata.setUrl(handleNullForString(jsonObject.getString("url"), null));
                promotiondata.setSortOrder(i);

                promotionDataModal.add(promotiondata);
            }
            return promotionDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promotionDataModal;
    }

    /**
     * To return list of ticket data from json object
     *
     * @param jsonArray
     * @return
     */
    public ArrayList<TicketDataModel> setTicketData(JSONArray jsonArray) {
        TicketDataModel ticketedata;
        ArrayList<TicketDataModel> ticketDataModal = new ArrayList<TicketDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ticketedata = new TicketDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                ticketedata.setUrl(handleNullForString(jsonObject.getString("url"), null));
                ticketDataModal.add(ticketedata);
            }
            return ticketDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ticketDataModal;
    }


    /**
     * To return of list of all LocationProximitydata from json object
     *
     * @param jsonArray [all location proximity arraylist]
     * @return [locationproximity arraylist data]
     */
    public ArrayList<LocationDataModel> setLocationProximityalertData(JSONArray jsonArray) {
        // Proximity-alert locations. A JSON null latitude or longitude becomes the text
        // "2147483647". Every location must have a "Proximityalert" array, and every alert must
        // have a "LocationsProximityalert" object. If either is missing, the exception ends the
        // whole list at that location.
        LocationDataModel locationproximitydata;
        ArrayList<LocationDataModel> locationproxiDataModal = new ArrayList<LocationDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                locationproximitydata = new LocationDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                locationproximitydata.setName(handleNullForString(jsonObject.getString("name"), null));
                locationproximitydata.setBranch(handleNullForString(jsonObject.getString("branch"), null));
                locationproximitydata.setAddress1(handleNullForString(jsonObject.getString("address1"), null));
                locationproximitydata.setAddress2(handleNullForString(jsonObject.getString("address2"), null));
                locationproximitydata.setCity(handleNullForString(jsonObject.getString("city"), null));
                locationproximitydata.setState(handleNullForString(jsonObject.getString("state"), null));
                locationproximitydata.setZipcode(handleNullForString(jsonObject.getString("zipcode"), null));
                locationproximitydata.setPhone(handleNullForString(jsonObject.getString("phone"), null));
                locationproximitydata.setEmail(handleNullForString(jsonObject.getString("email"), null));
                locationproximitydata.setLatitude(handleNullForString(jsonObject.getString("latitude"), "2147483647"));
                locationproximitydata.setLongitude(handleNullForString(jsonObject.getString("longitude"), "2147483647"));
                locationproximitydata.setSortOrder(i);
                ArrayList<ProximityalertDataModel> proxyalertdatas = new ArrayList<>();


                JSONArray jsnArray = null;
                // Without a "Proximityalert" key this throws, so the location is not added, and
                // the outer catch returns the locations before it.
                jsnArray = jsonObject.getJSONArray("Proximityalert");

                for (int j = 0; j < jsnArray.length(); j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    ProximityalertDataModel proxyalertdata = new ProximityalertDataModel();
                    proxyalertdata.setId(jsnObject.getInt("id"));
                    proxyalertdata.setMessage(jsnObject.getString("message"));
                    proxyalertdata.setStartDate(jsnObject.getString("startDate"));
                    proxyalertdata.setEndDate(jsnObject.getString("endDate"));
                    proxyalertdata.setTimeFrom(jsnObject.getString("timeFrom"));
                    proxyalertdata.setTimeTo(jsnObject.getString("timeTo"));
                    proxyalertdata.setRadius(jsnObject.getString("radius"));

                    // getJSONObject throws rather than returning null, so an alert without this
                    // link object ends the parse.
                    JSONObject jasnObject = jsnObject.getJSONObject("LocationsProximityalert");
                    if (jasnObject != null) {
                        LocationsProximityalertModel locProxialertmodel = new LocationsProximityalertModel();
                        locProxialertmodel.setId(jasnObject.getInt("id"));
                        locProxialertmodel.setLocation_id(jasnObject.getInt("location_id"));
                        locProxialertmodel.setProximityalert_id(jasnObject.getInt("proximityalert_id"));
                        proxyalertdata.setLocProxialertmodel(locProxialertmodel);
                    }
                    proxyalertdatas.add(proxyalertdata);
                }
                // Country, currency and property sub-objects are optional and added through the
                // private helpers. Each helper catches its own JSONException, so a malformed
                // sub-object only leaves that part unset and the location is still kept.
                if (jsonObject.has("Country")){
                    locationproximitydata = setCountryDataModel(locationproximitydata, jsonObject);
                }
                if (jsonObject.has("Currency")){
                    locationproximitydata = setCurrencyDataModel(locationproximitydata, jsonObject);
                }
                if (jsonObject.has("LocationProperty")){
                    locationproximitydata = setLocationPropertyDataModel(locationproximitydata, jsonObject);
                }
                locationproximitydata.setProxyalertdatas(proxyalertdatas);
                locationproxiDataModal.add(locationproximitydata);
            }
            return locationproxiDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationproxiDataModal;
    }

    /**
     * To return of list of all LcoationTaxiservicedata from json object
     *
     * @param jsonArray           [all location taxiservice array list]
     * @param locationDataModels
     * @return [locationtaxiservice arraylist data]
     */
    public ArrayList<LocationDataModel> setLocationTaxiserviceData(JSONArray jsonArray, ArrayList<LocationDataModel> locationDataModels) {
        // Appends to the caller's list and returns that same list, so the caller can collect
        // locations from several arrays in one list. The index restarts at 0 for each array, so
        // sort orders repeat across calls.
        LocationDataModel locationTaxiservicedata;

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                locationTaxiservicedata = new LocationDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                locationTaxiservicedata.setName(handleNullForString(jsonObject.getString("name"), null));
                locationTaxiservicedata.setBranch(handleNullForString(jsonObject.getString("branch"), null));
                locationTaxiservicedata.setAddress1(handleNullForString(jsonObject.getString("address1"), null));
                locationTaxiservicedata.setAddress2(handleNullForString(jsonObject.getString("address2"), null));
                // City defaults to "". Because a null default also gives "", this behaves the same
                // as the other fields.
                locationTaxiservicedata.setCity(handleNullForString(jsonObject.getString("city"), ""));
                locationTaxiservicedata.setState(handleNullForString(jsonObject.getString("state"), null));
                locationTaxiservicedata.setZipcode(handleNullForString(jsonObject.getString("zipcode"), null));
                locationTaxiservicedata.setPhone(handleNullForString(jsonObject.getString("phone"), null));
                locationTaxiservicedata.setEmail(handleNullForString(jsonObject.getString("email"), null));
                locationTaxiservicedata.setLatitude(handleNullForString(jsonObject.getString("latitude"), "2147483647"));
                locationTaxiservicedata.setLongitude(handleNullForString(jsonObject.getString("longitude"), "2147483647"));
                // After handleNullForString with a non-null default, latitude cannot be null or
                // "null"; only an empty string skips this block. Otherwise both coordinates are
                // parsed as doubles and wrapped in a Location with an empty provider name.
                // Longitude is not checked, so an empty or non-numeric longitude throws and ends
                // the loop.
                if (locationTaxiservicedata.getLatitude() != null && !locationTaxiservicedata.getLatitude().equalsIgnoreCase("null") && !locationTaxiservicedata.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locationTaxiservicedata.getLatitude());
                    double lon = Double.parseDouble(locationTaxiservicedata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationTaxiservicedata.setDistanceFromCurLoc(loc);
                }
                locationTaxiservicedata.setSortOrder(i);
                if (jsonObject.has("Country")){
                    locationTaxiservicedata = setCountryDataModel(locationTaxiservicedata, jsonObject);
                }
                if (jsonObject.has("Currency")){
                    locationTaxiservicedata = setCurrencyDataModel(locationTaxiservicedata, jsonObject);
                }
                if (jsonObject.has("LocationProperty")){
                    locationTaxiservicedata = setLocationPropertyDataModel(locationTaxiservicedata, jsonObject);
                }
                // A location is added only once it has fully parsed. When the method exits early,
                // locations from earlier elements stay in the caller's list.
                locationDataModels.add(locationTaxiservicedata);
            }
            return locationDataModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationDataModels;
    }

    /**
     * To return list of locations in which loyalty data is present.
     *
     * @param jsonArray           [arraylist of all location json]
     * @param locationDataModels
     * @return [arraylist of locationdatamodel]
     */
    public ArrayList<LocationDataModel> setLocationLoyalityData(JSONArray jsonArray, ArrayList<LocationDataModel> locationDataModels) {
        // Loyalty locations follow the same coordinate and sub-object rules as the taxi-service
        // parser, then attach their loyalty cards. Results are appended to the caller's list.
        LocationDataModel locationLoyalitydata;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                locationLoyalitydata = new LocationDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                locationLoyalitydata.setName(handleNullForString(jsonObject.getString("name"), null));
                locationLoyalitydata.setBranch(handleNullForString(jsonObject.getString("branch"), null));
                locationLoyalitydata.setAddress1(handleNullForString(jsonObject.getString("address1"), null));
                locationLoyalitydata.setAddress2(handleNullForString(jsonObject.getString("address2"), null));
                locationLoyalitydata.setCity(handleNullForString(jsonObject.getString("city"), null));
                locationLoyalitydata.setState(handleNullForString(jsonObject.getString("state"), null));
                locationLoyalitydata.setZipcode(handleNullForString(jsonObject.getString("zipcode"), null));
                locationLoyalitydata.setPhone(handleNullForString(jsonObject.getString("phone"), null));
                locationLoyalitydata.setEmail(handleNullForString(jsonObject.getString("email"), null));
                locationLoyalitydata.setLatitude(handleNullForString(jsonObject.getString("latitude"), "2147483647"));
                locationLoyalitydata.setLongitude(handleNullForString(jsonObject.getString("longitude"), "2147483647"));
                if (locationLoyalitydata.getLatitude() != null && !locationLoyalitydata.getLatitude().equalsIgnoreCase("null") && !locationLoyalitydata.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locationLoyalitydata.getLatitude());
                    double lon = Double.parseDouble(locationLoyalitydata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationLoyalitydata.setDistanceFromCurLoc(loc);
                }
                locationLoyalitydata.setSortOrder(i);

                if (jsonObject.has("Country")){
                    locationLoyalitydata = setCountryDataModel(locationLoyalitydata, jsonObject);
                }
                if (jsonObject.has("Currency")){
                    locationLoyalitydata = setCurrencyDataModel(locationLoyalitydata, jsonObject);
                }
                if (jsonObject.has("LocationProperty")){
                    locationLoyalitydata = setLocationPropertyDataModel(locationLoyalitydata, jsonObject);
                }
                ArrayList<LoyalityDataModel> loyalitydatas = new ArrayList<>();

                JSONArray jsnArray;

                // The "Loyality" array is optional. Without it, the location gets an empty loyalty
                // list, not null.
                if (jsonObject.has("Loyality")) {

                    jsnArray = jsonObject.getJSONArray("Loyality");


                    for (int j = 0; j < jsnArray.length(); j++) {
                        JSONObject jsnObject = jsnArray.getJSONObject(j);
                        LoyalityDataModel loyalitydata = new LoyalityDataModel();
                        loyalitydata.setId(jsnObject.getInt("id"));
                        if (jsnObject.has("apptab_id")) {
                            // A JSON null apptab_id becomes "0". When the key is absent, the
                            // model's apptab_id is left unset.
                            loyalitydata.setApptab_id(jsnObject.getString("apptab_id").equalsIgnoreCase("null") ? "0" : jsnObject.getString("apptab_id"));
                        }
                        loyalitydata.setName_of_card(handleNullForString(jsnObject.getString("name_of_card"), null));
                        loyalitydata.setPromotional_text(handleNullForString(jsnObject.getString("promotional_text"), null));
                        loyalitydata.setSecret_code(handleNullForString(jsnObject.getString("secret_code"), null));
                        loyalitydata.setSecret_code_redemption(handleNullForString(jsnObject.getString("secret_code_redemption"), null));
                        // An empty no_of_punches leaves the model's starting value. Any other text
                        // goes to getInt, so "10" gives 10 and "abc" throws, ending the whole
                        // parse.
                        if (!jsnObject.getString("no_of_punches").equalsIgnoreCase(""))
                            loyalitydata.setNo_of_punches(jsnObject.getInt("no_of_punches"));
                        loyalitydata.setGift_message(jsnObject.getString("gift_message"));
                        loyalitydata.setValid_from(jsnObject.getString("valid_from"));
                        loyalitydata.setValid_thru(jsnObject.getString("valid_thru"));
                        // multi_use must be a JSON boolean, or a string getBoolean accepts ("true"
                        // or "false"). Anything else throws.
                        loyalitydata.setMulti_use(jsnObject.getBoolean("multi_use"));
                        loyalitydata.setSortOrder(j);

                        // Each loyalty entry must carry a "LoyalitiesLocation" object linking it
                        // to a location. Without it, getJSONObject throws and the whole parse
                        // stops.
                        JSONObject jasnObject = jsnObject.getJSONObject("LoyalitiesLocation");
                        if (jasnObject != null) {
                            LoyalitiesLocationDataModel locloyalitysmodel = new LoyalitiesLocationDataModel();
                            locloyalitysmodel.setId(jasnObject.getInt("id"));
                            locloyalitysmodel.setLocation_id(jasnObject.getInt("location_id"));
                            locloyalitysmodel.setLoyality_id(jasnObject.getInt("loyality_id"));
                            loyalitydata.setLocloyalitysmodel(locloyalitysmodel);
                        }
                        loyalitydatas.add(loyalitydata);
                    }

                }
                // The loyalty list is attached even when empty, so code reading it can use the
                // list without a null check.
                locationLoyalitydata.setLoyalitydatas(loyalitydatas);
                locationDataModels.add(locationLoyalitydata);
            }
            return locationDataModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationDataModels;
    }

    /**
     * To return list of data from loyality json object.
     *
     * @param jsnArray [arraylist of json object]
     * @return [arraylist of loyality datamodel]
     */
    public ArrayList<LoyalityDataModel> setLoyalityDataModel(JSONArray jsnArray) {
        // A flat loyalty list without locations. Unlike the nested parse in
        // setLocationLoyalityData, an empty no_of_punches sets 0 explicitly, current_no_of_punches
        // is read when present, and no LoyalitiesLocation link is read.
        ArrayList<LoyalityDataModel> loyalitydatas = new ArrayList<>();
        try {
            for (int j = 0; j < jsnArray.length(); j++) {
                JSONObject jsnObject = jsnArray.getJSONObject(j);
                LoyalityDataModel loyalitydata = new LoyalityDataModel();
                loyalitydata.setId(jsnObject.getInt("id"));
                if (jsnObject.has("apptab_id")) {
                    loyalitydata.setApptab_id(jsnObject.getString("apptab_id").equalsIgnoreCase("null") ? "0" : jsnObject.getString("apptab_id"));
                }
                loyalitydata.setName_of_card(handleNullForString(jsnObject.getString("name_of_card"), null));
                loyalitydata.setPromotional_text(handleNullForString(jsnObject.getString("promotional_text"), null));
                loyalitydata.setSecret_code(handleNullForString(jsnObject.getString("secret_code"), null));
                loyalitydata.setSecret_code_redemption(handleNullForString(jsnObject.getString("secret_code_redemption"), null));
                if (!jsnObject.getString("no_of_punches").equalsIgnoreCase(""))
                    loyalitydata.setNo_of_punches(jsnObject.getInt("no_of_punches"));
                else
                    loyalitydata.setNo_of_punches(0);
                // current_no_of_punches fills the recorded punches only when the key exists and is
                // not empty. "3" gives 3; if the key is absent, the model's starting value is
                // kept.
                if (jsnObject.has("current_no_of_punches") && !jsnObject.getString("current_no_of_punches").equalsIgnoreCase(""))
                    loyalitydata.setRecord_punches(jsnObject.getInt("current_no_of_punches"));
                loyalitydata.setGift_message(jsnObject.getString("gift_message"));
                loyalitydata.setValid_from(jsnObject.getString("valid_from"));
                loyalitydata.setValid_thru(jsnObject.getString("valid_thru"));
                loyalitydata.setMulti_use(jsnObject.getBoolean("multi_use"));
                loyalitydata.setSortOrder(j);

                loyalitydatas.add(loyalitydata);
            }
            return loyalitydatas;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loyalitydatas;
    }

    /**
     * To return list of array of proximity location data.
     *
     * @param jsonArray [arraylist ofr jsonobject]
     * @return [locationdatamodel arraylist]
     */
    public ArrayList<LocationDataModel> setLocationProximityData(JSONArray jsonArray) {
        // Same fields as setLocationProximityalertData, but country, currency and property are
        // attached before the alerts. No Location object for coordinates is built.
        // "Proximityalert" is required on every location.
        LocationDataModel locationProximitydata;

        ArrayList<LocationDataModel> locationProximityDataModal = new ArrayList<LocationDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                locationProximitydata = new LocationDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                locationProximitydata.setName(handleNullForString(jsonObject.getString("name"), null));
                locationProximitydata.setBranch(handleNullForString(jsonObject.getString("branch"), null));
                locationProximitydata.setAddress1(handleNullForString(jsonObject.getString("address1"), null));
                locationProximitydata.setAddress2(handleNullForString(jsonObject.getString("address2"), null));
                locationProximitydata.setCity(handleNullForString(jsonObject.getString("city"), null));
                locationProximitydata.setState(handleNullForString(jsonObject.getString("state"), null));
                locationProximitydata.setZipcode(handleNullForString(jsonObject.getString("zipcode"), null));
                locationProximitydata.setPhone(handleNullForString(jsonObject.getString("phone"), null));
                locationProximitydata.setEmail(handleNullForString(jsonObject.getString("email"), null));
                locationProximitydata.setLatitude(handleNullForString(jsonObject.getString("latitude"), "2147483647"));
                locationProximitydata.setLongitude(handleNullForString(jsonObject.getString("longitude"), "2147483647"));
                locationProximitydata.setSortOrder(i);

                if (jsonObject.has("Country")){
                    locationProximitydata = setCountryDataModel(locationProximitydata, jsonObject);
                }

                if (jsonObject.has("Currency")){
                    locationProximitydata = setCurrencyDataModel(locationProximitydata, jsonObject);
                }

                if (jsonObject.has("LocationProperty")){
                    locationProximitydata = setLocationPropertyDataModel(locationProximitydata, jsonObject);
                }
                ArrayList<ProximityalertDataModel> proximityDatas = new ArrayList<>();

                JSONArray jsnArray = null;
                // A missing "Proximityalert" throws here after the sub-objects were attached. The
                // location is dropped and the list so far is returned.
                jsnArray = jsonObject.getJSONArray("Proximityalert");

                for (int j = 0; j < jsnArray.length(); j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    ProximityalertDataModel proximityData = new ProximityalertDataModel();
                    proximityData.setId(jsnObject.getInt("id"));
                    proximityData.setMessage(jsnObject.getString("message"));
                    proximityData.setStartDate(jsnObject.getString("startDate"));
                    proximityData.setEndDate(jsnObject.getString("endDate"));
                    proximityData.setTimeFrom(jsnObject.getString("timeFrom"));
                    proximityData.setTimeTo(jsnObject.getString("timeTo"));
                    proximityData.setRadius(jsnObject.getString("radius"));

                    JSONObject jasnObject = jsnObject.getJSONObject("LocationsProximityalert");
                    if (jasnObject != null) {
                        LocationsProximityalertModel locProxialertmodel = new LocationsProximityalertModel();
                        locProxialertmodel.setId(jasnObject.getInt("id"));
                        locProxialertmodel.setLocation_id(jasnObject.getInt("location_id"));
                        locProxialertmodel.setProximityalert_id(jasnObject.getInt("proximityalert_id"));
                        proximityData.setLocProxialertmodel(locProxialertmodel);
                    }
                    proximityDatas.add(proximityData);
                }
                locationProximitydata.setProxyalertdatas(proximityDatas);
                locationProximityDataModal.add(locationProximitydata);
            }
            return locationProximityDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationProximityDataModal;
    }

    /**
     * To return list of array of reservation data.
     *
     * @param jsonArray [arraylist of jsonobject]
     * @param locationReservationDataModal
     * @return [arraylist of locationdatamodel]
     */
    public ArrayList<LocationDataModel> setLocationReservationData(JSONArray jsonArray, ArrayList<LocationDataModel> locationReservationDataModal) {
        // Reservation locations: the same field, coordinate and sub-object handling as the other
        // appending location parsers, then a reservation list for each location. Results go into
        // the caller's list.
        LocationDataModel locationReservationdata;

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                locationReservationdata = new LocationDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                locationReservationdata.setName(handleNullForString(jsonObject.getString("name"), null));
                locationReservationdata.setBranch(handleNullForString(jsonObject.getString("branch"), null));
                locationReservationdata.setAddress1(handleNullForString(jsonObject.getString("address1"), null));
                locationReservationdata.setAddress2(handleNullForString(jsonObject.getString("address2"), null));
                locationReservationdata.setCity(handleNullForString(jsonObject.getString("city"), null));
                locationReservationdata.setState(handleNullForString(jsonObject.getString("state"), null));
                locationReservationdata.setZipcode(handleNullForString(jsonObject.getString("zipcode"), null));
                locationReservationdata.setPhone(handleNullForString(jsonObject.getString("phone"), null));
                locationReservationdata.setEmail(handleNullForString(jsonObject.getString("email"), null));
                locationReservationdata.setLatitude(handleNullForString(jsonObject.getString("latitude"), "2147483647"));
                locationReservationdata.setLongitude(handleNullForString(jsonObject.getString("longitude"), "2147483647"));
                if (locationReservationdata.getLatitude() != null && !locationReservationdata.getLatitude().equalsIgnoreCase("null") && !locationReservationdata.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locationReservationdata.getLatitude());
                    double lon = Double.parseDouble(locationReservationdata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationReservationdata.setDistanceFromCurLoc(loc);
                }
                locationReservationdata.setSortOrder(i);
                if (jsonObject.has("Country")){
                    locationReservationdata = setCountryDataModel(locationReservationdata, jsonObject);
                }
                if (jsonObject.has("Currency")){
                    locationReservationdata = setCurrencyDataModel(locationReservationdata, jsonObject);
                }
                if (jsonObject.has("LocationProperty")){
                    locationReservationdata = setLocationPropertyDataModel(locationReservationdata, jsonObject);
                }

                ArrayList<ReservationDataModel> reservationdatas = new ArrayList<>();
                JSONArray jsnArray;

                // The "Reservation" array is optional. Without it, the location keeps an empty
                // reservation list.
                if (jsonObject.has("Reservation")) {

                    jsnArray = jsonObject.getJSONArray("Reservation");

                    for (int j = 0; j < jsnArray.length(); j++) {
                        JSONObject jsnObject = jsnArray.getJSONObject(j);
                        ReservationDataModel reservationdata = new ReservationDataModel();
                        // Each reservation needs integer "id" and "location_id" and string
                        // "apptab_id". option1_value is stored raw, so a JSON null stays as the
                        // text "null", while option2_value becomes "".
                        reservationdata.setId(jsnObject.getInt("id"));
                        reservationdata.setLocation_id(jsnObject.getInt("location_id"));
                        reservationdata.setApptab_id(jsnObject.getString("apptab_id"));
                        reservationdata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                        reservationdata.setPublicPhone(handleNullForString(jsnObject.getString("public_phone"), null));
                        reservationdata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                        reservationdata.setOption1Name(handleNullForString(jsnObject.getString("option1_name"), null));
                        reservationdata.setOption1Value(jsnObject.getString("option1_value"));
                        reservationdata.setOption2Name(handleNullForString(jsnObject.getString("option2_name"), null));
                        reservationdata.setOption2Value(handleNullForString(jsnObject.getString("option2_value"), null));
                        reservationdata.setSortOrder(j);
                        // tick_time, min_time and max_time are copied as they are when present.
                        // start_time and end_time turn a JSON null into "". Absent keys leave the
                        // model's starting values.
                        if(jsnObject.has("tick_time"))
                            reservationdata.setTick_time(jsnObject.getString("tick_time"));

                        if(jsnObject.has("min_time"))
                            reservationdata.setMin_time(jsnObject.getString("min_time"));

                        if(jsnObject.has("max_time"))
                            reservationdata.setMax_time(jsnObject.getString("max_time"));
                        if(jsnObject.has("start_time"))
                            reservationdata.setStart_time(handleNullForString(jsnObject.getString("start_time"), ""));
                        if(jsnObject.has("end_time"))
                            reservationdata.setEnd_time(handleNullForString(jsnObject.getString("end_time"), ""));

                        reservationdatas.add(reservationdata);
                    }

                }
                locationReservationdata.setReservationDatas(reservationdatas);
                locationReservationDataModal.add(locationReservationdata);
            }
            return locationReservationDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationReservationDataModal;
    }

    /**
     * To return arraylist to activitydatamodel
     *
     * @param jsonArray           [arraylist of jsonobjects]
     * @param activityDataList
     * @return [arraylist of activitydatamodel]
     */
    public ArrayList<ActivityDataModel> setActivityData(JSONArray jsonArray, ArrayList<ActivityDataModel> activityDataList) {
        // Logs the incoming array. A null or empty array returns the caller's list unchanged. Each
        // element is parsed in its own try, so a bad element is skipped and the rest are still
        // added.
        Log.e("Activity", "Activity" + jsonArray);
        if (jsonArray != null && jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jObj = jsonArray.optJSONObject(i);
                    ActivityDataModel activityData = new ActivityDataModel();
                    // optString returns "" for a missing key, so an activity without "points"
                    // still gets added, with empty points.
                    activityData.setActivityId(jObj.optString("id"));
                    activityData.setName(jObj.optString("name"));
                    activityData.setType(jObj.optString("type"));
                    activityData.setPoints(jObj.optString("points"));
                    activityDataList.add(activityData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return activityDataList;
        }
        return activityDataList;

    }


    /**
     * To return list of array of locationdatamodel .
     *
     * @param jsonArray           [arraylist of location json]
     * @param locationDataModels
     * @return
     */
    public ArrayList<LocationDataModel> setLocationData(JSONArray jsonArray, ArrayList<LocationDataModel> locationDataModels) {
        // Unlike the other location parsers, the try sits inside the loop. A bad location is
        // skipped and the following ones are still parsed and appended to the caller's list.
        LocationDataModel locationdata;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                locationdata = new LocationDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                // apptab_id is required as raw text. Without it, this location is dropped.
                locationdata.setApptab_id(jsonObject.getString("apptab_id"));
                locationdata.setName(handleNullForString(jsonObject.getString("name"), null));
                locationdata.setBranch(handleNullForString(jsonObject.getString("branch"), null));
                locationdata.setAddress1(handleNullForString(jsonObject.getString("address1"), null));
                locationdata.setAddress2(handleNullForString(jsonObject.getString("address2"), null));
                locationdata.setCity(handleNullForString(jsonObject.getString("city"), null));
                locationdata.setState(handleNullForString(jsonObject.getString("state"), null));
                locationdata.setZipcode(handleNullForString(jsonObject.getString("zipcode"), null));
                locationdata.setPhone(handleNullForString(jsonObject.getString("phone"), null));
                // radius and email are optional. An absent key leaves the model's starting value,
                // and a JSON null becomes "".
                if (jsonObject.has("radius")) {
                    locationdata.setThreshouldRadius(handleNullForString(jsonObject.getString("radius"), null));
                }
                if (jsonObject.has("email")) {
                    locationdata.setEmail(handleNullForString(jsonObject.getString("email"), null));
                }
                locationdata.setLatitude(handleNullForString(jsonObject.getString("latitude"), "2147483647"));
                locationdata.setLongitude(handleNullForString(jsonObject.getString("longitude"), "2147483647"));
                if (locationdata.getLatitude() != null && !locationdata.getLatitude().equalsIgnoreCase("null") && !locationdata.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locationdata.getLatitude());
                    double lon = Double.parseDouble(locationdata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationdata.setDistanceFromCurLoc(loc);
                }


                if (jsonObject.has("Country")){
                    locationdata = setCountryDataModel(locationdata, jsonObject);
                }
                if (jsonObject.has("Currency")){
                    locationdata = setCurrencyDataModel(locationdata, jsonObject);
                }
                if (jsonObject.has("LocationProperty")){
                    locationdata = setLocationPropertyDataModel(locationdata, jsonObject);
                }
                // Messages, taxes and catalog links are attached only when their keys exist. Each
                // helper catches its own errors and attaches whatever entries it parsed.
                if (jsonObject.has("LocationMessage")){
                    locationdata = setLocationMessageDataModel(locationdata, jsonObject);
                }
                if (jsonObject.has("LocationTax")){
                    locationdata = setLocationTaxDataModel(locationdata, jsonObject);
                }
                if (jsonObject.has("LocationsCatalog")){
                    locationdata = setCatalogDataModel(locationdata, jsonObject);
                }
                if(jsonObject.has("DeviceLocation")){
                    // Stores the raw "is_enable" text from "DeviceLocation". A DeviceLocation
                    // without that key throws inside the per-location try, so the location is
                    // dropped before it is added.
                    locationdata.setIsEnable(jsonObject.getJSONObject("DeviceLocation").getString("is_enable"));
                }
                locationDataModels.add(locationdata);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return locationDataModels;
    }

    private LocationDataModel setLocationTaxDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Builds one LocationTaxDataModel per "LocationTax" entry. A "null" id becomes "0", and
        // null tax, vat or discount become "".
        ArrayList<LocationTaxDataModel> locationTaxDataModel =new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("LocationTax");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                LocationTaxDataModel locationCategory=new LocationTaxDataModel();
                locationCategory.setTaxId(jsonObject2.getString("tax_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("tax_id"));
                locationCategory.setLocationID(jsonObject2.getString("location_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("location_id"));
                locationCategory.setTax(jsonObject2.getString("tax").equalsIgnoreCase("null") ? "" : jsonObject2.getString("tax"));
                locationCategory.setVat(jsonObject2.getString("vat").equalsIgnoreCase("null") ? "" : jsonObject2.getString("vat"));
                locationCategory.setDiscount(jsonObject2.getString("discount").equalsIgnoreCase("null") ? "" : jsonObject2.getString("discount"));
                locationTaxDataModel.add(locationCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the catch, so the location receives whatever entries parsed before an error.
        // Three good entries followed by a bad one give a list of three.
        locationdata.setLocationCategories(locationTaxDataModel);
        return locationdata;
    }

    private LocationDataModel setLocationMessageDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // A "null" message id becomes 0, and the text fields become "". As with taxes, the list is
        // attached even after a failure, holding the entries read before it.
        ArrayList<LocationMessage> locationMessageDataModel =new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("LocationMessage");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                LocationMessage locationMessage=new LocationMessage();
                locationMessage.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject2.getInt("id"));
                locationMessage.setLocation_id(jsonObject2.getString("location_id").equalsIgnoreCase("null") ? "" : jsonObject2.getString("location_id"));
                locationMessage.setMessage(jsonObject2.getString("message").equalsIgnoreCase("null") ? "" : jsonObject2.getString("message"));
                locationMessage.setMessage_type(jsonObject2.getString("message_type").equalsIgnoreCase("null") ? "" : jsonObject2.getString("message_type"));
                locationMessage.setModified(jsonObject2.getString("modified").equalsIgnoreCase("null") ? "" : jsonObject2.getString("modified"));
                locationMessageDataModel.add(locationMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        locationdata.setLocationMessages(locationMessageDataModel);
        return locationdata;
    }

    private LocationDataModel setCatalogDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Catalog links store "null" ids as "0". The mobapp id is always the AppConstants app id,
        // not a value from the JSON.
        ArrayList<CatalogDataModel> catalogDataModels = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("LocationsCatalog");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CatalogDataModel catalogDataModel = new CatalogDataModel();
                catalogDataModel.setId(object.getString("id").equalsIgnoreCase("null") ? "0" : object.getString("id"));
                catalogDataModel
                        .setApptab_id(object.getString("apptab_id").equalsIgnoreCase("null") ? "0" : object.getString("apptab_id"));
                catalogDataModel.setMobapp_id(AppConstants.APP_ID);
                catalogDataModel
                        .setLocation_id(object.getString("location_id").equalsIgnoreCase("null") ? "0" : object.getString("location_id"));
                catalogDataModel.setCatalog_id(object.getString("catalog_id").equalsIgnoreCase("null") ? "0" : object.getString("catalog_id"));
                catalogDataModels.add(catalogDataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached after the catch, so a partly parsed catalog list is still kept.
        locationdata.setCatalogDataModels(catalogDataModels);
        return locationdata;
    }

    /**
     * Reads the "LocationProperty" object. Most numeric-looking fields are kept as text, with
     * "null" mapped to "0". The property model is attached only at the end of the try, so any
     * missing required key leaves the location without property data.
     */
    private LocationDataModel setLocationPropertyDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("LocationProperty");
            LocationPropertyDataModel locationPropertyDataModel = new LocationPropertyDataModel();
            locationPropertyDataModel.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject2.getInt("id"));
            locationPropertyDataModel
                    .setTimezone(jsonObject2.getString("timezone").equalsIgnoreCase("null") ? "02147483647" : handleNullForString(jsonObject2.getString("timezone"), "0"));
            locationPropertyDataModel
                    .setOffday(jsonObject2.getString("offday").equalsIgnoreCase("null") ? "0" : handleNullForString(jsonObject2.getString("offday"), null));
            locationPropertyDataModel
                    .setIs_pickup(jsonObject2.getString("is_pickup").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("is_pickup"));
            locationPropertyDataModel
                    .setIs_delivery(jsonObject2.getString("is_delivery").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("is_delivery"));
            locationPropertyDataModel
                    .setIs_dine_in(jsonObject2.getString("is_dine_in").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("is_dine_in"));
            locationPropertyDataModel
                    .setDelivery_charge(jsonObject2.getString("delivery_charge").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("delivery_charge"));
            locationPropertyDataModel
                    .setDelivery_tax(jsonObject2.getString("delivery_tax").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("delivery_tax"));
            locationPropertyDataModel
                    .setDelivery_vat(jsonObject2.getString("delivery_vat").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("delivery_vat"));
            locationPropertyDataModel
                    .setPackaging_fee(jsonObject2.getString("packaging_fee").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("packaging_fee"));
            locationPropertyDataModel
                    .setPackaging_tax(jsonObject2.getString("packaging_tax").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("packaging_tax"));
            locationPropertyDataModel
                    .setPackaging_vat(jsonObject2.getString("packaging_vat").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("packaging_vat"));
            locationPropertyDataModel
                    .setVat(jsonObject2.getString("vat").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("vat"));
            locationPropertyDataModel
                    .setTax(jsonObject2.getString("tax").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("tax"));
            locationPropertyDataModel
                    .setDiscount(jsonObject2.getString("discount").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("discount"));
            // The two minimum-order charge fields are read only when present and must be integers.
            // A JSON null there makes getInt throw, and the whole property is dropped.
            if (jsonObject2.has("delivery_charge_min_order"))
                locationPropertyDataModel
                        .setDelivery_charge_min_order(jsonObject2.getInt("delivery_charge_min_order"));
            if (jsonObject2.has("packaging_charge_min_order"))
                locationPropertyDataModel
                        .setPackaging_charge_min_order(jsonObject2.getInt("packaging_charge_min_order"));
            // first_order_discount is optional; if present, a JSON null becomes "0".
            if (jsonObject2.has("first_order_discount"))
                locationPropertyDataModel
                        .setFirst_order_discount(jsonObject2.getString("first_order_discount").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("first_order_discount"));
            locationPropertyDataModel
                    .setMin_order(jsonObject2.getString("min_order").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("min_order"));
            locationPropertyDataModel
                    .setPickup_minimum_order(jsonObject2.getString("pickup_min_order").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("pickup_min_order"));
            locationPropertyDataModel
                    .setPickup_time(jsonObject2.getString("pickup_time").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("pickup_time"));
            locationPropertyDataModel
                    .setDelivery_time(jsonObject2.getString("delivery_time").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("delivery_time"));
            locationPropertyDataModel
                    .setLocation_id(jsonObject2.getString("location_id").equalsIgnoreCase("null") ? "" : jsonObject2.getString("location_id"));
            locationPropertyDataModel
                    .setPickup_options(jsonObject2.getString("pickup_options").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("pickup_options"),null));
            // The timing list is optional. Each entry gives one day's pickup, delivery and dine-in
            // hours, with "0:0:0" standing in for null hours; a "null" id, day or property id
            // becomes 0 or "0".
            if(jsonObject2.has("LocationPropertyTiming")){
                JSONArray jsonArrayTiming = jsonObject2.getJSONArray("LocationPropertyTiming");
                ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas = new ArrayList<>();
                for(int j=0; j<jsonArrayTiming.length();j++){
                    JSONObject timingJsonObject = jsonArrayTiming.getJSONObject(j);
                    LocationPropertyTimingData propertyTimingData = new LocationPropertyTimingData();

                    propertyTimingData.setId(timingJsonObject.getString("id").equalsIgnoreCase("null") ? 0 : timingJsonObject.getInt("id"));
                    propertyTimingData.setDay(timingJsonObject.getString("day").equalsIgnoreCase("null") ? "0" : timingJsonObject.getString("day"));
                    propertyTimingData.setPickup_hours_start(handleNullForString(timingJsonObject.getString("pickup_hours_start"), "0:0:0"));
                    propertyTimingData.setPickup_hours_end(handleNullForString(timingJsonObject.getString("pickup_hours_end"), "0:0:0"));
                    propertyTimingData.setDelivery_hours_start(handleNullForString(timingJsonObject.getString("delivery_hours_start"), "0:0:0"));
                    propertyTimingData.setDelivery_hours_end(handleNullForString(timingJsonObject.getString("delivery_hours_end"), "0:0:0"));
                    propertyTimingData.setDinein_hours_start(handleNullForString(timingJsonObject.getString("dinein_hours_start"), "0:0:0"));
                    propertyTimingData.setDinein_hours_end(handleNullForString(timingJsonObject.getString("dinein_hours_end"), "0:0:0"));
                    propertyTimingData.setLocationPropertyID(timingJsonObject.getString("location_property_id").equalsIgnoreCase("null") ? 0 : timingJsonObject.getInt("location_property_id"));
                    locationPropertyTimingDatas.add(propertyTimingData);
                }
                locationPropertyDataModel.setLocationPropertyTimingData(locationPropertyTimingDatas);
            }
            // Set only after every field and the timing list are read. If a failure happens
            // earlier, the catches below leave the location without a property model.
            locationdata.setLocationPropertyDataModel(locationPropertyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return locationdata;
    }

    /**
     * Location counterpart of the generic-page currency helper. "null" id becomes 0 and null
     * symbol or code become "". The currency is attached only if all three parse.
     */
    private LocationDataModel setCurrencyDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("Currency");
            CurrencyDataModel currencyDataModel = new CurrencyDataModel();
            currencyDataModel.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject2.getInt("id"));
            currencyDataModel.setSymbol(jsonObject2.getString("symbol").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("symbol"), null));
            currencyDataModel.setCode(jsonObject2.getString("code").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("code"), null));
            locationdata.setCurrencyDataModel(currencyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationdata;
    }

    /**
     * Reads the nested "Country" object and turns a "null" id into 0 and null text fields into "".
     * All ten keys are required; a missing one leaves the location without country data.
     */
    private LocationDataModel setCountryDataModel(LocationDataModel locationDataModel, JSONObject jsonObject) {
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("Country");
            CountryDataModel countryDataModel = new CountryDataModel();
            countryDataModel.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject2.getInt("id"));
            countryDataModel.setIso2(jsonObject2.getString("iso2").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("iso2"), null));
            countryDataModel.setIso3(jsonObject2.getString("iso3").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("iso3"), null));
            countryDataModel.setShort_name(jsonObject2.getString("short_name").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("short_name"), null));
            countryDataModel.setLong_name(jsonObject2.getString("long_name").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("long_name"), null));
            countryDataModel.setNumcode(jsonObject2.getString("numcode").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("numcode"), null));
            countryDataModel.setUn_member(jsonObject2.getString("un_member").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("un_member"), null));
            countryDataModel.setCalling_code(jsonObject2.getString("calling_code").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("calling_code"), null));
            countryDataModel.setCctld(jsonObject2.getString("cctld").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("cctld"), null));
            countryDataModel.setTimezone(jsonObject2.getString("timezone").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject2.getString("timezone"), null));
            locationDataModel.setCountryDataModel(countryDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationDataModel;
    }

    /**
     * @Descrption To return HashMap of list
     * @param dataModels
     * @param ctx
     * @return
     */
    public HashMap<String, ArrayList<MusicDataModel>> getSongsByAlbumName(ArrayList<MusicDataModel> dataModels, Context ctx) {

        // Reuses the static map, so earlier results held by callers are emptied here and refilled
        // with the new grouping.
        if (sHashMap == null) {
            sHashMap = new HashMap<String, ArrayList<MusicDataModel>>();
        } else {
            sHashMap.clear();
        }
        ArrayList<MusicDataModel> tmpList = new ArrayList<MusicDataModel>();
        // The catch-all key is the R.string.all resource text from ctx, so the key depends on the
        // current language. Lookups must use the same resource string.
        sHashMap.put(ctx.getString(R.string.all), tmpList);

        // Each track goes into the catch-all list. Tracks with a non-null, non-empty album name
        // also go into that album's list. Tracks A ("X"), B ("") and C ("X") give all: [A, B, C]
        // and X: [A, C].
        for (int i = 0; i < dataModels.size(); i++) {
            ArrayList<MusicDataModel> allTracks = sHashMap.get(ctx.getString(R.string.all));
            allTracks.add(dataModels.get(i));
            sHashMap.put(ctx.getString(R.string.all), allTracks);
            String albumName = null;
            albumName = dataModels.get(i).getAlbumName();
            if (albumName != null) {
                if (albumName.equals("")) {
                } else {
                    if (!sHashMap.containsKey(albumName)) {
                        ArrayList<MusicDataModel> albumTracks = new ArrayList<MusicDataModel>();
                        albumTracks.add(dataModels.get(i));

                        sHashMap.put(albumName, albumTracks);

                    } else {
                        ArrayList<MusicDataModel> albumTracks = sHashMap.get(albumName);
                        albumTracks.add(dataModels.get(i));
                        sHashMap.put(albumName, albumTracks);
                    }
                }
            }
        }
        return sHashMap;
    }

    /**
     * @Descrption To return homtopbar style of Mobapp
     * @param object
     * @return Hometopbar
     */
    public HomeTopBar setHomeTopBarStyle(JSONObject object) {
        // Reads all.topbar. The background colour is set first, so a missing "text" object still
        // leaves the background set while the text fields stay empty. Errors are swallowed without
        // printing.
        HomeTopBar hometopBar = new HomeTopBar();

        try {

            JSONObject objects = object.getJSONObject("all").getJSONObject("topbar");
            hometopBar.setBackground_color(objects.getString("background_color"));

            JSONObject object2 = objects.getJSONObject("text");
            if (object2 != null) {
                hometopBar.setText_background_color(object2.getString("text_background_color"));
                hometopBar.setText_color(object2.getString("text_color"));
                hometopBar.setText_size(object2.getString("text_size"));
                hometopBar.setFont(object2.getString("font"));
            }

        } catch (Exception e) {
        }
        return hometopBar;
    }

    public ButtonCustomStyle setButtonStyle(JSONObject object) {
        // Returns null when the all.button.custom path is missing, so callers must handle null. A
        // JSON null colour falls back to "000000", and a null text colour falls back to "ffffff".
        ButtonCustomStyle buttonCustomStyle = null;
        try {
            JSONObject jObject = object.getJSONObject("all").getJSONObject("button").getJSONObject("custom");
            if (jObject != null) {
                buttonCustomStyle = new ButtonCustomStyle();
                buttonCustomStyle.setColor(handleNullForString(jObject.getString("color"), "000000"));
                buttonCustomStyle.setHeading_text_color(handleNullForString(jObject.getString("heading_text_color"), "000000"));
                buttonCustomStyle.setText_color(handleNullForString(jObject.getString("text_color"), "ffffff"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return buttonCustomStyle;
    }

    /**
     * "catalog.checkout" is looked up before "all.colorstheme". If checkout is missing, the theme
     * colours are never read and an empty entity is returned. Errors are swallowed silently.
     */
    public CatalogThemEntity setCatelogStyle(JSONObject object) {
        CatalogThemEntity catalogThemEntity = new CatalogThemEntity();
        try {
            JSONObject checkoutObject = object.getJSONObject("catalog").getJSONObject("checkout");
            JSONObject objects = object.getJSONObject("all").getJSONObject("colorstheme");
            if (objects != null) {
                catalogThemEntity.setPrimary_color(objects.getString("primary_color"));
                catalogThemEntity.setSecondary_color(objects.getString("secondary_color"));
                catalogThemEntity.setTertiary_color(objects.getString("tertiary_color"));
                catalogThemEntity.setPrimary_text_color(objects.getString("primary_text_color"));
                catalogThemEntity.setSecondary_text_color(objects.getString("secondary_text_color"));
                catalogThemEntity.setPrimary_button_color(objects.getString("primary_button_color"));
                catalogThemEntity.setSecondary_button_color(objects.getString("secondary_button_color"));
                catalogThemEntity.setTertiary_button_color(objects.getString("tertiary_button_color"));
                catalogThemEntity.setList_item_color_even(objects.getString("list_item_color_even"));
                catalogThemEntity.setList_item_color_odd(objects.getString("list_item_color_odd"));
            }
            if (checkoutObject != null) {
                // These checkout colours are static fields on CatalogThemEntity.Checkout, shared
                // across the process and overwritten on each call. Each gets a "#" prefix, so
                // "ff0000" becomes "#ff0000".
                CatalogThemEntity.Checkout.primary_button_color = "#"+checkoutObject.getString("primary_button_color");
                CatalogThemEntity.Checkout.primary_button_text_color = "#"+checkoutObject.getString("primary_button_text_color");
                CatalogThemEntity.Checkout.secondary_button_color = "#"+checkoutObject.getString("secondary_button_color");
                CatalogThemEntity.Checkout.secondary_button_text_color = "#"+checkoutObject.getString("secondary_button_text_color");
            }

        } catch (Exception e) {
        }


        return catalogThemEntity;
    }

    /**
     * @Descrption To return leftslider style of Mobapp
     * @param object
     * @return LeftSliderstyle
     */
    public LeftSliderStyle setLeftSliderCellTheme(JSONObject object) {
        // Reads all.left_bar. optString gives "" for a colour key that is absent.
        JSONObject objects = null;
        LeftSliderStyle leftSliderStyle = new LeftSliderStyle();
        try {
            objects = object.getJSONObject("all");
            objects = objects.getJSONObject("left_bar");
        } catch (Exception e) {
            e.printStackTrace();
        }
        leftSliderStyle.setBackGroundColor(objects.optString("background_color"));
        leftSliderStyle.setTextColor(objects.optString("text_color"));
        return leftSliderStyle;
    }

    /**
     * @Descrption To return bottombarstyle of Mobapp
     * @param object
     * @return HomeBottomBar
     */
    public HomeBottomBar setHomeBottomBarStyle(JSONObject object) {
        // Reads all.bottombar. The background, text, icon and selected-icon colours are set in
        // that order, so a failure leaves the earlier ones set and the later ones empty. Errors
        // are swallowed silently.
        HomeBottomBar homebottomBar = new HomeBottomBar();
        try {
            JSONObject objects = object.getJSONObject("all").getJSONObject("bottombar");
            homebottomBar.setBackground_color(objects.getString("background_color"));

            JSONObject object2 = objects.getJSONObject("text");
            if (object2 != null) {
                homebottomBar.setText_background_color(object2.getString("text_background_color"));
                homebottomBar.setText_color(object2.getString("text_color"));
                homebottomBar.setText_size(object2.getString("text_size"));
                homebottomBar.setFont(object2.getString("font"));
            }
            homebottomBar.setIconcolor(objects.getJSONObject("iconcolor").getString("color"));
            homebottomBar.setSelectediconcolor(objects.getJSONObject("selectediconcolor").getString("color"));
        } catch (Exception e) {

        }
        return homebottomBar;
    }

    /**
     * @Description  To return the style of mobapp section cells.
     * @param object
     * @return Sectiontheme
     */
    public SectionTheme setSectionThemeStyle(JSONObject object) {
        // Reads all.section. If all seven values are present, they are used as given.
        SectionTheme sectionTheme = new SectionTheme();
        try {
            JSONObject objects = object.getJSONObject("all").getJSONObject("section");
            sectionTheme.setList_even_row_color(objects.getString("list_even_row_color"));
            sectionTheme.setList_odd_row_color(objects.getString("list_odd_row_color"));
            sectionTheme.setList_text_color(objects.getString("list_text_color"));
            sectionTheme.setTransparency(objects.getString("transparency"));
            sectionTheme.setDetail_text_color(objects.getString("detail_text_color"));
            sectionTheme.setDetail_background_color(objects.getString("detail_background_color"));
            sectionTheme.setDetail_transparency(objects.getString("detail_transparency"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure replaces all seven values with these fallbacks, including values already
            // read. A missing detail_transparency alone therefore gives the full fallback theme.
            sectionTheme.setList_even_row_color("434343");
            sectionTheme.setList_odd_row_color("9A9A9A");
            sectionTheme.setList_text_color("ffffff");
            sectionTheme.setTransparency("0.9");
            sectionTheme.setDetail_text_color("ffffff");
            sectionTheme.setDetail_background_color("8C8C8C");
            sectionTheme.setDetail_transparency("0.9");
        }
        return sectionTheme;
    }

    /**
     * @Description To return the style of more screen of mobapp.
     * @param object
     * @return MoreScreen
     */
    public MoreScreen setMoreSectionStyle(JSONObject object) {
        // Reads all.icon. The icon colour is read before the text block, so a missing "text" still
        // leaves the icon colour set. Errors are swallowed.
        MoreScreen moreScreen = new MoreScreen();
        try {
            JSONObject objects = object.getJSONObject("all").getJSONObject("icon");
            moreScreen.setIconcolor(objects.getJSONObject("iconcolor").getString("color"));
            JSONObject object2 = objects.getJSONObject("text");
            if (object2 != null) {
                moreScreen.setText_background_color(object2.getString("text_background_color"));
                moreScreen.setText_color(object2.getString("text_color"));
                moreScreen.setText_size(object2.getString("text_size"));
                moreScreen.setFont(object2.getString("font"));
            }
        } catch (Exception e) {

        }
        return moreScreen;
    }

    /**
     * @Description  To return arraylist of setting data.
     * @param jsonArray
     * @return
     */
    public ArrayList<SettingTagData> setSettingData(JSONArray jsonArray) {
        // One SettingTagData per element. The two flags map "null" to false and otherwise go
        // through getBoolean, which accepts JSON booleans or the strings "true" and "false". A
        // null inmobiId becomes "".
        SettingTagData settingdata;
        ArrayList<SettingTagData> settingDataModal = new ArrayList<SettingTagData>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                settingdata = new SettingTagData(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                settingdata.setCommunityActive(jsonObject.getString("communityActive").equalsIgnoreCase("null") ? false : jsonObject.getBoolean("communityActive"));
                settingdata.setDisplayAds(jsonObject.getString("displayAds").equalsIgnoreCase("null") ? false : jsonObject.getBoolean("displayAds"));
                settingdata.setInmobiId(jsonObject.getString("inmobiId").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("inmobiId"), null));
                settingDataModal.add(settingdata);
            }
            return settingDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return settingDataModal;
    }

    /**
     * To return data model of ingredient
     *
     * @param jsonArray [array of ingredeint]
     * @return [ingredientmodel]
     */
    public IngredientDataModel setIngredientsData(JSONArray jsonArray) {
        // Uses only the first element of the array and has no try. The caller must pass a
        // non-empty array, or optJSONObject returns null and the next call throws. opt methods
        // give 0 or "" for missing keys.
        IngredientDataModel settingdata;
        JSONObject jsonObject = jsonArray.optJSONObject(0);
        settingdata = new IngredientDataModel(
                jsonObject.optInt("id"),
                jsonObject.optInt("mobapp_id"),
                null, null);
        settingdata.setName(handleNullForString(jsonObject.optString("name"), null));
        settingdata.setMobAppID(jsonObject.optString("mobapp_id"));
        settingdata.setDescription(handleNullForString(jsonObject.optString("description"), null));
        settingdata.setTitle(handleNullForString(jsonObject.optString("title"), null));
        // appIcon114by114 is set only when the key exists, so otherwise the model keeps its
        // starting value.
        if(jsonObject.has("appIcon114by114")) {
            settingdata.setAppIcon114by114(handleNullForString(jsonObject.optString("appIcon114by114"), null));
        }
        return settingdata;
    }

    /**
     * To return setting json of mobapp data.
     *
     * @param jsonObject [json of setting]
     * @return [MobAppSettingDataModel]
     */
    public MobAppSettingDataModel setMobAppSettingData(JSONObject jsonObject) {
        // Reads the app-wide settings object. Besides filling the model, it updates several static
        // AppConstants values that other screens read. Flags use one of two patterns:
        // has-and-non-empty-and-not-"null" then getInt, or optString compared with "0".
        MobAppSettingDataModel settingdata = null;
        try {
            settingdata = new MobAppSettingDataModel();
            // white_label and isQRCodeLoyalty are required. If either is missing, the catch
            // returns a model with only AndFilter set.
            settingdata.setWhite_label(jsonObject.getString("white_label"));
            settingdata.setIsQRCodeLoyalty(jsonObject.getString("isQRCodeLoyalty"));
            if (jsonObject.has("galnevel_mobile")) {
                settingdata.setGalnevel_mobile(handleNullForString(jsonObject.getString("galnevel_mobile"),null));
            }
            if(jsonObject.has("is_leader_board"))
            {
                // is_leader_board must be an integer; 1 gives true and any other number false.
                settingdata.setLeaderBoard(jsonObject.getInt("is_leader_board") == 1);
            }
            if (jsonObject.has("galnevel_email")) {
                settingdata.setGalnevel_email(handleNullForString(jsonObject.getString("galnevel_email"), null));
            }
           // True only when the value is exactly "1"; an absent, empty or "null" value gives
           // false.
           if(jsonObject.has("isVideoInterstitial") && !jsonObject.getString("isVideoInterstitial").equalsIgnoreCase("") && !jsonObject.getString("isVideoInterstitial").equalsIgnoreCase("null")){
                settingdata.setVideoInterstitial(jsonObject.optString("isVideoInterstitial").equals("1")?true:false);
           } else{
                settingdata.setVideoInterstitial(false);
            }
            if(jsonObject.has("androidUrl"))
            {
                settingdata.setAndroidUrl(jsonObject.getString("androidUrl"));
            }
            if(jsonObject.has("itunesUrl"))
            {
                settingdata.setItunesUrl(jsonObject.getString("itunesUrl"));
            }

            if(jsonObject.has("SectionTopBarImage"))
            {
                settingdata.setSectionTopBarImage(jsonObject.getString("SectionTopBarImage"));
                if(settingdata.getSectionTopBarImage()!=null && !settingdata.getSectionTopBarImage().equalsIgnoreCase("") && !settingdata.getSectionTopBarImage().equalsIgnoreCase("null"))
                {
                        // Updates the static flag that decides whether the section top-bar image
                        // appears on all screens: "1" gives true and "0" gives false. Non-numeric
                        // text throws and skips the rest of the settings.
                        AppConstants.sIsShowSectionTopBarImageOnAllScreens = Integer.parseInt(settingdata.getSectionTopBarImage())==1?true:false;
                }
            }


            // welcome_msg and welcome_msg_heading are required. A missing key throws and skips
            // every setting below, leaving those at the model's starting values, apart from
            // AndFilter, which the catch sets to true.
            settingdata.setWelcome_msg(jsonObject.getString("welcome_msg").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("welcome_msg"), null));
            settingdata.setWelcome_msg_heading(jsonObject.getString("welcome_msg_heading").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("welcome_msg_heading"), null));
            if (jsonObject.has("is_24_hours_timeformat")) {
                // "null" becomes "0". The value is then parsed into the static 24-hour flag, so
                // "1" gives true.
                settingdata.setIs_24_hours_timeformat(jsonObject.getString("is_24_hours_timeformat").equalsIgnoreCase("null") ? "0" : jsonObject.getString("is_24_hours_timeformat"));
                AppConstants.sIs24HoursFormat = Integer.parseInt(settingdata.getIs_24_hours_timeformat()) == 1 ? true : false;
            }

            // The page link is copied to both the model and the static AppConstants.facebook_link.
            // An absent or "null" value clears both to "".
            if (jsonObject.has("facebook_page") && !jsonObject.getString("facebook_page").equalsIgnoreCase("null")) {
                settingdata.setFacebook_page(handleNullForString(jsonObject.getString("facebook_page"), null));
                AppConstants.facebook_link = handleNullForString(jsonObject.getString("facebook_page"), null);
            } else {
                settingdata.setFacebook_page("");
                AppConstants.facebook_link = "";
            }
            // layout_id must be an integer when present and defaults to 1 when absent.
            if(jsonObject.has("layout_id")){
                settingdata.setLayout_id(jsonObject.getInt("layout_id"));
            } else {
                settingdata.setLayout_id(1);
            }
            // If present, non-empty and not "null", the value is read with getInt and compared
            // with 1. Otherwise the login-related flags default to true, so "0" gives false and a
            // missing key gives true.
            if (jsonObject.has("is_social_login") && !jsonObject.getString("is_social_login").equalsIgnoreCase("") && !jsonObject.getString("is_social_login").equalsIgnoreCase("null")) {
                settingdata.setSocialLogin(jsonObject.getInt("is_social_login") == 1);
            } else {
                settingdata.setSocialLogin(true);
            }
            if (jsonObject.has("is_galnevel_login") && !jsonObject.getString("is_galnevel_login").equalsIgnoreCase("") && !jsonObject.getString("is_galnevel_login").equalsIgnoreCase("null")) {
                settingdata.setGalnevelLogin(jsonObject.getInt("is_galnevel_login") == 1);
            } else {
                settingdata.setGalnevelLogin(true);
            }
            if (jsonObject.has("is_phone") && !jsonObject.getString("is_phone").equalsIgnoreCase("") && !jsonObject.getString("is_phone").equalsIgnoreCase("null")) {
                settingdata.setPhone(jsonObject.getInt("is_phone") == 1);
            } else {
                settingdata.setPhone(true);
            }
            if (jsonObject.has("is_email") && !jsonObject.getString("is_email").equalsIgnoreCase("") && !jsonObject.getString("is_email").equalsIgnoreCase("null")) {
                settingdata.setEmail(jsonObject.getInt("is_email") == 1);
            } else {
                settingdata.setEmail(true);
            }
            // Auto play, auto scroll and check-in follow the same pattern but default to false
            // when the value is missing.
            if (jsonObject.has("auto_play") && !jsonObject.getString("auto_play").equalsIgnoreCase("") && !jsonObject.getString("auto_play").equalsIgnoreCase("null")) {
                settingdata.setAutoPlay(jsonObject.getInt("auto_play") == 1);
            } else {
                settingdata.setAutoPlay(false);
            }
            if (jsonObject.has("auto_scroll") && !jsonObject.getString("auto_scroll").equalsIgnoreCase("") && !jsonObject.getString("auto_scroll").equalsIgnoreCase("null")) {
                settingdata.setAutoScrollHomeImage(jsonObject.getInt("auto_scroll") == 1);
            } else {
                settingdata.setAutoScrollHomeImage(false);
            }

            if (jsonObject.has("checkin") && !jsonObject.getString("checkin").equalsIgnoreCase("") && !jsonObject.getString("checkin").equalsIgnoreCase("null")) {
                settingdata.setFacebookCheckin(jsonObject.getInt("checkin") == 1);
            } else {
                settingdata.setFacebookCheckin(false);
            }

            // The top-bar message and its image are mirrored into static AppConstants fields.
            // Missing values set both the model and the constants to "".
            if (jsonObject.has("topbar_msg") && !jsonObject.getString("topbar_msg").equalsIgnoreCase("") && !jsonObject.getString("topbar_msg").equalsIgnoreCase("null")) {
                settingdata.setTopbar_msg(handleNullForString(jsonObject.getString("topbar_msg"), null));
                AppConstants.topBarMessage = handleNullForString(jsonObject.getString("topbar_msg"), null);
            } else {
                settingdata.setTopbar_msg("");
                AppConstants.topBarMessage = "";
            }
            if (jsonObject.has("topbar_msg_img") && !jsonObject.getString("topbar_msg_img").equalsIgnoreCase("") && !jsonObject.getString("topbar_msg_img").equalsIgnoreCase("null")) {
                settingdata.setTopbar_msg_img(handleNullForString(jsonObject.getString("topbar_msg_img"), null));
                AppConstants.topBarMessageImg = handleNullForString(jsonObject.getString("topbar_msg_img"), "");
            } else {
                settingdata.setTopbar_msg_img("");
                AppConstants.topBarMessageImg = "";
            }
            // disable_message is kept as raw text when present and meaningful; otherwise it is "".
            if (jsonObject.has("disable_message") && !jsonObject.getString("disable_message").equalsIgnoreCase("") && !jsonObject.getString("disable_message").equalsIgnoreCase("null")) {
                settingdata.setDisable_message(jsonObject.getString("disable_message"));
            } else {
                settingdata.setDisable_message("");
            }
            // Once present, only the text "true", ignoring case, gives true; "1" gives false. When
            // absent or empty it defaults to true, the same value the catch uses.
            if (jsonObject.has("isAndFilter") && !jsonObject.getString("isAndFilter").equalsIgnoreCase("") && !jsonObject.getString("isAndFilter").equalsIgnoreCase("null")) {
                settingdata.setAndFilter(jsonObject.getString("isAndFilter").equalsIgnoreCase("true"));
            } else {
                settingdata.setAndFilter(true);
            }
            if(jsonObject.has("mobapp_id")){
                settingdata.setMobapp_id(jsonObject.optString("mobapp_id"));
            }
            if(jsonObject.has("si_field_required")){
                // Any present value other than the text "0" makes special instructions mandatory,
                // including "" and "null".
                settingdata.setSpecialInstuctionMandatory(!jsonObject.optString("si_field_required").equals("0"));
            }
            if(jsonObject.has("si_field")){
                settingdata.setSpecialInstructionLabel(jsonObject.optString("si_field"));
            }
            if(jsonObject.has("si_field_hint")){
                String hint = jsonObject.optString("si_field_hint");
                // The hint is kept only when it is not "null", so the model keeps its starting
                // value for a JSON null.
                if(hint != null && !hint.equalsIgnoreCase("null")){
                    settingdata.setSpecialInstructionHint(hint);
                }
            }
            if(jsonObject.has("show_login_section")){
                // Like the other optString flags below, only the text "0" turns it off.
                settingdata.setShowLoginSection(!jsonObject.optString("show_login_section").equals("0"));
            }
            if(jsonObject.has("wallet_points_conversion")){
                String RATE = jsonObject.optString("wallet_points_conversion");
                settingdata.setWalletPointsConversion(RATE);
            }
            if(jsonObject.has("buy_wallet_points")){
                settingdata.setBuyWalletPoints(!jsonObject.optString("buy_wallet_points").equals("0"));
            }
            if(jsonObject.has("is_wallet")){
                settingdata.setWallet(!jsonObject.optString("is_wallet").equals("0"));
            }
            if(jsonObject.has("currency_code")){
                settingdata.setCurrencyCode(handleNullForString(jsonObject.getString("currency_code"),null));
            }
            if(jsonObject.has("item_si_field")){
                settingdata.setItemSIField(handleNullForString(jsonObject.getString("item_si_field"),""));
            }
            if(jsonObject.has("item_si_field_hint")){
                settingdata.setItemSIFieldHint(handleNullForString(jsonObject.getString("item_si_field_hint"),""));
            }
            if(jsonObject.has("is_original_price_visible")){
                settingdata.setOriginalPriceVisible(!jsonObject.optString("is_original_price_visible").equals("0"));
            }
            if(jsonObject.has("tracking_interval")){
                try{
                    // tracking_interval must be integer text; "30" gives 30. Anything else is
                    // printed and becomes 0 without stopping the parse.
                    settingdata.setTrackingInterval(Integer.parseInt(jsonObject.getString("tracking_interval")));
                }catch (Exception e){
                    e.printStackTrace();
                    settingdata.setTrackingInterval(0);
                }
            }
            if(jsonObject.has("is_tracking")){
                settingdata.setTracking(!jsonObject.optString("is_tracking").equals("0"));
            }
            // Read with opt defaults and no has() check, so an absent update_required counts as
            // "0" (false) and update_msg and one_link become "".
            settingdata.setUpdate_required(!jsonObject.optString("update_required", "0").equals("0"));
            settingdata.setUpdate_msg(jsonObject.optString("update_msg", ""));
            settingdata.setOne_link(jsonObject.optString("one_link", ""));


            jsonObject.optString("is_web", "0");
            jsonObject.optString("zipcode_required", "1");

            settingdata.setSegmentio_key(jsonObject.optString("segmentio_key", ""));
            settingdata.setDefault_segmentio_key(jsonObject.optString("default_segmentio_key", ""));
            // catalog_layout_id defaults to "1", and is_address_last is true for any value other
            // than "0".
            settingdata.setCatalog_layout_id(jsonObject.optString("catalog_layout_id","1"));
            settingdata.setIsaddress_last(!jsonObject.optString("is_address_last","0").equals("0"));

        } catch (
                Exception e
                )

        {
            e.printStackTrace();
            // The partly filled model is returned with AndFilter forced to true. The result is
            // null only if the constructor itself failed.
            if(settingdata!=null)
            {
                settingdata.setAndFilter(true);
            }

        }
        return settingdata;
    }

    public MobAppSettingDataModel getMobappAppSettingDataModel(Context context){
        MobAppSettingDataModel dataModel;
        // Reads the settings JSON saved under "MobappSetting" and parses it again on every call.
        SharedPreferences prefs = context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        try {
            // When nothing is stored, getString returns null and building the JSONObject fails.
            // The catch then returns a fresh default model, so callers never get null.
            dataModel = getInstance().setMobAppSettingData(new JSONObject(prefs.getString("MobappSetting", null)));
        }catch (Exception e){
            e.printStackTrace();
            dataModel = new MobAppSettingDataModel();
        }
        return dataModel;
    }

    public LoginSettingDataModel setLoginSettingData(JSONObject jsonObject) {
       // Returns null for a null input. Otherwise every key below is required, and a missing one
       // returns the model filled so far.
       LoginSettingDataModel loginSettingDataModel = null;
        try {
            if(jsonObject != null) {
                loginSettingDataModel = new LoginSettingDataModel();
                loginSettingDataModel.setApptab_id(handleNullForString(jsonObject.getString("apptab_id"),""));
                loginSettingDataModel.setId(handleNullForString(jsonObject.getString("id"),""));
                loginSettingDataModel.setImg(handleNullForString(jsonObject.getString("img"),""));
                loginSettingDataModel.setLost_pin_text(handleNullForString(jsonObject.getString("lost_pin_text"),""));
                loginSettingDataModel.setPassword(handleNullForString(jsonObject.getString("password"), ""));
                loginSettingDataModel.setPassword_hint(handleNullForString(jsonObject.getString("password_hint"),""));
                loginSettingDataModel.setUsername(handleNullForString(jsonObject.getString("username"),""));
                loginSettingDataModel.setUsername_hint(handleNullForString(jsonObject.getString("username_hint"),""));
                // The two re-enter fields are stored raw, so a JSON null stays as the text "null",
                // unlike the fields above, which become "".
                loginSettingDataModel.setReenter_password(jsonObject.getString("reenter_password"));
                loginSettingDataModel.setReenter_password_hint(jsonObject.getString("reenter_password_hint"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginSettingDataModel;
    }

    public MobappDataModel setMobappDataModel(JSONObject jsonObject) {
        // Never returns null. A null input or a missing key gives a model whose later fields keep
        // their starting values.
        MobappDataModel mobappDataModel = new MobappDataModel();
        try {
            if(jsonObject != null) {

                mobappDataModel.setId(jsonObject.getInt("id"));
                mobappDataModel.setUser_id(jsonObject.getInt("user_id"));
                mobappDataModel.setCategory_id(jsonObject.getInt("category_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mobappDataModel;
    }
    /**
     * To return the json multibiocategory
     * @param jsonArray [jsonArray of multibio category]
     * @return [arraylist of MultibiocategoryDataModel]
     */
    public ArrayList<MultibiocategoryDataModel> setMultiBiocategoryData(JSONArray jsonArray) {
        // Each element wraps its category in "Multibiocategory" and its entries in "Multibio";
        // both are required. The loop stops at the first element missing either and returns the
        // categories before it.
        MultibiocategoryDataModel multibiocategorydata;
        ArrayList<MultibiocategoryDataModel> multibiocategoryDataModal = new ArrayList<MultibiocategoryDataModel>();
        try {
            jsonArray.toString();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject multibioCategoryObject = jsonObject.getJSONObject("Multibiocategory");
                multibiocategorydata = new MultibiocategoryDataModel(
                        multibioCategoryObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                multibiocategorydata.setCategoryName(handleNullForString(multibioCategoryObject.getString("categoryName"), null));

                multibiocategorydata.setImg(handleNullForString(multibioCategoryObject.getString("img"), null));
                multibiocategorydata.setStatus(multibioCategoryObject.getInt("status"));
                multibiocategorydata.setSortOrder(i);

                ArrayList<MultyBioDataModel> multibiodatas = new ArrayList<MultyBioDataModel>();
                JSONArray jsnArray = null;
                jsnArray = jsonObject.getJSONArray("Multibio");

                for (int j = 0; j < jsnArray.length(); j++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(j);
                    MultyBioDataModel multibiodata = new MultyBioDataModel();
                    multibiodata.setId(jsnObject.getInt("id"));
                    multibiodata.setMultibio_category_id(jsnObject.getInt("multibio_category_id"));
                    multibiodata.setName(handleNullForString(jsnObject.getString("name"), null));
                    multibiodata.setRole(handleNullForString(jsnObject.getString("role"), null));
                    multibiodata.setImg(handleNullForString(jsnObject.getString("img"), null));
                    multibiodata.setImgThumb(handleNullForString(jsnObject.getString("imgThumb"), null));
                    multibiodata.setContent(handleNullForString(jsnObject.getString("content"), null));
                    multibiodata.setSortOrder(j);

                    // Each section is optional and has its own catch, so one bad section does not
                    // drop the entry. When a key holds JSON null, the conditional yields "" and
                    // the cast to JSONArray throws, so the catch leaves that section unset.
                    if (jsnObject.has("Album")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Album") ? "" : jsnObject.getJSONArray("Album"));
                            if (jsnArr != null) {
                                multibiodata.setAlbumData(setAlbumData(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (jsnObject.has("Promotion")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Promotion") ? "" : jsnObject.getJSONArray("Promotion"));
                            if (jsnArr != null) {
                                multibiodata.setPromotionDataModels(setPromotionData(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (jsnObject.has("Event")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Event") ? "" : jsnObject.getJSONArray("Event"));
                            if (jsnArr != null) {
                                multibiodata.setEventDataModels(setEventDataModal(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (jsnObject.has("Video")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Video") ? "" : jsnObject.getJSONArray("Video"));
                            if (jsnArr != null) {
                                multibiodata.setVideoDataModels(setVideoData(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (jsnObject.has("Music")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Music") ? "" : jsnObject.getJSONArray("Music"));
                            if (jsnArr != null) {
                                multibiodata.setMusicDataModels(setMusicDataModal(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (jsnObject.has("Photo")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Photo") ? "" : jsnObject.getJSONArray("Photo"));
                            if (jsnArr != null) {
                                multibiodata.setPhotoDataModels(setPhotoData(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (jsnObject.has("Location")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Location") ? "" : jsnObject.getJSONArray("Location"));
                            if (jsnArr != null) {
                                // Locations are parsed into a new list, and setLocationData skips
                                // bad locations one at a time instead of stopping.
                                multibiodata.setLocationDataModels(setLocationData(jsnArr, new ArrayList<>()));
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (jsnObject.has("Customtab")) {
                        try {
                            JSONArray jsnArr = (JSONArray) (jsnObject.isNull("Customtab") ? "" : jsnObject.getJSONArray("Customtab"));
                            if (jsnArr != null) {
                                multibiodata.setCustomDataModels(setcustomtabData(jsnArr));
                            }
                        } catch (Exception e) {

                        }
                    }

                    multibiodatas.add(multibiodata);
                }

                multibiocategorydata.setMultybiodata(multibiodatas);

                try {
                    // Nested categories under "children" are parsed by calling this method again
                    // and must have the same shape. A failure there is swallowed, and the parent
                    // is kept without children.
                    if (jsonObject.has("children")) {
                        JSONArray jsnArr = (JSONArray) (jsonObject.isNull("children") ? "" : jsonObject.getJSONArray("children"));
                        if (jsnArr != null) {
                            multibiocategorydata.setMultybiocategorydata(setMultiBiocategoryData(jsnArr));
                        }
                    }
                } catch (Exception e) {

                }
                multibiocategoryDataModal.add(multibiocategorydata);
            }
            return multibiocategoryDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multibiocategoryDataModal;
    }

    /**
     * To return the arraylist of video.
     * @param jsonArray
     * @return
     */
    public ArrayList<VideoDataModel> setVideoData(JSONArray jsonArray) {
        // One VideoDataModel per element. The text fields become "" when null, while views is
        // stored raw, so a JSON null there stays as "null".
        VideoDataModel videodata;
        ArrayList<VideoDataModel> videoDataModal = new ArrayList<VideoDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                videodata = new VideoDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                videodata.setVideoTitle(handleNullForString(jsonObject.getString("videoTitle"), null));
                videodata.setVideoURL(handleNullForString(jsonObject.getString("videoURL"), null));
                videodata.setVideoThumbURL(handleNullForString(jsonObject.getString("videoThumbURL"), null));
                videodata.setVideoMeta(handleNullForString(jsonObject.getString("videoMeta"), null));
                videodata.setVideoSource(handleNullForString(jsonObject.getString("videoSource"), null));
                videodata.setViews(jsonObject.getString("views"));
                videodata.setSortOrder(i);
                videodata.setVideoId(handleNullForString(jsonObject.getString("videoId"), null));

                videoDataModal.add(videodata);
            }
            return videoDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoDataModal;

    }

    /**
     * To return the arraylist of new.
     * @param jsonArray
     * @return
     */
    public ArrayList<NewsDataModel> setNewsData(JSONArray jsonArray) {
        // One NewsDataModel per element. A null date becomes the current time in milliseconds as
        // text, so undated items get the parse time.
        NewsDataModel newsdata;
        ArrayList<NewsDataModel> newsDataModal = new ArrayList<NewsDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                newsdata = new NewsDataModel(
                        jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.APP_ID),
                        null, null);
                newsdata.setTitle(handleNullForString(jsonObject.getString("title"), null));
                newsdata.setCategory(handleNullForString(jsonObject.getString("category"), null));
                newsdata.setContent(handleNullForString(jsonObject.getString("content"), null));
                newsdata.setImg(handleNullForString(jsonObject.getString("img"), null));
                newsdata.setImgThumb(handleNullForString(jsonObject.getString("imgThumb"), null));
                newsdata.setUrl(handleNullForString(jsonObject.getString("url"), null));
                newsdata.setDate(handleNullForString(jsonObject.getString("date"), "" + System.currentTimeMillis()));
                newsdata.setSortOrder(i);
                ArrayList<NewsPhotoDataModel> list = new ArrayList<>();
                // The optional "Photo" array gives caption and largeImg for each image, stored
                // raw. An absent or empty array leaves an empty list rather than null.
                if (jsonObject.has("Photo") && jsonObject.getJSONArray("Photo").length() > 0) {
                    for (int j = 0; j < jsonObject.getJSONArray("Photo").length(); j++) {
                        JSONObject photoObject = jsonObject.getJSONArray("Photo").getJSONObject(j);
                        NewsPhotoDataModel newsPhotoDataModel = new NewsPhotoDataModel();
                        newsPhotoDataModel.setCaption(photoObject.getString("caption"));
                        newsPhotoDataModel.setLargeImage(photoObject.getString("largeImg"));
                        list.add(newsPhotoDataModel);
                    }
                }
                newsdata.setListOfImages(list);
                newsDataModal.add(newsdata);
            }
            return newsDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsDataModal;

    }

    /**
     * To return the arraylist of fanpost.
     * @param context   [Context]
     * @param jsonArray [json array of fanpost]
     * @return [fanpost array data model]
     */
    public ArrayList<FanPostDataModel> setFanPostData(Context context, JSONArray jsonArray) {

        // Builds fan posts with their author, comments and likes. Likes made by the stored fan id
        // set isLikeByMe on the post or comment. A post whose fan has an empty "MobappFan" array
        // is skipped entirely.
        FanPostDataModel fanPostData;
        ArrayList<FanPostDataModel> fanPostDataModal = new ArrayList<FanPostDataModel>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                fanPostData = new FanPostDataModel(
                        jsonObject.getInt("id"),
                        jsonObject.getInt("mobapp_id"),
                        jsonObject.getString("created"),
                        jsonObject.getString("modified"));
                fanPostData.setFan_id(jsonObject.getInt("fan_id"));
                fanPostData.setUserType(jsonObject.getInt("userType"));
                fanPostData.setPost(handleNullForString(jsonObject.getString("post"), null));
                fanPostData.setImg(handleNullForString(jsonObject.getString("img"), null));
                fanPostData.setThumbImg(handleNullForString(jsonObject.getString("thumbImg"), null));
                fanPostData.setVideo_url(handleNullForString(jsonObject.getString("video_url"), null));
                // A null latitude or longitude becomes "0", so the coordinate block below always
                // runs for posts and builds a Location at 0,0 when the position is unknown.
                fanPostData.setLatitude(handleNullForString(jsonObject.getString("latitude"), "0"));
                fanPostData.setLongitude(handleNullForString(jsonObject.getString("longitude"), "0"));
                fanPostData.setViews(jsonObject.getString("views"));
                fanPostData.setStatus(jsonObject.getString("status"));

                if(fanPostData.getLatitude()!=null && !fanPostData.getLatitude().equalsIgnoreCase("null")&& !fanPostData.getLatitude().equalsIgnoreCase(""))
                {
                    double lat = Double.parseDouble(fanPostData.getLatitude());
                    double lon = Double.parseDouble(fanPostData.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    fanPostData.setDistanceFromCurLoc(loc);
                }

                // Getting FanDataModel Data
                JSONObject jsnObject;
                if (jsonObject.has("Fan")) {
                    jsnObject = jsonObject.getJSONObject("Fan");
                    // If a "MobappFan" array is present but empty, continue skips the post before
                    // its comments and likes are read, and it is never added.
                    if (jsnObject.has("MobappFan") && jsnObject.getJSONArray("MobappFan").length() == 0) {
                        continue;
                    }
                    FanDataModel fanData = new FanDataModel(jsnObject.getInt("id"),
                            jsonObject.getInt("mobapp_id"),
                            "",
                            "");
                    fanData.setFirstName(handleNullForString(jsnObject.getString("firstName"), null));
                    fanData.setLastName(handleNullForString(jsnObject.getString("lastName"), null));
                    fanData.setEmail(handleNullForString(jsnObject.getString("email"), null));
                    fanData.setUserPhoto(handleNullForString(jsnObject.getString("userPhoto"), null));
                    // A null birthYear becomes the current time in milliseconds as text, not a
                    // year.
                    fanData.setBirthYear(handleNullForString(jsnObject.getString("birthYear"), "" + System.currentTimeMillis()));
                    fanData.setGender(handleNullForString(jsnObject.getString("gender"), null));
                    fanData.setPostalCode(handleNullForString(jsnObject.getString("postalCode"), null));
                    fanData.setDeviceId(jsnObject.getString("deviceId"));
                    fanData.setDeviceType(jsnObject.getString("deviceType"));
                    fanData.setLatitude(handleNullForString(jsnObject.getString("latitude"), "0"));
                    fanData.setLongitude(handleNullForString(jsnObject.getString("longitude"), "0"));
                    fanData.setLoginVia(jsnObject.getString("loginVia"));
                    fanData.setCountry_id(jsnObject.getInt("country_id"));
                    fanData.setAvatar(jsnObject.getString("avatar"));

                    fanPostData.setFanDataModel(fanData);

                }

                // Getting CommentDataModel Data
                if (jsonObject.has("Comment")) {
                    // Comments are parsed in order. The post's comment count is the number of
                    // comments in the array, e.g. 4 entries give a count of 4.
                    JSONArray jsnArray = jsonObject.getJSONArray("Comment");

                    CommentDataModel commentData;
                    ArrayList<CommentDataModel> list = new ArrayList<>();

                    JSONObject jsn2Object;

                    for (int counter = 0; counter < jsnArray.length(); counter++) {
                        jsnObject = jsnArray.getJSONObject(counter);
                        commentData = new CommentDataModel(jsnObject.getInt("id"),
                                jsonObject.getInt("mobapp_id"),
                                jsnObject.getString("created"),
                                jsnObject.getString("modified"));
                        commentData.set_class(jsnObject.getString("class"));
                        commentData.setForeign_id(jsnObject.getLong("foreign_id"));
                        commentData.setFan_id(jsnObject.getLong("fan_id"));
                        commentData.setComment(handleNullForString(jsnObject.getString("comment"), null));
                        commentData.setImg(handleNullForString(jsnObject.getString("img"), null));
                        commentData.setThumbImg(handleNullForString(jsnObject.getString("thumbImg"), null));
                        commentData.setVideo_url(handleNullForString(jsnObject.getString("video_url"), null));
                        commentData.setLatitude(handleNullForString(jsnObject.getString("latitude"), "0"));
                        commentData.setLongitude(handleNullForString(jsnObject.getString("longitude"), "0"));
                        commentData.setViews(jsnObject.getString("views"));
                        commentData.setStatus(jsnObject.getString("status"));
                        commentData.setUserType(jsnObject.getInt("userType"));

                        // getting FanDataModal for each Comment
                        if (jsnObject.has("Fan")) {
                            try {
                                // Comment authors are copied raw, without null handling, and have
                                // their own catch, so a malformed author leaves the comment
                                // without a fan but still keeps it.
                                jsn2Object = jsnObject.getJSONObject("Fan");

                                FanDataModel fanData = new FanDataModel(jsn2Object.getInt("id"),
                                        jsonObject.getInt("mobapp_id"),
                                        jsn2Object.getString("created"),
                                        jsn2Object.getString("modified"));
                                fanData.setFirstName(jsn2Object.getString("firstName"));
                                fanData.setLastName(jsn2Object.getString("lastName"));
                                fanData.setEmail(jsn2Object.getString("email"));
                                fanData.setUserPhoto(jsn2Object.getString("userPhoto"));
                                fanData.setBirthYear(jsn2Object.getString("birthYear"));
                                fanData.setGender(jsn2Object.getString("gender"));
                                fanData.setPostalCode(jsn2Object.getString("postalCode"));
                                fanData.setDeviceId(jsn2Object.getString("deviceId"));
                                fanData.setDeviceType(jsn2Object.getString("deviceType"));
                                fanData.setLatitude(jsn2Object.getString("latitude"));
                                fanData.setLongitude(jsn2Object.getString("longitude"));
                                fanData.setLoginVia(jsn2Object.getString("loginVia"));
                                fanData.setCountry_id(jsn2Object.getInt("country_id"));
                                fanData.setAvatar(jsn2Object.getString("avatar"));

                                commentData.setFanDataModel(fanData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsnObject.has("Like")) {
                            JSONArray jsnArray2 = jsnObject.getJSONArray("Like");
                            LikeDataModel likeData;
                            ArrayList<LikeDataModel> commentLikes = new ArrayList<LikeDataModel>();
                            // The current fan id comes from shared preferences. When it is absent
                            // or empty it stays 0, so only likes with fan_id 0 would count as the
                            // current fan's.
                            String storedFanId = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
                            long fanid = 0;
                            if (storedFanId != null && storedFanId.length()>0) {
                                fanid = Long.parseLong(storedFanId);
                            }
                            for (int counter2 = 0; counter2 < jsnArray2.length(); counter2++) {
                                JSONObject jsnObject2 = jsnArray2.getJSONObject(counter2);
                                likeData = new LikeDataModel(jsnObject2.getInt("id"),
                                        jsonObject.getInt("mobapp_id"),
                                        jsnObject2.getString("created"),
                                        jsnObject2.getString("modified"));
                                likeData.set_class(jsnObject2.getString("class"));
                                likeData.setForeign_id(jsnObject2.getLong("foreign_id"));
                                likeData.setFan_id(jsnObject2.getLong("fan_id"));

                                // With a stored id "42" and likes from fans 7 and 42, the comment
                                // is marked as liked by the current fan and its like count is 2.
                                if (likeData.getFan_id() == fanid) {
                                    commentData.setIsLikeByMe(1);
                                }
                                commentLikes.add(likeData);
                            }
                            commentData.setLikeCount(commentLikes.size());
                            commentData.setLikeDataModel(commentLikes);
                        }
                        list.add(commentData);
                    }

                    fanPostData.setCommentCount(list.size());
                    fanPostData.setCommentDataModel(list);
                }
                if (jsonObject.has("Like")) {
                    // Post likes repeat the comment-like logic. The stored fan id is read from
                    // shared preferences again for each post.
                    JSONArray jsnArray = jsonObject.getJSONArray("Like");

                    LikeDataModel likeData;
                    ArrayList<LikeDataModel> list = new ArrayList<LikeDataModel>();
                    String storedFanId = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
                    long fanid = 0;
                    if (storedFanId != null && storedFanId.length()>0) {
                        fanid = Long.parseLong(storedFanId);
                    }
                    for (int counter = 0; counter < jsnArray.length(); counter++) {
                        jsnObject = jsnArray.getJSONObject(counter);

                        likeData = new LikeDataModel(jsnObject.getInt("id"),
                                jsonObject.getInt("mobapp_id"),
                                jsnObject.getString("created"),
                                jsnObject.getString("modified"));
                        likeData.set_class(jsnObject.getString("class"));
                        likeData.setForeign_id(jsnObject.getLong("foreign_id"));
                        likeData.setFan_id(jsnObject.getLong("fan_id"));
                        if (likeData.getFan_id() == fanid) {
                            fanPostData.setIsLikeByMe(1);
                        }
                        list.add(likeData);
                    }
                    fanPostData.setLikeCount(list.size());
                    fanPostData.setLikeDataModel(list);
                }

                fanPostDataModal.add(fanPostData);
            }
            return fanPostDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fanPostDataModal;
    }

    public ArrayList<AllOrdersDataModel> getAllOrders(JSONArray array){
        // Each order is parsed in its own try, so a bad entry is skipped. "Order" and a "Fan"
        // nested in "ShippingAddress" are required, while id, status, created and firstName are
        // copied only when present.
        ArrayList<AllOrdersDataModel> list = new ArrayList<>();
        for(int i=0;i<array.length();i++){
            AllOrdersDataModel allOrdersDataModel = new AllOrdersDataModel();
            try {
                JSONObject object = array.getJSONObject(i);
                Log.e("Order", "Order " + object.toString());
                JSONObject orderObject = object.getJSONObject("Order");
                JSONObject fanObject = object.getJSONObject("ShippingAddress").getJSONObject("Fan");
                if(orderObject.has("id"))
                    allOrdersDataModel.setOrderID(orderObject.getString("id"));

                if(orderObject.has("status"))
                    allOrdersDataModel.setStatus(orderObject.getString("status"));

                if(orderObject.has("created"))
                    allOrdersDataModel.setCreatedDate(orderObject.getString("created"));

                if(fanObject.has("firstName"))
                    allOrdersDataModel.setName(fanObject.getString("firstName"));

                list.add(allOrdersDataModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public AllReservationsDataModel getReservation(JSONObject jsonObject){
        // Requires "ReservationDetail". Each detail field is copied only when present, and most
        // become "" when null. Location details are optional but need all five keys once present.
        AllReservationsDataModel allReservationsDataModel = new AllReservationsDataModel();
        try {
            JSONObject reservationDetails = jsonObject.getJSONObject("ReservationDetail");

            if(reservationDetails.has("id"))
                allReservationsDataModel.setReservationID(reservationDetails.getString("id"));

            if(reservationDetails.has("status"))
                allReservationsDataModel.setStatus(reservationDetails.getString("status"));

            if(reservationDetails.has("created"))
                allReservationsDataModel.setCreatedDate(handleNullForString(reservationDetails.getString("created"),null));

            if(reservationDetails.has("name"))
                allReservationsDataModel.setName(handleNullForString(reservationDetails.getString("name"),null));

            if(reservationDetails.has("email"))
                allReservationsDataModel.setEmail(handleNullForString(reservationDetails.getString("email"),null));

            if(reservationDetails.has("phone"))
                allReservationsDataModel.setPhone(handleNullForString(reservationDetails.getString("phone"),""));

            if(reservationDetails.has("occasion"))
                allReservationsDataModel.setOccasion(handleNullForString(reservationDetails.getString("occasion"),null));

            if(reservationDetails.has("no_of_persons"))
                allReservationsDataModel.setNoOfPeople(handleNullForString(reservationDetails.getString("no_of_persons"),null));

            if(reservationDetails.has("date"))
                allReservationsDataModel.setDate(handleNullForString(reservationDetails.getString("date"),null));

            if(reservationDetails.has("special_instructions"))
                allReservationsDataModel.setSpecialInstructions(handleNullForString(reservationDetails.getString("special_instructions"),null));

            if(jsonObject.has("Location")){
                JSONObject locationDetails = jsonObject.getJSONObject("Location");
                allReservationsDataModel.setLocationName(locationDetails.getString("name"));
                allReservationsDataModel.setLocationBranch(locationDetails.getString("branch"));
                allReservationsDataModel.setLocationAddress1(locationDetails.getString("address1"));
                allReservationsDataModel.setLocationAddress2(locationDetails.getString("address2"));
                allReservationsDataModel.setLocationCity(locationDetails.getString("city"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allReservationsDataModel;
    }

    public ArrayList<AllReservationsDataModel> getAllReservations(JSONArray array){
        ArrayList<AllReservationsDataModel> list = new ArrayList<>();
        // Each element is passed to getReservation. Since getReservation catches its own errors,
        // only a non-object element is skipped here.
        for(int i=0;i<array.length();i++){
            try {
                JSONObject object = array.getJSONObject(i);
                list.add(getReservation(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public OrderDetails getOrderDetails(JSONObject orderData){
        // result stays the empty object until every step has finished. Any JSONException therefore
        // returns a blank OrderDetails, not the partly filled orderDetails.
        OrderDetails result = new OrderDetails();
        OrderDetails orderDetails = new OrderDetails();
        try {
            JSONObject orderObject  = orderData.getJSONObject("Order");
            Order order = new Order();
            order.setId(orderObject.getString("id"));
            order.setAmount(orderObject.getString("amount"));
            order.setDelivery_charge(orderObject.getString("delivery_charge"));
            order.setEmail(orderObject.getString("email"));
            order.setOrder_discount(orderObject.getString("order_discount"));
            order.setOrder_tax(orderObject.getString("order_tax"));
            order.setOrder_total(orderObject.getString("order_total"));
            order.setOrdertype(orderObject.getString("ordertype"));
            order.setSpecial_instruction(handleNullForString(orderObject.getString("special_instruction"),null));
            order.setStatus(orderObject.getString("status"));
            // A null created value becomes the current time in milliseconds as text.
            order.setCreated(handleNullForString(orderObject.getString("created"),""+System.currentTimeMillis()));
            Log.e("Order", order + "");
            orderDetails.setOrder(order);

            JSONObject shippingAddressObject = orderData.getJSONObject("ShippingAddress");
            ShippingAddress shippingAddress = new ShippingAddress();
            shippingAddress.setAddressLine1(handleNullForString(shippingAddressObject.getString("address_line_1"),null));
            shippingAddress.setAddressLine2(handleNullForString(shippingAddressObject.getString("address_line_2"),null));
            shippingAddress.setCity(handleNullForString(shippingAddressObject.getString("city"),null));
            shippingAddress.setFanEmail(handleNullForString(shippingAddressObject.getString("email"),null));
            shippingAddress.setName(shippingAddressObject.getString("name"));
            shippingAddress.setPhone(shippingAddressObject.getString("phone"));
            shippingAddress.setState(handleNullForString(shippingAddressObject.getString("state"),null));
            shippingAddress.setZipcode(handleNullForString(shippingAddressObject.getString("zipcode"),null));
            orderDetails.setShippingAddress(shippingAddress);

            // The order's "Location" is required, and its fields are copied raw, including integer
            // id and mobapp_id. Latitude gets the same empty and "null" checks as the other
            // location parsers before a Location is built.
            JSONObject locationObject = orderData.getJSONObject("Location");
            LocationDataModel locationdata = new LocationDataModel(
                    locationObject.getInt("id"),
                    locationObject.getInt("mobapp_id"), locationObject.getString("created"),
                    locationObject.getString("modified"));
            locationdata.setApptab_id(locationObject.getString("apptab_id"));
            locationdata.setName(locationObject.getString("name"));
            locationdata.setBranch(locationObject.getString("branch"));
            locationdata.setAddress1(locationObject.getString("address1"));
            locationdata.setAddress2(locationObject.getString("address2"));
            locationdata.setCity(locationObject.getString("city"));
            locationdata.setState(locationObject.getString("state"));
            locationdata.setCountry_id(locationObject.getString("country_id"));
            locationdata.setZipcode(locationObject.getString("zipcode"));
            locationdata.setPhone(locationObject.getString("phone"));
            locationdata.setEmail(locationObject.getString("email"));
            locationdata.setLatitude(locationObject.getString("latitude"));
            locationdata.setLongitude(locationObject.getString("longitude"));
            if(locationdata.getLatitude()!=null && !locationdata.getLatitude().equalsIgnoreCase("null")&& !locationdata.getLatitude().equalsIgnoreCase(""))
            {
                double lat = Double.parseDouble(locationdata.getLatitude());
                double lon = Double.parseDouble(locationdata.getLongitude());
                Location loc = new Location("");
                loc.setLatitude(lat);
                loc.setLongitude(lon);
                locationdata.setDistanceFromCurLoc(loc);
            }
            // A "null" sortOrder becomes 0; otherwise it must be an integer.
            locationdata.setSortOrder(locationObject.getString("sortOrder").equalsIgnoreCase("null") ? 0 : locationObject.getInt("sortOrder"));

            if(locationObject.has("Currency")){
                JSONObject jsonObject2 = locationObject.getJSONObject("Currency");
                // Only the currency symbol is kept, stored as a plain string on the location.
                locationdata.setCurrency(jsonObject2.getString("symbol"));
            }

            ArrayList<OrderMessageDataModel> orderMessagesList = new ArrayList<>();
            // Order messages are read only when "OrderMessage" is an object. They are appended in
            // the order dispatch, reject, confirm, each tagged with its enum. A null id becomes
            // "-1", and a null message becomes "".
            if(locationObject.has("OrderMessage") && locationObject.get("OrderMessage") instanceof JSONObject){
                OrderMessageDataModel orderMessageDataModel;
                JSONArray jsonArray;
                JSONObject jsonObject2 = locationObject.getJSONObject("OrderMessage");

                if(jsonObject2 != null){
                    if(jsonObject2.has("dispatch")){
                        jsonArray = jsonObject2.getJSONArray("dispatch");
                        for(int i=0; i<jsonArray.length(); i++){
                            orderMessageDataModel = new OrderMessageDataModel();
                            orderMessageDataModel.setOrderDetailsEnum(MessageTypeInOrderDetailsEnum.DISPATCH);
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            orderMessageDataModel.setId(handleNullForString(jObj.getString("id"),"-1"));
                            orderMessageDataModel.setMessage(handleNullForString(jObj.getString("message"),""));
                            orderMessagesList.add(orderMessageDataModel);
                        }
                    }

                    if(jsonObject2.has("reject")){
                        jsonArray = jsonObject2.getJSONArray("reject");
                        for(int i=0; i<jsonArray.length(); i++){
                            orderMessageDataModel = new OrderMessageDataModel();
                            orderMessageDataModel.setOrderDetailsEnum(MessageTypeInOrderDetailsEnum.REJECT);
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            orderMessageDataModel.setId(handleNullForString(jObj.getString("id"),"-1"));
                            orderMessageDataModel.setMessage(handleNullForString(jObj.getString("message"),""));
                            orderMessagesList.add(orderMessageDataModel);
                        }
                    }

                    if(jsonObject2.has("confirm")){
                        jsonArray = jsonObject2.getJSONArray("confirm");
                        for(int i=0; i<jsonArray.length(); i++){
                            orderMessageDataModel = new OrderMessageDataModel();
                            orderMessageDataModel.setOrderDetailsEnum(MessageTypeInOrderDetailsEnum.CONFIRM);
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            orderMessageDataModel.setId(handleNullForString(jObj.getString("id"),"-1"));
                            orderMessageDataModel.setMessage(handleNullForString(jObj.getString("message"),""));
                            orderMessagesList.add(orderMessageDataModel);
                        }
                    }

                }

            }

            orderDetails.setMessageDataModels(orderMessagesList);

            orderDetails.setLocationDataModel(locationdata);

            // "OrdersItem" is required. Each item needs order_id, quantity, an "Item" object and
            // an "OrdersItemsAddon" array.
            JSONArray ordersItemsArray = orderData.getJSONArray("OrdersItem");
            POFOrdersItem pofOrdersItem;
            POFOrdersItemsAddon addons;
            ArrayList<POFOrdersItem> pofOrdersItemsArrayList = new ArrayList<>();
            for(int i=0;i<ordersItemsArray.length();i++){
                pofOrdersItem = new POFOrdersItem();
                JSONObject jsonObject = ordersItemsArray.getJSONObject(i);
                pofOrdersItem.setOrder_id(jsonObject.getString("order_id"));
                pofOrdersItem.setQuantity(jsonObject.getString("quantity"));
                pofOrdersItem.setTopSectionName(jsonObject.optString("top_section_name"));

                Item item = new Item();
                JSONObject itemObject = jsonObject.getJSONObject("Item");
                item.setId((itemObject.has("id")) ? itemObject.getInt("id") : null);
                item.setName(itemObject.has("name") ? itemObject.getString("name") : null);
                // An absent special_instruction key gives "NONE", while a JSON null gives "". A
                // null price becomes 0.0F, otherwise the double is cast to float, and a null
                // quantity becomes 0.
                item.setSpecial_instruction(jsonObject.has("special_instruction") ? handleNullForString(jsonObject.getString("special_instruction"),null) : "NONE");
                item.setDescription(itemObject.has("description") ? itemObject.getString("description") : null);
                item.setPrice(itemObject.isNull("price") ? 0.0F : (float)itemObject.getDouble("price"));
                item.setQuantity(itemObject.isNull("quantity") ? 0 : itemObject.getInt("quantity"));
                pofOrdersItem.setItem(item);

                ArrayList<POFOrdersItemsAddon> pofOrdersItemsAddons = new ArrayList<>();
                JSONArray addonArray = jsonObject.getJSONArray("OrdersItemsAddon");
                for(int j=0;j<addonArray.length();j++){
                    addons = new POFOrdersItemsAddon();
                    JSONObject addonObjectChild = addonArray.getJSONObject(j);
                    // Each addon reads its type and title from "Attribute", and its value and
                    // price from "AttributeOption". Only type is normalised, so a null type
                    // becomes "".
                    String type = addonObjectChild.getJSONObject("Attribute").getString("type");
                    type = handleNullForString(type,null);
                    addons.setType(type);
                    addons.setTitle(addonObjectChild.getJSONObject("Attribute").getString("name"));
                    addons.setValue(addonObjectChild.getJSONObject("AttributeOption").getString("name"));
                    addons.setPrice(addonObjectChild.getJSONObject("AttributeOption").getString("price"));
                    pofOrdersItemsAddons.add(addons);
                }
                pofOrdersItem.setOrdersItemsAddons(pofOrdersItemsAddons);
                pofOrdersItemsArrayList.add(pofOrdersItem);
            }
            orderDetails.setPofOrdersItem(pofOrdersItemsArrayList);
            result = orderDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public ArrayList<PreviewPushAppsTabData> setPreviewPushAppsTabDatas(JSONArray jsonArray){
        // Every element needs "Apptab" and "Tab" objects, each with all listed keys. The first bad
        // element ends the loop, and earlier entries are returned.
        ArrayList<PreviewPushAppsTabData> list = new ArrayList<>();
        try {
            for(int i=0; i<jsonArray.length();i++){
                JSONObject object = jsonArray.getJSONObject(i);
                JSONObject appsTabObject = object.getJSONObject("Apptab");

                PreviewPushAppsTabData previewPushAppsTabData = new PreviewPushAppsTabData();
                    previewPushAppsTabData.setAppTab_id(appsTabObject.getString("id"));
                    previewPushAppsTabData.setTabCustomName(appsTabObject.getString("tabCustomName"));
                    previewPushAppsTabData.setAppTab_tab_id(appsTabObject.getString("tab_id"));
                JSONObject tabObject = object.getJSONObject("Tab");
                    previewPushAppsTabData.setTab_id(tabObject.getString("id"));
                    previewPushAppsTabData.setTabName(tabObject.getString("tabName"));
                    previewPushAppsTabData.setPageTabName(tabObject.getString("pageTabName"));
                    previewPushAppsTabData.setModelName(tabObject.getString("modelName"));
                    list.add(previewPushAppsTabData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    public ArrayList<PreviewPushGroupsData> setPreviewPushGroupTabDatas(JSONObject jsonObject){
        ArrayList<PreviewPushGroupsData> list = new ArrayList<>();
        PreviewPushGroupsData previewPushGroupsData = new PreviewPushGroupsData();
        try {

            // Each key becomes a group id and its value, read with getString, becomes the name.
            // The list follows the object's key iteration order.
            Iterator<String> keys = jsonObject.keys();
            while ( keys.hasNext() ){

                previewPushGroupsData = new PreviewPushGroupsData();
                String currentDynamicKey = keys.next();
                previewPushGroupsData.setId(currentDynamicKey);
                previewPushGroupsData.setName(jsonObject.getString(currentDynamicKey));

                list.add(previewPushGroupsData);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<PreviewPushAppTabDataRecords> setPreviewPushAppTabDataRecords(JSONObject jsonObject){
        ArrayList<PreviewPushAppTabDataRecords> list = new ArrayList<>();
        PreviewPushAppTabDataRecords previewPushAppTabDataRecords = new PreviewPushAppTabDataRecords();
        try {

            // Same key-to-name mapping as the groups parser. A value that cannot be read as a
            // string ends the loop, keeping the entries before it.
            Iterator<String> keys = jsonObject.keys();
            while ( keys.hasNext() ){
                previewPushAppTabDataRecords = new PreviewPushAppTabDataRecords();
                String currentDynamicKey = keys.next();
                previewPushAppTabDataRecords.setId(currentDynamicKey);
                previewPushAppTabDataRecords.setName(jsonObject.getString(currentDynamicKey));

                list.add(previewPushAppTabDataRecords);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<SpendLoyaltyGetRedeemsModel> setRewardsData(JSONArray jsonArray){
        // One reward per element, with all five fields required and stored raw. The first
        // incomplete element stops the loop, and the rewards before it are returned.
        ArrayList<SpendLoyaltyGetRedeemsModel> list = new ArrayList<>();
        SpendLoyaltyGetRedeemsModel pointsModel;
        try {
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject currentJson = jsonArray.getJSONObject(i);
                pointsModel = new SpendLoyaltyGetRedeemsModel();
                pointsModel.setId(currentJson.getString("id"));
                pointsModel.setTitle(currentJson.getString("title"));
                pointsModel.setDescription(currentJson.getString("description"));
                pointsModel.setImage(currentJson.getString("image"));
                pointsModel.setRedemption_points(currentJson.getString("redemption_points"));
                list.add(pointsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<LocationsInProfileDataModel> setLocationsInLoginData(JSONArray jsonArray){
        // Each entry keeps an id ("-1" when null) and a name ("" when null). A missing key ends
        // the loop with earlier entries kept.
        LocationsInProfileDataModel locationsInLogindata;
        ArrayList<LocationsInProfileDataModel> locationInLoginDataModal = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                locationsInLogindata =  new LocationsInProfileDataModel();
                locationsInLogindata.setId(handleNullForString(jsonObject.getString("id"),"-1"));
                locationsInLogindata.setName(handleNullForString(jsonObject.getString("name"),""));
                locationInLoginDataModal.add(locationsInLogindata);
            }
            return locationInLoginDataModal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationInLoginDataModal;
    }

    public ArrayList<InterestsInProfileDataModel> setInterestsInLoginData(JSONArray jsonArray){
        InterestsInProfileDataModel interestsInLogindata;
        ArrayList<InterestsInProfileDataModel> interestInLoginDataModal = new ArrayList<>();
        // A null array returns an empty list. Entries follow the same id and name defaults as the
        // profile locations parser.
        if(jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    interestsInLogindata = new InterestsInProfileDataModel();
                    interestsInLogindata.setId(handleNullForString(jsonObject.getString("id"), "-1"));
                    interestsInLogindata.setName(handleNullForString(jsonObject.getString("name"), ""));
                    interestInLoginDataModal.add(interestsInLogindata);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return interestInLoginDataModal;
    }

    /**
     * @Description To return integer value of a string
     * @param string
     * @param defValue
     * @return Int
     */
    public int handleNullForInt(String string, int defValue){
        // A default of -1 maps to 0. The text "null", in any case, or a real null, returns the
        // default; other text must be an integer. ("42", -1) gives 42, (null, -1) gives 0,
        // ("null", 5) gives 5, and "4.2" throws NumberFormatException.
        int retValue = 0;
        if(defValue != -1)
            retValue = defValue;

        if(string != null && !string.equalsIgnoreCase("null"))
            retValue = Integer.parseInt(string);

        return retValue;
    }
    
    /**
     * @Description To return long value
     * @param string
     * @return Long
     */
    public long handleNullForLong(String string){
        return 0;
    }
    
    /**
     * @Description To return String value
     * @param string
     * @param defValue
     * @return String
     */
    public String handleNullForString(String string, String defValue){
        // A null default becomes "". A string that is non-null and not "null" in any case is
        // returned as given. (null, "x") gives "x", ("NULL", null) gives "", and ("", "x") gives
        // "" because an empty string is not treated as null.
        String retValue = "";
        if(defValue != null)
            retValue = defValue;

        if(string != null && !string.equalsIgnoreCase("null"))
            retValue = string;

        return retValue;
    }

    /**
     * @Descritpion To return Boolean value
     * @param string
     * @param defValue
     * @return Boolean
     */
    public boolean handleNullForBoolean(String string, boolean defValue){
        // The text "null", in any case, or a real null, returns the default. Other text goes to
        // Boolean.parseBoolean, so only "true" in any case gives true; "1" and "yes" give false.
        boolean retValue = defValue;

        if(string != null && !string.equalsIgnoreCase("null"))
            retValue = Boolean.parseBoolean(string);

        return retValue;
    }
}
