/*
 * Base fragment generic over a view binding type. Subclasses pass an Inflate function shaped like
 * a binding's three-argument inflate. onCreateView calls it without attaching to the container,
 * because the fragment manager attaches the returned root itself. onViewCreated then runs initView
 * before addEvent. getBinding is valid only between onCreateView and onDestroyView, and returns
 * null afterwards.
 */
package com.fenlalor.princess.ui.bases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.fenlalor.princess.utils.AppExtKt;

/**
 * A fragment that inflates its view binding with the given inflate function, then calls
 * initView and addEvent. The binding is dropped with the view.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    public interface Inflate<T> {
        T inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent);
    }

    private final Inflate<VB> inflate;
    private VB binding;

    public BaseFragment(Inflate<VB> inflate) {
        this.inflate = inflate;
    }

    public VB getBinding() {
        return binding;
    }

    public abstract void initView();

    public abstract void addEvent();

    public void logEvent(String eventName) {
        AppExtKt.firebaseAnalyticsEvent(requireContext(), eventName, "view", eventName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflate.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        addEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, for example on the back stack. Keeping the binding
        // would also keep the old view tree alive.
        binding = null;
    }
}
