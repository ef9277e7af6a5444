/*
 * Stand-in for the data binding runtime (androidx.databinding), which is not served: a binding
 * holds its root view and a lifecycle owner, and the app's binding classes apply their values in
 * executeBindings(), observing LiveData values with the lifecycle owner as layout expressions do.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewDataBinding {

    private final View root;
    private LifecycleOwner lifecycleOwner;
    private final Map<Observer<?>, LiveData<?>> observed = new HashMap<>();

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void executePendingBindings() {
        executeBindings();
    }

    protected void executeBindings() {
    }

    /**
     * Shows data through setter: observed while the lifecycle owner lives, or its current value
     * when there is no owner. The setter stops observing whatever it observed before.
     */
    protected <T> void bindLiveData(LiveData<T> data, Observer<T> setter) {
        LiveData<?> previous = observed.remove(setter);
        if (previous != null) {
            previous.removeObserver((Observer) setter);
        }
        if (data == null) {
            setter.onChanged(null);
        } else if (lifecycleOwner != null) {
            observed.put(setter, data);
            data.observe(lifecycleOwner, setter);
        } else {
            setter.onChanged(data.getValue());
        }
    }
}
