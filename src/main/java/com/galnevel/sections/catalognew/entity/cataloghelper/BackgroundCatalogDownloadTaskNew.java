/*
 * Loads a catalog off the main thread and hands the processed menu to CatalogController. The task
 * first looks for the JSON stored for the apptab and catalog ids in the local database; only when
 * none is found or it fails to parse does it send a GET request, whose success callback stores the
 * raw response and then processes it the same way. Processing parses the JSON into MainPojo and
 * gives every first- and second-level catalog and item a discount taken from the current location
 * or its tax list. It then keeps only the menus and items offered for the current option type and
 * wraps each first-level menu's own items in a hidden second-level menu. Each processing attempt
 * ends with updateControllerAfterChangedMenu, and a failed request ends with a DEFAULT
 * notification to the menu observers.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.datamodel.entities.LocationTaxDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.sections.catalognew.entity.MainPojo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackgroundCatalogDownloadTaskNew extends AsyncTask<Object, Object, Boolean> {

    /**
     * Both ids are kept as strings but go through Integer.parseInt for every database read and
     * write.
     */
    private String catalog_id;
    private String apptab_id;
    private DBProvider bdPro;
    private Context context;

    /**
     * Gets the handle from DBProvider and opens it here, so it is ready before doInBackground
     * runs.
     */
    public BackgroundCatalogDownloadTaskNew(String catalog_id, String apptab_id, String location_id, Context context) {
        this.catalog_id = catalog_id;
        this.apptab_id = apptab_id;
        this.context = context;
        bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();

    }

    @Override
    protected Boolean doInBackground(Object... params) {
        boolean isCatalogFound = fetchSavedCatalog();
        if (isCatalogFound) {
            return true;
        }
        fetchCatalogFromServer();
        return false;
    }

    public void fetchCatalogFromServer() {
        String url = "https://api.catalog-host.example/catalogs/api.json";
        System.out.println("fetch from server start"+System.currentTimeMillis());
        sfCallback sfCallback = new sfCallback() {
            @Override
            public void onFailure(Object data) {
                // Observers still get a DEFAULT notification, so the menu screen hears of the
                // failure even though no menu data arrived.
                System.out.println("**** fetchCatalogFromServer failure");
                CatalogController.notifyMenuDataObservers(CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    Gson gson = new Gson();
                    // Parsing comes before storing, so a response Gson cannot read throws here, is
                    // never saved, and the next run asks the server again.
                    MainPojo mainPojo = gson.fromJson(data.toString(), MainPojo.class);
                    // The raw response is stored so the next run finds it in fetchSavedCatalog.
                    // Both ids must be numeric strings. Otherwise the exception is caught here and
                    // reported as a failed request.
                    bdPro.
                            getSectionsTableManager()
                            .setCatalogData(Integer.parseInt(
                                    apptab_id),
                                    Integer.parseInt(
                                            catalog_id),
                                    data.toString(),
                                    AppConstants.APP_ID);
                    setDefaultMenusWithUpdatedDiscount(mainPojo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reuses the failure path, so a response that fails to parse or store ends in
                    // the same DEFAULT notification as a failed request.
                    onFailure(data);
                }
            }
        };

        // The ids go out as request parameters as well as serving as keys for the stored copy.
        ExtraRequestData extraRequestData = new ExtraRequestData().setDoInBackground(true)
                .addParam("catalog_id", catalog_id).addParam("apptab_id", apptab_id);
        MyGalneVelApplication.doGET(null, url, sfCallback, extraRequestData);
    }

    /**
     * Returns true once the stored JSON parses, even if applying discounts fails later.
     * setDefaultMenusWithUpdatedDiscount catches its own errors and passes an empty menu on.
     */
    public boolean fetchSavedCatalog() {
        boolean found = false;
        // The id parsing sits outside the try, so a non-numeric id throws out of this method
        // instead of returning false.
        String result = bdPro.
                getSectionsTableManager()
                .getCatalogData(Integer.parseInt(apptab_id),
                        Integer.parseInt(catalog_id));
        // A null result means nothing is stored for this id pair, and the caller then falls back
        // to the server.
        if (result != null) {
            try {
                Gson gson = new Gson();
                MainPojo mainPojo = gson.fromJson(result, MainPojo.class);
                setDefaultMenusWithUpdatedDiscount(mainPojo);
                found = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return found;
    }

    /**
     * The first tax whose id matches, ignoring case, supplies the discount, and no match gives 0.
     * A discount string that is not a number throws, and the caller turns that into an empty menu
     * list.
     */
    private float getDiscountByTaxID(List<LocationTaxDataModel> taxes, String taxID) {
        String discount = "0";

        for (LocationTaxDataModel tax : taxes) {
            if (tax.getTaxId().equalsIgnoreCase(taxID)) {
                discount = tax.getDiscount();
                break;
            }
        }

        // For example, a tax with id "T2" and discount "12.5" and a taxID of "t2" give 12.5.
        return Float.parseFloat(discount);
    }

    private void setDefaultMenusWithUpdatedDiscount(MainPojo mainPojo) {

        List<L1Menu> defaultL1MenuListWithUpdatedTaxID;
        try {
            // Any null link in this chain throws, and the catch below turns that into an empty
            // menu list.
            defaultL1MenuListWithUpdatedTaxID = mainPojo.getResult().getData().getRootMenus().getMenu();

            // The location's own discount serves every catalog whose tax id is "0".
            String currentLoctionDiscount = CatalogController.getCurrentSelectedLocationDataModel().getLocationPropertyDataModel().getDiscount();

            List<LocationTaxDataModel> taxes = CatalogController.getCurrentSelectedLocationDataModel().getLocationCategories();

            for (L1Menu l1Menu : defaultL1MenuListWithUpdatedTaxID) {

                // For example, with location discount "5", a catalog with tax id "0" gets 5, while
                // tax id "T3" gets the matching tax's discount, or 0 if no tax matches.
                if (l1Menu.getCatalog().getTaxId().equalsIgnoreCase("0")) {
                    l1Menu.getCatalog().setDiscount(Float.parseFloat(currentLoctionDiscount));
                } else {
                    l1Menu.getCatalog().setDiscount(getDiscountByTaxID(taxes, l1Menu.getCatalog().getTaxId()));
                }
                // Read back from the catalog so items with tax id "0" inherit whatever discount it
                // now holds.
                float currentL1MenuDiscount = l1Menu.getCatalog().getDiscount();
                String l1taxID = l1Menu.getCatalog().getTaxId();
                for (Item item : l1Menu.getItem()) {
                    // Such items take the parent's tax id as well as its discount.
                    // Item.setDiscount acts only on its first call per object, so an item already
                    // given a discount keeps it.
                    if (item.getCatalogsItem().getTaxId().equalsIgnoreCase("0")) {
                        item.getCatalogsItem().setTaxId(l1taxID);
                        item.setDiscount(currentL1MenuDiscount);
                    } else {
                        item.setDiscount(getDiscountByTaxID(taxes, item.getCatalogsItem().getTaxId()));
                    }
                }

                // Same rule one level down, except that items with tax id "0" inherit from this L2
                // catalog rather than from the L1 catalog.
                for (L2Menu l2Menu : l1Menu.getL2Menus()) {

                    // Captured before any change, then reused both for the lookup and for items
                    // that inherit it.
                    String taxID2 = l2Menu.getCatalog().getTaxId();

                    if (l2Menu.getCatalog().getTaxId().equalsIgnoreCase("0")) {
                        l2Menu.getCatalog().setDiscount(Float.parseFloat(currentLoctionDiscount));
                    } else {
                        l2Menu.getCatalog().setDiscount(getDiscountByTaxID(taxes, taxID2));
                    }
                    float currentL2MenuDiscount = l2Menu.getCatalog().getDiscount();

                    for (Item item : l2Menu.getItem()) {

                        if (item.getCatalogsItem().getTaxId().equalsIgnoreCase("0")) {
                            item.getCatalogsItem().setTaxId(taxID2);
                            item.setDiscount(currentL2MenuDiscount);
                        } else {
                            item.setDiscount(getDiscountByTaxID(taxes, item.getCatalogsItem().getTaxId()));
                        }
                    }
                }

            }
            // Filtering runs after discounts are assigned. An exception in either step, such as a
            // null location model, leaves the list empty.
            defaultL1MenuListWithUpdatedTaxID = applyOptionTypeFilter(defaultL1MenuListWithUpdatedTaxID);
        } catch (Exception e) {
            e.printStackTrace();
            defaultL1MenuListWithUpdatedTaxID = new ArrayList<L1Menu>();
        }
        System.out.println("**** setDefaultMenusWithUpdatedDiscount");

        // Reached in every case, so the controller receives an empty menu when processing failed.
        CatalogController.updateControllerAfterChangedMenu(defaultL1MenuListWithUpdatedTaxID);
    }

    /**
     * Keeps an L1 menu only when its catalog flag for the current option type equals "1", ignoring
     * case. Inside a kept menu only a flag of "0" removes an item or L2 menu, so any other value
     * such as "" keeps them. The kept menus' own item and L2 lists are edited in place. A null
     * option type makes the switch throw, and the caller then sends an empty list.
     */
    private List<L1Menu> applyOptionTypeFilter(List<L1Menu> l1Menus) {

        List<L1Menu> tempL1Menus = new ArrayList<L1Menu>();

        CatalogController.OptionType currentOptionType = CatalogController.getCurrentSelectedOptionType();

        for (L1Menu menu : l1Menus) {
            switch (currentOptionType) {
                case DELIVERY:
                    if (menu.getCatalog().getIsDelivery().equalsIgnoreCase("1")) {
                        tempL1Menus.add(menu);
                        // Removal goes through the iterator, since removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException.
                        Iterator<Item> itemsIterator = menu.getItem().iterator();
                        while (itemsIterator.hasNext()) {
                            Item item = itemsIterator.next();
                            if (item.getIsDelivery().equalsIgnoreCase("0")) {
                                itemsIterator.remove();
                            }
                        }
                        Iterator<L2Menu> l2MenuIterator = menu.getL2Menus().iterator();
                        while (l2MenuIterator.hasNext()) {
                            L2Menu l2Menu = l2MenuIterator.next();
                            if (l2Menu.getCatalog().getIsDelivery().equalsIgnoreCase("0")) {
                                l2MenuIterator.remove();
                            } else {
                                // The same iterator variable is reused for each kept L2 menu's
                                // items.
                                itemsIterator = l2Menu.getItem().iterator();
                                while (itemsIterator.hasNext()) {
                                    Item item = itemsIterator.next();
                                    if (item.getIsDelivery().equalsIgnoreCase("0")) {
                                        itemsIterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Same filtering as delivery, using the dine-in flags.
                case DINE_IN:
                    if (menu.getCatalog().getIsDineIn().equalsIgnoreCase("1")) {
                        tempL1Menus.add(menu);
                        Iterator<Item> itemsIterator = menu.getItem().iterator();
                        while (itemsIterator.hasNext()) {
                            Item item = itemsIterator.next();
                            if (item.getIsDineIn().equalsIgnoreCase("0")) {
                                itemsIterator.remove();
                            }
                        }
                        Iterator<L2Menu> l2MenuIterator = menu.getL2Menus().iterator();
                        while (l2MenuIterator.hasNext()) {
                            L2Menu l2Menu = l2MenuIterator.next();
                            if (l2Menu.getCatalog().getIsDineIn().equalsIgnoreCase("0")) {
                                l2MenuIterator.remove();
                            } else {
                                itemsIterator = l2Menu.getItem().iterator();
                                while (itemsIterator.hasNext()) {
                                    Item item = itemsIterator.next();
                                    if (item.getIsDineIn().equalsIgnoreCase("0")) {
                                        itemsIterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Same filtering as delivery, using the pickup flags.
                case PICKUP:
                    if (menu.getCatalog().getIsPickup().equalsIgnoreCase("1")) {
                        tempL1Menus.add(menu);
                        Iterator<Item> itemsIterator = menu.getItem().iterator();
                        while (itemsIterator.hasNext()) {
                            Item item = itemsIterator.next();
                            if (item.getIsPickup().equalsIgnoreCase("0")) {
                                itemsIterator.remove();
                            }
                        }
                        Iterator<L2Menu> l2MenuIterator = menu.getL2Menus().iterator();
                        while (l2MenuIterator.hasNext()) {
                            L2Menu l2Menu = l2MenuIterator.next();
                            if (l2Menu.getCatalog().getIsPickup().equalsIgnoreCase("0")) {
                                l2MenuIterator.remove();
                            } else {
                                itemsIterator = l2Menu.getItem().iterator();
                                while (itemsIterator.hasNext()) {
                                    Item item = itemsIterator.next();
                                    if (item.getIsPickup().equalsIgnoreCase("0")) {
                                        itemsIterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Any other option type adds no menus, so the controller receives an empty list.
                default:
                    break;
            }

        }

        // Wrapping runs only on the menus that survived filtering.
        return applyParentSectionOnItemsOnRootLevel(tempL1Menus);

    }

    /**
     * Each L1 menu that still has direct items gets a hidden L2Menu holding the L1 menu's own
     * catalog, photo and item list. It is appended after the existing L2 menus, so an L1 menu with
     * 3 items and 2 L2 menus ends with 3 L2 menus, the last one hidden and holding those 3 items.
     * The items stay in the L1 menu too.
     */
    private List<L1Menu> applyParentSectionOnItemsOnRootLevel(List<L1Menu> l1Menus) {

        for (L1Menu l1Menu : l1Menus) {
            if (!l1Menu.getItem().isEmpty()) {
                L2Menu l2Menu = new L2Menu();
                l2Menu.setHidden(true);
                l2Menu.setCatalog(l1Menu.getCatalog());
                l2Menu.setPhoto(l1Menu.getPhoto());
                l2Menu.setItem(l1Menu.getItem());
                l1Menu.getL2Menus().add(l2Menu);
            }
        }

        return l1Menus;
    }
}
