/*
 * Shows a photo section as a grid of photos and album folders, each cell sized to a third of the
 * screen width. onCreate reads the parcelled root from the arguments and flattens it into
 * photosList, which is either a PhotoAlbumList (type 110) or an AlbumData. Albums are ordered by
 * sort order, root albums are replaced by their sorted photos, and empty albums are dropped.
 * initUI copies photosList into datas, which backs CustomizeAdapter. Scrolling near the end runs
 * GetDataFromDatabase, which loads the next stored page, appends it through parseList and
 * refreshes datas. Taps open GalleryFragment for photos, or hand albums to the activity's handler.
 */
package com.galnevel.sections.photos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhotosGridFragment extends Fragment {
	/**
	 * Flattened rows in display order. Item clicks index into this list by grid position, so it
	 * must stay in the same order as datas, which is what the adapter draws.
	 */
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	GridView imageGrid;
	CustomizeAdapter adapter;
	/**
	 * The PhotoAlbumList last flattened, or one built from the team member's albums;
	 * DownloadPhotoData treats null as no content.
	 */
	PhotoAlbumList photos = null;
	HomeTabData homeTabData;
	/**
	 * The root being shown: type 110 is cast to PhotoAlbumList, any other type to AlbumData. Each
	 * fetched page replaces it before parseList runs.
	 */
	IPhotoData object;
	ProgressBar photo_image_ProgressBar;
	public int displayIconWidth; // a third of the screen width, used as fixed
									// image height and width
	AQuery aq;
	/**
	 * Page index for the photos table, held as a string and parsed and rebuilt on every fetch.
	 */
	private String mIndexPhotosTable = "4";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments nothing is parsed, photosList stays empty and initUI falls through to
		// the no-content dialog.
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA"); // getting
																	// the
																	// homeData
																	// entity
																	// from
																	// the
																	// bundle
			object = bundle.getParcelable("PROPERTY_PHOTO_PHOTOLIST");
				// Example: albums with sort orders 2 (root, photos sorted 3 and 1) and 1 (not
				// root) give [album 1, photo 1, photo 3], followed by the list's loose photos.
				if (object.getType() == 110) {
					photos = (PhotoAlbumList) object;
					ArrayList<IPhotoData> photosLists = new ArrayList<IPhotoData>();
					ArrayList<AlbumData> temp1 = photos
							.getAlbumData();
					Collections.sort(temp1, new SortByorderalbum());
					for (int i = 0; i < temp1.size(); i++)
						if (temp1.get(i).isRoot()) {
							if (temp1.get(i).getPhotodata().size() > 0) {
								ArrayList<PhotoDataModel> temp = temp1
										.get(i).getPhotodata();
								Collections.sort(temp, new SortByorderphoto());
								photosLists.addAll(temp);

							}
						} else
							photosLists.add(temp1.get(i));

					// Loose photos are appended in the order received; they are not sorted.
					if (photos.getPhotos().size() > 0)
						photosLists.addAll(photos.getPhotos());
					// Here the flattened list replaces photosList, while parseList appends to it.
					photosList = photosLists;
				} else {

					// A single album shows its child albums first, sorted by sort order, then its
					// own photos, also sorted.
					if (((AlbumData) object).getAlbumData().size() > 0) {
						ArrayList<AlbumData> temp1 = ((AlbumData) object)
								.getAlbumData();
						Collections.sort(temp1, new SortByorderalbum());
						photosList.addAll(temp1);
					}
					ArrayList<PhotoDataModel> temp = ((AlbumData) object)
							.getPhotodata();
					Collections.sort(temp, new SortByorderphoto());
					photosList.addAll(temp);
				}

		}
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Example: a 1080 px wide display gives 360 px square cells.
		displayIconWidth = display.getWidth() / 3;
		if (aq == null)
			aq = new AQuery(getActivity());
		// Drops albums with neither photos nor sub-albums. The i-- makes the loop recheck index i,
		// which now holds the element that shifted down. Every entry whose type is not 1 is cast
		// to AlbumData.
		for (int i = 0; i < photosList.size(); i++) {

			if (photosList.get(i).getType() != 1
					&& ((AlbumData) photosList.get(i)).getPhotodata().size() == 0
					&& ((AlbumData) photosList.get(i)).getAlbumData().size() == 0) {
				photosList.remove(i);
				i--;
			}

		}
	}

	/**
	 * Starts a database fetch when the grid nears its end. Because loading starts true, the first
	 * onScroll that sees items only records the total.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		private int visibleThreshold = 5;// number of rows where it needs to
											// fetch the next page
		private int currentPage = 0; // represents on which page you are on
		private int previousTotal = 0; // will be used to check when is the new
										// page added then its make true to
										// loding in onScroll method
		private boolean loading = true;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// While a fetch is pending, a growth of totalItemCount past previousTotal marks the
			// page as arrived and allows the next fetch.
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			// Example: with 30 items, 12 visible and a threshold of 5, a fetch starts once
			// firstVisibleItem reaches 13. If a fetch adds no rows, the total never grows and no
			// further fetch starts.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)) {
				new GetDataFromDatabase().execute();
				loading = true;
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	/**
	 * Loads one page off the main thread in doInBackground and changes the list and the adapter
	 * only in onPostExecute.
	 */
	public class GetDataFromDatabase extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;
		private PhotoAlbumList mPage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is only shown while the fragment is visible, which is why onPostExecute
			// checks it for null.
			if (isVisible()) {
				mProgressDialog = new ProgressDialog(getActivity());
				mProgressDialog.setMessage(getString(R.string.please_wait));
				mProgressDialog.show();
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			// A null page, from an empty result or a caught exception, leaves object and
			// photosList as they were, but the adapter is still refreshed.
			if (mPage != null) {
				object = mPage;
				parseList();
			}
			// The adapter holds datas rather than photosList, so it is rebuilt here. adapter is
			// non-null because the scroll listener that starts this task is installed only after
			// initUI creates it.
			datas.clear();
			datas.addAll(photosList);
			adapter.notifyDataSetChanged();

		}

		@Override
		protected Void doInBackground(Void... params) {
			getNewPhotoDataFromDatabase();
			return null;
		}

		private void getNewPhotoDataFromDatabase() {
			// The database is opened for each fetch and closed in the finally block, even when the
			// query or parsing throws.
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();
			PhotoAlbumList photos = null;
			ArrayList<String> jsonResponse = null;
			try {
				try {
					// Pages "0" to "4" come with the section, so the index starts at "4" and the first
					// fetch asks for page "5". It advances even when the query or parsing throws.
					mIndexPhotosTable = (Integer.parseInt(mIndexPhotosTable) + 1)
							+ "";
					jsonResponse = bdPro.getPhotosSectionTableManager()
							.getPhotoTabData(homeTabData.get_id(),
									mIndexPhotosTable);
					photos = JSONParsingData.getInstance().getAllPhotoData(
							jsonResponse, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				bdPro.close();
			}
			// The page just parsed is kept for onPostExecute, which replaces object with it and
			// has parseList() flatten it into photosList.
			mPage = photos;
		}
	}

	/**
	 * This does the same flattening as onCreate, but it appends to photosList instead of replacing
	 * it, so each page adds to the rows already there. It is called from onPostExecute, on the
	 * main thread.
	 */
	private void parseList() {
		if (object.getType() == 110) {
			photos = (PhotoAlbumList) object;
			ArrayList<IPhotoData> photosLists = new ArrayList<IPhotoData>();
			ArrayList<AlbumData> temp1 = photos
					.getAlbumData();
			Collections.sort(temp1, new SortByorderalbum());
			// Unlike onCreate, parseList does not drop empty albums from a fetched page.
			for (int i = 0; i < temp1.size(); i++)
				if (temp1.get(i).isRoot()) {
					if (temp1.get(i).getPhotodata().size() > 0) {
						ArrayList<PhotoDataModel> temp = temp1
								.get(i).getPhotodata();
						Collections.sort(temp, new SortByorderphoto());
						photosLists.addAll(temp);

					}
				} else
					photosLists.add(temp1.get(i));

			if (photos.getPhotos().size() > 0)
				photosLists.addAll(photos.getPhotos());
			photosList.addAll(photosLists);
		} else {

			if (((AlbumData) object).getAlbumData().size() > 0) {
				ArrayList<AlbumData> temp1 = ((AlbumData) object)
						.getAlbumData();
				Collections.sort(temp1, new SortByorderalbum());
				photosList.addAll(temp1);
			}
			ArrayList<PhotoDataModel> temp = ((AlbumData) object).getPhotodata();
			Collections.sort(temp, new SortByorderphoto());
			photosList.addAll(temp);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity) getActivity())
				.setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// IS_ITSELF is set by this grid's own album taps, so the title becomes the album's
			// name and object must be an AlbumData.
			if (bundle.containsKey("IS_ITSELF") && bundle.getBoolean("IS_ITSELF")) {
				((HolderActivity) getActivity()).topbarLayout
						.SetCustomize(false, null, null);
				((HolderActivity) getActivity()).topbarLayout
						.setTitle(((AlbumData) object).getAlbumName());
			}else if(((HolderActivity) getActivity()).isInMultiBioInfoScreen && ((HolderActivity) getActivity()).teamMember!=null ){
				// On the multi-bio screen the grid shows only the team member's albums, replacing
				// what onCreate built.
				photos = new PhotoAlbumList();
				photos.setAlbumData(((HolderActivity) getActivity()).teamMember.getAlbumData());
				photosList.clear();
				photosList.addAll(photos.getAlbumData());
				
			}
		}

		// The view is inflated without a parent; the fragment manager attaches the returned view.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.photos_grid_fragment, null, false);
		photo_image_ProgressBar = (ProgressBar) rootLayout
				.findViewById(R.id.photo_image_ProgressBar);

		initUI();

		return rootLayout;
	}

	private ArrayList<ITypeData> datas;

	/**
	 * datas is created once and cleared and refilled on each call. The adapter keeps a reference
	 * to this same list, so later refills show up after notifyDataSetChanged.
	 */
	private void initUI() {
		
		if (datas == null)
			datas = new ArrayList<ITypeData>();
		datas.clear();
		datas.addAll(photosList);
		// datas is a copy of photosList here, so both tests give the same result.
		if ((photosList != null && photosList.size() != 0)
				|| (datas != null && datas.size() != 0)) {
			photo_image_ProgressBar.setVisibility(View.GONE);
			imageGrid = (GridView) rootLayout.findViewById(R.id.photos_grid);

			if (adapter == null)
				adapter = new CustomizeAdapter(datas, getActivity());

			// The listener is set on every initUI call, including when the adapter already
			// existed.
			adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
				RelativeLayout imageLayout;
				RelativeLayout folderLayout;

				@Override
				public View onViewSet(Context context, CustomizeAdapter.Call call) {
					// Inflates the cell layout into the container that CustomizeAdapter passes in.
					View convertView = ((HolderActivity) getActivity())
							.getLayoutInflater().inflate(
									R.layout.photo_grid_fragment_layout, call);
					return convertView;
				}

				@Override
				public void onSetData(View convertView, ITypeData data,
						int position) {
					// Each cell holds both an image layout and a folder layout; the item's type
					// decides which one is visible.
					imageLayout = (RelativeLayout) convertView
							.findViewById(R.id.photo_grid_fragment_image);
					folderLayout = (RelativeLayout) convertView
							.findViewById(R.id.photo_grid_fragment_folder);
					ImageView menuImage;
					ImageView menu_folder_img;
					String imageURL = "";
					IPhotoData menuItem = (IPhotoData) data;

					// Type 1 is a PhotoDataModel; every other type is treated as an AlbumData.
					if (menuItem.getType() == 1) // single photo
					{
						imageLayout.setVisibility(View.VISIBLE);
						folderLayout.setVisibility(View.GONE);
						ProgressBar menu_image_ProgressBar = (ProgressBar) convertView
								.findViewById(R.id.menu_image_ProgressBar);
						menuImage = (ImageView) convertView
								.findViewById(R.id.menu_image);
						RelativeLayout.LayoutParams menu_imgLayoutParams = new RelativeLayout.LayoutParams(
								displayIconWidth, displayIconWidth);
						menuImage.setLayoutParams(menu_imgLayoutParams);

						imageURL = ((PhotoDataModel) menuItem).getLargeImg();
						// The same square thumbnail URL is used for the cache lookup and the
						// download, so a later lookup finds what was downloaded.
						imageURL = Utility.getSquareImageThumbPhotoURL(
								imageURL, displayIconWidth, displayIconWidth);

						// A cached bitmap is set at once. Otherwise the background is cleared
						// before the download so the cell shows no image until it arrives.
						Bitmap bitmap = aq.getCachedImage(imageURL);
						if (bitmap != null) {
							Drawable d = new BitmapDrawable(getResources(),bitmap);
							menuImage.setBackground(d);
						} else {
							menuImage.setBackgroundResource(R.color.transparent);
							// The target width comes from the view's current width. AQuery is told
							// to skip its memory cache and use its file cache.
							int reqWidth = aq.id(menuImage).getImageView()
									.getWidth();
							aq.id(menuImage).progress(
									menu_image_ProgressBar).image(imageURL,
									false, true, reqWidth, -1,
									new BitmapAjaxCallback() {
										@Override
										protected void callback(String url,
												ImageView iv, Bitmap bm,
												AjaxStatus status) {
											// The bitmap is set as the background, as in the
											// cache-hit path, not as the image source.
											Drawable d = new BitmapDrawable(
													iv.getResources(), bm);
											iv.setBackground(d);
										}
									});
						}

					} else {
						imageLayout.setVisibility(View.GONE);
						folderLayout.setVisibility(View.VISIBLE);

						menu_folder_img = (ImageView) convertView
								.findViewById(R.id.menu_folder_img);
						RelativeLayout.LayoutParams menu_folder_imgLayoutParams = new RelativeLayout.LayoutParams(
								displayIconWidth, displayIconWidth);
						menu_folder_img.setLayoutParams(menu_folder_imgLayoutParams);

						TextView menu_folder_name = (TextView) convertView
								.findViewById(R.id.menu_folder_name);
						ProgressBar menu_image_folder_ProgressBar = (ProgressBar) convertView
								.findViewById(R.id.menu_image_folder_ProgressBar);

						// An album's first photo serves as its cover; an album with no photos
						// shows the app icon.
						if (((AlbumData) menuItem).getPhotodata().size() > 0)// first
																				// photo
																				// as
																				// cover

						{
							imageURL = ((AlbumData) menuItem).getPhotodata()
									.get(0).getLargeImg();
							imageURL = Utility.getSquareImageThumbPhotoURL(
									imageURL, displayIconWidth, displayIconWidth);
							Bitmap bitmap = aq.getCachedImage(imageURL);
							if (bitmap != null) {
								Drawable d = new BitmapDrawable(getResources(), bitmap);
								menu_folder_img.setBackground(d);
							}
							else {
								int reqWidth = aq.id(menu_folder_img)
										.getImageView().getWidth();
								aq.id(menu_folder_img).progress(
												menu_image_folder_ProgressBar)
										.image(imageURL, false, true, reqWidth,
												-1, new BitmapAjaxCallback() {
													@Override
													protected void callback(
															String url,
															ImageView iv,
															Bitmap bm,
															AjaxStatus status) {
														Drawable d = new BitmapDrawable(
																iv.getResources(),
																bm);
														iv.setBackground(d);
													}
												});
							}
						} else
							menu_folder_img
									.setImageDrawable(AppConstants.appIconResourceID);

						menu_folder_name.setText(((AlbumData) menuItem)
								.getAlbumName());
					}
				}
			});

			imageGrid.setAdapter(adapter);
			imageGrid.setOnScrollListener(new EndlessScrollListener());
			imageGrid
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							IPhotoData menuItem;
							// Grid position maps straight into photosList, which relies on
							// photosList and datas having the same order.
							menuItem = photosList.get(position);

							if (menuItem.getType() == 1)// PhotoDataModel
							{

								PhotoDataModel temp = (PhotoDataModel) menuItem;
								int pos = 0;

								// Only photos are passed to the gallery, and the tapped photo's
								// index is found among them by id. Example: rows [album, p1, p2]
								// with p2 tapped give the list [p1, p2] and pos 1. With duplicate
								// ids, the last match wins.
								ArrayList<IPhotoData> tempData = new ArrayList<IPhotoData>();
								for (int i = 0; i < photosList.size(); i++)
									if (photosList.get(i).getType() == 1)
										tempData.add(photosList.get(i));
								for (int j = 0; j < tempData.size(); j++) {
									if (temp.getId() == ((PhotoDataModel) tempData
											.get(j)).getId())
										pos = j;
								}
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList(
										"PROPERTY_PHOTO_PHOTOLIST",
										tempData);
								bundle.putInt("POSITION", pos);
								bundle.putBoolean("IS_ITSELF", true);
								bundle.putParcelable(
										"HOME_TAB_DATA", homeTabData);
								bundle.putString(
										"heading",
										((HolderActivity) getActivity()).topbarLayout
												.getTitle());
								intent.putExtras(bundle);
								intent.setClass(getActivity(),
										GalleryFragment.class);
								startActivity(intent);
							} else if(((AlbumData)menuItem).getAlbumData().size()<=0 && ((AlbumData)menuItem).getPhotodata().size()<=0)
							{
								Toast.makeText(getActivity(), "There are no photos available!", Toast.LENGTH_LONG).show();
							}else if (((AlbumData) menuItem).getPhotodata().size() == 1)// album
																						// with
																						// a
																						// single
																						// photo
							{

								// An album holding exactly one photo opens that photo directly,
								// flagged IS_SINGLE_PHOTO, without a nested grid.
								ArrayList<IPhotoData> tempData = new ArrayList<IPhotoData>();
								tempData.addAll(((AlbumData) menuItem)
										.getPhotodata());
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList(
										"PROPERTY_PHOTO_PHOTOLIST",
										tempData);
								bundle.putInt("POSITION", 0);
								bundle.putBoolean("IS_SINGLE_PHOTO",
										true);
								bundle.putString(
										"heading",
										((HolderActivity) getActivity()).topbarLayout
												.getTitle());
								intent.putExtras(bundle);
								intent.setClass(getActivity(),
										GalleryFragment.class);
								startActivity(intent);
							} else {
								// Other albums go to the activity's handler under arg1 2002. The
								// bundle carries the keys that onCreate and onCreateView read,
								// with the tapped album as the root and IS_ITSELF set.
								Message msg = new Message();
								msg.arg1 = 2002;
								Bundle bundle = new Bundle();
								bundle.putBoolean("IS_ITSELF", true);
								bundle.putParcelable(
										"HOME_TAB_DATA", homeTabData);
								bundle.putString(
										"PROPERTY_FRAGMENT_NAME",
										PhotosGridFragment.class.getName());
								bundle.putParcelable(
										"PROPERTY_PHOTO_PHOTOLIST",
										menuItem);
								msg.obj = bundle;
								((HolderActivity) getActivity()).mHandler
										.sendMessage(msg);
							}
						}
					});

		} else {
			photo_image_ProgressBar.setVisibility(View.GONE);
			new AlertDialog.Builder(getActivity())
					.setTitle(homeTabData.getTab_custom_name())
					.setCancelable(false)
					.setMessage(R.string.no_content_found)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	View rootLayout;

	/**
	 * Only on the multi-bio screen does this build photos from the team member's albums. If photos
	 * is still null, it shows the no-content dialog. Exceptions are printed and swallowed.
	 */
	public void DownloadPhotoData() {

		try {
			if (((HolderActivity) getActivity()).isInMultiBioInfoScreen
					&& ((HolderActivity) getActivity()).teamMember != null) {
				photos = new PhotoAlbumList();
				photos.setAlbumData(((HolderActivity) getActivity()).teamMember
						.getAlbumData());
			}

			if (photos == null) {
				new AlertDialog.Builder(getActivity())
						.setTitle(homeTabData.getTab_custom_name())
						.setCancelable(false)
						.setMessage(R.string.no_content_found)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Drops the view reference so that the destroyed view hierarchy is not held by the
		// fragment.
		if (rootLayout != null) {

			rootLayout = null;
		}
	}

	class SortByPersonName implements Comparator<Object> {
		// Method for sorting the elements

		@Override
		public int compare(Object o1, Object o2) {
			IPhotoData p1 = (IPhotoData) o1;
			IPhotoData p2 = (IPhotoData) o2;

			return p1.getType() > p2.getType() ? 1 : -1;
		}
	}

	/**
	 * Orders albums by ascending sort order. It casts both arguments, so it is only used on album
	 * lists.
	 */
	class SortByorderalbum implements Comparator<Object> {
		// Method for sorting the elements
		@Override
		public int compare(Object o1, Object o2) {
			IPhotoData p1 = (IPhotoData) o1;
			IPhotoData p2 = (IPhotoData) o2;
			if (((AlbumData) p1).getSortOrder() > ((AlbumData) p2).getSortOrder())
				return 1;
			else if (((AlbumData) p1).getSortOrder() < ((AlbumData) p2).getSortOrder())
				return -1;
			else
				return 0;
		}
	}

	/**
	 * Orders photos by ascending sort order. It casts both arguments to PhotoDataModel, so it is
	 * only used on photo lists.
	 */
	class SortByorderphoto implements Comparator<Object> {
		// Method for sorting the elements
		@Override
		public int compare(Object o1, Object o2) {
			IPhotoData p1 = (IPhotoData) o1;
			IPhotoData p2 = (IPhotoData) o2;
			if (((PhotoDataModel) p1).getSortOrder() > ((PhotoDataModel) p2)
					.getSortOrder())
				return 1;
			else if (((PhotoDataModel) p1).getSortOrder() < ((PhotoDataModel) p2)
					.getSortOrder())
				return -1;
			else
				return 0;
		}
	}
}
