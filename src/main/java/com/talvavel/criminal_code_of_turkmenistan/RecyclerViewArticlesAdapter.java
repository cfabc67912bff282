/*
 * Shows the code's articles as a scrolling list and keeps the list in step with a search box and
 * with bookmarks. Each row may show a chapter heading, the article number, name and HTML text, and
 * a bookmark icon. listdata is the list on screen and the caller's own list object, so filter()
 * clears and refills the caller's list. wordList holds every item and is what filter() picks from,
 * and filter() also sets searchText, which onBindViewHolder uses to highlight matches. A bookmark
 * toggle is saved through DataBaseAccess and then reloads the bookmarks screen's adapter, while
 * refreshList() takes changes coming back the other way.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewArticlesAdapter extends RecyclerView.Adapter<RecyclerViewArticlesAdapter.ViewHolder> {

    private List<Model> listdata;
    private DataBaseAccess dataBaseAccess;
    private Context mContext;
    private int textSize;
    private ArrayList<Model> wordList; // копия исходного списка для поиска
    /**
     * An empty string means no search is active, so rows are bound without highlighting.
     */
    private String searchText = "";

    /**
     * Both lists hold the same Model objects, so a bookmark flag set through one list shows in the
     * other. The text size is read from the database only here; later changes arrive through
     * setTextSize().
     */
    public RecyclerViewArticlesAdapter(Context mContext, List<Model> listdata) {
        this.mContext = mContext;
        this.listdata = listdata;
        this.wordList = new ArrayList<Model>();
        this.wordList.addAll(listdata);
        dataBaseAccess = DataBaseAccess.getInstance(mContext);
        textSize = dataBaseAccess.getTextSize();
    }

    @Override
    public RecyclerViewArticlesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.recycler_view_articles_item, parent, false);
        return new RecyclerViewArticlesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewArticlesAdapter.ViewHolder holder, final int position) {
        final Model myListData = listdata.get(position);

        // Rows with id 1 or 2, or with article number "%%%", hide the bookmark, number and name,
        // leaving only the heading and body views.
        if (myListData.getId() == 1 || myListData.getId() == 2 || (myListData.getArticleNumber().equals("%%%"))) {
            holder.bookmarkImage.setVisibility(View.GONE);
            holder.mNumber.setVisibility(View.GONE);
            holder.mArticle.setVisibility(View.GONE);
        }
        else {
            holder.bookmarkImage.setVisibility(View.VISIBLE);
            holder.mNumber.setVisibility(View.VISIBLE);
            // An article name of "-" hides both the name and the body text.
            if(myListData.getArticleText().equals("-")) {
                holder.mArticle.setVisibility(View.GONE);
                holder.mText.setVisibility(View.GONE);
            }
            else{
                holder.mArticle.setVisibility(View.VISIBLE);
                holder.mText.setVisibility(View.VISIBLE);
            }
        }

        // A null chapter text hides the heading. The heading is drawn 2 units larger than the
        // body.
        if(myListData.getChapterText() == null) {
            holder.titleContainer.setVisibility(View.GONE);
        }
        else{
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.mTitle.setText(Html.fromHtml(myListData.getChapterText()));
            holder.mTitle.setTextSize(textSize + 2);
        }

        Spanned articleText = Html.fromHtml(myListData.getContentText());

        // searchText is set only by filter() and is already lower-cased and accent-free, so matching
        // compares it against the lower-cased, accent-free copy of the text.
        if (searchText != null && !searchText.equalsIgnoreCase("")) {
            // убираем диакритические знаки перед поиском совпадений
            String str = Normalizer.normalize(articleText, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();

            // Indexes found in the accent-free copy are used as span bounds on articleText. They
            // line up when each accented letter is a single precomposed character, since stripping
            // its marks leaves one letter: for "Ölüm" and search "ol", str is "olum" and bytes 0
            // to 2 of "Ölüm" get highlighted.
            int start = str.indexOf(searchText);
            // No match anywhere in the text, so it is shown plain.
            if (start < 0) {
                holder.mText.setText(Html.fromHtml(myListData.getContentText()));
                holder.mText.setTextSize(textSize);
            }
            else {
                Spannable highlighted = new SpannableString(articleText);
                // Each pass marks one match and then searches again from its end, so matches never
                // overlap: "aa" in "aaaa" marks 0–2 and 2–4.
                while (start >= 0) {
                    // Math.min keeps both bounds within articleText's length, which setSpan
                    // requires.
                    int spanStart = Math.min(start, articleText.length());
                    int spanEnd = Math.min(start + searchText.length(), articleText.length());

                    highlighted.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlighted.setSpan(new BackgroundColorSpan(Color.YELLOW), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only when getAppTheme() returns 1 is the matched text also painted black
                    // over the yellow background. Other themes keep the view's own text colour.
                    if(dataBaseAccess.getAppTheme() == 1) {
                        highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    start = str.indexOf(searchText, spanEnd);
                }
                holder.mText.setText(highlighted);
                holder.mText.setTextSize(textSize);
            }
        }
        else {
            holder.mText.setText(Html.fromHtml(myListData.getContentText()));
            holder.mText.setTextSize(textSize);
        }
        holder.mNumber.setText(myListData.getArticleNumber());
        holder.mNumber.setTextSize(textSize);
        holder.mArticle.setText(myListData.getArticleText());
        holder.mArticle.setTextSize(textSize + 2);
        if(myListData.getBookMark() == 1) {
            holder.bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_red);
        }
        else {
            holder.bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
        }
        // A new listener is set on every bind and captures this bind's item and position.
        holder.bookmarkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The flag is flipped when the animation ends, not at the click, so the toast and
                // the save come after the animation.
                final Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A flag of 0 becomes 1, and any other value becomes 0.
                        if(myListData.getBookMark() == 0) {
                            myListData.setBookMark(1);
                            Toast.makeText(mContext, R.string.word_added, Toast.LENGTH_LONG).show();
                        }
                        else {
                            myListData.setBookMark(0);
                            Toast.makeText(mContext, R.string.word_removed, Toast.LENGTH_LONG).show();
                        }
                        // The change is saved first so that refreshAdapter(), which reloads
                        // bookmarks from the database, sees it.
                        dataBaseAccess.updateArticleLike(myListData);
                        FragmentBookmarks.adapter.refreshAdapter();
                        // Passing the item as payload still gives a full rebind here, because only
                        // the two-argument onBindViewHolder is overridden.
                        notifyItemChanged(position, myListData);


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                v.startAnimation(myAnim);
            }
        });
        // Tapping the text opens the share/copy sheet. mContext must be a MainActivity, or the
        // cast throws ClassCastException.
        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogShareCopy shareCopyBottomSheet = new BottomSheetDialogShareCopy();

                shareCopyBottomSheet.setValues(mContext, myListData);

                shareCopyBottomSheet.show(((MainActivity) mContext).getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

    }

    /**
     * Rebinds every row at the new size. The value is not saved here.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mNumber;
        public TextView mArticle;
        public TextView mText;
        public ImageView bookmarkImage;
        public RelativeLayout titleContainer;
        public RelativeLayout textContainer;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.article_title_text);
            this.mNumber = itemView.findViewById(R.id.article_number_text);
            this.mArticle = itemView.findViewById(R.id.article_name_text);
            this.mText = itemView.findViewById(R.id.article_text);
            this.bookmarkImage = itemView.findViewById(R.id.bookmark_image);
            this.titleContainer = itemView.findViewById(R.id.article_title_container);
            this.textContainer = itemView.findViewById(R.id.article_text_container);
        }
    }

    /**
     * Copies a bookmark change made on another screen into the stored item and refreshes its row,
     * found in listdata, so that it is the on-screen row while a filter is active too.
     */
    public void refreshList(Model updatedModel) {
        // Items are matched by id, and the loop stops at the first one found. Only rows now in
        // listdata are redrawn. An item hidden by the filter just gets its flag updated and shows
        // it once the filter lets it back in.
        for(int i = 0; i < wordList.size(); i++) {
            if(updatedModel.getId() == wordList.get(i).getId()) {
                wordList.get(i).setBookMark(updatedModel.getBookMark());
                if(listdata.contains(wordList.get(i))) {
                    listdata.set(listdata.indexOf(wordList.get(i)), wordList.get(i));
                    this.notifyItemChanged(listdata.indexOf(wordList.get(i)), updatedModel);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Matching uses the raw HTML content and the name, lower-cased in the default locale but with
     * accents kept. The highlight in onBindViewHolder searches the parsed, accent-free text
     * instead, so a listed row may show no highlight. Empty input restores every item and ends
     * highlighting. searchText is set only when some item matches.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(wordList);
            searchText = "";
        } else {
            for (Model wp : wordList) {
                if (wp.getContentText().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getArticleText().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listdata.add(wp);
                    searchText = Normalizer.normalize(charText, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                }
            }
        }
        // The list was rebuilt as a whole, so every row must be rebound.
        notifyDataSetChanged();
    }
}
