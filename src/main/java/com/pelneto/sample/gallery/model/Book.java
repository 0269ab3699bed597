/*
 * Serializable book record with public fields; the full constructor trims name, so a null name
 * throws NullPointerException. toString returns the name.
 */
package com.pelneto.sample.gallery.model;

import java.io.Serializable;

public class Book implements Serializable {
    /**
     * Neither constructor sets these, so they start false.
     */
    public boolean favourite, show;
    public int id, orderNum;
    public String author, type, name, description, content;

    public Book(int id, String type, String name, String description, String content, int orderNum) {
        this.id = id;
        this.type = type;
        this.name = name.trim();
        this.description = description;
        this.content = content;
        this.orderNum = orderNum;
    }

    public Book() {
    }

    @Override
    public String toString() {
        return name;
    }
}
