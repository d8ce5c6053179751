/*
 * Builds a dialog from a layout chosen by the fragment's arguments. The dialog has a transparent
 * window background and cannot be cancelled.
 */
package com.torlano.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.x_2;

import com.torlano.R;

public final class ProgressDialogFragment extends x_2 {
    @Override
    public final Dialog k() {
        Dialog dialog = new Dialog(requireActivity());
        Bundle args = getArguments();
        // When arguments exist, the layout_id entry is used even if it is absent, because getInt
        // then returns 0. Only a missing Bundle falls back to progress_dialog_animation.
        int layoutRes = args != null ? args.getInt("layout_id") : R.layout.progress_dialog_animation;
        View view = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent); // remove default window background
        }

        dialog.setContentView(view);
        // Neither back presses nor taps outside the dialog can dismiss it.
        dialog.setCancelable(false);
        m(false);
        return dialog;
    }
}
