/*
 * Stand-in for androidx.databinding.DataBindingComponent (data binding runtime): the component the
 * bindings are created with. The app's binding helpers are all static, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
