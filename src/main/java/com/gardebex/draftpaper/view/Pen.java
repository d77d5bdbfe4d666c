package com.gardebex.draftpaper.view;

/**
 * 草稿纸的笔：画笔和橡皮，width为笔画宽度(px)
 */
public enum Pen {
    Stroke(5),
    Earse(40);

    public final float width;

    Pen(float width) {
        this.width = width;
    }
}
