package com.valnono.credit.base.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.valnono.credit.base.present.BasePresenter;

/**
 * A screen whose toolbar is its action bar, with a back arrow. Subclasses set toolBar and
 * toolbar_title before they call super.init().
 */
public abstract class ToolbarActivity<T extends BasePresenter> extends BaseLoadActivity<T> {

    protected Toolbar toolBar;
    protected TextView toolbar_title;

    @Override
    protected void init() {
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
