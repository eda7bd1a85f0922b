/*
 * Event-bus message carrying a search string to its subscribers.
 */
package com.dalbevia.iphone_ringtones_remix.data.model.eventbus;

public class SearchEvent {
    public String searchValue;

    public SearchEvent(String searchValue) {
        this.searchValue = searchValue;
    }
}
