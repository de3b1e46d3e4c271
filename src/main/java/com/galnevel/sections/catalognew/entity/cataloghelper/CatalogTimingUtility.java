/*
 * Decides whether a location is open now for delivery, pickup or dine-in, and shows its weekly
 * hours in a full-screen dialog. getTimings joins the chosen start or end value of every matching
 * per-day timing entry, putting a separator before each one. Callers strip the first separator,
 * split the rest, and pair the i-th start with the i-th end. isRestaurantOpened tests today's
 * ranges against the clock and then yesterday's ranges that run past midnight, and a matching off
 * day turns an open range into closed. The dialog builds one row per day through
 * getTimingTableRow, whose ranges createTimings and appendTime put in 12-hour form.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.adapter.TimingAdapter;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationPropertyTimingData;
import com.galnevel.datamodel.entities.LocationTiming;
import com.galnevel.datamodel.entities.TimingSection;
import com.galnevel.datamodel.entities.TimingTableRow;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.CatalogController.OptionType;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Static helpers only, with no fields, so the methods can be called in any order.
 */
public class CatalogTimingUtility {
	
	/**
	 * Each value selects one start or end getter of a timing entry inside getTimings.
	 */
	public enum Timings {
		dinin_start,dinin_end,delivery_start,delivery_end,pickup_start,pickup_end
	}
	
