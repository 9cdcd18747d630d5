// Stand-in for AndroidX ViewBinding's ViewBinding (not served by the Maven registry here): the interface the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
