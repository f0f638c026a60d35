/*
 * Runnable that holds a WebView and a script string and, when run, passes both to the static c
 * method chosen by classId.
 */
package com.iab.omid.library.covi.internal;

import android.webkit.WebView;

public final class g$a implements Runnable {
	public final String b;
	public final WebView a;

	public final int $r8$classId;

	/**
	 * The owner argument is not stored or used.
	 */
	public g$a(Object owner, WebView webView, String script, int classId) {
		this.$r8$classId = classId;
		this.a = webView;
		this.b = script;
	}

	@Override
	public final void run() {
		switch ($r8$classId) {
			case 0:
				g.c(this.a, this.b);
				break;
			case 1:
				com.iab.omid.library.unity3d.internal.g.c(this.a, this.b);
				break;
			default:
				// Every classId other than 0 or 1 goes to vungle h.
				com.iab.omid.library.vungle.internal.h.c(this.a, this.b);
				break;
		}
	}
}
