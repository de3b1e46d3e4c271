/*
 * Shows a screen offering up to three order types: delivery, pickup and dine in. Each button is
 * made visible and clickable only when CatalogController reports that type as enabled. HomeTabData
 * comes from the fragment arguments on first creation, or from the saved state bundle after
 * recreation, and is passed to CatalogController.initBaseCatalogData before any view is built. A
 * tap either opens location selection for the chosen type at once or, when the shared SnapCart
 * already holds items of another type, first asks the user to confirm, and replaces the cart only
 * on Ok. Colours from CatalogThemEntity tint the background, icons and labels, and they change
 * while a button is pressed.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

public class OrderTypeSelectionFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so it is ready to serve
     * as the context for CatalogController, SnapCart and the dialog.
     */
    HolderActivity holderActivity;
    private HomeTabData homeTabData;
    private View rootLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        holderActivity = ((HolderActivity)activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Saved state takes priority so the data survives recreation. A first creation needs
        // arguments that carry HOME_TAB_DATA. Both branches then initialise the controller the
        // same way.
        if(savedInstanceState!=null){
            homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(holderActivity,homeTabData);
        } else {
            homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(holderActivity,homeTabData);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root tag are not resolved
        // against the container.
        rootLayout = inflater.inflate(R.layout.catalogue_new_ordertype_selection_layout, null);
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for anything it cannot parse. The same holds for every theme colour used below.
        rootLayout.findViewById(R.id.ll_parent).setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
        // A button whose type is disabled keeps the visibility set in the layout and gets no
        // listener, so onClick only receives taps from enabled buttons.
        if(CatalogController.isDeliveryEnabled()) {
            View v = rootLayout.findViewById(R.id.rl_deliverybtn);
            v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(15f, 15f, 15f, 15f, Color.WHITE));
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(this);
        }
        if(CatalogController.isPickupEnabled()) {
            View v = rootLayout.findViewById(R.id.rl_pickupbtn);
            v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(15f, 15f, 15f, 15f, Color.WHITE));
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(this);
        }
        if(CatalogController.isDineInEnabled()) {
            View v = rootLayout.findViewById(R.id.rl_dineinbtn);
            v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(15f, 15f, 15f, 15f, Color.WHITE));
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(this);
        }
        CatalogController.hideMenu(holderActivity);
        applyTheme();
        return rootLayout;
    }

    @Override
    public void onClick(View v) {
        // All three cases follow one pattern, comparing the cart's order type code with "3" for
        // dine in, "2" for delivery and "1" for pickup. Confirmation is asked only when the cart
        // has items, its type differs from the tapped one, and isCurrentOptionAvailableInCatalog
        // is true. For example, a pickup cart ("1") with items plus a dine in tap shows the
        // dialog, while a dine in cart plus a dine in tap goes straight on and keeps the cart.
        switch (v.getId()) {
            case R.id.rl_dineinbtn:
                if(!SnapCart.getInstance(holderActivity).isEmpty() && !SnapCart.getInstance(holderActivity).getOrdertype().equalsIgnoreCase("3") && SnapCart.getInstance(holderActivity).isCurrentOptionAvailableInCatalog()){
                    sfCallback callback = new sfCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The cart is replaced before the location list is built and the next
                            // screen opens, so that screen works with the new cart.
                            SnapCart.createNewAppTabCart(holderActivity);
                            CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.DINE_IN);
                            CatalogController.openLocationSelectionScreen(OrderTypeSelectionFragment.this);
                        }
                        // showOptionChangeConfirmation never calls this, so Cancel leaves the cart
                        // and the screen unchanged.
                        @Override
                        public void onFailure(Object data) {
                        }
                    };
                    showOptionChangeConfirmation(SnapCart.getInstance(holderActivity).getOrderTypeString(),"DINE IN",callback);
                }else {
                    CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.DINE_IN);
                    CatalogController.openLocationSelectionScreen(this);
                }
                break;
            case R.id.rl_deliverybtn:
                if(!SnapCart.getInstance(holderActivity).isEmpty() && !SnapCart.getInstance(holderActivity).getOrdertype().equalsIgnoreCase("2") && SnapCart.getInstance(holderActivity).isCurrentOptionAvailableInCatalog()){
                    sfCallback callback = new sfCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            SnapCart.createNewAppTabCart(holderActivity);
                            CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.DELIVERY);
                            CatalogController.openLocationSelectionScreen(OrderTypeSelectionFragment.this);
                        }
                        @Override
                        public void onFailure(Object data) {
                        }
                    };
                    showOptionChangeConfirmation(SnapCart.getInstance(holderActivity).getOrderTypeString(),"Delivery",callback);
                }else {
                    CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.DELIVERY);
                    CatalogController.openLocationSelectionScreen(this);
                }
                break;
            case R.id.rl_pickupbtn:
                if(!SnapCart.getInstance(holderActivity).isEmpty() && !SnapCart.getInstance(holderActivity).getOrdertype().equalsIgnoreCase("1") && SnapCart.getInstance(holderActivity).isCurrentOptionAvailableInCatalog()){
                    sfCallback callback = new sfCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            SnapCart.createNewAppTabCart(holderActivity);
                            CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.PICKUP);
                            CatalogController.openLocationSelectionScreen(OrderTypeSelectionFragment.this);
                        }
                        @Override
                        public void onFailure(Object data) {
                        }
                    };
                    showOptionChangeConfirmation(SnapCart.getInstance(holderActivity).getOrderTypeString(),"PICK UP",callback);
                }else {
                    CatalogController.initLocationListBasedOnOptionSelected(CatalogController.OptionType.PICKUP);
                    CatalogController.openLocationSelectionScreen(this);
                }
                break;
        }
        // Runs after every handled tap, including one that only opened the dialog. It serialises a
        // new CatalogController instance with Gson and prints it to standard output.
        Gson gson = new Gson();
        System.out.println("ordertypeData/n/n/n"+ gson.toJson(new CatalogController()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back on recreation.
        outState.putParcelable("HOME_TAB_DATA", homeTabData);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the Ok button calls callback.onSuccess, always with null. Cancel just dismisses the
     * dialog. The message makes the count plural: 1 gives "1 item" and 3 gives "3 items". Both
     * type names are upper-cased, so "PICK UP" stays "PICK UP" and "Delivery" becomes "DELIVERY".
     */
    private void showOptionChangeConfirmation(String oldOrdertype,String newOrdertype,final sfCallback callback)
    {
        new AlertDialog.Builder(holderActivity)
                .setTitle(AppConstants.APP_NAME)
                .setMessage("You have "+SnapCart.getInstance(holderActivity).getItemCounts()+ ((SnapCart.getInstance(holderActivity).getItemCounts()==1)? " item":" items")+" in "+oldOrdertype.toUpperCase()+" cart."+" Selecting "+newOrdertype.toUpperCase()+" will clear your cart. Do you want to continue?" )
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(null);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Pairs each icon with its label so that both switch colour together when a button is pressed.
     */
    private void applyTheme()
    {
        ImageView im_dinein = (ImageView) rootLayout.findViewById(R.id.im_dinein);
        ImageView im_delivery = (ImageView)rootLayout.findViewById(R.id.im_delivery);
        ImageView im_pickup = (ImageView)rootLayout.findViewById(R.id.im_pickup);


        TextView tv_dinein = (TextView)rootLayout.findViewById(R.id.tv_dinein);
        TextView tv_pickup = (TextView)rootLayout.findViewById(R.id.tv_pickup);
        TextView tv_delivery = (TextView)rootLayout.findViewById(R.id.tv_delivery);



        applyColorStateDrawable(im_pickup,R.drawable.icon_pickup,tv_pickup);
        applyColorStateDrawable(im_dinein,R.drawable.icon_dinein,tv_dinein);
        applyColorStateDrawable(im_delivery,R.drawable.icon_delievery,tv_delivery);

    }

    /**
     * Both states use the same drawable resource, so the visible change comes only from
     * ColorStateDrawable's colour filter. Entries are matched in order, and WILD_CARD matches
     * every state, so the pressed entry must come first in the drawable and in the text colour
     * list. Otherwise pressed colours would never apply. Pressed text uses secondary_text_color
     * and all other states use primary_text_color.
     */
    private void applyColorStateDrawable(ImageView imageView,int drawableID,TextView textView)
    {
        ColorStateDrawable imageStates = new ColorStateDrawable();
        imageStates.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(drawableID));
        imageStates.addState(StateSet.WILD_CARD, getResources().getDrawable(drawableID));
        imageView.setImageDrawable(imageStates);


        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed}, // pressed
                StateSet.WILD_CARD
        };

        int[] colors = new int[] {
                Color.parseColor(CatalogThemEntity.secondary_text_color),
                Color.parseColor(CatalogThemEntity.primary_text_color)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        textView.setTextColor(colorStateList);
    }

    /**
     * Recolours the whole drawable on every state change: secondary_button_color while pressed and
     * primary_button_color otherwise.
     */
    private class ColorStateDrawable extends StateListDrawable
    {

        @Override
        protected boolean onStateChange(int[] states) {
            boolean isClicked = false;

            for(int i : states)
                if (i == android.R.attr.state_pressed)
                    isClicked = true;

            // SRC_ATOP keeps the icon's alpha and paints the colour over it, so the icon's shape
            // shows in the button colour.
            if (isClicked)
                setColorFilter(Color.parseColor(CatalogThemEntity.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
            else
                setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color), PorterDuff.Mode.SRC_ATOP);

            // The parent still chooses the matching child drawable and reports whether the state
            // changed.
            return super.onStateChange(states);
        }
    }
}
