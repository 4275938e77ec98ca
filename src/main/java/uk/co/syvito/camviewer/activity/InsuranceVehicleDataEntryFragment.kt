/*
 * Lets the user edit a list of vehicle insurance entries kept as JSON in a string preference. When
 * the fragment starts or becomes visible, the stored InsuranceData is parsed and each vehicle is
 * inflated as a row in a container. When it pauses or is hidden, every row is read back, blank
 * rows are dropped and the JSON is written again. gson and prefs are set in onAttach, before any
 * view work. binding and validator live from onCreateView to onDestroyView, and one
 * CompositeSubscription holds the click and dialog subscriptions for that span.
 */
package uk.co.syvito.camviewer.activity

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.InputFilter
import android.text.InputFilter.AllCaps
import android.text.InputFilter.LengthFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import br.com.ilhasoft.support.validation.Validator
import com.google.gson.Gson
import com.jakewharton.rxbinding.view.RxView
import com.nextbase.driveguard.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.syvito.camviewer.databinding.FragmentInsuranceVehicleDataEntryBinding
import uk.co.syvito.camviewer.databinding.ViewVehicleBinding
import uk.co.syvito.camviewer.model.InsuranceData
import uk.co.syvito.camviewer.model.InsuranceData.Vehicle
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_
import uk.co.syvito.camviewer.rx.RxAlertDialog
import uk.co.syvito.camviewer.util.NumberPlateInputFilter
import uk.co.syvito.camviewer.widget.ClickToSelectEditText
import org.androidannotations.api.sharedpreferences.StringPrefField

class InsuranceVehicleDataEntryFragment : Fragment() {

    private lateinit var binding: FragmentInsuranceVehicleDataEntryBinding

    private var validator: Validator? = null
    @Inject
    lateinit var gson: Gson

    internal var subscription: CompositeSubscription = CompositeSubscription()

    lateinit var prefs: CamViewerPrefs_

    /**
     * Injection and prefs creation run here so that gson and prefs are ready before onCreateView,
     * onStart or setUserVisibleHint use them.
     */
    override fun onAttach(context: Context?) {
        AndroidSupportInjection.inject(this)
        prefs = CamViewerPrefs_(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_vehicle_data_entry,
                container, false)
        validator = Validator(binding)
        // Each click appends an empty row. The subscription is cleared in onDestroyView along with
        // any dialog subscriptions.
        subscription.add(RxView.clicks(binding.btnAddVehicle).subscribe { addVehicleEntry() })
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds all rows from the stored JSON, so unsaved rows from an earlier view state are
        // replaced.
        mapToView(prefs.insuranceData().get())
    }

    override fun onPause() {
        super.onPause()
        save(prefs.insuranceData())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than unsubscribe() keeps the CompositeSubscription usable, so a recreated
        // view can add new subscriptions to it.
        subscription.clear()
        validator = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This hint can arrive before onCreateView, for example from a pager, when binding is not
        // yet initialised. Skipping it then avoids touching the rows.
        if (view == null) return
        val field = prefs.insuranceData()
        if (isVisibleToUser) {
            mapToView(prefs.insuranceData().get())
        } else {
            hideSoftKeyBoard()
            save(field)
        }
    }

    private fun mapToView(json: String) {
        Timber.d("mapToView: %s", json)
        val data = gson.fromJson(json, InsuranceData::class.java)
        // Removing existing rows first stops repeated calls from duplicating entries. A null
        // vehicle list still shows one blank row.
        binding.vehicleContainer.removeAllViews()
        val vehicleList = data.vehicles() ?: listOf(Vehicle.create())
        for (vehicle in vehicleList) {
            addVehicleEntry(vehicle)
        }
    }

