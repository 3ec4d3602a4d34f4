/*
 * Robolectric tests that build the app's custom popups and list adapters inside one bare
 * FragmentActivity and check their text, visibility, selection and callbacks. LuckyView is drawn
 * onto a recording canvas that notes which cell of a 3×3 grid each rectangle falls in and every
 * string drawn. Adapter rows come from a single view holder that is created and bound directly,
 * with no RecyclerView around it.
 */
package com.zenrolin.profilepicture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.zenrolin.profilepicture.bean.PrizeListBean
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo
import com.zenrolin.profilepicture.signin.WinPrizeHistoryAdapter
import com.zenrolin.profilepicture.signin.WinPrizeListBean
import com.zenrolin.profilepicture.signin.WinPrizeTypeAdapter
import com.zenrolin.profilepicture.ui.adapter.*
import com.zenrolin.profilepicture.weight.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    @Before fun setUp() = TestSupport.reset()

    private val a by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    /**
     * The 900×900 bitmap makes each grid cell 300 px, so a rectangle whose top-left corner is at
     * (600, 300) is recorded as 1*3+2 = 5. Only the RectF overload of drawRect and the String
     * overload of drawText are recorded; other overloads draw as usual.
     */
    private class Rec : Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)) {
        val cells = mutableListOf<Int>(); val texts = mutableListOf<String>()
        override fun drawRect(r: RectF, p: Paint) { cells += r.top.toInt() / 300 * 3 + r.left.toInt() / 300 }
        override fun drawText(t: String, x: Float, y: Float, p: Paint) { texts += t }
    }

    /** One row view bound to each of [pos] in turn, as a recycled row is. */
    @Suppress("UNCHECKED_CAST")
    private fun row(ad: RecyclerView.Adapter<*>, vararg pos: Int): View = (ad as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        .let { it.onCreateViewHolder(FrameLayout(a), it.getItemViewType(pos[0])).apply { pos.forEach { p -> it.onBindViewHolder(this, p) } }.itemView }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun drawn(p: PrizePopup): Rec {
        val lv = p.findViewById<View>(R.id.luckview)
        // The view is measured and laid out at exactly 900 px, so its cells line up with Rec's 300
        // px grid.
        val s9 = MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY)
        lv.measure(s9, s9); lv.layout(0, 0, 900, 900)
        return Rec().also { lv.draw(it) }
    }

    /** Job 7: the prize (filled by its constructor or by setList), lottery and sign-in popups; LuckyView's nine cells. */
    @Test fun popups() {
        val got = mutableListOf<String>()
        val prizes = ArrayList((0..8).map { i -> PrizeListBean().apply { name = "p$i"; goodsImage = "/g$i" } })
        val p = PrizePopup(a, prizes, 3, a).apply { setDismissPop(object : PrizePopup.OnDismissPop {
            override fun zhongjiang() { got += "z" }
            override fun toVip() { got += "v" }
            override fun cancel() { got += "c" }
        }) }
        XPopup.Builder(a).asCustom(p).show()
        // Tapping the three buttons in this order must fire zhongjiang, toVip and cancel in the
        // same order.
        listOf(R.id.zhong, R.id.tvKaiTongVip, R.id.close).forEach { a.window.decorView.findViewById<View>(it).performClick() }
        val c = drawn(p)
        // Only the first eight of the nine names are drawn, and the cells run clockwise around the
        // border from the top-left, ending at the centre cell 4.
        assertEquals((0..7).map { "p$it" }, c.texts)
        assertEquals(listOf(0, 1, 2, 5, 8, 7, 6, 3, 4), c.cells)
        val q = PrizePopup(a).apply { setList(prizes, 3, a) }
        XPopup.Builder(a).asCustom(q).show()
        // Passing the list through setList after construction must draw the same names as passing
        // it to the constructor.
        assertEquals(c.texts, drawn(q).texts)
        val l = LotterySucceedPopup(a, 1, a).apply { setDismissPop { got += "l" } }
        XPopup.Builder(a).asCustom(l).show(); l.findViewById<View>(R.id.tvOk).performClick()
        val s = SignInSucceedPopup(a, 7, a).apply { setDismissPop { got += "s" } }
        XPopup.Builder(a).asCustom(s).show(); s.findViewById<View>(R.id.tvOk).performClick()
        assertEquals("7", s.findViewById<TextView>(R.id.tvSignDayNum).text.toString())
        assertEquals(listOf("z", "v", "c", "l", "s"), got)
    }

    /** Job 8: the list adapters' rows, highlights and taps. */
    @Test fun adapters() {
        assertEquals(6, CameraTypeAdapter(1).itemCount)
        assertEquals(listOf("多张拍照" to 12, "单张拍照" to 13), CameraTypeAdapter(11).getDatas().map { it.name to it.id })
        var tap = 0 to 0
        val cam = CameraTypeAdapter(1).apply { setPos(2); setOnItemViewClickListener { p, id -> tap = p to id } }
        val rows = (0..5).map { row(cam, it) }
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so only the row chosen by setPos(2) shows its
        // dot.
        assertEquals(listOf(4, 4, 0, 4, 4, 4), rows.map { it.findViewById<View>(R.id.dot).visibility })
        rows[2].findViewById<View>(R.id.name).performClick()
        // The listener receives the position and that row's id, which is 9 for position 2.
        assertEquals(2 to 9, tap)

        assertEquals(listOf("a", "b"), (0..1).map { row(PopSelectAdapter(listOf("a", "b")), it).findViewById<TextView>(R.id.name).text.toString() })
        var picked = -1
        val pop = BottomPopWindow(a).apply { setOnItemClick { picked = it }; setList(listOf("x", "y", "z")); showPop(a.window.decorView) }
        idle()
        pop.contentView.findViewById<RecyclerView>(R.id.ryPop).getChildAt(1).performClick()
        // Choosing a row reports its index and dismisses the popup.
        assertEquals(1, picked); assertFalse(pop.isShowing)

        val f = FileListAdapter(a).apply { setData((1..3).mapTo(ArrayList()) { i -> IdentifyLibInfo().apply { id = i; type = 1; words = "w$i"; imgPath = "" } }) }
        val rv = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); adapter = f }
        a.setContentView(rv); idle()
        fun check() = shadowOf(rv.getChildAt(0).findViewById<ImageView>(R.id.ivCheck).drawable).createdFromResId
        // Each tap toggles the row's check icon between the selected and the normal image.
        rv.getChildAt(0).performClick(); idle()
        assertEquals(R.mipmap.ic_file_selected, check())
        rv.getChildAt(0).performClick(); idle()
        assertEquals(R.mipmap.ic_file_normal, check())
        // The argument carries only id 2, so delete matches by id: w2's row goes, and w1 and w3
        // stay.
        f.delete(IdentifyLibInfo().apply { id = 2 }); idle()
        assertEquals(listOf("w1", "w3"), (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_lb).text.toString() })

        val pd = PrizeListDescAdapter(listOf(1, 3, 5).map { l -> PrizeListBean().apply { prizeLevel = l; price = "99" } })
        val prize = (0..2).map { row(pd, it) }
        // Levels 1 and 3 show 一等奖 and 三等奖, while level 5 hides tvPrize, which gives null here; the
        // price is shown as "价值 " followed by the price.
        assertEquals(listOf("一等奖", "三等奖", null), prize.map { r -> r.findViewById<TextView>(R.id.tvPrize).takeIf { it.visibility == 0 }?.text?.toString() })
        assertEquals("价值 99", prize[0].findViewById<TextView>(R.id.tvPrice).text.toString())
        // The row is bound to level 1 and then to level 5 and its icon background ends up null, so
        // a level without an icon clears the earlier icon.
        assertNull(row(pd, 0, 2).findViewById<ImageView>(R.id.ivDengji).background)
        // tvNum shows the position plus one.
        assertEquals("2", row(ScanImgAdapter(listOf("a", "b")), 1).findViewById<TextView>(R.id.tvNum).text.toString())
        // The row loads the picture at the given path, a 4×4 PNG with no text, into imgContent.
        assertNotNull(row(CropImgAdapter(listOf(TestSupport.png(null))), 0).findViewById<ImageView>(R.id.imgContent).drawable)
        val wt = (0..2).map { row(WinPrizeTypeAdapter(), it).findViewById<TextView>(R.id.name) }
        // The adapter supplies its own three names, and only the first is selected.
        assertEquals(listOf("iPhone 12" to true, "iPad Air4" to false, "保温杯" to false), wt.map { it.text.toString() to it.isSelected })

        val h = WinPrizeHistoryAdapter().apply { setData(listOf("a|", "a|b", "a").map { s -> WinPrizeListBean.ListBean().apply { prizeImg = s } }) }
        val grids = (0..2).map { i -> row(h, i).findViewById<RecyclerView>(R.id.imgRy).let { r -> r.adapter?.let { ad ->
            (r.layoutManager as GridLayoutManager).let { g -> g.spanCount to (0 until ad.itemCount).map { g.spanSizeLookup.getSpanSize(it) } } } } }
        // With 3 columns, "a|" gives one cell spanning all three, "a|b" gives two single-span
        // cells, and "a" leaves the grid without an adapter.
        assertEquals(listOf(3 to listOf(3), 3 to listOf(1, 1), null), grids)
    }
}