	/**
	 * Shows every day's hours for the location and reports the user's choice only through the
	 * callback. The rows come from getTimingTableRow, and the off days come from the location's
	 * comma-separated off-day list.
	 */
	public static void initTimingDialog(Activity mContext,OptionType currentSelectedOption, LocationDataModel selectedLocation, sfCallback callback) 
	{

		TimingTableRow[] mTimingTable;
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back press and outside taps do nothing, and the dialog closes only
		// through the three buttons below.
		dialog.setCancelable(false);
		View closedDialog =View.inflate(mContext , R.layout.closed_locaton_layout, null);
		CatalogController.applyTheming(closedDialog, R.id.btn_ok,R.id.btn_see_menu);
		 
		dialog.setContentView(closedDialog);
		Log.e("List", "List " + closedDialog.findViewById(R.id.lv_days));
		ListView lv_timing = (ListView)closedDialog.findViewById(R.id.lv_days);
		// Off days arrive as day numbers, such as "0,6". They are keyed by their text so that a
		// day index can be looked up as a string.
		String[] strArrayoffdays = selectedLocation.getLocationPropertyDataModel().getOffday().split(",");
		String[] menusDays = mContext.getResources().getStringArray(
				R.array.menus_days);
		HashMap<String, String> offdayMap = new HashMap<String, String>();
		offdayMap.clear();
		for(int i=0;i<strArrayoffdays.length;i++){
			offdayMap.put(strArrayoffdays[i], strArrayoffdays[i]);
		}
		// Sized for seven days. Entry i of menus_days is treated as off when "i" is in the off-day
		// list, so menus_days must have at most seven names, ordered by the off-day numbering
		// where 0 is Sunday.
		mTimingTable = new TimingTableRow[7]; 
		for(int i = 0 ; i < menusDays.length ; i++)
		{
			if(offdayMap.containsKey(""+i))
			{
				// Off-day rows carry only the day name; getTimingTableRow leaves their timing
				// lists unset.
				mTimingTable[i] = getTimingTableRow(0,  menusDays[i], true,selectedLocation);
				
			}else
				mTimingTable[i] = getTimingTableRow(0,  menusDays[i], false,selectedLocation);
		}
		TimingSection  mTimingTableSection[];
		mTimingTableSection = new TimingSection[1];
		TimingSection ts =new TimingSection();
		ts.setPickupHours(mContext.getResources().getString(R.string.menu_timings_listitem_pickuphours_text));
		ts.setDeliveryHours(mContext.getResources().getString(R.string.menu_timings_listitem_deliveryhours_text));
		
		mTimingTableSection[0]=ts;
		int[] count = new int[mTimingTableSection.length];
		for(int i=0; i < count.length; i++)
			count[i] = 0;
		
		ArrayList<TimingTableRow> timingTableRowList = new ArrayList<TimingTableRow>();
		for (int i=0; i < mTimingTable.length ; i++)
			timingTableRowList.add(mTimingTable[i]);
		
		// The adapter's label follows the option: delivery, pickup, or dine-in for any other
		// value, including null.
		TimingAdapter timingAdapter = new TimingAdapter(mContext, R.layout.timings_list_item_new,R.id.parentLayout,timingTableRowList,
				mContext.getString(currentSelectedOption == OptionType.DELIVERY ? R.string.menus_delivery : currentSelectedOption == OptionType.PICKUP ? R.string.menus_pickup : R.string.menus_dine_in));
		lv_timing.setAdapter(timingAdapter);
		timingAdapter.notifyDataSetChanged();
		
		
		
		
		// OK and the close icon both dismiss the dialog and report onFailure with an empty
		// message.
		closedDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
				dialog.dismiss();
				callback.onFailure("");
			}
		});
		// This is the only button that reports onSuccess.
		closedDialog.findViewById(R.id.btn_see_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
				dialog.dismiss();

				callback.onSuccess("");
			}
		});
	

		closedDialog.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
				dialog.dismiss();
				callback.onFailure("");
			}
		});

	    // Starts from the window's current attributes so that only width and height change, which
	    // makes the dialog fill the screen.
	    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    lp.copyFrom(dialog.getWindow().getAttributes());
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	    dialog.getWindow().setAttributes(lp);

		dialog.show();
	}

	/**
	 * True when the current local time is inside one of today's ranges for the option and today is
	 * not an off day, or when yesterday's overnight range still covers now. Options other than
	 * delivery, dine-in and pickup count as closed.
	 */
	public static boolean isRestaurantOpened(LocationDataModel location, OptionType currentSelectedOption)
	{
		int hour = 0;
		int minute = 0;
		Calendar cal=Calendar.getInstance(TimeZone.getDefault());
		
		hour=cal.get(Calendar.HOUR_OF_DAY);
		minute=cal.get(Calendar.MINUTE);
	
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; getTimings subtracts one to match
		// the 0-based day stored in timing entries.
		int day = c.get(Calendar.DAY_OF_WEEK);
		String hoursStart ="";
		String hoursEnd = "";
		if(currentSelectedOption==OptionType.DELIVERY)
		{
			hoursStart = getTimings(day, Timings.delivery_start,location);
			hoursEnd = getTimings(day, Timings.delivery_end,location);
		}else if(currentSelectedOption==OptionType.DINE_IN)
		{
			hoursStart = getTimings(day, Timings.dinin_start,location);
			hoursEnd = getTimings(day, Timings.dinin_end,location);
		}else if(currentSelectedOption==OptionType.PICKUP)
		{
			hoursStart = getTimings(day, Timings.pickup_start,location);
			hoursEnd = getTimings(day, Timings.pickup_end,location);
		}else
		{
			return false;
		}
	
		// Removes the separator that getTimings puts before the first value, so separators remain
		// only between ranges.
		hoursStart = hoursStart.replaceFirst(AppConstants.SEPARATOR, "");
		hoursEnd = hoursEnd.replaceFirst(AppConstants.SEPARATOR, "");
		// No hours today: closed, unless yesterday's range runs into now.
		if(hoursStart.isEmpty())
			return isPreviousDayTimingsSpanAcrossTwoDays(currentSelectedOption,location);
		String[] hoursStartArray = null;
		String[] hoursEndArray = null;
		// Starts and ends are split on their own and paired by position, so both must hold the
		// same number of ranges; a shorter end list throws ArrayIndexOutOfBoundsException.
		if(hoursStart.contains(AppConstants.SEPARATOR)){
			hoursStartArray=hoursStart.split(AppConstants.SEPARATOR);
		}else{
			hoursStartArray=new String[1];
			hoursStartArray[0] = hoursStart;
		}
		if(hoursEnd.contains(AppConstants.SEPARATOR)){
			hoursEndArray=hoursEnd.split(AppConstants.SEPARATOR);
		}else{
			hoursEndArray=new String[]{hoursEnd};
		}
		boolean mResult=false;
		// Stops at the first range that counts as open; if none does, the result stays false.
		for(int i=0;i<hoursStartArray.length;i++)
		{
			String[] hoursStartData = hoursStartArray[i].split(":");
			String[] hoursEndData = hoursEndArray[i].split(":");
			
			// Each value must be "H:MM".
			int hours_start = Integer.parseInt(hoursStartData[0]);
			int minute_start = Integer.parseInt(hoursStartData[1]);
			int hours_end = Integer.parseInt(hoursEndData[0]);
			int minute_end = Integer.parseInt(hoursEndData[1]);
			// An end of 00:00 means midnight, so it is compared as hour 24. For example,
			// 18:00-00:00 at 23:30 gives 23 < 24, which counts as open.
			if(hours_end == 0 && minute_end == 0)
				hours_end = 24;
			
			// Shifted to 0 for Sunday to match the off-day numbering.
			int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			day_of_week = day_of_week - 1;
			String[] offdays = location.getLocationPropertyDataModel().getOffday().split(",");
			
			// Both ends are inclusive: with 9:00-17:00, the times 9:00 and 17:00 count as open,
			// but 17:01 does not, because the minute 1 is greater than 0.
			if ((hour > hours_start
					|| (hour == hours_start && minute >= minute_start))
					&& (hour < hours_end 
							|| (hour == hours_end && minute <= minute_end))) 
			{
				// Being inside the hours is not enough, since an off day returns closed at once.
				// Empty list entries, which an empty off-day string produces, are skipped so they
				// are never parsed.
				for(int j = 0 ; j < offdays.length ; j++)
				{
					if(!offdays[j].equalsIgnoreCase("") && day_of_week == Integer.parseInt(offdays[j]))
						return false;
				}
				mResult=true;
				break;
			}
			// opening range runs past midnight and the current time is after its start
			if (hours_start > hours_end
					&& (hour > hours_start || (hour == hours_start && minute >= minute_start))) 
			{
				for(int j = 0 ; j < offdays.length ; j++)
				{
					if(!offdays[j].equalsIgnoreCase("") && day_of_week == Integer.parseInt(offdays[j]))
						return false;
				}
				// Reached for 18:00-02:00 at 23:30, for example: the first test fails because 23
				// is not below 2, but here 18 > 2 and 23 > 18.
				mResult=true;
				break;
			}
			
			// Tried for each of today's ranges that did not match; it reads only yesterday's
			// hours, so every call gives the same answer.
			if(isPreviousDayTimingsSpanAcrossTwoDays(currentSelectedOption,location))
			{
				mResult=true;
				break;
			}
		}
		return mResult;	
	}
	/**
	 * Collects the chosen value of every timing entry whose day equals day - 1, in list order,
	 * each prefixed with AppConstants.SEPARATOR. For example, day 2 (Monday) with two entries for
	 * day "1" starting at 9:00 and 17:00 gives SEPARATOR+"9:00"+SEPARATOR+"17:00". A null
	 * location, or no matching entry, gives an empty string. Each entry's day must parse as an
	 * integer.
	 */
	public static String getTimings(int day,Timings time,LocationDataModel mSelectedLocation)
	{
		
		int dayStart = day -1;
		String timingsRetrieve="";
		
		
		if(mSelectedLocation!=null)
		{
			for(int i=0;i<mSelectedLocation.getLocationPropertyDataModel().getLocationPropertyTimingData().size();i++)
			{
				LocationPropertyTimingData tempData = mSelectedLocation.getLocationPropertyDataModel().getLocationPropertyTimingData().get(i);
				// Start and end calls walk the same list in the same order, so their i-th values
				// come from the same entry, and callers rely on that to pair them.
				if(Integer.parseInt(tempData.getDay())==dayStart) 
				{
					switch(time)
					{
					case dinin_start:
						timingsRetrieve=timingsRetrieve+AppConstants.SEPARATOR+tempData.getDinein_hours_start();
						break;
					case dinin_end:
						timingsRetrieve=timingsRetrieve+AppConstants.SEPARATOR+tempData.getDinein_hours_end();
						break;
					case delivery_start:
						timingsRetrieve=timingsRetrieve+AppConstants.SEPARATOR+tempData.getDelivery_hours_start();
						break;
					case delivery_end:
						timingsRetrieve=timingsRetrieve+AppConstants.SEPARATOR+tempData.getDelivery_hours_end();
						break;
					case pickup_start:
						timingsRetrieve=timingsRetrieve+AppConstants.SEPARATOR+tempData.getPickup_hours_start();
						break;
					case pickup_end:
						timingsRetrieve=timingsRetrieve+AppConstants.SEPARATOR+tempData.getPickup_hours_end();
						break;
					}
				}
			}
		}
	
		return timingsRetrieve;
	}
	
	
	// checks whether yesterday's opening range runs past midnight into the current time
	private static boolean isPreviousDayTimingsSpanAcrossTwoDays(
			OptionType currentSelectedOption, LocationDataModel selectedLocation) {


		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_WEEK);
		String hoursStart ="";
		String hoursEnd = "";
		Calendar cal=Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		
		// Subtracting a day leaves the time of day unchanged, so this hour and minute are the
		// current ones.
		int hour =cal.get(Calendar.HOUR_OF_DAY);
		int minute =cal.get(Calendar.MINUTE);
		// Leaves day as yesterday's Calendar value: Sunday (1) wraps to Saturday (7), and
		// otherwise cal already holds yesterday, so Wednesday (4) gives Tuesday (3).
		if(day==1)
		{
			day=7;
		}else{
			day =cal.get(Calendar.DAY_OF_WEEK);
		}
		// Each branch runs the same test on one option's hours; any other option falls through to
		// false.
		switch(currentSelectedOption){
		
		
		case PICKUP:
			hoursStart = getTimings(day, Timings.pickup_start,selectedLocation);
			hoursEnd = getTimings(day, Timings.pickup_end,selectedLocation);
			Log.e("Start", "Start "+hoursStart);
			Log.e("End", "End "+hoursEnd);
			
			hoursStart = hoursStart.replaceFirst(AppConstants.SEPARATOR, "");
			hoursEnd = hoursEnd.replaceFirst(AppConstants.SEPARATOR, "");
			// With no hours yesterday, nothing can carry over into today, so the result is false.
			if(hoursStart.isEmpty()) break;
			String[] hoursStartArray = null;
			String[] hoursEndArray = null;
			if(hoursStart.contains(AppConstants.SEPARATOR)){
				hoursStartArray=hoursStart.split(AppConstants.SEPARATOR);
			}else{
				hoursStartArray=new String[1];
				hoursStartArray[0] = hoursStart;
			}
			if(hoursEnd.contains(AppConstants.SEPARATOR)){
				hoursEndArray=hoursEnd.split(AppConstants.SEPARATOR);
			}else{
				hoursEndArray=new String[1];
				hoursEndArray[0]=hoursEnd;
			}
			for(int i=0;i<hoursStartArray.length;i++)
			{
				String[] pickupHoursStartData = hoursStartArray[i].split(":");
				String[] pickupHoursEndData = hoursEndArray[i].split(":");
				
				int hours_start = Integer.parseInt(pickupHoursStartData[0]);
				Log.e("pickupHoursStartData", "pickupHoursEndData "+pickupHoursEndData[0]);
				int hours_end = Integer.parseInt(pickupHoursEndData[0]);
				int minute_end = Integer.parseInt(pickupHoursEndData[1]);
				if(hours_end == 0 && minute_end == 0)
					hours_end = 24;
			
				String[] offdays = selectedLocation.getLocationPropertyDataModel().getOffday().split(",");
				
				// Only overnight ranges count, and only up to their end time inclusive. For
				// example, yesterday's 20:00-02:00 at 01:15 gives 20 > 2 and 1 < 2, so it is open.
				// Start minutes are not compared, and an end of 00:00 becomes 24, so a range
				// ending at midnight never carries over.
				if(hours_start > hours_end && (hour < hours_end || (hour == hours_end && minute <= minute_end)))
				{
					// A carried-over range is still closed when yesterday, counted from 0 for
					// Sunday, is an off day.
					for(int j = 0 ; j < offdays.length ; j++)
					{
						// Offday entries count from 0 = Sunday; yesterday's Calendar value is 1-based.
						if(!offdays[j].equalsIgnoreCase("") && day - 1 == Integer.parseInt(offdays[j]))
							return false;
					}
					
					
					return true;
				}
				
			}
			break;
		// Same test as the pickup branch, applied to delivery hours.
		case DELIVERY:
			hoursStart = getTimings(day, Timings.delivery_start,selectedLocation);
			hoursEnd = getTimings(day, Timings.delivery_end,selectedLocation);
			Log.e("Start", "Start "+hoursStart);
			Log.e("End", "End "+hoursEnd);
			
			hoursStart = hoursStart.replaceFirst(AppConstants.SEPARATOR, "");
			hoursEnd = hoursEnd.replaceFirst(AppConstants.SEPARATOR, "");
			if(hoursStart.isEmpty()) break;
			String[] hoursDeleveryStartArray = null;
			String[] hoursDeleveryEndArray = null;
			if(hoursStart.contains(AppConstants.SEPARATOR)){
				hoursDeleveryStartArray=hoursStart.split(AppConstants.SEPARATOR);
			}else{
				hoursDeleveryStartArray=new String[]{hoursStart};
			}
			if(hoursEnd.contains(AppConstants.SEPARATOR)){
				hoursDeleveryEndArray=hoursEnd.split(AppConstants.SEPARATOR);
			}else{
				hoursDeleveryEndArray=new String[]{hoursEnd};
			}
			for(int i=0;i<hoursDeleveryStartArray.length;i++)
			{
				String[] DeliveryHoursStartData = hoursDeleveryStartArray[i].split(":");
				String[] DeliveryHoursEndData = hoursDeleveryEndArray[i].split(":");
				
				int hours_start = Integer.parseInt(DeliveryHoursStartData[0]);
				Log.e("pickupHoursStartData", "pickupHoursEndData "+DeliveryHoursEndData[0]);
				int hours_end = Integer.parseInt(DeliveryHoursEndData[0]);
				int minute_end = Integer.parseInt(DeliveryHoursEndData[1]);
				if(hours_end == 0 && minute_end == 0)
					hours_end = 24;
			
				String[] offdays = selectedLocation.getLocationPropertyDataModel().getOffday().split(",");
				
				if(hours_start > hours_end && (hour < hours_end || (hour == hours_end && minute <= minute_end)))
				{
					for(int j = 0 ; j < offdays.length ; j++)
					{
						if(!offdays[j].equalsIgnoreCase("") && day - 1 == Integer.parseInt(offdays[j]))
							return false;
					}
					
					
					return true;
				}
				
			}
			break;
			
		// Same test as the pickup branch, applied to dine-in hours.
		case DINE_IN:
			hoursStart = getTimings(day, Timings.dinin_start,selectedLocation);
			hoursEnd = getTimings(day, Timings.dinin_end,selectedLocation);
			Log.e("Start", "Start "+hoursStart);
			Log.e("End", "End "+hoursEnd);
			
			hoursStart = hoursStart.replaceFirst(AppConstants.SEPARATOR, "");
			hoursEnd = hoursEnd.replaceFirst(AppConstants.SEPARATOR, "");
			if(hoursStart.isEmpty()) break;
			String[] hoursDineInStartArray = null;
			String[] hoursDineInEndArray = null;
			if(hoursStart.contains(AppConstants.SEPARATOR)){
				hoursDineInStartArray=hoursStart.split(AppConstants.SEPARATOR);
			}else{
				hoursDineInStartArray=new String[1];
				hoursDineInStartArray[0] = hoursStart;
			}
			if(hoursEnd.contains(AppConstants.SEPARATOR)){
				hoursDineInEndArray=hoursEnd.split(AppConstants.SEPARATOR);
			}else{
				hoursDineInEndArray=new String[]{hoursEnd};
			}
			for(int i=0;i<hoursDineInStartArray.length;i++)
			{
				String[] DineInHoursStartData = hoursDineInStartArray[i].split(":");
				String[] DineInHoursEndData = hoursDineInEndArray[i].split(":");
				
				int hours_start = Integer.parseInt(DineInHoursStartData[0]);
				Log.e("pickupHoursStartData", "pickupHoursEndData "+DineInHoursEndData[0]);
				int hours_end = Integer.parseInt(DineInHoursEndData[0]);
				int minute_end = Integer.parseInt(DineInHoursEndData[1]);
				if(hours_end == 0 && minute_end == 0)
					hours_end = 24;
			
				String[] offdays = selectedLocation.getLocationPropertyDataModel().getOffday().split(",");
				
				if(hours_start > hours_end && (hour < hours_end || (hour == hours_end && minute <= minute_end)))
				{
					for(int j = 0 ; j < offdays.length ; j++)
					{
						if(!offdays[j].equalsIgnoreCase("") && day - 1 == Integer.parseInt(offdays[j]))
							return false;
					}
					
					
					return true;
				}
				
			}
			break;
		default:break;
		
		}
		
	return false;
	}
	
	
	/**
	 * Builds one display row for a day name, storing sectionId and the name as given. A working
	 * day gets delivery, pickup and dine-in lists from createTimings, each null when that service
	 * has no hours; an off day gets none of them.
	 */
	public static TimingTableRow getTimingTableRow(int sectionId,
			String day, boolean isOffday,LocationDataModel mSelectedLocation) 
	{
		TimingTableRow t = new TimingTableRow();
		t.setDay(day);
		t.setSectionId(sectionId);
		if (!isOffday) 
		{
			int dayInteger = 0;
			// Matches on English three-letter prefixes. Any other name leaves dayInteger at 0,
			// finds no entry, and shows as closed.
			if (day.startsWith("Sun")) 
			{
				dayInteger = Calendar.SUNDAY;
			} else if (day.startsWith("Mon")) 
			{
				dayInteger = Calendar.MONDAY;
			} else if (day.startsWith("Tue")) 
			{
				dayInteger = Calendar.TUESDAY;
			} else if (day.startsWith("Wed")) 
			{
				dayInteger = Calendar.WEDNESDAY;
			} else if (day.startsWith("Thu")) 
			{
				dayInteger = Calendar.THURSDAY;
			} else if (day.startsWith("Fri")) 
			{
				dayInteger = Calendar.FRIDAY;
			} 
			else if (day.startsWith("Sat")) 
			{
				
				dayInteger = Calendar.SATURDAY;
			}
			
			// dayInteger holds a Calendar constant (Sunday = 1), which is the numbering getTimings
			// expects.
			String delivery_startdate = getTimings(dayInteger, Timings.delivery_start,mSelectedLocation);
			String delivery_enddate = getTimings(dayInteger, Timings.delivery_end,mSelectedLocation);
			
			t.setDelieveryTiming(createTimings(delivery_startdate,delivery_enddate));
			String pickup_startdate = getTimings(dayInteger, Timings.pickup_start,mSelectedLocation);
			String pickup_enddate = getTimings(dayInteger, Timings.pickup_end,mSelectedLocation);
			
			t.setPickUpTiming(createTimings(pickup_startdate,pickup_enddate));
			
			String dinin_startdate = getTimings(dayInteger, Timings.dinin_start,mSelectedLocation);
			String dinin_enddate = getTimings(dayInteger, Timings.dinin_end,mSelectedLocation);
			
			t.setDineInTiming(createTimings(dinin_startdate,dinin_enddate));
		}
		return t;
    }
	/**
	 * Turns getTimings output into display ranges by pairing the i-th start with the i-th end.
	 * Only the start string decides whether to split, so the end must hold the same number of
	 * ranges. For example, starts at 9:00 and 17:30 with ends at 14:00 and 22:00 give
	 * 9:00am-2:00pm and 5:30pm-10:00pm.
	 */
	public static ArrayList<LocationTiming> createTimings(String start,String end )
	{
		String startHours = start.replaceFirst(AppConstants.SEPARATOR, "");
		  String endHours = end.replaceFirst(AppConstants.SEPARATOR, "");
		  // no hours that day: null, which the timing list shows as closed
		  if(startHours.isEmpty()) return null;
		  
		  ArrayList<LocationTiming> timingList = new ArrayList<>();
		  String[] startHoursArray = null;
		  String[] endHoursArray = null;
		  if(startHours.contains(AppConstants.SEPARATOR)){
			  startHoursArray=startHours.split(AppConstants.SEPARATOR);
			  endHoursArray=endHours.split(AppConstants.SEPARATOR);
		  }else{
			  startHoursArray=new String[1];
			  endHoursArray = new String[1];
			  startHoursArray[0] = startHours;
			  endHoursArray[0] = endHours;
		  }
		  for(int i=0;i<startHoursArray.length;i++)
		  {
			  Log.e("Start_End", "Start_End "+startHoursArray[i]+"**"+endHoursArray[i]);
			  String[] hoursStartData = startHoursArray[i].split(":");
			  String[] hoursEndData = endHoursArray[i].split(":");
			  String[] startTimeData = appendTime(startHoursArray[i]);
		      String[] endTimeData = appendTime(endHoursArray[i]);
			  LocationTiming mTiming = new LocationTiming();
			  // Rejoins the hour with the suffixed minutes, so "13:30" becomes "1:30pm".
			  mTiming.setStartTime(startTimeData[0]+":"+startTimeData[1]);
			  mTiming.setEndTime(endTimeData[0]+":"+endTimeData[1]);
			  timingList.add(mTiming);
		  }
		  
		  return timingList;
	}
	
	//converting to 12 hour format
	public static String[] appendTime(String time) {
		// Splits the value and edits that array in place: the hour becomes 1-12 and "am" or "pm"
		// is added to the minutes. For example, "0:15" gives ["12","15am"], "12:05" gives
		// ["12","05pm"] and "9:00" gives ["9","00am"]. The input needs an integer hour and a
		// minute part, and the minutes are kept as written.
		String[] timeData = time.split(":");
	  int hour =Integer.parseInt(timeData[0]);
	  if(hour==0){
		  timeData[0]="12";
		  timeData[1]=timeData[1]+"am";
	  }else if(hour<12){
		  timeData[1]=timeData[1]+"am";
	  }else if(hour==12){
		  timeData[1]=timeData[1]+"pm";
	  }else if(hour>12){
		  timeData[0]=(hour-12)+"";
		  timeData[1]=timeData[1]+"pm";
	  }else{
		  timeData[1]=timeData[1];
	  }
	  
		return timeData;
	}
}
