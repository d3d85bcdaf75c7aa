/*
 * Holds an immutable pair of the referrer's utm_source and utm_content; RulesTest shows that
 * missing values arrive as empty strings, not null.
 */
package us.valtelor.down.common.data.entitiy;

/**
 * The utm_source and utm_content of the install referrer.
 */
public class InstallReferrerData {
    private String source;
    private String content;

    public InstallReferrerData(String source, String content) {
        this.source = source;
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }
}
