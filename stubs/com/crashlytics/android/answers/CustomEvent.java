// Stand-in for Crashlytics' Answers CustomEvent (an analytics service, not rebuilt).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String name) {
        super(name);
    }
}
