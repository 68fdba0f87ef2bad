/*
 * Abstract base for selectable list fragments: it mirrors the activity-scoped name list into
 * selectedItems, has subclasses repaint through refreshItems, and releases playback on detach.
 */
package app.multivideo.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import java.util.ArrayList;

import app.contract.ContentView;

import viewmodel.NameListViewModel;

/**
 * 抽象混合列表Fragment：一个抽象的基础Fragment，用于处理列表项的选择。它继承自BaseFragment，在选中项变化时刷新列表，并在分离时释放presenter
 */
public abstract class SelectableFragment extends BaseFragment {

    public Fragment hostFragment;

    public NameListViewModel viewModel;
    public ContentView playback;

    @Override
    public void initData() {
        super.initData();
        // Activity scope means every such fragment in one activity sees the same names.
        viewModel = new ViewModelProvider(requireActivity()).get(NameListViewModel.class);
        // The observer follows the view's lifecycle, so it is removed when the fragment's view is
        // destroyed.
        viewModel.getNames().observe(getViewLifecycleOwner(), new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> names) {
                // Takes the published list itself, so subclasses then mutate this shared instance
                // before calling setNames again.
                selectedItems = names;
                refreshItems();
            }
        });
    }

    public abstract void refreshItems();

    /**
     * 选中项 音频文件列表
     */
    public ArrayList<String> selectedItems = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hostFragment just refers to this fragment.
        hostFragment = this;
    }


    @Override
    public void onDetach() {

        // Subclasses assign playback in onCreateView; it is released here.
        playback.release();
        super.onDetach();
    }
}
