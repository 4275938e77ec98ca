/*
 * Edits the user's personal insurance details, which are kept as one JSON string preference. The
 * text fields are filled from that preference when the fragment starts or becomes visible. They
 * are written back when it pauses or is hidden, so edits survive switching away. Saving rebuilds
 * the whole object from the eight text fields but copies vehicles from the stored JSON, so this
 * screen leaves vehicles unchanged. Each field is checked by the validator when it loses focus.
 */
package uk.co.syvito.camviewer.activity

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import br.com.ilhasoft.support.validation.Validator
import com.google.gson.Gson
import com.nextbase.driveguard.R
import dagger.android.support.AndroidSupportInjection
import org.androidannotations.api.sharedpreferences.StringPrefField
import timber.log.Timber
import uk.co.syvito.camviewer.databinding.FragmentInsuranceDataEntryBinding
import uk.co.syvito.camviewer.model.InsuranceData
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_
import javax.inject.Inject

class InsuranceDataEntryFragment : Fragment() {
    @Inject lateinit var gson: Gson
    /**
     * Created in onAttach from the attaching context.
     */
    lateinit var prefs: CamViewerPrefs_
    /**
     * Nullable so it can be dropped in onDestroyView, since it is built from the binding whose
     * views are discarded then.
     */
    private var validator: Validator? = null
    lateinit var binding: FragmentInsuranceDataEntryBinding
    override fun onAttach(context: Context) {
        // Injection and prefs are set up before super.onAttach, so gson and prefs are ready for
        // every later callback.
        AndroidSupportInjection.inject(this)
        prefs = CamViewerPrefs_(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_data_entry, container, false)
        validator = Validator(binding)

        // Each of the eight fields is validated on its own when focus leaves it; the safe call
        // skips validation once validator has been cleared.
        arrayOf(binding.inputFirstName, binding.inputSurname, binding.inputAddress, binding.inputCity, binding.inputCounty, binding.inputPostCode,
                binding.inputPhone, binding.inputEmail).toList().forEach { editText ->
            editText.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) validator?.validate(view)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reloads from storage on every start, replacing what the views hold; onPause has already
        // saved those values.
        mapToView(prefs.insuranceData().get())
    }

    override fun onPause() {
        super.onPause()
        val field = prefs.insuranceData()
        save(field)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        validator = null
    }

    /**
     * Visibility hints can arrive before onCreateView has set binding; the early return skips both
     * loading and saving in that case.
     */
    override fun setUserVisibleHint(vis: Boolean) {
        super.setUserVisibleHint(vis)
        view ?: return
        val field = prefs.insuranceData()
        when (vis) {
            true -> mapToView(prefs.insuranceData().get())
            false -> {
                // The keyboard is hidden before saving whenever the fragment stops being visible.
                hideSoftKeyBoard()
                save(field)
            }
        }
    }

    private fun mapToView(json: String?) {
        Timber.d("mapToView: %s", json)
        val insuranceData = gson.fromJson(json, InsuranceData::class.java)
        binding.inputFirstName.setText(insuranceData.firstName())
        binding.inputSurname.setText(insuranceData.surname())
        binding.inputAddress.setText(insuranceData.address())
        binding.inputCity.setText(insuranceData.city())
        binding.inputCounty.setText(insuranceData.county())
        binding.inputPostCode.setText(insuranceData.postCode())
        binding.inputPhone.setText(insuranceData.phone())
        binding.inputEmail.setText(insuranceData.email())
    }

    private fun save(field: StringPrefField) {

        // The stored JSON is read only for its vehicles, which have no field here; for example,
        // two stored vehicles are copied unchanged into the new object.
        val originalInsuranceData = gson.fromJson(field.get(), InsuranceData::class.java)
        val insuranceData = InsuranceData.builder()
                .setFirstName(binding.inputFirstName.editableText.toString())
                .setSurname(binding.inputSurname.editableText.toString())
                .setAddress(binding.inputAddress.editableText.toString())
                .setCity(binding.inputCity.editableText.toString())
                .setCounty(binding.inputCounty.editableText.toString())
                .setPostCode(binding.inputPostCode.editableText.toString())
                .setPhone(binding.inputPhone.editableText.toString())
                .setEmail(binding.inputEmail.editableText.toString())
                .setVehicles(originalInsuranceData.vehicles())
                .build()

        // Overwrites the preference with the full object each time; cleared fields are stored as
        // empty strings rather than removed.
        field.put(gson.toJson(insuranceData))
    }

    private fun hideSoftKeyBoard() {
        activity?.run {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Hides the keyboard only when it is accepting text and some view has focus; otherwise
            // nothing happens.
            if (imm.isAcceptingText) {
                currentFocus?.let {
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
            }
        }


    }
}
