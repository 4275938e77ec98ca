/*
 * Shows a list of settings in a RecyclerView and passes each change that the rows report on to
 * callers. The adapter is created in onAttach, before onCreateView fills it from the "settings"
 * argument. Its change stream is piped into changedSetting until onDetach. setItems rewrites that
 * argument so that a later view creation uses the newest list, and it also pushes the list into a
 * live adapter. toggleSetting reaches a row that is on screen through its adapter position.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nextbase.driveguard.R;

import java.util.ArrayList;

import rx.Subscription;
import rx.subjects.PublishSubject;

import timber.log.Timber;

import uk.co.syvito.camviewer.camera.settings.AbstractSettingComparer;
import uk.co.syvito.camviewer.databinding.FragmentSettingsBinding;
import uk.co.syvito.camviewer.settings.AbstractSetting;

public class SettingsFragment extends Fragment {

    private FragmentSettingsBinding binding;
    /**
     * Created once per fragment instance, so outside subscribers keep their subscription across
     * detach and re-attach; it only receives values while the adapter subscription made in
     * onAttach is live.
     */
    private PublishSubject<AbstractSetting> changedSetting = PublishSubject.create();

    private SettingsAdapter adapter;
    private Subscription subscription;

    public static SettingsFragment newInstance(ArrayList<AbstractSetting> settings) {
        Bundle args = new Bundle();
        // This key is read back in onCreateView and overwritten by setItems.
        args.putParcelableArrayList("settings", settings);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PublishSubject<AbstractSetting> getChangedSetting() {
        return changedSetting;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new SettingsAdapter(context, getFragmentManager());
        // The subject itself is the subscriber, so a completion or error from the adapter's stream
        // would end changedSetting as well.
        subscription = adapter.getChangedSetting().subscribe(changedSetting);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Simulates a tap on the row matching the setting and returns false when there is no adapter,
     * no matching row, or the row is not laid out on screen.
     */
    public boolean toggleSetting(AbstractSetting setting) {
        Timber.d("toggleSetting: %s, adapter: %s", setting.getType(), adapter);
        if (adapter == null) {
            return false;
        }
        int position = adapter.getPosition(setting);
        if (position == -1) {
            // Item with same key not found
            return false;
        } else {
            RecyclerView.ViewHolder holder = ((RecyclerView) binding.getRoot()).findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return false;
            }
            // performClick runs the row's own click listener, so the same handling as a real tap
            // follows.
            holder.itemView.performClick();
            return true;
        }
    }

    public void setItems(ArrayList<AbstractSetting> settings) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The list is stored in the arguments as well as in the adapter, so a view recreated later
        // starts from this list rather than the one given to newInstance.
        bundle.putParcelableArrayList("settings", settings);
        setArguments(bundle);


        if (adapter != null) {
            adapter.setItems(settings, new AbstractSettingComparer());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        RecyclerView recyclerView = (RecyclerView) binding.getRoot();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        if (getArguments() != null) {
            // The adapter is non-null here because onAttach runs before onCreateView; with no
            // arguments the list is left without an adapter.
            adapter.setItems(getArguments().getParcelableArrayList("settings"), new AbstractSettingComparer());
            recyclerView.setAdapter(adapter);
        }

        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((RecyclerView) binding.getRoot()).setAdapter(null);
    }
}
