/*
 * Shows the contact texts stored for a tab and offers call, e-mail and web actions. onCreateView
 * reads the tab's JSON from the database and joins every entry's HTML into one TextView. It then
 * scans the rendered plain text with three patterns and keeps the first match of each in a field.
 * A button is shown only when its pattern found something, and onClick reads that field when the
 * button is pressed.
 */
package com.galnevel.sections.contacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ContactDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contacts section: the tab's contact texts, with call, e-mail and web buttons for the first phone
 * number, address and link found in them.
 */
public class ContactsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Read from the arguments in onCreate and used for the section background, the title and the
	 * database lookup.
	 */
	private HomeTabData homeTabData;
	/**
	 * Set in onCreateView to the first trimmed match, or null when there is none. A null value
	 * hides the matching button, so onClick reads these only after a match.
	 */
	private String phone, email, web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments carrying HOME_TAB_DATA.
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.contacts_fragment, container, false);

		ArrayList<ContactDataModel> contacts = new ArrayList<ContactDataModel>();
		// The database is opened only for this read and is closed in finally, even when parsing
		// fails. On failure contacts stays the empty list, so the no-content text is shown.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			contacts = JSONParsingData.getInstance().setContactData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
		String html = "";
		// Joins the entries with <br/> only between them, and treats null content as empty. For
		// example, "A" and "B" become "A<br/>B".
		for (ContactDataModel contact : contacts)
			html += (html.length() > 0 ? "<br/>" : "") + (contact.getContent() == null ? "" : contact.getContent());
		TextView content = (TextView) rootLayout.findViewById(R.id.TextView_content);
		content.setText(Html.fromHtml(html));
		// Replaces the joined text when there are no entries. The patterns below then scan this
		// message instead.
		if (contacts.size() == 0)
			content.setText(R.string.no_content_found);

		// Uses the text after Html.fromHtml, so tags are stripped and only visible text is
		// matched.
		String text = content.getText().toString();
		email = find(Patterns.EMAIL_ADDRESS, text);
		web = find(Pattern.compile("(https?://|www\\.)\\S+"), text);
		phone = find(Patterns.PHONE, text);
		show((Button) rootLayout.findViewById(R.id.callButton), phone);
		show((Button) rootLayout.findViewById(R.id.n_mail_button), email);
		show((Button) rootLayout.findViewById(R.id.goButton), web);
		return rootLayout;
	}

	private static String find(Pattern pattern, String text) {
		Matcher matcher = pattern.matcher(text);
		// Only the first match counts. When there is none, it returns null.
		return matcher.find() ? matcher.group().trim() : null;
	}

	private void show(Button button, String value) {
		button.setVisibility(value == null ? View.GONE : View.VISIBLE);
		// The listener is set even on a hidden button, but a GONE view gets no clicks.
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callButton:
			// As SnapInfoFragment: dial only where the device has telephony.
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			else
				Toast.makeText(getActivity(), R.string.device_not_support_calling, Toast.LENGTH_SHORT).show();
			break;
		case R.id.n_mail_button:
			// ACTION_SENDTO with a mailto: URI, wrapped in a chooser titled with the e_mail
			// string.
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)), getString(R.string.e_mail)));
			break;
		case R.id.goButton:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web.startsWith("http") ? web : "http://" + web)));
			break;
		default:
			break;
		}
	}
}
