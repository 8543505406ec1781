/*
 * Exercises the main screen's community tab against the server. It covers paging the post list by
 * dragging, keeping the second list's type through recreation, publishing posts with text or
 * pictures, the side menu and messages, and the three-picture limit. Helpers add posts through the
 * feedback request with Base64 text and compare rows with what postsListIndex returns. postList
 * opens the tab and waits for the first page, so it must run on a set-up main screen before any
 * row is read.
 */
package com.renvenor.estep.module.community

import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.SelectorProviders
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.community.message.ReplyActivity
import com.renvenor.estep.module.community.personal_homepage.PersonalHomepageActivity
import com.renvenor.estep.module.community.post_list.AddPostActivity
import com.renvenor.estep.module.community.post_list.PostListFragment
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.next
import com.renvenor.estep.pickPictures
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CommunityFragmentTest {

    /**
     * The add tile is the adapter's last child. This holds only while fewer than three pictures
     * are picked; after that the last child is a picture.
     */
    private fun addTile(list: RecyclerView): View = list.getChildAt(list.childCount - 1).findViewById(R.id.iv_image)

    /** The community tab's post list ("for you"), once its first page is shown. */
    private fun postList(main: MainActivity): PostListFragment {
        main.binding.LLTab2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val community = main.supportFragmentManager.findFragmentByTag(CommunityFragment::class.java.name) as CommunityFragment
        val posts = community.childFragmentManager.findFragmentByTag(PostListFragment::class.java.name) as PostListFragment
        // The first page holds up to ten posts, or fewer if the server has fewer. With eleven
        // stored it is ten.
        val firstPage = minOf(10, posts().size)
        waitFor(what = "page 1") { posts.binding!!.rvCommunity.adapter!!.itemCount == firstPage }
        return posts
    }

    /** The row at [position], scrolled into view (a row is taller than half the screen). */
    private fun row(list: RecyclerView, position: Int): View {
        // scrollToPosition only requests a layout; the 100 ms advance lets it happen, so the
        // holder exists. The !! fails if it still does not.
        list.scrollToPosition(position)
        idleFor(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A finger's drag on [view] from [fromY] to [toY]: up past the list's end loads more, down refreshes. */
    private fun drag(view: View, fromY: Int, toY: Int) {
        // Every event is stamped with the current uptime and x fixed at 200, and each reuses down
        // time 0.
        fun touch(action: Int, y: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 200f, y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, fromY)
        // Moves in 20 px steps toward toY, each after 16 ms of looper time, so the refresh layout
        // sees a gradual drag. From 600 to 100 that is 26 moves.
        for (y in IntProgression.fromClosedRange(fromY, toY, if (toY > fromY) 20 else -20)) { idleFor(16); touch(MotionEvent.ACTION_MOVE, y) }
        touch(MotionEvent.ACTION_UP, toY)
    }

    /** The server's posts of list [type] ("1" newest first, "2" most liked first). */
    private fun posts(type: String = "1") = RetrofitManager.service
        .postsListIndex(mapOf("type" to type, "page" to "1", "pageSize" to "100")).blockingFirst().data

    /** Text-only posts, sent as AddPostActivity sends them, until the server holds [count]. */
    private fun postUntil(count: Int) = repeat(count - posts().size) {
        RetrofitManager.service
            .feedback(mapOf("content" to Base64.encodeToString("Ride $it".toByteArray(), Base64.NO_WRAP))).blockingFirst()
    }

    @Test
    fun theCommunityTabListsTheServersPostsAndAppendsTheNextPage() {
        logInAs()
        // Eleven posts make sure a second page exists after the first page of ten.
        postUntil(11)
        val server = posts()
        val posts = postList(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val list = posts.binding!!.rvCommunity
        // Showing row 9 brings the end of the first page into view, so the upward drag pulls past
        // the list's end.
        row(list, 9)
        drag(posts.binding!!.postSrl, 600, 100)
        // The second page brings the list to at most twenty rows; with eleven posts it is eleven.
        // Each poll advances the clock by 100 ms.
        waitFor(what = "page 2") { idleFor(100); list.adapter!!.itemCount == minOf(20, server.size) }
        // Rows 0 and 9 are the first page's first and last rows, and row 10 is the first row
        // loaded by the second page.
        listOf(0, 9, 10).forEach { i ->
            val post = server[i]
            val row = row(list, i)
            assertEquals(post.nickName, row.findViewById<TextView>(R.id.comm_nickname).text.toString())
            assertEquals(post.model, row.findViewById<TextView>(R.id.comm_tv_device).text.toString())
            assertEquals(String(Base64.decode(post.content, 0)), row.findViewById<TextView>(R.id.comm_item_content).text.toString())
            // Empty parts are dropped, so an empty mediaUrl means no pictures and an empty picture
            // list.
            assertEquals(post.mediaUrl.split(",").count { it.isNotEmpty() },
                row.findViewById<RecyclerView>(R.id.item_rv_post_list).adapter!!.itemCount)
        }
    }

    /** A main screen recreated with the community's second list open restores that list with its own type. */
    @Test
    fun aRecreatedSecondListKeepsItsType() {
        logInAs()
        // Adds exactly one post, which tops the newest-first list. The assertNotEquals below
        // checks that this makes the two lists start with different posts.
        postUntil(posts().size + 1)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        postList(controller.get())
        fun community() = controller.get().supportFragmentManager.findFragmentByTag(CommunityFragment::class.java.name) as CommunityFragment
        // The tab layout's second child selects the most-liked list.
        community().binding!!.dslTabLayout.getChildAt(1).performClick()
        idleFor(400)
        // recreate rebuilds the activity from saved state, so the fragments come back through the
        // fragment manager. The second PostListFragment among the community's children is taken as
        // the restored list.
        controller.recreate()
        val restored = community().childFragmentManager.fragments.filterIsInstance<PostListFragment>()[1]
        val mostLiked = posts("2")[0]
        assertNotEquals("the lists differ", posts("1")[0].id, mostLiked.id)
        // The restored list passes once its adapter's first item is the server's most-liked first
        // post.
        waitFor(what = "the restored list") {
            idleFor(100)
            (restored.binding?.rvCommunity?.adapter as PostListFragment.PostListAdapter?)?.items?.firstOrNull()?.id == mostLiked.id
        }
    }

    /** A text-only post skips the picture upload; its text reaches the server and tops the refreshed list. */
    @Test
    fun aNewPostsTextShowsInTheList() {
        logInAs()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val posts = postList(main)
        main.findViewById<View>(R.id.iv_comm_post).performClick()
        val post = next(main, AddPostActivity::class.java)
        post.binding.etPostContent.setText("Chain line checked before the climb")
        post.binding.addPost.performClick()
        // The add screen finishing is taken as the sign that publishing succeeded.
        waitFor(what = "post published") { post.isFinishing }

        // Dragging down from 100 to 600 triggers a refresh, which should put the new post in row
        // 0.
        drag(posts.binding!!.postSrl, 100, 600)
        waitFor(what = "the new post on top") {
            idleFor(100)
            row(posts.binding!!.rvCommunity, 0).findViewById<TextView>(R.id.comm_item_content).text.toString() == "Chain line checked before the climb"
        }
    }

    @Test
    fun communityTabMessagesMenuAndANewPostWithPictures() {
        logInAs()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.LLTab2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val community = main.supportFragmentManager.findFragmentByTag(CommunityFragment::class.java.name) as CommunityFragment

        community.binding!!.ivCommMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.ll_comm_menu_home).performClick()
        val home = next(main, PersonalHomepageActivity::class.java)
        assertEquals(3, home.binding.rvUserPosts.adapter!!.itemCount)

        community.binding!!.ivCommPost.performClick()
        val post = next(main, AddPostActivity::class.java)
        // pickPictures feeds two generated images through the selector's compress engine and
        // result callback.
        pickPictures(post, addTile(post.binding.rvPic), 2)
        post.binding.addPost.performClick()
        waitFor(what = "post published") { post.isFinishing }
        // A page size of one returns only the newest post, which should be the one just published.
        val newest = RetrofitManager.service.postsListIndex(mapOf("type" to "1", "page" to "1", "pageSize" to "1"))
            .blockingFirst().data[0]
        // mediaUrl holds one comma-separated entry per uploaded picture, so two picks give two
        // entries.
        assertEquals(2, newest.mediaUrl.split(",").size)

        main.viewWithText(main.getString(R.string.messages)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.cl_reply).performClick()
        // next fails unless the reply row started ReplyActivity.
        next(main, ReplyActivity::class.java)
    }

    /** The add tile stays while fewer than three are picked, asks the gallery only for the rest, and returns on delete. */
    @Test
    fun aPostTakesAtMostThreePictures() {
        logInAs()
        val post = Robolectric.buildActivity(AddPostActivity::class.java).setup().get()
        val list = post.binding.rvPic
        pickPictures(post, addTile(list), 2)
        assertEquals("two pictures and the add tile", 3, list.adapter!!.itemCount)
        pickPictures(post, addTile(list), 1)
        // After two picks, the gallery is asked for just the one remaining picture; maxSelectNum
        // keeps what the last request asked for.
        assertEquals(1, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("three pictures, no add tile", 3, list.adapter!!.itemCount)
        // A visible delete button on the third child shows that it is a picture, not the add tile.
        assertNotNull(list.getChildAt(2).findViewById<View>(R.id.iv_pic_del).takeIf { it.visibility == View.VISIBLE })

        // Deleting the first picture leaves two pictures and brings the add tile back as the third
        // child, with its delete button hidden.
        list.getChildAt(0).findViewById<View>(R.id.iv_pic_del).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("two pictures and the add tile again", 3, list.adapter!!.itemCount)
        assertEquals(View.GONE, list.getChildAt(2).findViewById<View>(R.id.iv_pic_del).visibility)
    }
}
