/*
 * Runs the home screen. onCreate fetches the view model, binds the layout, links the drawer and
 * feeds each menu tap into menuItemSelections. onResume subscribes five streams into
 * subscriptions, each delivered on the main thread: the UI state, the busy flag that toggles the
 * progress dialog, the banner's adverts, and banner taps and menu taps, which are mapped to
 * intents and started. onPause drops those streams and the banner's slide subscription, pauses the
 * live view and asks the view model to shut it down.
 */
package uk.co.syvito.camviewer.activity

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.ActionBarDrawerToggle
import android.view.MenuItem
import com.nextbase.driveguard.R
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.InstanceState
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import uk.co.syvito.camviewer.activity.advertisements.BannerAreaAdapter
import uk.co.syvito.camviewer.app.ProgressDialogFragment
import uk.co.syvito.camviewer.databinding.ActivityHomeBinding
import uk.co.syvito.camviewer.model.Advert
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.SubscriptionStatus
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.UiState

/**
 * The home screen: the dash cam's live view and state, the buttons to the videos on the dash cam
 * and on the phone, the news banner, and the drawer menu. Its state is followed while it is in the
 * foreground only.
 */
@EActivity
open class HomeActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @InstanceState
    @JvmField
    var requestedCameraConnectionIntent = false

    lateinit var viewModel: HomeActivityViewModel
    lateinit var binding: ActivityHomeBinding
    lateinit var bannerAreaAdapter: BannerAreaAdapter
    var bannerAreaSlideSubscription: Subscription? = null
    var currentCameraDrawableResId = 0
    /**
     * Cleared, not unsubscribed, in onPause: in RxJava a CompositeSubscription that has been
     * unsubscribed at once unsubscribes anything added later, so the next onResume could not reuse
     * it.
     */
    val subscriptions = CompositeSubscription()

    /**
     * A PublishSubject keeps nothing, so a menu tap made while no one is subscribed, between
     * onPause and onResume, is dropped.
     */
    private val menuItemSelections = PublishSubject.create<MenuItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeActivityViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        val drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.open_menu, R.string.close_menu)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        // Returning false leaves the tapped item unmarked in the drawer; the tap only goes on to
        // the subject.
        binding.navigation.setNavigationItemSelectedListener {
            menuItemSelections.onNext(it)
            false
        }

        bannerAreaAdapter = BannerAreaAdapter(this)
        binding.contents?.bannerArea?.adapter = bannerAreaAdapter
    }

    override fun onResume() {
        super.onResume()
        // startWith hands the consumer a Pending state before the view model emits anything;
        // observeOn moves each result to the main thread, since every consumer touches views or
        // starts activities.
        subscriptions.addAll(
                viewModel.getUiState(this)
                        .startWith(UiState.Pending())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UiStateConsumer(this), UiStateErrorLogger),
                viewModel.isBusy()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ ProgressDialogFragment.toggle(it, this, "ProgressDialogFragment") }, ErrorLogger),
                viewModel.getSubscriptionStatus()
                        .map { toAdverts(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AdvertListConsumer(this), AdvertLoadErrorLogger),
                bannerAreaAdapter.selectsItem
                        .flatMap(AdvertIntentMapper(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ startActivity(it) }, AdvertSelectErrorLogger),
                menuItemSelections
                        .flatMap(MenuItemHandler(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ startActivity(it) }, ErrorLogger)
        )
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
        bannerAreaSlideSubscription?.unsubscribe()
        binding.contents?.liveView?.onPause()
        // onErrorComplete turns a failed shutdown into plain completion, and the bare subscribe()
        // starts it without waiting for it.
        viewModel.shutdownLiveView().onErrorComplete().subscribe()
    }

    /**
     * Active gives a copy of its adverts; each of the other two states gives a one-item list
     * holding the adapter's placeholder advert for that state.
     */
    private fun toAdverts(status: SubscriptionStatus): MutableList<Advert> = when (status) {
        is SubscriptionStatus.Active -> status.adverts.toMutableList()
        is SubscriptionStatus.PendingDownload -> mutableListOf(bannerAreaAdapter.getPendingDownloadAdvert(this))
        is SubscriptionStatus.NotSubscribed -> mutableListOf(bannerAreaAdapter.getNotSubscribedAdvert(this))
    }

    @Click
    internal fun btnCameraClicked() {
        // sourceMode 0 lists the dash cam's videos and the phone button passes 1; both pass the
        // drawable id last held in currentCameraDrawableResId, 0 if it was never set.
        VideoListActivity_.intent(this).cameraDrawableResId(currentCameraDrawableResId).sourceMode(0).start()
    }

    @Click
    internal fun btnPhoneClicked() {
        VideoListActivity_.intent(this).cameraDrawableResId(currentCameraDrawableResId).sourceMode(1).start()
    }

    @Click
    internal fun liveViewClicked() {
        LiveViewActivity_.intent(this).start()
    }
}
