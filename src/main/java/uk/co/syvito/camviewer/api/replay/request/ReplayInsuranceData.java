/*
 * Holds eleven optional strings as an immutable value, built through create and written as JSON by
 * the adapter that typeAdapter returns.
 */
package uk.co.syvito.camviewer.api.replay.request;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * The driver's and vehicle's details sent with an upload; any of them may be missing.
 */
@AutoValue
public abstract class ReplayInsuranceData {

    /**
     * All eleven parameters are Strings, so a swapped argument still compiles and only shows up as
     * a wrong field; the order must match the constructor's.
     */
    public static ReplayInsuranceData create(String forename, String surname, String address, String city,
                                             String county, String postCode, String phone, String email,
                                             String licencePlate, String insuranceCompany, String policyNumber) {
        return new AutoValue_ReplayInsuranceData(forename, surname, address, city, county, postCode, phone, email,
                licencePlate, insuranceCompany, policyNumber);
    }

    /**
     * The auto-value-gson factory finds this static method; JSON keys follow the accessor names,
     * as no other names are given.
     */
    public static TypeAdapter<ReplayInsuranceData> typeAdapter(Gson gson) {
        return new AutoValue_ReplayInsuranceData.GsonTypeAdapter(gson);
    }

    @Nullable
    public abstract String forename();

    @Nullable
    public abstract String surname();

    @Nullable
    public abstract String address();

    @Nullable
    public abstract String city();

    @Nullable
    public abstract String county();

    @Nullable
    public abstract String postCode();

    @Nullable
    public abstract String phone();

    @Nullable
    public abstract String email();

    @Nullable
    public abstract String licencePlate();

    @Nullable
    public abstract String insuranceCompany();

    @Nullable
    public abstract String policyNumber();
}
