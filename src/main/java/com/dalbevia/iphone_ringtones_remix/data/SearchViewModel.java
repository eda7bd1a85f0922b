/*
 * Keeps the current search text in LiveData that survives configuration changes; views observe it
 * through getSearchValue.
 */
package com.dalbevia.iphone_ringtones_remix.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class SearchViewModel extends ViewModel {
    private MutableLiveData<String> searchLiveData = new MutableLiveData<>();

    public void setSearchValue(String searchValue) {
        searchLiveData.setValue(searchValue);
    }
    /**
     * Callable off the main thread; delivery to observers happens later on the main thread.
     */
    public void postSearchValue(String searchValue) {
        searchLiveData.postValue(searchValue);
    }

    public LiveData<String> getSearchValue() {
        return searchLiveData;
    }
}
