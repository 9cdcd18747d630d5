// Stand-in for AndroidX Data Binding's DataBindingComponent (not served by the Maven registry here).
package androidx.databinding;

public interface DataBindingComponent {
}
