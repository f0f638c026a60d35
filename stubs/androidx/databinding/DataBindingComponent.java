// Stand-in for androidx.databinding.DataBindingComponent (the data binding compiler generates it per app;
// the runtime AAR is not on Maven Central). No binding adapter of the tree is an instance method, so it has no getter.
package androidx.databinding;

public interface DataBindingComponent {
}
