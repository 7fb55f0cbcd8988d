/*
 * Routes a PreferenceActivity's screen-related calls through a delegate of type
 * android.support.v7.app.g, held in one lazily created field. Lifecycle callbacks call super and
 * then the delegate, except onCreate, where two delegate calls run before super. Content-view,
 * menu-inflater, action-bar and options-menu calls go only to the delegate and skip the
 * PreferenceActivity versions.
 */
package com.evnozo.appshare;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class AppCompatPreferenceActivity extends PreferenceActivity {

	private android.support.v7.app.g delegate;

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. i() and a(savedInstanceState) reach the delegate before
		// super.onCreate, whereas the later callbacks notify it after super.
		getDelegate().i();
		getDelegate().a(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

 	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().b(savedInstanceState);
	}

	public android.support.v7.app.a getSupportActionBar() {
		return getDelegate().a();
	}

	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().b();
	}

	@Override
	public void setContentView(int layoutResID) {
		getDelegate().b(layoutResID);
	}

	@Override
	public void setContentView(View view) {
        getDelegate().a(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().b(view, params);
	}

 	@Override
	protected void onPostResume() {
		super.onPostResume();
		getDelegate().e();
	}

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    @Override
   	public void onConfigurationChanged(Configuration newConfig) {
   		super.onConfigurationChanged(newConfig);
   		getDelegate().a(newConfig);
   	}

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().d();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDelegate().g();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().f();
	}
	
	/**
	 * The first call creates the delegate from this activity and a null second argument, and every
	 * later call returns that same instance.
	 */
	private android.support.v7.app.g getDelegate() {
		if (delegate == null) {
			delegate = android.support.v7.app.g.a(this, null);
		}
		return delegate;
	}
}
