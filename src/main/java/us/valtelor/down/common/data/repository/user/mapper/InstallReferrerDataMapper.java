/*
 * Reads the utm_source and utm_content query parameters from a raw install-referrer string. Null,
 * empty or unparseable input yields an InstallReferrerData with two empty strings, so fields from
 * this mapper are never null.
 */
package us.valtelor.down.common.data.repository.user.mapper;

import android.net.Uri;

import io.reactivex.functions.Function;

import java.util.List;

import us.valtelor.down.common.data.entitiy.InstallReferrerData;

public class InstallReferrerDataMapper implements Function<String, InstallReferrerData> {

    @Override
    public InstallReferrerData apply(String referrer) {
        try {
            if (referrer != null && referrer.length() > 0) {
                // Adding a leading "?" makes Uri parse a bare "a=b&c=d" string as a query that
                // getQueryParameters can search. For example, "utm_source=x&utm_content=y" becomes
                // "?utm_source=x&utm_content=y", which gives source "x" and content "y".
                Uri uri = Uri.parse(referrer.charAt(0) == '?' ? referrer : "?" + referrer);
                return new InstallReferrerData(
                        parseUri(uri, "utm_source"),
                        parseUri(uri, "utm_content")
                );
            }
        } catch (Exception ignore) {
        }
        return getEmptyInstallReferrerData();
    }

    private String parseUri(Uri uri, String parameterName) {
        List<String> values = uri.getQueryParameters(parameterName);
        // If a key repeats, only its first value is used; a missing key gives an empty string.
        if (values.size() > 0) {
            return values.get(0);
        }
        return "";
    }

    private InstallReferrerData getEmptyInstallReferrerData() {
        return new InstallReferrerData("", "");
    }

}
