// Stand-in for indexablerv's IndexableLayout: a RecyclerView showing an IndexableAdapter's rows
// (section titles and items) with a bar of the section letters on the right; touching a letter
// scrolls to its section and shows the letter in a round overlay.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private IndexableAdapter<?> adapter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> rowAdapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams((int) (24 * density), ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(36);
        overlay.setVisibility(GONE);
        int size = (int) (72 * density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
        setOverlayStyle_MaterialDesign(Color.DKGRAY);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        // Rows scroll as a flat list; the library also pins the current section's title at the top
        // while scrolling, which this adapter doesn't do.
        rowAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return adapter.getRows().size();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getRows().get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent)
                        : adapter.onCreateContentViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                EntityWrapper<T> row = adapter.getRows().get(position);
                if (row.isTitle()) {
                    adapter.onBindTitleViewHolder(holder, row.getIndexTitle());
                } else {
                    adapter.onBindContentViewHolder(holder, row.getData());
                }
            }
        };
        recyclerView.setAdapter(rowAdapter);
        onRowsChanged();
    }

    /** The letter overlay becomes a circle of this colour. */
    public void setOverlayStyle_MaterialDesign(int color) {
        // Here the letter overlay is a plain circle fixed in the middle of the layout; the
        // library's Material Design style is a bubble drawn beside the index bar that follows the
        // touched letter.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        overlay.setBackgroundDrawable(circle);
    }

    void onRowsChanged() {
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
        List<String> letters = new ArrayList<>();
        for (EntityWrapper<?> row : adapter.getRows()) {
            if (row.isTitle()) {
                letters.add(row.getIndexTitle());
            }
        }
        indexBar.setLetters(letters);
    }

    private void scrollToLetter(String letter) {
        List<? extends EntityWrapper<?>> rows = adapter.getRows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isTitle() && rows.get(i).getIndexTitle().equals(letter)) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    /** The column of section letters. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float letterHeight;
        private List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            paint.setTextSize(12 * density);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            letterHeight = 18 * density;
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    resolveSize((int) (letters.size() * letterHeight), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, (i + 0.75f) * letterHeight, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / letterHeight)));
                    overlay.setText(letters.get(i));
                    overlay.setVisibility(VISIBLE);
                    scrollToLetter(letters.get(i));
                    return true;
                default:
                    overlay.setVisibility(GONE);
                    return true;
            }
        }
    }
}
