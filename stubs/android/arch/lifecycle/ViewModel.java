// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves: support-fragment 28's loaders keep their state in one.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
