// Stand-in for Crashlytics' Answers SearchEvent (an analytics service, not rebuilt).
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {
    public SearchEvent() {
        super("Search");
    }

    public SearchEvent putQuery(String value) {
        return put("query", value);
    }
}
