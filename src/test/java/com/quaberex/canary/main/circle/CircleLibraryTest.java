/*
 * Uses pieces of the circle area directly, on a plain Robolectric activity, the way a caller
 * would. It checks how ParentClickLinkMovementMethod splits taps between links and the parent
 * view, and how TreeRecyclerAdapter expands and collapses a TreeParentNode. It also checks
 * CircleCropTransformation's output size and mask, and BaseListAdapter's count and row inflation.
 * Native graphics mode gives real bitmap pixels and text layout. Each test builds its own views
 * and idles the main looper before reading layout results.
 */
package com.quaberex.canary.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.quaberex.canary.main.gendan.treeRecyclerView.adapter.TreeRecyclerAdapter;
import com.quaberex.canary.main.gendan.treeRecyclerView.adapter.ViewHolder;
import com.quaberex.canary.main.gendan.treeRecyclerView.type.TreeRecyclerType;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CircleCropTransformation;
import unnamed.ParentClickLinkMovementMethod;
import unnamed.TreeNode;
import unnamed.TreeParentNode;

import static org.robolectric.Shadows.shadowOf;

/** The area's library pieces that no screen calls yet, used as a caller would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleLibraryTest {
    /**
     * A fresh, resumed Activity per test instance, whose content view each test sets itself.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aTapBesideTheLinksGoesToTheParentAndALinkTapToItsSpan() {
        final List<String> clicks = new ArrayList<>();
        LinearLayout parent = new LinearLayout(activity);
        parent.setOnClickListener(v -> clicks.add("parent"));
        TextView text = new TextView(activity);
        SpannableString s = new SpannableString("plain words #topic#");
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clicks.add("span");
            }
        }, 12, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(s);
        text.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
        parent.addView(text);
        activity.setContentView(parent);
        // Idling lays the text out, so getLayout is non-null for the taps below.
        shadowOf(Looper.getMainLooper()).idle();

        // x = 1 lies on plain words, so the tap goes to the parent. Two pixels short of the line's
        // right end lies inside the span, which gets the click while the parent does not.
        tap(text, 1);
        assertEquals(Collections.singletonList("parent"), clicks);
        tap(text, text.getLayout().getLineRight(0) - 2);
        assertEquals(Arrays.asList("parent", "span"), clicks);
    }

    /**
     * A down and an up 50 ms apart at y = 2, on the first line, count as a single tap.
     */
    private static void tap(TextView v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 2, 0));
    }

    /**
     * The child node binds nothing, so the adapter only needs its layout.
     */
    static class Leaf extends TreeNode<String> {
        @Override
        public void bindViewHolder(@NonNull ViewHolder holder) {
        }

        @Override
        public int getLayoutRes() {
            return R.layout.comment_hot_item_child;
        }
    }

    /**
     * Parent node whose children are fixed when it is built.
     */
    static class Folder extends TreeParentNode<String> {
        Folder(TreeNode... nodes) {
            children = Arrays.asList(nodes);
        }

        @Override
        public void bindViewHolder(@NonNull ViewHolder holder) {
        }

        @Override
        public int getLayoutRes() {
            return R.layout.fragment_circle_loadmore;
        }
    }

    @Test
    public void aTapOnAParentNodeShowsAndHidesItsChildren() {
        TreeRecyclerAdapter adapter = new TreeRecyclerAdapter();
        // With SHOW_EXPAND, a tap on a parent row toggles its children. The list starts with two
        // rows, the folder and a leaf, with the folder's children hidden.
        adapter.treeType = TreeRecyclerType.SHOW_EXPAND;
        Folder folder = new Folder(new Leaf(), new Leaf());
        adapter.getDataSource().insertItems(0, Arrays.<TreeNode>asList(folder, new Leaf()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(folder.isExpanded());
        // Expanding inserts the two children right after the folder, which gives four rows.
        assertEquals(Arrays.asList(folder, folder.getChildren().get(0), folder.getChildren().get(1)), adapter.getItems().subList(0, 3));
        assertEquals(4, list.getChildCount());
        // Setting expanded on a folder that is already expanded does not add its children again,
        // so the count stays 4.
        folder.setExpanded(true);
        assertEquals(4, adapter.getItemCount());

        // A second tap collapses the folder, and two rows are left.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.isExpanded());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aPictureIsCroppedToTheCircleInItsCentredSquare() {
        // The source is 300 by 200, red, with one blue pixel at (60, 100). The crop takes the
        // centred 200 by 200 square, x from 50 to 249, so the blue pixel lands at (10, 100). The
        // output stays 200 square although 100 by 100 was asked. The corner outside the circle is
        // transparent and the centre is red.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        source.setPixel(60, 100, Color.BLUE);
        Resource<Bitmap> out = new CircleCropTransformation(activity)
                .transform(activity, BitmapResource.obtain(source, new BitmapPoolAdapter()), 100, 100);
        Bitmap b = out.get();
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        assertEquals(Color.TRANSPARENT, b.getPixel(2, 2));
        assertEquals(Color.RED, b.getPixel(100, 100));
        assertEquals(Color.BLUE, b.getPixel(10, 100));
    }

    @Test
    public void aListAdapterCountsItsItemsAndInflatesRows() {
        // Built with null, the adapter counts 0 items until setItems. getView inflates the
        // load-more layout through the adapter's inflate and fills in the item's text.
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(activity, null) {
            @Override
            public View getView(int position) {
                TextView row = inflate(R.layout.fragment_circle_loadmore).findViewById(R.id.tv_loadmore);
                row.setText(items.get(position));
                return row;
            }
        };
        assertEquals(0, adapter.getItemCount());
        adapter.setItems(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getItemCount());
        assertEquals("b", ((TextView) adapter.getView(1)).getText().toString());
    }
}
