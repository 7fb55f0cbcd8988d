// Stand-in for the support library's activity base class: a framework Activity whose action bar
// is reached through g() and can be replaced by a Toolbar with a(Toolbar).
package android.support.v7.app;

import android.app.Activity;
import android.widget.Toolbar;

public class e extends Activity {

    /**
     * Never null here, unlike getSupportActionBar; a missing action bar fails only when used.
     */
    public a g() {
        return new a(getActionBar());
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
