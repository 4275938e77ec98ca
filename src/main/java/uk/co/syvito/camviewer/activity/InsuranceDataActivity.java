/*
 * Runs a two- or three-page insurance data flow in a ViewPager with Next/Confirm and Back buttons.
 * The page listener sets the button state for the current page. It fires on page changes, on
 * keyboard visibility changes and on every start. Proceed advances a page or finishes on the last
 * one, and Back steps one page back. includeIntroductionPage must be set before onCreate builds
 * the adapter.
 */
package uk.co.syvito.camviewer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.androidannotations.annotations.Extra;

import rx.subscriptions.CompositeSubscription;

import uk.co.syvito.camviewer.databinding.ActivityInsuranceDataBinding;

public class InsuranceDataActivity extends BaseActivity {

    /**
     * All fragments are created up front, and the pager fetches them by index.
     */
    private static class InsuranceDataAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>(Arrays.asList(
                new InsuranceDataEntryFragment(),
                new InsuranceVehicleDataEntryFragment()));

        InsuranceDataAdapter(FragmentManager fm, boolean includeIntroductionPage) {
            super(fm);
            // The intro is placed first, which shifts the two data pages to indices 1 and 2.
            if(includeIntroductionPage) fragments.add(0, new InsuranceIntroFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Read from the launching intent; the default of false gives two pages.
     */
    @Extra boolean includeIntroductionPage = false;
    private ActivityInsuranceDataBinding binding;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Updated by the keyboard listener; while it is true, the buttons stay in the Next state on
     * every page.
     */
    private boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_data);
        binding.pager.setAdapter(new InsuranceDataAdapter(getSupportFragmentManager(), includeIntroductionPage));

        // When the keyboard opens or closes, the button state for the current page is recomputed.
        KeyboardVisibilityEvent.registerEventListener(this, isOpen -> {
            keyboardVisible = isOpen;
            pageChangeListener.onPageSelected(binding.pager.getCurrentItem());
        });

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With the intro, pages are intro 0, first 1 and last 2. Without it, intro is -1,
                // which no position matches, first is 0 and last is 1.
                int introPage = includeIntroductionPage ? 0 : -1;
                int firstPage = includeIntroductionPage ? 1 : 0;
                int lastPage = firstPage + 1;

                // While the keyboard shows, or on the intro page, Back is hidden and Next is
                // shown.
                if(keyboardVisible || position == introPage) {
                    binding.btnBack.setVisibility(View.GONE);
                    binding.btnProceedConfirm.setText(R.string.next);
                    binding.btnProceedConfirm.setVisibility(View.VISIBLE);
                } else {
                    if(position == firstPage) {
                        binding.btnBack.setVisibility(View.GONE);
                        binding.btnProceedConfirm.setText(R.string.next);
                        binding.btnProceedConfirm.setVisibility(View.VISIBLE);
                    } else if(position == lastPage) {
                        binding.btnBack.setVisibility(View.VISIBLE);
                        binding.btnProceedConfirm.setText(R.string.confirm);
                        binding.btnProceedConfirm.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        subscription.addAll(
                RxView.clicks(binding.btnProceedConfirm)
                        .subscribe(v -> {
                            if(binding.pager.getAdapter() == null) return;
                            int currentItem = binding.pager.getCurrentItem();
                            // With three pages, item 2 is last, so Confirm finishes the activity;
                            // earlier items move forward one page.
                            boolean isLastItem = currentItem == binding.pager.getAdapter().getCount()-1;
                            if(isLastItem) finish();
                            else binding.pager.setCurrentItem(currentItem + 1);
                        }),

                RxView.clicks(binding.btnBack)
                        .subscribe(v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem()-1))
        );
        binding.pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the button state for the page shown at start, since no page change has occurred
        // yet.
        pageChangeListener.onPageSelected(binding.pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.pager.removeOnPageChangeListener(pageChangeListener);
        // Detaching the listener and adapter on destroy drops the pager's references to this
        // activity and its fragments.
        binding.pager.setAdapter(null);
        subscription.clear();
    }
}
