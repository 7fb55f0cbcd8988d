// Stand-in for the support library's activity delegate: forwards to the framework window and
// action bar of its activity, never back into the activity's own overridden methods.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class g {
    private final Activity activity;

    private g(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callback is ignored here, while the support delegate keeps it to report action-mode
     * events back.
     */
    public static g a(Activity activity, Object callback) {
        return new g(activity);
    }

    public void i() {
    }

    public void a(Bundle savedInstanceState) {
    }

    public void b(Bundle savedInstanceState) {
    }

    public a a() {
        return new a(activity.getActionBar());
    }

    public MenuInflater b() {
        return new MenuInflater(activity);
    }

    public void b(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    public void a(View view) {
        activity.getWindow().setContentView(view);
    }

    public void a(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    public void b(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    public void e() {
    }

    public void d() {
    }

    public void g() {
    }

    public void f() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    public void a(CharSequence title) {
        activity.getWindow().setTitle(title);
    }

    public void a(Configuration newConfig) {
    }
}
