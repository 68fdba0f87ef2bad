/*
 * Lists six help topics, given as string resource ids, in a vertical RecyclerView. initData builds
 * the adapter and reads the locale into chineseLocale. In setListeners the row position picks the
 * action: rows 0 to 4 open a help page in CommonWebActivity, using the Chinese or the English URL,
 * and row 5 opens FeedBackActivity. The close button finishes the screen.
 */
package com.elnelin.framework.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.adapter.HelpAllAdapter;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;

import com.elnelin.framework.utils.LanguageUtils;
import java.util.Arrays;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class HelpAllActivity extends BaseActivity implements View.OnClickListener {
    public TextView backButton;
    public TextView titleView;
    public RecyclerView helpList;
    public HelpAllAdapter helpAdapter;
    /**
     * The array order is the row order, and onItemClick switches on the row position. Reordering
     * or adding titles means changing that switch too, and a position without a case does nothing.
     */
    public Integer[] helpTitleIds =
            new Integer[]{R.string.help_func_state_one, R.string.help_func_state_two,
                    R.string.help_func_state_three, R.string.help_func_state_four,
                    R.string.help_func_state_five, R.string.help_func_state_six
            };
    /**
     * This is overwritten only in initData, so the URL language stays as it was when the screen
     * was built.
     */
    public boolean chineseLocale = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_all;
    }

    @Override
    public void initData() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // helpList is assigned in initViews, so initViews must run before this method.
        helpList.setLayoutManager(mLayoutManager);
        helpAdapter = new HelpAllAdapter(R.layout.item_help_func);
        // Arrays.asList wraps the array as a fixed-size list, so each item is an Integer string id
        // for the adapter to bind.
        helpAdapter.setList(Arrays.asList(helpTitleIds));
        helpList.setAdapter(helpAdapter);

        // Any locale that isn't Chinese gets the _en pages.
        if (LanguageUtils.isChinese()) {
            chineseLocale = true;
        } else {
            chineseLocale = false;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HelpAllActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setListeners() {

        backButton.setOnClickListener(this);

        // helpAdapter is created in initData, so setListeners has to run after initData or this
        // line throws a NullPointerException.
        helpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // Each case from 0 to 4 pairs a page with its _en variant and picks one
                        // with chineseLocale.
                        CommonWebActivity.launch(HelpAllActivity.this, chineseLocale ? "https://mixhelp.example/pretty/helpfunction.html" : "https://mixhelp.example/pretty/helpfunction_en.html");
                        break;
                    case 1:
                        CommonWebActivity.launch(HelpAllActivity.this, chineseLocale ? "https://mixhelp.example/pretty/helpeffect.html" : "https://mixhelp.example/pretty/helpeffect_en.html");
                        break;
                    case 2:
                        CommonWebActivity.launch(HelpAllActivity.this, chineseLocale ? "https://mixhelp.example/pretty/helpmidi.html" : "https://mixhelp.example/pretty/helpmidi_en.html");
                        break;
                    case 3:
                        CommonWebActivity.launch(HelpAllActivity.this, chineseLocale ? "https://mixhelp.example/pretty/helpcenter.html" : "https://mixhelp.example/pretty/helpcenter_en.html");
                        break;
                    case 4:
                        CommonWebActivity.launch(HelpAllActivity.this, chineseLocale ? "https://mixhelp.example/pretty/helppayment.html" : "https://mixhelp.example/pretty/helppayment_en.html");
                        break;
                    case 5:
                        // Row 5 (help_func_state_six) opens the feedback form instead of a web
                        // page.
                        FeedBackActivity.launch(HelpAllActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.mineClose);
        titleView = findViewById(R.id.mineTitle);
        helpList = findViewById(R.id.helpFuncList);

        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.dialog_close);
        titleView.setText(R.string.setting_help);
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
