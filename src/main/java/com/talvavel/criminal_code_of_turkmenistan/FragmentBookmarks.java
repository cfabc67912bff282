/*
 * Shows the bookmarked articles in a RecyclerView whose adapter starts with an empty list and is
 * then filled by refreshAdapter. The adapter is kept in a static field so MainActivity can set its
 * text size.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The bookmarked articles of the stored language.
 */
public class FragmentBookmarks extends Fragment {

    public static RecyclerViewBookmarksAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_bookmarks, container, false);
        adapter = new RecyclerViewBookmarksAdapter(getActivity(), new ArrayList<Model>());
        // Fills the rows before the list is attached.
        adapter.refreshAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
