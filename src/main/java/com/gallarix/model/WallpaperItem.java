package com.gallarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers that the detail pager shows, in order.
 */
public class WallpaperItem {

    /**
     * loadSettings clears and refills this list in place, so anyone holding it sees the new
     * content.
     */
    public List<Content> content = new ArrayList<>();

    public static class Content {
        public String photo;
    }
}
