/*
 * Keeps the adapter's selected positions in step with a row's checkbox, then asks the activity to
 * refresh its edit state. The list itself is not rebound here.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.widget.CompoundButton;

import com.mi.dlabs.vr.hulk.R;

final class VideoItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    private VideoAlbumAdapter owner;

    VideoItemCheckListener(VideoAlbumAdapter videoAlbumAdapter) {
        this.owner = videoAlbumAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Reads the button's state, which equals isChecked, together with the position tag set
        // during binding. Because the selection is a set, repeated adds or removes of one index
        // change nothing further.
        if (compoundButton.isChecked()) {
            this.owner.selectedPositions.add((Integer) compoundButton.getTag(R.id.tag_item_position));
        } else {
            this.owner.selectedPositions.remove((Integer) compoundButton.getTag(R.id.tag_item_position));
        }
        this.owner.activity.refreshEditState();
    }
}
