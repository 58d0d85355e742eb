/*
 * Stand-in (not the published library): one page of the OpenGL page-flip renderer
 * com.eschao.android.widget.pageflip, which no registry serves. It keeps the page's place on the
 * surface and its three textures as bitmaps (first: the face shown, second: the page under it,
 * back: the reverse of the page); no OpenGL texture is made and nothing is drawn.
 */
package com.eschao.android.widget.pageflip;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Page {

    static final int FIRST_TEXTURE = 0;
    static final int SECOND_TEXTURE = 1;
    static final int BACK_TEXTURE = 2;

    final float left;
    final float right;
    final float top;
    final float bottom;
    final boolean isLeft;

    final Bitmap[] textures = new Bitmap[3];
    final boolean[] textureSet = new boolean[3];
    /** Textures given up since the last deleteUnusedTextures, recycled there. */
    final List<Bitmap> unusedTextures = new ArrayList<>();

    Page(float left, float right, float top, float bottom, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.isLeft = isLeft;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return bottom - top;
    }

    public boolean isLeftPage() {
        return isLeft;
    }

    boolean contains(float x) {
        return x >= left && x < right;
    }

    public boolean isFirstTextureSet() {
        return textureSet[FIRST_TEXTURE];
    }

    public boolean isSecondTextureSet() {
        return textureSet[SECOND_TEXTURE];
    }

    public boolean isBackTextureSet() {
        return textureSet[BACK_TEXTURE];
    }

    /** The caller draws the next page into the same bitmap, so a copy is kept. */
    public void setFirstTexture(Bitmap b) {
        setTexture(FIRST_TEXTURE, b);
    }

    public void setSecondTexture(Bitmap b) {
        setTexture(SECOND_TEXTURE, b);
    }

    public void setBackTexture(Bitmap b) {
        setTexture(BACK_TEXTURE, b);
    }

    /** After a forward flip the page under the turned one becomes the face. */
    public void setFirstTextureWithSecond() {
        moveTexture(SECOND_TEXTURE, FIRST_TEXTURE);
    }

    /** Before a backward flip the face goes under, so the earlier page can be drawn as the face. */
    public void setSecondTextureWithFirst() {
        moveTexture(FIRST_TEXTURE, SECOND_TEXTURE);
    }

    /**
     * Called on the page that stayed when the other (given) page has been turned over onto it:
     * the turned page's back is now this page's face, its old face is this page's back, and
     * this page's old face lies under it. The turned page now shows what was under it.
     */
    public void swapTexturesWithPage(Page page) {
        release(SECOND_TEXTURE);
        textures[SECOND_TEXTURE] = textures[FIRST_TEXTURE];
        textureSet[SECOND_TEXTURE] = textureSet[FIRST_TEXTURE];

        release(BACK_TEXTURE);
        textures[BACK_TEXTURE] = page.textures[FIRST_TEXTURE];
        textureSet[BACK_TEXTURE] = page.textureSet[FIRST_TEXTURE];

        textures[FIRST_TEXTURE] = page.textures[BACK_TEXTURE];
        textureSet[FIRST_TEXTURE] = page.textureSet[BACK_TEXTURE];
        page.textures[BACK_TEXTURE] = null;
        page.textureSet[BACK_TEXTURE] = false;

        page.textures[FIRST_TEXTURE] = page.textures[SECOND_TEXTURE];
        page.textureSet[FIRST_TEXTURE] = page.textureSet[SECOND_TEXTURE];
        page.textures[SECOND_TEXTURE] = null;
        page.textureSet[SECOND_TEXTURE] = false;
    }

    private void setTexture(int index, Bitmap b) {
        release(index);
        textures[index] = b == null ? null
                : b.copy(b.getConfig() != null ? b.getConfig() : Bitmap.Config.ARGB_8888, false);
        textureSet[index] = true;
    }

    private void moveTexture(int from, int to) {
        release(to);
        textures[to] = textures[from];
        textureSet[to] = textureSet[from];
        textures[from] = null;
        textureSet[from] = false;
    }

    private void release(int index) {
        if (textures[index] != null) {
            unusedTextures.add(textures[index]);
        }
        textures[index] = null;
        textureSet[index] = false;
    }

    /** Frees the textures given up since the last call (the renderer calls this every frame). */
    void deleteUnusedTextures() {
        for (Bitmap b : unusedTextures) {
            b.recycle();
        }
        unusedTextures.clear();
    }

    /** Gives up every texture, for a page that is being replaced. */
    void releaseTextures() {
        release(FIRST_TEXTURE);
        release(SECOND_TEXTURE);
        release(BACK_TEXTURE);
    }
}
