/*
 * Holds one article row as DataBaseAccess reads it. Only the bookmark flag can change after
 * construction: setBookMark changes it in memory and updateArticleLike saves it.
 */
package com.talvavel.criminal_code_of_turkmenistan;

/**
 * One row of an articles table: chapterText is an HTML heading or null, contentText the HTML body.
 */
public class Model {

    /**
     * Same value for the same article in both language tables.
     */
    private int id;
    private String articleNumber;
    private String articleText;
    private String contentText;
    private String chapterText;
    /**
     * The queries for bookmarked rows match the value 1.
     */
    private int bookMark;

    public Model(int id, String articleNumber, String articleText, String contentText, String chapterText, int bookMark) {
        this.id = id;
        this.articleNumber = articleNumber;
        this.articleText = articleText;
        this.contentText = contentText;
        this.chapterText = chapterText;
        this.bookMark = bookMark;
    }

    public int getId() {
        return id;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getArticleText() {
        return articleText;
    }

    public String getContentText() {
        return contentText;
    }

    public String getChapterText() {
        return chapterText;
    }

    public int getBookMark() {
        return bookMark;
    }

    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }
}
