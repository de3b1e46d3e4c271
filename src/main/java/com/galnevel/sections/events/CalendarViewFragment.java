/*
 * Shows a month calendar of the events passed in the fragment arguments, with a list below it of
 * the events on the tapped day. The events are narrowed in stages. allEventData can be replaced by
 * searchResultEventsDataModels, which the text search or the venue filter dialog fills.
 * findEventsInCurrentMonth then keeps the events that touch the displayed month in
 * eventsOfCurrentMonth, and the CalendarAdapter draws them. refreshCalendar is the shared redraw
 * path: it clears the day selection and the list, recomputes the month's events, and updates the
 * title and grid. To open the events list or an event's details, the code sends the HolderActivity
 * handler a message with arg1 2002 and a bundle that names the target fragment.
 */
package com.galnevel.sections.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.custom.FilterDialogFragment;
import com.galnevel.custom.IFilterDialogFragment;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarViewFragment extends Fragment implements
		IFilterDialogFragment {
	private View rootLayout;
	private Calendar month;
	private CalendarAdapter adapter;
	private ArrayList<EventDataModel> allEventData;
	private HomeTabData homeTabData;
	/**
	 * Static, so it is shared by every instance of this fragment. -1 means no day is selected. A
	 * grid tap sets it and refreshCalendar resets it. The list item click uses it to index
	 * adapter.days, so that click needs a valid day.
	 */
	public static int selectedGridItem = -1;
	/**
	 * Assigned only when the fragment has arguments. initUI reads it for the weekday header
	 * background, so the arguments are required.
	 */
	public CalendarColorTheme calendarColorTheme;
	private ArrayList<ITypeData> datas;
	private CustomizeAdapter customizeAdapter;
	private ListView mListView;
	/**
	 * Replaced with a new list by each findEventsInCurrentMonth call. The adapter receives it at
	 * construction and again through refreshDays.
	 */
	private ArrayList<EventDataModel> eventsOfCurrentMonth;
	/**
	 * Null means no search or venue filter is active and allEventData is the source. A non-null
	 * list replaces allEventData as the source for every redraw until it is set back to null.
	 */
	ArrayList<EventDataModel> searchResultEventsDataModels;

	/**
	 * Reads the tab data and the event list from the arguments and builds the colour theme, which
	 * needs the attached activity. month starts at the current time and is later moved by the
	 * previous and next buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			allEventData = bundle.getParcelableArrayList("EVENTS");
			setCalendarColorTheme();
		}
		month = Calendar.getInstance();
	}

	/**
	 * Dereferences homeTabData and casts the activity to HolderActivity, so the arguments must
	 * carry HOME_TAB_DATA and the host must be a HolderActivity. The host's back button is hidden
	 * while this view is shown.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData
				.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false,
				homeTabData, null);
		((HolderActivity) getActivity()).topbarLayout.getBackButton()
				.setVisibility(View.GONE);
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.calendar_view_fragment, null);
		initUI();
		return rootLayout;
	}

	/**
	 * Wires the tabs, the search bar, the grid and the month navigation. Order matters here:
	 * eventsOfCurrentMonth is filled before the adapter is built, and mListView is found before
	 * the final refreshCalendar, because setListAdapter uses it.
	 */
	private void initUI() {
		LinearLayout filterTab = (LinearLayout) rootLayout
				.findViewById(R.id.filterTab);
		TextView searchtxt = (TextView) rootLayout
				.findViewById(R.id.searchtext);
		TextView filtertxt = (TextView) rootLayout
				.findViewById(R.id.filtertext);
		ImageView searchicon = (ImageView) rootLayout
				.findViewById(R.id.searchicon);
		ImageView filtericon = (ImageView) rootLayout
				.findViewById(R.id.filtericon);
		TextView favoriteTextView = (TextView) rootLayout
				.findViewById(R.id.favoriteTextView);
		ImageView recenticon = (ImageView) rootLayout
				.findViewById(R.id.recenticon);
		recenticon
				.setImageResource(R.drawable.app_drawer);
		favoriteTextView.setVisibility(View.GONE);
		searchtxt.setTextColor(Color.BLACK);
		filtertxt.setTextColor(Color.BLACK);
		favoriteTextView.setTextColor(Color.BLACK);
		searchicon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		filtericon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		recenticon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

		// Opens the venue chooser. This fragment is passed as the IFilterDialogFragment, and
		// onFilterItemsSelected receives the chosen entries.
		filterTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> resultList = getAllVenuesFromEvents();
				DialogFragment newFragment = FilterDialogFragment.newInstance(
						"Choose Venue", resultList, CalendarViewFragment.this);
				newFragment.show(getFragmentManager(), "dialog");
			}
		});
		
		LinearLayout favoriteTab = (LinearLayout) rootLayout
				.findViewById(R.id.favoriteTab);
		favoriteTab.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(
						0, 0, 0, 0, getResources().getColor(
								R.color.subsection_list_item_unpressed),
						Color.parseColor("#ffffff"), AQUtility.dip2pixel(
								getActivity(), 1)));
		favoriteTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the host to show EventsFragment for the same tab without adding this screen
				// to the back stack.
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						EventsFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putBoolean("ADD_TO_BACK_STACK", false);
				msg.obj = bundle;
				((HolderActivity)getActivity()).mHandler.sendMessage(msg);
			}
		});
		
		filterTab.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(
						0, 0, 0, 0, getResources().getColor(
								R.color.subsection_list_item_unpressed),
						Color.parseColor("#ffffff"), AQUtility.dip2pixel(
								getActivity(), 1)));

		final LinearLayout searchTab = (LinearLayout) rootLayout
				.findViewById(R.id.searchTab);
		searchTab.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(
						0, 0, 0, 0, getResources().getColor(
								R.color.subsection_list_item_unpressed),
						Color.parseColor("#ffffff"), AQUtility.dip2pixel(
								getActivity(), 1)));

		// Switches the top row from the button panel to the search bar and forces the soft
		// keyboard open.
		searchTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((LinearLayout) rootLayout
						.findViewById(R.id.LinearLayout_searchParent))
						.setVisibility(View.VISIBLE);
				((LinearLayout) rootLayout
						.findViewById(R.id.LinearLayout_searchParent))
						.setBackgroundColor(Color
								.parseColor(CatalogThemEntity.list_item_color_even));
				((LinearLayout) rootLayout
						.findViewById(R.id.LinearLayout_topButtonPanel))
						.setVisibility(View.GONE);

				((InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
						InputMethodManager.SHOW_FORCED, 1);
			}
		});

		final EditText EditText_search = (EditText) rootLayout
				.findViewById(R.id.EditText_search);
		EditText_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean consumed = false;

						// Only IME_NULL, the action id used for a plain Enter key, runs the
						// search. Other editor actions are left unconsumed.
						if (actionId == EditorInfo.IME_NULL) {
							((InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(
											EditText_search.getWindowToken(), 0);
							EditText EditText_search = (EditText) rootLayout
									.findViewById(R.id.EditText_search);
							String query = EditText_search.getText().toString()
									.trim();
							if (query.length() != 0) {

								ArrayList<EventDataModel> eventsTitleDatas = new ArrayList<EventDataModel>();
								ArrayList<EventDataModel> eventsContentDatas = new ArrayList<EventDataModel>();
								ArrayList<EventDataModel> eventsVenueDatas = new ArrayList<EventDataModel>();
								ArrayList<EventDataModel> eventsLocationDatas = new ArrayList<EventDataModel>();

								System.out.println("Query : " + query);
								// Case-insensitive substring match using the default locale. Each
								// event lands in at most one bucket, the first test it passes, in
								// this order: location (city or country short name), title, venue,
								// description. For example, with query "park", an event titled
								// "Park Jam" held at venue "Central Park" goes only to the title
								// bucket.
								for (int i = 0; i < allEventData.size(); i++) {
									if ((allEventData.get(i).getCity().trim()
											.toLowerCase(Locale.getDefault())
											.contains(query.trim()
													.toLowerCase(Locale.getDefault())))
											|| (allEventData
													.get(i)
													.getCountryData()
													.getShort_name().trim()
													.toLowerCase(Locale.getDefault())
													.contains(query
															.trim()
															.toLowerCase(
																	Locale.getDefault())))) {
										eventsLocationDatas.add(allEventData
												.get(i));

									} else if (allEventData.get(i).getTitle()
											.trim()
											.toLowerCase(Locale.getDefault())
											.contains(query.trim().toLowerCase(Locale.getDefault()))) {
										eventsTitleDatas.add(allEventData
												.get(i));
									} else if (allEventData.get(i).getVenue()
											.trim()
											.toLowerCase(Locale.getDefault())
											.contains(query.trim().toLowerCase(Locale.getDefault()))) {
										eventsVenueDatas.add(allEventData
												.get(i));
									} else if (allEventData.get(i).getDescription()
											.trim()
											.toLowerCase(Locale.getDefault())
											.contains(query.trim().toLowerCase(Locale.getDefault()))) {
										eventsContentDatas.add(allEventData
												.get(i));
									}
								}

								// Concatenates the buckets in priority order. Each addAll uses an
								// index equal to the current size, so it appends.
								searchResultEventsDataModels = new ArrayList<EventDataModel>();
								searchResultEventsDataModels
										.addAll(eventsLocationDatas);
								searchResultEventsDataModels.addAll(
										eventsLocationDatas.size(),
										eventsTitleDatas);
								searchResultEventsDataModels
										.addAll(searchResultEventsDataModels
												.size(), eventsVenueDatas);
								searchResultEventsDataModels.addAll(
										searchResultEventsDataModels.size(),
										eventsContentDatas);

								// When nothing matches, only a toast is shown and the calendar is
								// not redrawn.
								if (searchResultEventsDataModels.size() == 0) {
									Toast.makeText(getActivity(),
											R.string.no_match_found,
											Toast.LENGTH_SHORT).show();
								} else {
									// Redraws from the search results, so the grid and list now
									// show only matching events in the displayed month.
									refreshCalendar();
								}
							} else {
								Toast.makeText(getActivity(),
										R.string.no_match_found,
										Toast.LENGTH_SHORT).show();
							}
							// Marks Enter as handled even when the query was empty, so it does
							// nothing further in the field.
							consumed = true;
						}
						return consumed;
					}
				});

		ImageView ImageView_searchClose = (ImageView) rootLayout
				.findViewById(R.id.ImageView_searchClose);
		// Works in two stages. The first tap clears any typed text. A tap on an empty field closes
		// the search bar, hides the keyboard and drops the search results so the calendar redraws
		// from all events.
		ImageView_searchClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EditText_search.getText().toString().trim().length() > 0) {
					EditText_search.setText("");
				} else {
					((LinearLayout) rootLayout
							.findViewById(R.id.LinearLayout_searchParent))
							.setVisibility(View.GONE);
					((LinearLayout) rootLayout
							.findViewById(R.id.LinearLayout_topButtonPanel))
							.setVisibility(View.VISIBLE);
					((InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									EditText_search.getWindowToken(), 0);
					searchResultEventsDataModels = null;
					refreshCalendar();
				}

			}
		});

		findEventsInCurrentMonth(null);

		
		adapter = new CalendarAdapter(getActivity(), month,
				eventsOfCurrentMonth);
		GridView gridview = (GridView) rootLayout.findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long arg3) {
				// adapter.days maps a grid cell to the key used in eventsHashMap. A cell with no
				// events yields null, which is swapped for an empty list so the day list is
				// cleared instead of failing.
				ArrayList<EventDataModel> datas = adapter.eventsHashMap
						.get(adapter.days[pos]);
				if (datas == null) {
					datas = new ArrayList<EventDataModel>();
				}
				// Stored before notifyDataSetChanged so the grid redraw and later list clicks see
				// the new selection.
				selectedGridItem = pos;
				adapter.notifyDataSetChanged();
				setListAdapter(datas);
			}
		});

		TextView title = (TextView) rootLayout.findViewById(R.id.title);
		title.setText(DateFormat.format("MMMM yyyy", month));

		ImageView previous = (ImageView) rootLayout.findViewById(R.id.previous);
		previous.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
						getResources().getColor(R.color.black)));
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In January this moves to December of the previous year, otherwise to the
				// previous month. The day is forced to 1 so the change cannot overflow. For
				// example, stepping back from the 31st of March with the day kept would give
				// February 31st, which a lenient Calendar rolls into March.
				if (month.get(Calendar.MONTH) == month
						.getActualMinimum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) - 1),
							month.getActualMaximum(Calendar.MONTH), 1);
				} else {
					month.set(month.get(Calendar.YEAR),
							month.get(Calendar.MONTH) - 1, 1);
				}
				refreshCalendar();
			}
		});
		
		LinearLayout daysInWeekLinearLayout = (LinearLayout)rootLayout
				.findViewById(R.id.daysInWeekLinearLayout);
		daysInWeekLinearLayout.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color
						.parseColor(calendarColorTheme.getCalendarBGColor())));

		ImageView next = (ImageView) rootLayout.findViewById(R.id.next);
		next.setBackground(Utility
				.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
						getResources().getColor(R.color.black)));
		// Mirrors the previous button. In December it moves to January of the next year, otherwise
		// to the next month, always on day 1.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (month.get(Calendar.MONTH) == month
						.getActualMaximum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) + 1),
							month.getActualMinimum(Calendar.MONTH), 1);
				} else {
					month.set(month.get(Calendar.YEAR),
							month.get(Calendar.MONTH) + 1, 1);
				}
				refreshCalendar();
			}
		});

		// Must be assigned before this refreshCalendar, because setListAdapter sets the adapter on
		// it.
		mListView = (ListView) rootLayout.findViewById(R.id.listView);
		refreshCalendar();
	}

	/**
	 * Builds the filter dialog's choices. "All venues" comes first, then each venue once, in order
	 * of first appearance. Duplicates are removed by exact string equality, so for venues "Hall",
	 * "Hall", "Arena" the result is "All venues", "Hall", "Arena", while "Hall" and "hall " would
	 * both appear.
	 */
	protected ArrayList<String> getAllVenuesFromEvents() {
		ArrayList<String> resultList = new ArrayList<String>();
		resultList.add("All venues");
		for (int i = 0; i < allEventData.size(); i++) {
			if (!resultList.contains(allEventData.get(i).getVenue())) {
				resultList.add(allEventData.get(i).getVenue());
			}
		}
		return resultList;
	}

	/**
	 * Clears the day selection and the list first, because the selected cell index has no meaning
	 * once the month or the source changes. It then recomputes the month's events from the search
	 * results or all events and pushes them to the grid adapter.
	 */
	private void refreshCalendar() {
		selectedGridItem = -1;
		setListAdapter(new ArrayList<EventDataModel>());
		if (searchResultEventsDataModels != null) {
			findEventsInCurrentMonth(searchResultEventsDataModels);
		} else {
			findEventsInCurrentMonth(null);
		}

		TextView title = (TextView) rootLayout.findViewById(R.id.title);
		title.setText(DateFormat.format("MMMM yyyy", month));
		adapter.refreshDays(month, eventsOfCurrentMonth);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills the shared CalendarColorTheme instance with colour strings made by prefixing "#" to
	 * the host's top bar and bottom bar values. The selected-day and current-date colours use the
	 * same two bottom bar colours with background and text swapped. Calling getActivity() here
	 * requires the fragment to be attached.
	 */
	private void setCalendarColorTheme() {
		calendarColorTheme = CalendarColorTheme.getInstance();

		calendarColorTheme.setCalendarBGColor("#"
				+ ((HolderActivity) getActivity()).homeTopBar
						.getBackground_color());
		calendarColorTheme.setCalendarItemTextColor("#"
				+ ((HolderActivity) getActivity()).homeTopBar.getText_color());

		calendarColorTheme.setSelectedCalendarItemBGColor("#"
				+ ((HolderActivity) getActivity()).bottomBar
						.getSelectediconcolor());
		calendarColorTheme.setSelectedCalendarItemTextColor("#"
				+ ((HolderActivity) getActivity()).bottomBar.getIconcolor());

		calendarColorTheme.setCurrentDateBGColor("#"
				+ ((HolderActivity) getActivity()).bottomBar.getIconcolor());
		calendarColorTheme.setCurrentDateTextColor("#"
				+ ((HolderActivity) getActivity()).bottomBar
						.getSelectediconcolor());
	}

	/**
	 * Null means use allEventData. The result always replaces eventsOfCurrentMonth, and it is
	 * empty when the source is null.
	 */
	private void findEventsInCurrentMonth(
			ArrayList<EventDataModel> dataModels) {
		// This initial list is always replaced by one of the two branches below.
		ArrayList<EventDataModel> eventDataModels = new ArrayList<EventDataModel>();
		if (dataModels != null) {
			eventDataModels = dataModels;
		} else {
			eventDataModels = allEventData;
		}

		eventsOfCurrentMonth = new ArrayList<EventDataModel>();
		if (eventDataModels != null) {
			for (int i = 0; i < eventDataModels.size(); i++) {
				// Events without a start or end date (stored as "") are skipped before they reach
				// isEventAvailable, which would fail to parse them.
				if (!eventDataModels.get(i).getStartDate()
						.equals("")
						&& !eventDataModels.get(i).getEndDate()
								.equals("")) {
					if (isEventAvailable(eventDataModels.get(i))) {
						eventsOfCurrentMonth.add(eventDataModels.get(i));
					}
				}
			}
		}
	}

	/**
	 * Dates are epoch seconds in strings, turned into milliseconds and read in the device's
	 * default time zone. startCal and endCal supply only the displayed year and month. When the
	 * event starts in the displayed year, it counts if it starts in the displayed month, ends in
	 * it within the same year, or starts before and ends after it in that year. Otherwise it
	 * counts only if it ends in the displayed month. Example: with June displayed, an event from
	 * March to August of that year passes because 2 < 5 and 7 > 5.
	 */
	private boolean isEventAvailable(EventDataModel eventDataModel) {
		Calendar startCal = Calendar.getInstance();
		startCal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);

		Calendar endCal = Calendar.getInstance();
		int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		endCal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), lastDay);

		// Long.parseLong throws on text that is not a number. findEventsInCurrentMonth only
		// screens out empty strings.
		long finalDay = Long.parseLong(eventDataModel.getEndDate()) * 1000;
		long startDay = Long.parseLong(eventDataModel.getStartDate()) * 1000;

		Calendar eventStartDay = Calendar.getInstance();
		eventStartDay.setTimeInMillis(startDay);
		Calendar eventEndDay = Calendar.getInstance();
		eventEndDay.setTimeInMillis(finalDay);

		if (eventStartDay.get(Calendar.YEAR) == startCal.get(Calendar.YEAR)) {
			if (eventStartDay.get(Calendar.MONTH) == startCal
					.get(Calendar.MONTH)) {
				return true;
			} else if (eventEndDay.get(Calendar.YEAR) == endCal
					.get(Calendar.YEAR)) {
				if (eventEndDay.get(Calendar.MONTH) == endCal
						.get(Calendar.MONTH)) {
					return true;
				} else if (eventStartDay.get(Calendar.MONTH) < startCal
						.get(Calendar.MONTH)
						&& eventEndDay.get(Calendar.MONTH) > endCal
								.get(Calendar.MONTH)) {
					return true;
				}
			}
		} else if (eventEndDay.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
			if (eventEndDay.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reuses one datas list, but builds a fresh CustomizeAdapter each call. Rows are made through
	 * the listener set below: onViewSet inflates a rounded news_list_item row into the call, and
	 * onSetData fills it from an EventDataModel. The data is therefore expected to hold only
	 * EventDataModel items.
	 */
	private void setListAdapter(ArrayList<EventDataModel> model) {
		if (datas == null) {
			datas = new ArrayList<ITypeData>();
		}
		datas.clear();
		datas.addAll(model);
		if (customizeAdapter != null) {
			customizeAdapter = null;
		}
		customizeAdapter = new CustomizeAdapter(getActivity());
		customizeAdapter.setList(datas);

		mListView.setAdapter(customizeAdapter);
		customizeAdapter.notifyDataSetChanged();

		customizeAdapter
				.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
					TextView TextView_eventTitle;
					TextView TextView_eventTime;
					TextView TextView_eventLocation;
					ImageView ImageView_eventThumb;
					ProgressBar menu_image_ProgressBar;

					@Override
					public View onViewSet(final Context context,
							CustomizeAdapter.Call call) {
						View convertView = ((HolderActivity) getActivity())
								.getLayoutInflater().inflate(
										R.layout.news_list_item, call);
						convertView
								.setBackground(Utility
										.getGradientDrawableWithSpecificCornerRound(
												12,
												12,
												12,
												12,
												getResources()
														.getColor(
																R.color.dark_gray_bg)));

						return convertView;
					}

					@Override
					public void onSetData(View convertView,
							ITypeData data, int position) {
						EventDataModel eventDataModel = (EventDataModel) data;
						ImageView_eventThumb = (ImageView) convertView
								.findViewById(R.id.ImageView_newsThumb);
						TextView_eventTitle = (TextView) convertView
								.findViewById(R.id.TextView_newsTitle);
						TextView_eventTime = (TextView) convertView
								.findViewById(R.id.TextView_newsContent);
						TextView_eventLocation = (TextView) convertView
								.findViewById(R.id.TextView_newsTime);
						menu_image_ProgressBar = (ProgressBar) convertView
								.findViewById(R.id.menu_image_ProgressBar);

						TextView_eventTitle.setTextSize(15);
						TextView_eventTitle.setPadding(0, 0, 0, 3);

						TextView_eventTime.setTextSize(13);
						TextView_eventLocation.setTextSize(13);

						AQuery aq = new AQuery(getActivity());

						// A missing image, given as null, the text "null" or an empty string,
						// shows the app icon instead.
						String imageURL = eventDataModel.getImg();
						if (imageURL == null
								|| imageURL.equalsIgnoreCase("null")
								|| imageURL.equalsIgnoreCase("")) {
							ImageView_eventThumb
									.setBackground(AppConstants.appIconResourceID);
						} else {
							// Asks for a 60 by 60 thumbnail URL. A bitmap already in AQuery's
							// cache is shown at once, without the progress bar.
							imageURL = Utility.getSquareImageThumbPhotoURL(
									imageURL, 60, 60);
							Bitmap bitmap = aq.getCachedImage(imageURL);
							if (bitmap != null) {
								Drawable d = new BitmapDrawable(
										getResources(), bitmap);
								ImageView_eventThumb.setBackground(d);
							} else {
								// This is the view's current width, which is 0 if the row has not
								// been laid out yet.
								int reqWidth = aq.id(
										ImageView_eventThumb).getImageView()
										.getWidth();

								aq.id(ImageView_eventThumb)
										.progress(menu_image_ProgressBar)
										.image(imageURL, false, true, reqWidth,
												-1,
												new BitmapAjaxCallback() {
													@Override
													protected void callback(
															String url,
															ImageView iv,
															Bitmap bm,
															AjaxStatus status) {
														// Lets AQuery finish its default handling first,
														// then hides the spinner and puts the bitmap, or the
														// app icon when loading failed, as the background.
														super.callback(url, iv,
																bm, status);
														menu_image_ProgressBar
																.setVisibility(View.GONE);
														if (bm == null) {
															iv.setBackground(AppConstants.appIconResourceID);
														} else {
															Drawable d = new BitmapDrawable(
																	getResources(),
																	bm);
															iv.setBackground(d);
														}
													}
												});
							}
						}

						TextView_eventTitle.setText(eventDataModel.getTitle());

						// Any exception while formatting the start time is swallowed and the time
						// text is left unchanged.
						try {
							if (eventDataModel.getTimezone() != 0)
								TextView_eventTime
										.setText(getString(R.string.start_time)
												+ Utility
														.getTimeBasedOnTimeZoneWithGMT(
																eventDataModel
																		.getStartDate(),
																eventDataModel
																		.getTimezone(),
																"hh:mm aa"));
							else
								TextView_eventTime
										.setText(getString(R.string.start_time)
												+ Utility
														.getTimeBasedOnTimeZoneWithGMT(
																eventDataModel
																		.getStartDate(),
																eventDataModel
																		.getTimezone(),
																"hh:mm aa"));
						} catch (Exception e) {
						}

						// Builds "city, country short name" when both are present, only the
						// country when the city is empty, and only the city when the country is
						// empty. For example, city "Lyon" with country "FR" gives "Lyon, FR", and
						// the row then reads the location label, the venue, ", " and that string.
						String str = eventDataModel.getCity().trim();
						if (str.length() > 0
								&& eventDataModel.getCountryData()
										.getShort_name().trim().length() > 0) {
							str += ", "
									+ eventDataModel.getCountryData()
											.getShort_name();
						} else if (eventDataModel.getCountryData()
								.getShort_name().trim().length() > 0) {
							str += eventDataModel.getCountryData()
									.getShort_name();
						}

						TextView_eventLocation
								.setText(getString(R.string.location_colon)
										+ eventDataModel.getVenue() + ", "
										+ str);
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Takes the tapped event from the grid adapter's map for the selected day, not
				// from datas. This relies on the list showing that day's events in the same order
				// and on selectedGridItem not being -1.
				EventDataModel event = adapter.eventsHashMap.get(adapter.days[selectedGridItem]).get(position);
			
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putParcelable("HOME_TAB_DATA",
						homeTabData);
				// Passes along the static upcoming flag of EventsFragment with the event so the
				// host can open EventsDetailsFragment.
				bundle.putBoolean("IS_UPCOMING",
						EventsFragment.isUpcoming);
				bundle.putString("PROPERTY_FRAGMENT_NAME",
						EventsDetailsFragment.class.getName());
				bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS",
						event);
				msg.obj = bundle;
				((HolderActivity)getActivity()).mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onFilterItemsSelected(ArrayList<String> list) {
		searchEventsBasedOnFilters(list);
	}

	/**
	 * Keeps each event whose venue contains any selected entry, as a case-insensitive substring.
	 * For example, a selected "Hall" matches the venue "Main Hall".
	 */
	private void searchEventsBasedOnFilters(ArrayList<String> list) {
		searchResultEventsDataModels = new ArrayList<EventDataModel>();
		for (int i = 0; i < allEventData.size(); i++) {
			boolean isAllSelected = false;
			for (int j = 0; j < list.size(); j++) {
				// Selecting the "All venues" entry cancels the filter. Results become null and
				// the full event list is shown again, even if other venues were also selected.
				if (list.get(j).equals("All venues")) {
					isAllSelected = true;
					break;
				} else {
					if (allEventData
							.get(i)
							.getVenue()
							.trim()
							.toLowerCase(Locale.getDefault())
							.contains(
									list.get(j).trim()
											.toLowerCase(Locale.getDefault()))) {

						searchResultEventsDataModels.add(allEventData.get(i));
					}
				}
			}
			// Stops the outer loop at once, because the null result already means showing every
			// event.
			if (isAllSelected) {
				searchResultEventsDataModels = null;
				break;
			}
		}
		// Redraws with the filtered list, or with all events when "All venues" set the results to
		// null.
		refreshCalendar();
	}
}
