/*
 * Robolectric tests of the product section. The first test follows the main screen's third tab
 * through the banner, then a category, its subcategory tabs and one product's details. The second
 * checks that a product list screen rebuilt by recreate still lists its subcategory's products.
 * Each step taps, takes the started activity with next, and waits for the expected product names
 * to appear.
 */
package com.renvenor.estep.module.product

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProductFragmentTest {

    @Test
    fun bannerCategoriesSubcategoryListsAndDetails() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.LLTab3.performClick()
        // Runs pending main-looper work so the tab's fragment transaction is done before the
        // fragment is looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle()
        val product = main.supportFragmentManager.findFragmentByTag(ProductFragment::class.java.name) as ProductFragment
        waitFor(what = "product index") { main.shows("Derailleurs") }

        // the first banner opens its product
        val pager = product.binding!!.banner.viewPager2
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. The banner's current
        // page has a view holder only once it is laid out.
        waitFor(what = "banner pages") { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) != null }
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()
        val bannerDetail = next(main, ProductDetailActivity::class.java)
        waitFor(what = "banner product") { bannerDetail.shows("Rear derailleur 2501") }

        rowOf(main.viewWithText("Derailleurs")).performClick()
        val list = next(main, ProductListActivity::class.java)
        waitFor(what = "subcategory tabs") { list.shows("Front derailleurs") }
        assertEquals("Derailleurs", list.binding.top.tvTitle.text.toString())
        waitFor(what = "rear derailleurs") { list.shows("Rear derailleur 2601") }

        // Child 1 is the second tab, Front derailleurs, and the list's pager is expected to move
        // to page 1.
        list.binding.tabLayout.getChildAt(1).performClick()
        waitFor(what = "front derailleurs") { list.binding.productVp.currentItem == 1 && list.shows("Front derailleur 2402") }
        rowOf(list.viewWithText("Front derailleur 2402")).performClick()
        val detail = next(list, ProductDetailActivity::class.java)
        waitFor(what = "details") { detail.shows("Front derailleur 2402") }
        // Checks two detail fields by their texts, Chainrings and 142 g.
        assertTrue(detail.shows("Chainrings") && detail.shows("142 g"))
    }

    /** A recreated list screen (rotation, restored process) lists the same subcategory's products. */
    @Test
    fun aRecreatedProductListKeepsItsCategories() {
        // cateId 1 is expected to be the derailleur category, whose first subcategory lists Rear
        // derailleur 2601.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductListActivity::class.java).putExtra("cateId", 1)
        val controller = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup()
        waitFor(what = "rear derailleurs") { controller.get().shows("Rear derailleur 2601") }
        // recreate rebuilds the activity as a rotation would, so the list has to come back from
        // the intent and the saved state.
        val list = controller.recreate().get()
        waitFor(what = "rear derailleurs again") { list.shows("Rear derailleur 2601") }
    }
}
