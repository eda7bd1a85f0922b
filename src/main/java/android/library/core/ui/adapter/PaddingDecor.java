/*
 * Gives every RecyclerView item the same spacing on all four sides. The dp value is converted to
 * pixels once, in the constructor.
 */
package android.library.core.ui.adapter;

import android.graphics.Rect;
import android.library.core.utils.ViewUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingDecor extends RecyclerView.ItemDecoration {
    int paddingPixel;

    public PaddingDecor(int padding) {
        paddingPixel = ViewUtils.dpToPx(padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = paddingPixel;
        outRect.top = paddingPixel;
        outRect.right = paddingPixel;
        outRect.bottom = paddingPixel;
    }
}
