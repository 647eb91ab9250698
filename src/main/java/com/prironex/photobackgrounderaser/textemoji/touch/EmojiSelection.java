/*
 * Fixed pair of offsets that TextEmojiView creates on each item touch. While dragging, it
 * subtracts them from the finger position so the item moves without jumping.
 */
package com.prironex.photobackgrounderaser.textemoji.touch;

/**
 * Where an item was touched, as the offset of the finger from the item's top left corner; a drag
 * keeps that offset.
 */
public class EmojiSelection {
    public final float offsetX;
    public final float offsetY;

    public EmojiSelection(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
