/*
 * Builds the app's top bar as a RelativeLayout that inflates its own children once, in either
 * constructor, and then lets callers restyle and reconfigure them. setTopBarStyle stores a
 * HomeTopBar and applies its colors. The TOP_SLIDER_TWO_ROW case of SetCustomize and
 * addNewTopRightButton later read that stored style, so setTopBarStyle has to run before them.
 * SetCustomize reads the layout type and navigation flags from the HolderActivity that must be
 * this view's context. It decides which of the back button, the drawer button and the bottom bars
 * show, writes that activity's mIsSectionChildFragmentOpen flag, then picks a title text or a
 * remote top bar image.
 */
package com.galnevel.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class TopbarLayout extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout topbar;
	private ImageView backButton;
	private ImageView cataLogueBackButton;
	private ImageView appDrawer;
	private ImageView appDrawerRight;
	private ImageView topBarImage;
	private TextView titleTV;
	/**
	 * Container for per-screen action views; SetCustomize clears it before adding featureView, so
	 * buttons do not pile up across screens.
	 */
	public RelativeLayout rightRelativeLayout;
	private ProgressBar progressBar;
	/**
	 * Cast to HolderActivity in SetCustomize and setCataloguBackButtonVisibility, so this view
	 * must be created with that activity as its context.
	 */
	Context _context;
	/**
	 * Null until setTopBarStyle is called; every read of getText_color() on it depends on that
	 * call.
	 */
	private HomeTopBar homeTopBar;

	public TopbarLayout(Context context) {
		super(context);
		_context = context;
		setTopbarLayout(context);
	}

	public TopbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		setTopbarLayout(context);
	}

	/**
	 * Inflating with this as root attaches the layout's children directly to this view, so the
	 * returned view is this and every findViewById below searches our own children.
	 */
	private void setTopbarLayout(final Context context) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.top_bar_layout, this);

		topbar = (RelativeLayout) view.findViewById(R.id.topbar);
		titleTV = (TextView) view.findViewById(R.id.titleTV);
		backButton = (ImageView) view.findViewById(R.id.leftImageView);

		cataLogueBackButton = (ImageView) view
				.findViewById(R.id.cat_back_button);
		appDrawer = (ImageView) view.findViewById(R.id.appDrawer);
		appDrawerRight = (ImageView) view.findViewById(R.id.appDrawerRight);
		topBarImage = (ImageView) view.findViewById(R.id.customIV);

		rightRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.rightRelativeLayout);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// The spinner starts hidden and only addTopRightProgress shows it.
		progressBar.setVisibility(View.GONE);

		cataLogueBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener uses the captured constructor context rather than _context; both
				// refer to the same object.
				Utility.clearToCatalogueSubsectionMenu(context);
			}
		});

		// Routed to this class's onClick, which acts only on the leftImageView id that this button
		// carries.
		backButton.setOnClickListener(this);

	}

	/**
	 * Colors arrive as hex digits without the leading '#', e.g. "1A2B3C" becomes "#1A2B3C";
	 * Color.parseColor throws IllegalArgumentException for any other form. The style is kept for
	 * later tinting.
	 */
	public void setTopBarStyle(HomeTopBar tb) {

		this.homeTopBar = tb;
		Utility.setBottomTextStyles(titleTV, tb.getFont(), tb.getText_color(),
				tb.getText_size());

		backButton.setColorFilter(
				Color.parseColor("#" + tb.getText_color()),
				PorterDuff.Mode.SRC_ATOP);

		cataLogueBackButton.setColorFilter(
				Color.parseColor("#" + tb.getText_color()),
				PorterDuff.Mode.SRC_ATOP);

		topbar.setBackgroundColor(Color.parseColor("#"
				+ tb.getBackground_color()));

	}

	public HomeTopBar getHomeTopBar() {
		return homeTopBar;
	}

	public void setTitle(String name) {
		titleTV.setText(name);

	}

	public String getTitle() {
		return titleTV.getText().toString();
	}

	/**
	 * isFromBackPress marks a return to a screen rather than a forward move, homeTabData may be
	 * null, and featureView, if given, becomes the only right-side button. Within each case later
	 * checks overwrite earlier ones, so the order of the if blocks decides the final visibility.
	 */
	public void SetCustomize(boolean isFromBackPress, HomeTabData homeTabData,
			View featureView) {

		boolean isAppNameTitle = false;
		// Throws ClassCastException unless the context is a HolderActivity.
		switch (((HolderActivity) _context).layoutType) {

		// These three labels fall through and share the block below.
		case BOTTOM_SLIDER_FIX:
			
		case BOTTOM_SLIDER_EXPRESS:	

		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:

			// Tabs known to Utility get the bottom bar and their slot selected; feature id "1000"
			// hides the bar without marking a child screen; anything else is treated as an open
			// child screen.
			if ((homeTabData != null)
					&& (Utility.getTabTitleExist(homeTabData.get_id()))) {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				// Integer.parseInt throws NumberFormatException if the stored position is not
				// numeric.
				SetCustomView
						.getInstance()
						.setCurrentItemPosition(
								Integer.parseInt(Utility
										.getTabbottompositionImage(homeTabData
												.get_id())));
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;

			} else if ((homeTabData != null)
					&& (homeTabData.getFeature_id()
							.equalsIgnoreCase("1000"))) {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;

			} else {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
			}

			// This if/else sets the back button in both branches, so it decides the back button
			// regardless of the block above; the bottom bar and flag from above stay.
			if (homeTabData != null
					&& homeTabData
							.getFeature_id()
							.equalsIgnoreCase(
									((HolderActivity) (_context)).firstSectionHomeTabData
											.getFeature_id())) {
				backButton.setVisibility(View.GONE);
			} else {
				backButton.setVisibility(View.VISIBLE);
			}
			// Preview and customized builds always get a back button, overriding the first-section
			// rule above.
			if (AppConstants.isPreviewApp
					|| AppConstants.isPasswordlessPreviewApp
					|| AppConstants.isCustomized) {
				backButton.setVisibility(View.VISIBLE);
			}

			// Runs after the preview override, so the decider screen hides the back button even in
			// preview builds.
			if (((HolderActivity) _context).isInMultiBioDecider) {
				backButton.setVisibility(View.GONE);
				if ((homeTabData != null)
						&& (Utility.getTabTitleExist(homeTabData.get_id()))) {
					SetCustomView
							.getInstance()
							.setCurrentItemPosition(
									Integer.parseInt(Utility
											.getTabbottompositionImage(homeTabData
													.get_id())));
				}

				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			}
			// The bottom bar is shown first and hidden again when !isFromBackPress, so it stays
			// visible only when arriving by back press.
			if (((HolderActivity) _context).isInMultiBioInfoScreen) {

				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;

				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.VISIBLE);
				if (!isFromBackPress) {
					((HolderActivity) _context).bottomPlaceHolderView
							.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
					SetCustomView.getInstance().setViewType(
							AppConstants.LAYOUT_TYPE);
				}

			}

			if (homeTabData != null) {
				titleTV.setText(homeTabData.getTab_custom_name().trim());
			}

			// Clearing first keeps repeated calls from stacking old feature buttons.
			rightRelativeLayout.removeAllViews();
			if (featureView != null) {
				addTopRightButton(featureView);
			}

			break;

		// Forward navigation swaps the drawer button for a back button; a back press restores the
		// drawer.
		case LEFT_SLIDER:
		case RIGHT_SLIDER:

			if (!isFromBackPress) {
				backButton.setVisibility(View.VISIBLE);
				appDrawer.setVisibility(View.GONE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
			} else {

				appDrawer.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			}

			if (((HolderActivity) _context).isInMultiBioDecider) {
				appDrawer.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			}
			if (((HolderActivity) _context).isInMultiBioInfoScreen) {
				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				appDrawer.setVisibility(View.GONE);

				if (homeTabData != null) {
					SetCustomView
							.getInstance()
							.setCurrentItemPosition(
									Integer.parseInt(Utility
											.getTabbottompositionImage(homeTabData
													.get_id())));
				}
				if (!isFromBackPress) {
					((HolderActivity) _context).bottomPlaceHolderView
							.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
					appDrawer.setVisibility(View.GONE);
					SetCustomView.getInstance().setViewType(
							AppConstants.LAYOUT_TYPE);
				}
			}

			else {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.GONE);
				SetCustomView.getInstance()
						.setViewType(AppConstants.LAYOUT_TYPE);
			}
			if (homeTabData != null) {
				titleTV.setText(homeTabData.getTab_custom_name().trim());
			}

			rightRelativeLayout.removeAllViews();
			if (featureView != null) {
				addTopRightButton(featureView);
			}

			break;

		case BOTTOM_SLIDER_TWO_ROW:

		case SINGLE_ROW_SLIDER:

			// The isFromBackPress block below sets the slider, back button and flag in both of its
			// branches, so its values replace the ones set here.
			if (homeTabData != null) {
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			} else {
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
			}
			if (!isFromBackPress) {
				((HolderActivity) _context).hideBottomTwoRowSlider();

				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.GONE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
				backButton.setVisibility(View.VISIBLE);

			} else {
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				((HolderActivity) _context).closeSlider();
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			}
			// Returning to the first section's feature reopens the two-row slider and hides back,
			// even after a forward move.
			if (homeTabData != null
					&& homeTabData
							.getFeature_id()
							.equalsIgnoreCase(
									((HolderActivity) (_context)).firstSectionHomeTabData
											.getFeature_id())) {
				((HolderActivity) _context).openBottomTwoRowSlider();
				backButton.setVisibility(View.GONE);
			}

			if (AppConstants.isPreviewApp
					|| AppConstants.isPasswordlessPreviewApp
					|| AppConstants.isCustomized) {
				backButton.setVisibility(View.VISIBLE);
			}

			if (((HolderActivity) _context).isInMultiBioDecider) {
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				((HolderActivity) _context).closeSlider();
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			}
			if (((HolderActivity) _context).isInMultiBioInfoScreen) {

				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;

				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.GONE);

				if (!isFromBackPress) {
					((HolderActivity) _context).bottomTwoRowSliderRL
							.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
					SetCustomView.getInstance().setViewType(
							AppConstants.LAYOUT_TYPE);
				}
			} else {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.GONE);
				SetCustomView.getInstance()
						.setViewType(AppConstants.LAYOUT_TYPE);
			}
			if (homeTabData != null) {
				titleTV.setText(homeTabData.getTab_custom_name().trim());
			}

			rightRelativeLayout.removeAllViews();
			if (featureView != null) {
				addTopRightButton(featureView);
			}

			break;

		case MORE_SCREEN_FIRST:

			// Feature id "1000" keeps the back button hidden and, further down, shows the app name
			// instead of the tab name.
			if (homeTabData != null
					&& homeTabData.getFeature_id().equalsIgnoreCase(
							"1000")) {
				backButton.setVisibility(View.GONE);
			} else {
				backButton.setVisibility(View.VISIBLE);
			}
			if (AppConstants.isPreviewApp
					|| AppConstants.isPasswordlessPreviewApp
					|| AppConstants.isCustomized) {
				backButton.setVisibility(View.VISIBLE);
			}

			if (((HolderActivity) _context).isInMultiBioDecider) {
				backButton.setVisibility(View.GONE);

			}
			if (((HolderActivity) _context).isInMultiBioInfoScreen) {

				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				if (!isFromBackPress) {
					((HolderActivity) _context).bottomPlaceHolderView
							.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
				}
			}
			if (homeTabData != null) {
				if (homeTabData.getFeature_id().equalsIgnoreCase(
						"1000")) {
					titleTV.setText(AppConstants.APP_NAME);
					// Stops the title logic after the switch from replacing the app name with the
					// tab name.
					isAppNameTitle = true;
				} else {
					titleTV.setText(homeTabData.getTab_custom_name().trim());
				}
			}

			rightRelativeLayout.removeAllViews();
			if (featureView != null) {
				addTopRightButton(featureView);
			}
			break;

		case TOP_SLIDER_TWO_ROW:

			// Reads homeTopBar, so setTopBarStyle must have been called or this throws
			// NullPointerException.
			appDrawer
					.setImageResource(R.drawable.app_drawer_two_row_slider_button_states);

			appDrawer.setColorFilter(
					Color.parseColor("#" + homeTopBar.getText_color()),
					PorterDuff.Mode.SRC_ATOP);

			if (!isFromBackPress) {

				backButton.setVisibility(View.VISIBLE);
				appDrawer.setVisibility(View.GONE);
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.GONE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
			} else {

				appDrawer.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);

				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.VISIBLE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;
			}

			if (((HolderActivity) _context).isInMultiBioDecider) {
				appDrawer.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.VISIBLE);
				((HolderActivity) _context).mIsSectionChildFragmentOpen = false;

			}
			if (((HolderActivity) _context).isInMultiBioInfoScreen) {

				((HolderActivity) _context).mIsSectionChildFragmentOpen = true;
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				appDrawer.setVisibility(View.GONE);
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.GONE);
				if (!isFromBackPress) {
					((HolderActivity) _context).bottomPlaceHolderView
							.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
					appDrawer.setVisibility(View.GONE);
					((HolderActivity) _context).bottomTwoRowSliderRL
							.setVisibility(View.GONE);
					SetCustomView.getInstance().setViewType(
							AppConstants.LAYOUT_TYPE);
				}
			}

			else {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.GONE);
				((HolderActivity) _context).bottomTwoRowSliderRL
						.setVisibility(View.VISIBLE);
				SetCustomView.getInstance()
						.setViewType(AppConstants.LAYOUT_TYPE);
			}
			if (homeTabData != null) {
				titleTV.setText(homeTabData.getTab_custom_name().trim());
			}

			rightRelativeLayout.removeAllViews();
			if (featureView != null) {
				addTopRightButton(featureView);
			}

			break;

		}

		// After the switch, a global top bar image or message may replace the title chosen above,
		// except for feature "18" or single-catalog apps.
		if (!((AppConstants.FEATURE_ID).equalsIgnoreCase("18"))
				&& !(AppConstants.isSingleCatalogOption)
				&& AppConstants.sIsShowSectionTopBarImageOnAllScreens) {

			// A non-empty image URL wins over a text message; the image is shown in place of the
			// title.
			if (!AppConstants.topBarMessageImg.equalsIgnoreCase("")) {

				getTopBarImg().setVisibility(View.VISIBLE);
				getTitleTV().setVisibility(View.GONE);

				String imageURL = AppConstants.topBarMessageImg;

				AQuery aq = new AQuery(_context);

				// A bitmap already cached by AQuery is shown at once; otherwise it is downloaded.
				Bitmap bm = aq.getCachedImage(imageURL);

				if (bm != null) {
					getTopBarImg().setImageBitmap(bm);
				} else {
					// Before the first layout pass getWidth returns 0, so the target width may be
					// 0 here.
					int imageWidth = aq.id(getTopBarImg()).getImageView()
							.getWidth();

					int imageHeight = -1;
					aq.id(getTopBarImg()).image(imageURL, false,
							true, imageWidth, imageHeight,
							new BitmapAjaxCallback() {

								@Override
								protected void callback(String url,
										ImageView iv, Bitmap bm,
										AjaxStatus status) {
									super.callback(url, iv, bm, status);

									// Sets the delivered bitmap on the view after the default
									// handling.
									iv.setImageBitmap(bm);

								}
							});
				}

			} else if (!AppConstants.topBarMessage.equalsIgnoreCase("")) {
				// Only the text changes here; the visibility of the image and the title stays as
				// it was.
				setTitle(AppConstants.topBarMessage);
			} else {

				// When no message is set, the tab name is used unless the app name was chosen.
				if (homeTabData != null && !isAppNameTitle) {
					setTitle(homeTabData.getTab_custom_name().trim());
				}
			}

		} else {
			// Without the image option, the title is always shown and any earlier image hidden.
			getTopBarImg().setVisibility(View.GONE);
			getTitleTV().setVisibility(View.VISIBLE);

			if (homeTabData != null && !isAppNameTitle) {

				setTitle(homeTabData.getTab_custom_name().trim());
			}

		}
	}

	/**
	 * Appends without clearing, so callers wanting a single button must call removeAllViews first,
	 * as SetCustomize does.
	 */
	public void addTopRightButton(View v) {

		rightRelativeLayout.setVisibility(View.VISIBLE);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RIGHT_OF, v.getId());
		rightRelativeLayout.addView(v, lp);

	}

	/**
	 * Tints the icon with the stored top bar text color, then replaces every existing right-side
	 * view with it.
	 */
	public void addNewTopRightButton(ImageView v) {

		v.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()),
				PorterDuff.Mode.SRC_ATOP);

		rightRelativeLayout.removeAllViews();
		rightRelativeLayout.setVisibility(View.VISIBLE);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RIGHT_OF, v.getId());
		rightRelativeLayout.addView(v, lp);

	}

	public ImageView getBackButton() {
		return backButton;
	}

	public ImageView getAppDrawer() {
		return appDrawer;
	}

	public ImageView getAppDrawerRight() {
		return appDrawerRight;
	}

	public ImageView getTopBarImg() {
		return topBarImage;
	}

	public TextView getTitleTV() {
		return titleTV;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
		case R.id.leftImageView:

			// Goes through the application's stored holder activity rather than _context.
			MyGalneVelApplication app = (MyGalneVelApplication) _context
					.getApplicationContext();
			app.get_holderActivity().onBackPressed();

			break;
		}
	}

	/**
	 * Makes the right container visible as well, since it may have been hidden.
	 */
	public void addTopRightProgress() {

		rightRelativeLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

	}

	public void dissmissProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Does nothing at all when the app settings turn off the top section button, leaving the
	 * button's current visibility.
	 */
	public void setCataloguBackButtonVisibility(boolean toShow) {
		MobAppSettingDataModel mobAppSettingDataModel = JSONParsingData
				.getInstance().getMobappAppSettingDataModel(_context);

		if (mobAppSettingDataModel.isTopSectionButton()) {
			if (toShow) {
				// Takes the tab data for id 18 and loads its selected logo through a URL built by
				// Utility with 72 and 46.
				HomeTabData catlogueTabdata = ((HolderActivity) _context)
						.getHomeTabData(18);
				String url = Utility.getCenterCropLeftSliderImage(
						catlogueTabdata.getTab_logo_selected_image(), 72, 46);
				// Loads into the button with both AQuery memory and file caching turned on.
				new AQuery(_context)
						.id(cataLogueBackButton).image(url, true,true);

				cataLogueBackButton.setVisibility(View.VISIBLE);
			} else {
				cataLogueBackButton.setVisibility(View.GONE);
			}
		}
	}

}
