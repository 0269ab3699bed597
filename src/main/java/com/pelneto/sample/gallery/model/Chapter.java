/*
 * Chapter record holding its books and an expanded flag; the constructor keeps the given list
 * itself, so later changes to that list show through bookList.
 */
package com.pelneto.sample.gallery.model;

import java.util.List;

public class Chapter {
    public int id;
    public String name;
    public String description;
    public String content;
    public List<Book> bookList;
    public boolean isExpand;

    public Chapter(int id, String name, String description, String content, List<Book> bookList, boolean isExpand) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.content = content;
        this.bookList = bookList;
        this.isExpand = isExpand;
    }
}
