// Stand-in for androidx data binding (not served): the component handed to the mappers; no binding adapters here.
package androidx.databinding;

public interface DataBindingComponent {
}
