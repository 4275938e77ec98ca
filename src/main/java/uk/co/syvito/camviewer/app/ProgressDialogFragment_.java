/*
 * Subclass that fills ProgressDialogFragment's fields from its arguments Bundle and keeps
 * currentProgressMessage across state saves. FragmentBuilder_ writes style, includeProgressMessage
 * and cancelText into the arguments under fixed keys. onCreate reads them back under the same keys
 * and restores the saved message before the superclass code runs. The class also tracks the
 * content view for id lookups and notifies view-change listeners once the view is created.
 */
package uk.co.syvito.camviewer.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressDialogFragment_
    extends ProgressDialogFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only for init and super.onCreate, and the previous one is
        // put back afterwards, so anything registered during that window goes to this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This must run before super.onCreate because onCreateDialog later reads the injected
        // fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups return null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass does not override onCreateView, so Fragment's default returns null here
        // and id lookups find nothing.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProgressDialogFragment_.FragmentBuilder_ builder() {
        return new ProgressDialogFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Each key is applied only if present, so any absent key keeps its field default; for
            // example, style stays STYLE_HORIZONTAL.
            if (args.containsKey("style")) {
                style = args.getInt("style");
            }
            if (args.containsKey("includeProgressMessage")) {
                includeProgressMessage = args.getBoolean("includeProgressMessage");
            }
            if (args.containsKey("cancelText")) {
                cancelText = args.getString("cancelText");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the message is saved. Progress is not saved, so a recreated dialog starts at 0.
        outState.putString("currentProgressMessage", currentProgressMessage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        currentProgressMessage = savedInstanceState.getString("currentProgressMessage");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProgressDialogFragment_.FragmentBuilder_, ProgressDialogFragment>
    {


        @Override
        public ProgressDialogFragment build() {
            ProgressDialogFragment_ fragment_ = new ProgressDialogFragment_();
            // The builder's args become the fragment arguments, which survive recreation and are
            // read again in each onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProgressDialogFragment_.FragmentBuilder_ style(int style) {
            args.putInt("style", style);
            return this;
        }

        public ProgressDialogFragment_.FragmentBuilder_ includeProgressMessage(boolean includeProgressMessage) {
            args.putBoolean("includeProgressMessage", includeProgressMessage);
            return this;
        }

        public ProgressDialogFragment_.FragmentBuilder_ cancelText(String cancelText) {
            args.putString("cancelText", cancelText);
            return this;
        }

    }

}
