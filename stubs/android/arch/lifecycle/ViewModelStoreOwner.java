// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves: support-fragment 28 loads this type.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
