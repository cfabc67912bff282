/*
 * Runs MainActivity under Robolectric on the database built from the bundled script and checks
 * each screen through its views. setUp clears the DataBaseAccess singleton by reflection, then
 * builds and starts the activity. The helpers scroll a list to a position, let the main looper run
 * queued work for a second, and return a child view of the bound row. Several assertions depend on
 * the bundled data: ten Russian articles, with the first article at row 2, id 3.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import static com.talvavel.criminal_code_of_turkmenistan.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DataBaseAccess dataBaseAccess;

    @Before
    public void setUp() throws Exception {
        // Clearing the static field makes getInstance build a fresh instance with this test's
        // context instead of one from an earlier test.
        Field instance = DataBaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup runs the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dataBaseAccess = DataBaseAccess.getInstance(activity);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void idle() {
        // Runs the main-looper tasks due within the next second, so posted layout and click work
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends View> T view(int listId, int position, int id) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling first gets the row bound, since findViewHolderForAdapterPosition returns null
        // for a row that has no view.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String shown(int position) {
        String shown = "";
        // Builds a five-character mask, with + for visible and - otherwise, in the order title
        // container, number, name, text, bookmark icon.
        for (int id : new int[]{article_title_container, article_number_text, article_name_text, article_text, bookmark_image}) {
            shown += view(articles_recycler_view, position, id).getVisibility() == View.VISIBLE ? "+" : "-";
        }
        return shown;
    }

    private int icon(int position) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        return shadowOf(((ImageView) view(articles_recycler_view, position, bookmark_image)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int listId, int position, int id) {
        view(listId, position, id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    private void tab(int position) {
        ((TabLayout) activity.findViewById(tab_layout)).getTabAt(position).view.performClick();
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsArticlesOfTheDatabase() throws Exception {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(10, FragmentArticles.adapter.getItemCount());
        // Rows 0 and 1 come before the first article in id order.
        assertEquals("Статья 1", ((TextView) view(articles_recycler_view, 2, article_number_text)).getText().toString());
    }

    @Test
    public void bookmarkIsWrittenToTheTableOfTheStoredLanguage() {
        // Row 2 of the Russian list is id 3.
        Model model = dataBaseAccess.getAllModelsRus().get(2);
        model.setBookMark(1);
        dataBaseAccess.updateArticleLike(model);
        // With language 0 the write goes to the Russian table, so no Turkmen row is marked.
        assertEquals(0, dataBaseAccess.getAllLikedModelsTkm().size());
        dataBaseAccess.setLanguage(1);
        // After switching to language 1, the same Russian model marks id 3 in the Turkmen table,
        // because the table follows the setting and the id is shared.
        dataBaseAccess.updateArticleLike(model);
        assertEquals(3, dataBaseAccess.getAllLikedModelsTkm().get(0).getId());
    }

    @Test
    public void articleRowsFollowTheAdapterRules() {
        // Row 0 shows only the title container and text; row 3 shows all but the title container;
        // row 4 shows only the number and the bookmark icon.
        assertEquals("+--+-", shown(0));
        assertEquals("-++++", shown(3));
        assertEquals("-+--+", shown(4));
    }

    @Test
    public void searchKeepsMatchingRowsHighlightedAndEmptyRestores() {
        // The text goes through the search field's watcher into the articles adapter's filter.
        type(search_edit_text, "Действ");
        assertEquals(1, FragmentArticles.adapter.getItemCount());
        Spanned text = (Spanned) ((TextView) view(articles_recycler_view, 0, article_text)).getText();
        BackgroundColorSpan span = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        // The highlight covers the match as written in the row, lower-case "действ" for the typed
        // "Действ", so matching ignores case.
        assertEquals("действ", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        type(search_edit_text, "");
        assertEquals(10, FragmentArticles.adapter.getItemCount());
    }

    @Test
    public void bookmarkIconTogglesTheBookmark() {
        // The first tap on row 2's icon marks id 3 and is reflected in the toast, the icon, the
        // database and the bookmarks screen.
        tap(articles_recycler_view, 2, bookmark_image);
        assertEquals(activity.getString(R.string.word_added), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_bookmark_red, icon(2));
        assertEquals(3, dataBaseAccess.getAllLikedModelsRus().get(0).getId());
        assertEquals(1, FragmentBookmarks.adapter.getItemCount());
        // The second tap undoes each effect of the first.
        tap(articles_recycler_view, 2, bookmark_image);
        assertEquals(activity.getString(R.string.word_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, icon(2));
        assertEquals(0, dataBaseAccess.getAllLikedModelsRus().size());
        assertEquals(0, FragmentBookmarks.adapter.getItemCount());
    }

    @Test
    public void removingABookmarkResetsItsIconInTheFilteredArticlesList() {
        // Filtered rows 0 and 1 get bookmarks; after the one with the lower id is removed, id 10
        // is left, so row 1 is id 10.
        type(search_edit_text, "наказывается");
        tap(articles_recycler_view, 0, bookmark_image);
        tap(articles_recycler_view, 1, bookmark_image);
        tab(1);
        View remove = view(bookmarks_recycler_view, 0, remove_image);
        // A second click on the removed row's view must not remove the remaining bookmark.
        remove.performClick();
        remove.performClick();
        idle();
        assertEquals(1, FragmentBookmarks.adapter.getItemCount());
        assertEquals(10, dataBaseAccess.getAllLikedModelsRus().get(0).getId());
        tab(0);
        // In the still-filtered articles list, only the row whose bookmark was removed gets the
        // empty icon back.
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, icon(0));
        assertEquals(R.drawable.ic_baseline_bookmark_red, icon(1));
    }

    @Test
    public void tableOfContentsFiltersAndScrollsToTheArticle() {
        // The table of contents sits in a bottom sheet, which is expanded before filtering.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(fragment_articles_container));
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // "вины" leaves one section. Tapping it collapses the sheet and scrolls the articles list
        // so that row 6 is the first visible row.
        type(sections_filter_text, "вины");
        assertEquals(1, ((RecyclerView) activity.findViewById(sections_recycler_view)).getAdapter().getItemCount());
        tap(sections_recycler_view, 0, sections_text_container);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        RecyclerView articles = activity.findViewById(articles_recycler_view);
        assertEquals(6, ((LinearLayoutManager) articles.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void articleTextOpensShareAndCopy() {
        // Number, title and body text joined by newlines, with the body's HTML removed.
        String article = "Статья 1\nЗадачи кодекса\nКодекс охраняет права и свободы человека.";
        // Each openShareCopy call taps row 2 again to open a new sheet, because either button
        // dismisses the sheet.
        openShareCopy().findViewById(copy_button).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(article, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        openShareCopy().findViewById(share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the shared text is read from
        // there.
        assertEquals(article, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    private View openShareCopy() {
        tap(articles_recycler_view, 2, article_text_container);
        // The sheet is found by its tag; the root view of its copy button is the whole sheet
        // layout, where either button can be found.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet")).getDialog()
                .findViewById(copy_button).getRootView();
    }

    @Test
    public void settingsMenuChangesLanguageTextSizeAndTheme() {
        shadowOf(activity).clickMenuItem(menu_language);
        idle();
        // Switching the language recreated the activity, so the helpers must use the new instance
        // from the controller.
        activity = controller.get();
        // Row 2 now shows the first article's Turkmen number.
        assertEquals("1-nji madda", ((TextView) view(articles_recycler_view, 2, article_number_text)).getText().toString());
        tap(articles_recycler_view, 2, bookmark_image);
        assertEquals(1, FragmentBookmarks.adapter.getItemCount());
        // The bookmark lands on id 3 in the Turkmen table, which is now the stored language.
        assertEquals(3, dataBaseAccess.getAllLikedModelsTkm().get(0).getId());
        shadowOf(activity).clickMenuItem(menu_text_size);
        // Choosing item 3 of the size list must set the article text size to 22.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        assertEquals(22f, ((TextView) view(articles_recycler_view, 2, article_text)).getTextSize(), 0.01f);
        // The stored theme starts at day mode, so the item is unchecked and the click stores 1 and
        // turns night mode on.
        shadowOf(activity).clickMenuItem(menu_dark_theme);
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, dataBaseAccess.getAppTheme());
    }
}
