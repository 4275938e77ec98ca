package uk.co.syvito.camviewer.activity

import rx.functions.Action1

/**
 * Advances the banner pager one page per timer tick.
 */
class BannerAdvanceAction(val owner: AdvertListConsumer) : Action1<Long> {

    override fun call(tick: Long) {
        // Move to the next banner page, wrapping around to the first one
        owner.activity.binding.contents?.bannerArea?.let {
            // On the last page (count - 1) this goes back to 0, so with 3 adverts the pages run 0,
            // 1, 2, 0.
            it.setCurrentItem(if (it.currentItem < (owner.activity.bannerAreaAdapter.count - 1)) it.currentItem + 1 else 0, true)
        }
    }
}
