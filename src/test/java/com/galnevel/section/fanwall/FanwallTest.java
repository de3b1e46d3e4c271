/*
 * Drives the fan wall tab "12" after TestApp.start. Posts load into ListView_postList, while the
 * comment field and post button send a new post. TestApp.signIn signs the fan in between a first
 * and a second tap on the button.
 */
package com.galnevel.section.fanwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.FanPostDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Fan wall tab: the server's posts, newest first; a guest is sent to sign in, a signed-in fan's post shows on the wall. */
@RunWith(AppTestRunner.class)
public class FanwallTest {

	@Test
	public void signedInFanPostsAMessageThatThenShowsOnTheWall() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "12");
		ListView wall = (ListView) holder.findViewById(R.id.ListView_postList);
		assertTrue(TestApp.waitFor(() -> wall.getAdapter().getCount() == 2, 10000));
		assertEquals("Jazz night was amazing.", post(wall, 0).getPost());
		assertEquals("Best iced latte in town!", post(wall, 1).getPost());

		EditText field = (EditText) holder.findViewById(R.id.addCommentTextField);
		field.setText("See you at brunch club!");
		// The first tap is made as a guest. After signIn, the second tap posts the text still in
		// the field.
		holder.findViewById(R.id.commentPostButton).performClick();
		TestApp.signIn(holder, "5550123", "sunny123");
		holder.findViewById(R.id.commentPostButton).performClick();
		// A successful post adds a third row, shows the success toast and empties the field.
		assertTrue(TestApp.waitFor(() -> wall.getAdapter().getCount() == 3, 10000));
		assertEquals(holder.getString(R.string.fanwall_wall_post_success), ShadowToast.getTextOfLatestToast());
		assertEquals("", field.getText().toString());
		// The condition is never true, so this call only serves as a pause before the on-screen
		// row 0 is read; its result is ignored.
		TestApp.waitFor(() -> false, 200);
		assertEquals("See you at brunch club!", ((TextView) wall.getChildAt(0).findViewById(R.id.TextView_content)).getText().toString());
		assertEquals("Dana Reyes", ((TextView) wall.getChildAt(0).findViewById(R.id.TextView_userName)).getText().toString());
	}

	@Test
	public void anEmptyPostIsNotSent() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "12");
		ListView wall = (ListView) holder.findViewById(R.id.ListView_postList);
		assertTrue(TestApp.waitFor(() -> wall.getAdapter().getCount() > 0, 10000));
		int posts = wall.getAdapter().getCount();
		((EditText) holder.findViewById(R.id.addCommentTextField)).setText("   ");
		holder.findViewById(R.id.commentPostButton).performClick();
		TestApp.signIn(holder, "5550456", "brunch456");
		holder.findViewById(R.id.commentPostButton).performClick();
		assertEquals(holder.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(holder).getNextStartedActivity());
		TestApp.waitFor(() -> false, 500);
		assertEquals(posts, wall.getAdapter().getCount());
	}

	/**
	 * The cast throws if the adapter holds anything other than FanPostDataModel items.
	 */
	private static FanPostDataModel post(ListView wall, int position) {
		return (FanPostDataModel) wall.getAdapter().getItem(position);
	}
}
