/*
 * Shows one news item passed in the fragment arguments: title, formatted date, HTML body in a
 * WebView and a header image. onCreate reads the tab data and the item, and onCreateView fills the
 * views and wires two taps: the image opens the item's photos in the gallery activity when it has
 * any, and the share button sends title and plain text through SocialManager.
 */
package com.galnevel.sections.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.sections.photos.GalleryFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

/**
 * One news item: title, date, image and HTML text; the image opens the item's photos, and the
 * share button shares it.
 */
public class NewsDetailsFragment extends Fragment {

	HomeTabData homeTabData;
	NewsDataModel news;
	View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// NewsFragment's click handler supplies both under these keys; onCreateView uses them
			// without null checks, so the arguments must carry them.
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			news = bundle.getParcelable("DATA_BUNDLE_NEWS_DETAILS");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		rootLayout = inflater.inflate(R.layout.news_details_fragment, container, false);

		((TextView) rootLayout.findViewById(R.id.TextView_newsTitle)).setText(news.getTitle());
		((TextView) rootLayout.findViewById(R.id.TextView_newsStartDate)).setText(NewsFragment.getNewsDate(news));
		WebView content = (WebView) rootLayout.findViewById(R.id.WebView_newsDetails);
		// A color of 0 is fully transparent, so the section background shows through the web
		// content.
		content.setBackgroundColor(0);
		// The body is wrapped in a page with white text so it reads on that background.
		content.loadDataWithBaseURL(null, "<html><body><font color=\"white\">" + news.getContent() + "</font></body></html>", "text/html", "UTF-8", null);

		ImageView image = (ImageView) rootLayout.findViewById(R.id.ImageView_newsHeaderImage);
		// An empty URL hides the image; any other value is loaded with memory and file caching and
		// a placeholder drawable if loading fails.
		if (news.getImg().equals(""))
			image.setVisibility(View.GONE);
		else
			new AQuery(getActivity()).id(image).image(news.getImg(), true, true, 0, R.drawable.no_image_big);
		// The image becomes tappable only when the item has photos, so a tap never opens an empty
		// gallery.
		if (news.getListOfImages() != null && news.getListOfImages().size() > 0) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPhotos();
				}
			});
		}

		rootLayout.findViewById(R.id.news_share_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Html.fromHtml strips the tags, so the shared text is plain: title, a line break,
				// then the body.
				String body = news.getTitle() + System.getProperty("line.separator") + Html.fromHtml(news.getContent()).toString().trim();
				// An empty item URL is passed as null.
				SocialManager.getInstance().shareContent(getActivity(), null, "News shared from " + AppConstants.APP_NAME + " app", body, false, news.getUrl().equals("") ? null : news.getUrl(), 0);
			}
		});
		return rootLayout;
	}

	private void openPhotos() {
		ArrayList<IPhotoData> photos = new ArrayList<IPhotoData>();
		// Only the large image and the caption are copied into PhotoDataModel, the type the
		// gallery casts each entry to.
		for (NewsPhotoDataModel newsPhoto : news.getListOfImages()) {
			PhotoDataModel photo = new PhotoDataModel();
			photo.setLargeImg(newsPhoto.getLargeImage());
			photo.setCaption(newsPhoto.getCaption());
			photos.add(photo);
		}
		// GalleryFragment is an Activity and is started with an Intent, opening on the first photo
		// with the news title as heading.
		Intent intent = new Intent(getActivity(), GalleryFragment.class);
		intent.putParcelableArrayListExtra("PROPERTY_PHOTO_PHOTOLIST", photos);
		intent.putExtra("POSITION", 0);
		intent.putExtra("heading", news.getTitle());
		startActivity(intent);
	}
}
