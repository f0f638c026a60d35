package kr.co.callalin.mdev.android.web;

/**
 * Told when a web page loads a URL of a registered scheme (the legacy web info's form of
 * NUIWebSchemeActionListener): the scheme and the URL's query.
 */
public interface NXPWebSchemeActionListener {
    void actionPerformed(String scheme, String schemeData);
}
