/*
 * A text view that takes a full string, up to two phrases and a color, usually from XML
 * attributes, and turns the phrases into bold, colored, tappable links. A tap on the first
 * occurrence of the first phrase calls userClickCallback. Taps on the first and last occurrences
 * of the second phrase call privateClickCallback. The setters only store values, so applyHighlight
 * must be called afterwards for them to show. The callbacks are read at tap time, so they can be
 * assigned after highlighting.
 */
package com.sy.yueqianai.omg.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.android.sdk.lib.common.util.StringUtils
import com.google.gms.comm.R

class DiyTextView : AppCompatTextView {

    /**
     * Zero here blocks automatic highlighting in applyAttributes; when the attribute is absent the
     * XML read yields Color.WHITE, not zero.
     */
    private var discolorationColor: Int = 0
    private var discolorationText1: String? = null
    private var discolorationText2: String? = null
    private var allText: String? = null

     /**
      * Invoked from the span click handlers, so assigning a new lambda after applyHighlight still
      * takes effect.
      */
     var userClickCallback: () -> Unit = {}
     var privateClickCallback: () -> Unit = {}

    /**
     * A null context throws here because of the non-null assertion.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    /**
     * Highlighting runs only when the full text is non-empty, at least one phrase is non-empty and
     * the color is nonzero.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DiyTextView)

            // 设置颜色
            discolorationColor =
                typedArray.getColor(R.styleable.DiyTextView_discolorationColor, Color.WHITE)
            // 设置高亮文本
            discolorationText1 =
                typedArray.getString(R.styleable.DiyTextView_discolorationText1)
            discolorationText2 =
                typedArray.getString(R.styleable.DiyTextView_discolorationText2)

            // 完整文本
            allText = typedArray.getString(R.styleable.DiyTextView_allText);

            // The styled attribute array must be recycled once its values have been read out.
            typedArray.recycle()
        }
        // For example, allText "Agree to Terms and Privacy" with text1 "Terms" and a non-white
        // color highlights both phrases; a missing phrase is passed as an empty string.
        if (!TextUtils.isEmpty(allText) && (!TextUtils.isEmpty(discolorationText1) || !TextUtils.isEmpty(discolorationText2)) && discolorationColor != 0) {
            allText?.let {
                applyHighlight(it, discolorationText1.orEmpty(), discolorationText2.orEmpty(), discolorationColor)
            }
        }
    }

    /**
     * Stores the value only; the displayed text stays the same until applyHighlight runs.
     */
    fun setAllText(text: String) {
        allText = text
    }

    fun setDiscolorationColor(color: Int) {
        discolorationColor = color
    }

    fun setDiscolorationText1(text: String) {
        discolorationText1 = text
    }

    fun setDiscolorationText2(text: String) {
        discolorationText2 = text
    }

    fun applyHighlight(
        fullText: String?,
        phrase1: String?,
        phrase2: String?,
        colorID: Int) {
        // Null fullText or null phrases throw through the non-null assertions below.
        val spannable = SpannableStringBuilder(fullText)

        // 设置高亮
        val start2 = fullText!!.indexOf(phrase1!!);
        // When phrase2 occurs once, start3 and start5 are equal and the second click span covers
        // the same range as the first; in "Privacy and Privacy" they are 0 and 12.
        val start3 = fullText.indexOf(phrase2!!);
        val start5 = fullText.lastIndexOf(phrase2);
        val end2 = start2 + phrase1.length
        val end3 = start3 + phrase2.length
        val end5 = start5 + phrase2.length
        // The link color is kept and the underline is dropped, so only the ForegroundColorSpan
        // below changes the visible color.
        val clickable1 = object : ClickableSpan(){
            override fun onClick(widget: View) {
                userClickCallback.invoke()
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor // 保持系统链接色
                ds.isUnderlineText = false // 不显示下划线
            }

        };
        // Both this span and clickable3 route to privateClickCallback, for the first and last
        // occurrence of phrase2.
        val clickable2 = object : ClickableSpan(){
            override fun onClick(widget: View) {
                privateClickCallback.invoke()
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor // 保持系统链接色
                ds.isUnderlineText = false // 不显示下划线
            }

        };
        val clickable3 = object : ClickableSpan(){
            override fun onClick(widget: View) {
                privateClickCallback.invoke()
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor // 保持系统链接色
                ds.isUnderlineText = false // 不显示下划线
            }

        };
        spannable.setSpan(clickable1,start2,end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickable2,start3,end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickable3,start5,end5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮
        if (!StringUtils.isEmpty(phrase1)){
            val start1 = fullText.indexOf(phrase1)
            spannable.setSpan(
                ForegroundColorSpan(colorID),
                start1,
                start1 + phrase1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.setSpan(
                ForegroundColorSpan(colorID),
                start5,
                end5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (!StringUtils.isEmpty(phrase2)){
            spannable.setSpan(
                ForegroundColorSpan(colorID),
                start3,
                end3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Bold is applied without checking whether the phrases are empty.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start2,
            end2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start3,
            end3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start5,
            end5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        text = spannable
        // Without LinkMovementMethod, taps would not reach the ClickableSpan handlers.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
