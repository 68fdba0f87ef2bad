/*
 * Offers eight language choices. A tap stores a language code in the static AppPaths.language. If
 * the tapped row differs from the current one, the code is passed to the presenter, the app
 * context and operation labels are re-initialised, and MainActivity restarts in a cleared task.
 * updateSelectedIndex maps the stored code back to a row so the current language is highlighted.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.R;
import com.elnelin.framework.ui.adapter.LangSettingAdapter;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.main.MainActivity;

import app.settings3.AppPaths;
import app.config.AudioConfig;

import app.view.PagerView;

import java.util.Arrays;

import javax.inject.Inject;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView languageList;
    public LangSettingAdapter languageAdapter;
    public TextView backButton;
    public TextView titleView;
    /**
     * Injected rather than built here; initData sets it vertical before attaching it.
     */
    @Inject public LinearLayoutManager layoutManager;
    /**
     * Index order must match both the switch in onItemClick and the chain in updateSelectedIndex,
     * because all three use the same position for each language.
     */
    public Integer[] languageLabelIds = new Integer[]{R.string.system_language,
            R.string.english,
            R.string.lang_chinese,
            R.string.lang_chinese_hk,
            R.string.language_ko,
            R.string.language_ja,
            R.string.language_es,
            R.string.language_fr};
    /**
     * -1 means the stored code matched no row, and it stays -1 until updateSelectedIndex runs.
     */
    public int selectedIndex = -1;

    @Inject public PagerView<Object> presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LanguageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    public void initData() {
        // Injection fills both presenter and layoutManager, which the following lines use right
        // away.
        getAppComponent().inject(this);
        presenter.attachView(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        languageList.setLayoutManager(layoutManager);

        languageAdapter = new LangSettingAdapter(R.layout.item_label);
        languageAdapter.setList(Arrays.asList(languageLabelIds));
        languageList.setAdapter(languageAdapter);

        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns on a null adapter, data or view, or a position outside 0 to size-1, so
                // the switch only sees valid rows.
                if (adapter == null || adapter.getData() == null || position < 0 || position >= adapter.getData().size() || view == null) {
                    return;
                }
                // The static is written even when the tapped row is already selected; in that case
                // it gets the same code back. Row 0 stores an empty code, which
                // updateSelectedIndex maps back to row 0.
                switch (position) {
                    case 0:
                        AppPaths.language = "";
                        break;
                    case 1:
                        AppPaths.language = "en";
                        break;
                    case 2:
                        AppPaths.language = "zh";
                        break;
                    case 3:
                        AppPaths.language = "zh-rHK";
                        break;
                    case 4:
                        AppPaths.language = "ko";
                        break;
                    case 5:
                        AppPaths.language = "ja";
                        break;
                    case 6:
                        AppPaths.language = "es";
                        break;
                    case 7:
                        AppPaths.language = "fr";
                        break;
                }

                // Example: with "ko" stored, selectedIndex is 4. Tapping row 4 does nothing more.
                // Tapping row 6 stores "es" and restarts. With an unlisted code, selectedIndex is
                // -1, so any tap restarts.
                if (selectedIndex != position) {
                    presenter.showPage(AppPaths.language);
                    // Both calls run after AppPaths.language already holds the new code.
                    AudioApplication.initAppContext(AudioApplication.appContext);
                    AudioConfig.initOperationLabels();

                    // Restart the main screen so the new language takes effect.
                    Intent intent = new Intent(LanguageSettingActivity.this, MainActivity.class);
                    // CLEAR_TASK only works together with NEW_TASK; together they finish every
                    // activity in the task before MainActivity starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // This must come after languageAdapter is created, because updateSelectedIndex calls
        // setSelectedPosition on it.
        updateSelectedIndex();
    }


    /**
     * Matches the stored code exactly. An empty code or "default" gives 0, a listed code gives its
     * row, and any other code leaves -1, which is still passed to the adapter.
     */
    public final void updateSelectedIndex() {
        String language = AppPaths.language;
        selectedIndex = -1;
        if (!TextUtils.isEmpty(language) && !language.equals("default")) {
            if (language.equals("en")) {
                selectedIndex = 1;
            } else if (language.equals("zh")) {
                selectedIndex = 2;
            } else if (language.equals("zh-rHK")) {
                selectedIndex = 3;
            } else if (language.equals("ko")) {
                selectedIndex = 4;
            } else if (language.equals("ja")) {
                selectedIndex = 5;
            } else if (language.equals("es")) {
                selectedIndex = 6;
            } else if (language.equals("fr")) {
                selectedIndex = 7;
            }
        } else {
            selectedIndex = 0;
        }
        languageAdapter.setSelectedPosition(selectedIndex);
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.mineClose);
        titleView = findViewById(R.id.mineTitle);
        // initData uses languageList, so initViews must run before it.
        languageList = findViewById(R.id.languageSettingList);

        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.dialog_close);
        backButton.setTextColor(getResources().getColor(R.color.gray_3));
        titleView.setText(R.string.setting_language);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mineClose:
                finish();
                break;
        }
    }
}
