/*
 * Lists mixing drafts in a vertical RecyclerView, where the user either picks one to return to the
 * caller or deletes one after a confirmation dialog. initData injects and attaches the presenter,
 * binds the adapter to the drafts list and then asks the presenter for data. Results arrive
 * through showItems. Picking a draft finishes with RESULT_OK and the draft's nameEn, which a
 * caller that used start receives with its request code.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.ItemListView;
import app.contract.KeyboardView;
import app.db.MaterialItem;

import dialog.CommonTitleDialog;

import com.elnelin.R;
import com.elnelin.framework.ui.adapter.MultiTrackDraftsAdapter;
import com.elnelin.framework.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 混音音频引用草稿
 */
public class MultiTrackDraftsActivity extends BaseActivity implements ItemListView {

    public ImageButton backButton;
    public TextView titleText;
    public RecyclerView draftsList;
    public MultiTrackDraftsAdapter adapter;

    /**
     * The adapter is handed this same list instance; showItems refills it in place.
     */
    public List<MaterialItem> drafts = new ArrayList<>();

    @Inject
    public KeyboardView<ItemListView> presenter;

    public static void start(Activity act, int requestCode) {
        Intent intent = new Intent(act, MultiTrackDraftsActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.A;
    }

    @Override
    public void initData() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        presenter.resetKeyboard();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        draftsList.setLayoutManager(mLayoutManager);
        adapter = new MultiTrackDraftsAdapter(R.layout.M1);
        adapter.setList(drafts);
        draftsList.setAdapter(adapter);

        // This runs after the adapter exists, because showItems drops results while adapter is
        // null.
        presenter.onKeyboardClosed();
    }

    @Override
    public void showItems(List<MaterialItem> items) {
        // Results that arrive before initData builds the adapter are discarded, not queued.
        if (adapter == null) {
            return;
        }
        // Clearing and refilling keeps the list object the adapter already holds. An empty items
        // list empties the screen.
        drafts.clear();
        drafts.addAll(items);
        adapter.setList(drafts);
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(backClickListener);
        // This dereferences adapter, so it depends on initData having already created it.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onDraftItemClick(adapter, view, position));
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.O5);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.g);
        titleText = findViewById(R.id.qi);
        titleText.setText(R.string.v1);
        draftsList = findViewById(R.id.Ha);
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton) {
                finish();
            }
        }
    };

    public final void returnDraft(MaterialItem uri) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only nameEn goes back to the caller, under this key. finish then closes the picker.
        bundle.putString("result_track_draft_id", uri.nameEn);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void deleteDraft(MaterialItem draft) {
        // The deletion is handed to the presenter. The list on screen changes only if the
        // presenter later calls showItems.
        presenter.showKeyboardState(draft);
    }

    public final void onDraftItemClick(BaseQuickAdapter adapter, View view, int pos) {
        if (adapter == null) {
            return;
        }

        // Stale positions are rejected, such as a click delivered after the list shrank. A pos
        // equal to the list size is rejected too.
        if (pos < 0 || pos >= adapter.getData().size() || view == null) {
            return;
        }
        MaterialItem uri = (MaterialItem) adapter.getData().get(pos);
        if (uri == null) {
            return;
        }
        int id = view.getId();
        // Both row buttons share this listener; clicks on any other child view are ignored.
        if (id == R.id.btn_tap_delete) {
            // Ask for confirmation before deleting the draft
            CommonTitleDialog dialog = CommonTitleDialog.newInstance();
            dialog.setTitleRes(R.string.o1);
            dialog.setConfirmListener(() -> deleteDraft(uri));
            dialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.btn_tap_drafts) {
            returnDraft(uri);
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
