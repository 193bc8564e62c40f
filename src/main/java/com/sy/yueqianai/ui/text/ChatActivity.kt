/*
 * Runs one chat screen for the current template: onCreate reads the template and intent extras,
 * loadData builds the message list and adapter, initView wires the header, input and search panel,
 * and setupChatList attaches the list and scroll handling. Sending moves through canSend, then
 * sendAfterLoginCheck (which may detour through the login launcher), then sendWithAd, then
 * sendUserMessage, which appends and saves the user message and schedules a follow-up entry.
 * Several flags tie these steps together: isBusy blocks new sends until the adapter reports an
 * entity, hasSentMessage skips the ad after the first send on this visit, and isListTouched is
 * exposed to the adapter.
 */
package com.sy.yueqianai.ui.text

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.common.ui.utils.CtlActivity
import com.ai.common.ui.utils.EventTracker
import com.ai.common.ui.utils.LifecycleTracker
import com.ai.common.ui.utils.LoginUtil
import com.ai.common.ui.utils.ResourceUtils
import com.ai.common.ui.utils.ScreenUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.sy.yueqianai.ad.core.ChatAd
import com.sy.yueqianai.ad.ui.ChatUnLockDialog
import com.sy.yueqianai.databinding.ChatActivityBinding
import com.sy.yueqianai.omg.utils.agree.view.ViewUtils
import com.sy.yueqianai.ui.PhoneLoginActivity
import com.sy.yueqianai.ui.adapter.text.ChatAdapter
import com.sy.yueqianai.ui.adapter.text.SearchListItemAdapter
import com.sy.yueqianai.ui.data.ChatEntity
import com.sy.yueqianai.ui.data.req.viewmodel.TemplateViewModel
import com.sy.yueqianai.ui.data.repository.ChatRepository
import com.sy.yueqianai.ui.data.text.FindData
import com.sy.yueqianai.ui.data.text.TextTemplate
import com.sy.yueqianai.utils.job.ShowDownBtnEvents
import com.sy.yueqianai.view.ImageLoader
import com.sy.yueqianai.view.ToastUtil
import com.sy.yueqianai.view.onClick
import strings.core.core.core.StringDecryptor
import java.util.Random

@Route(path = "/module_pure/chat_page")
class ChatActivity : CtlActivity() {

    private lateinit var binding: ChatActivityBinding
    /**
     * Taken from template.chatModle in onCreate, falling back to 1; the values 1, 2 and 3 pick
     * different branches in loadData, initView and sendUserMessage.
     */
    private var chatMode = 1
    private var template: TextTemplate.TextTemplateEntity? = null
    private var initialMessage: String? = null

