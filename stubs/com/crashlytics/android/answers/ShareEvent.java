// Stand-in for Crashlytics' Answers ShareEvent (an analytics service, not rebuilt).
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent() {
        super("Share");
    }

    public ShareEvent putMethod(String value) {
        return put("method", value);
    }

    public ShareEvent putContentType(String value) {
        return put("contentType", value);
    }

    public ShareEvent putContentName(String value) {
        return put("contentName", value);
    }
}
