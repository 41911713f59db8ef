package androidx.databinding;

/**
 * The component that the data binding compiler generates for an app: it holds the instances of the
 * binding adapters that are instance methods. The app's bindings declare none, so it has no
 * members; bindings take it (or null) as their bindingComponent.
 */
public interface DataBindingComponent {
}
