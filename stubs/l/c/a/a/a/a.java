package l.c.a.a.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated helper library that no registry serves. The download screens create
 * it with the activity, call g() on every Download tap and m() when a fetch completes; here those
 * calls do nothing.
 */
public class a {
    public a(Context context) {
    }

    public void g() {
    }

    public void m() {
    }
}
