/*
 * Shows one order or one table reservation, fetched by the id in the launching intent, and lets
 * staff accept, dispatch or reject it. onCreate records which of the two flows applies in the
 * static flag on POFSelectLocationActivity. onResume reads the id once and posts a fetch. Every
 * server reply, for fetches and for status changes, comes back through SetPostData, which uses
 * mRequestCode to decide whether to build the header, footer, item list and top bar, or to apply
 * the new status locally and refresh the buttons. onClick confirms an action, optionally lets the
 * user pick a canned message, and posts the status change. In the order flow each reply also
 * starts an idle watcher thread that, after a quiet spell, runs ShowDialogAsync, a countdown
 * dialog that closes the screen unless the user cancels it.
 */
package com.galnevel.processorderflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.processorderflow.datamodel.AllReservationsDataModel;
import com.galnevel.processorderflow.datamodel.MessageTypeInOrderDetailsEnum;
import com.galnevel.processorderflow.datamodel.OrderDetails;
import com.galnevel.processorderflow.datamodel.OrderMessageDataModel;
import com.galnevel.processorderflow.datamodel.OrdersColorScheme;
import com.galnevel.processorderflow.datamodel.POFOrdersItem;
import com.galnevel.processorderflow.datamodel.POFOrdersItemsAddon;
import com.galnevel.stickylistheaders.StickyListHeadersListView;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewApi lint is suppressed for the whole class, which calls View.setBackground when styling the
 * buttons and the header and footer cards.
 */
@SuppressLint("NewApi")
public class POFOrderDetailsActivity extends Activity implements View.OnClickListener, StickyListHeadersListView.OnHeaderClickListener{

	/**
	 * Request kinds stored in mRequestCode just before a request is sent, so that SetPostData can
	 * tell how to read the reply. Both the order fetch and the reservation fetch use
	 * REQUEST_GET_ORDER_DETAILS.
	 */
	private static final short          REQUEST_GET_ORDER_DETAILS   = 1;
	private static final short          REQUEST_PERFORM_ACTION      = 2;

	/**
	 * These views are rebound by addHeaderFooter every time it inflates a fresh header and footer.
	 * In the reservation flow the header views are relabelled and hold other fields, so mOrderIDTV
	 * shows the customer name and mNameTV shows the email.
	 */
	private ListView 					mListView;
	private TextView 					mSpecialInstructionsTV;
	private TextView 					mTaxesTV;
	private TextView 					mDiscountTV;
	private TextView 					mDeliveryChargeTV;
	private TextView 					mTotalAmountTV;
	private TextView 					mNetPrice;
	private TextView 					mLocationTV;
	private TextView 					mOrderIDTV;
	private TextView 					mOrderTimeTV;
	private TextView 					mOrderTypeTV;
	private TextView 					mNameTV;
	private TextView 					mPhoneTV;
	private TextView 					mEmailTV;
	private TextView 					mAddressTV;
	
	/**
	 * The current header and footer are kept so that a later reply can remove them from the list
	 * before new ones are added.
	 */
	private View      					headerView;
	private View 						footerView;
	/**
	 * Holds the order id or the reservation id, depending on the flow; -1 means no id has been
	 * read, and no fetch is sent.
	 */
	private int 	      				mOrderID			 		= -1;
	/**
	 * Holds the kind of the last request sent, and SetPostData switches on it. onClick sets it to
	 * REQUEST_PERFORM_ACTION on every click, even when the dialog is then cancelled.
	 */
	private short		      			mRequestCode	       		= -1;
	/**
	 * Set from the location's currency in updateUI and read by ItemsAdapter for row prices, so it
	 * stays empty until an order has loaded.
	 */
	private String     					mCurrencyCode		  		= "";
	/**
	 * Only set in the order flow. The null checks in onClick rely on it staying null in the
	 * reservation flow, so no message id is sent for reservations.
	 */
	private OrderDetails				orderDetails;
	/**
	 * 1 for accept, 2 for dispatch, -1 for reject. onClick sets it and SetPostData reads it when
	 * the action reply arrives, then resets it to 0.
	 */
	private short                       statusClicked               = 0;
	/**
	 * Chosen per button in onClick; selects which list of canned messages the order offers for
	 * that action.
	 */
	private MessageTypeInOrderDetailsEnum messageTypeInOrderDetailsEnum;
	private ListAdapter 				adapter                     = null;
	
	/**
	 * Only set in the reservation flow, from the parsed fetch reply.
	 */
	private AllReservationsDataModel    reservationDeatils;
	 
	// Timer
	
