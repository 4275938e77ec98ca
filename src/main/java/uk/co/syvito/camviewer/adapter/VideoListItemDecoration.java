/*
 * Paints alternating row backgrounds behind a RecyclerView's children. For each child it clips the
 * canvas to the child's bounds and fills it with one of two colours chosen by the adapter
 * position.
 */
package uk.co.syvito.camviewer.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nextbase.driveguard.R;

public class VideoListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint evenPaint;
    private final Paint oddPaint;
    /**
     * One Rect is reused for every child on each draw, so no Rect is allocated while drawing.
     */
    private final Rect rect = new Rect(0, 0, 0, 0);

    public VideoListItemDecoration(Context context) {
        evenPaint = new Paint();
        evenPaint.setColor(ContextCompat.getColor(context, R.color.bpWhite));
        oddPaint = new Paint();
        oddPaint.setColor(ContextCompat.getColor(context, R.color.gray_lighter));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildViewHolder(child).getAdapterPosition();
            // Children with no adapter position are skipped and get no background.
            if (position == RecyclerView.NO_POSITION) continue;
            // Saving and restoring around the clip keeps one child's clip from narrowing the next
            // child's.
            c.save();
            rect.set(child.getLeft(), child.getTop(),
                    child.getRight(), child.getBottom());
            c.clipRect(rect);
            // Position 3 gives 3 % 2 == 1 and so evenPaint (bpWhite); position 4 gives oddPaint
            // (gray_lighter).
            Paint paint = (position % 2 == 1) ? evenPaint : oddPaint;
            c.drawPaint(paint);
            c.restore();
        }
    }
}
