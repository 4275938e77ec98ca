package uk.co.syvito.camviewer.view;

import com.bignerdranch.android.multiselector.MultiSelector;

/**
 * The selection of the video lists.
 */
public class CamViewerMultiSelector extends MultiSelector {

    /**
     * Locked files may be selected too, so that they can be unlocked or downloaded; the delete
     * action leaves them out itself.
     */
    public boolean isAllowLockedSelection() {
        return true;
    }
}
