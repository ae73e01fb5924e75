/*
 * Checks that the debug edit panel's channel item stores a channel that ChannelReader then
 * returns. The panel is shown on a plain Activity, its fourth item opens an edit dialog, and text
 * is typed and confirmed there. The reading happens with NetworkSwitch turned on.
 */
package com.lorvaria.cleaner.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChannelReader;
import unnamed.NetworkSwitch;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    /** The channel typed into the edit panel's channel item is the channel the app then reads (with the switch on). */
    @Test
    public void channelTypedInPanelIsReadByChannelReader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog panel = InformationEdit.buildEditModel(activity).show(activity);
        // The items sit in one ViewGroup inside a ScrollView in the dialog's custom area, so the
        // channel item is reached by position, index 3.
        ScrollView scroll = (ScrollView) ((ViewGroup) panel.findViewById(android.R.id.custom)).getChildAt(0);
        ViewGroup items = (ViewGroup) scroll.getChildAt(0);
        items.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) edit.findViewById(android.R.id.custom)).getChildAt(0);
        input.setText("qa_channel");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NetworkSwitch.setEnabled(true);
        // The finally turns the switch off again so a failed assertion does not leave it on for
        // later tests.
        try {
            assertEquals("qa_channel", ChannelReader.getChannel(activity));
        } finally {
            NetworkSwitch.setEnabled(false);
        }
    }
}
