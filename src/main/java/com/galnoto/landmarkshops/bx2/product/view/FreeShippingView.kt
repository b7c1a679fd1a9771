/*
 * Shows a free-shipping banner in one of several states: progress toward a spend threshold, free
 * shipping reached, free shipping unlocked, a bare threshold, or a spend-more message. Every
 * constructor calls initView, which inflates the layout once. Each show method then finds the
 * children by id and rewrites the message, the text colour, the progress group's visibility and
 * the shipping icon; all but showFreeShippingUnlocked also set the header background. The view
 * keeps no state of its own, so anything a method leaves alone keeps the value from the previous
 * call. Each icon has an Arabic and a non-Arabic drawable, chosen through LocaleUtils.
 */
package com.galnoto.landmarkshops.bx2.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.applications.homecentre.R
import com.galnoto.landmarkshops.application.AppUtils
import com.galnoto.landmarkshops.bx2.commons.views.LmsTextView
import com.galnoto.landmarkshops.ViewIds
import com.galnoto.landmarkshops.utils.LocaleUtils

class FreeShippingView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(attrs)
    }

    /**
     * Picks the Arabic or non-Arabic black icon; showThreshold and showSpendMoreMessage use it.
     */
    private fun setBlackShippingIcon() {
        if (LocaleUtils.isArabic()) {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_black_ar)
        } else {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_black_en)
        }
    }

    /**
     * Green counterpart, used by showFreeShippingUnlocked.
     */
    private fun setGreenShippingIcon() {
        if (LocaleUtils.isArabic()) {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_green_ar)
        } else {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_green_en)
        }
    }


    /**
     * Every findViewById below depends on this inflation, so it has to run in each constructor
     * before any show method is called.
     */
    private fun initView(attrs: AttributeSet?) {
        inflate(getContext(), R.layout.free_shipping_header_layout_ab, this)
    }

    /**
     * Progress state: _f4f4f4 header, _242428 text, visible progress group, black icon and a
     * spend-more message.
     */
    fun showProgress(cartPrice: Float, threshold: Float) {
        findViewById<LmsTextView>(ViewIds.tv_free_delivery_message).setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color._242428
            )
        )
        findViewById<ConstraintLayout>(ViewIds.header_container).setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color._f4f4f4
            )
        )
        findViewById<Group>(ViewIds.progress_bar_group).visibility = View.VISIBLE
        // Gives the percentage of the threshold reached, truncated: a cartPrice of 150 and a
        // threshold of 200 give 75. With a zero threshold, the Float division gives Infinity or
        // NaN, which toInt turns into Int.MAX_VALUE or 0.
        findViewById<ProgressBar>(ViewIds.free_shipping_progress_bar).progress =
            (100 * cartPrice / threshold).toInt()
        // The threshold label drops the fraction, so 199.9 shows as 199 after the currency symbol.
        findViewById<LmsTextView>(ViewIds.tv_free_delivery_threshold).text =
            AppUtils.currencySymbol + " " + threshold.toInt()
        findViewById<LmsTextView>(ViewIds.tv_price_zero).text =
            AppUtils.currencySymbol + " 0"
        if (LocaleUtils.isArabic()) {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_black_ar)
        } else {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_black_en)
        }
        // The remaining amount is passed as the Float's text form; for example, 200 - 150 reaches
        // AppUtils.formatPrice as "50.0".
        TextHelper.styleMessage(
            findViewById(ViewIds.tv_free_delivery_message),
            context!!.getString(
                R.string.spend_more_to_get_free_shipping,
                AppUtils.formatPrice((threshold - cartPrice).toString())
            ),
            context!!.getString(R.string.free_shipping), R.color.basket_green
        )
    }

    /**
     * Reached state: hides the progress group and sets the message colour to basket_green, the
     * header to _d8f4e3 and the icon to the green drawable.
     */
    fun showFreeShippingReached() {
        findViewById<Group>(ViewIds.progress_bar_group).also {
            it.visibility = View.GONE
        }
        // Uses the checkout-now message and the free_shipping_ string, where
        // showFreeShippingUnlocked uses the plain ones.
        TextHelper.styleMessage(
            findViewById(ViewIds.tv_free_delivery_message),
            context!!.getString(R.string.you_have_got_free_shipping_checkout_now),
            context!!.getString(R.string.free_shipping_),
            R.color.basket_green
        )
        findViewById<LmsTextView>(ViewIds.tv_free_delivery_message).setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.basket_green
            )
        )
        findViewById<ConstraintLayout>(ViewIds.header_container).setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color._d8f4e3
            )
        )
        if (LocaleUtils.isArabic()) {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_green_ar)
        } else {
            findViewById<AppCompatImageView>(ViewIds.free_delivery_image).setImageResource(R.drawable.ic_shipping_green_en)
        }
    }

    /**
     * Unlocked state: like the reached state but with the plain messages, and it leaves the header
     * background as the previous call set it.
     */
    fun showFreeShippingUnlocked() {
        findViewById<Group>(ViewIds.progress_bar_group).also {
            it.visibility = View.GONE
        }
        TextHelper.styleMessage(
            findViewById(ViewIds.tv_free_delivery_message),
            context.getString(R.string.you_have_got_free_shipping),
            context.getString(R.string.free_shipping),
            R.color.basket_green
        )
        findViewById<LmsTextView>(ViewIds.tv_free_delivery_message).setTextColor(
            ContextCompat.getColor(
                getContext(),
                R.color.basket_green
            )
        )
        setGreenShippingIcon()
    }

    /**
     * Threshold-only state: success picks the _f4f4f4 header, otherwise white. The text colour and
     * the colour passed to TextHelper are both _242428.
     */
    fun showThreshold(threshold: Float, success: Boolean) {
        findViewById<Group>(ViewIds.progress_bar_group).visibility = View.GONE
        setBlackShippingIcon()
        findViewById<ConstraintLayout>(ViewIds.header_container).setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (success) R.color._f4f4f4 else R.color.white
            )
        )
        findViewById<LmsTextView>(ViewIds.tv_free_delivery_message).setTextColor(
            ContextCompat.getColor(
                context,
                R.color._242428
            )
        )
        // The threshold goes through AppUtils.formatPrice as its Float text, such as "200.0".
        TextHelper.styleMessage(
            findViewById(ViewIds.tv_free_delivery_message),
            context.getString(
                R.string.free_shipping_on_order_over,
                AppUtils.formatPrice(threshold.toString())
            ),
            context.getString(R.string.free_shipping), R.color._242428
        )
    }

    /**
     * Spend-more state without the bar: white header, _242428 text and black icon. The amount is
     * threshold minus cartPrice, which goes negative once the cart exceeds the threshold.
     */
    fun showSpendMoreMessage(cartPrice: Float, threshold: Float) {
        findViewById<Group>(ViewIds.progress_bar_group).visibility = View.GONE
        findViewById<LmsTextView>(ViewIds.tv_free_delivery_message).setTextColor(
            ContextCompat.getColor(
                context,
                R.color._242428
            )
        )
        findViewById<ConstraintLayout>(ViewIds.header_container).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        val message = context.getString(
            R.string.spend_more_to_get_free_shipping,
            AppUtils.formatPrice((threshold - cartPrice).toString())
        )
        setBlackShippingIcon()
        TextHelper.styleMessage(
            findViewById(ViewIds.tv_free_delivery_message), message,
            context.getString(R.string.free_shipping), R.color.basket_green
        )
    }
}
