/*
 * Binds a contact-details form: eight TextInputEditText fields inside a ScrollView, plus an image,
 * two guidelines and a heading text. mapBindings finds the fields through layout tags at slots 1
 * to 8, and the other views through the id table at slots 9 to 12. invalidateAll in the
 * constructor sets the single dirty bit. The first executeBindings pass sees that bit and attaches
 * a regex or type validator, with a localized error message, to each field.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.binding.RegexBindings;
import br.com.ilhasoft.support.validation.binding.TypeBindings;

import com.nextbase.driveguard.R;

public class FragmentInsuranceDataEntryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The id-only views start at slot 9 because the tagged input fields take slots 1 to 8, and
        // mapBindings finds those without an entry here.
        sViewsWithIds.put(R.id.imageView5, 9);
        sViewsWithIds.put(R.id.guideline11, 10);
        sViewsWithIds.put(R.id.guideline12, 11);
        sViewsWithIds.put(R.id.textView22, 12);
    }

    // views
    @NonNull
    public final Guideline guideline11;
    @NonNull
    public final Guideline guideline12;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final TextInputEditText inputAddress;
    @NonNull
    public final TextInputEditText inputCity;
    @NonNull
    public final TextInputEditText inputCounty;
    @NonNull
    public final TextInputEditText inputEmail;
    @NonNull
    public final TextInputEditText inputFirstName;
    @NonNull
    public final TextInputEditText inputPhone;
    @NonNull
    public final TextInputEditText inputPostCode;
    @NonNull
    public final TextInputEditText inputSurname;
    @NonNull
    public final TextView textView22;
    @NonNull
    private final ScrollView mboundView0;
    private long mDirtyFlags = -1;

    public FragmentInsuranceDataEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are thirteen slots: the root at 0, the eight inputs at 1 to 8 and the four
        // id-mapped views at 9 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.guideline11 = (Guideline) bindings[10];
        this.guideline12 = (Guideline) bindings[11];
        this.imageView5 = (ImageView) bindings[9];
        this.inputAddress = (TextInputEditText) bindings[3];
        // Each tagged input has its tag cleared after mapping; views reached only by id, such as
        // guideline11, are not reset here.
        this.inputAddress.setTag(null);
        this.inputCity = (TextInputEditText) bindings[4];
        this.inputCity.setTag(null);
        this.inputCounty = (TextInputEditText) bindings[5];
        this.inputCounty.setTag(null);
        this.inputEmail = (TextInputEditText) bindings[8];
        this.inputEmail.setTag(null);
        this.inputFirstName = (TextInputEditText) bindings[1];
        this.inputFirstName.setTag(null);
        this.inputPhone = (TextInputEditText) bindings[7];
        this.inputPhone.setTag(null);
        this.inputPostCode = (TextInputEditText) bindings[6];
        this.inputPostCode.setTag(null);
        this.inputSurname = (TextInputEditText) bindings[2];
        this.inputSurname.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView22 = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // attach the input validators on the first binding pass
        if ((dirtyFlags & 0x1L) != 0) {
                // The address pattern allows letters, digits, spaces and newlines, at least four
                // of them, so a multi-line entry can pass while "12" falls short.
                RegexBindings.bindingRegex(this.inputAddress, "[a-zA-Z0-9\n ]{4,}", this.inputAddress.getResources().getString(R.string.input_validation_invalid_address), false);
                // City and county take only letters and spaces, at least three; "Ely" meets the
                // bound and "Ab" does not.
                RegexBindings.bindingRegex(this.inputCity, "[a-zA-Z ]{3,}", this.inputCity.getResources().getString(R.string.input_validation_invalid_city), false);
                RegexBindings.bindingRegex(this.inputCounty, "[a-zA-Z ]{3,}", this.inputCounty.getResources().getString(R.string.input_validation_invalid_county), false);
                // The email field uses the library's "email" type check rather than a pattern.
                // Each error text is read from the field's own resources.
                TypeBindings.bindingTypeValidation(this.inputEmail, "email", this.inputEmail.getResources().getString(R.string.input_validation_invalid_email), false);
                // First name and surname share a pattern of letters, hyphens and spaces, two or
                // more, and the same error message.
                RegexBindings.bindingRegex(this.inputFirstName, "[a-zA-Z- ]{2,}", this.inputFirstName.getResources().getString(R.string.input_validation_invalid_name), false);
                // The phone field accepts digits, plus signs, hyphens and spaces, at least three,
                // so "+12" just meets the minimum.
                RegexBindings.bindingRegex(this.inputPhone, "[+0-9- ]{3,}", this.inputPhone.getResources().getString(R.string.input_validation_invalid_phone), false);
                RegexBindings.bindingRegex(this.inputPostCode, "[a-zA-Z0-9 ]{3,}", this.inputPostCode.getResources().getString(R.string.input_validation_invalid_post_code), false);
                RegexBindings.bindingRegex(this.inputSurname, "[a-zA-Z- ]{2,}", this.inputSurname.getResources().getString(R.string.input_validation_invalid_name), false);
        }
    }
}
