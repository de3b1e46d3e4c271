package com.galnevel.custom;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The app's map fragment, declared in layouts and added to screens that show a map.
 */
public class GalnevelSupportMapFragment extends SupportMapFragment {
}
