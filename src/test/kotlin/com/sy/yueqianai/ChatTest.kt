/*
 * Robolectric tests for ChatActivity, driven by a template in TemplateViewModel with id 7 and
 * seven topics, so every history check reads ChatRepository under template 7. Mode 1 covers the
 * topic list, mode 2 an initial message or entity passed as an extra, and mode 3 the search panel.
 * The ad outcome is reset after each test. history() yields (type, content) pairs, where 2 is sent
 * text and 3 a reply.
 */
package com.sy.yueqianai

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.common.ui.user.isLogin
import com.sy.yueqianai.ad.core.ChatAd
import com.sy.yueqianai.testing.AppTest
import com.sy.yueqianai.ui.PhoneLoginActivity
import com.sy.yueqianai.ui.data.ChatEntity
import com.sy.yueqianai.ui.data.repository.ChatRepository
import com.sy.yueqianai.ui.data.req.viewmodel.TemplateViewModel
import com.sy.yueqianai.ui.data.text.TextTemplate
import com.sy.yueqianai.ui.text.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ChatTest : AppTest() {
    private val topics = (1..7).map { TextTemplate.Topic("话题$it") }

    private fun open(mode: Int, signedIn: Boolean = true, extras: Intent.() -> Unit = {}): ChatActivity {
        // The global sign-in flag and the template are both set before start, so the screen opens
        // with them.
        isLogin = signedIn
        TemplateViewModel.setCurrentTemplate(TextTemplate.TextTemplateEntity(7, "写作助手", "写作", "你好，我是写作助手", chatModle = mode, topic = topics))
        return start(ChatActivity::class.java, extras).also { settle() }
    }

    private fun list(chat: Activity, id: Int = R.id.chat_list) = chat.findViewById<RecyclerView>(id)

    private fun history() = ChatRepository.loadHistory(7).orEmpty().map { it.type to it.content }

    /** Lets the ad gate and the AI reply run. */
    private fun settle() {
        instrumentation.waitForIdleSync()
        // Delayed work only runs once the main looper's clock is moved on, here by 400 ms; the
        // idle syncs around it flush whatever that work posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        instrumentation.waitForIdleSync()
    }

    /** Presses send with [text] typed. Only refused sends are tried: an accepted one ends in hideKeyboard, whose
     *  hidden service name makes it throw, and an exception on the main thread ends a Robolectric test. */
    private fun type(chat: Activity, text: String) = onMain {
        chat.findViewById<TextView>(R.id.input_edit).text = text
        chat.findViewById<View>(R.id.title_text).performClick()
    }

    private fun clickItem(list: RecyclerView, position: Int) {
        // Scrolling first gets the row bound, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out and the !! would throw; the lookup runs in a second
        // pass, after that layout.
        onMain { list.scrollToPosition(position) }
        onMain { list.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
    }

    @After
    fun resetAd() {
        ChatAd.outcome = ChatAd.Outcome.REWARD
    }

    @Test
    fun topicClickSendsAndGetsTheReply() {
        val chat = open(1)
        assertEquals("写作助手", chat.findViewById<TextView>(R.id.template_name_text).text.toString())
        // Seven topics make eight rows here, and a sent topic plus its reply add two more.
        assertEquals(8, list(chat).adapter!!.itemCount)
        clickItem(list(chat), 1)
        settle()
        // Position 1 is the first topic; the send and its reply are both saved.
        assertEquals(listOf(2 to "话题1", 3 to "关于「话题1」：这句话有3个字。"), history())
        assertEquals(10, list(chat).adapter!!.itemCount)
        clickItem(list(chat), 2)
        settle()
        assertEquals(2 to "话题2", history()[2])
    }

    @Test
    fun signedOutSendGoesThroughSignIn() {
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            // The prefs are cleared each round so the previous round's history does not count.
            app.getSharedPreferences("chat", 0).edit().clear().commit()
            val chat = open(1, signedIn = false)
            clickItem(list(chat), 1)
            // Signed out, a topic click asks PhoneLoginActivity for a result and saves nothing
            // yet.
            val request = shadowOf(chat).nextStartedActivityForResult
            assertEquals(PhoneLoginActivity::class.java.name, request.intent.component!!.className)
            assertEquals(emptyList<Pair<Int, String>>(), history())
            onMain { shadowOf(chat).receiveResult(request.intent, result, Intent()) }
            settle()
            // RESULT_OK sends the waiting topic; RESULT_CANCELED sends nothing and closes the
            // chat.
            assertEquals(result == Activity.RESULT_OK, history().contains(2 to "话题1"))
            assertEquals(result != Activity.RESULT_OK, chat.isFinishing)
        }
    }

    @Test
    fun emptyOrBusySendIsRefused() {
        val chat = open(1)
        clickItem(list(chat), 1)
        // One toast comes with the accepted send.
        assertEquals(1, ShadowToast.shownToastCount())
        // Sending again while the reply is still pending is refused with another toast.
        type(chat, "第二句")
        assertEquals(2, ShadowToast.shownToastCount())
        settle()
        // After the reply settles, a second of clock time clears the click debounce before the
        // empty send, which is refused too.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        type(chat, "")
        assertEquals(3, ShadowToast.shownToastCount())
        // Only the first send and its reply were saved.
        assertEquals(listOf(2, 3), history().map { it.first })
    }

    @Test
    fun initialMessageIsSentByItself() {
        // Mode 2 sends a string extra as the first message without any click.
        open(2) { putExtra("", "开场白") }
        settle()
        assertEquals(listOf(2 to "开场白", 3 to "关于「开场白」：这句话有3个字。"), history())
    }

    @Test
    fun searchPanelListsTopicsOrEarlierInputs() {
        val chat = open(3)
        val panel = chat.findViewById<View>(R.id.search_panel)
        // Mode 3 opens with the panel showing five rows drawn from the seven topics.
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(5, list(chat, R.id.search_list).adapter!!.itemCount)
        // Picking a row sends it, hides the panel and records it as the only local topic.
        clickItem(list(chat, R.id.search_list), 0)
        settle()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(listOf("话题1"), ChatRepository.getLocalTopics())

        (2..7).forEach { ChatRepository.recordUserInput("输入$it") }
        // Six more recorded inputs make seven local topics, newest first, and the reopened screen
        // shows the toggle.
        val again = open(3)
        val toggle = again.findViewById<View>(R.id.search_toggle)
        assertEquals(View.VISIBLE, toggle.visibility)
        assertEquals(5, list(again, R.id.search_list).adapter!!.itemCount)
        // The toggle switches between the five topic rows and all seven recorded inputs.
        onMain { toggle.performClick() }
        assertEquals(7, list(again, R.id.search_list).adapter!!.itemCount)
        onMain { toggle.performClick() }
        assertEquals(5, list(again, R.id.search_list).adapter!!.itemCount)
        onMain {
            val now = SystemClock.uptimeMillis()
            // A touch down on the touch mask hides the panel.
            again.findViewById<View>(R.id.touch_mask).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        }
        assertEquals(View.GONE, again.findViewById<View>(R.id.search_panel).visibility)
    }

    @Test
    fun historyIsShownAndScrolledToTheEntity() {
        (1L..30L).forEach { ChatRepository.saveChatEntity(7, ChatEntity(it, 2 + (it % 2).toInt(), "第${it}条")) }
        // The thirty saved entries alternate by id parity: odd ids are replies (3) and even ids
        // sent text (2). A Long extra in mode 2 names an entity id, and the list of 31 rows opens
        // with position 19 first for id 20.
        val chat = open(2) { putExtra("", 20L) }
        settle()
        assertEquals(31, list(chat).adapter!!.itemCount)
        assertEquals(19, (list(chat).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun adFailureOffersTheUnlockDialog() {
        // ERROR makes the ad gate fail, which brings up the unlock dialog instead of sending.
        ChatAd.outcome = ChatAd.Outcome.ERROR
        val chat = open(1)
        clickItem(list(chat), 2)
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        ChatAd.outcome = ChatAd.Outcome.REWARD
        // With REWARD set, the positive button retries the ad, and the held topic is then sent as
        // the first saved entry.
        onMain { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        settle()
        assertEquals(2 to "话题2", history()[0])
    }
}
