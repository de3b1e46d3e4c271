/*
 * loadPosts runs on each view creation and again after an accepted post, and it refills the one
 * list the adapter wraps. Both network callbacks can run after the fragment has left, so they
 * check isAdded before touching the UI. A post goes out with the saved fan id and the app id, and
 * any nonzero status counts as accepted.
 */
package com.galnevel.section.fanwall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.FanDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fan wall section: the app's fan posts from the server (the ones stored with the app data when
 * it can't be reached); a signed-in fan writes a post, which is sent and then shown in the list.
 */
public class FanwallMainFragment extends Fragment {
	private HomeTabData homeTabData;
	/**
	 * The adapter is built on this very list, so it is refilled in place with clear and addAll and
	 * never replaced.
	 */
	private ArrayList<FanPostDataModel> posts = new ArrayList<FanPostDataModel>();
	private ArrayAdapter<FanPostDataModel> adapter;
	private EditText postField;
	private AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.fanwall_main_layout, container, false);
		adapter = new ArrayAdapter<FanPostDataModel>(getActivity(), R.layout.fanwall_post_list_item_layout, R.id.TextView_content, posts) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses the row and writes the post's toString into
				// TextView_content, which the next lines overwrite.
				View row = super.getView(position, convertView, parent);
				FanPostDataModel post = getItem(position);
				// A post without a fan gets an empty name and a null photo URL, for which AQuery
				// shows no_image_logo.
				FanDataModel fan = post.getFanDataModel();
				((TextView) row.findViewById(R.id.TextView_content)).setText(post.getPost());
				((TextView) row.findViewById(R.id.TextView_userName)).setText(fan == null ? "" : fan.getFirstName() + " " + fan.getLastName());
				((TextView) row.findViewById(R.id.TextView_time)).setText(Utility.getTimeBasedOnTimeZoneWithGMT(post.getCreated(), "dd MMM yyyy hh:mm aa"));
				((TextView) row.findViewById(R.id.TextView_likeText)).setText(getString(R.string.likes) + ": " + post.getLikeCount() + "   "
						+ getString(R.string.comment) + ": " + post.getCommentCount());
				aq.id(row.findViewById(R.id.ImageView_userPhoto)).image(fan == null ? null : fan.getUserPhoto(), true, true, 0, R.drawable.no_image_logo);
				// Visibility is set both ways because rows are reused. A row that showed an image
				// for one post must hide it when it is reused for a post without one.
				boolean hasImage = post.getThumbImg() != null && post.getThumbImg().length() > 0;
				aq.id(row.findViewById(R.id.ImageView_postedImage)).visibility(hasImage ? View.VISIBLE : View.GONE);
				if (hasImage)
					aq.id(row.findViewById(R.id.ImageView_postedImage)).image(post.getThumbImg(), true, true);
				return row;
			}
		};
		((ListView) rootLayout.findViewById(R.id.ListView_postList)).setAdapter(adapter);
		postField = (EditText) rootLayout.findViewById(R.id.addCommentTextField);
		rootLayout.findViewById(R.id.commentPostButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPost();
			}
		});
		loadPosts();
		return rootLayout;
	}

	private void loadPosts() {
		MyGalneVelApplication.doGET(getActivity(), APIs.URL_POST_LIST + AppConstants.APP_ID, new sfCallback() {

			@Override
			public void onSuccess(Object result) {
				try {
					// The posts sit in result.data of the reply. A body of any other shape is
					// handled as a failure, which falls back to the stored copy.
					showPosts(new JSONObject(result.toString()).getJSONObject("result").getJSONArray("data"));
				} catch (JSONException e) {
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Object error) {
				DBProvider bdPro = DBProvider.getDatabaseHandle();
				bdPro.open();
				try {
					// Fallback when the request fails: the tab's stored data from the local
					// database, parsed the same way. Any error here leaves the list as it was, and
					// the database is closed in finally either way.
					showPosts(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					bdPro.close();
				}
			}
		}, null);
	}

	private void showPosts(JSONArray array) {
		// Replies can arrive after the fragment has been detached, when getActivity is null and
		// the list has no screen.
		if (!isAdded())
			return;
		posts.clear();
		posts.addAll(JSONParsingData.getInstance().setFanPostData(getActivity(), array));
		adapter.notifyDataSetChanged();
	}

	private void sendPost() {
		// A fan who is not signed in is sent to the login screen and nothing is posted; the typed
		// text stays in the field.
		if (!SocialManager.getInstance().isUserLoggedIn(getActivity())) {
			SocialManager.getInstance().openLoginFragment(getActivity(), null);
			return;
		}
		String text = postField.getText().toString().trim();
		// The text is trimmed, so a post of only spaces is refused too.
		if (text.length() == 0) {
			Toast.makeText(getActivity(), R.string.empty_comment, Toast.LENGTH_SHORT).show();
			return;
		}
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("fan_id", StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", ""))
				.addParam("mobapp_id", AppConstants.APP_ID).addParam("post", text);
		MyGalneVelApplication.doPOST(getActivity(), APIs.URL_POST_FANWALLPOST, new sfCallback() {

			@Override
			public void onSuccess(Object result) {
				if (!isAdded())
					return;
				try {
					JSONObject reply = new JSONObject(result.toString()).getJSONObject("result");
					// With a nonzero status the field is cleared and the list reloaded so the new
					// post appears. Status 0 shows the server's message field instead. A missing
					// status throws and ends in onFailure.
					if (reply.getInt("status") != 0) {
						postField.setText("");
						Toast.makeText(getActivity(), R.string.fanwall_wall_post_success, Toast.LENGTH_SHORT).show();
						loadPosts();
					} else {
						Toast.makeText(getActivity(), reply.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply of an unexpected shape gets the same generic error toast as a failed
					// request.
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Object error) {
				if (!isAdded())
					return;
				Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
			}
		}, extraRequestData);
	}
}
