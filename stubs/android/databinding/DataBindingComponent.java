// Stand-in for the data-binding library's DataBindingComponent (com.android.databinding:library).
package android.databinding;

/**
 * Holds the binding adapters of a binding; the layouts here use only the static adapters, so it
 * carries none and the callers pass null.
 */
public interface DataBindingComponent {
}
