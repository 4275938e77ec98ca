/*
 * Shows the saved insurance details as a list of text views that the code builds at run time. The
 * prefs value is a JSON string that gson parses into InsuranceData, and mapToView turns each
 * vehicle into rows inside dataLayout. The rows are rebuilt on onResume and whenever the page
 * becomes visible, and clearView removes them on onPause or when the page is hidden. The layout is
 * inflated in onCreateView, and prefs is created in onAttach, so both exist before onResume reads
 * them.
 */
package uk.co.syvito.camviewer.activity

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.nextbase.driveguard.R

import dagger.android.support.AndroidSupportInjection

import timber.log.Timber

import uk.co.syvito.camviewer.databinding.FragmentInsuranceVehicleSummaryBinding
import uk.co.syvito.camviewer.model.InsuranceData
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_

class InsuranceVehicleSummaryFragment : Fragment() {

    lateinit var gson: Gson
    lateinit var prefs: CamViewerPrefs_

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        // prefs is created from the attaching context, which gives it a value before any later
        // lifecycle call reaches mapToView.
        prefs = CamViewerPrefs_(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_vehicle_summary, container, false)

        arguments?.let {
            // The default is true, so a bundle without this key keeps the header image and the
            // padding; with no arguments at all, the block is skipped.
            val includeHeader: Boolean = it.getBoolean("includeHeader", true)
            if (includeHeader.not()) {
                binding.scrollView.setPadding(0,0,0,0)
                binding.imageView5.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")
        mapToView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.d("setUserVisibleHint: %b", isVisibleToUser)
        // This callback can arrive before onCreateView, while the lateinit binding is still unset;
        // reading it then would throw, so the method returns early.
        if (view == null) {
            return
        }

        if (isVisibleToUser) {
            mapToView()
        } else {
            clearView()
        }
    }

    override fun onPause() {
        super.onPause()
        clearView()
    }

    /**
     * Removing all rows first keeps repeated calls from onResume and setUserVisibleHint from
     * duplicating rows. When vehicles() is null, one Vehicle.create() is shown instead. Each
     * vehicle adds seven views: a title, then three label and value pairs. For example, two
     * vehicles give 14 views, titled with the counts 1 and 2.
     */
    private fun mapToView() {
        binding.dataLayout.removeAllViews()
        val vehicles = gson.fromJson(prefs.insuranceData().get(), InsuranceData::class.java)
            .vehicles()
            ?.toList()
            ?:
                listOf(InsuranceData.Vehicle.create())

        // Starts at zero and is incremented before use, so titles are numbered from 1.
        var vehicleNumberCount: Int = 0;
        vehicles.forEach {
            vehicleNumberCount++
            binding.dataLayout.addView(buildTitleTextView(getString(R.string.vehicle_number, vehicleNumberCount)))
            binding.dataLayout.addView(buildLabelTextView(R.string.vehicle_registration))
            binding.dataLayout.addView(buildValueTextView(it.numberPlate()))
            binding.dataLayout.addView(buildLabelTextView(R.string.insurance_provider))
            binding.dataLayout.addView(buildValueTextView(it.insuranceProvider()))
            binding.dataLayout.addView(buildLabelTextView(R.string.policy_number))
            binding.dataLayout.addView(buildValueTextView(it.policyNumber()))
        }
    }

    private fun clearView() {
        binding.dataLayout.removeAllViews()
    }

    private lateinit var binding: FragmentInsuranceVehicleSummaryBinding

    private fun buildTitleTextView(title: String) : TextView {
        // context!! throws if the fragment is not attached when a row is built.
        return context!!.let { context: Context ->
            AppCompatTextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Title)
                setTextColor(ContextCompat.getColor(context, R.color.primary))
                text = title
                // The top padding of 10 is in raw pixels, unlike the dp-based bottom padding on
                // value rows.
                setPadding(0, 10, 0,0)
            }
        }
    }

    private fun buildLabelTextView(textResId: Int) : TextView {
        return context!!.let { context: Context ->
            AppCompatTextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body2)
                setTextColor(ContextCompat.getColor(context, R.color.text_insurance_input_hint_normal))
                setText(textResId)
            }
        }
    }

    private fun buildValueTextView(value: String) : TextView {
        return context!!.let { context: Context ->
            AppCompatTextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Headline)
                setTextColor(ContextCompat.getColor(context, R.color.primary))
                text = value
                // Puts 5dp, converted to pixels, below each value to separate it from the next
                // label.
                setPadding(0, 0, 0, InsuranceDataSummaryFragment.dpToPixel(5, context))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
