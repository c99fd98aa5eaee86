/*
 * Inflates the screen layout that holds a TitleBarStyleB above a SwipeRefreshListView, inside an
 * Activity opened through the Screens rule. It checks that each custom view has found its own
 * children.
 */
package com.mi.dlabs.component.swiperefresh.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeRefreshListViewTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void titleBarAndListScreenInflatesWithItsOwnViews() {
        Activity activity = screens.open(Activity.class);
        // Inflated with the activity's context and no parent, so the views are built but not
        // attached to the window.
        View content = LayoutInflater.from(activity)
                .inflate(R.layout.title_bar_style_b_and_swipe_refresh_list_view_activity, null);

        // Both custom views look up and cast their children from their own layouts.
        TitleBarStyleB titleBar = (TitleBarStyleB) content.findViewById(R.id.titlebar);
        assertNotNull(titleBar.getLeftButton());
        SwipeRefreshListView list = (SwipeRefreshListView) content.findViewById(R.id.swipe_refresh_list_view);
        // A layout manager being set shows the list set up its recycler view during inflation.
        assertNotNull(list.getRecyclerView().getLayoutManager());
        // The refresh layout wraps the recycler view.
        assertTrue(list.getRecyclerView().getParent() == list.findViewById(R.id.swipe_refresh_layout));
    }
}
