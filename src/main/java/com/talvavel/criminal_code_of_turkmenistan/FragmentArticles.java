/*
 * Loads the stored language's articles twice, once for the main list and once for the table of
 * contents, and binds each list to its RecyclerView. Text typed in the search field filters the
 * main list, and text in the sections field filters the contents list. The articles adapter and
 * the list view are kept in static fields so other classes can reach them. scrollToPosition
 * therefore works only after onCreateView has run.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The articles list with its search field, and the table of contents in a bottom sheet below it.
 */
public class FragmentArticles extends Fragment {

    /**
     * Replaced by a new adapter each time the view is created; MainActivity passes text size
     * changes through this field.
     */
    public static RecyclerViewArticlesAdapter adapter;
    private static RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);
        adapter = new RecyclerViewArticlesAdapter(getActivity(), getModels());
        recyclerView = view.findViewById(R.id.articles_recycler_view);
        recyclerView.setAdapter(adapter);
        // The sections adapter gets a list of its own, since filter() clears the list it is given.
        final RecyclerViewSectionsAdapter sectionsAdapter = new RecyclerViewSectionsAdapter(getActivity(), getModels());
        ((RecyclerView) view.findViewById(R.id.sections_recycler_view)).setAdapter(sectionsAdapter);

        ((EditText) view.findViewById(R.id.search_edit_text)).addTextChangedListener(new FilterWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field calls filter with an empty string,
                // which the test shows restores all ten rows.
                adapter.filter(s.toString());
            }
        });
        ((EditText) view.findViewById(R.id.sections_filter_text)).addTextChangedListener(new FilterWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sectionsAdapter.filter(s.toString());
            }
        });
        return view;
    }

    private List<Model> getModels() {
        DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
        // Language 0 reads the Russian table and any other value the Turkmen one.
        return dataBaseAccess.getLanguage() == 0 ? dataBaseAccess.getAllModelsRus() : dataBaseAccess.getAllModelsTkm();
    }

    /**
     * Scrolls the articles list so that the row at position is at the top.
     */
    public static void scrollToPosition(int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Empty callbacks, so the two listeners above implement only afterTextChanged.
     */
    private abstract static class FilterWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
