/*
 * Receives item touches from a TextEmojiView. When a listener is set, each ACTION_DOWN leads to
 * exactly one of these three calls.
 */
package com.prironex.photobackgrounderaser.textemoji;

import com.prironex.photobackgrounderaser.textemoji.touch.EmojiSelection;

/**
 * Told by TextEmojiView when the user touches its items.
 */
public interface TextEmojiListener {
    void onItemSelected(TextEmojiItem item, EmojiSelection selection);

    /**
     * Called when a touch lands outside every item, before that touch starts a stroke.
     */
    void onSelectionCleared();

    void onItemDoubleTapped(TextEmojiItem item, EmojiSelection selection);
}
