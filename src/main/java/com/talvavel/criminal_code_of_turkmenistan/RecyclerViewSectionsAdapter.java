/*
 * Builds the table of contents for the code, with chapter headings and article titles, and jumps
 * the articles list to the article that was tapped. A tap collapses the bottom sheet attached to
 * fragment_articles_container and asks FragmentArticles to scroll to that article. filter()
 * narrows the list by heading or article name, picking from wordList, the copy of every item made
 * in the constructor. listdata is the caller's own list object and is cleared and refilled in
 * place.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewSectionsAdapter extends RecyclerView.Adapter<RecyclerViewSectionsAdapter.ViewHolder> {

    private List<Model> listdata;
    private Context mContext;
    private ArrayList<Model> wordList; // копия исходного списка для поиска

    public RecyclerViewSectionsAdapter(Context mContext, List<Model> listdata) {
        this.mContext = mContext;
        this.listdata = listdata;
        this.wordList = new ArrayList<Model>();
        this.wordList.addAll(listdata);
    }

    @Override
    public RecyclerViewSectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.recycler_view_sections_item, parent, false);
        return new RecyclerViewSectionsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewSectionsAdapter.ViewHolder holder, int position) {
        final Model myListData = listdata.get(position);

        // Rows with id 1 or 2 show only their chapter heading, if they have one.
        if (myListData.getId() == 1 || myListData.getId() == 2) {
            holder.textContainer.setVisibility(View.GONE);
        }
        else {
            holder.textContainer.setVisibility(View.VISIBLE);
            // Article number "%%%" marks a row shown by name alone. Other rows show number and
            // name, as in "5 Name".
            if(myListData.getArticleNumber().equals("%%%")) {
                holder.mNumber.setText(myListData.getArticleText());
            }
            else{
                holder.mNumber.setText(myListData.getArticleNumber() + " " + myListData.getArticleText());
            }
        }

        // A null chapter text hides the heading.
        if(myListData.getChapterText() == null) {
            holder.titleContainer.setVisibility(View.GONE);
        }
        else{
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.mTitle.setText(Html.fromHtml(myListData.getChapterText()));
        }
        holder.textContainer.setOnClickListener(view -> {
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(((MainActivity) mContext)
                    .findViewById(R.id.fragment_articles_container));

            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The id, which starts at 1, becomes a 0-based list position: id 15 scrolls to
            // position 14. mContext must be a MainActivity for the cast.
            FragmentArticles.scrollToPosition(myListData.getId()-1);
        });

    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mNumber;
        public RelativeLayout titleContainer;
        public RelativeLayout textContainer;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.sections_title_text);
            this.mNumber = itemView.findViewById(R.id.sections_number_text);
            this.titleContainer = itemView.findViewById(R.id.sections_title_container);
            this.textContainer = itemView.findViewById(R.id.sections_text_container);
        }
    }

    /**
     * Matching is case-insensitive in the default locale. A null chapter text is skipped, but
     * every item's article name must be non-null. Empty input restores the full list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(wordList);
        } else {
            for (Model wp : wordList) {
                if (((wp.getChapterText() != null) && wp.getChapterText().toLowerCase(Locale.getDefault()).contains(charText))
                        || wp.getArticleText().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listdata.add(wp);
                }
            }
        }
        // The list was rebuilt as a whole, so every row must be rebound.
        notifyDataSetChanged();
    }
}
