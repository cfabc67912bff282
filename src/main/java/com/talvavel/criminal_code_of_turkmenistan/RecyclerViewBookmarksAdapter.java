/*
 * Shows the bookmarked articles and lets the user remove them one at a time. The remove button
 * clears the item's flag, saves it through DataBaseAccess, drops the row, and then calls the
 * articles screen's adapter (FragmentArticles.adapter) with refreshList() so its bookmark icon
 * matches. refreshAdapter() is the reverse path: the articles screen calls it after a toggle to
 * reload the whole list from the database. listdata is the caller's list object, and
 * refreshAdapter() and the remove button both change it in place.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBookmarksAdapter extends RecyclerView.Adapter<RecyclerViewBookmarksAdapter.ViewHolder> {

    private List<Model> listdata;
    private DataBaseAccess dataBaseAccess;
    private Context mContext;
    private int textSize;

    public RecyclerViewBookmarksAdapter(Context mContext, List<Model> listdata) {
        this.mContext = mContext;
        this.listdata = listdata;
        dataBaseAccess = DataBaseAccess.getInstance(mContext);
        textSize = dataBaseAccess.getTextSize();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.recycler_view_bookmarks_item, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBookmarksAdapter.ViewHolder holder, int position) {
        final Model myListData = listdata.get(position);

        // An article name of "-" hides both the name and the body text.
        if(myListData.getArticleText().equals("-")) {
            holder.mArticle.setVisibility(View.GONE);
            holder.mText.setVisibility(View.GONE);
        }
        else {
            holder.mArticle.setVisibility(View.VISIBLE);
            holder.mText.setVisibility(View.VISIBLE);
        }
        holder.mNumber.setText(myListData.getArticleNumber());
        holder.mNumber.setTextSize(textSize);
        holder.mArticle.setText(myListData.getArticleText());
        holder.mArticle.setTextSize(textSize + 2);
        holder.mText.setText(Html.fromHtml(myListData.getContentText()));
        holder.mText.setTextSize(textSize);
        // The animation is only started. The row is removed at once, without waiting for it to
        // finish.
        holder.removeImage.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.listen_animation));
            // The row's current index; a row already removed and still animating out has none.
            int index = holder.getAdapterPosition();
            if(index == RecyclerView.NO_POSITION)
                return;
            // The flag is cleared on the item itself, so the object that refreshList() receives
            // already carries 0.
            listdata.get(index).setBookMark(0);
            dataBaseAccess.updateArticleLike(myListData);
            listdata.remove(index);
            notifyItemRemoved(index);
            // Rows after the removed one have moved up by one index and are rebound.
            notifyItemRangeChanged(index, listdata.size());
            FragmentArticles.adapter.refreshList(myListData);
        });

        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogShareCopy shareCopyBottomSheet = new BottomSheetDialogShareCopy();

                shareCopyBottomSheet.setValues(mContext, myListData);

                shareCopyBottomSheet.show(((MainActivity) mContext).getSupportFragmentManager(), "ModalBottomSheet");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * A language value of 0 loads the Russian bookmarks, and any other value loads the Turkmen
     * ones. The list is cleared first, so it never holds duplicates.
     */
    public void refreshAdapter() {
        listdata.clear();
        if(dataBaseAccess.getLanguage() == 0)
            listdata.addAll(dataBaseAccess.getAllLikedModelsRus());
        else
            listdata.addAll(dataBaseAccess.getAllLikedModelsTkm());
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNumber;
        public TextView mArticle;
        public TextView mText;
        public ImageView removeImage;
        public RelativeLayout textContainer;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.mNumber = itemView.findViewById(R.id.article_number_text);
            this.mArticle = itemView.findViewById(R.id.article_name_text);
            this.mText = itemView.findViewById(R.id.article_text);
            this.removeImage = itemView.findViewById(R.id.remove_image);
            this.textContainer = itemView.findViewById(R.id.article_text_container);
        }
    }
}
