/*
 * Fragment form of the policy page. It inflates the activity_web layout, loads url in its WebView
 * and gives that view FragmentWebViewClient. The toolbar icon and back both pop this fragment from
 * navigator. Several lifecycle overrides only call super.
 */
package com.sy.yueqianai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import com.ai.common.ui.utils.CtlFragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/index/secrets")
class YqaiPolicyWebFragment : CtlFragment() {

    @Keep
    @JvmField
    @Autowired
    var url: String? = ""

    /**
     * Empty: hiding or showing this fragment triggers no work.
     */
    override fun onHiddenChanged(hidden: Boolean) {
    }

    override fun onBackPressed(): Boolean {
        navigator.pop()
        // True marks the back press as handled, so the host does nothing further with it.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.activity_web,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    private fun setupWebView() {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            navigator.pop()
        }
        // The view is looked up again for each call; url is loaded before the client below is
        // assigned.
        requireView().findViewById<WebView>(R.id.web_view).loadUrl(url)
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = FragmentWebViewClient()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
