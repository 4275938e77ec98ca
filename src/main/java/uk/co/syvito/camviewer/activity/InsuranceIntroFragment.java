/*
 * Inflates the intro layout through data binding and returns its root view. attachToParent is
 * false because the fragment manager adds the returned view to the container.
 * InsuranceDataActivity uses it as the optional first pager page.
 */
package uk.co.syvito.camviewer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.databinding.FragmentInsuranceIntroBinding;

public class InsuranceIntroFragment extends Fragment {

    private FragmentInsuranceIntroBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_intro, container, false);
        return binding.getRoot();
    }
}
