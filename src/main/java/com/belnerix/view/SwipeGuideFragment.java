/*
 * Dialog with two buttons. Each tells the optional listener whether the guide was finished or
 * skipped, then dismisses itself. The null check lets either button still close the dialog when no
 * listener was set.
 */
package com.belnerix.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnerix.R;

/**
 * Introduces quick swipe; the listener hears whether it was followed to the end or skipped.
 */
public class SwipeGuideFragment extends DialogFragment {

    public interface SwipeGuideListener {
        void onGuideFinished();

        void onGuideSkipped();
    }

    private SwipeGuideListener listener;

    public void setGuideListener(SwipeGuideListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_swipe_guide, container, false);
        root.findViewById(R.id.guide_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onGuideFinished();
            }
            dismiss();
        });
        root.findViewById(R.id.guide_skip).setOnClickListener(v -> {
            if (listener != null) {
                listener.onGuideSkipped();
            }
            dismiss();
        });
        return root;
    }
}
