/*
 * Builds a horizontal two-panel Android layout, taking a Context as a view factory: a category
 * list on the left and, on the right, a channel list with a loading spinner above it. The expanded
 * flag switches both panels between fixed dp widths and weighted shares of the row. After
 * building, it stores a ClassicListsPanelHolder in holderState with the root, both titles, the
 * spinner and the channel RecyclerView, so other code can reach those views. Each call makes a
 * fresh view tree and replaces the holder.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.ClassicListsPanelHolder
import com.ralrizo.mertstreamtv.ui.theme.accentColor
import com.ralrizo.mertstreamtv.ui.theme.buildCategoryListRecyclerView
import com.ralrizo.mertstreamtv.ui.theme.createGradientBar
import com.ralrizo.mertstreamtv.ui.theme.createLabel
import com.ralrizo.mertstreamtv.ui.theme.createRecyclerView
import com.ralrizo.mertstreamtv.ui.theme.dpToPx

class ClassicPanelBuilder(
    val expanded: Boolean,
    val categoryController: CategoryListController,
    val categoryAdapter: CategoryListAdapter,
    val channelController: ChannelListController,
    val channelAdapter: ChannelListAdapter,
    val categoryTitle: String,
    val channelTitle: String,
    val holderState: MutableState<ClassicListsPanelHolder?>
) : (Context) -> LinearLayout {
    override fun invoke(context: Context): LinearLayout {
        val ctx = context

        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val leftPanel = FrameLayout(ctx).apply {
            // Expanded gives a fixed 200dp width with no weight; otherwise width 0 with weight
            // 0.25. Against the right panel's 0.35 and no weightSum, the left gets 0.25/0.6, about
            // 42% of the row, and the right about 58%.
            layoutParams = LinearLayout.LayoutParams(
                if (expanded) ctx.dpToPx(200f) else 0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (expanded) 0f else 0.25f)
        }
        // The divider fades from transparent through the accent color at alpha 31 and then 10 (out
        // of 255) back to transparent.
        val leftDivider = createGradientBar(ctx, intArrayOf(
            Color.TRANSPARENT,
            Color.argb(31, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)),
            Color.argb(10, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)),
            Color.TRANSPARENT))
        // The category title uses the accent color at alpha 140, about 55% opacity.
        val leftTitle = createLabel(ctx, categoryTitle, Color.argb(140, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)))
        val leftRvWrapper = FrameLayout(ctx).apply {
            // Zero height with weight 1 makes the list wrapper take all vertical space left below
            // the title.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            clipToOutline = false
            // clipChildren keeps the category list's children drawn inside the wrapper's bounds.
            clipChildren = true
        }
        val catRv = buildCategoryListRecyclerView(ctx, categoryController, categoryAdapter)
        leftRvWrapper.addView(catRv)
        val leftContent = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Only the left column gets a top inset, 8dp; the right column's title starts flush at
            // the top.
            setPadding(
                0,
                ctx.dpToPx(8f),
                0,
                0)
            addView(leftTitle)
            addView(leftRvWrapper)
        }
        leftPanel.addView(leftContent)
        // The divider is added after the content, and a FrameLayout draws later children on top,
        // so it overlays the list edge instead of taking space.
        leftPanel.addView(leftDivider)
        root.addView(leftPanel)

        val rightPanel = FrameLayout(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                if (expanded) ctx.dpToPx(320f) else 0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (expanded) 0f else 0.35f)
            // A black fill at alpha 20 slightly darkens the channel panel behind its list.
            setBackgroundColor(Color.argb(20, 0, 0, 0))
        }
        val rightDivider = createGradientBar(ctx, intArrayOf(
            Color.TRANSPARENT, Color.argb(15, 255, 255, 255), Color.TRANSPARENT))
        val rightTitle = createLabel(ctx, channelTitle, Color.argb(102, 255, 255, 255))
        val channelRv = createRecyclerView(ctx, channelController, channelAdapter)
        // The spinner starts GONE and is exposed through the holder, so its visibility can be
        // switched without rebuilding the tree.
        val loading = ProgressBar(ctx).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(accentColor)
            layoutParams = FrameLayout.LayoutParams(
                ctx.dpToPx(28f),
                ctx.dpToPx(28f),
                Gravity.CENTER)
            visibility = View.GONE
        }
        val channelArea = FrameLayout(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            addView(channelRv)
            // The spinner is added after the list, so it is drawn over the list, centered in the
            // channel area.
            addView(loading)
        }
        rightPanel.addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(rightTitle)
            addView(channelArea)
        })
        rightPanel.addView(rightDivider)
        root.addView(rightPanel)

        // The holder is assigned on every call, so it always points at the views of the most
        // recently built panel.
        holderState.value = ClassicListsPanelHolder(
            root, leftTitle, rightTitle, loading, channelRv)

        return root
    }
}
