package android.databinding;

/**
 * The data-binding compiler's component interface. The app's only binding adapter
 * (ImageListAdapter.bindImage) is static, so the component has no getters.
 */
public interface DataBindingComponent {
}
