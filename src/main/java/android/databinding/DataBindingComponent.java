package android.databinding;

/**
 * The component interface that data binding generates in the app. No layout has binding adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
