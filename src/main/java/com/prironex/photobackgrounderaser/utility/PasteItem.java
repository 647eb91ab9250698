package com.prironex.photobackgrounderaser.utility;

/**
 * An item placed on a photo. A selected item is drawn with a frame.
 */
public interface PasteItem {
    void setSelected(boolean selected);
}
