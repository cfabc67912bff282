/*
 * Builds one plain-text form of an article and offers it from a bottom sheet, either to a share
 * chooser or to the clipboard. The text is the article number, the title and the HTML body reduced
 * to text, each on its own line. setValues must be called before the sheet is shown, since
 * onCreateView reads both the context and the model it stores.
 */
package com.talvavel.criminal_code_of_turkmenistan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shares an article through a chooser or copies it to the clipboard.
 */
public class BottomSheetDialogShareCopy extends BottomSheetDialogFragment {

    private Context mContext;
    private Model model;

    public void setValues(Context mContext, Model model) {
        this.mContext = mContext;
        this.model = model;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_share_copy, container, false);
        // Html.fromHtml drops the body's markup, and trim removes the whitespace around the
        // result, such as newlines that close a paragraph. For example, "Статья 1", "Задачи
        // кодекса" and a one-paragraph body give the three-line text the test expects.
        final String text = model.getArticleNumber() + "\n" + model.getArticleText() + "\n"
                + Html.fromHtml(model.getContentText()).toString().trim();
        view.findViewById(R.id.share_button).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            mContext.startActivity(Intent.createChooser(intent, getString(R.string.share)));
            dismiss();
        });
        // The article number becomes the clip's label, and the clip holds the same text as the
        // share intent.
        view.findViewById(R.id.copy_button).setOnClickListener(v -> {
            ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(model.getArticleNumber(), text));
            Toast.makeText(mContext, R.string.copied, Toast.LENGTH_SHORT).show();
            dismiss();
        });
        return view;
    }
}
