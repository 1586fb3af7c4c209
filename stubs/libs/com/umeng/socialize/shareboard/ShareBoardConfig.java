// Stand-in for Umeng share (com.umeng.socialize), not a rebuild: look of the share board. The plain board is a list
// dialog, so item shape and indicator have no effect.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;
    public boolean cancelButton = true, title = true;
    public int background;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) { return this; }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) { return this; }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) { cancelButton = visible; return this; }

    public ShareBoardConfig setTitleVisibility(boolean visible) { title = visible; return this; }

    public ShareBoardConfig setShareboardBackgroundColor(int color) { background = color; return this; }
}
