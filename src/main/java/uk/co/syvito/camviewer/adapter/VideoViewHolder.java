/*
 * Row holder that keeps a selection checkbox in step with the multi-selector. It refuses selection
 * for rows whose lock icon is visible, unless the selector allows locked selection. The adapter
 * sets the lock icon from the item's lock state, so this holder reads that state through the view.
 */
package uk.co.syvito.camviewer.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;

import uk.co.syvito.camviewer.view.CamViewerMultiSelector;
import uk.co.syvito.camviewer.widget.BoundSwappingViewHolder;

public class VideoViewHolder extends BoundSwappingViewHolder<ViewDataBinding> {
    private final CheckBox selectionCheckBox;
    private final View lockIcon;
    private final CamViewerMultiSelector multiSelector;

    public VideoViewHolder(ViewDataBinding binding, CheckBox selectionCheckBox, View lockIcon, CamViewerMultiSelector multiSelector) {
        super(binding, multiSelector);

        this.selectionCheckBox = selectionCheckBox;
        this.lockIcon = lockIcon;
        this.multiSelector = multiSelector;
    }

    @Override
    public boolean isSelectable() {
        // Example: a VISIBLE lock icon with locked selection not allowed gives false; either
        // locked selection allowed or a hidden icon gives true.
        return multiSelector.isAllowLockedSelection() || lockIcon.getVisibility() != View.VISIBLE;
    }

    @Override
    public void setSelectable(boolean selectable) {
        // Turning selection off only hides the checkbox.
        if (!selectable) {
            selectionCheckBox.setVisibility(View.GONE);
        } else {
            // Turning selection on still applies the lock rule, so a locked row gets neither
            // selection nor a checkbox.
            boolean selectableFlag = isSelectable();
            super.setSelectable(selectableFlag);
            selectionCheckBox.setVisibility(selectableFlag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // The checkbox mirrors the activated state.
        selectionCheckBox.setChecked(activated);
    }
}
