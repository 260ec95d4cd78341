/*
 * An immutable id and title pair; Constant.loadSettings builds one from each quote in the
 * settings.
 */
package com.gallarix.menu;

/**
 * One entry of the menu list.
 */
public class MenuItem {

    private int id;
    private String title;

    public MenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
