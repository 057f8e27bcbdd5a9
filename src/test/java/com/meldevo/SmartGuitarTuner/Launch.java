/*
 * Starts MainActivity under Robolectric and prints its title and a line for each child of the view
 * holding the R.id.e toggle. A toggle prints its text with on or off, and any other child is
 * printed as the banner container with its child count.
 */
package com.meldevo.SmartGuitarTuner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start here: Robolectric, its host, launches MainActivity, and this prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Title: " + activity.getTitle());
        // The screen is the parent of the R.id.e toggle, so the loop covers that toggle and its
        // siblings, not the whole view tree.
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.e).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            if (view instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton) view;
                System.out.println("Toggle " + toggle.getText() + (toggle.isChecked() ? ": on" : ": off"));
            } else {
                System.out.println("Banner container: " + ((ViewGroup) view).getChildCount() + " banner view");
            }
        }
    }
}
