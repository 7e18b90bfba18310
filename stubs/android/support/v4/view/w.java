// Stand-in for android.support.v4.view.w, the support library's pager adapter (its member names
// are obfuscated in this project). Written from its one user, HelpPage.MyAdapter.
package android.support.v4.view;

import android.view.View;

public abstract class w {

    /** Number of pages. */
    public abstract int b();

    /** Whether view is the page whose key is object. */
    public abstract boolean a(View view, Object object);

    /** Puts page position into container and returns its key. */
    public abstract Object a(View container, int position);

    /** Takes page position, whose key is object, out of container. */
    public abstract void a(View container, int position, Object object);
}
