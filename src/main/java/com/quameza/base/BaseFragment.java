package com.quameza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: inflates getLayoutId, binds its views, then runs initViews.
 */
public abstract class BaseFragment extends Fragment {
    protected Disposable disposable;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to its
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The fields are bound before initViews runs, so initViews can use them.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public void onDestroyView() {
        // The null check covers fragments that never started a subscription.
        if (disposable != null) {
            disposable.dispose();
        }
        // Views are released with the view hierarchy, before super, while the fragment itself may
        // live on and create a new view later.
        unbinder.unbind();
        super.onDestroyView();
    }
}