    /**
     * A null vehicle gives a blank row, which is what the add button uses.
     */
    private fun addVehicleEntry(vehicle: Vehicle? = null) {
        val vehicleBinding = DataBindingUtil.inflate<ViewVehicleBinding>(layoutInflater,
                R.layout.view_vehicle, binding.vehicleContainer, false)

        // childCount is read before this row is added, so with two rows present the new one is
        // labelled with 3.
        vehicleBinding.vehicleNumber.text = getString(R.string.vehicle_number,
                binding.vehicleContainer.childCount + 1)

        // Filters run in array order: uppercase first, then NumberPlateInputFilter, then a cap of
        // 9 characters.
        vehicleBinding.inputVehicleRegistration.filters = arrayOf<InputFilter>(AllCaps(), NumberPlateInputFilter(),
                LengthFilter(9))
        if (vehicle != null) {
            vehicleBinding.inputVehicleRegistration.setText(vehicle.numberPlate())
            vehicleBinding.inputInsuranceProvider.setText(vehicle.insuranceProvider())
            vehicleBinding.inputPolicyNumber.setText(vehicle.policyNumber())
        }
        vehicleBinding.inputInsuranceProvider.setItems(*resources.getStringArray(R.array.insurance_providers))
        vehicleBinding.inputInsuranceProvider.setOnItemSelectedListener(object : ClickToSelectEditText.OnItemSelectedListener<String> {
            override fun onItemSelected(value: String?, position: Int) {
                // Choosing "Other" opens a text prompt, and the text returned replaces the
                // selected item in the field.
                if ("Other" == value) {
                    subscription.add(RxAlertDialog.promptString(context, "Insurance Provider",
                            "", "Please enter the name of your Insurance Provider",
                            3, 100)
                            .subscribe { s -> vehicleBinding.inputInsuranceProvider.setText(s, TextView.BufferType.NORMAL) })
                }
            }
        })

        for (view in listOf(vehicleBinding.inputVehicleRegistration,
                vehicleBinding.inputInsuranceProvider, vehicleBinding.inputPolicyNumber)) {
            // Each field is validated when it loses focus. After onDestroyView, validator is null
            // and the check is skipped.
            view.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    validator?.validate(view)
                }
            }
        }
        // Rows are appended at the end, so the label number matches the row position.
        binding.vehicleContainer.addView(vehicleBinding.root);
    }

    private fun save(field: StringPrefField) {
        var vehicles = listOf<Vehicle>()
        // Rows are read in container order by view id, so the saved list keeps the on-screen
        // order.
        for (i in 0 until binding.vehicleContainer.childCount) {
            val element = binding.vehicleContainer.getChildAt(i)
            val vehicle = Vehicle.builder()
                    .setNumberPlate(element.findViewById<EditText>(R.id.inputVehicleRegistration).text.toString())
                    .setInsuranceProvider(element.findViewById<EditText>(R.id.inputInsuranceProvider).text.toString())
                    .setPolicyNumber(element.findViewById<EditText>(R.id.inputPolicyNumber).text.toString())
                    .build()
            vehicles += vehicle
        }

        //Strip any vehicles that are empty
        val nonEmptyVehicles = ArrayList<Vehicle>()
        for (vehicle in vehicles){
            // A row is kept when any one of its three fields has text. For example, a row with
            // only a number plate is saved, while a row with all three fields empty is dropped.
            if(!(TextUtils.isEmpty(vehicle.policyNumber()) && TextUtils.isEmpty(vehicle.insuranceProvider()) && TextUtils.isEmpty(vehicle.numberPlate()))){
                nonEmptyVehicles.add(vehicle)
            }
        }

        // The stored JSON is parsed again and only its vehicles are replaced, so the other
        // InsuranceData fields are written back unchanged.
        val data = gson.fromJson(field.get(), InsuranceData::class.java).withVehicles(nonEmptyVehicles)
        field.put(gson.toJson(data))
    }
    /**
     * Hides the keyboard only when an activity is attached, the input method is accepting text and
     * some view has focus, because its window token is needed.
     */
    private fun hideSoftKeyBoard() {
        val activity = activity
        if (activity != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isAcceptingText) {
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            currentFocus.windowToken,
                            0)
                }
            }
        }
    }
}
