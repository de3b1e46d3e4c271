/*
 * Shows one event on a Google map and hands off to an external maps app for directions from the
 * user's current position. onCreate reads the event and tab data from the arguments, onCreateView
 * takes the map from the layout's map fragment and centers it, and initUI styles the directions
 * button, drops an azure marker and wires both the button and the marker's info window to
 * getDirections. getDirections shows a progress dialog, starts a location update and polls it once
 * a second on a Timer thread. The first non-null location is stored in the static sLatitude and
 * sLongitude and signalled to a Handler, which dismisses the dialog and fires an ACTION_VIEW
 * intent with a maps URL. onDestroyView drops the map and removes the nested map fragment.
 */
package com.galnevel.sections.events;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.custom.GalnevelSupportMapFragment;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GetDirectionDetailsFragment extends Fragment {
    /**
     * User position written by the polling timer thread in getDirections and read by the handler
     * when it builds the directions URL; being static, the values outlive this fragment and are
     * shared by every instance.
     */
    public static       double           sLatitude              = 0;
    public static       double           sLongitude             = 0;
    /**
     * Static so the handler can dismiss the dialog that getDirections opened; each call to
     * getDirections replaces it with a new dialog.
     */
    private static      ProgressDialog   sProgressDialog;
    /**
     * Stays null when AppConstants.sIsBlackberryApp is set, so each map use below is guarded by a
     * null check.
     */
    GoogleMap           map;
    View                rootLayout;
    AQuery              aq;
    HomeTabData         homeTabData;

    private EventDataModel eventItem;

    // onCreate
    @Override
            public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The event must be present under this key, and its venue must be non-null because initUI
        // trims it outside any try block.
        eventItem = getArguments().getParcelable("DATA_BUNDLE_EVENTS_DETAILS");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreateView dereferences homeTabData for the section background id and the title,
            // so this key is expected to be set.
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
        aq = new AQuery(getActivity());

    }

    // Fragment createView
    @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        ((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.map_details_fragment, null, false);

        // Initializes the maps API and gets the map from the layout's map fragment
        try {
            // The Maps API is initialized before CameraUpdateFactory is used below; a missing Play
            // Services exception is swallowed and setup goes on.
            MapsInitializer.initialize(getActivity());
        } catch (GooglePlayServicesNotAvailableException e) {}

        if (map == null && !AppConstants.sIsBlackberryApp) {
            GalnevelSupportMapFragment mapFragment = new GalnevelSupportMapFragment();
            // The freshly constructed fragment is replaced by the one declared in the layout under
            // R.id.map; the lookup must find it, since onCreate and getMap are called on the
            // result.
            mapFragment = (GalnevelSupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.onCreate(savedInstanceState);
            map = mapFragment.getMap();
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);
        }

        // Center the camera on the event, falling back to 0,0 if the coordinates don't parse
        double latitude = 0;
        double longitude = 0;
        try {
            latitude = Double.parseDouble(eventItem.getLatitude());
            longitude = Double.parseDouble(eventItem.getLongitude());
        } catch (Exception e) {

        }
        // Zoom level 10 here; when the map exists, initUI then animates to the same point again at
        // zoom 15.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10);
        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
        initUI();
        return rootLayout;
    }

    // initialize UI Elements
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            private void initUI() {
        LinearLayout get_direction_button_layout = (LinearLayout) rootLayout.findViewById(R.id.ll_google_direction);
        // Colors come from the activity's top bar as hex without the leading '#', e.g. "FF0000"
        // becomes "#FF0000"; Color.parseColor throws on a malformed value.
        get_direction_button_layout.setBackgroundColor(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getBackground_color()));
        TextView tv = (TextView) rootLayout.findViewById(R.id.TextView_getDirections);
        tv.setTextColor(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color()));

        // Get directions click
        get_direction_button_layout.setOnClickListener(new View.OnClickListener() {

            @Override
                    public void onClick(View view) {
                getDirections();
            }
        });

        if (map != null) {
            LatLng latLng;
            String lat = "0";
            String longi = "0";

            // Empty strings fall back to 0,0 here. Values that don't parse also fall back to 0,0,
            // as in onCreateView.
            try {
                // Both coordinates must be non-empty to be used, e.g. latitude "" with longitude
                // "77.6" still gives 0,0 because neither replaces its default.
                if (!eventItem.getLatitude().equals("") && !(eventItem.getLongitude().equals(""))) {
                    lat = eventItem.getLatitude();
                    longi = eventItem.getLongitude();
                }

                latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(longi));
            } catch (Exception e) {
                latLng = new LatLng(0, 0);
            }

            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // The snippet is the venue cut to at most 40 characters: a 55-character venue shows
            // its first 40, a 12-character one is kept whole, and a blank one gives an empty
            // snippet.
            Marker eventMarker = map.addMarker(new MarkerOptions().position(latLng).title(eventItem.getTitle())
                    .snippet(eventItem.getVenue().trim().equals("") ? "" : eventItem.getVenue().substring(0, eventItem.getVenue().length() > 40 ? 40 : eventItem.getVenue().length()))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

            // Opening the info window at once shows title and venue and gives the user a second
            // tap target for getDirections besides the button.
            eventMarker.showInfoWindow();
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                        public void onInfoWindowClick(Marker marker) {
                    getDirections();
                }
            });
        }
    }

    @Override
            public void onDestroyView() {
        super.onDestroyView();
        // Clearing map lets the next onCreateView fetch it again from the layout, since the lookup
        // only runs while map is null.
        map = null;
        if (!AppConstants.sIsBlackberryApp) {
            Fragment fragment = (getFragmentManager().findFragmentById(R.id.map));
            if (fragment != null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                // Allowing state loss lets the removal go through even if the activity has already
                // saved its state during teardown.
                ft.commitAllowingStateLoss();
            }
        }
    }

    // Fetches the current location, then opens Google Maps directions to the event
    private void getDirections() {
        // The dialog is created only while the fragment is attached and not being removed, since
        // it needs the activity and its resources.
        if (isAdded() && !isRemoving()) {
            sProgressDialog = new ProgressDialog(getActivity());
            sProgressDialog.setIndeterminate(true);
            sProgressDialog.setMessage(getResources().getString(R.string.please_wait));
            sProgressDialog.show();

        }
        // Getting Location Services
        UserLocationManager.getInstance().updateLocation(getActivity(), true);

        // Poll every second until a location is available
        final Timer timer2 = new Timer();
        // The task runs on the Timer's own thread from now and repeats every 1000 ms until a
        // location arrives or the fragment detaches; each call to getDirections starts its own
        // timer.
        timer2.schedule(new TimerTask() {

            @Override
            public void run() {
                // Stops polling once the fragment is detached, so leaving the screen before a fix
                // arrives ends the timer thread.
                if (!isAdded()) {
                    timer2.cancel();
                    return;
                }
                if (UserLocationManager.getInstance().updateWithNewLocation() != null) {
                    Location currentGpsLocation = UserLocationManager.getInstance().updateWithNewLocation();

                    sLatitude = currentGpsLocation.getLatitude();
                    sLongitude = currentGpsLocation.getLongitude();

                    // The UI work is handed to the Handler because this runs on the timer thread;
                    // the message carries what = -1 and no extra fields, the position being read
                    // from the statics.
                    sHandlerForDynamicLocation.sendEmptyMessage(-1);
                    timer2.cancel();
                }
            }
        }, new Date(), 1000);
    }

    // Handler for Get Direction Map URL
    final private Handler sHandlerForDynamicLocation = new Handler() {
        @Override
                public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed only while the fragment is attached, not being removed, and
            // the dialog is still showing.
            if (sProgressDialog != null && isAdded() && !isRemoving() && sProgressDialog.isShowing())
                sProgressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            if (bundle != null) {
                Log.i("LATITUDE", sLatitude + "");
                Log.i("LONGITUDE", sLongitude + "");
                // The URL pairs the user's position as source with the event's raw coordinate
                // strings as destination, e.g. saddr=12.97,77.59&daddr=13.01,77.55, and is opened
                // by whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + sLatitude + "," + sLongitude
                                + "&daddr=" + eventItem.getLatitude()
                                + ","
                                + eventItem.getLongitude()));
                getActivity().startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
            }
        }
    };

}
