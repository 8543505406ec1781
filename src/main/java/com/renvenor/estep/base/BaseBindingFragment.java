/*
 * Keeps the view binding only for one view lifetime and runs the subclass's first-load work once
 * per view. The load runs at whichever of onResume, onHiddenChanged(false) or
 * setUserVisibleHint(true) first finds the view present, not hidden and hinted visible.
 */
package com.renvenor.estep.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.renvenor.estep.app.MyApplication;
import com.renvenor.estep.db.AppDatabase;

/**
 * Base fragment. The subclass builds its binding; initView and initListener run once the view
 * exists, and lazyLoad runs the first time the fragment is visible with its view (again after the
 * view is rebuilt). The binding is only valid while the view exists.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {

    private VB binding;

    private boolean loaded = false;

    protected abstract VB onCreateViewBinding(LayoutInflater inflater, ViewGroup parent);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void lazyLoad();

    public VB getBinding() {
        return binding;
    }

    public AppDatabase getMAppDatabase() {
        return MyApplication.getDefault().getAppDatabase();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass must return a non-null binding, because its root is returned as this
        // fragment's view.
        binding = onCreateViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) tryLazyLoad();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check on isResumed means a hint that arrives before the view exists does nothing;
        // onResume tries again later.
        if (isVisibleToUser && isResumed()) tryLazyLoad();
    }

    @SuppressWarnings("deprecation")
    private void tryLazyLoad() {
        // All four checks must pass. For example, a fragment hidden in a show/hide container
        // resumes without loading, then loads on its later onHiddenChanged(false). The loaded flag
        // stops repeat loads.
        if (!loaded && binding != null && !isHidden() && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops the old view tree, and getBinding returns null until
        // onCreateView runs again.
        binding = null;
        // Resetting the flag lets lazyLoad run once more for the next view.
        loaded = false;
    }
}