	private long                        mCurrentTime                = Long.MAX_VALUE;
    /**
     * The current idle watcher. It also serves as the monitor the watcher waits on, and older
     * watchers exit once they see this field points to a newer thread.
     */
    private Thread                      threadCheckIdleTime;
    /**
     * The countdown task now running, if any; kept so it can be cancelled from onStop or before a
     * new one starts.
     */
    private ShowDialogAsync             showDialogAsync             = null;
    /**
     * Set in onStop and cleared in onCreate and onResume. Watcher loops check it once per second
     * and stop when it is true.
     */
    private boolean                     destroyThread               = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pof_order_details_layout);
		// Any launch intent without ORDER_ID, such as one carrying RESERVATION_ID, selects the
		// reservation flow. The flag is static, so it stays set for other screens that read it.
		POFSelectLocationActivity.sIsProcessReservationFlow = !getIntent().hasExtra("ORDER_ID");
		 destroyThread   = false;
		mListView = (ListView) findViewById(R.id.listView);
		
		// Stops the parent view from taking over touch gestures that start on the list, so the
		// list can scroll inside a scrolling container. Returning false lets the list still handle
		// the event itself.
		mListView.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent me) {
		        v.getParent().requestDisallowInterceptTouchEvent(true);
		        return false;
		    }
		});
	}
	
	@Override
	protected void onStop() {

		super.onStop();
		
		// Cancelling the countdown here keeps it from finishing the activity while it is stopped.
		// destroyThread makes any watcher loop exit at its next once-per-second check.
		if(showDialogAsync != null){
    		showDialogAsync.cancel(true);
    		showDialogAsync = null;
    	}
		 destroyThread   = true;
	}

	/**
	 * Order-flow top bar: the heading is the order's location name, and the back button is routed
	 * to onClick, which finishes the activity.
	 */
	private void setTopBar(OrderDetails orderDetails) {

		Button back 	 = (Button) 	 findViewById(R.id.icon);
		TextView heading = (TextView)   findViewById(R.id.heading);

		back .setOnClickListener(this);
		heading.setText(orderDetails.getLocationDataModel().getName());
	}
	
	
	/**
	 * Reservation-flow top bar; needs reservationDeatils to be set, so it is only called after a
	 * reservation has been parsed.
	 */
	private void setTopBar() {

		Button back 	 = (Button) 	 findViewById(R.id.icon);
		TextView heading = (TextView)   findViewById(R.id.heading);

		back .setOnClickListener(this);
		heading.setText(reservationDeatils.getLocationName());
	}

	@Override
	protected void onResume() {

		super.onResume();
		destroyThread   = false;
		
		// The id extra is removed after reading, so a later onResume on the same intent does not
		// fetch again. The id arrives as a string extra and is parsed into an int.
		if(getIntent().hasExtra("ORDER_ID")){
		    mOrderID = Integer.parseInt(getIntent().getStringExtra("ORDER_ID"));
		    getIntent().removeExtra("ORDER_ID");
		    if(mOrderID != -1){
		    	
		    	getOrderDetails();
		    }
		}
		else if(getIntent().hasExtra("RESERVATION_ID")){
				
		mOrderID = Integer.parseInt(getIntent().getStringExtra("RESERVATION_ID"));
		getIntent().removeExtra("RESERVATION_ID");
		if(mOrderID != -1){
			
			getReservationDetails();
		 }
	   }
		
		// The buttons are styled on every resume. Before the first reply arrives the data is still
		// null, so only the colours and listeners are applied and the enabled states are left as
		// they are.
		if(!POFSelectLocationActivity.sIsProcessReservationFlow){
			
			setBottomBarButtons();
		}
		else {
			
			setBottomBarButtonsReservation();
		}
	}
	
	/**
	 * Maps the order status to the buttons: "0" enables accept and decline, "1" enables only sent,
	 * and "-1" or "2" disable all three. Any other status leaves the enabled states unchanged.
	 * Disabled buttons get grey text.
	 */
	private void setBottomBarButtons() {

		Button acceptButton  = (Button)findViewById(R.id.acceptButton);
		Button sentButton    = (Button)findViewById(R.id.sentButton);
		Button declineButton = (Button)findViewById(R.id.declineButton);
		
		acceptButton.setTextColor(Color.WHITE);
		sentButton.setTextColor(Color.WHITE);
		declineButton.setTextColor(Color.WHITE);
		OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();
		// Each button's fill colour is parsed from the shared OrdersColorScheme string with
		// Color.parseColor, and all four corners are rounded by 12.
		acceptButton .setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getNewColor())));
		sentButton   .setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getSentColor())));
		declineButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getRejectColor())));
		
		acceptButton .setOnClickListener(this);
		sentButton   .setOnClickListener(this);
		declineButton.setOnClickListener(this);
		
		if(orderDetails != null){
			if(orderDetails.getOrder().getStatus().equalsIgnoreCase("-1") ||
					orderDetails.getOrder().getStatus().equalsIgnoreCase("2"))
			{
				acceptButton .setEnabled(false);
				sentButton   .setEnabled(false);
				declineButton.setEnabled(false);
				
				acceptButton .setTextColor(Color.GRAY);
				sentButton   .setTextColor(Color.GRAY);
				declineButton.setTextColor(Color.GRAY);
			}
			else
			{
				if(orderDetails.getOrder().getStatus().equalsIgnoreCase("0"))
				{
					acceptButton .setEnabled(true);
					sentButton   .setEnabled(false);
					declineButton.setEnabled(true);
					
					acceptButton .setTextColor(Color.WHITE);
					sentButton   .setTextColor(Color.GRAY);
					declineButton.setTextColor(Color.WHITE);
				}
				else if(orderDetails.getOrder().getStatus().equalsIgnoreCase("1"))
				{
					acceptButton .setEnabled(false);
					sentButton   .setEnabled(true);
					declineButton.setEnabled(false);
					
					acceptButton .setTextColor(Color.GRAY);
					sentButton   .setTextColor(Color.WHITE);
					declineButton.setTextColor(Color.GRAY);
				}
			}
		}
	}
	
	/**
	 * Reservation variant: the sent button is hidden, and accept and decline are relabelled
	 * confirm and reject. Status "0" enables both buttons, while "-1", "1" or "2" disable both.
	 */
	private void setBottomBarButtonsReservation() {

		Button acceptButton  = (Button)findViewById(R.id.acceptButton);
		Button sentButton    = (Button)findViewById(R.id.sentButton);
		Button declineButton = (Button)findViewById(R.id.declineButton);
		
		sentButton   .setVisibility(View.GONE);
		acceptButton .setTextColor(Color.WHITE);
		declineButton.setTextColor(Color.WHITE);
		acceptButton .setText(getString(R.string.confirm));
		declineButton.setText(getString(R.string.reject));
		
		OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();
		acceptButton .setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getNewColor())));
		declineButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.parseColor(colorScheme.getRejectColor())));
		
		acceptButton .setOnClickListener(this);
		declineButton.setOnClickListener(this);
		
		if(reservationDeatils != null){
			if(reservationDeatils.getStatus().equalsIgnoreCase("-1") ||
					reservationDeatils.getStatus().equalsIgnoreCase("2"))
			{
				acceptButton .setEnabled(false);
				declineButton.setEnabled(false);
				
				acceptButton .setTextColor(Color.GRAY);
				declineButton.setTextColor(Color.GRAY);
			}
			else
			{
				if(reservationDeatils.getStatus().equalsIgnoreCase("0"))
				{
					acceptButton .setEnabled(true);
					declineButton.setEnabled(true);
					
					acceptButton .setTextColor(Color.WHITE);
					declineButton.setTextColor(Color.WHITE);
				}
				else if(reservationDeatils.getStatus().equalsIgnoreCase("1"))
				{
					acceptButton .setEnabled(false);
					declineButton.setEnabled(false);
					
					acceptButton .setTextColor(Color.GRAY);
					declineButton.setTextColor(Color.GRAY);
				}
			}
		}
	}
	
	/**
	 * Posts the reservation id as "id". The reply goes to SetPostData through onSuccess. onFailure
	 * has an empty body, so a failed call leaves the screen as it was. When offline only a toast
	 * is shown.
	 */
	private void getReservationDetails(){
		
		if(Utility.isOnline(POFOrderDetailsActivity.this)){

			// Set before the request is sent so the reply is handled as a fetch, not as an action.
			mRequestCode = REQUEST_GET_ORDER_DETAILS;
			final ExtraRequestData extraRequestData 		= new ExtraRequestData().addParam("id", mOrderID + "");
			String                 url    				    = "https://api.orderdesk.example/reservations/get_reservation_info.json";
			sfCallback callback								= new sfCallback() {

				@Override
				public void onSuccess(Object obj) {

					POFOrderDetailsActivity.this.SetPostData(obj.toString());
				}

				@Override
				public void onFailure(Object obj) {

				}
			};
			MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url, callback, extraRequestData);
		}
		else{

			Toast.makeText(POFOrderDetailsActivity.this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Same pattern as getReservationDetails, but posts the id as "order_id" to the order endpoint.
	 */
	private void getOrderDetails(){
		
		if(Utility.isOnline(POFOrderDetailsActivity.this)){

			mRequestCode = REQUEST_GET_ORDER_DETAILS;
			final ExtraRequestData extraRequestData 		= new ExtraRequestData().addParam("order_id", mOrderID + "");
			String                 url    				    = "https://api.orderdesk.example/orders/get_order.json";
			sfCallback callback								= new sfCallback() {

				@Override
				public void onSuccess(Object obj) {

					POFOrderDetailsActivity.this.SetPostData(obj.toString());
				}

				@Override
				public void onFailure(Object obj) {

				}
			};
			MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url, callback, extraRequestData);
		}
		else{

			Toast.makeText(POFOrderDetailsActivity.this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Expects a JSON object with a "result" object holding "status", and either "data" or
	 * "message". Only status "1" counts as success, and the work done then depends on mRequestCode
	 * and on the flow flag.
	 */
	public void SetPostData(String response_post){

		Log.e("Order111","Order111 " + response_post.toString());
	  
		if(response_post != null){
			try {

						JSONObject 				jsonObject	 	= new JSONObject(response_post);
						// A missing "result" or "status" throws JSONException, which the outer
						// catch turns into a generic toast.
						JSONObject 				result 			= jsonObject.getJSONObject("result");
						String status = result.getString("status");
						if(status != null && status.equalsIgnoreCase("1")){
							switch (mRequestCode) {
	
							case REQUEST_GET_ORDER_DETAILS:
								if(POFSelectLocationActivity.sIsProcessReservationFlow){
									AllReservationsDataModel reservation = new AllReservationsDataModel();
										
									try {
											
										// If parsing fails, the list gets an empty adapter so the
										// screen shows no stale rows.
										reservation = JSONParsingData.getInstance().getReservation(result.getJSONObject("data"));
										reservationDeatils = reservation;
										// addHeaderFooter runs first because it adds the header
										// and footer to the list before any adapter is set. In
										// this branch it also sets the empty adapter itself.
										addHeaderFooter();
										setTopBar();
										setBottomBarButtonsReservation();
										} catch (JSONException jsonExcep) {

											jsonExcep.printStackTrace();
											mListView.setAdapter(new ItemsAdapter(POFOrderDetailsActivity.this, new ArrayList<POFOrdersItem>()));
										}
								}
								else{
									orderDetails = new OrderDetails();
									
									try {
										
										// orderDetails must be assigned before addHeaderFooter,
										// because its order branch reads orderDetails to fill the
										// header and footer. updateUI then sets the item adapter
										// after the header and footer are in place.
										orderDetails = JSONParsingData.getInstance().getOrderDetails(result.getJSONObject("data"));
										addHeaderFooter();
										updateUI(orderDetails);
										setTopBar(orderDetails);
										} catch (JSONException jsonExcep) {
	
											jsonExcep.printStackTrace();
											mListView.setAdapter(new ItemsAdapter(POFOrderDetailsActivity.this, new ArrayList<POFOrdersItem>()));
										}
								}
								break;
	
							case REQUEST_PERFORM_ACTION:
								if(POFSelectLocationActivity.sIsProcessReservationFlow){
									// Applies locally the same status string that onClick sent, so
									// the buttons reflect the change without another fetch. Reject
									// falls through to default, which only breaks. statusClicked
									// is reset so it cannot be applied again.
									switch (statusClicked) {
									case 1://accept
										reservationDeatils.setStatus("1");
										break;
	
									case 2://dispatch
										reservationDeatils.setStatus("2");
										break;
										
									case -1://reject
										reservationDeatils.setStatus("-1");
										
									default:
										break;
									}
									statusClicked = 0;
								}else {
									switch (statusClicked) {
									case 1://accept
										orderDetails.getOrder().setStatus("1");
										break;
	
									case 2://dispatch
										orderDetails.getOrder().setStatus("2");
										break;
										
									case -1://reject
										orderDetails.getOrder().setStatus("-1");
										
									default:
										break;
									}
									statusClicked = 0;	
									}
	                             // Rebuilds the buttons from the new status; for example,
	                             // accepting an order sets "1", which leaves only the sent button
	                             // enabled.
	                             if(!POFSelectLocationActivity.sIsProcessReservationFlow){
	                            	 
	 									setBottomBarButtons();
	 								}
	 								else{
	 									
	 									setBottomBarButtonsReservation();
	 								}
								
								break;
	
							default:
								break;
							}
						}
						else{
							
							// A status other than "1" shows the server's "message" text.
							Toast.makeText(POFOrderDetailsActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
						}
			}
			catch (JSONException excep) {
	
				excep.printStackTrace();
				// Reached on malformed JSON or a missing key in either reply kind.
				Toast.makeText(POFOrderDetailsActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
			}
		}
		
		// Runs for every reply in the order flow, including failed or unparsable ones, because it
		// sits outside the try block.
		if(!POFSelectLocationActivity.sIsProcessReservationFlow){
            
            // Marks this reply as activity, so the idle period restarts from now.
            mCurrentTime = System.currentTimeMillis();
		    // A new watcher thread starts on every order-flow response, including the response to
		    // an accept, dispatch or reject action. Each one runs until a newer one replaces it or
		    // destroyThread is set in onStop.
		    if(threadCheckIdleTime != null){
		    	// Wakes an older watcher that is parked in wait() after showing the dialog. Once
		    	// awake it sees that threadCheckIdleTime now names another thread and leaves its
		    	// loop.
		    	synchronized (threadCheckIdleTime) {
		    		threadCheckIdleTime.notify();
		    	}
		    }
		    threadCheckIdleTime = new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						// The identity check lets only the newest watcher keep running; older ones
						// stop within about one sleep interval.
						while (!destroyThread && Thread.currentThread() == threadCheckIdleTime) {
							
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// mCurrentTime is normally in the past, so diff is negative and abs
							// gives the elapsed time; for example, 125000 ms since the last
							// activity gives 125 seconds, which meets the threshold below.
							long    diff  = mCurrentTime - System.currentTimeMillis();
							
							// Two minutes without activity
							if ((Math.abs(diff) / 1000) >= 120) {
        
								 
								 // Resetting the clock here starts a fresh idle period once the
								 // dialog is over.
								 mCurrentTime = System.currentTimeMillis();
								
								 // Cancels any countdown still running, so at most one dialog task
								 // is active.
								 if(showDialogAsync != null){
						    		showDialogAsync.cancel(true);
						    		showDialogAsync = null;
						    	 }
								 
								 // The AsyncTask is created and started on the UI thread, because
								 // its onPreExecute builds and shows the dialog there.
								 runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										
										 showDialogAsync = new ShowDialogAsync();
				    	                // From HONEYCOMB on, plain execute runs tasks one at a
				    	                // time; the thread pool lets the countdown run even if
				    	                // another task is busy.
				    	                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				    	                		
				    	                	showDialogAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				    	            	}
				    	                else{
				    	                		
				    	                	showDialogAsync.execute();
				    	                    }
									}
								});
								 // Parks this watcher until something notifies it: the dialog's
								 // Cancel button, the task's end callbacks, or a newer reply in
								 // SetPostData. wait releases the monitor held by the synchronized
								 // block.
								 synchronized (Thread.currentThread()) {
							        	try {
											Thread.currentThread().wait();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
								}
								
							}
						}
					}
				});		    
		    threadCheckIdleTime.start();
		}
	}
	
	/**
	 * Swaps in a freshly inflated header and footer, rebinds all the text views to them, and then
	 * fills them for an order or for a reservation.
	 */
	private void addHeaderFooter(){
		
		// --- Header View -------
		
		if(headerView != null){
			
			mListView.removeHeaderView(headerView);
		}
		
		headerView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pof_order_details_list_header, null, false);
		
		// The header rounds its top corners and the footer its bottom corners, so together with
		// the rows they form one card.
		headerView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 0f, 0f, Color.WHITE));
		
		mListView.addHeaderView(headerView);

		// --- Footer View -------
		
		if(footerView != null){
			
			mListView.removeFooterView(footerView);
		}
		
		footerView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pof_order_details_list_footer, null, false);
		
		footerView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 12f, 12f, Color.WHITE));
		
		mListView.addFooterView(footerView);


		// Bound after inflation, because the views belong to the header and footer just created.
		mSpecialInstructionsTV = (TextView)  footerView.findViewById(R.id.specialInstructionsTV);
		mTaxesTV  		       = (TextView)  footerView.findViewById(R.id.taxesTV);
		mDiscountTV 	       = (TextView)  footerView.findViewById(R.id.discountTV);
		mDeliveryChargeTV      = (TextView)  footerView.findViewById(R.id.deliveryChargeTV);
		mTotalAmountTV  	   = (TextView)  footerView.findViewById(R.id.totalAmountTV);
		mNetPrice       	   = (TextView)  footerView.findViewById(R.id.netPriceTV);
		
		// Header View
		
		mLocationTV 		   = (TextView)  headerView.findViewById(R.id.locationTV);
		mOrderIDTV             = (TextView)  headerView.findViewById(R.id.orderIDTV);
		mOrderTimeTV 	       = (TextView)  headerView.findViewById(R.id.orderTimeTV);
		mOrderTypeTV 	       = (TextView)  headerView.findViewById(R.id.orderTypeTV);
		mNameTV  		       = (TextView)  headerView.findViewById(R.id.nameTV);
		mPhoneTV 	           = (TextView)  headerView.findViewById(R.id.phoneTV);
		mEmailTV     	       = (TextView)  headerView.findViewById(R.id.emailTV);
		mAddressTV  		   = (TextView)  headerView.findViewById(R.id.addressTV);
		// The order branch needs orderDetails to be set; updateLocationDetails fills the header
		// and updatePriceDetails the footer.
		if(!POFSelectLocationActivity.sIsProcessReservationFlow){
			updateLocationDetails();
			updatePriceDetails();
		}
		else{
			
			// A reservation has no items or prices, so the footer is removed and the list gets an
			// empty adapter, which leaves only the header showing.
			mListView.removeFooterView(footerView);
			mListView.setAdapter(new ItemsAdapter(this, new ArrayList<POFOrdersItem>()));
			
			TextView tv2 = (TextView)  headerView.findViewById(R.id.tv2);
			TextView tv3 = (TextView)  headerView.findViewById(R.id.tv3);
			TextView tv4 = (TextView)  headerView.findViewById(R.id.tv4);
			TextView tv5 = (TextView)  headerView.findViewById(R.id.tv5);
			TextView tv6 = (TextView)  headerView.findViewById(R.id.tv6);
			TextView tv7 = (TextView)  headerView.findViewById(R.id.tv7);
			TextView tv8 = (TextView)  headerView.findViewById(R.id.tv8);
			TextView tv9 = (TextView)  headerView.findViewById(R.id.tv9);
			
			TextView titleTV1 = (TextView)  headerView.findViewById(R.id.titleTV1);
			TextView titleTV2 = (TextView)  headerView.findViewById(R.id.titleTV2);
			
			TextView bookingIDTV  = (TextView)  headerView.findViewById(R.id.bookingIDTV);
			TextView tvSpecialInstrValue  = (TextView)  headerView.findViewById(R.id.tvSpecialInstrValue);
			
			LinearLayout linearLayout5  = (LinearLayout)  headerView.findViewById(R.id.linearLayout5);
			linearLayout5.setVisibility(View.VISIBLE);
			
			// The header labels are relabelled so the order fields can hold reservation data: the
			// order id view shows the name, order time the party size, order type the date, name
			// the email, email the occasion, and address the booked-on time.
			tv2.setText(getString(R.string.cust_name));
			tv3.setText(getString(R.string.no_of_people));
			tv4.setText(getString(R.string.date_time));
			tv5.setText(getString(R.string.cust_email));
			tv6.setText(getString(R.string.cust_phone));
			tv7.setText(getString(R.string.occasion));
			tv8.setText(getString(R.string.booked_on));
			tv9.setText(getString(R.string.booking_id));
			
			titleTV1.setVisibility(View.VISIBLE);
			titleTV2.setVisibility(View.VISIBLE);
			
			
			mLocationTV  .setText(reservationDeatils.getLocationName() + ", " + reservationDeatils.getLocationCity());
			mOrderIDTV   .setText(reservationDeatils.getName());
			mOrderTimeTV .setText(reservationDeatils.getNoOfPeople() + "");
	
			Calendar dateCal = Calendar.getInstance();
			// The date is a count of seconds since the epoch held as text, and it is multiplied by
			// 1000 for milliseconds; for example, "90" becomes 90000 ms. A non-numeric string
			// throws NumberFormatException.
			dateCal.setTimeInMillis(Long.parseLong(reservationDeatils.getDate())*1000);  
		    
			// Formats in the device's default locale and time zone as a day, short month and
			// two-digit year, followed by a 12-hour time with its AM or PM marker.
			SimpleDateFormat sdfDateCal    = new SimpleDateFormat( "dd MMM yy", Locale.getDefault());
		    String formatDateCal           = sdfDateCal.format(dateCal.getTime());
		    
		    SimpleDateFormat sdfTimeCal    = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
		    String formatTimeCal           = sdfTimeCal.format(dateCal.getTime());
			mOrderTypeTV .setText(formatDateCal + " " + formatTimeCal);
			mNameTV      .setText(reservationDeatils.getEmail());
			
			mPhoneTV     .setText(reservationDeatils.getPhone());
			mEmailTV     .setText(reservationDeatils.getOccasion());
			
			Calendar cal = Calendar.getInstance();
		    cal.setTimeInMillis(Long.parseLong(reservationDeatils.getCreatedDate())*1000);  
			
		    // The same formatters are reused for the creation time, which is also in seconds.
		    String formatDate = sdfDateCal.format(cal.getTime());
		    
		    String formatTime = sdfTimeCal.format(cal.getTime());
			mAddressTV   .setText(formatDate + " " + formatTime);
			
			bookingIDTV.setVisibility(View.VISIBLE);
			bookingIDTV.setText(reservationDeatils.getReservationID());
			
			// Both a real null and the literal text "null" count as no instructions, and show the
			// "none" string.
			if(reservationDeatils.getSpecialInstructions() != null && !reservationDeatils.getSpecialInstructions().equalsIgnoreCase("null"))
				tvSpecialInstrValue.setText(reservationDeatils.getSpecialInstructions());
			else
				tvSpecialInstrValue.setText(getString(R.string.none));
				 
			// Hides the divider and the column header that sit above the item rows in the order
			// layout. The header then rounds all four corners, because there is no footer below
			// it.
			View horizLine  = headerView.findViewById(R.id.horizLine);
			horizLine.setVisibility(View.GONE);
			
			LinearLayout listHeader  = (LinearLayout)  headerView.findViewById(R.id.listHeader);
			listHeader.setVisibility(View.GONE);
			headerView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.WHITE));
		}
	}

	private void updateUI(OrderDetails orderDetails) {

		// The currency is stored before the adapter is built, because each row reads mCurrencyCode
		// when it is drawn.
		mCurrencyCode = orderDetails.getLocationDataModel().getCurrency();
		updateItemsList(orderDetails);
		setBottomBarButtons();
	}

	private void updateItemsList(OrderDetails orderDetails) {

		ItemsAdapter itemsAdapter = new ItemsAdapter(this, orderDetails.getPofOrdersItem());
		mListView.setAdapter(itemsAdapter);
	}
	
	/**
	 * The back button finishes the activity without a dialog. Each action button records the
	 * message type, the status to post and statusClicked, and then asks for confirmation with
	 * flow-specific text.
	 */
	@Override
	public void onClick(View v) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(POFOrderDetailsActivity.this);
		dialog.setTitle(AppConstants.APP_NAME);
		
		mRequestCode = REQUEST_PERFORM_ACTION;
		// Final so the dialog listeners below can add the message and id params to it and send it.
		final ExtraRequestData extraRequestData = new ExtraRequestData();

		switch (v.getId()) {
		case R.id.icon:
			finish();
			return;

		case R.id.acceptButton:
			messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.CONFIRM;
			extraRequestData.addParam("status", "1");
			statusClicked = 1;// accept
			if(POFSelectLocationActivity.sIsProcessReservationFlow)
			dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " confirm the reservation?");
			else
			dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " accept the order?");
			break;

		// In the reservation flow this button is hidden, but its text would match the confirm
		// text.
		case R.id.sentButton:
			messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.DISPATCH;
			extraRequestData.addParam("status", "2");
			statusClicked = 2;// dispatch
			if(POFSelectLocationActivity.sIsProcessReservationFlow)
				dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " confirm the reservation?");
			else
			dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " dispatch the order?");
			break;

		case R.id.declineButton:
			messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.REJECT;
			extraRequestData.addParam("status", "-1");
			statusClicked = -1;// reject
			
			if(POFSelectLocationActivity.sIsProcessReservationFlow)
				dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " reject the reservation?");
			else
			dialog.setMessage(getString(R.string.are_you_sure_you_want_to) + " reject the order?");
			break;
		default:
			// Any other view id only records the ERROR type; a dialog is still built and shown.
			messageTypeInOrderDetailsEnum = MessageTypeInOrderDetailsEnum.ERROR;
			break;
		}

		if (v.getId() != R.id.icon) {
			// With more than one canned message for the action, the user picks one and its id is
			// sent as order_message_id. With exactly one, that id is sent without asking. With
			// none, or in the reservation flow where orderDetails is null, no message id is sent.
			dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					if (orderDetails != null
							&& orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum) != null
							&& orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum).size() > 1) {
						final AlertDialog.Builder chooseMessageDialog = new AlertDialog.Builder(POFOrderDetailsActivity.this);
						chooseMessageDialog.setTitle("Choose Message");
						ArrayList<String> listing = new ArrayList<String>();
						for (int i = 0; i < orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum).size(); i++) {
							OrderMessageDataModel dataModel = (OrderMessageDataModel) orderDetails
									.getMessageDataModels(messageTypeInOrderDetailsEnum).get(i);
							listing.add(dataModel.getMessage());
						}
						String[] messages = listing.toArray(new String[listing.size()]);

						// Rows use 14-sized text and alternate a light grey and a white background
						// by position.
						adapter = new ArrayAdapter<String>(POFOrderDetailsActivity.this, android.R.layout.select_dialog_item, android.R.id.text1, messages) {
							@Override
					        public View getView(int position, View convertView, ViewGroup parent) {
					            View v = super.getView(position, convertView, parent);
					            ((TextView) v.findViewById(android.R.id.text1)).setTextSize(14);
					            if (position % 2 == 0) {
					            	v.setBackgroundColor(Color.parseColor("#fafafa"));
					            } else {
					            	v.setBackgroundColor(Color.parseColor("#ffffff"));
					            }
					            return v;
					        }
					    };
						
						chooseMessageDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								if (Utility.isOnline(POFOrderDetailsActivity.this)) {

											// which is the index in the same list the messages
											// were copied from, so it picks the matching message
											// model.
											extraRequestData.addParam("order_message_id",	((OrderMessageDataModel) orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum).get(which)).getId());	
											sfCallback callback	= new sfCallback() {

												@Override
												public void onSuccess(Object obj) {
													POFOrderDetailsActivity.this.SetPostData(obj.toString());
												}

												@Override
												public void onFailure(Object obj) {
												}
											};
											// Orders post "order_id" to the order-status endpoint;
											// reservations post "reservation_id" to the
											// reservation-status endpoint. Both replies go to
											// SetPostData, routed as an action because
											// mRequestCode was set in onClick.
											if(!POFSelectLocationActivity.sIsProcessReservationFlow){
												String url = "https://api.orderdesk.example/orders/set_order_status.json";
												extraRequestData.addParam("order_id", mOrderID + "");
												MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url,	callback, extraRequestData);
											}
											else{
												
												extraRequestData.addParam("reservation_id", mOrderID + "");
												String url = "https://api.orderdesk.example/reservations/set_reservation_status.json";
												MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url,	callback, extraRequestData);
											}

								} else {
									Toast.makeText(POFOrderDetailsActivity.this,R.string.internet_not_available,Toast.LENGTH_SHORT).show();
								}
							}
						});

						chooseMessageDialog.show();
					}
					else {
						if (Utility.isOnline(POFOrderDetailsActivity.this)) {

							if (orderDetails != null
									&& orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum) != null
									&& orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum).size() == 1)
								extraRequestData.addParam("order_message_id",((OrderMessageDataModel) orderDetails.getMessageDataModels(messageTypeInOrderDetailsEnum).get(0)).getId());							
							sfCallback callback	= new sfCallback() {

								@Override
								public void onSuccess(Object obj) {

									POFOrderDetailsActivity.this.SetPostData(obj.toString());
								}

								@Override
								public void onFailure(Object obj) {

								}
							};							if(!POFSelectLocationActivity.sIsProcessReservationFlow){
								String url = "https://api.orderdesk.example/orders/set_order_status.json";
									extraRequestData.addParam("order_id", mOrderID + "");
									MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url,	callback, extraRequestData);
							}
							else{
								extraRequestData.addParam("reservation_id", mOrderID + "");
								String url = "https://api.orderdesk.example/reservations/set_reservation_status.json";
								MyGalneVelApplication.doPOST(POFOrderDetailsActivity.this, url,	callback, extraRequestData);
							}

					} else {
						Toast.makeText(POFOrderDetailsActivity.this,R.string.internet_not_available,Toast.LENGTH_SHORT).show();
					}
					}
					// The confirm dialog closes right away; the request, when one was sent,
					// finishes in the background.
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

	}
	
	/**
	 * Fills the footer's money fields. Each amount is parsed from a string, formatted with "#.##",
	 * and padded to two decimals: 5 gives "5.00", 5.5 gives "5.50", and 5.256 rounds to "5.26".
	 * The currency text goes through Html.fromHtml so that HTML entities display as symbols.
	 */
	private void updatePriceDetails(){
		
		String instr = "";
		
		// An empty instruction string shows "NONE".
		if(orderDetails.getOrder().getSpecial_instruction().equalsIgnoreCase("")){
			
			instr = "NONE";
		}
		else{
			
			instr = orderDetails.getOrder().getSpecial_instruction();
		}
		mSpecialInstructionsTV.setText(instr);
		
		// The English locale makes the decimal separator a dot, which the padding checks below
		// search for.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
	    DecimalFormat df = (DecimalFormat) nf;
	    df.applyPattern("#.##");
	    String p="";
	    String taxes = df.format(Double.parseDouble(orderDetails.getOrder().getOrder_tax()));

	    if(taxes.contains(".")){
	    	
	    	// One digit after the dot gets a trailing zero; no dot at all gets ".00" appended.
	    	p = taxes.substring(taxes.indexOf(".") + 1);
	    	
	    	if(p.length() == 1) 
	    		taxes+="0";
	    }
	    else
	    	taxes+= ".00";
	    
		mTaxesTV  		   .setText(Html.fromHtml(orderDetails.getLocationDataModel().getCurrency()) + " " + taxes);
		
		String discount = df.format(Double.parseDouble(orderDetails.getOrder().getOrder_discount()));
		
		if(discount.contains(".")){
		    	
		    	p = discount.substring(discount.indexOf(".") + 1);
		    	
		    	if(p.length() == 1) 
		    		discount+="0";
		    }
		    else
		    	discount+= ".00";
	   
		mDiscountTV 	   .setText(Html.fromHtml(orderDetails.getLocationDataModel().getCurrency()) + " " + discount);
		
		String dc = df.format(Double.parseDouble(orderDetails.getOrder().getDelivery_charge()));
		
		if(dc.contains(".")){
		    	p = dc.substring(dc.indexOf(".") + 1);
		    	
		    	if(p.length() == 1) 
		    		dc+="0";
		    }
		    else
		    	dc+= ".00";
		
		mDeliveryChargeTV  .setText(Html.fromHtml(orderDetails.getLocationDataModel().getCurrency()) + " " + dc);
		
		// order_total fills the net-price view, while amount fills the total-amount view below.
		String netPrice = df.format(Double.parseDouble(orderDetails.getOrder().getOrder_total()));
		
		if(netPrice.contains(".")){
		    	p = netPrice.substring(netPrice.indexOf(".") + 1);
		    	
		    	if(p.length() == 1) 
		    		netPrice+="0";
		    }
		    else
		    	netPrice+= ".00";
		
		mNetPrice   	   .setText(Html.fromHtml(orderDetails.getLocationDataModel().getCurrency()) + " " + netPrice);
		
		String amt = df.format(Double.parseDouble(orderDetails.getOrder().getAmount()));
		
		if(amt.contains(".")){
		    	p = amt.substring(amt.indexOf(".") + 1);
		    	
		    	if(p.length() == 1) 
		    		amt+="0";
		    }
		    else
		    	amt+= ".00";
		
		mTotalAmountTV  	   .setText(Html	.fromHtml(orderDetails.getLocationDataModel().getCurrency()) + " " +amt);
	}
	
	/**
	 * Fills the header for an order. The order type code "1" shows Pick Up, "2" shows Delivery,
	 * and any other value shows Dine In.
	 */
	private void updateLocationDetails(){
		
		mOrderIDTV   .setText(orderDetails.getOrder().getId() + "");
		mLocationTV  .setText(orderDetails.getLocationDataModel().getName() + ", " + orderDetails.getLocationDataModel().getCity());
		// The creation value and display pattern are passed to the Utility time helper, and its
		// result is shown as is.
		String date = Utility.getTimeBasedOnTimeZoneWithGMT(orderDetails.getOrder().getCreated(), "MMM dd,yyyy hh:mm aa");
		mOrderTimeTV .setText(date);
		String type= orderDetails.getOrder().getOrdertype();
		if(type.equalsIgnoreCase("1"))
			type = "Pick Up";
		else if(type.equalsIgnoreCase("2"))
			type = "Delivery";
		else
			type = "Dine In";
		
		mOrderTypeTV .setText(type);
		mNameTV      .setText(orderDetails.getShippingAddress().getName());
		
		mPhoneTV     .setText(orderDetails.getShippingAddress().getPhone());
		mEmailTV     .setText(orderDetails.getShippingAddress().getFanEmail());
	
		mAddressTV   .setText(orderDetails.getShippingAddress().getAddressLine1() 
				              + (orderDetails.getShippingAddress().getAddressLine2().equalsIgnoreCase("")
				            		  ||orderDetails.getShippingAddress().getAddressLine2().equalsIgnoreCase("null") 
				            		  ? "" : (", " + orderDetails.getShippingAddress().getAddressLine2())) + ", " + orderDetails.getShippingAddress().getCity());
	}
	
	/**
	 * Builds one row per ordered item, with its quantity, name, add-ons, options, instructions and
	 * line price. A view holder kept in each row's tag avoids repeated view lookups when rows are
	 * recycled.
	 */
	private class ItemsAdapter extends BaseAdapter {

		private LayoutInflater      inflater;
		ArrayList<POFOrdersItem>    cartItemsList;

		public ItemsAdapter(Context context, ArrayList<POFOrdersItem> arrayList) {

			cartItemsList = arrayList;
			inflater 	  = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// An empty list gives no rows; the reservation flow and failed parses rely on this.
			return cartItemsList.size();
		}

		@Override
		public POFOrdersItem getItem(int position) {

			return cartItemsList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder vholder;
			
			// A new row is inflated only when there is none to recycle, and gets the theme's
			// primary text colour at that point.
			if (convertView == null) {

				vholder 	            		  = new ViewHolder();
				convertView  					  = inflater.inflate(R.layout.pof_order_details_cart_items, parent, false);
				vholder.TextView_noItem  	      = (TextView) 	   convertView.findViewById(R.id.TextView_noItem);
				vholder.TextView_subtitle1 	      = (TextView) 	   convertView.findViewById(R.id.TextView_subtitle1);
				vholder.TextView_subtitle2        = (TextView) 	   convertView.findViewById(R.id.TextView_subtitle2);
				vholder.TextView_subtitle3        = (TextView) 	   convertView.findViewById(R.id.TextView_subtitle3);
				vholder.TextView_title   	      = (TextView) 	   convertView.findViewById(R.id.TextView_title);
				vholder.TextView_price  	      = (TextView) 	   convertView.findViewById(R.id.TextView_price);
				
				vholder.TextView_noItem     .setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				vholder.TextView_subtitle1  .setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				vholder.TextView_subtitle2  .setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				vholder.TextView_subtitle3  .setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				vholder.TextView_title      .setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				vholder.TextView_price      .setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				
				convertView.setTag(vholder);
			} 
			else {

				vholder = 						  (ViewHolder) convertView.getTag();
			}
			
			// Even positions are white and odd ones transparent, giving striped rows.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			
			String itemName = "";
			
			// A non-empty section name is prefixed with a colon and no space, as "Section:Item".
			if(cartItemsList.get(position).getTopSectionName() != null && !cartItemsList.get(position).getTopSectionName().equals(""))
				itemName = cartItemsList.get(position).getTopSectionName() + ":" + cartItemsList.get(position).getItem().getName();
			else
				itemName = cartItemsList.get(position).getItem().getName();
			
			vholder.TextView_title  .setText(itemName);
			vholder.TextView_noItem .setText(cartItemsList.get(position).getQuantity()+"");
			
			String addons = "";
			ArrayList<POFOrdersItemsAddon> list = cartItemsList.get(position).getOrdersItemsAddons();
			String options = "";
			
			String lastAddonTitle = "";
			double addonsPrice    = 0;
			double optionsPrice   = 0;
			
			// Entries of type "addon" are grouped: consecutive entries with the same title
			// (ignoring case) share a line, so (Sauce, Mild) then (Sauce, Hot) give "Sauce: Mild,
			// Hot". A title seen again after a different one starts a new line. Every other type
			// is an option on its own line. Both kinds add their price to the row total.
			for (int i = 0; i < list.size(); i++){
				
				if(list.get(i).getType().equalsIgnoreCase("addon")){
					
					if(!list.get(i).getTitle().equalsIgnoreCase(lastAddonTitle)){
						
						lastAddonTitle = list.get(i).getTitle();
						addons += "\n" + list.get(i).getTitle();
						addons += ": ";
						addons += list.get(i).getValue();
					}
					else{
						
						addons += ", " + list.get(i).getValue();
					}
					addonsPrice += Double.parseDouble(list.get(i).getPrice());
				}
				else{
				
				if(options.equalsIgnoreCase("")){
					
				options = list.get(i).getTitle()+ ": ";
				options += list.get(i).getValue();
				}
				else{
				options+= "\n" + list.get(i).getTitle() + ": ";
				options += list.get(i).getValue();
				}
				optionsPrice += Double.parseDouble(list.get(i).getPrice());
			}
			}
			
			// The add-on and option lines are made visible only when they have text; these
			// branches never hide them.
			if(!addons.equalsIgnoreCase("")){
				
				vholder.TextView_subtitle1       .setVisibility(View.VISIBLE);
			}
			if(!options.equalsIgnoreCase("")){
				
				vholder.TextView_subtitle2       .setVisibility(View.VISIBLE);
			}
			// Instructions are shown unless they are null, empty, "null" or "none" (ignoring
			// case); otherwise the line is hidden.
			if(cartItemsList.get(position).getItem().getSpecial_instruction() != null && 
					!cartItemsList.get(position).getItem().getSpecial_instruction().equalsIgnoreCase("null") &&
					!cartItemsList.get(position).getItem().getSpecial_instruction().equalsIgnoreCase("")  &&
					!cartItemsList.get(position).getItem().getSpecial_instruction().equalsIgnoreCase("none")){
				
				vholder.TextView_subtitle3       .setVisibility(View.VISIBLE);
				vholder.TextView_subtitle3.setText(cartItemsList.get(position).getItem().getSpecial_instruction());
			}
			else{
				vholder.TextView_subtitle3       .setVisibility(View.GONE);
			}
			
			// The line price is (item price + add-ons + options) × quantity; for example, (4.5 +
			// 1.0 + 0.5) × 2 = 12, which is shown as "12.00".
			double price = cartItemsList.get(position).getItem().getPrice();
			price+= (addonsPrice + optionsPrice);
			price *= Integer.parseInt(cartItemsList.get(position).getQuantity());
			
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		    DecimalFormat df = (DecimalFormat) nf;
		    df.applyPattern("#.##");
		    
		    String p="";
		    
		    String result = df.format(price);
		    
		    if(result.contains(".")){
		    	p = result.substring(result.indexOf(".") + 1);
		    	
		    	if(p.length() == 1) result+="0";
		    }
		    else
		    	result+= ".00";
		    
			vholder.TextView_price	    .setText(Html.fromHtml(mCurrencyCode) + " " + result);
			// The subtitles are set to grey on every bind, overriding the theme colour applied
			// when the row was inflated.
			vholder.TextView_subtitle1  .setTextColor(Color.GRAY);
			vholder.TextView_subtitle2  .setTextColor(Color.GRAY);
			vholder.TextView_subtitle3  .setTextColor(Color.GRAY);
			vholder.TextView_subtitle2  .setText(options);
			vholder.TextView_subtitle1  .setText(addons);
			return convertView;
		}

		private class ViewHolder {

			TextView TextView_noItem;
			TextView TextView_title;
			TextView TextView_price;
			TextView TextView_subtitle1;
			TextView TextView_subtitle2;
			TextView TextView_subtitle3;
		}
	}
	
	/**
	 * A countdown dialog for the idle watcher. onPreExecute shows the dialog, and doInBackground
	 * ticks once a second while it is showing. Normal completion closes the activity, while the
	 * Cancel button cancels the task so onCancelled runs instead. Every ending path notifies the
	 * watcher so it leaves its wait.
	 */
	class ShowDialogAsync extends AsyncTask<Void, Void, Void> {

	    AlertDialog 		  alertDialog;
	    TextView              dialogMessageTV;
	    /**
	     * The count starts at 10. Each progress update shows the current value and then lowers it
	     * by one on the UI thread, and the background loop stops once the value drops below 0.
	     */
	    int secondsLeft = 10;

	    public ShowDialogAsync() {

	    	secondsLeft = 10;
	    }

	    @SuppressWarnings("deprecation")
		@Override
	    protected void onPreExecute() {

	        super.onPreExecute();
	        
	        // Build the dialog box
	        View           dialogView               = View.inflate(POFOrderDetailsActivity.this, R.layout.checkbox_layout, null);
	        dialogMessageTV 		                = (TextView) dialogView.findViewById(R.id.dialogMessageTV);
	        dialogMessageTV                         .setTextSize(20);
	        dialogMessageTV                         .setGravity(Gravity.CENTER);
	        // The layout is shared with a checkbox dialog, so the checkbox is hidden here.
	        CheckBox       checkBox                 = (CheckBox) dialogView.findViewById(R.id.checkbox);
	        checkBox                                .setVisibility(View.GONE);
	        AlertDialog.Builder builder             = new AlertDialog.Builder(POFOrderDetailsActivity.this);
			
	        builder .setTitle(AppConstants.APP_NAME);
			// Not cancelable, so only the button can close the dialog before the count ends.
			builder .setView(dialogView).setCancelable(false)
			        .setPositiveButton("Cancel and Stay on this Order", new DialogInterface.OnClickListener() {
									
				               public void onClick(DialogInterface dialog, int id) {
									
				            	// Wakes the watcher, restarts the idle period, and cancels this
				            	// task so that onCancelled runs instead of onPostExecute and the
				            	// activity stays open.
				            	synchronized (threadCheckIdleTime) {
						        	
				            		threadCheckIdleTime.notify();
								  }
				            	mCurrentTime = System.currentTimeMillis();  
				            	dialog.dismiss();
				            	ShowDialogAsync.this.cancel(true);
				                }
			                   });
			
			// The dialog returned by show() is kept so that doInBackground can poll isShowing and
			// the end callbacks can dismiss it.
			alertDialog = builder.show();
	    }

	    @Override
	    protected void onPostExecute(Void result) {

	        super.onPostExecute(result);

	        mCurrentTime = System.currentTimeMillis();
	        if(alertDialog != null && alertDialog.isShowing())
	        	alertDialog.dismiss();
	        // The countdown ran out, so the screen closes and returns to the previous one. The
	        // watcher is then woken so it can re-check its loop.
	        POFOrderDetailsActivity.this.finish();
	        synchronized (threadCheckIdleTime) {
	        	
	        	threadCheckIdleTime.notify();
	        }
	    }

	    @Override
	    protected void onCancelled() {

	        super.onCancelled();
	        mCurrentTime = System.currentTimeMillis();
	        if(alertDialog != null && alertDialog.isShowing())
	        	alertDialog.dismiss();
	        synchronized (threadCheckIdleTime) {
	        	
	        	threadCheckIdleTime.notify();
	        }
	    }

		@Override
	    protected void onProgressUpdate(Void... values) {

	        super.onProgressUpdate(values);

	        // The post-decrement shows the current value first, then lowers it for the next tick.
	        dialogMessageTV.setText("Returning to Order list in " + secondsLeft-- + " seconds");
	    }

	    @Override
	    protected Void doInBackground(Void... params) {

	    	 Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			    
	    	 // The loop also ends early if the dialog is no longer showing.
	    	 while (secondsLeft >= 0 &&  alertDialog.isShowing()) {
	        	
	    		 publishProgress();
	    		 
	        	 try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	         }
	        
	        return null;
	    }
	}
}
