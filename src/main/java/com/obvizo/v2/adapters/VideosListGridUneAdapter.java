package com.obvizo.v2.adapters;

/**
 * Holds the click callback shared by the grid cells.
 */
public class VideosListGridUneAdapter {

    public interface GridUneListener {
        void onClickItem(int itemIndex);
    }
}
