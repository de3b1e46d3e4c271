/*
 * Shows the cart held by the SnapCart singleton: a themed bar with the cart total, an item-count
 * badge and a checkout button, above a list of cart lines with plus and minus buttons. Between
 * onStart and onStop the fragment is registered as a cart observer, and onCartChanged then
 * refreshes the total, the badge and the adapter's list. Each row's CartItemViewHolder changes the
 * quantity of its current SingleCartItem, calls SnapCart's notifyObservers and sends an analytics
 * event. Dropping below one goes through a confirmation dialog that removes the line. Checkout
 * asks CatalogController to prepare the cart, then opens the returned URL or shows the returned
 * error.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.entity.cataloghelper.CartObserver;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observes SnapCart so the total and badge follow quantity changes made from this screen while it
 * is started.
 */
public class CartDetailFragment extends Fragment implements CartObserver {
    private HolderActivity holderActivity;
    private HomeTabData homeTabData;
    private View rootLayout;
    private ListView cartItemList;
    private CartItemAdapter cartItemAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a HolderActivity, or a ClassCastException is thrown
        // here; holderActivity is the context passed to SnapCart, toasts, dialogs and analytics
        // throughout.
        holderActivity = (HolderActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle holding a parcelable under
        // "HOME_TAB_DATA"; without a Bundle, getArguments returns null and this line throws.
        homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.catalogue_new_cart_detail_layout, null);
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setText(CatalogController.getCurrency());

        // Must run after rootLayout is assigned, because every theming call looks up views inside
        // it.
        applyCartTheming1();
        cartItemList = (ListView) rootLayout.findViewById(R.id.cart_item_list);
        // The adapter takes its list of cart lines from SnapCart when it is constructed;
        // updateOldData fetches it again later.
        cartItemAdapter = new CartItemAdapter();
        // The total is built by turning getCartTotal into a string and passing it to
        // CatalogController.getRoundedAmount for display.
        cartItemList.setAdapter(cartItemAdapter);
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText("" +
                CatalogController.getRoundedAmount("" + SnapCart.getInstance(holderActivity).getCartTotal()));

        cartItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the CartItemViewHolder set in getView, so the row reports the cart
                // line it currently shows, not one tied to the position.
                CartItemViewHolder holder = (CartItemViewHolder) view.getTag();
                SingleCartItem currItem = holder.getSingleCartItem();
                // Looks up the catalog item by the cart line's item ID and opens its info, passing
                // the cart line along with it.
                CatalogController.openItemInfo(CatalogController.getItemByID(currItem.getItem_id()),true, currItem);
            }
        });
        rootLayout.findViewById(R.id.rl_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sfCallback saveCallback = new sfCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The response is expected to hold a "result" object with "success"
                            // and either "url" or "error"; a missing key throws JSONException,
                            // which is only printed, so no page and no toast follow.
                            JSONObject resultObject = new JSONObject(result.toString()).getJSONObject("result");

                            // Compared as a string, ignoring case: a "success" value of "1" opens
                            // the URL, and any other value shows the server's "error" text.
                            if (resultObject.getString("success").equalsIgnoreCase("1")) {
                                String url = resultObject.getString("url");
                                CatalogController.openCheckOutWebView(url);
                            } else {
                                String error = resultObject.getString("error");
                                Toast.makeText(holderActivity, error, Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the try/catch, so the checkout event is sent whether the
                        // response reported success, reported an error or failed to parse.
                        Map<String, String> specs = new HashMap<String, String>();

                        Gson gson = new Gson();
                        // Gson serializes the fields of the SnapCart instance itself as the
                        // "cart_data" value.
                        specs.put("cart_data", gson.toJson(SnapCart.getInstance(holderActivity)));
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("IntiateCheckout", specs);
                    }

                    @Override
                    public void onFailure(Object result) {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();

                    }
                };
                // An empty cart sends no request at all and only shows the please-add-item
                // message.
                if (SnapCart.getInstance(holderActivity).isEmpty()) {

                    Toast.makeText(holderActivity, getResources().getString(R.string.please_add_item_cart), Toast.LENGTH_LONG).show();


                } else {
                    // saveCallback is handed to CatalogController, and only onSuccess or onFailure
                    // of that callback reacts to the checkout outcome.
                    CatalogController.prepareCart(saveCallback,holderActivity);
                }


            }
        });
        // Tapping the cart part of the bar leaves this screen through
        // CatalogController.onBackPressed.
        rootLayout.findViewById(R.id.rl_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatalogController.onBackPressed();
            }
        });
        // Replacing the background drops the color filter applyCartTheming1 set on the previous
        // drawable, so the filter is applied again below when the badge is shown.
        rootLayout.findViewById(R.id.tv_quantity).setBackground(getResources().getDrawable(R.drawable.bg_circle));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText("" + SnapCart.getInstance(holderActivity).getItemCounts());
        // The badge is shown only for a count above zero, for example hidden at 0 and showing "2"
        // at 2.
        if (SnapCart.getInstance(holderActivity).getItemCounts() > 0) {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP); //Here Set cart BG of round circle
        } else {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setVisibility(View.GONE);
        }

        return rootLayout;
    }

    /**
     * Only text and colors change here; visibility stays as onCreateView left it, and a count of
     * zero turns the circle grey (#BEBEBE) rather than hiding it.
     */
    @Override
    public void onCartChanged() {

        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText("" +
                CatalogController.getRoundedAmount("" + SnapCart.getInstance(holderActivity).getCartTotal()));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText("" + SnapCart.getInstance(holderActivity).getItemCounts());
        if (SnapCart.getInstance(holderActivity).getItemCounts() > 0) {

            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_ATOP); //Here Set cart BG of round circle
        }
        // Fetches the cart list again and redraws the rows, so prices and quantities on every row
        // follow the new cart state.
        cartItemAdapter.updateOldData();
    }

    @Override
    public void onStart() {
        // Registration is paired with removal in onStop, so onCartChanged, which writes to
        // rootLayout's views, is only reached while the view exists and the fragment is started.
        SnapCart.getInstance(holderActivity).registerCartObserver(this);
        CatalogController.setCartScreenOpen(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        SnapCart.getInstance(holderActivity).removeCartObserver(this);
        CatalogController.setCartScreenOpen(false);
        super.onStop();
    }

    private class CartItemAdapter extends BaseAdapter {
        /**
         * The list is read once when the adapter is built; after removals updateOldData must run
         * to read it again.
         */
        List<SingleCartItem> cartItems = SnapCart.getInstance(holderActivity).getCartItemsList();

        @Override
        public int getCount() {
            return cartItems.size();
        }

        @Override
        public SingleCartItem getItem(int position) {
            return cartItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are positions, not item IDs, so they change when lines are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CartItemViewHolder cartItemViewHolder;
            // A new row inflates its views and builds a holder; a recycled row reuses the holder
            // from its tag. Both then bind the item at this position.
            if (convertView == null) {

                convertView = View.inflate(holderActivity, R.layout.catalogue_new_cart_single_item, null);
                TextView tvItemName = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tvItemDescription = (TextView) convertView.findViewById(R.id.tv_detail);
                TextView tvItemTotalDiscountedPrice = (TextView) convertView.findViewById(R.id.tv_discountedpricewithcurrency);
                TextView tvItemOriginalPrice = (TextView) convertView.findViewById(R.id.tv_originalpricewithcurrency);
                ImageView imPlus = (ImageView) convertView.findViewById(R.id.ib_plus);
                ImageView imMinus = (ImageView) convertView.findViewById(R.id.ib_minus);
                TextView tvQuantity = (TextView) convertView.findViewById(R.id.tv_itemcount);
                cartItemViewHolder = new CartItemViewHolder(tvItemName, tvItemDescription, tvItemTotalDiscountedPrice,
                        tvItemOriginalPrice, tvQuantity, imPlus, imMinus);
                cartItemViewHolder.setItemData(getItem(position));
            } else {
                cartItemViewHolder = (CartItemViewHolder) convertView.getTag();
                cartItemViewHolder.setItemData(getItem(position));
            }
            // Needed for new rows so that recycling and onItemClick can find the holder; for
            // recycled rows it sets the same holder again.
            convertView.setTag(cartItemViewHolder);
            return convertView;
        }

        public void updateOldData() {
            cartItems = SnapCart.getInstance(holderActivity).getCartItemsList();
            notifyDataSetChanged();
        }
    }

    /**
     * One holder per row view, reused on recycling; it also serves as the click listener for the
     * row's plus and minus buttons, acting on whichever item was last bound.
     */
    class CartItemViewHolder implements View.OnClickListener {
        private TextView tvItemName;
        private TextView tvItemDescription;
        private TextView tvItemTotalDiscountedPrice;
        private TextView tvItemOriginalPrice;
        private ImageView imPlus;
        private ImageView imMinus;
        private TextView tvQuantity;

        public SingleCartItem getSingleCartItem() {
            return singleCartItem;
        }

        private SingleCartItem singleCartItem;

        public CartItemViewHolder(TextView tvItemName, TextView tvItemDescription,
                                  TextView tvItemTotalDiscountedPrice, TextView tvItemOriginalPrice, TextView tvQuantity,
                                  ImageView imPlus, ImageView imMinus) {

            this.tvItemName = tvItemName;
            this.tvItemDescription = tvItemDescription;
            this.tvItemTotalDiscountedPrice = tvItemTotalDiscountedPrice;
            this.tvItemOriginalPrice = tvItemOriginalPrice;
            this.imPlus = imPlus;
            this.imMinus = imMinus;
            this.tvQuantity = tvQuantity;

            // The strike-through is added once per holder, and since holders are reused it stays
            // for every item later bound to the row.
            this.tvItemOriginalPrice.setPaintFlags(this.tvItemOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        /**
         * Replaces singleCartItem, so clicks after a rebind change the newly shown line. Prices go
         * through CatalogController.getTotalWithCurrency as strings.
         */
        private void setItemData(SingleCartItem singleCartItem) {
            this.singleCartItem = singleCartItem;
            tvItemName.setText(singleCartItem.getItemName());
            tvItemDescription.setText(Html.fromHtml(singleCartItem.getItemDescriptionWithHeading()));
            tvItemTotalDiscountedPrice.setText(CatalogController.getTotalWithCurrency("" + singleCartItem.getTotalDiscountedPrice()));
            tvItemOriginalPrice.setText(CatalogController.getTotalWithCurrency("" + singleCartItem.getTotalOriginalPrice()));
            tvQuantity.setText("" + singleCartItem.getQuantity());
            imPlus.setOnClickListener(this);
            imMinus.setOnClickListener(this);
            // The struck-through original price shows only when the app setting allows it and the
            // line has a non-zero discount; for a discount of 0 it is hidden.
            if (holderActivity.mobAppSettingDataModel.isOriginalPriceVisible() && singleCartItem.getDiscountPercent() != 0) {
                tvItemOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvItemOriginalPrice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_minus:
                    // A quantity of 3 drops to 2 at once; at 1 the dialog asks before removing the
                    // line, so quantities never reach 0 through this button.
                    if (singleCartItem.getQuantity() > 1) {
                        singleCartItem.setQuantity(singleCartItem.getQuantity() - 1);
                        // The quantity text is updated directly; prices and totals change only
                        // once notifyObservers lets the observers refresh.
                        tvQuantity.setText("" + singleCartItem.getQuantity());
                        Toast.makeText(holderActivity, "1 Item Removed !", Toast.LENGTH_SHORT).show();
                        SnapCart.getInstance(holderActivity).notifyObservers();

                        // The event carries the quantity after the change, the line's total
                        // discounted price, the item ID as both "id" and "sku", and as "category"
                        // the name of the catalog currently shown in the menu.
                        Map<String, String> specs = new HashMap<String, String>();

                        specs.put("name", "" + singleCartItem.getItemName());
                        specs.put("location_id", "" + CatalogController.getCurrentSelectedLocationDataModel().getId());
                        specs.put("id", singleCartItem.getItem_id()+"");
                        specs.put("sku",singleCartItem.getItem_id()+"");
                        specs.put("quantity", singleCartItem.getQuantity()+"");
                        specs.put("price", singleCartItem.getTotalDiscountedPrice()+"");
                        specs.put("catalog_id", singleCartItem.getCatalog_id()+"");
                        specs.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Removed Product", specs);
                    } else {
                        showConfirmationAlert(singleCartItem);
                    }
                    break;
                case R.id.ib_plus:
                    // Increments have no upper bound here.
                    singleCartItem.setQuantity(singleCartItem.getQuantity() + 1);
                    tvQuantity.setText("" + singleCartItem.getQuantity());
                    Toast.makeText(holderActivity, "1 Item Added !", Toast.LENGTH_SHORT).show();
                    SnapCart.getInstance(holderActivity).notifyObservers();
                    Map<String, String> specs = new HashMap<String, String>();

                    specs.put("name", "" + singleCartItem.getItemName());
                    specs.put("location_id", "" + CatalogController.getCurrentSelectedLocationDataModel().getId());
                    specs.put("id", singleCartItem.getItem_id()+"");
                    specs.put("sku",singleCartItem.getItem_id()+"");
                    specs.put("quantity", singleCartItem.getQuantity()+"");
                    specs.put("price", singleCartItem.getTotalDiscountedPrice()+"");
                    specs.put("catalog_id", singleCartItem.getCatalog_id()+"");
                    specs.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                    SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Added Product", specs);
                    break;
            }
        }
    }

    /**
     * "Yes" zeroes the quantity, sends the removal event, removes the line from SnapCart and
     * refreshes the list; "No" leaves the cart untouched.
     */
    private void showConfirmationAlert(final SingleCartItem singleCartItem) {
        new AlertDialog.Builder(holderActivity)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Zeroed before the event is built, so "Removed Product" reports a
                        // quantity of 0 for a full removal.
                        singleCartItem.setQuantity(0);

                        Map<String, String> specs = new HashMap<String, String>();

                        specs.put("name", "" + singleCartItem.getItemName());
                        specs.put("location_id", "" + CatalogController.getCurrentSelectedLocationDataModel().getId());
                        specs.put("id", singleCartItem.getItem_id()+"");
                        specs.put("sku",singleCartItem.getItem_id()+"");
                        specs.put("quantity", singleCartItem.getQuantity()+"");
                        specs.put("price", singleCartItem.getTotalDiscountedPrice()+"");
                        specs.put("catalog_id", singleCartItem.getCatalog_id()+"");
                        specs.put("category", ""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
                        SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Removed Product", specs);

                        SnapCart.getInstance(holderActivity).removeCartItem(singleCartItem);

                        // The adapter's own list is redrawn first; notifyObservers then lets this
                        // fragment's onCartChanged fetch the list again from SnapCart.
                        cartItemAdapter.notifyDataSetChanged();
                        SnapCart.getInstance(holderActivity).notifyObservers();

                        // Removing the last line leaves the cart screen, since there is nothing
                        // left to show or check out.
                        if (SnapCart.getInstance(holderActivity).isEmpty())
                            CatalogController.onBackPressed();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setTitle(AppConstants.APP_NAME)
                .setMessage("Do you want to remove this item from the cart?")
                .show();
    }


    /**
     * Every color comes from the CatalogThemEntity.Checkout strings through Color.parseColor, so a
     * string it cannot parse throws here. Primary button colors paint the bar, icons, texts and
     * separators; secondary colors paint the quantity badge.
     */
    public void applyCartTheming1() {


        View rl_cart = rootLayout.findViewById(R.id.cart_layout);

        rl_cart.setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));

        ((ImageView) rootLayout.findViewById(R.id.im_cart)).setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_checkout_arrow)).setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_total)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_checkout)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color), PorterDuff.Mode.SRC_ATOP); //Here Set cart BG of round circle
        // Both separators use the bar's text color so they stand out against the primary
        // background.
        rootLayout.findViewById(R.id.seperator1).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        rootLayout.findViewById(R.id.seperator2).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

    }
}
