/*
 * Inflates the fragment_empty layout into rootView. Once the activity is created, it calls
 * loadData and then setupView, in that order. Clicks go to the base class first.
 */
package xyz.zendenor.happytribe.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.fragment.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root parameters are not resolved against the container.
        rootView = inflater.inflate(R.layout.fragment_empty, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        setupView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    public final void setupView() {

    }

    public final void loadData() {

    }
}
