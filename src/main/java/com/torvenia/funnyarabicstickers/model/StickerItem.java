/*
 * Holds one card's data as the list fragments fill it: page number, title, label, description,
 * category, status and tag. Every field starts null and changes only through its setter, and
 * nothing here checks the values.
 */
package com.torvenia.funnyarabicstickers.model;

public class StickerItem {

    private String label;

    /**
     * Boxed, so an unset page reads as null, and unboxing that into an int throws
     * NullPointerException.
     */
    private Integer pageNumber;
    private String category;
    private String title;
    private String description;
    private String status;
    private String tag;

    public String getLabel() {
        return label;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
