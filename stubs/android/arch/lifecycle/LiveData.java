// Stand-in for android.arch.lifecycle:livedata-core, which no registry serves: support 28 loads this type.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T value;

    protected void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