    private val handler = Handler(Looper.getMainLooper())
    private val messages = ArrayList<ChatEntity>()
    private lateinit var adapter: ChatAdapter
    private var isBusy = false
    /**
     * Set only in sendUserMessage, so the ad in sendWithAd is shown until one message actually
     * goes out on this visit.
     */
    private var hasSentMessage = false   // 当前这次进入页面，是否已发起过请求
    private var searchItems: ArrayList<FindData>? = null
    private lateinit var searchAdapter: SearchListItemAdapter
    private var isSearchExpanded = false  // 列表展开/折叠状态
    /**
     * Extra read in onCreate; 0 means no entry to jump to, and any other value both sets
     * anchorPosition in loadData and suppresses the initial scroll-to-bottom.
     */
    private var entityId: Long = 0
    /**
     * Set by any touch on the chat list and reset in scheduleAiReply; the adapter reads it through
     * SentChecker.isSent.
     */
    private var isListTouched: Boolean = false // 列表是否被触摸
    private var anchorPosition: Int = 0
    private var isTopicMode = false // 标记：当前是否为「话题列表」模式

    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the text across the login round trip, because the result callback has no other way to
     * know what to send.
     */
    private var pendingText: String = ""  // 登录前暂存待发送文字

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered at the start of onCreate, since androidx requires result launchers to be
        // registered before the activity is started.
        loginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultData = result.data
            val name = resultData?.getStringExtra(StringDecryptor.decrypt("", ""))
            LifecycleTracker.log(
                StringDecryptor.decrypt("", "") + result.resultCode +
                    StringDecryptor.decrypt("", "") + name
            )
            // A successful login sends the pending text; any other result closes the chat screen
            // instead of leaving the user on it logged out.
            if (result.resultCode == Activity.RESULT_OK) {
                sendWithAd(pendingText)
            } else {
                LifecycleTracker.log(StringDecryptor.decrypt("", "") + name)
                finish()
            }
        }

        template = TemplateViewModel.getCurrentTemplate()
        // Inflated before loadData because the adapter constructor takes binding.chatList.
        binding = ChatActivityBinding.inflate(layoutInflater, window.decorView as ViewGroup, false)
        chatMode = template?.chatModle ?: 1
        initialMessage = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        entityId = intent.getLongExtra(StringDecryptor.decrypt("", ""), 0)
        setContentView(binding.root)
        // Order matters: loadData fills searchItems, isTopicMode and adapter, which initView (via
        // setupSearchList) and setupChatList then read.
        loadData()
        initView()
        setupChatList()
    }

    /** 发送前检查登录状态，未登录跳转登录，登录成功后发送 */
    private fun sendAfterLoginCheck(text: String) {
        // Saved before the login check so the launcher callback can resend the same text.
        pendingText = text
        if (!LoginUtil.isLoggedIn()) {
            ToastUtil.show(StringDecryptor.decrypt("", ""))
            loginLauncher?.launch(Intent(this, PhoneLoginActivity::class.java))
        } else {
            sendWithAd(text)
        }
    }

    private fun initView() {
        // The title text acts as the send button; the input is cleared and the keyboard hidden
        // only when canSend accepts the text.
        binding.titleText.onClick {
            if (canSend(binding.inputEdit.text.toString())) {
                sendAfterLoginCheck(binding.inputEdit.text.toString())
                binding.inputEdit.setText("")
                hideKeyboard()
            }
        }

        binding.inputEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.searchPanel.visibility == View.VISIBLE) {
                    binding.searchPanel.visibility = View.GONE
                }
            }
        }

        // Returning false lets the touch continue to views below, so the mask only closes the
        // search panel as a side effect.
        binding.touchMask.setOnTouchListener { view, event ->
            if (binding.searchPanel.visibility == View.VISIBLE) {
                binding.searchPanel.visibility = View.GONE
            }
            false // 不拦截事件
        }

        // 返回按钮
        binding.backButton.onClick {
            if (template != null) {
                EventTracker.logEvent(StringDecryptor.decrypt("", ""))
            }
            finish()
        }

        // 头部信息
        if (chatMode == 3) {
            ImageLoader.loadImage(
                binding.avatarImage,
                ResourceUtils.getResource(baseContext, StringDecryptor.decrypt("", ""))
            )
        } else {
            binding.templateNameText.text = template?.templateName
            ImageLoader.loadImage(binding.avatarImage, template?.avatarUrl)
        }

        // 搜索列表
        if (chatMode == 3) setupSearchList()

        // 向下按钮点击
        binding.scrollDownButton.setOnClickListener {
            // Scrolling by Int.MAX_VALUE pixels runs the list to its end without needing the last
            // position.
            binding.chatList.scrollBy(0, Int.MAX_VALUE)
        }

        ShowDownBtnEvents.observeShowbtn(this) {
            if (it) binding.scrollDownButton.visibility = View.VISIBLE
        }

        observeKeyboardLayout()

    }

    /** 监听键盘高度变化，用底部占位 View 推内容上移 */
    private fun observeKeyboardLayout() {
        binding.inputEdit.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.inputEdit.getWindowVisibleDisplayFrame(rect)
            val screenHeight = ViewUtils.getScreenHeight(CtlActivity.context)

            // 键盘占用的高度 = 屏幕高度 - 可见区域底部
            val keyboardHeight = screenHeight - rect.bottom

            val spacer = binding.bottomSpacer
            // Heights below 15% of the screen are treated as no keyboard, e.g. screen 2000 with
            // rect.bottom 1950 gives 50, under 300, so the spacer goes back to 1dp; rect.bottom
            // 1200 gives 800, so the spacer becomes 800 pixels.
            if (keyboardHeight > screenHeight * 0.15) {
                // 键盘弹出：占位 View 高度 = 键盘高度，把内容推上去
                val lp = spacer.layoutParams
                // Layout params are reassigned only on change, because each assignment triggers
                // another layout pass and another call of this listener.
                if (lp.height != keyboardHeight) {
                    lp.height = keyboardHeight
                    spacer.layoutParams = lp
                }
            } else {
                // 键盘收起：恢复细线高度
                val lp = spacer.layoutParams
                if (lp.height != ScreenUtils.dpToPx(1f)) {
                    lp.height = ScreenUtils.dpToPx(1f)
                    spacer.layoutParams = lp
                }
            }
        }
    }

    // region 数据加载
    private fun loadData() {
        // The template description always becomes the first message, with an empty string when
        // there is no template.
        messages.add(
            ChatEntity(
                generateId(),
                0,
                template?.description ?: "",
                template?.avatarUrl ?: ""
            )
        )

        // Topic entries are added in mode 1 only while the repository has no cache for the
        // template id; a mode-1 template that is already cached falls through to the final else
        // and gets a topic list like mode 3.
        if (chatMode == 1 && !ChatRepository.isTemplateCached(template?.id ?: 0L)) {
            template?.topic?.forEach { topic ->
                topic.content?.let {
                    messages.add(
                        ChatEntity(
                            generateId(),
                            1,
                            it
                        )
                    )
                }
            }
        } else if (chatMode == 2) {
            initialMessage?.let {
                // The initial message is sent after a 200 ms delay, once onCreate has finished
                // setting up the views and adapter.
                handler.postDelayed({ sendAfterLoginCheck(it) }, 200)
            }
        } else {
            searchItems = buildTopicList()
        }

        // History is appended after the seeded messages, so anchorPosition counts those seeded
        // entries too.
        ChatRepository.loadHistory(template?.id ?: -1L)?.let { history ->
            messages.addAll(history)
            if (entityId != 0L) {
                // Stops at the first message whose id equals entityId; if none matches,
                // anchorPosition stays 0 and no anchor scroll happens.
                for ((index, chatEntity) in messages.withIndex()) {
                    if (chatEntity.id == entityId) {
                        anchorPosition = index
                        LifecycleTracker.log(StringDecryptor.decrypt("", "") + index)
                        break
                    }
                    LifecycleTracker.log(
                        StringDecryptor.decrypt("", "") + entityId +
                            StringDecryptor.decrypt("", "") + chatEntity.id
                    )
                }
            }

        }

        adapter = ChatAdapter(
            template,
            chatMode,
            messages,
            binding.chatList
        ).apply {
            setOnTopicClick { sendAfterLoginCheck(it) }
            // The adapter calling back with an entity is what clears isBusy, so new sends stay
            // blocked until then.
            setOnEntityClick {
                isBusy = false
                saveChatEntity(it)
            }
            setSentChecker(object : ChatAdapter.SentChecker {
                override fun isSent(): Boolean = isListTouched
            })
        }
    }

    private fun setupSearchList() {
        // Returns without showing the panel when no topic list was built or it is empty.
        val items = searchItems ?: return
        if (items.isEmpty()) return

        // 初始化适配器
        searchAdapter = SearchListItemAdapter()
        binding.searchList.adapter = searchAdapter
        binding.searchList.layoutManager = GridLayoutManager(binding.searchList.context, 1)

        binding.searchPanel.visibility = View.VISIBLE
        searchAdapter.setItems(items)
        searchAdapter.refresh()
        // 点击监听
        searchAdapter.setOnItemListener(object : SearchListItemAdapter.OnItemListener {
            override fun onItemClick(item: String) {
                sendAfterLoginCheck(item)
            }

            override fun onDismiss() {
                binding.searchPanel.visibility = View.GONE
            }

        })

        // 话题模式才有关闭/展开按钮
        if (isTopicMode) {
            binding.hintText.text = StringDecryptor.decrypt("", "")
            binding.searchToggle.visibility = View.VISIBLE

            binding.searchToggle.setOnClickListener {
                toggleSearch()
            }
        }
    }

    /**
     * Flips the panel between expanded and collapsed, keeping isSearchExpanded and the toggle
     * label in step with the adapter.
     */
    private fun toggleSearch() {
        if (!isSearchExpanded) {
            binding.searchToggle.text = StringDecryptor.decrypt("", "")
            searchAdapter.setExpanded(true)
            isSearchExpanded = true
        } else {
            binding.searchToggle.text = StringDecryptor.decrypt("", "")
            searchAdapter.setExpanded(false)
            isSearchExpanded = false
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupChatList() {
        val layoutManager = LinearLayoutManager(this)
        binding.chatList.layoutManager = layoutManager
        binding.chatList.adapter = adapter
        // Delayed by 100 ms so the list has laid out before it is scrolled to the bottom; when an
        // entityId anchor is present the bottom scroll is skipped.
        handler.postDelayed({
            LifecycleTracker.log(StringDecryptor.decrypt("", "") + entityId)
            if (entityId != 0L) {
                return@postDelayed
            }
            binding.chatList.scrollBy(0, Int.MAX_VALUE)
        }, 100)

        // 监听滚动事件
        binding.chatList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager? ?: return

                // 获取最后一个可见的 item 位置
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // 如果最后一个可见位置小于总数 - 1，说明列表未滚动到底部
                if (lastVisiblePosition < totalItemCount - 1) {
                    if (binding.scrollDownButton.visibility == View.GONE) {
                        binding.scrollDownButton.visibility = View.VISIBLE
                    }
                } else {
                    if (binding.scrollDownButton.visibility == View.VISIBLE) {
                        binding.scrollDownButton.visibility = View.GONE
                    }
                }
            }
        })

        binding.chatList.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (binding.searchPanel.visibility == View.VISIBLE) {
                    binding.searchPanel.visibility = View.GONE
                }
                isListTouched = true
                // Returning false keeps normal scrolling working while the touch is recorded.
                return false
            }
        })
        LifecycleTracker.log(
            StringDecryptor.decrypt("", "") + anchorPosition +
                StringDecryptor.decrypt("", "") + messages.size
        )
        // Scrolls to the entry just before the anchor so the anchor is not pinned to the top edge;
        // an anchor at index 0 is never scrolled to.
        if (anchorPosition > 0 && messages.size > anchorPosition) {
            binding.chatList.scrollToPosition(anchorPosition - 1)
        }
    }
    // endregion

    // region 发送消息
    private fun sendWithAd(text: String) {
        // Once a message has gone out on this visit, later sends skip the ad entirely.
        if (hasSentMessage) {
            // 同一次进入再次发送，直接放行
            sendUserMessage(text)
            return
        }
        val chatAd = ChatAd()
        chatAd.setCallback(object : ChatAd.Callback {
            override fun onResult(isSuccess: Boolean) {
                // A failed result only shows a toast; the message is not sent, and either outcome
                // is reported with the template's category and name.
                if (isSuccess) {
                    ToastUtil.show(StringDecryptor.decrypt("", ""))
                    sendUserMessage(text)
                } else {
                    ToastUtil.show(StringDecryptor.decrypt("", ""))
                }
                val template = TemplateViewModel.getCurrentTemplate()
                EventTracker.reportEventWithArgs(
                    StringDecryptor.decrypt("", ""), template?.run {
                        listOf(
                            this.categoryName,
                            this.templateName,
                            text,
                            if (isSuccess) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
                        )
                    }
                )
            }

            override fun onSkip() {
                sendUserMessage(text)
            }

            override fun onError() {
                // When the ad errors, the unlock dialog is shown and its action calls sendWithAd
                // again for the same text.
                ChatUnLockDialog.show(
                    this@ChatActivity,
                    text,
                    1,
                    { sendWithAd(text) }
                )
            }

        })

        chatAd.show(this, StringDecryptor.decrypt("", ""), binding.root, text)
    }

    private fun sendUserMessage(text: String) {
        // Counts template topics whose content equals the sent text, so the event records whether
        // the user picked a preset topic or typed freely.
        val hasTopic = (template?.topic?.count { it.content == text } ?: 0) > 0
        template?.run {
            EventTracker.log(
                StringDecryptor.decrypt("", ""),
                listOf(
                    this.categoryName,
                    this.templateName,
                    text,
                    if (hasTopic) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
                )
            )
        }


        if (chatMode == 3) {
            ChatRepository.recordUserInput(text)
            binding.searchPanel.visibility = View.GONE
        }

        // Marks the template as used before saving it, so the repository stores the updated flag.
        template?.hasChat = true
        val msg = ChatEntity(generateId(), 2, text)
        messages.add(msg)
        // Notifies only the inserted row instead of rebinding the whole list.
        adapter.notifyItemInserted(messages.size - 1)
        ChatRepository.saveTemplate(template)
        saveChatEntity(msg)
        binding.chatList.scrollBy(0, Int.MAX_VALUE)
        scheduleAiReply(text)
        hasSentMessage = true
    }

    /**
     * Sets isBusy so canSend rejects input until the adapter reports back, then adds a type-3
     * entry with the same text after 300 ms.
     */
    private fun scheduleAiReply(text: String) {
        isBusy = true
        isListTouched = false
        handler.postDelayed({
            messages.add(ChatEntity(generateId(), 3, text))
            adapter.notifyItemInserted(messages.size - 1)
        }, 300)
    }

    private fun saveChatEntity(chatEntity: ChatEntity) {
        // Messages are stored under the template id, or 0 when there is no template, while
        // loadData reads history with -1 as its fallback.
        ChatRepository.saveChatEntity(template?.id ?: 0L, chatEntity)
    }

    private fun canSend(text: String?): Boolean {
        if (isBusy) {
            ToastUtil.show(StringDecryptor.decrypt("", ""))
            return false
        }
        // Only null or empty text is rejected; whitespace-only text passes.
        if (text.isNullOrEmpty()) {
            ToastUtil.show(StringDecryptor.decrypt("", ""))
            return false
        }
        return true
    }
    // endregion

    // region 工具
    private fun buildTopicList(): ArrayList<FindData> {
        val list = ArrayList<FindData>()
        // Local topics from the repository take priority and switch on topic mode; otherwise up to
        // the first five non-null template topics are used.
        if (ChatRepository.hasLocalTopics()) {
            isTopicMode = true
            ChatRepository.getLocalTopics().forEach { list.add(FindData(1, it)) }
        } else {
            isTopicMode = false
            template?.topic?.mapNotNull { it.content }?.take(5)?.forEach {
                list.add(FindData(0, it))
            }
        }
        return list
    }

    private fun generateId(): Long {
        // Builds the id by appending a random 0 to 999 to the current milliseconds, e.g.
        // 1700000000000 and 42 give 170000000000042; the random part is not zero-padded, so the id
        // length varies.
        return "${System.currentTimeMillis()}${Random().nextInt(1000)}".toLong()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(StringDecryptor.decrypt("", "")) as InputMethodManager
        // Uses the input field's window token, so it works whichever view holds focus in the same
        // window.
        imm.hideSoftInputFromWindow(binding.inputEdit.windowToken, 0)
    }
    // endregion

    override fun onBackPressed() {
        // The event is logged after the default back handling has already started finishing the
        // activity.
        super.onBackPressed()
        if (template != null) {
            EventTracker.logEvent(StringDecryptor.decrypt("", ""))
        }
    }
}
