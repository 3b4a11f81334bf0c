// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves: support-fragment 28 creates and clears it.
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> models = new HashMap<>();

    /**
     * Replacing skips onCleared, which the library calls.
     */
    final void put(String key, ViewModel model) {
        models.put(key, model);
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    public final void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
