/*
 * Runs a three-slide welcome pager and then hands off to MainActivity. onCreate binds the views,
 * draws the dots for page 0, installs the adapter and a page listener. On each page change the
 * listener redraws the dots and swaps the Next label and Skip visibility on the last slide. Next
 * steps forward one page or, past the end, leaves for home, while Skip leaves at once. Leaving
 * stores false under SP_WELCOME_PAGE and finishes this activity.
 */
package activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.valvarel.mall.MainActivity
import com.valvarel.mall.R
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.telrinor.constant.ConstantKotlin
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ZhlWelcomeActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var myViewPagerAdapter: MyViewPagerAdapter
    private lateinit var dotsLayout: LinearLayout
    private var dots = mutableListOf<TextView>()
    private lateinit var layouts: IntArray
    private lateinit var btnSkip: Button
    private lateinit var btnNext: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These two flags let the layout extend under the status bar, and changeStatusBarColor
        // then makes that bar transparent.
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = uiOptions

        setContentView(R.layout.zhl_activity_welcome)
        viewPager = findViewById<ViewPager>(R.id.view_pager)
        dotsLayout = findViewById<LinearLayout>(R.id.layoutDots)
        btnNext = findViewById<Button>(R.id.btn_next)
        btnSkip = findViewById<Button>(R.id.btn_skip)

        layouts = intArrayOf(
                R.layout.zhl_welcome_slide1,
                R.layout.zhl_welcome_slide2,
                R.layout.zhl_welcome_slide3
        )

        // The page listener is attached only below, so the dots for the first page are drawn here
        // directly.
        addBottomDots(0)

        changeStatusBarColor()

        myViewPagerAdapter = MyViewPagerAdapter()
        viewPager.adapter = myViewPagerAdapter
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener)

        // throttleFirst passes the first Skip click and drops any further clicks in the next 5
        // seconds, so rapid taps call launchHomeScreen once.
        RxView.clicks(btnSkip)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { launchHomeScreen() }

        // Next has no throttle, so every click reaches nextListener.
        RxView.clicks(btnNext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    nextListener()
                }
    }

    /**
     * With three layouts, a click on page 1 gives 2 < 3 and moves to the last slide, while a click
     * on page 2 gives 3, which is not less than 3, so the home screen opens.
     */
    private fun nextListener() {
        val current = getItem(+1)
        if (current < layouts.size) {
            viewPager.currentItem = current
        } else {
            launchHomeScreen()
        }
    }

    /**
     * Clears the dot row and adds three bullet TextViews, white for currentPage and blue for the
     * rest, so the white dot marks the current page.
     */
    private fun addBottomDots(currentPage: Int) {
        val colorsActive = Color.parseColor("#FFFFFF")
        val colorsInactive = Color.parseColor("#2278d4")

        dotsLayout.removeAllViews()
        // The count is fixed at 3, which matches the three entries in layouts.
        for (i in 0 until 3) {
            val tv = TextView(this)
            tv.text = Html.fromHtml("&#8226;")
            tv.textSize = 35f
            if (i == currentPage) {
                tv.setTextColor(colorsActive)
            } else {
                tv.setTextColor(colorsInactive)
            }
            dots.add(tv)
            dotsLayout.addView(tv)
        }
    }

    /**
     * Returns an index relative to the current page without bounds checks, and nextListener does
     * its own range test.
     */
    private fun getItem(i: Int): Int {
        return viewPager.currentItem + i
    }

    /**
     * The activity starts MainActivity with SINGLE_TOP, so an instance already at the top is
     * reused. It then stores false under SP_WELCOME_PAGE and finishes, so Back does not return
     * here.
     */
    private fun launchHomeScreen() {
        val i = Intent(this@ZhlWelcomeActivity, MainActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(i)
        SharedPreferencesUtils.setBoolean(this, ConstantKotlin.SP_WELCOME_PAGE, false)
        finish()
    }

    internal var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            addBottomDots(position)
            // On the last index (2 for three slides) Next shows the start label and Skip is
            // hidden. Any other page restores the next label and shows Skip.
            if (position == layouts.size - 1) {
                btnNext.text = getString(R.string.start)
                btnSkip.visibility = View.GONE
            } else {
                btnNext.text = getString(R.string.next)
                btnSkip.visibility = View.VISIBLE
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    private fun changeStatusBarColor() {
        // Window.statusBarColor exists only from Lollipop on, and the system-bar-background flag
        // must be set for the color to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Gives the pager one page per entry in layouts, and each page is inflated only when it is
     * requested.
     */
    inner class MyViewPagerAdapter : PagerAdapter() {

        private var layoutInflater: LayoutInflater? = null

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The layout is inflated with attachToRoot false and added explicitly. The returned
            // view is the key object that isViewFromObject later compares by equality.
            val view = layoutInflater!!.inflate(layouts[position], container, false)
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Removes the same view that instantiateItem added and returned for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            container.removeView(view)
        }
    }
}
