/*
 * Supplies a ViewPager with one page per Advert, each a full-stretched ImageView showing the
 * advert's bitmap. A tap on an advert without a uri sends the page position on selectsItem, and a
 * tap on one with a uri opens that link in a custom tab. setAdverts swaps the list and forces
 * every page to be rebuilt. Two helpers build stand-alone adverts from drawable resources for
 * callers to pass in.
 */
package uk.co.syvito.camviewer.activity.advertisements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.support.customtabs.CustomTabsIntent
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.nextbase.driveguard.R

import rx.subjects.PublishSubject

import uk.co.syvito.camviewer.model.Advert

class BannerAreaAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Emits the position of a tapped page whose advert has no uri; as a PublishSubject it delivers
     * only taps made after a subscriber joins.
     */
    val selectsItem = PublishSubject.create<Int>()

    private val layoutInflater = LayoutInflater.from(context)
    private var adverts: List<Advert> = listOf()


    override fun getCount(): Int {
        return adverts.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {


        val imageView = ImageView(context).apply {
            setOnClickListener {
                // The position is captured when the page is created, so it stays right only as
                // long as the page is rebuilt on every list change.
                selectsItem.onNext(position)
            }
            scaleType = ImageView.ScaleType.FIT_XY
        }

        val advert = adverts[position]

        imageView.setImageBitmap(advert.bitmap)

        // Adverts with a link open it in a custom tab instead of reporting the selection
        if (advert.uri != null) {
            // This replaces the listener set above, so linked adverts never emit on selectsItem.
            imageView.setOnClickListener {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                context.startActivity(customTabsIntent.intent.setData(advert.uri))
            }
        }

        container.addView(imageView)

        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page after notifyDataSetChanged, so
     * a new list shows even when its size is unchanged.
     */
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE


    /**
     * Identity check works because instantiateItem returns the ImageView itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj


    fun setAdverts(adverts: List<Advert>) {
        this.adverts = adverts
        notifyDataSetChanged()
    }

    fun getNotSubscribedAdvert(context: Context): Advert {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.nextbase_news_banner)
        return Advert("Not signed up", bitmap, null)
    }

    fun getPendingDownloadAdvert(context: Context): Advert {
        var bmp: Bitmap
        val drawable = context.resources.getDrawable(R.drawable.ic_nb_dashcams, context.theme)
        // Drawables that are not bitmaps are drawn onto a new bitmap of their intrinsic size.
        if (drawable is BitmapDrawable) {
            bmp = drawable.bitmap
        } else {
            bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            drawable.draw(canvas)
        }

        // Centre the icon on a canvas 30% larger in each direction
        val w = bmp.width
        val h = bmp.height
        // Example: a 100×60 icon gives a 130×78 canvas with the icon drawn at left 15, top 9.
        val newWidth: Double = w * 1.3
        val newHeight: Double = h * 1.3

        val left = ((newWidth - w) / 2).toFloat()
        val top = ((newHeight - h) / 2).toFloat()

        // Sizes are truncated to whole pixels, and the margins around the icon are left undrawn.
        val imageBitmap = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888)
        val centredCanvas = Canvas(imageBitmap)

        centredCanvas.drawBitmap(bmp, left, top, Paint())

        return Advert("NEXTBASE", imageBitmap, null)
    }

}
