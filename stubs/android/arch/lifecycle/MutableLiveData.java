// Stand-in for android.arch.lifecycle:livedata-core, which no registry serves: support 28 creates it and sets its value.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
