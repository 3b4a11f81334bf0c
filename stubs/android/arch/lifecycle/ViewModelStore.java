// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves: support-fragment 28 creates and clears it.
package android.arch.lifecycle;

public class ViewModelStore {
    public final void clear() {
    }
}
