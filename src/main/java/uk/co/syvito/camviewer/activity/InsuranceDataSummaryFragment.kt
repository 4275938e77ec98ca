/*
 * Shows the stored insurance details as a column of label and value text rows, rebuilt from a JSON
 * string kept in preferences. newInstance stores two flags in the arguments: onCreate reads the
 * vehicle flag, and onCreateView reads the header flag to hide the header image and remove the
 * scroll padding. Rows are built in onResume and whenever the fragment becomes visible to the
 * user. They are removed on pause or when the fragment is hidden, so the stored data is read again
 * each time it is shown. onAttach must have set gson and prefs before mapToView runs.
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

import javax.inject.Inject

import timber.log.Timber

import uk.co.syvito.camviewer.databinding.FragmentInsuranceDataSummaryBinding
import uk.co.syvito.camviewer.model.InsuranceData
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_

class InsuranceDataSummaryFragment : Fragment() {

    companion object {

        /**
         * The argument keys must match the ones read in onCreate and onCreateView.
         */
        fun newInstance(includeHeader: Boolean, includeVehicles: Boolean): InsuranceDataSummaryFragment {
            val fragment = InsuranceDataSummaryFragment()
            fragment.arguments =
                Bundle().apply {
                    putBoolean("includeHeader", includeHeader)
                    putBoolean("includeVehicles", includeVehicles)
                }
            return fragment
        }

        /**
         * The density is cached in the companion and shared by every instance; once it is set,
         * later calls ignore their context.
         */
        private var scale: Float? = null

        /**
         * This method converts dp unit to equivalent pixels, depending on device density.
         *
         * @param dp      A value in dp (density independent pixels) unit which we need to convert into pixels
         * @param context Context to get resources and device specific display metrics
         * @return An int value to represent px equivalent to dp depending on device density
         */
        fun dpToPixel(dp: Int, context: Context?): Int {
            // A context is only needed on the first call, and a null one then throws. Example: 5
            // dp at a density of 2.75 gives 13.75, which toInt truncates to 13 px.
            if (scale == null) {
                val resources = context!!.resources
                val metrics = resources.displayMetrics
                scale = metrics.density
            }
            return (dp.toFloat() * scale!!).toInt()
        }
    }

    private lateinit var binding: FragmentInsuranceDataSummaryBinding

    private var includeVehicles = false

    @Inject
    lateinit var gson: Gson

    lateinit var prefs: CamViewerPrefs_

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the flag is false and vehicle rows are left
        // out.
        includeVehicles = (arguments?.getBoolean("includeVehicles")) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_data_summary, container, false)
        if (arguments != null) {
            // The header defaults to shown. When the arguments are null the whole block is
            // skipped, so the header also stays.
            val includeHeader = (arguments?.getBoolean("includeHeader", true)) ?: true
            when (includeHeader.not()) {
                true -> {
                    binding.scrollView.setPadding(0, 0, 0, 0)
                    binding.imageView5.visibility = View.GONE
                }
                false -> {}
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
        // This hint can arrive before onCreateView has assigned binding, so without this guard the
        // lateinit access would throw.
        if (view == null) return
        if (isVisibleToUser) mapToView() else clearView()
    }

    override fun onPause() {
        super.onPause()
        clearView()
    }

    private fun mapToView() {
        // Clearing first lets repeated calls, such as onResume followed by a visibility change,
        // replace the rows instead of duplicating them.
        binding.dataLayout.removeAllViews()
        val data = gson.fromJson(prefs.insuranceData().get(), InsuranceData::class.java)
        // Each field adds a label row and then a value row, in this fixed order.
        binding.dataLayout.addView(buildLabelTextView(R.string.first_name))
        binding.dataLayout.addView(buildValueTextView(data.firstName()))
        binding.dataLayout.addView(buildLabelTextView(R.string.surname))
        binding.dataLayout.addView(buildValueTextView(data.surname()))
        binding.dataLayout.addView(buildLabelTextView(R.string.address))
        binding.dataLayout.addView(buildValueTextView(data.address()))
        binding.dataLayout.addView(buildLabelTextView(R.string.city))
        binding.dataLayout.addView(buildValueTextView(data.city()))
        binding.dataLayout.addView(buildLabelTextView(R.string.county))
        binding.dataLayout.addView(buildValueTextView(data.county()))
        binding.dataLayout.addView(buildLabelTextView(R.string.post_code))
        binding.dataLayout.addView(buildValueTextView(data.postCode()))
        binding.dataLayout.addView(buildLabelTextView(R.string.telephone_number))
        binding.dataLayout.addView(buildValueTextView(data.phone()))
        binding.dataLayout.addView(buildLabelTextView(R.string.email_address))
        binding.dataLayout.addView(buildValueTextView(data.email()))
        if (includeVehicles) {
            // A null vehicle list adds nothing, and each vehicle appends three label and value
            // pairs after the personal details.
            data.vehicles()?.forEach { vehicle ->
                binding.dataLayout.addView(buildLabelTextView(R.string.vehicle_registration))
                binding.dataLayout.addView(buildValueTextView(vehicle.numberPlate()))
                binding.dataLayout.addView(buildLabelTextView(R.string.insurance_provider))
                binding.dataLayout.addView(buildValueTextView(vehicle.insuranceProvider()))
                binding.dataLayout.addView(buildLabelTextView(R.string.policy_number))
                binding.dataLayout.addView(buildValueTextView(vehicle.policyNumber()))
            }
        }
    }

    private fun clearView() {
        binding.dataLayout.removeAllViews()
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, so gson is set before any lifecycle method that
        // builds rows.
        AndroidSupportInjection.inject(this)
        // Prefs are created here from the attaching context instead of being injected.
        prefs = CamViewerPrefs_(context)
        super.onAttach(context)
    }

    /**
     * The argument is a string resource id, so the label text is resolved from resources.
     */
    internal fun buildLabelTextView(text: Int): TextView {
        val view = AppCompatTextView(context!!)
        TextViewCompat.setTextAppearance(view, R.style.TextAppearance_AppCompat_Body2)
        view.setTextColor(ContextCompat.getColor(context!!, R.color.text_insurance_input_hint_normal))
        view.setText(text)
        return view
    }

    internal fun buildValueTextView(text: String?): TextView {
        val view = AppCompatTextView(context!!)
        TextViewCompat.setTextAppearance(view, R.style.TextAppearance_AppCompat_Headline)
        view.setTextColor(ContextCompat.getColor(context!!, R.color.primary))
        view.text = text
        // The 5 dp bottom padding on each value row separates it from the next label.
        view.setPadding(0, 0, 0, dpToPixel(5, context))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
