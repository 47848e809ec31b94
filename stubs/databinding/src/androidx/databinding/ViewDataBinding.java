// Stand-in for androidx data binding (not served): the base of the bindings that stubs/databinding/layouts.groovy
// generates. Variable setters apply their expressions at once, so nothing is ever pending.
package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        root.setTag(this); // in place of the "layout/…" tag, so that DataBindingUtil.getBinding finds it
    }

    public View getRoot() {
        return root;
    }

    /** No expression observes LiveData here, so the owner has nothing to scope. */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void executePendingBindings() {
    }

    static ViewDataBinding getBinding(View view) {
        return view.getTag() instanceof ViewDataBinding ? (ViewDataBinding) view.getTag() : null;
    }

    /** The first view below root with this id, not looking into included binding layouts. */
    protected static View find(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) return child;
            Object tag = child.getTag();
            View found = tag instanceof ViewDataBinding || tag instanceof String && ((String) tag).startsWith("layout/")
                    ? null : find(child, id);
            if (found != null) return found;
        }
        return null;
    }
}
