/*
 * Abstract base fragment that mirrors the activity-scoped FolderListViewModel's folder list into
 * selectedPaths and calls refreshItems on each change.
 */
package app.multivideo.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import app.contract.AdapterContentView;

import viewmodel.FolderListViewModel;

import java.util.ArrayList;

/**
 * 抽象混合列表Fragment
 */
public abstract class PickerFragment extends BaseFragment {

    public FolderListViewModel viewModel;
    public AdapterContentView presenter;

    /**
     * 选中项 音频文件列表
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        // Scoped to the activity, so fragments in that activity share one view model instance.
        viewModel = new ViewModelProvider(requireActivity()).get(FolderListViewModel.class);
        viewModel.getFolders().observe(getViewLifecycleOwner(), new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> paths) {
                // Adopts the observed list itself rather than copying it, then lets the subclass
                // repaint.
                selectedPaths = paths;
                refreshItems();
            }
        });
    }

    public abstract void refreshItems();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
