/*
 * Downloads the catalog of every catalog/tab pair found in the locations stored in the local
 * database and saves each response back into the database. onHandleIntent gathers the locations
 * that have catalogs through getAllLocationsWithCatalog, walks their catalog entries and calls
 * saveCatalog for each distinct pair. saveCatalog issues a GET request whose success callback
 * writes the raw response text into the sections table. The DBProvider handle is shared between
 * the handler and the callbacks.
 */
package com.galnevel.sections.catalognew;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class CatalogDownloadServiceNew extends IntentService {
    Context context;
    private DBProvider bdPro = DBProvider.getDatabaseHandle();

    public CatalogDownloadServiceNew() {
        super("CatalogDownloadService");
        // The database is opened once when the service is constructed.
        bdPro.open();

    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Holds one key string per catalog/tab pair already requested during this intent.
        Set<String> listofRequest = new HashSet<>();
        context = getApplicationContext();
        // Each downloaded catalog replaces its stored copy. A download that fails keeps the stored
        // copy, because onFailure stores nothing.
        ArrayList<LocationDataModel> tempLocationDataModels = new ArrayList<>();
        // The list was just created, so it is filled from the database on every intent.
        if (tempLocationDataModels.isEmpty())
            tempLocationDataModels.addAll(getAllLocationsWithCatalog());
        for (LocationDataModel locationDataModel : tempLocationDataModels) {
            for (CatalogDataModel catalogDataModel : locationDataModel.getCatalogDataModels()) {
                String catalog_id = catalogDataModel.getCatalog_id();
                String apptab_id = catalogDataModel.getApptab_id();
                String locationID = locationDataModel.getId() + "";
                // This string serves only as the dedupe key; saveCatalog builds the request from
                // the base URL and parameters.
                String tempUrl = "https://api.catalog-host.example/catalogs/api.json?catalog_id="
                        + catalog_id + "&apptab_id=" + apptab_id;

                // each catalog/tab pair is downloaded only once
                if (!listofRequest.contains(tempUrl)) {
                    saveCatalog(catalog_id, apptab_id);
                }
                listofRequest.add(tempUrl);
                System.out.println(listofRequest);
            }

        }
    }

    private void saveCatalog(final String catalog_id, final String apptab_id) {
        System.out.println("catalog_id: " + catalog_id + "," + "apptab_id: " + apptab_id);
        String url = "https://api.catalog-host.example/catalogs/api.json";

        ExtraRequestData extraRequestData = new ExtraRequestData().setDoInBackground(true)
                .addParam("catalog_id", catalog_id).addParam("apptab_id", apptab_id);
        sfCallback saveCallback = new sfCallback() {
            @Override
            public void onSuccess(Object result) {
                System.out.println("saved to db start" + System.currentTimeMillis());
                // Both IDs must be numeric strings, or parseInt throws inside the callback and
                // nothing is stored.
                bdPro.getSectionsTableManager().setCatalogData(Integer.parseInt(apptab_id),
                        Integer.parseInt(catalog_id), result.toString(), AppConstants.APP_ID);
                System.out.println("saved to db ends" + System.currentTimeMillis());
            }

            @Override
            public void onFailure(Object result) {
            }
        };
        MyGalneVelApplication.doGET(null, url, saveCallback, extraRequestData);

    }

    /**
     * Collects the locations whose catalog list is non-empty, so the loop in onHandleIntent never
     * meets a null catalog list.
     */
    private ArrayList<LocationDataModel> getAllLocationsWithCatalog() {
        ArrayList<LocationDataModel> locationList = new ArrayList<>(), tempLocationList = new ArrayList<>();
        // This local handle shadows the field and opens the database again.
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        ArrayList<String> tabDataOfLocationList = bdPro.getSectionsTableManager().getTabLocationData("19");
        for (int i = 0; i < tabDataOfLocationList.size(); i++) {
            try {
                // setLocationData takes the accumulated list and returns it with this row's
                // locations added; a row that fails to parse is logged and skipped, and the
                // locations from earlier rows are kept.
                tempLocationList = JSONParsingData.getInstance().setLocationData(new JSONArray(tabDataOfLocationList.get(i)), tempLocationList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Locations with a null or empty catalog list are dropped here.
        for (int i = 0; i < tempLocationList.size(); i++) {
            if (tempLocationList.get(i).getCatalogDataModels() != null && tempLocationList.get(i).getCatalogDataModels().size() > 0)
                locationList.add(tempLocationList.get(i));
        }

        return locationList;
    }


}
