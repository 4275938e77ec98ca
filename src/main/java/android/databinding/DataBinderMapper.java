/*
 * Turns a layout resource id plus the root view inflated from it into the matching binding object,
 * so that callers get a typed binding. Each case builds a fresh binding around the given view and
 * component, and nothing is cached or shared between calls. Two layouts, activity_player and
 * inc_home_contents, each have a portrait and a landscape form under one id, so for them the root
 * view's tag, not the id, decides the class. A layout id with no case, or a two-form layout whose
 * tag matches neither form, ends in an IllegalArgumentException.
 */
package android.databinding;

import com.nextbase.driveguard.R;

/**
 * Maps a layout id to its binding class, as the data-binding compiler writes it into the app; a
 * layout with a landscape variant is told apart by its root's tag.
 */
class DataBinderMapper {

    /**
     * Returns a new binding built on view, which must be the root of the layout layoutId;
     * bindingComponent goes unchanged to the binding's constructor. Every bound layout needs a
     * case here, or inflating it ends at the final throw.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            // A layout with a single form maps its one id to one class, with no check of the view.
            case R.layout.activity_about:
                return new uk.co.syvito.camviewer.databinding.ActivityAboutBinding(bindingComponent, view);
            case R.layout.activity_acceptable_usage_policy:
                return new uk.co.syvito.camviewer.databinding.ActivityAcceptableUsagePolicyBinding(bindingComponent, view);
            case R.layout.activity_acknowledgements:
                return new uk.co.syvito.camviewer.databinding.ActivityAcknowledgementsBinding(bindingComponent, view);
            case R.layout.activity_camera_selection:
                return new uk.co.syvito.camviewer.databinding.ActivityCameraSelectionBinding(bindingComponent, view);
            case R.layout.activity_camera_settings:
                return new uk.co.syvito.camviewer.databinding.ActivityCameraSettingsBinding(bindingComponent, view);
            case R.layout.activity_camera_updater:
                return new uk.co.syvito.camviewer.databinding.ActivityCameraUpdaterBinding(bindingComponent, view);
            case R.layout.activity_emergency:
                return new uk.co.syvito.camviewer.databinding.ActivityEmergencyBinding(bindingComponent, view);
            case R.layout.activity_faq:
                return new uk.co.syvito.camviewer.databinding.ActivityFaqBinding(bindingComponent, view);
            case R.layout.activity_feedback:
                return new uk.co.syvito.camviewer.databinding.ActivityFeedbackBinding(bindingComponent, view);
            case R.layout.activity_home:
                return new uk.co.syvito.camviewer.databinding.ActivityHomeBinding(bindingComponent, view);
            case R.layout.activity_insurance_data:
                return new uk.co.syvito.camviewer.databinding.ActivityInsuranceDataBinding(bindingComponent, view);
            case R.layout.activity_live_view:
                return new uk.co.syvito.camviewer.databinding.ActivityLiveViewBinding(bindingComponent, view);
            case R.layout.activity_notification_sign_up:
                return new uk.co.syvito.camviewer.databinding.ActivityNotificationSignUpBinding(bindingComponent, view);
            case R.layout.activity_photo_viewer:
                return new uk.co.syvito.camviewer.databinding.ActivityPhotoViewerBinding(bindingComponent, view);
            case R.layout.activity_player: {
                // The root view's tag holds a string such as "layout-land/activity_player_0",
                // where the part before the slash matches the resource folder the view was
                // inflated from.
                Object tag = view.getTag();
                // For example, a player screen inflated in portrait carries
                // "layout/activity_player_0" and gets ActivityPlayerBindingImpl. Calling equals on
                // the literal means a null tag falls through instead of throwing a
                // NullPointerException.
                if ("layout/activity_player_0".equals(tag)) {
                    return new uk.co.syvito.camviewer.databinding.ActivityPlayerBindingImpl(bindingComponent, view);
                }
                // The landscape tag selects the separate Land class made for that form's views.
                if ("layout-land/activity_player_0".equals(tag)) {
                    return new uk.co.syvito.camviewer.databinding.ActivityPlayerBindingLandImpl(bindingComponent, view);
                }
                // A tag matching neither form, including a null or overwritten tag, means the view
                // came from neither activity_player layout; the message prints what was found.
                throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
            }
            case R.layout.activity_scan:
                return new uk.co.syvito.camviewer.databinding.ActivityScanBinding(bindingComponent, view);
            case R.layout.activity_start:
                return new uk.co.syvito.camviewer.databinding.ActivityStartBinding(bindingComponent, view);
            case R.layout.activity_upload_history:
                return new uk.co.syvito.camviewer.databinding.ActivityUploadHistoryBinding(bindingComponent, view);
            case R.layout.activity_video_editor:
                return new uk.co.syvito.camviewer.databinding.ActivityVideoEditorBinding(bindingComponent, view);
            case R.layout.activity_video_list:
                return new uk.co.syvito.camviewer.databinding.ActivityVideoListBinding(bindingComponent, view);
            case R.layout.fragment_insurance_data_entry:
                return new uk.co.syvito.camviewer.databinding.FragmentInsuranceDataEntryBinding(bindingComponent, view);
            case R.layout.fragment_insurance_data_summary:
                return new uk.co.syvito.camviewer.databinding.FragmentInsuranceDataSummaryBinding(bindingComponent, view);
            case R.layout.fragment_insurance_intro:
                return new uk.co.syvito.camviewer.databinding.FragmentInsuranceIntroBinding(bindingComponent, view);
            case R.layout.fragment_insurance_vehicle_data_entry:
                return new uk.co.syvito.camviewer.databinding.FragmentInsuranceVehicleDataEntryBinding(bindingComponent, view);
            case R.layout.fragment_insurance_vehicle_summary:
                return new uk.co.syvito.camviewer.databinding.FragmentInsuranceVehicleSummaryBinding(bindingComponent, view);
            case R.layout.fragment_player_stats:
                return new uk.co.syvito.camviewer.databinding.FragmentPlayerStatsBinding(bindingComponent, view);
            case R.layout.fragment_settings:
                return new uk.co.syvito.camviewer.databinding.FragmentSettingsBinding(bindingComponent, view);
            case R.layout.fragment_video_editor:
                return new uk.co.syvito.camviewer.databinding.FragmentVideoEditorBinding(bindingComponent, view);
            case R.layout.grid_item_video:
                return new uk.co.syvito.camviewer.databinding.GridItemVideoBinding(bindingComponent, view);
            // The same two-form check as activity_player, keyed on the inc_home_contents tags.
            case R.layout.inc_home_contents: {
                Object tag = view.getTag();
                if ("layout/inc_home_contents_0".equals(tag)) {
                    return new uk.co.syvito.camviewer.databinding.IncHomeContentsBindingImpl(bindingComponent, view);
                }
                if ("layout-land/inc_home_contents_0".equals(tag)) {
                    return new uk.co.syvito.camviewer.databinding.IncHomeContentsBindingLandImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inc_home_contents is invalid. Received: " + tag);
            }
            case R.layout.item_camera_scan_result_list:
                return new uk.co.syvito.camviewer.databinding.ItemCameraScanResultListBinding(bindingComponent, view);
            case R.layout.list_item_faq:
                return new uk.co.syvito.camviewer.databinding.ListItemFaqBinding(bindingComponent, view);
            case R.layout.list_item_setting_action:
                return new uk.co.syvito.camviewer.databinding.ListItemSettingActionBinding(bindingComponent, view);
            case R.layout.list_item_setting_boolean:
                return new uk.co.syvito.camviewer.databinding.ListItemSettingBooleanBinding(bindingComponent, view);
            case R.layout.list_item_setting_lov:
                return new uk.co.syvito.camviewer.databinding.ListItemSettingLovBinding(bindingComponent, view);
            case R.layout.list_item_setting_text:
                return new uk.co.syvito.camviewer.databinding.ListItemSettingTextBinding(bindingComponent, view);
            case R.layout.list_item_upload:
                return new uk.co.syvito.camviewer.databinding.ListItemUploadBinding(bindingComponent, view);
            case R.layout.list_item_video:
                return new uk.co.syvito.camviewer.databinding.ListItemVideoBinding(bindingComponent, view);
            case R.layout.view_vehicle:
                return new uk.co.syvito.camviewer.databinding.ViewVehicleBinding(bindingComponent, view);
        }
        // Reached only for ids with no case above. getResourceEntryName turns the id into the
        // layout's name for the message, so a layout file splash.xml gives "No binding for layout
        // splash". It throws Resources.NotFoundException itself if the id is no resource at all.
        throw new IllegalArgumentException("No binding for layout " + view.getResources().getResourceEntryName(layoutId));
    }
}
